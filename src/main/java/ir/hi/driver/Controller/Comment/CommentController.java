/*
 * Runs the post-trip rating screen, where the user picks a star count from 1 to 5, sees the
 * comment options listed for that count, types a note and sends it. onViewBound gets a presenter
 * through DaggerCommentComponent, and inflateView binds the views and shows the spinner. On
 * PUSH_ENTER, onChangeEnded resets the rating, fills the header, loads the list and wires the
 * clicks. loadComments fetches the comments, sortCommentsByStar splits them into five buckets, and
 * the rating listener swaps in the bucket for the chosen star. sendComment sends the rating, the
 * text and the ids the current adapter reports, and on success hands control back through
 * onCommentFinished.
 */
package ir.hi.driver.Controller.Comment;

import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CommentAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;

import io.sentry.Sentry;

import ir.hi.driver.Arch.base.PresenterController;
import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.CommentDialogModel;
import ir.hi.driver.models.CommentInfoModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.BoldEditText;
import ir.hi.driver.utils.Components.RadialProgressView;
import ir.hi.driver.utils.CustomDynamicButton;
import ir.hi.driver.utils.ErrorLogger;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.utils.SpacingItemDecoration;

import java.util.ArrayList;

import api.ApiCallback;
import mvp.CommentMvpPresenter;
import views.CommentView;

public class CommentController extends PresenterController<MainActivity, CommentMvpPresenter> implements CommentView {
    /**
     * commentInfo comes in here or through bindCommentInfo; sendComment reads its travel id and
     * isDeliveryOrTruck reads its service type.
     */
    public CommentController(CommentInfoModel commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * commentInfo stays null until bindCommentInfo is called with a model.
     */
    public CommentController() {
    }

    /**
     * The ten bound views below are set by CommentController_ViewBinding when inflateView binds,
     * and set back to null on unbind, which is why most uses check them for null first.
     */
    @BindView(R.id.comment_layout_list)
    RecyclerView comment_layout_list;
    @BindView(R.id.comment_layout_ratingbar_btn)
    AppCompatRatingBar comment_layout_ratingbar_btn;
    @BindView(R.id.comment_layout_input)
    BoldEditText comment_layout_input;
    @BindView(R.id.comment_layout_send_comment_btn)
    CustomDynamicButton comment_layout_send_comment_btn;
    @BindView(R.id.relative_network)
    LinearLayout relative_network;
    @BindView(R.id.comment_layout_passenger_name)
    BoldTextView comment_layout_passenger_name;
    @BindView(R.id.car_type_dialog_type_comment_txt)
    BoldTextView car_type_dialog_type_comment_txt;
    @BindView(R.id.closeBtn)
    AppCompatImageView closeBtn;
    @BindView(R.id.listLoading)
    RadialProgressView listLoading;
    @BindView(R.id.scroll_layout)
    ScrollView scroll_layout;

    /**
     * Holds the list for the star count chosen last. sendComment reads ids from it, so while it is
     * null (no star chosen) the send carries empty id arrays.
     */
    CommentAdapter adapter = null;
    /**
     * There is one bucket for each star value from 1 to 5, each holding CommentDialogModel items.
     * Every sortCommentsByStar call swaps in new lists rather than clearing these.
     */
    ArrayList star1Comments = new ArrayList();
    ArrayList star2Comments = new ArrayList();
    ArrayList star3Comments = new ArrayList();
    ArrayList star4Comments = new ArrayList();
    ArrayList star5Comments = new ArrayList();

    /**
     * The two arrays are rebuilt on each send as parallel arrays, so index i in each comes from
     * the same adapter position.
     */
    JsonArray optionIds;
    JsonArray itemIds;
    /**
     * Set in inflateView; setSendButtonLoading and setOnClickListeners treat a non-null value as a
     * sign that the view exists.
     */
    View rootView;


    CommentInfoModel commentInfo = null;

    private void sendComment() {
        // Without an injected presenter the call returns quietly and sends nothing.
        if (getPresenter() == null) {
            return;
        }
        // When offline, the spinner stops and the no-connection message shows, and no request is
        // made.
        if (!App.getInstance().getHelper().isConnected()) {
            try {
                setSendButtonLoading(false);
                showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
            } catch (Exception ignored) {
            }
            return;
        }
        // The arrays are created anew so that ids from an earlier send don't pile up.
        optionIds = new JsonArray();
        itemIds = new JsonArray();
        if (adapter != null) {
            if (adapter.getOptions() != null) {
                // The loop count comes from getOptions().size() and getItemIds() is read at the
                // same index, so the item id list must be at least as long as the options list.
                for (int i = 0; i < adapter.getOptions().size(); i++) {
                    itemIds.add(adapter.getItemIds().get(i).toString());
                    optionIds.add(adapter.getOptions().get(i).toString());

                }
            }
        }

        // The button spinner starts here; both callbacks below turn it off.
        setSendButtonLoading(true);
        // The rating is cut to an int, so 4.5 becomes 4, and a zero rating is sent as 1.
        getPresenter().sendComment(commentInfo.getTravelId(), itemIds, optionIds,
                comment_layout_input.getText().toString(),
                (int) comment_layout_ratingbar_btn.getRating() != 0 ? (int) comment_layout_ratingbar_btn.getRating() : 1, new ApiCallback() {
                    @Override
                    public void onSuccess(Object... args) {
                        // Any exception from the UI updates in either callback is swallowed. On
                        // success the parent activity is told the comment step is done.
                        try {
                            setSendButtonLoading(false);
                            if (getParentActivity() != null)
                                getParentActivity().onCommentFinished();
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(String error) {
                        try {
                            setSendButtonLoading(false);
                            showMessage(error);
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    private boolean isDeliveryOrTruck() {
        // Exactly "delivery" matches, and so does any type containing "truck", e.g. "heavy_truck";
        // every other type gets the passenger wording.
        return commentInfo.getServiceType().equals("delivery") || commentInfo.getServiceType().contains("truck");
    }

    private void onNetworkRetryClick(View view) {
        // The retry tap on the network error panel runs the whole load again.
        loadComments();
    }

    /**
     * Parses the array with GsonParser, resets all five buckets and files each model by getStar. A
     * star outside 1 to 5 (for example 0) is dropped. If parsing or sorting throws, the exception
     * is swallowed and neither callback is called.
     */
    public void sortCommentsByStar(JsonArray jsonArray, ApiCallback apiCallback) {
        try {
            ArrayList<CommentDialogModel> comments = GsonParser.parseCommentDialogList(jsonArray.toString());

            star1Comments = new ArrayList();
            star2Comments = new ArrayList();
            star3Comments = new ArrayList();
            star4Comments = new ArrayList();
            star5Comments = new ArrayList();
            for (int i = 0; i < comments.size(); i++) {
                CommentDialogModel model = comments.get(i);
                if (model.getStar() == 1) {
                    try {
                        model.setId(model.getId());
                        model.setText(model.getText());
                        model.setDate(model.getDate());
                        model.setTime(model.getTime());
                    } catch (JsonParseException e) {
                    }
                    star1Comments.add(model);
                } else if (model.getStar() == 2) {
                    try {
                        model.setId(model.getId());
                        model.setText(model.getText());
                        model.setDate(model.getDate());
                        model.setTime(model.getTime());
                    } catch (JsonParseException e) {
                    }
                    star2Comments.add(model);
                } else if (model.getStar() == 3) {
                    try {
                        model.setId(model.getId());
                        model.setText(model.getText());
                        model.setDate(model.getDate());
                        model.setTime(model.getTime());
                    } catch (JsonParseException e) {
                    }
                    star3Comments.add(model);
                } else if (model.getStar() == 4) {
                    try {
                        model.setId(model.getId());
                        model.setText(model.getText());
                        model.setDate(model.getDate());
                        model.setTime(model.getTime());
                    } catch (JsonParseException e) {
                    }
                    star4Comments.add(model);
                } else if (model.getStar() == 5) {
                    try {
                        model.setId(model.getId());
                        model.setText(model.getText());
                        model.setDate(model.getDate());
                        model.setTime(model.getTime());
                    } catch (JsonParseException e) {
                    }
                    star5Comments.add(model);
                }
            }
            // Success is reported only after every model has been filed, with no arguments.
            apiCallback.onSuccess();
        } catch (Exception e) {

        }
    }

    public void setSendButtonLoading(boolean load) {
        try {
            // The button field is null after unbind, so late calls from network callbacks do
            // nothing.
            if (rootView != null && comment_layout_send_comment_btn != null) {
                comment_layout_send_comment_btn.setLoading(load);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the model, then formats the passengerWithPlace string with the user name from
     * preferences. The text prompt depends on the service type. Any failure, such as a missing
     * view, leaves the header unchanged.
     */
    public void bindCommentInfo(CommentInfoModel commentInfo) {
        this.commentInfo = commentInfo;
        try {
            SpannableString str = new SpannableString(String.format(AndroidUtilities.getString(R.string.passengerWithPlace), App.getInstance().getPreferences().getUserName()));
            // The tint covers the first N characters, where N is the length of the passenger
            // string; if that text has 6 characters, indexes 0 to 5 get textLightColor. This
            // relies on the formatted text starting with that word.
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getParentActivity(), R.color.textLightColor)), 0, AndroidUtilities.getString(R.string.passenger).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            comment_layout_passenger_name.setText(str);

            car_type_dialog_type_comment_txt.setText(AndroidUtilities.getString(isDeliveryOrTruck() ? R.string.yourRateToServic : R.string.yourRateToPassenger));
        } catch (Exception e) {

        }

    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot is false so that the container is not given the view here.
        rootView = inflater.inflate(R.layout.comment_layout, container, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the window must draw the system bar backgrounds for
            // setStatusBarColor to take effect.
            getParentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getParentActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColor));
        }
        // ButterKnife fills the @BindView fields, and the unbinder is passed to the base class.
        setUnBinder(ButterKnife.bind(this, rootView));
        // The screen opens with only the spinner visible until loadComments shows content or the
        // error panel.
        showLoading(true);
        return rootView;
    }

    /**
     * This runs on every rating change against the same RecyclerView, so each step has to be safe
     * to repeat.
     */
    public void setupRecyclerView(RecyclerView recyclerView) {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getParentActivity());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(null);
            // The count check keeps the 5dp spacing from being added again on each star change.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new SpacingItemDecoration(getParentActivity(), 0, 0, 0, AndroidUtilities.dp(5)));

        } catch (Exception e) {

        }
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
    }

    /**
     * Offline shows the error panel at once without a request. With no presenter nothing is
     * requested and the spinner stays up.
     */
    public void loadComments() {
        if (!App.getInstance().getHelper().isConnected()) {
            showNetworkError();
            return;
        }
        showLoading(true);
        if (getPresenter() != null) {
            getPresenter().getCommentList(new ApiCallback() {
                @Override
                public void onSuccess(Object... args) {
                    // The spinner and error panel are hidden before sorting, and the content is
                    // shown only once sorting succeeds.
                    showLoading(false);
                    if (relative_network != null)
                        relative_network.setVisibility(View.GONE);
                    // The first callback argument is cast to a JsonArray and holds the raw comment
                    // list.
                    sortCommentsByStar((JsonArray) args[0], new ApiCallback() {
                        @Override
                        public void onError(String message) {
                            showNetworkError();
                        }

                        @Override
                        public void onSuccess(Object... args) {
                            try {
                                showContent();
                                // The listener is set only after the buckets are filled, and each
                                // reload replaces it.
                                if (comment_layout_ratingbar_btn != null)
                                    comment_layout_ratingbar_btn.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                        @Override
                                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                                            // The old adapter is dropped first, and adapter is
                                            // reset to null. A rating that matches no case, such
                                            // as the 0 set in onChangeEnded, leaves the list
                                            // empty. A value like 3.5 is cut to 3.
                                            comment_layout_list.setAdapter(null);
                                            int rate = (int) rating;
                                            adapter = null;
                                            switch (rate) {
                                                case 1:
                                                    if (star1Comments != null)
                                                        adapter = new CommentAdapter(star1Comments, rate, getParentActivity().getResources());
                                                    break;
                                                case 2:
                                                    if (star2Comments != null)
                                                        adapter = new CommentAdapter(star2Comments, rate, getParentActivity().getResources());
                                                    break;
                                                case 3:
                                                    if (star3Comments != null)
                                                        adapter = new CommentAdapter(star3Comments, rate, getParentActivity().getResources());
                                                    break;
                                                case 4:
                                                    if (star4Comments != null)
                                                        adapter = new CommentAdapter(star4Comments, rate, getParentActivity().getResources());
                                                    break;
                                                case 5:
                                                    if (star5Comments != null)
                                                        adapter = new CommentAdapter(star5Comments, rate, getParentActivity().getResources());
                                                    break;
                                                default:
                                                    break;

                                            }
                                            if (adapter != null) {
                                                setupRecyclerView(comment_layout_list);
                                                comment_layout_list.setAdapter(adapter);
                                            }

                                        }
                                    });
                            } catch (Exception ex) {
                                showNetworkError();
                                // A failure while showing the content shows the error panel and is
                                // recorded in both ErrorLogger and Sentry.
                                ErrorLogger.log(CommentController.class.getSimpleName(), "getCommentList", ex);
                                Sentry.captureException(ex, "getCommentList");
                            }

                        }
                    });
                }

                @Override
                public void onError(String message) {
                    showNetworkError();
                }
            });
        }
    }

    @Override
    protected void onChangeEnded(@NonNull ControllerChangeHandler changeHandler, @NonNull ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // Setup runs only when this controller is pushed on. The rating is reset first so that an
        // earlier choice does not carry over, and if a listener from an earlier load exists, the
        // reset also clears the list.
        if (changeType == ControllerChangeType.PUSH_ENTER) {
            if (comment_layout_ratingbar_btn != null)
                comment_layout_ratingbar_btn.setRating(0);
            bindCommentInfo(commentInfo);
            loadComments();
            setOnClickListeners();
        }
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);
    }


    @Override
    protected void onViewBound(@NonNull View view) {
        // The presenter is injected here, before onChangeEnded calls anything that uses
        // getPresenter.
        injectDependencies();
    }

    public void injectDependencies() {
        // Each call builds a new component, so a new presenter is created from CommentModule(this)
        // and the app component's session.
        DaggerCommentComponent.builder()
                .commentModule(new CommentModule(this))
                .appComponent(App.getAppFromActivity(getParentActivity()).appComponent)
                .build()
                .inject(this);
    }


    @Override
    public void setOnClickListeners() {
        if (rootView != null) {
            if (comment_layout_send_comment_btn != null)
                comment_layout_send_comment_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (App.getInstance().getHelper().isConnected()) {
                            if ((int) comment_layout_ratingbar_btn.getRating() == 0) {
                                if (getParentActivity() != null) {
                                    getParentActivity().onCommentFinished();
                                }
                            } else
                                sendComment();
                        } else
                            showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
                    }
                });
            if (closeBtn != null)
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getParentActivity().onCommentFinished();
                    }
                });
            if (relative_network != null)
                relative_network.setOnClickListener(this::onNetworkRetryClick);
        }
    }

    @Override
    public void showLoading(boolean loading) {
        try {
            if (loading) {
                listLoading.setVisibility(View.VISIBLE);
                if (relative_network != null)
                    relative_network.setVisibility(View.GONE);
                if (scroll_layout != null)
                    scroll_layout.setVisibility(View.GONE);
            } else {
                listLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the retry panel in place of the content and stops the spinner.
     */
    public void showNetworkError() {
        try {
            if (relative_network != null)
                relative_network.setVisibility(View.VISIBLE);
            if (scroll_layout != null)
                scroll_layout.setVisibility(View.GONE);
            showLoading(false);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the comment area, hides the retry panel and stops the spinner.
     */
    public void showContent() {
        try {
            if (relative_network != null)
                relative_network.setVisibility(View.GONE);
            if (scroll_layout != null)
                scroll_layout.setVisibility(View.VISIBLE);
            showLoading(false);
        } catch (Exception e) {

        }
    }


}
