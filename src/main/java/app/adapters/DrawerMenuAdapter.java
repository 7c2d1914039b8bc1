/*
 * Backs a ListView of drawer menu rows from a list the caller can replace with setOptions. Each
 * row shows a title and an icon, and a click passes the row's tag to
 * TravelDialogListener.onDrawerItemClicked.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import ir.hi.driver.R;
import ir.hi.driver.models.DrawerLayoutModel;
import ir.hi.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

import listeners.TravelDialogListener;

/**
 * The drawer menu's list: one row per DrawerLayoutModel (icon and title). A click on a row hands
 * the row's tag to the listener (MainActivity.onDrawerItemClicked).
 */
public class DrawerMenuAdapter extends BaseAdapter {
    private final Context context;
    private final TravelDialogListener listener;
    /**
     * Starts empty, so getCount returns zero before setOptions is called. setOptions keeps the
     * caller's list by reference.
     */
    private ArrayList<DrawerLayoutModel> options = new ArrayList<>();

    public DrawerMenuAdapter(Context context, TravelDialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setOptions(ArrayList<DrawerLayoutModel> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public DrawerLayoutModel getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row from convertView is reused, and only a missing one is inflated.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.drawer_menu_item, parent, false);
        }
        final DrawerLayoutModel item = getItem(position);
        ((BoldTextView) view.findViewById(R.id.drawer_menu_item_title)).setText(item.getDrawerItemName());
        ((AppCompatImageView) view.findViewById(R.id.drawer_menu_item_icon)).setImageResource(item.getDrawerItemIcon());
        // Set on every call, so a reused row reports the tag of the item it now shows, not the tag
        // of its earlier item.
        view.setOnClickListener(v -> listener.onDrawerItemClicked(item.getDrawerItemTag()));
        return view;
    }
}
