/*
 * Renders a travel's options as a horizontal strip of rounded text chips. Each chip shows the
 * option's data text, or its title when that text is empty. A normal option gets its active icon
 * loaded by Picasso from the server path and drawn on the chip's right, while the option with id
 * "dispatcher" gets a fixed operator icon above its text. Each holder keeps the Picasso target of
 * its latest bind; this keeps the target alive and lets a late bitmap meant for an older option be
 * dropped.
 */
package app.adapters;

import static ir.hi.driver.utils.Components.AndroidUtilities.dp;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.TravelOptionsModel;
import ir.hi.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

public class TravelOptionsAdapter extends RecyclerView.Adapter<TravelOptionsAdapter.TravelOptionViewHolder> {


    /**
     * Null when the adapter is built with the Picasso-only constructor and setOptions has not yet
     * been called; getItemCount then reports zero.
     */
    private ArrayList<TravelOptionsModel> options;

    private Picasso picasso;

    /**
     * Replaces the whole list and redraws every chip.
     */
    public void setOptions(ArrayList<TravelOptionsModel> options) {
        this.options = options;
        this.notifyDataSetChanged();
    }

    public TravelOptionsAdapter(Picasso picasso, ArrayList<TravelOptionsModel> options) {
        this.picasso = picasso;
        this.options = options;
    }

    @NonNull
    @Override
    public TravelOptionsAdapter.TravelOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each chip is a BoldTextView built in code rather than inflated, and it is its holder's
        // only view.
        BoldTextView view = new BoldTextView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(1, 0, 1, 0);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.gray_dark));
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimension(R.dimen.q_verySmall_text_size));
        // The 3dp drawable padding is replaced on bind: by 4dp once an icon loads, or by 10dp for
        // the dispatcher option.
        view.setPadding(dp(5), dp(5), dp(5), dp(5));
        view.setCompoundDrawablePadding(dp(3));
        view.setBackground(parent.getContext().getResources().getDrawable(R.drawable.secondray_btn_bg_7_radius));
        view.changeTypeFace(true);

        return new TravelOptionsAdapter.TravelOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelOptionViewHolder holder, int position) {

        final TravelOptionsModel option = options.get(position);

        if (TextUtils.isEmpty(option.getData_text())) {
            holder.titleView.setText(option.getTitle());
        } else {
            holder.titleView.setText(option.getData_text());
        }

        // Picasso holds Target objects only weakly, so the holder keeps a reference to this one
        // until the icon arrives.
        Target imageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The holder's current target is checked here because the callback might run on a
                // holder that was rebound to another option.
                if (holder.imageTarget != this)
                    return;
                if (!option.getId().equals("dispatcher"))
                    holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(App.getInstance().getResources(), bitmap), null);
                holder.titleView.setCompoundDrawablePadding(dp(4));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }
        };
        // Set before the load starts, because a bitmap already in Picasso's memory cache is
        // delivered inside into(), and the identity check would reject it if this assignment came
        // later.
        holder.imageTarget = imageTarget;
        if (!option.getId().equals("dispatcher"))
            picasso.load(App.socketUrl + "/" +
                            option.getActive_icon_path())
                    .into(imageTarget);
        else {
            // The dispatcher chip needs no network load; its vector icon is placed above the text.
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                    VectorDrawableCompat.create(App.getInstance().getResources(), R.drawable.ic_operator_travel, null), null, null);
            holder.titleView.setCompoundDrawablePadding(dp(10));

        }


    }

    @Override
    public int getItemCount() {
        if (options != null) {
            return options.size();
        } else {
            return 0;
        }
    }

    public TravelOptionsAdapter(Picasso picasso) {
        this.picasso = picasso;
    }

    public class TravelOptionViewHolder extends RecyclerView.ViewHolder {
        private BoldTextView titleView;
        private Target imageTarget;

        public TravelOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (BoldTextView) itemView;
        }
    }
}
