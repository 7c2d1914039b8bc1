/*
 * Shows a paged list of messages in a RecyclerView hosted by a RefreshableListView, with
 * pull-to-refresh and loading of further pages on scroll. onAttach injects dependencies,
 * onCreateView inflates the root, and onActivityCreated builds the list, the network checker and
 * the first request, so loadData, loadMore and reload depend on it having run. Results come back
 * through the overridden callbacks onMessagesLoaded, onLoadError, onNoConnection and
 * showEmptyState. Rows live in the messages list, where single placeholder rows and a type-5
 * loading footer are mixed in by item type. The fields page, reachedEnd and isLoading decide
 * whether and which page is requested next.
 */
package ir.hi.driver.fragments;

import view.RefreshableListView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import app.inject.ScreenFragmentComponent;
import module.ScreenFragmentModule;

import app.adapters.MessageAdapter;
import ir.hi.driver.Arch.base.PresenterFragment;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.Message;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.LayoutHelper;
import ir.hi.driver.utils.NetworkChecker;

import java.util.ArrayList;

import listeners.MessageActionListener;
import contract.NotificationsContract;
import api.ApiService;
import session.UserSession;
import com.squareup.picasso.Picasso;

public class MessagesFragment extends PresenterFragment<DrawerActivity, NotificationsContract> implements MessageActionListener

{
	private NetworkChecker networkHelper;
	/**
	 * List handed to each MessageAdapter created here; reload clears it before asking for page 1
	 * again.
	 */
	private ArrayList<Message> messages = new ArrayList<>();

	/**
	 * Gives every row a 10dp gap above and on both sides and none below, so consecutive rows are
	 * separated only by the top gap.
	 */
	public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			outRect.top = dpToPx(10);
			outRect.right = dpToPx(10);
			outRect.bottom = 0;
			outRect.left = dpToPx(10);
		}
	}

	/**
	 * Converts density-independent pixels to pixels with the current display metrics, truncating
	 * the float result; at a density of 2.0, dpToPx(10) returns 20.
	 */
	public int dpToPx(int dp) {
		Resources r = getResources();
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}


	private View rootView;
	/**
	 * True blocks loadMore. It starts true, is cleared by showPlaceholder and by a first-page
	 * result, and is set again when a page comes back shorter than App.pageSize.
	 */
	private boolean reachedEnd = true;

	/**
	 * Number of the next page to request; onMessagesLoaded sets it to the loaded page plus one and
	 * reload resets it to 1.
	 */
	private int page = 1;

	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	MessageAdapter adapter;
	ApiService apiService;

	Picasso picasso;

	UserSession userSession;
	FrameLayout container;
	RefreshableListView listView;

	/**
	 * How many rows from the end the last visible row may be before the scroll listener asks for
	 * the next page.
	 */
	private int visibleThreshold = 3;


	public MessagesFragment() {}

	@Override
	public void onMessagesLoaded(int page, ArrayList<Message> messages) {
		// Drops the type-2 row that showPlaceholder(2) puts in place before a request, so it does
		// not stay above the results.
		if (this.messages != null && this.messages.size() != 0 && this.messages.get(0).getItemType() == 2) {
			this.messages.remove(0);
		}

		// A first page swaps in a fresh adapter over this.messages and reopens paging; this must
		// come before the short-page check so a short first page still ends paging. Below,
		// messages is the new page, not the field.
		if (page == 1) {
			adapter = new MessageAdapter(this, AndroidUtilities.isRTL(), this.messages);
			recyclerView.setAdapter(adapter);
			reachedEnd = false;
		}

		// A page shorter than App.pageSize is taken to be the last one, so no more pages are
		// requested.
		if (messages.size() < App.pageSize ) {
			reachedEnd = true;
		}

		// For later pages, removes the type-5 footer that loadMore appended as the last row; with
		// 20 rows plus the footer, index 20 is removed and the count drops to 20, which is why
		// notifyItemRemoved gets the new count.
		if (page > 1) {
			if (adapter != null) {
				adapter.getMessages().remove(adapter.getItemCount() - 1);
				adapter.notifyItemRemoved(adapter.getItemCount());
			}
		}

		// Advances to the next page before appending, then stops the refresh spinner and clears
		// isLoading so the scroll listener can fire again.
		this.page = page + 1;
		if (adapter != null) {
			adapter.addMessages(messages);
			adapter.notifyDataSetChanged();
		}
		swipeRefreshLayout.setRefreshing(false);
		isLoading = false;
	}

	@Override
	public void onLoadError(int page, String err, int error_code) {
		try {
			// A failed first page empties the list and shows the type-4 placeholder with
			// pull-to-refresh disabled; a failed later page only removes the loading footer and
			// shows a message.
			if (page == 1) {
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setEnabled(false);
				}

				if (adapter != null && adapter.getMessages() != null) {
					adapter.getMessages().clear();
				}

				showPlaceholder(4);

			} else {
				// Clearing isLoading lets a later scroll retry, and page was not advanced, so the
				// same page is requested again.
				isLoading = false;
				swipeRefreshLayout.setEnabled(false);
				showMessage(AndroidUtilities.getString(R.string.defaultErr));

				if (adapter != null && adapter.getMessages() != null) {
					adapter.getMessages().remove(adapter.getItemCount() - 1);
					adapter.notifyItemRemoved(adapter.getItemCount());
				}
			}


		} catch (Exception e) {

		}
	}

	@Override
	public void onNoConnection(int page) {
		try {
			// Without a connection the first page falls back to the type-1 placeholder; for later
			// pages the footer is dropped and the same page stays next.
			if (page == 1) {
				showPlaceholder(1);

			} else {
				if (adapter != null) {
					adapter.getMessages().remove(adapter.getItemCount() - 1);
					adapter.notifyItemRemoved(adapter.getItemCount());
					adapter.notifyDataSetChanged();

				}
				showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
				isLoading = false;
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void showEmptyState() {
		showPlaceholder(3);

	}

	private boolean isLoading;

	/**
	 * Called from onActivityCreated after recyclerView and swipeRefreshLayout have been taken from
	 * the list view.
	 */
	private void setupListeners() {
		isLoading = false;

		if (recyclerView == null) return;


		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Fires when the last visible row is within visibleThreshold (3) rows of the end.
				// isLoading is set even when loadMore is not called, and it is cleared by a load
				// callback or when loadMore returns early.
				if (!isLoading && layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + visibleThreshold)) {
					isLoading = true;
					// Only a list holding at least a full page can have more, so a lone
					// placeholder row or a short first page never triggers loadMore.
					if (adapter != null && adapter.getItemCount() >= App.pageSize) {
						loadMore();
					}
				}
				//disable/enable swipeRefresh when reach top of the list
				if (layoutManager.findFirstVisibleItemPosition() != 0) {
					swipeRefreshLayout.setEnabled(false);
				} else {
					// At position 0 the offset reduces to minus the first child's top, so refresh
					// is allowed only while that row's top is at or below the list's top edge; a
					// top of -15 gives an offset of 15 and disables it.
					View v = recyclerView.getChildAt(0);
					if (v != null) {
						int offset = (layoutManager.findFirstVisibleItemPosition() * v.getHeight()) - v.getTop();
						if (offset > 0) {
							swipeRefreshLayout.setEnabled(false);
						} else {
							swipeRefreshLayout.setEnabled(true);
						}
					}
				}

			}
		});


		// Pulling down runs reload, which restarts paging from page 1.
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					reload();
				}
			});

		}
	}

	@Override
	public void loadData() {
		// Requests the current page, not always page 1, after showing the type-2 placeholder;
		// offline it only shows a message and stops the spinner.
		if (networkHelper.isOnline()) {
			showPlaceholder(2);
			requestPage(page);
		} else {
			showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
			swipeRefreshLayout.setRefreshing(false);
		}

	}

	public void loadMore() {
		try {
			// Each early return clears isLoading so a later scroll can try again.
			if (!networkHelper.isOnline() || recyclerView.isComputingLayout() || reachedEnd) {
				isLoading = false;
				return;
			}
			// Skips the request when the footer is already last, so repeated scrolling cannot ask
			// for the same page twice; isLoading then stays set until the pending callback clears
			// it.
			if (adapter != null && adapter.getMessages().get(adapter.getItemCount() - 1).getItemType() != 5) {
				if(adapter.getItemCount()!=0) {
					// footer item shown while the next page loads
					Message product = new Message();
					product.setItemType(5);
					adapter.getMessages().add(product);
					adapter.notifyItemInserted(adapter.getItemCount() - 1);
					requestPage(page);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Offline, it stops the spinner and shows the no-connection placeholder through
	 * onNoConnection(1) instead of requesting.
	 */
	public void reload() {
		try {
			if (networkHelper.isOnline()) {
				// Resets paging to the first page. The adapter shows no rows until
				// onMessagesLoaded or showPlaceholder refills it.
				page = 1;
				if (messages != null) {
					messages.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}

				// reachedEnd is not reset here; the page-1 result in onMessagesLoaded does that.
				if (getPresenter() != null) {
					getPresenter().loadNotifications(1);
				}
			} else {
				showMessage(AndroidUtilities.getString(R.string.err_internet_no_connection));
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setRefreshing(false);
				}

				onNoConnection(1);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Replaces the whole list with one row of the given type on a new adapter and reopens paging.
	 * Callers pass 2 before a first request, 1 with no connection, 3 for an empty result and 4 for
	 * a failed first page.
	 */
	public void showPlaceholder(int type) {
		Message product = new Message();
		product.setItemType(type);


		// The old adapter's rows are cleared before the new adapter is built over messages, so
		// earlier rows are not carried over.
		if (adapter != null) adapter.getMessages().clear();
		adapter = new MessageAdapter(this, AndroidUtilities.isRTL(), messages);
		recyclerView.setAdapter(adapter);

		adapter.getMessages().add(product);
		adapter.notifyDataSetChanged();
		reachedEnd = false;
		hideRefresh();
	}

	/**
	 * Does nothing when no presenter is attached, leaving any placeholder or footer in place.
	 */
	public void requestPage(int page) {
		if (getPresenter() != null) {
			getPresenter().loadNotifications(page);
		}

	}

	public void hideRefresh() {
		try {
			// swipeRefreshLayout is taken from listView, so the spinner is touched only once
			// listView exists.
			if (listView != null) {
				swipeRefreshLayout.setRefreshing(false);
			}
		} catch (Exception ignored) {

		}
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRetainInstance(false);


		// Uses rootView from onCreateView; the RefreshableListView added here supplies both the
		// RecyclerView and the SwipeRefreshLayout used throughout.
		container = rootView.findViewById(R.id.am_container_frame);

		listView =  (RefreshableListView) new RefreshableListView(getParentActivity()).show();
		container.addView(listView, LayoutHelper.createFrame(-1, -1, Gravity.TOP));
		setUnBinder(ButterKnife.bind(this, rootView));

		layoutManager = new LinearLayoutManager(getParentActivity());
		layoutManager.setOrientation(RecyclerView.VERTICAL);

		recyclerView = listView.getTravelRecyclerView();
		swipeRefreshLayout = listView.getSwipeRefreshLayout();

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		// Without an item animator, the footer and placeholder swaps take effect without
		// animation.
		recyclerView.setItemAnimator(null);

		recyclerView.addItemDecoration(new SpacingItemDecoration());

		// networkHelper is created only here, so loadData, loadMore and reload must not run before
		// this method.
		networkHelper = new NetworkChecker(getParentActivity());
		if (networkHelper.isOnline()) {
			showPlaceholder(2);
			if (getPresenter() != null) {
				getPresenter().loadNotifications(1);
			}
		} else {
			showPlaceholder(1);
		}
		setupListeners();
	}

	SwipeRefreshLayout swipeRefreshLayout;

	@androidx.annotation.Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.content_actionbar, container, false);

		return rootView;
	}




	@Override
	public void onFragmenResume() {
		super.onFragmenResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			// After the base handling, the press is forwarded to the hosting activity; any
			// exception is ignored.
			getParentActivity().onBackPressed();
		} catch (Exception e) {
		}
	}





	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (getParentActivity() != null) {
				getParentActivity().setTitle(AndroidUtilities.getString(R.string.messages));
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Builds the screen component from a module wrapping this fragment and the application's
		// component, found through getParentActivity(), then injects this fragment's fields.
		ScreenFragmentComponent.builder()
				.setModule(new ScreenFragmentModule(this))
				.setAppComponent(App.getAppFromActivity(getParentActivity()).appComponent)
				.build()
				.inject(this);
	}
}
