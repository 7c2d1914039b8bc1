/*
 * Shows a list of strings in a bottom sheet and reports taps on its rows to a listener the caller
 * supplies. The dialog registers itself as the list's click listener and forwards each tap. An
 * optional message turns on a heading and a close button.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import app.adapters.TextItemAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.viewbinding.InnerBottomsheetBinding;

public class ListDialog extends BottomSheetDialog implements AdapterView.OnItemClickListener {

    AdapterView.OnItemClickListener itemClickListener;
    String[] items;
    InnerBottomsheetBinding binding;
    String message = "";

    public ListDialog(@NonNull Context context, String[] items, AdapterView.OnItemClickListener listener) {
        super(context);
        itemClickListener = listener;
        this.items = items;
    }

    /**
     * message must not be null, because onCreate calls isEmpty on it.
     */
    public ListDialog(@NonNull Context context, String message, String[] items, AdapterView.OnItemClickListener listener) {
        super(context);
        itemClickListener = listener;
        this.items = items;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InnerBottomsheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding.innerList.setAdapter(new TextItemAdapter(getContext(), items));
        binding.innerList.setOnItemClickListener(this);

        // Only a non-empty message makes the title and close button visible; otherwise their
        // visibility stays as the layout defines it.
        if (!message.isEmpty()) {
            binding.titleText.setText(message);
            binding.titleText.setVisibility(View.VISIBLE);
            binding.closeButton.setVisibility(View.VISIBLE);
        }

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // A null listener makes taps do nothing. The listener receives the row position and id,
        // but the adapter view and row view are passed as null, so it must not rely on them. The
        // dialog is not dismissed here.
        if (itemClickListener != null)
            itemClickListener.onItemClick(null, null, i, l);
    }
}
