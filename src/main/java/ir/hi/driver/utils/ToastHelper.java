/*
 * Shows a toast built from the app's custom toast_layout with the given text, placed at the bottom
 * with a 20-pixel vertical offset; islong picks LENGTH_LONG, otherwise LENGTH_SHORT.
 */
package ir.hi.driver.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import ir.hi.driver.R;

public class ToastHelper {
    public static void showToast(Context context, String msg, boolean  islong){
        // Inflated with no parent because the Toast itself hosts the view.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

        TextView toastText = layout.findViewById(R.id.toast_text);
        toastText.setText(msg);

        Toast toast = new Toast(context);

        toast.setGravity(Gravity.BOTTOM, 0, 20);

        if (islong)
           toast.setDuration(Toast.LENGTH_LONG);
        else
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(layout);


    toast.show();
    }
}
