/*
 * Shows the travel suggestions offered to the driver, held in an AsyncListDiffer, with one card
 * per travel showing addresses, cost, service type, a nested options strip and buttons that ask
 * the listener to refuse, route or zoom. Each card runs a countdown from the travel's accept
 * timeout and asks the listener to remove the travel when it ends. The accept button works by
 * press and hold: a down event starts a 3-second timer and shrinks the shadow view, and if the
 * press lasts, the removal handler is told of the acceptance; lifting the finger or moving away
 * restores the width. Press state, animators, the press timer, the last bound holder and the card
 * offset are adapter-wide fields shared by all cards.
 */
package app.adapters;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.SuggestRemovalHandler;
import listeners.TravelActionListener;
import app.viewbinding.NewTravelSuggestItemBinding;
import com.squareup.picasso.Picasso;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.R;
import ir.hi.driver.dialogs.NewTravelSuggestPopupViewInterface;
import ir.hi.driver.utils.CountdownTimer;
import ir.hi.driver.utils.SpacingItemDecoration;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.TravelModel;

import java.util.ArrayList;

public class TravelSuggestAdapter extends RecyclerView.Adapter<TravelSuggestAdapter.TravelSuggestViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder; it stays null until the first holder is
     * created.
     */
    Context context;
    /**
     * متغیر {@link #listener} مسئولیت اطلاعات رخداد های مربوط به انتخاب آیتم ها در لیست و درخواست مسیر یابی  را به
     * کلاس  فعالیت مربوط به خود ارسال می کند.
     * <p>
     * متد هایی که توسط این متغییر مدیریت می شوند:
     * 1- {@link TravelActionListener#onRefuse}
     * 2- {@link TravelActionListener#onRouteRequested}
     * 3- {@link TravelActionListener#onZoomRequested}
     * 4- {@link TravelActionListener#removeSuggestedTravel}
     */

    TravelActionListener listener;
    /**
     * متغییر {@link #picasso} برای نمایش آیکون های دارای آدرس web
     */
    public Picasso picasso;
    /**
     * متغییر {@link #optionsAdapter} برای نمایش لیست ویژگی های  موجود در یک سفر استفاده می شود.
     *
     * @see TravelOptionsAdapter
     */
    public TravelOptionsAdapter optionsAdapter;
    /**
     * ارتفاع آیتم به علاوه ۱۰، که همراه درخواست های بزرگنمایی و مسیر یابی ارسال می شود.
     */
    int offset = 0;
    /**
     * این متغیر ها برای تشخیص حرکت Touch Event در لایه مربوط به  {@link NewTravelSuggestItemBinding#acceptBtn} به کار می رود
     *
     * @see #onItemTouch(TravelSuggestViewHolder, TravelModel, View, MotionEvent)
     */
    int downX = 0;
    int downY = 0;
    /**
     * Only one expand and one collapse animation are tracked at a time, for the whole adapter
     * rather than per card.
     */
    ValueAnimator expandAnimator;
    ValueAnimator collapseAnimator;
    /**
     * Either "start" while the accept button is held or "stop" once it is released; the press
     * timer and the shrink animation check it on each step.
     */
    String state;
    /**
     * The most recently bound holder; bindDetails writes into this holder.
     */
    TravelSuggestViewHolder currentHolder;
    /**
     * The timer of the current press, kept so that the up or cancel event can stop it.
     */
    CountdownTimer pressTimer;
    SuggestRemovalHandler removalHandler;
    private NewTravelSuggestPopupViewInterface.HeightListener popupListener;
    /**
     * Both checks return false, so the differ never pairs an old item with a new one, and every
     * submitted list is applied as all old rows removed and all new rows inserted.
     */
    public DiffUtil.ItemCallback<TravelModel> diffCallback = new DiffUtil.ItemCallback<TravelModel>() {
        @Override
        public boolean areItemsTheSame(@NonNull TravelModel oldItem, @NonNull TravelModel newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull TravelModel oldItem, @NonNull TravelModel newItem) {
            return false;
        }
    };
    /**
     * Holds the displayed list; its current list is the source for getItemCount and for binding.
     */
    public AsyncListDiffer<TravelModel> differ = new AsyncListDiffer<>(this, diffCallback);


    public TravelSuggestAdapter(@NonNull TravelActionListener listener, Picasso picasso, ArrayList<TravelModel> travels, NewTravelSuggestPopupViewInterface.HeightListener heightListener,
                                SuggestRemovalHandler removalHandler) {
        this.listener = listener;
        this.picasso = picasso;
        this.state = "start";
        this.popupListener = heightListener;
        this.removalHandler = removalHandler;


    }


    /**
     * Runs after layout, so the height is known. For a card 400px high, offset becomes 410 and the
     * popup listener is told 430.
     */
    private void onHeightMeasured(View view) {
        offset = view.getHeight() + 10;
        popupListener.onHeightChanged(view.getHeight() + 30);
    }

    private void handleTouch(MotionEvent event, TravelModel travel, TravelSuggestViewHolder holder) {

        // Starts as the real action and becomes a cancel when the finger drifts.
        int eA = event.getAction();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = (int) event.getY();
            downX = (int) event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A drift of more than 20px on either axis from the down point counts as a cancel:
            // after a down at (100, 50), a move to (125, 55) is 25px on x and cancels. Smaller
            // moves reach startAnimation as ACTION_MOVE, which matches no case there.
            if (Math.abs(downX - event.getX()) > 20f || Math.abs(downY - event.getY()) > 20f) {
                eA = MotionEvent.ACTION_CANCEL;
            }
        }
        // The button's current width is where the shrink starts and what the expand returns to.
        startAnimation(travel, eA, holder.binding, holder.binding.acceptBtn.getWidth());
    }

    private boolean onItemTouch(TravelSuggestViewHolder holder, TravelModel travel, View v, MotionEvent event) {
        // The event is copied because the framework may reuse the original once this listener
        // returns, while handling runs later from the posted task; the copy is recycled after use.
        MotionEvent copy = MotionEvent.obtain(event);
        holder.binding.acceptBtn.post(() -> {
            handleTouch(copy, travel, holder);
            copy.recycle();
        });

        // Returning true consumes the down event, which lets the later move and up events reach
        // this listener.
        return true;
    }


    /**
     * Work is posted to the main looper, so timers and animators are created and started on the UI
     * thread.
     */
    public void startAnimation(TravelModel travel, int eA, NewTravelSuggestItemBinding binding, int acceptBtnWidth) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                CountdownTimer timer = null;
                // A new timer is created on every event; the one started on down is kept in
                // pressTimer so that up or cancel stops it.
                timer = new CountdownTimer(3000, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Once the press is released, the timer also stops itself on its next
                        // tick, in addition to the cancel sent by the up event.
                        if (state.equalsIgnoreCase("stop")) {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Acceptance happens only if the press is still active after the full 3
                        // seconds; the shrink animation is cancelled first so it no longer changes
                        // the card.
                        if (state.equalsIgnoreCase("start")) {
                            collapseAnimator.cancel();
                            removalHandler.onTravelAccepted(binding, travel);
                        }
                    }
                };
                switch (eA) {
                    case MotionEvent.ACTION_DOWN:
                        // Stored before starting so that a quick release finds it.
                        pressTimer = timer;
                        timer.start();
                        state = "start";
                        // The shrink runs for the same 3000ms as the timer, so the shadow's width
                        // reaches zero about when acceptance fires.
                        collapseAnimator = ValueAnimator.ofInt(acceptBtnWidth, 0);
                        collapseAnimator.addUpdateListener(animator -> shrinkWidth(binding, animator));
                        collapseAnimator.setDuration(3000);
                        collapseAnimator.start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        state = "stop";

                        if (pressTimer != null) {
                            pressTimer.cancel();
                            pressTimer.releaseHandler();
                            pressTimer = null;
                        }
                        // Expands from the shadow's present width, wherever the shrink stopped,
                        // back to the button width in 500ms.
                        expandAnimator = ValueAnimator.ofInt(binding.shadow.getWidth(), acceptBtnWidth);
                        expandAnimator.addUpdateListener(animator -> expandWidth(binding, animator));
                        expandAnimator.setDuration(500);
                        expandAnimator.start();
                        break;
                }
            }

            private void shrinkWidth(NewTravelSuggestItemBinding binding, ValueAnimator animator) {
                // After release the shrink cancels itself but still applies this last value, so
                // the shadow keeps the width reached so far until the expand takes over.
                if (state.equalsIgnoreCase("stop")) {
                    animator.cancel();
                }
                int newWidth = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.shadow.getLayoutParams();
                layoutParams.width = newWidth;
                binding.shadow.setLayoutParams(layoutParams);
            }

            private void expandWidth(NewTravelSuggestItemBinding binding, ValueAnimator animator) {
                int newWidth = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = binding.shadow.getLayoutParams();
                layoutParams.width = newWidth;
                binding.shadow.setLayoutParams(layoutParams);
            }

        };
        mainHandler.post(myRunnable);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull TravelSuggestViewHolder holder, int position) {
        TravelModel travel = differ.getCurrentList().get(position);
        // Set before bindDetails runs at the end of this method, so the details go into this
        // holder.
        currentHolder = holder;
        // A new options adapter is made on each bind; the field keeps only the one belonging to
        // the last bound card.
        optionsAdapter = new TravelOptionsAdapter(picasso, travel.options);
        NewTravelSuggestItemBinding binding = holder.binding;
        // Posted so the height is read after the card has been laid out.
        binding.rootLayout.post(() -> onHeightMeasured(binding.rootLayout));
        if (travel.dispatchInfo.isIs_from()) {
            binding.dispatcherTextView.setVisibility(View.VISIBLE);
        } else {
            binding.dispatcherTextView.setVisibility(View.GONE);

        }
        // For a service type titled Taxi, the label reads "( Taxi )".
        binding.type.setText("( " + travel.serviceInfo.type.title + " )");

        // Uses the context saved in onCreateViewHolder.
        LinearLayoutManager layoutManagerOrigin = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.newTravelSuggestPopupOptionsList.setLayoutManager(layoutManagerOrigin);
        binding.newTravelSuggestPopupOptionsList.setHasFixedSize(true);
        // The decoration is added only once, so a reused holder keeps its spacing.
        if (binding.newTravelSuggestPopupOptionsList.getItemDecorationCount() == 0) {
            binding.newTravelSuggestPopupOptionsList.addItemDecoration(new SpacingItemDecoration(context, 10, 0, 10, 0));
        }

        binding.newTravelSuggestPopupOptionsList.setAdapter(optionsAdapter);
        binding.newTravelSuggestPopupOptionsList.setVisibility(View.VISIBLE);
        // The touch listener is replaced on each bind, so it refers to the travel now bound.
        binding.acceptBtn.setOnTouchListener((v, event) -> onItemTouch(holder, travel, v, event));
        binding.newTravelSuggestPopupRefuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefuse(travel.id);
                }
            }
        });


        binding.zoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the route with 200 as the first value and the card offset as the
                    // second; when the second destination latitude is 0.0, the third entry is
                    // null.
                    listener.onRouteRequested(200, offset, new Coordinates[]{
                            new Coordinates(travel.originLat, travel.originLng),
                            new Coordinates(travel.destinationLat, travel.destinationLng),
                            (travel.secondDestinationLat == 0.0) ? null : new Coordinates(travel.secondDestinationLat, travel.secondDestinationLng)});
                }
            }
        });

        binding.sourceZoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onZoomRequested(offset, new Coordinates(travel.originLat, travel.originLng));
                }
            }
        });

        binding.destinationZoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onZoomRequested(offset, new Coordinates(travel.destinationLat, travel.destinationLng));
                }
            }
        });

        binding.secondDestinationZoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onZoomRequested(offset, new Coordinates(travel.secondDestinationLat, travel.secondDestinationLng));
                }
            }
        });

        // Each holder shows the timer of the travel bound to it. A rebind with another travel
        // starts a new timer; the old one still runs to remove its own travel on time, but no
        // longer writes into this holder.
        if (!String.valueOf(travel.id).equals(holder.timerTravelId))
            holder.timer = null;
        // Rebinding the same travel, for example after updateItem, keeps the running countdown
        // rather than restarting it.
        if (holder.timer == null) {
            holder.timerTravelId = String.valueOf(travel.id);
            // Runs for acceptTimeout seconds in 1-second ticks; a 30-second timeout gives 30000ms.
            holder.timer = new CountdownTimer(travel.acceptTimeout * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        if (holder.timer == this && binding.newTravelSuggestPopupOkBtnTxt != null) {
                            // Integer division drops the fraction: with 29500ms left, the label
                            // shows 29 followed by the seconds text.
                            binding.newTravelSuggestPopupOkBtnTxt.setText(String.format(AndroidUtilities.getString(R.string.acceptTravelWithTime),
                                    ((millisUntilFinished / 1000) + AndroidUtilities.getString(R.string.seconds))
                            ));
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        // The travel is removed by its id, not by position, when its countdown
                        // ends.
                        releaseHandler();
                        if (listener != null)
                            listener.removeSuggestedTravel(travel.id);
                    } catch (Exception ignored) {
                    }
                }
            }.start();
        }

        bindDetails(travel);
    }

    @NonNull
    @Override
    public TravelSuggestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        NewTravelSuggestItemBinding b = NewTravelSuggestItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TravelSuggestViewHolder(b);
    }


    /**
     * Notifies RecyclerView of the removal at position, then passes the same position to the
     * removal handler.
     */
    public void removeItem(int position) {
        notifyItemRemoved(position);
        removalHandler.onItemRemoved(position);
    }

    public void setSuggestions(ArrayList<TravelModel> travels) {
        // The differ ignores a list that is the same instance as its current one, and when both
        // the old and new lists are non-empty it applies the new one only after a background diff;
        // notifyDataSetChanged redraws from whichever list is current at that moment.
        differ.submitList(travels);
        notifyDataSetChanged();
    }

    public void updateItem(TravelModel travelModel, int position) {
        // The item in the current list is changed in place and keeps its id, so the rebind keeps
        // its countdown and shows the new price.
        differ.getCurrentList().get(position).price = travelModel.price;
        notifyItemChanged(position);
    }

    public void bindDetails(TravelModel travel) {
        if (travel == null)
            return;
        try {
            // A second destination latitude of exactly 0 means there is none; INVISIBLE hides the
            // row but keeps its space.
            if (0 != travel.secondDestinationLat) {
                currentHolder.binding.newTravelSuggestPopupSecondDestinationAddressTxt.setText(travel.secondDestinationAddress);
                currentHolder.binding.newTravelSuggestPopupSecondDestinationLayout.setVisibility(View.VISIBLE);
                currentHolder.binding.newTravelSuggestPopupSecondDestinationImg.setVisibility(View.VISIBLE);
            } else {
                currentHolder.binding.newTravelSuggestPopupSecondDestinationLayout.setVisibility(View.INVISIBLE);
                currentHolder.binding.newTravelSuggestPopupSecondDestinationImg.setVisibility(View.INVISIBLE);
            }
            // The cost shown is the price plus the extra cost.
            currentHolder.binding.newTravelSuggestPopupDefaultCostTxt.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit), AndroidUtilities.getFormatedText(travel.price + travel.extraCost)));
            currentHolder.binding.newTravelSuggestPopupSourceAddressTxt.setText(travel.sourceAddress);
            currentHolder.binding.newTravelSuggestPopupDestinationAddressTxt.setText(travel.destinationAddress);
        } catch (Exception ex) {
            // Any binding failure is shown to the user as a short toast with the exception text.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static, so it cannot reach adapter fields; timerTravelId records which travel the running
     * timer belongs to.
     */
    public static class TravelSuggestViewHolder extends RecyclerView.ViewHolder {
        NewTravelSuggestItemBinding binding;
        CountdownTimer timer;
        String timerTravelId;

        public TravelSuggestViewHolder(NewTravelSuggestItemBinding b) {
            super(b.rootLayout);
            binding = b;
        }
    }
}
