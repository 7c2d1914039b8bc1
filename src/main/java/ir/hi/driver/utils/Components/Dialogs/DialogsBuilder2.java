/*
 * Keeps a registry of dialogs keyed by string tag, plus a set of pending dialogs that wait until
 * the activity is resumed. Each Show method first dismisses whatever is registered under its tag,
 * builds a new dialog, and wires its buttons to dismissDialog and the DialogCallback. It then
 * passes the dialog to ShowStackDialog, which shows it at once or parks it in dialog_stack until
 * ShowStackedDialog is called with a resumed lifecycle state. The dialogs map holds the latest
 * dialog for each tag, whether shown or pending. A dismiss listener installed by ShowStackDialog
 * clears that map entry through removeDialogFromStack, checking timestamps so that a newer dialog
 * under the same tag stays registered. A few methods reuse the registered dialog and only update
 * its message or listener instead of building a new one.
 */
package ir.hi.driver.utils.Components.Dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.dialogs.TripInfoDialog;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.DeliveryInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import callbacks.DismissListener;
import dialogs.DialogCallback;

/**
 * Registered as a LifecycleObserver, but both annotated handlers are empty, so pending dialogs
 * appear only when some caller invokes ShowStackedDialog.
 */
public class DialogsBuilder2 implements LifecycleObserver {

    /**
     * Pairs a tag with its dialog inside the pending set. Equality and hashing use only the tag,
     * so the HashSet holds at most one entry per tag. Adding a second entry with an equal tag
     * keeps the old one, which is why ShowStackDialog removes any pending entry before adding.
     */
    public class StackedDialogData {
        public String tag;

        public AppCompatDialog dialog;

        public StackedDialogData(String tag, AppCompatDialog dialog) {
            this.tag = tag;
            this.dialog = dialog;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            // Two entries holding different dialogs count as equal whenever their tags match
            // exactly; this comparison is case-sensitive.
            return ((StackedDialogData) obj).tag.equals(this.tag);
        }

        @Override
        public int hashCode() {
            return tag.hashCode();
        }
    }

    /**
     * Dialogs built while the activity was not resumed, waiting for ShowStackedDialog. As a
     * HashSet it has no insertion order, so queued dialogs are shown in hash order, not in the
     * order they were requested.
     */
    Set<StackedDialogData> dialog_stack = new HashSet<>();

    /**
     * Tags whose pending entries survive clearStackedDialogs. It has no effect on dismissDialog or
     * dismissAllDialogs.
     */
    Set<String> noDismissTag = new HashSet<>(Arrays.asList("app-update", "block-dialog"
            , "play-error-dialog"));
    /**
     * Latest dialog per tag. The entry is added as soon as a dialog is shown or queued, so
     * dialogExist is true even for a dialog that has not appeared yet. Entries leave through
     * dismissDialog or through the dismiss listener set in ShowStackDialog.
     */
    public HashMap<String, CustomDialog> dialogs = new HashMap<>();

    /**
     * No-op; nothing here reacts to pause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onActivityPaused() {

    }

    /**
     * No-op; resuming does not flush dialog_stack by itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onActivityResumed() {

    }

    /**
     * Shows a one-button, non-cancelable announcement. It is replaced if one is already registered
     * under this tag.
     */
    public void DisplayCancelDialog(String message, String title, String btnText, DialogCallback dialogCallback) {
        dismissDialog("cancel_dialog", dialogCallback.getActivity());
        AnnoncementDialog dialog = new AnnoncementDialog.AnnoncementDialogBuilder(dialogCallback.getActivity()
                , title, message).setTxtBtn(btnText).onAcceptBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before onAccept means the callback already sees the tag unregistered.
                dismissDialog("cancel_dialog", dialogCallback.getActivity());
                dialogCallback.onAccept();
            }
        }).setCancelable(false).build();
        ShowStackDialog("cancel_dialog", dialog,
                dialogCallback.getActivity().isResumed(),
                dialogCallback.getActivity());
    }

    /**
     * Builds either a one-button notice or a two-button update prompt, depending on type. The
     * caller's message is used only for "not_active". If the activity is null or finishing,
     * nothing is built or shown.
     */
    public void ShowAppUpdateDialog(String type, String link, String message, DialogCallback dialogCallback) {
        if (checkActvityNotFinishing(dialogCallback.getActivity())) {
            dismissDialog("app-update", dialogCallback.getActivity());
            String positiveButton = AndroidUtilities.getString(R.string.yes);
            String negativeButton = AndroidUtilities.getString(R.string.no);
            String title = AndroidUtilities.getString(R.string.update);

            // For "not_active" the title and positive text change, and the caller's message is
            // kept. Every other type replaces the message with the fixed update text.
            if (type.equalsIgnoreCase("not_active")) {
                title = AndroidUtilities.getString(R.string.out_of_service);
                positiveButton = AndroidUtilities.getString(R.string.ok);
            } else {
                message = AndroidUtilities.getString(R.string.update_dialog_msg);
            }

            CustomDialog updateDialog;
            if (type.equalsIgnoreCase("not_active")) {
                updateDialog = new AnnoncementDialog.AnnoncementDialogBuilder(dialogCallback.getActivity()
                        , title, message).setTxtBtn(positiveButton).onAcceptBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing the activity comes before onAccept. The dialog is never
                        // dismissed here, because the activity itself is going away.
                        dialogCallback.getActivity().finish();
                        dialogCallback.onAccept();
                    }
                }).setCancelable(false).build();
            } else {
                BinaryDialog dialog = new BinaryDialog.BinaryDialogBuilder(dialogCallback.getActivity(), title, message)
                        .setTxtBtnOk(positiveButton)
                        .setTxtBtnCancel(negativeButton)
                        .setCancelable(false)
                        .build();

                // For "normal_update" the prompt is simply dismissed. For any other type, for
                // example "force", the activity finishes instead. onCancel runs in both cases.
                dialog.onNegativeBtnClickListener(v -> {
                    if (type.equalsIgnoreCase("normal_update")) {
                        dismissDialog("app-update", dialogCallback.getActivity());
                    } else {
                        dialogCallback.getActivity().finish();
                    }
                    dialogCallback.onCancel();
                });

                dialog.onPositiveBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only "normal_update" closes the prompt before opening the link. Other
                        // types leave it registered and visible, so returning to the app shows it
                        // again.
                        if (type.equalsIgnoreCase("normal_update")) {
                            dismissDialog("app-update", dialogCallback.getActivity());
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            dialogCallback.getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.browserErr),
                                    dialogCallback.getActivity());
                        }

                        dialogCallback.onAccept();
                    }
                });

                updateDialog = dialog;
            }

            ShowStackDialog("app-update", updateDialog, dialogCallback.getActivity().isResumed(),
                    dialogCallback.getActivity());
        }
    }


    /**
     * isBlocked true shows the block dialog or refreshes the one already registered. isBlocked
     * false dismisses it.
     */
    public void ShowBlockDialog(boolean isBlocked, String message, DialogCallback dialogCallback) {
        if (isBlocked) {
            if (!dialogExist("block-dialog")) {
                // Only reached when nothing is registered under the tag, so this dismissDialog
                // call finds no entry and returns without action.
                dismissDialog("block-dialog", dialogCallback.getActivity());
                BinaryDialog dialog =
                        new BinaryDialog.BinaryDialogBuilder(dialogCallback.getActivity()
                                , AndroidUtilities.getString(R.string.youBlocked), message)
                                .setTxtBtnOk(AndroidUtilities.getString(R.string.callSupport))
                                .setTxtBtnCancel(AndroidUtilities.getString(R.string.tryAgain))
                                .onPositiveBtnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        // ACTION_DIAL only opens the dialer with the support
                                        // number filled in; the dialog stays open behind it.
                                        intent.setData(Uri.parse("tel:" + App.getInstance().getPreferences().getSupportPhone()));
                                        dialogCallback.getActivity().startActivity(intent);
                                    }
                                })
                                .onNegativeBtnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The negative button reports onCancel without dismissing
                                        // the dialog.
                                        dialogCallback.onCancel();
                                    }
                                }).setCancelable(true)
                                .build();

                ShowStackDialog("block-dialog", dialog,
                        dialogCallback.getActivity().isResumed(),
                        dialogCallback.getActivity());

            } else {
                // Relies on the entry under this tag being a BinaryDialog. Only the message
                // changes; the listeners keep the callback from the first build.
                BinaryDialog dialogbox = (BinaryDialog) dialogs.get("block-dialog");
                dialogbox.setMessage(message);
                ShowStackDialog("block-dialog", dialogbox,
                        dialogCallback.getActivity().isResumed(),
                        dialogCallback.getActivity());
            }
        } else {
            dismissDialog("block-dialog", dialogCallback.getActivity());
        }
    }

    /**
     * Inflates a custom two-button layout with no title. Both buttons dismiss before reporting, ok
     * as onAccept and cancel as onCancel.
     */
    public void ShowCallWithPassengerDialog(DialogCallback dialogCallback) {
        dismissDialog("call-dialog", dialogCallback.getActivity());
        CustomDialog customDialog = new CustomDialog(dialogCallback.getActivity());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor view lets the layout draw its own background and shape.
        customDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        customDialog.setContentView(R.layout.question_travel_dialog);
        customDialog.setCancelable(true);

        // These views are cast to BoldTextView, so the layout must declare them with that type, or
        // a ClassCastException follows.
        TextView okTxt = (BoldTextView) customDialog.findViewById(R.id.qtd_ok_txt);
        TextView cancelTxt = (BoldTextView) customDialog.findViewById(R.id.qtd_cancel_txt);
        TextView msgTxt = customDialog.findViewById(R.id.qtd_message_txt);
        TextView titleTxt = customDialog.findViewById(R.id.qtd_title);
        FrameLayout okBtn = customDialog.findViewById(R.id.qtd_ok);
        FrameLayout cancelBtn = customDialog.findViewById(R.id.qtd_cancel);

        msgTxt.setText(AndroidUtilities.getString(R.string.call_dialog_msg));
        titleTxt.setText(AndroidUtilities.getString(R.string.call_dialog_title));

        okTxt.setText(AndroidUtilities.getString(R.string.sender2));
        cancelTxt.setText(AndroidUtilities.getString(R.string.reciever2));

        okBtn.setOnClickListener(v -> {
            dismissDialog("call-dialog", dialogCallback.getActivity());
            dialogCallback.onAccept();
        });

        cancelBtn.setOnClickListener(v -> {
            dismissDialog("call-dialog", dialogCallback.getActivity());
            dialogCallback.onCancel();
        });

        ShowStackDialog("call-dialog", customDialog,
                dialogCallback.getActivity().isResumed(),
                dialogCallback.getActivity());
    }

    /**
     * Offers several navigation targets for the destination. The origin coordinates are used only
     * by the waze fallback. If the activity is null or finishing, nothing is shown.
     */
    public void ShowChoosingRouteAppDialog(final double fromLat, final double fromLng, final double toLat, final double toLng, DialogCallback dialogCallback) {
        if (checkActvityNotFinishing(dialogCallback.getActivity())) {
            dismissDialog("route-dialog", dialogCallback.getActivity());
            CustomDialog dialog = new CustomDialog(dialogCallback.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_navigation_app);
            dialog.setCancelable(true);

            FrameLayout google = dialog.findViewById(R.id.dialog_nav_google_map);
            FrameLayout waze = dialog.findViewById(R.id.dialog_nav_waze);
            FrameLayout neshan = dialog.findViewById(R.id.dialog_nav_neshan);
            FrameLayout balad = dialog.findViewById(R.id.dialog_nav_balad);
            FrameLayout other = dialog.findViewById(R.id.dialog_nav_other);

            // Arguments go destination first, then origin, matching the order of navigateWithWaze.
            waze.setOnClickListener(new RouteClickListener(this,
                    "route-dialog", dialogCallback,
                    toLat, toLng,
                    fromLat, fromLng));


            // First tries the navigation scheme, restricted to one package. For toLat 35.7 and
            // toLng 51.4 the URI is "google.navigation:q=35.7,51.4". If that package is missing,
            // it falls back to a web maps URL with the same destination as daddr. If that also
            // fails, it shows a message.
            google.setOnClickListener((View v) -> {
                try {
                    dismissDialog("route-dialog", dialogCallback.getActivity());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + toLat + "," + toLng));
                    intent.setPackage("com.google.android.apps.maps");
                    dialogCallback.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    try {
                        dismissDialog("route-dialog", dialogCallback.getActivity());
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?f=d&daddr=" + toLat + "," + toLng));
                        dialogCallback.getActivity().startActivity(intent);
                    } catch (ActivityNotFoundException ex2) {
                        AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.software_not_found_txt),
                                dialogCallback.getActivity());
                    }

                }
            });

            // Same navigation URI, restricted to a different package. There is no web fallback, so
            // a missing app goes straight to the message.
            neshan.setOnClickListener((View v) -> {
                try {
                    dismissDialog("route-dialog", dialogCallback.getActivity());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + toLat + "," + toLng));
                    intent.setPackage("org.rajman.neshan.traffic.tehran.navigator");
                    dialogCallback.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.software_not_found_txt),
                            dialogCallback.getActivity());
                }

            });

            // Same pattern as neshan: the navigation URI with a fixed package, and a message when
            // that app is absent.
            balad.setOnClickListener((View v) -> {
                try {
                    dismissDialog("route-dialog", dialogCallback.getActivity());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + toLat + "," + toLng));
                    intent.setPackage("ir.balad");
                    dialogCallback.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.software_not_found_txt),
                            dialogCallback.getActivity());
                }

            });

            // Lets the system choose any handler for the navigation URI. resolveActivity checks
            // the plain intent, not the chooser, before launching.
            other.setOnClickListener((View v) -> {
                try {
                    dismissDialog("route-dialog", dialogCallback.getActivity());
                    String uri = "google.navigation:q=" + toLat + "," + toLng;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    Intent chooserIntent = Intent.createChooser(intent, AndroidUtilities.getString(R.string.tracking));
                    // If no installed app handles the URI, the message is shown and the chooser is
                    // not launched. The dialog has already been dismissed by then.
                    if (intent.resolveActivity(App.getInstance().getPackageManager()) != null) {
                        dialogCallback.getActivity().startActivity(chooserIntent);
                    } else {
                        AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.software_not_found_txt),
                                dialogCallback.getActivity());
                    }

                } catch (ActivityNotFoundException e) {
                    AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.software_not_found_txt),
                            dialogCallback.getActivity());
                }

            });


            ShowStackDialog("route-dialog", dialog,
                    dialogCallback.getActivity().isResumed(),
                    dialogCallback.getActivity());
        }
    }

    /**
     * Builds a TripInfoDialog the first time. Later calls refresh the registered one, but only
     * while it is showing.
     */
    public void ShowDeliveryDataDialog(DeliveryInfo info, String fare, boolean isCredit,
                                       DialogCallback dialogCallback) {
        if (!dialogExist("deliveryData")) {
            dismissDialog("deliveryData", dialogCallback.getActivity());
            TripInfoDialog dialog = new TripInfoDialog(dialogCallback.getActivity(),
                    info, fare, isCredit);
            ShowStackDialog("deliveryData", dialog, dialogCallback
                    .getActivity().isResumed(), dialogCallback.getActivity());
        } else {
            // If the registered dialog exists but is not showing, for example while it is still
            // queued, the new info, fare and isCredit are not applied and nothing is re-shown.
            TripInfoDialog dialog = (TripInfoDialog) dialogs.get("deliveryData");
            if (dialog.isShowing()) {
                dialog.refresh(dialogCallback.getActivity(),
                        info, fare, isCredit);
                ShowStackDialog("deliveryData", dialog, dialogCallback
                        .getActivity().isResumed(), dialogCallback.getActivity());
            }
        }
    }

    /**
     * Yes/no question, cancelable by back or outside touch. Both buttons dismiss before calling
     * onAccept or onCancel.
     */
    public void ShowFactorOpenQuestionDialog(DialogCallback dialogCallback) {
        dismissDialog("factor-question-dialog", dialogCallback.getActivity());
        BinaryDialog dialog = new BinaryDialog.BinaryDialogBuilder(dialogCallback.getActivity()
                , AndroidUtilities.getString(R.string.finish_travel_dialog_title)
                , AndroidUtilities.getString(R.string.finish_travel_dialog_msg))
                .setCancelable(true)
                .setTxtBtnCancel(AndroidUtilities.getString(R.string.no))
                .setTxtBtnOk(AndroidUtilities.getString(R.string.yes))
                .build();

        dialog.onNegativeBtnClickListener(view -> {
            dismissDialog("factor-question-dialog", dialogCallback.getActivity());
            dialogCallback.onCancel();
        });

        dialog.onPositiveBtnClickListener(view -> {
            dismissDialog("factor-question-dialog", dialogCallback.getActivity());
            dialogCallback.onAccept();
        });

        ShowStackDialog("factor-question-dialog", dialog,
                dialogCallback.getActivity().isResumed(),
                dialogCallback.getActivity());
    }

    /**
     * Non-cancelable prompt. Its tag is in noDismissTag, so a queued copy survives
     * clearStackedDialogs.
     */
    public void ShowGooglePlayServiceErrorDialog(DialogCallback dialogCallback) {
        dismissDialog("play-error-dialog", dialogCallback.getActivity());
        ShowStackDialog("play-error-dialog",
                new BinaryDialog.BinaryDialogBuilder(dialogCallback.getActivity(),
                        AndroidUtilities.getShowingAppName(),
                        AndroidUtilities.getString(R.string.play_update_dialog_msg))
                        .setTxtBtnOk(AndroidUtilities.getString(R.string.update))
                        .setTxtBtnCancel(AndroidUtilities.getString(R.string.item_exit_txt))
                        .onPositiveBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog("play-error-dialog", dialogCallback.getActivity());
                                dialogCallback.onAccept();
                            }
                        }).onNegativeBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The negative button finishes the activity without dismissing or
                        // reporting to the callback.
                        dialogCallback.getActivity().finish();
                    }
                }).setCancelable(false)
                        .build(), dialogCallback.getActivity().isResumed(), dialogCallback.getActivity());
    }

    /**
     * The stored GPS preference picks the form: two buttons when it is true, a single ok button
     * otherwise. Both forms are non-cancelable.
     */
    public void ShowGpsNotFoundDialog(DialogCallback dialogCallback) {
        if (checkActvityNotFinishing(dialogCallback.getActivity())) {
            dismissDialog("gps-dialog", dialogCallback.getActivity());
            if (App.getInstance().getPreferences().isGpsEnabled()) {
                BinaryDialog gpsDialog = new BinaryDialog.BinaryDialogBuilder(dialogCallback.getActivity(),
                        AndroidUtilities.getString(R.string.gps_dialog_title)
                        , AndroidUtilities.getString(R.string.gps_not_found))
                        .setCancelable(false)
                        .setTxtBtnCancel(AndroidUtilities.getString(R.string.noNow))
                        .setTxtBtnOk(AndroidUtilities.getString(R.string.ok)).build();

                // Only the negative button dismisses. The positive button reports onAccept and
                // leaves the dialog registered and visible.
                gpsDialog.onNegativeBtnClickListener((view) -> {
                    dismissDialog("gps-dialog", dialogCallback.getActivity());
                });

                gpsDialog.onPositiveBtnClickListener((view) -> {
                    if (dialogCallback != null) {
                        dialogCallback.onAccept();
                    }

                });
                ShowStackDialog("gps-dialog", gpsDialog,
                        dialogCallback.getActivity().isResumed(),
                        dialogCallback.getActivity());
            } else {
                // The single-button form never dismisses itself. It stays until a later
                // dismissDialog call on this tag.
                ShowStackDialog("gps-dialog", new AnnoncementDialog.AnnoncementDialogBuilder(dialogCallback.getActivity()
                        , AndroidUtilities.getString(R.string.gps_dialog_title)
                        , AndroidUtilities.getString(R.string.gps_not_found))
                        .setCancelable(false)
                        .setTxtBtn(AndroidUtilities.getString(R.string.ok))
                        .onAcceptBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialogCallback != null) {
                                    dialogCallback.onAccept();
                                }
                            }
                        }).build(), dialogCallback.getActivity().isResumed(), dialogCallback.getActivity());
            }
        }
    }

    /**
     * Cancelable yes/no prompt. Yes calls onAccept without dismissing, leaving that to the caller
     * or to the activity ending.
     */
    public void ShowLogOutDialog(DialogCallback dialogCallback) {
        dismissDialog("logout-dialog", dialogCallback.getActivity());
        BinaryDialog dialog = new BinaryDialog.BinaryDialogBuilder(dialogCallback.getActivity()
                , AndroidUtilities.getString(R.string.item_exit_txt)
                , AndroidUtilities.getString(R.string.logout_dialog_msg))
                .setCancelable(true)
                .setTxtBtnCancel(AndroidUtilities.getString(R.string.no))
                .setTxtBtnOk(AndroidUtilities.getString(R.string.yes))
                .build();

        dialog.onNegativeBtnClickListener(view -> {
            dismissDialog("logout-dialog", dialogCallback.getActivity());
        });

        dialog.onPositiveBtnClickListener(view -> {
            dialogCallback.onAccept();
        });

        ShowStackDialog("logout-dialog", dialog,
                dialogCallback.getActivity().isResumed(),
                dialogCallback.getActivity());
    }

    /**
     * Acts only when neededCredit is positive and no active trip is stored. A positive amount
     * during an active trip does nothing. Zero or a negative amount dismisses the dialog.
     */
    public void ShowNotSufficientCreditDialog(float neededCredit, DialogCallback dialogCallback) {
        if (neededCredit > 0) {
            if (App.getInstance().getPreferences().getActiveTrip() == null) {
                if (!dialogExist("notsufficientCredit")) {
                    dismissDialog("notsufficientCredit", dialogCallback.getActivity());
                    BinaryDialog dialog =
                            new BinaryDialog.BinaryDialogBuilder(dialogCallback.getActivity()
                                    , AndroidUtilities.getString(R.string.yourCreditLow),
                                    AndroidUtilities.getString(R.string.yourCreditLow1))
                                    .setTxtBtnOk(AndroidUtilities.getString(R.string.increaseCredit))
                                    .setTxtBtnCancel(AndroidUtilities.getString(R.string.tryAgain))
                                    .onPositiveBtnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The amount captured here is what onAccept receives.
                                            // For example, a first call with 20.5 passes 20.5.
                                            dialogCallback.onAccept(neededCredit);
                                        }
                                    })
                                    .onNegativeBtnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogCallback.onCancel();

                                        }
                                    }).setCancelable(true)
                                    .build();
                    ShowStackDialog("notsufficientCredit", dialog,
                            dialogCallback.getActivity().isResumed(),
                            dialogCallback.getActivity());

                } else {
                    // Reusing the dialog replaces only the positive listener. A later call with 30
                    // makes the button pass 30, while the negative listener keeps the callback
                    // from the first call.
                    BinaryDialog dialogbox = (BinaryDialog) dialogs.get("notsufficientCredit");
                    dialogbox.onPositiveBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogCallback.onAccept(neededCredit);
                        }
                    });
                    ShowStackDialog("notsufficientCredit", dialogbox,
                            dialogCallback.getActivity().isResumed(),
                            dialogCallback.getActivity());
                }

            }
        } else {
            dismissDialog("notsufficientCredit", dialogCallback.getActivity());
        }

    }

    /**
     * Cancelable single-button note showing the caller's text as it is; the button only dismisses.
     */
    public void ShowNoteDialog(String text, DialogCallback dialogCallback) {
        dismissDialog("note", dialogCallback.getActivity());
        ShowStackDialog("note", new AnnoncementDialog.AnnoncementDialogBuilder(dialogCallback.getActivity(),
                AndroidUtilities.getString(R.string.note), text).setTxtBtn(AndroidUtilities.getString(R.string.close))
                .onAcceptBtnClickListener((view) -> {
                    dismissDialog("note", dialogCallback.getActivity());
                }).setCancelable(true).build(), dialogCallback.getActivity().isResumed(), dialogCallback.getActivity());
    }

    /**
     * Confirmation whose text depends on cancelReason. answer is passed unchanged to onAccept. If
     * the activity is null or finishing, nothing is shown.
     */
    public void ShowQuestionDialog(String answer, int cancelReason, DialogCallback dialogCallback) {
        if (checkActvityNotFinishing(dialogCallback.getActivity())) {
            dismissDialog("question-dialog", dialogCallback.getActivity());

            String text = AndroidUtilities.getString(R.string.agree_dialog_description);

            String title = AndroidUtilities.getString(R.string.notice);
            String positiveButton = AndroidUtilities.getString(R.string.yes);
            String negativeButton = AndroidUtilities.getString(R.string.no);

            // For example, cancelReason 5 selects the reject text, 2 the cancel text, 4 the refuse
            // text, and any other value, such as 0 or 3, the default text.
            switch (cancelReason) {
                case 2:
                    text = AndroidUtilities.getString(R.string.cancel_travel_dialog_msg);
                    break;
                case 5:
                    text = AndroidUtilities.getString(R.string.reject_travel_dialog_msg);
                    break;
                case 4:
                    text = AndroidUtilities.getString(R.string.refuse_travel_dialog_msg);
                    break;
                default:
                    text = AndroidUtilities.getString(R.string.agree_dialog_description);
                    break;
            }

            BinaryDialog dialog = new BinaryDialog.BinaryDialogBuilder(dialogCallback.getActivity()
                    , title, text)
                    .setTxtBtnOk(positiveButton)
                    .setTxtBtnCancel(negativeButton).build();

            dialog.onPositiveBtnClickListener((View v) -> {
                dismissDialog("question-dialog", dialogCallback.getActivity());
                dialogCallback.onAccept(answer);
            });

            dialog.onNegativeBtnClickListener((View v) -> {
                dismissDialog("question-dialog", dialogCallback.getActivity());
                dialogCallback.onCancel();
            });

            ShowStackDialog("question-dialog", dialog,
                    dialogCallback.getActivity().isResumed(), dialogCallback.getActivity());
        }
    }

    // When the activity isn't resumed the dialog is queued and shown later by ShowStackedDialog.
    public void ShowStackDialog(String tag, CustomDialog dialog, Boolean resumed, BaseActivity activity) {
        // Installed before any show or queue, so every close path reaches removeDialogFromStack.
        // The timestamp the listener receives is compared there with the timeStamp field of
        // whichever dialog is registered under the tag at that moment.
        dialog.onCloseDialogListener(new DismissListener() {
            @Override
            public void onDismiss(long timeStamp) {
                removeDialogFromStack(tag, timeStamp, activity);
            }
        });
        // A dialog that is not resumed is registered in dialogs right away, so dialogExist and the
        // reuse branches find it while it is still queued.
        if (!resumed) {

            StackedDialogData dialogData = new StackedDialogData(tag, dialog);

            // Because entries are equal by tag, add would keep a stale pending entry for this tag.
            // Removing it first makes the new dialog the one that gets queued.
            removePendingDialog(tag);
            dialog_stack.add(dialogData);
            dialogs.put(tag, dialog);
        } else {
            // Also clears any pending entry for the tag, so a later ShowStackedDialog does not
            // show a dialog that this one replaced.
            removePendingDialog(tag);
            dialogs.put(tag, dialog);
            dialog.show();
        }
    }

    /**
     * Shows every queued dialog once the given state is at least RESUMED, and does nothing for
     * earlier states. Each entry leaves the pending set before it is shown. Any exception ends the
     * loop silently, leaving the remaining entries queued.
     */
    public void ShowStackedDialog(Lifecycle.State state) {
        try {
            if (dialog_stack != null && state.isAtLeast(Lifecycle.State.RESUMED)) {
                // Iterates over a copy because removePendingDialog removes from dialog_stack
                // during the loop.
                for (StackedDialogData stackedDialogData : new ArrayList<>(dialog_stack)) {
                    removePendingDialog(stackedDialogData.tag);
                    if (stackedDialogData.dialog != null) {
                        stackedDialogData.dialog.show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Operator precedence makes this (not delivery mode AND type equals "delivery", ignoring case)
     * OR type contains "truck". For example, in delivery mode, "delivery" is skipped but "truck_x"
     * is shown. The "truck" check is case-sensitive.
     */
    public void ShowTaxiConfirmedDialog(String message, String type, DialogCallback dialogCallback) {
        if (!App.getInstance().getPreferences().isDeliveryMode() && type.equalsIgnoreCase("delivery")
                || type.contains("truck")) {
            if (!dialogExist("delivery-confirm-dialog")) {
                dismissDialog("delivery-confirm-dialog", dialogCallback.getActivity());
                ShowStackDialog("delivery-confirm-dialog", new AnnoncementDialog.
                        AnnoncementDialogBuilder(dialogCallback.getActivity(),
                        AndroidUtilities.getShowingAppName(), message)
                        .onAcceptBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog("delivery-confirm-dialog", dialogCallback.getActivity());
                                if (dialogCallback != null) {
                                    dialogCallback.onAccept();
                                }
                            }
                        })
                        .build(), dialogCallback.getActivity().isResumed(), dialogCallback.getActivity());
            } else {
                // Relies on the registered entry being an AnnoncementDialog; only its message is
                // updated before it is shown again.
                AnnoncementDialog dialog = (AnnoncementDialog) dialogs.get("delivery-confirm-dialog");
                dialog.setMessage(message);
                ShowStackDialog("delivery-confirm-dialog", dialog,
                        dialogCallback.getActivity().isResumed(), dialogCallback.getActivity());
            }
            // The confirmed flag is set whenever the condition holds, for a new dialog and for a
            // reused one alike.
            App.getInstance().getPreferences().setDeliveryConfirmed(true);
        }
    }

    /**
     * False for a null activity. Because dismissDialog checks this, dialogs tied to a finishing
     * activity are not dismissed or unregistered through it.
     */
    public boolean checkActvityNotFinishing(BaseActivity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * Drops queued dialogs except those whose tags are in noDismissTag. The dialogs map is left
     * untouched, so dialogExist stays true for the dropped tags. Any exception is swallowed.
     */
    public void clearStackedDialogs() {
        try {
            for (Iterator<StackedDialogData> iterator = dialog_stack.iterator(); iterator.hasNext(); ) {
                StackedDialogData dialogData = iterator.next();
                if (!noDismissTag.contains(dialogData.tag)) {
                    // iterator.remove lets entries be removed from the set while the loop is
                    // walking it.
                    iterator.remove();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when the key is present and mapped to a non-null dialog.
     */
    public boolean dialogExist(String tag) {
        return (dialogs.containsKey(tag) && dialogs.get(tag) != null);
    }

    /**
     * Empties the pending set, then dismisses each registered dialog. If the activity is null or
     * finishing, dismissDialog skips every key, so the map entries remain. Any exception is
     * swallowed.
     */
    public void dismissAllDialogs(BaseActivity activity) {
        try {
            if (dialog_stack != null) {
                for (StackedDialogData stackedDialogData : new ArrayList<>(dialog_stack)) {
                    dialog_stack.remove(stackedDialogData);
                }
            }
            if (dialogs != null) {
                // Copies the keys because dismissDialog removes entries from the map during the
                // loop.
                for (String key : new ArrayList<>(dialogs.keySet())) {
                    dismissDialog(key, activity);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the tag is unregistered or the activity is null or finishing. Otherwise it
     * drops any pending copy, dismisses the dialog and unregisters the tag. Any exception is
     * swallowed.
     */
    public void dismissDialog(String key, BaseActivity activity) {
        try {
            if (dialogExist(key) && checkActvityNotFinishing(activity)) {
                removePendingDialog(key);
                dialogs.get(key).dismiss();
                dialogs.remove(key);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Unregisters the tag only when the closing dialog's timestamp equals that of the registered
     * dialog. For example, if A with timestamp 100 was replaced by B with 200, A closing with 100
     * leaves B in place.
     */
    public void removeDialogFromStack(String key, long timeStamp, BaseActivity activity) {
        try {
            if (dialogExist(key)) {
                if (dialogs.get(key).timeStamp == timeStamp && checkActvityNotFinishing(activity)) {
                    dialogs.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Matches tags ignoring case, unlike StackedDialogData.equals, which compares exactly. Removal
     * happens inside the for-each loop, and any exception it raises is swallowed.
     */
    public void removePendingDialog(String tag) {
        try {
            if (dialog_stack != null) {
                for (StackedDialogData stackedDialogData : dialog_stack) {
                    if (stackedDialogData.tag.equalsIgnoreCase(tag)) {
                        dialog_stack.remove(stackedDialogData);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Non-cancelable confirmation with accept and cancel labels. Both buttons dismiss before
     * calling the callback.
     */
    public void showAreYouSureDialog(DialogCallback callback) {

        this.dismissDialog("are-u-sure", callback.getActivity());

        BinaryDialog dialogOnlyMsg = new BinaryDialog.BinaryDialogBuilder(callback.getActivity()
                , AndroidUtilities.getString(R.string.notice), AndroidUtilities.getString(R.string.agree_dialog_description))
                .setCancelable(false)
                .setTxtBtnOk(AndroidUtilities.getString(R.string.accept))
                .setTxtBtnCancel(AndroidUtilities.getString(R.string.cancel2))
                .build();

        dialogOnlyMsg.onNegativeBtnClickListener((view) -> {
            this.dismissDialog("are-u-sure", callback.getActivity());
            callback.onCancel();
        });

        dialogOnlyMsg.onPositiveBtnClickListener((view) -> {
            this.dismissDialog("are-u-sure", callback.getActivity());

            callback.onAccept();
        });

        this.ShowStackDialog("are-u-sure", dialogOnlyMsg, callback.getActivity().isResumed(), callback.getActivity());
    }

    /**
     * btn1 labels the negative button and btn2 the positive one. Neither button dismisses, so the
     * caller closes the dialog with dismissDialog(tag, activity). Back or an outside touch can
     * also close it.
     */
    public void showBinaryDialog(String tag,
                                 String title,
                                 String message,
                                 String btn1,
                                 String btn2,
                                 DialogCallback callback) {
        this.dismissDialog(tag, callback.getActivity());

        BinaryDialog dialogOnlyMsg = new BinaryDialog.BinaryDialogBuilder(callback.getActivity()
                , title, message)
                .setCancelable(true)
                .setTxtBtnOk(btn2)
                .setTxtBtnCancel(btn1)
                .build();

        dialogOnlyMsg.onNegativeBtnClickListener((view) -> {
            callback.onCancel();
        });

        dialogOnlyMsg.onPositiveBtnClickListener((view) -> {
            callback.onAccept();
        });

        this.ShowStackDialog(tag, dialogOnlyMsg, callback.getActivity().isResumed(), callback.getActivity());
    }

    /**
     * Tries a waze deep link first, then a web live map that also carries the origin, then a
     * message when neither opens. The dialog under tag is dismissed before each attempt.
     */
    private void navigateWithWaze(String tag, DialogCallback dialogCallback,
                                  final double toLat, final double toLng,
                                  final double fromLat, final double fromLng,
                                  View v) {
        try {
            dismissDialog(tag, dialogCallback.getActivity());
            // For toLat 35.7 and toLng 51.4 the ll parameter reads "35.7,51.4", with zoom 17 and
            // navigate=yes appended.
            String uri = "https://waze.com/ul?ll="
                    + toLat + "," + toLng
                    + "&z=17&navigate=yes";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            dialogCallback.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                dismissDialog(tag, dialogCallback.getActivity());
                // The fallback URL needs both points, which is why the origin coordinates travel
                // through these methods.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("https://www.waze.com/en/livemap?" +
                                "zoom=17" +
                                "&from_lat=" + fromLat + "&from_lon=" + fromLng +
                                "&to_lat=" + toLat + "&to_lon=" + toLng +
                                "&at_req=0" +
                                "&at_text=Now"));
                dialogCallback.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.software_not_found_txt),
                        dialogCallback.getActivity());
            }
        }
    }

    /**
     * Static entry point that forwards to the private navigateWithWaze on the given builder. It
     * keeps the argument order of destination before origin.
     */
    public static void showWazeRoute(DialogsBuilder2 builder, String tag, DialogCallback dialogCallback, final double toLat, final double toLng, final double fromLat, final double fromLng, View v) {
        builder.navigateWithWaze(tag, dialogCallback, toLat, toLng, fromLat, fromLng, v);
    }


}
