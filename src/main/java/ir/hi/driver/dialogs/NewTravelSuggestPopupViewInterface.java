/*
 * A non-cancelable bottom sheet that pages through one or more suggested travels in a ViewPager2
 * and lets the driver accept one. Travels come in through the constructor, setTravels,
 * updateTravel, removeTravelAt and sticky "hurry_up_request" EventBus events. Actions go out
 * through TravelActionListener (accept, select, reset) and the SuggestRemovalHandler callback. The
 * adapter calls back into this dialog, for example onTravelAccepted, which stores the accepted
 * page's binding so setLoadingState can toggle that page's button. EventBus registration happens
 * in onCreate and is undone in onDismiss.
 */
package ir.hi.driver.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import app.adapters.TravelSuggestAdapter;
import app.viewbinding.NewTravelSuggestItemBinding;
import app.viewbinding.NewTravelSuggestPopupBinding;

import ir.hi.driver.utils.CountdownTimer;
import ir.hi.driver.utils.GsonParser;
import ir.hi.driver.utils.ServiceRequest;
import ir.hi.driver.utils.TravelModel;

import java.util.ArrayList;

import listeners.SuggestRemovalHandler;
import listeners.TravelActionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class NewTravelSuggestPopupViewInterface extends BottomSheetDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener, LifecycleObserver, SuggestRemovalHandler {
    public Picasso picasso;
    public TravelSuggestAdapter travelAdapter;
    /**
     * The binding of the page whose accept button was pressed. It is set in onTravelAccepted and
     * read by setLoadingState.
     */
    NewTravelSuggestItemBinding travelHolder;
    public ArrayList<TravelModel> travels;
    public TravelModel selectedTravel;
    public TravelModel acceptedTravel;
    NewTravelSuggestPopupBinding binding;
    /**
     * The root height plus 50 px, measured after the first layout. It is 0 until then and is sent
     * with each page selection.
     */
    public int contentHeight = 0;
    TravelActionListener listener;
    SuggestRemovalHandler travelCallback;
    private CountdownTimer countDownTimer;
    private HeightListener heightListener;
    private View rootView;

    /**
     * The listener is cast to Context for the superclass, so it must be a Context such as an
     * activity.
     */
    public NewTravelSuggestPopupViewInterface(@NonNull TravelActionListener context, Picasso picasso, @StyleRes int themeResId, ArrayList<TravelModel> item, HeightListener heightListener, SuggestRemovalHandler travelCallback) {
        super((Context) context, themeResId);
        this.listener = context;
        this.picasso = picasso;
        this.heightListener = heightListener;
        this.travels = item;
        this.travelCallback = travelCallback;

    }

    private void updateHeight() {
        rootView.getHeight();
        // Example: a root height of 800 px reports 850 px to heightListener and stores the same
        // value in contentHeight.
        heightListener.onHeightChanged(rootView.getHeight() + 50);
        contentHeight = rootView.getHeight() + 50;
    }

    @Override
    public void onTimerTick(int ticks) {


    }

    @Override
    public void onTravelPageSelected(TravelModel item, int pos) {
        travelCallback.onTravelPageSelected(item, pos);
    }

    @Override
    public void cancel() {
        try {

            // Stops any countdown before the sheet is cancelled. Errors are ignored so cancel
            // always proceeds.
            dismissTimer();
        } catch (Exception e) {

        }

        super.cancel();
    }

    public void removeTravelAt(int position) {
        travelAdapter.removeItem(position);
    }

    public void setTravels(ArrayList<TravelModel> items) {
        travels = new ArrayList<>();
        // Keeps the caller's list itself, shared with the adapter. onPageSelected indexes into it,
        // so it must stay in step with the adapter's items.
        travels = items;
        // The swipe hint is shown only when there is more than one travel to page through.
        if (items.size() > 1) {
            binding.animSwipe.setVisibility(View.VISIBLE);
        } else {
            binding.animSwipe.setVisibility(View.GONE);
        }
        travelAdapter.setSuggestions(travels);
    }

    public void setLoadingState(boolean state) {
        try {
            // False re-enables paging and restores the accept text. True only swaps in the
            // spinner; paging is locked by onTravelAccepted.
            if (!state) {
                binding.viewPager.setUserInputEnabled(true);
                if (travelHolder.newTravelSuggestPopupOkBtnTxt != null) {
                    travelHolder.newTravelSuggestPopupOkBtnTxt.setVisibility(View.VISIBLE);
                }
                if (travelHolder.newTravelSuggestPopupOkBtnLoading != null) {
                    travelHolder.newTravelSuggestPopupOkBtnLoading.setVisibility(View.GONE);
                }
            } else {
                if (travelHolder.newTravelSuggestPopupOkBtnTxt != null) {
                    travelHolder.newTravelSuggestPopupOkBtnTxt.setVisibility(View.GONE);
                }
                if (travelHolder.newTravelSuggestPopupOkBtnLoading != null) {
                    travelHolder.newTravelSuggestPopupOkBtnLoading.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }

    }

    public void dismissTimer() {
        try {

            // Calling this when no timer is held does nothing, so it can run from several teardown
            // paths.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {

        }

    }


    public void updateTravel(TravelModel item) {
        travelAdapter.bindDetails(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the sheet appear over the lock screen, wake the display and keep it on while a
        // suggestion is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        binding = NewTravelSuggestPopupBinding.inflate(getLayoutInflater());
        rootView = binding.getRoot();
        setContentView(rootView);
        // Posting defers updateHeight until after layout, when getHeight returns the measured size
        // instead of 0.
        rootView.post(() -> {
            updateHeight();
        });
        // Back presses and outside taps do not close the sheet; the close button goes through
        // listener.resetTravelState instead.
        setCancelable(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        BottomSheetBehavior.from((View) rootView.getParent());
        setOnShowListener(this);
        setOnDismissListener(this);
        // The dialog passes itself as the adapter's SuggestRemovalHandler, so accept and page
        // events come back to it.
        travelAdapter = new TravelSuggestAdapter(listener, picasso, travels, heightListener, this);
        // Must run after both binding and travelAdapter are assigned, since setTravels uses each.
        setTravels(travels);
        binding.viewPager.setAdapter(travelAdapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Relies on travels matching the adapter's order, which setTravels keeps by
                // sharing the same list.
                selectedTravel = travels.get(position);

                onTravelPageSelected(selectedTravel, position);
                listener.onSuggestedTravelSelected(selectedTravel, contentHeight);
            }
        });
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only asks the host to reset. Dismissing the sheet is left to the host.
                listener.resetTravelState();
            }
        });
        // Side padding lets the neighbouring pages peek in at the edges
        RecyclerView rv = (RecyclerView) binding.viewPager.getChildAt(0);
        // 40 raw pixels on each side. With clipToPadding off, items draw into that padding.
        rv.setPadding(40, 0, 40, 0);
        rv.setClipToPadding(false);
        // EventBus throws when the same subscriber registers twice, so this check keeps a second
        // onCreate pass from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            (EventBus.getDefault()).register(this);
        }

    }

    /**
     * Called on ON_DESTROY of a Lifecycle this object observes. Clearing listener makes
     * onTravelAccepted ignore later accepts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        try {

            listener = null;
            dismissTimer();
        } catch (Exception e) {

        }

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }

    /**
     * Resets the accept button, detaches both dialog listeners and, outside the try, unregisters
     * from EventBus.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        try {
            dismissTimer();
            setLoadingState(false);
            setOnShowListener(null);
            setOnDismissListener(null);
        } catch (Exception e) {

        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onStop() {
        try {
            dismissTimer();
        } catch (Exception e) {

        }
        super.onStop();

    }

    /**
     * Sticky, so the latest posted ServiceRequest is delivered right after registration as well as
     * on later posts. It is always handled on the main thread. Tags other than "hurry_up_request"
     * are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest message) {

        switch (message.tag) {

            case "hurry_up_request":

                try {
                    String id = message.jsonPayload.getString("travel_id");
                    for (int i = 0; i < travels.size(); i++) {
                        // Ids match case-insensitively. Each matching position gets freshly parsed
                        // travel_data; a JSON error skips the whole update.
                        if (travels.get(i).id.equalsIgnoreCase(id)) {
                            TravelModel item = GsonParser.fromJsonObject(message.jsonPayload.getJSONObject("travel_data"), TravelModel.class);
                            travelAdapter.updateItem(item, i);
                        }
                    }

                } catch (JSONException e) {

                }

                break;
        }

    }

    /**
     * Ignored when listener is null. Otherwise it asks the host to accept, stores the page binding
     * and locks paging until setLoadingState(false) unlocks it.
     */
    @Override
    public void onTravelAccepted(NewTravelSuggestItemBinding item, TravelModel travel) {
        if (listener != null) {
            listener.acceptTravel(travel);
            travelHolder = item;
            setLoadingState(true);
            acceptedTravel = travel;
            binding.viewPager.setUserInputEnabled(false);
        }
    }

    /**
     * Receives the sheet content height in pixels, both from updateHeight and from the adapter.
     */
    public interface HeightListener {
        void onHeightChanged(int heightPx);
    }


}
