/*
 * A bottom sheet listing the app's language codes from LanguageConfig. Picking a code that differs
 * from the stored preference saves it, applies the new locale and restarts LoginActivity in a
 * fresh task. Picking the current code just closes the sheet. The owner activity must be a
 * LoginActivity. onCreate inflates the layout, binds language_list, then calls setupList.
 */
package ir.hi.driver.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.hi.driver.ChangeLanguage.LanguageAdapter;
import ir.hi.driver.ChangeLanguage.LanguageItem;
import ir.hi.driver.R;
import ir.hi.driver.activities.LoginActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;

import java.util.ArrayList;
import java.util.Locale;

import config.LanguageConfig;
import ui.LanguageSelectListener;

public class ChangeLangugeDialog extends BottomSheetDialog implements LanguageSelectListener{
    LanguageAdapter adapter;
    @BindView(R.id.cld_list)
    RecyclerView language_list;
    private LinearLayoutManager layoutManager;
    ArrayList<LanguageItem> languages = new ArrayList<>();
    public ChangeLangugeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The cast throws ClassCastException for any other context. The owner activity is later
        // used for the layout manager, the locale change and the restart.
        setOwnerActivity((LoginActivity) context);
    }

    @Override
    public void onLanguageSelected(String code) {
        // Assumes a two-letter language, one separator character, then the region: "en_US" gives
        // language "en" and region "US". Codes shorter than three characters throw
        // StringIndexOutOfBoundsException.
        Locale locale = new Locale(code.substring(0,2),code.substring(3));
        // The comparison ignores case, so "EN_us" counts as the same stored language as "en_US".
        if (!App.getInstance().getPreferences().getLanguage().equalsIgnoreCase(code)) {

            App.getInstance().getPreferences().setLanguage(code);
            AndroidUtilities.changeLanguege();
            AndroidUtilities.changeLocal(locale,getOwnerActivity());
            Intent mStartActivity = new Intent();
            // NEW_TASK with CLEAR_TASK removes the existing activity stack, so every screen is
            // rebuilt under the new locale starting from login.
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mStartActivity.setClass(getOwnerActivity(), LoginActivity.class);
            getOwnerActivity().startActivity(mStartActivity);
        }else{
            dismiss();
        }
    }

    @Override
    public void cancel() {
        super.cancel();

    }

    public void setupList() {
        // Appends to the existing languages list, so calling setupList twice would list each
        // language twice.
        for (String lang:LanguageConfig.languageCodes
             ) {
            languages.add(new LanguageItem(lang, AndroidUtilities.getLanguegeText(lang)));
        }
        // The adapter gets this dialog as its LanguageSelectListener and starts with the default
        // language index preselected.
        adapter = new LanguageAdapter(true,this, languages,AndroidUtilities.getDefaultLanguageIndex());
        layoutManager = new LinearLayoutManager(getOwnerActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        language_list.setLayoutManager(layoutManager);
        language_list.setAdapter(adapter);
        language_list.setHasFixedSize(true);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getOwnerActivity(),
                DividerItemDecoration.VERTICAL);
        language_list.addItemDecoration(mDividerItemDecoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_languge_dialog);
        ButterKnife.bind(this);
        // Full width, with height sized to the list.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setupList();
    }
}
