/*
 * Shows the driver login screen and decides at startup whether login is needed at all: a logged-in
 * session whose state equals App.appState goes straight to MainActivity. Views are bound with
 * ButterKnife, and the presenter and session are injected by LoginComponent in onCreate before any
 * listener is set. The login button disables itself and passes the username and password to the
 * presenter while a connection exists. showMessage and goToMain re-enable it. The screen also
 * sends OneSignal tags, reacts to denied permissions, and offers an update dialog and a language
 * picker.
 */
package ir.hi.driver.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onesignal.OneSignal;

import app.inject.LoginComponent;

import module.LoginModule;

import session.UserSession;

import config.LanguageConfig;

import dialogs.DialogCallback;
import callbacks.DialogCallbackHelper;

import app.driver.LoginPresenter;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.ChangeLangugeDialog;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;
import ir.hi.driver.utils.Components.Dialogs.AnnoncementDialog;
import ir.hi.driver.utils.Components.Dialogs.DialogsBuilder2;

import org.json.JSONObject;

public class LoginActivity extends PermissionActivity
{
    @BindView(R.id.loginLogoType)
    AppCompatImageView loginLogoType;
    @BindView(R.id.rl_change_languge_btn)
    BoldTextView change_languge_btn;
    /**
     * Every lifecycle method below null-checks this before use.
     */
    VideoView videoView;
    @BindView(R.id.rl_btn_register)
    public CustomButton login_btn;
    @BindView(R.id.rl_btn_forget_pass)
    public CustomButton forget_btn;
    @BindView(R.id.rl_edt_phone_number)
    BoldEditText username_txt;
    @BindView(R.id.rl_edt_shaba)
    BoldEditText password_txt;
    @BindView(R.id.bgView)
    ViewStub parentBg;

    /**
     * Injected in onCreate together with presenter; the startup session checks depend on it.
     */
    UserSession userSession;
    LoginPresenter presenter;
    /**
     * Created on the first language-button click and reused after that.
     */
    private ChangeLangugeDialog languageDialog;
    public DialogsBuilder2 dialogsBuilder;
    /**
     * Null until the first permission denial; it is never reset, so it also marks that the dialog
     * has been built.
     */
    AnnoncementDialog announcementDialog=null;

    /**
     * Only the first denial builds and shows the non-cancelable dialog; later calls find the field
     * set and show nothing. Accepting dismisses the dialog and asks for permissions again through
     * the parent's requestRequiredPermissions.
     */
    @Override
    public void onPermissionsDenied()
    {
        super.onPermissionsDenied();
        if(announcementDialog==null){
            Log.e("dialog","make dialog");
            announcementDialog = new AnnoncementDialog.AnnoncementDialogBuilder(this, AndroidUtilities.getString(R.string.permission),
                    AndroidUtilities.getString(R.string.permission2)).setCancelable(false).setTxtBtn(AndroidUtilities.getString(R.string.ok)).onAcceptBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    announcementDialog.dismiss();
                    LoginActivity.super.requestRequiredPermissions();

                }
            }).build();

            announcementDialog.show();

        }

    }

    /**
     * Re-enables the login button that the click handler disabled, then shows the message as a
     * toast.
     */
    @Override
    public void showMessage(String error)
    {
        login_btn.setEnabled(true);
        App.getInstance().showToast(error, this);
    }

    //call when enter to main application
    public void goToMain()
    {
        ((App) App.getAppContext()).connectSocket();//connect to socket after signin
        // Re-enables the button, then replaces this screen with MainActivity via finish.
        login_btn.setEnabled(true);
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Sends three OneSignal tags: os android, type driver, and app, where replace turns hi_driver
     * into hi. Any exception, such as a JSONException from put, is ignored. Both tag callbacks are
     * empty, so the result of the update is not acted on.
     */
    public void sendPlatformInfo()
    {
        try
        {
            JSONObject info = new JSONObject();
            info.put("os", "android");
            info.put("type", "driver");
            info.put("app", "hi_driver".replace("_driver", ""));
            OneSignal.sendTags(info, new OneSignal.ChangeTagsUpdateHandler()
            {
                @Override
                public void onSuccess(JSONObject response)
                {

                }

                @Override
                public void onFailure(OneSignal.SendTagsError error)
                {

                }
            });

        }catch(Exception x){}

    }

    /**
     * getIdentifier returns 0 when the package has no drawable named type_logo; the layout's image
     * is then kept, and the null check covers a call made before binding.
     */
    public void setLogo(){

        int resourceId = App.getAppContext().getResources().getIdentifier(
                "type_logo", "drawable", App.getAppContext().getPackageName());

        if (resourceId != 0 && loginLogoType!=null)
            loginLogoType.setImageResource(resourceId);
    }

    /**
     * Removes every double quote from path first, so a path passed as the quoted text "file.apk"
     * becomes file.apk. Accept and cancel are forwarded to DialogCallbackHelper with this
     * callback, whose getActivity returns this activity.
     */
    public void showUpdateDialog(String path)
    {
        dialogsBuilder.ShowAppUpdateDialog("update", path.toString().replace("\"",""), getString(R.string.update_dialog_msg), new DialogCallback()
        {
            @Override
            public BaseActivity getActivity()
            {
                return LoginActivity.this;
            }

            @Override
            public void onAccept(Object... args)
            {
                DialogCallbackHelper.dispatchCallback(this, args);
            }

            @Override
            public void onCancel()
            {
                DialogCallbackHelper.dispatchCancel(this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the annotated views, and setLogo
        // needs the bound loginLogoType.
        setContentView(R.layout.login);
        ButterKnife.bind(this);
        setLogo();

        dialogsBuilder = new DialogsBuilder2();
        // Fills presenter and userSession, which the code below uses immediately.
        LoginComponent.builder()
                .setModule(new LoginModule(this))
                .setAppComponent(App.getAppFromActivity(this).appComponent)
                .build()
                .inject(this);


        // The language button is shown only when more than one language code is configured.
        if(LanguageConfig.languageCodes.length>1){
            change_languge_btn.setVisibility(View.VISIBLE);
            change_languge_btn.setText(AndroidUtilities.getDefaultLanguageText());
        }

        // Masks the password and gives the keyboard a Done action.
        password_txt.setTransformationMethod(new PasswordTransformationMethod());
        password_txt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        password_txt.changeTypeFace(true);

        //check if user LoggedIn jump to main activity
        if (userSession.isLoggedIn())
        {
            // A logged-in session with a different state stays on this screen and is left
            // unchanged.
            if(userSession.getState()==App.appState) {
                startActivity(new Intent(this, MainActivity.class));

                finish();
            }
        }
        else
        {
            // Only sessions not yet logged in get here: tags are sent, then the session is marked
            // logged in, either at once or after the pending-account dialog.
            sendPlatformInfo();
            //check if a previous account is pending
            if (userSession.getPendingAccount() != null)
            {
                // One-button dialog: cancel is hidden and the dialog is not cancelable, so OK is
                // the only way out, and it clears the session before marking it logged in.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                dialog.setContentView(R.layout.question_travel_dialog);
                dialog.setCancelable(false);
                TextView txt = dialog.findViewById(R.id.qtd_message_txt);
                FrameLayout ok_btn = dialog.findViewById(R.id.qtd_ok);
                FrameLayout cancel_btn = dialog.findViewById(R.id.qtd_cancel);
                BoldTextView ok_txt = dialog.findViewById(R.id.qtd_ok_txt);
                BoldTextView cancel_txt = dialog.findViewById(R.id.qtd_cancel_txt);
                cancel_btn.setVisibility(View.GONE);

                txt.setText(AndroidUtilities.getString(R.string.enterAccount));
                ok_btn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        userSession.clearSession();
                        dialog.dismiss();
                        userSession.setLoggedIn(true);
                    }

                });

                dialog.show();
            }
            else
                userSession.setLoggedIn(true);
        }

        /*login button On Click Listener*/
        login_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The button stays disabled until showMessage or goToMain enables it again, which
                // blocks double submission.
                login_btn.setEnabled(false);

                // With no connection the error goes through showMessage, which also re-enables the
                // button.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (App.getInstance().getHelper().isConnected())
                            presenter.validateAndLogin(username_txt.getText().toString(), password_txt.getText().toString());
                        else
                            showMessage(getResources().getString(R.string.err_internet_no_connection));
                    }
                });

            }
        });

        change_languge_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the bottom-sheet dialog once and shows the same instance on later clicks.
                if(languageDialog==null) {
                    languageDialog = new ChangeLangugeDialog(LoginActivity.this, R.style.BottomSheetDialogTheme);
                    languageDialog.show();
                }
                else
                    languageDialog.show();
            }
        });

        // Opens password recovery without finishing, so Back returns here.
        forget_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,ForgetPassword.class));
            }
        });
    }

    @Override
    public void onPause()
    {
        // Pauses the video only when one exists and is playing.
        if (videoView != null && videoView.isPlaying())
            videoView.pause();

        super.onPause();
    }

    @Override
    public void onResume()
    {
        // Any exception from starting the video is ignored so resuming still reaches
        // super.onResume.
        try
        {
            if (videoView != null)
                videoView.start();
        }catch(Exception x){}
        super.onResume();
    }

    @Override
    public void onStop()
    {
        if (videoView != null && videoView.isPlaying())
            videoView.pause();

        super.onStop();
    }

}
