/*
 * Shows one tappable logo per SocialMediaModel in a RecyclerView list. Each row's image is loaded
 * through the Picasso instance the owner passes in, from the server address built in
 * onBindViewHolder. A tap sends that row's address to AboutView.openUrl, which decides how to open
 * it.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.SocialMediaModel;
import views.AboutView;

import java.util.ArrayList;

/**
 * Social media icons of the about-us page; tapping an icon asks the view to open its address.
 */
public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.SocialViewHolder> {

    private final AboutView view;
    /**
     * Kept by reference, not copied. getItemCount and onBindViewHolder read it directly, so a
     * change to it must be followed by a notify call.
     */
    private final ArrayList<SocialMediaModel> items;
    private final Picasso picasso;

    public SocialMediaAdapter(AboutView view, ArrayList<SocialMediaModel> items, Picasso picasso) {
        this.view = view;
        this.items = items;
        this.picasso = picasso;
    }

    @NonNull
    @Override
    public SocialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_media_row, parent, false);
        return new SocialViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialViewHolder holder, int position) {
        SocialMediaModel item = items.get(position);
        // Logos are paths on the same server as the about-us logo.
        picasso.load(App.socketUrl + "/" + item.getLogo())
                .placeholder(R.drawable.grey_circle)
                .into(holder.logo);
        // A new listener is set on every bind, so a recycled row always opens the address of the
        // item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openUrl(item.getAddress());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SocialViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView logo;

        SocialViewHolder(View row) {
            super(row);
            logo = row.findViewById(R.id.social_media_logo);
        }
    }
}
