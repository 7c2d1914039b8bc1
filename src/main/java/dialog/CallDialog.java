/*
 * Shows a bottom sheet with one name and a call button; tapping the button opens the phone dialer
 * with the stored number filled in. The constructor only stores the title and number. onCreate
 * later inflates the layout, fills in the name and wires the button, so both values must be set
 * before the dialog is first shown.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.viewbinding.OtherInfoBottomSheetBinding;

import ir.hi.driver.R;

public class CallDialog extends BottomSheetDialog {

    private OtherInfoBottomSheetBinding binding;
    String title = "", phoneNumber = "";

    public CallDialog(@NonNull Context context, int theme, String title, String mobile) {
        super(context, theme);
        this.title = title;
        this.phoneNumber = mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, before the dialog appears, so that once the sheet is on screen
        // its Material container is found and forced to the expanded state instead of opening
        // partly collapsed.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = OtherInfoBottomSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        binding.passengerName.setText(title);

        binding.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // ACTION_DIAL only fills the dialer with the number and the user still places
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    getContext().startActivity(intent);
                } catch (Exception e) {

                }
            }
        });


    }
}
