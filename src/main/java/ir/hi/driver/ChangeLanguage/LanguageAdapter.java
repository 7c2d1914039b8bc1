/*
 * RecyclerView adapter that shows language titles as plain text rows and puts a green tick on the
 * selected row. When singleChoice is true, a tap passes the tapped code straight to the listener.
 * Otherwise a tap moves the selection and rebinds the old and new rows, and getSelectedCode reads
 * the result. The view type equals the position, so each holder is created for one position and
 * its click listener captures that index.
 */
package ir.hi.driver.ChangeLanguage;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ui.LanguageSelectListener;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private ArrayList<LanguageItem> languages;
    /**
     * Indexes into languages without range checks; the initial value comes straight from the
     * constructor argument.
     */
    Selection selection;
    LanguageSelectListener listener;
    /**
     * The listener is used only when this is true. ChangeLanguageFragment passes false with a null
     * listener.
     */
    boolean singleChoice = false;

    public LanguageAdapter(boolean singleChoice, LanguageSelectListener listener, ArrayList<LanguageItem> languages,
                           int selected) {
        this.languages = languages;
        this.listener = listener;
        this.singleChoice = singleChoice;
        selection = new Selection(selected);
        // Both indices start equal to selected, so this first refresh notifies the same row twice.
        this.refreshSelection();
    }

    /**
     * Throws IndexOutOfBoundsException when the selected index lies outside the list, for example
     * when the list is empty.
     */
    public String getSelectedCode() {
        return languages.get(selection.selectedIndex).getCode();
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public final LanguageViewHolder createItemView(ViewGroup parent, int viewType) {
        BoldTextView textView = new BoldTextView(parent.getContext());
        textView.setTextColor(Color.BLACK);
        // Text sits on the right in RTL and on the left otherwise, and is vertically centred in
        // the row.
        textView.setGravity((AndroidUtilities.isRTL() ? Gravity.RIGHT : Gravity.LEFT) |
                Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                App.getInstance().getResources().getDimensionPixelSize(R.dimen.q_verySmall_text_size));
        // Each row is 51 dp tall and full width, with 15 dp of horizontal padding.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtilities.dp(51)));
        textView.setPadding(AndroidUtilities.dp(15), 0, AndroidUtilities.dp(15), 0);
        return new LanguageViewHolder(textView, viewType);
    }

    public void refreshSelection() {
        // Example: with row 0 selected, a tap on row 2 sets previous to 0 and selected to 2, so
        // row 0 rebinds without the tick and row 2 rebinds with it.
        notifyItemChanged(selection.previousIndex);
        notifyItemChanged(selection.selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {

        holder.textView.setText(languages.get(position).getTitle());

        // The tick is drawn on the end side: on the left of the text in RTL, on the right
        // otherwise.
        if (selection.selectedIndex == position) {

            // The item's selected flag is only updated when its row is bound, so flags on rows not
            // bound since the last change may be stale.
            languages.get(position).setSelected(true);
            try {
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(
                        AndroidUtilities.isRTL() ?
                                VectorDrawableCompat.create(App.getInstance().getResources(),
                                        R.drawable.ic_tick_green, null) : null, null,
                        AndroidUtilities.isRTL() ? null :
                                VectorDrawableCompat.create(App.getInstance().getResources(),
                                        R.drawable.ic_tick_green, null),
                        null);
            } catch (Exception e) {
            }
        } else {
            languages.get(position).setSelected(false);
            try {
                holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving every position its own view type stops holders from being reused at another
        // position, which keeps the position captured by each click listener correct.
        return position;
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView textView;

        public LanguageViewHolder(BoldTextView itemView, int position) {
            super(itemView);
            this.textView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single-choice mode the selection is left unchanged and the code goes
                    // straight to the listener.
                    if (singleChoice) {
                        listener.onLanguageSelected(languages.get(position).getCode());
                        return;
                    }
                    // previousIndex is recorded so refreshSelection can clear the tick from the
                    // row that had it.
                    selection.previousIndex = selection.selectedIndex;
                    selection.selectedIndex = position;
                    refreshSelection();
                }
            });
        }
    }

    public class Selection {
        /**
         * The zero defaults are always overwritten by the constructor.
         */
        public int selectedIndex = 0, previousIndex = 0;

        Selection(int selected) {
            this.selectedIndex = selected;
            this.previousIndex = selected;
        }
    }

}
