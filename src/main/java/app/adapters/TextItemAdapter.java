package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Plain one-line text rows for a ListView, one row per string.
 */
public class TextItemAdapter extends ArrayAdapter<String> {

    /**
     * Each string becomes one row in the platform's simple_list_item_1 layout.
     */
    public TextItemAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
