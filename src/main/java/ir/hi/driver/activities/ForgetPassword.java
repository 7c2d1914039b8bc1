/*
 * Runs a password-recovery screen with two tabs: recovery by username (the phone-number field) or
 * by national code plus phone number. The tabs work as a small state machine. The ServiceRequest
 * handler switches which layouts are visible and stores a string tag on the check button. The
 * check button's click listener reads that tag to decide whether to request an OTP, verify it, or
 * submit a new password through the injected presenter. onCreate must inflate the binding and
 * register on EventBus before initViews, because initViews posts the first tab event and expects
 * it handled at once. A 60-second countdown locks the OTP retry buttons.
 */
package ir.hi.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.inject.ForgetPasswordComponent;
import module.ForgetPasswordModule;
import session.UserSession;
import app.driver.ForgetPasswordPresenter;
import app.viewbinding.ForgetPasswordBinding;

import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.CountdownTimer;
import ir.hi.driver.utils.ServiceRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetPassword extends PermissionActivity
{

    /**
     * Inflated in onCreate; every listener and event case below reads views through it, so nothing
     * here may run before onCreate assigns it.
     */
    ForgetPasswordBinding binding;
    /**
     * Filled by the ForgetPasswordComponent injection in initViews, not by a constructor, so it is
     * null until initViews has run.
     */
    ForgetPasswordPresenter presenter;
    /**
     * Holds the most recently started OTP retry countdown, or null before any OTP stage; tab
     * switches and the edit button cancel it before changing stage.
     */
    CountdownTimer retryTimer;
    UserSession session;

    /**
     * Reuses the shared action bar: hides the credit button and turns the logout icon into a back
     * arrow that opens LoginActivity, without finishing this activity.
     */
    private void setupHeader()
    {
        binding.actionBar.updateCreditButton.setVisibility(View.GONE);
        binding.actionBar.logoutIcon.setImageResource(R.drawable.ic_round_arrow_right);
        binding.actionBar.title.setText(getString(R.string.forgetPassword));

        binding.actionBar.logoutIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(ForgetPassword.this, LoginActivity.class));
            }
        });
    }

    private void initViews()
    {
        setupHeader();
        // Injection must come before any click that uses presenter. Because onCreate registers
        // this activity before calling initViews and the subscriber runs on the main thread, the
        // tab_user_name post that follows is handled immediately, which also gives
        // nationalCodeBackTab its first tag.
        ForgetPasswordComponent.builder()
                .setModule(new ForgetPasswordModule(this))
                .setAppComponent(App.getAppFromActivity(this).appComponent).build().inject(this);

        //by default go to the user name tab
        EventBus.getDefault().post(new ServiceRequest("tab_user_name"));


        /*check btn on click*/
        binding.checkButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //get tag of check button, to determine action behavior
                Object tag = v.getTag();
                // Dispatches on the tag that the event handler last set; a tag matching none of
                // these five branches makes the click do nothing.
                if ("get_user_name".equals(tag))//by user name
                {
                    // phoneNumber stays null only when the field has no Editable; an empty string
                    // is still passed to the presenter.
                    String phoneNumber = null;
                    if (binding.rlEdtPhoneNumber.getText() != null)
                        phoneNumber = binding.rlEdtPhoneNumber.getText().toString();
                    if (phoneNumber != null)
                        presenter.requestOtpByUsername(phoneNumber);
                }
                else if ("get_national_code".equals(tag))//by national code get otp
                    submitNationalCode();
                else if ("get_otp".equals(tag))//verify otp by user name
                {
                    // Needs at least four characters: 123 fails length() > 3 and shows the
                    // enter-code error, while 1234 is sent for verification.
                    if (binding.otpCode.getText().length() > 3)
                        presenter.verifyOtp(binding.otpCode.getText().toString());
                    else
                        showError(getString(R.string.err_enter_code));
                }
                else if ("get_otp_national".equals(tag))//verify otp by national code
                {
                    // Same four-character minimum, read from the national-code tab's OTP field;
                    // both OTP paths end in the same presenter call.
                    if (binding.otpCodeNational.getText().length() > 3)
                        presenter.verifyOtp(binding.otpCodeNational.getText().toString());
                    else
                        showError(getString(R.string.err_enter_code));
                }
                else if ("enter_password".equals(tag))//set new password
                {
                    // The new password needs at least six characters (length > 5). Only then are
                    // the two fields compared, so a short password reports the length error even
                    // if the repeat also differs.
                    if (binding.password.getText().length() > 5)
                    {
                        // Exact string comparison, so a difference in case or a trailing space
                        // counts as a mismatch.
                        if (!binding.password.getText().toString().equals(binding.passwordRepeat.getText().toString()))
                            showError(getString(R.string.notEqualPassword));
                        else
                            presenter.setPassword(binding.password.getText().toString());

                    }
                    else
                        showError(getString(R.string.smallPassword));
                }

            }
        });

        /*retry button*/
        binding.retry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Re-sends the username OTP using the same phone field; enter_opt_code disables
                // that field, so the user cannot edit the number while the retry is shown.
                String phoneNumber = null;
                if (binding.rlEdtPhoneNumber.getText() != null)
                    phoneNumber = binding.rlEdtPhoneNumber.getText().toString();
                if (phoneNumber != null)
                    presenter.requestOtpByUsername(phoneNumber);
            }
        });

        /*otp button by national code*/
        binding.retryNationalCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Goes through the full submitNationalCode validation again rather than calling
                // the presenter directly.
                submitNationalCode();
            }
        });

        //on click back button
        binding.editUserNameButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stops the countdown before leaving the OTP stage, then re-enables the phone
                // field that enter_opt_code disabled.
                if (retryTimer != null)
                    retryTimer.cancel();
                binding.rlEdtPhoneNumber.setEnabled(true);
                // The back tab's tag records the active tab: tab_national_code sets it to nation
                // and tab_user_name sets it to 0. This click therefore returns to whichever tab
                // the OTP came from. The initial tab_user_name post ensures the tag is non-null
                // here.
                if (binding.nationalCodeBackTab.getTag().equals("nation"))
                    EventBus.getDefault().post(new ServiceRequest("tab_national_code"));
                else
                    EventBus.getDefault().post(new ServiceRequest("tab_user_name"));
            }
        });

        // Tab header for national-code recovery; it goes through the same event path as every
        // other stage change.
        binding.nationalCodeBackTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventBus.getDefault().post(new ServiceRequest("tab_national_code"));
            }
        });

        // sendPassword acts as the username tab header; its click resets to the username stage.
        binding.sendPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventBus.getDefault().post(new ServiceRequest("tab_user_name"));
            }
        });
    }

    /**
     * Requests an OTP only when the whole phone number matches App.phonePattern (String.matches
     * needs a full match) and the national code is exactly 10 characters long. The failures are
     * checked in order, so a code shorter than 10 is reported before a bad phone number: code
     * 12345 with any phone shows the national-code message.
     */
    public void submitNationalCode()
    {
        //submit national code
        String phoneNumber = binding.phoneNumber.getText().toString();
        String nationCode = binding.nationalCode.getText().toString();
        if (phoneNumber.matches(App.phonePattern.toString()) && nationCode.length() == 10)
            presenter.requestOtpByNationalCode(nationCode, phoneNumber);
        else if (nationCode.length() < 10)
            showError("کد ملی معتبر نمی باشد");
        else if (!phoneNumber.matches(App.phonePattern.toString()))
            showError("شماره تلفن معتبر نمی باشد");
    }

    /**
     * Re-enables the check button so the user can submit again, then shows the text as a toast
     * through App.
     */
    public void showError(String error)
    {
        binding.checkButton.setEnabled(true);
        App.getInstance().showToast(error, this);
    }

    //call when enter to main application
    public void goToMain()
    {
        ((App) App.getAppContext()).connectSocket();//connect to socket after signin
        // Re-enables the button, then starts MainActivity and finishes this activity so Back does
        // not return to recovery.
        binding.checkButton.setEnabled(true);
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Runs on the main thread, as the view updates require. With sticky = true, a sticky
     * ServiceRequest that EventBus already holds is delivered when onCreate registers. Most cases
     * set the check button's tag, which decides what the next check click does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void even(ServiceRequest serviceRequest)
    {
        // Tags not listed here leave the screen unchanged.
        switch (serviceRequest.tag)
        {
            // Shows the username layout, hides the national-code layout and all OTP and password
            // views, and highlights the username tab.
            case "tab_user_name":
            {
                if (retryTimer != null)
                    retryTimer.cancel();
                binding.checkButton.setTag("get_user_name");
                binding.rlEdtPhoneNumber.setEnabled(true);
                binding.rootLayout.setVisibility(View.VISIBLE);
                binding.enterNationalCodeLayout.setVisibility(View.GONE);
                binding.sendOtp.setVisibility(View.GONE);
                binding.otpCode.setVisibility(View.GONE);
                binding.retry.setVisibility(View.GONE);
                binding.editUserNameButton.setVisibility(View.GONE);
                binding.nationalCodeBackTab.setBackgroundResource(R.color.transparent);
                binding.nationalCodeTab.setCardBackgroundColor(getColor(R.color.transparent));
                binding.sendPassword.setBackgroundResource(R.color.gray);
                binding.sendPassword.setTag("user");
                // Marks the username tab as the one the edit button should return to.
                binding.nationalCodeBackTab.setTag("0");
                binding.userNameTab.setCardBackgroundColor(getColor(R.color.secondaryColor));

            }
            break;
            // Mirror of the username case: shows the national-code layout with both fields
            // editable and highlights the national-code tab.
            case "tab_national_code":
            {
                if (retryTimer != null)
                    retryTimer.cancel();
                binding.checkButton.setTag("get_national_code");
                binding.nationalCode.setEnabled(true);
                binding.phoneNumber.setEnabled(true);
                binding.rootLayout.setVisibility(View.GONE);
                binding.enterNationalCodeLayout.setVisibility(View.VISIBLE);
                binding.sendOtp.setVisibility(View.GONE);
                binding.otpCodeNational.setVisibility(View.GONE);
                binding.retryNationalCode.setVisibility(View.GONE);
                binding.nationalCodeBackTab.setBackgroundResource(R.color.gray);
                binding.nationalCodeBackTab.setTag("nation");
                binding.sendPassword.setTag("0");
                binding.nationalCodeTab.setCardBackgroundColor(getColor(R.color.secondaryColor));
                binding.sendPassword.setBackgroundResource(R.color.transparent);
                binding.userNameTab.setCardBackgroundColor(getColor(R.color.transparent));

            }
            break;
            // Hides both entry layouts and shows sendOtp; the tag change makes the next check
            // click run the password-length and match checks.
            case "enter_password":
            {
                binding.editUserNameButton.setVisibility(View.GONE);
                binding.rootLayout.setVisibility(View.GONE);
                binding.enterNationalCodeLayout.setVisibility(View.GONE);
                binding.sendOtp.setVisibility(View.VISIBLE);
                binding.checkButton.setTag("enter_password");
            }
            break;
            // Username OTP stage: shows the code field, locks the phone field, and shows the retry
            // and edit buttons.
            case "enter_opt_code":
            {
                binding.otpCode.setVisibility(View.VISIBLE);
                binding.rlEdtPhoneNumber.setEnabled(false);
                binding.checkButton.setTag("get_otp");
                binding.sendOtp.setVisibility(View.GONE);
                binding.retry.setVisibility(View.VISIBLE);
                binding.editUserNameButton.setVisibility(View.VISIBLE);

                // Counts 60000 ms in 1000 ms steps. onTick keeps retry unclickable, and onFinish
                // puts back the retry label and makes it clickable again.
                retryTimer = new CountdownTimer(60000, 1000)
                {
                    @Override
                    public void onFinish()
                    {
                        releaseHandler();
                        binding.retry.setText(getString(R.string.retry));
                        binding.retry.setClickable(true);
                    }

                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        // Integer division gives whole seconds: 42500 ms left shows 42.
                        binding.retry.setText(String.format(getString(R.string.retryInfo), ((millisUntilFinished / 1000) + "")));
                        binding.retry.setClickable(false);
                    }
                }.start();

            }
            break;
            // National-code OTP stage: locks both the national code and phone fields and runs the
            // same 60-second countdown on retryNationalCode.
            case "enter_opt_code_national":
            {
                binding.otpCodeNational.setVisibility(View.VISIBLE);
                binding.nationalCode.setEnabled(false);
                binding.phoneNumber.setEnabled(false);
                binding.checkButton.setTag("get_otp_national");
                binding.sendOtp.setVisibility(View.GONE);
                binding.retryNationalCode.setVisibility(View.VISIBLE);
                binding.editUserNameButton.setVisibility(View.VISIBLE);


                retryTimer = new CountdownTimer(60000, 1000)
                {
                    @Override
                    public void onFinish()
                    {
                        releaseHandler();
                        binding.retryNationalCode.setText(getString(R.string.retry));
                        binding.retryNationalCode.setClickable(true);
                    }

                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        binding.retryNationalCode.setText(String.format(getString(R.string.retryInfo), ((millisUntilFinished / 1000) + "")));
                        binding.retryNationalCode.setClickable(false);
                    }
                }.start();

            }
            break;
            // Hides the username OTP views but leaves the check button's tag unchanged.
            case "enter_user_name":
            {
                binding.otpCode.setVisibility(View.GONE);
                binding.sendOtp.setVisibility(View.GONE);
                binding.retry.setVisibility(View.GONE);
                binding.editUserNameButton.setVisibility(View.GONE);
            }
            break;
            // Same as enter_user_name for the national-code tab's OTP views; the tag is also left
            // unchanged.
            case "enter_national_code":
            {
                binding.otpCodeNational.setVisibility(View.GONE);
                binding.sendOtp.setVisibility(View.GONE);
                binding.retryNationalCode.setVisibility(View.GONE);
                binding.editUserNameButton.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: the binding must exist before registration because events touch views,
        // and registration comes before initViews so its first tab post is received.
        super.onCreate(savedInstanceState);
        binding = ForgetPasswordBinding.inflate(getLayoutInflater());
        RelativeLayout rootView = binding.getRoot();
        // EventBus throws if the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        initViews();
        setContentView(rootView);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate so no event reaches views of a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
