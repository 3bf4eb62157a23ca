/*
 * Shows one trip's check list and lets the user add items, reorder them by dragging and, through
 * CheckListAdapter, toggle and delete them. The list comes from the arguments or, when none was
 * passed, is loaded from the checklist content provider in onCreateView; the adapter shares that
 * same list object. A new item takes the next sort order and the category that matches the
 * fragment's category id and the device language. A banner ad is created with the view and is
 * paused, resumed and destroyed along with the fragment.
 */
package info.valtelin.trip.packing.condition;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.databinding.FragmentChecklistBinding;
import info.valtelin.trip.packing.contents.BeanConverterFromCursor;
import info.valtelin.trip.packing.contents.CategoryBean;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.ContentsConverterFromBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.CategoryContract;
import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.util.AdBannerHelper;
import info.valtelin.trip.packing.util.AnalyticsTracker;
import info.valtelin.trip.packing.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shows the check list of a trip; items can be added, reordered by drag and deleted.
 */
public class CheckListFragment extends Fragment {
	/**
	 * Bundle keys that newInstance writes and onCreate reads.
	 */
	private static final String ARGUMENT_TRIP = "ARGUMENT_1-count";
	private static final String ARGUMENT_CATEGORY_ID = "ARGUMENT_2-count";
	private static final String ARGUMENT_CHECKLIST = "ARGUMENT_3-count";


	private SaveTripBean trip = null;
	/**
	 * -1 stays only when the fragment has no argument bundle.
	 */
	private int categoryId = -1;
	private List<CheckListBean> checkList = null;

	private CheckListAdapter adapter;
	private LinearLayoutManager layoutManager;
	private FragmentChecklistBinding binding;
	private AdView adView;

	private ItemTouchHelper itemTouchHelper;
	/**
	 * Only vertical drags are enabled and the swipe directions are 0, so items can be reordered
	 * but never swiped away, and onSwiped is never called.
	 */
	private ItemTouchHelper.SimpleCallback touchCallback =
			new ItemTouchHelper.SimpleCallback(
					ItemTouchHelper.UP | ItemTouchHelper.DOWN,
					0) {
				@Override
				public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder destViewHolder) {
					// Returning true tells the helper the move happened, so it keeps tracking the
					// drag across further rows.
					adapter.moveItem(recyclerView, (CheckListAdapter.CheckListViewHolder) srcViewHolder, (CheckListAdapter.CheckListViewHolder) destViewHolder);
					return true;
				}

				@Override
				public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
				}

				@Override
				public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
					super.onSelectedChanged(viewHolder, actionState);
					// While a row is picked up, its background view is shown and the row is drawn
					// at half opacity; clearView undoes both when the row is dropped.
					if (actionState == ItemTouchHelper.ACTION_STATE_DRAG || actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
						((CheckListAdapter.CheckListViewHolder)viewHolder).background.setVisibility(View.VISIBLE);
						viewHolder.itemView.setAlpha(0.5f);
					}
				}

				@Override
				public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
					super.clearView(recyclerView, viewHolder);
					((CheckListAdapter.CheckListViewHolder)viewHolder).background.setVisibility(View.GONE);
					viewHolder.itemView.setAlpha(1.0f);
				}
			};


	public CheckListFragment() {
		// Required empty public constructor
	}

	/**
	 * The check list is cast to ArrayList for the bundle, so callers must pass an ArrayList or
	 * null. A null list makes onCreateView load the items from the provider.
	 */
	public static CheckListFragment newInstance(SaveTripBean trip, int categoryId, List<CheckListBean> checkList) {
		CheckListFragment fragment = new CheckListFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARGUMENT_TRIP, trip);
		args.putInt(ARGUMENT_CATEGORY_ID, categoryId);
		args.putSerializable(ARGUMENT_CHECKLIST, (ArrayList)checkList);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			this.trip = (SaveTripBean) getArguments().getSerializable(ARGUMENT_TRIP);
			this.categoryId = getArguments().getInt(ARGUMENT_CATEGORY_ID);
			this.checkList = (List<CheckListBean>) getArguments().getSerializable(ARGUMENT_CHECKLIST);

			getActivity().setTitle(trip.getTripName());
		}
		// Needed so that onCreateOptionsMenu is called and adds the check list menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.checklist_menu, menu);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_checklist, container, false);
		binding = DataBindingUtil.bind(view);
		binding.setLifecycleOwner(this);

		// The banner is kept in a field because onPause, onResume and onDestroy drive its
		// lifecycle.
		this.adView =  AdBannerHelper.createBanner(requireContext(), requireActivity(), binding.adContainer, getString(R.string.admob_unitid_banner_on_checklist) );


		if (checkList == null){
			checkList = new ArrayList<>();

			ContentResolver resolver = getActivity().getContentResolver();
			// Rows sort by status first and then by descending sort_order, so unfinished items
			// (status 0) come before done ones, each group with its highest sort order first.
			Cursor c = resolver.query(ChecklistContract.contentUri, null, "trip_id = ? ", new String[]{trip.getId()}, "status, sort_order DESC");
			if (c != null){
				if (c.moveToFirst()){
					do {
						CheckListBean checkListBean = BeanConverterFromCursor.toCheckListBean(c);

						checkList.add(checkListBean);
					} while (c.moveToNext());
				}

				c.close();
			}
		}

		binding.addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String itemName = binding.itemNameEdit.getText().toString();

				if (!TextUtils.isEmpty(itemName)){

					ContentResolver resolver = getActivity().getContentResolver();
					// Finds the trip's largest sort_order so the new item sorts above all others,
					// for example a maximum of 4 gives the new item 5. If the cursor is null or
					// has no row, sort_order stays 0.
					Cursor c = resolver.query(ChecklistContract.contentUri, new String[]{"max(sort_order)"} , "trip_id = ? ", new String[]{trip.getId()}, null);
					int sort_order = 0;
					if (c != null){
						if (c.moveToFirst()){
							sort_order = c.getInt(c.getColumnIndexOrThrow("max(sort_order)"));
							sort_order++;
						}
						c.close();
					}

					Logger.logVerbose("SORT_ORDER : " + sort_order);

					String lang = Locale.getDefault().getLanguage();
					int categoryId = CheckListFragment.this.categoryId;

					// The category is looked up by the device language and this fragment's
					// category id; if no row matches, nothing is added and an error Snackbar is
					// shown instead.
					c = getActivity().getContentResolver().query(CategoryContract.contentUri, null, "language = ? AND category_id = ?" , new String[]{lang, String.valueOf(categoryId)}, null);
					if (c != null && c.moveToFirst()){

						CategoryBean category = BeanConverterFromCursor.toCategoryBeanFromMaster(c);
						c.close();

						CheckListBean item = new CheckListBean();
						item.setTripId(trip.getId());
						// Falls back to category 0 and the default category name if the converter
						// returns null.
						item.setCategoryId(null == category ? 0 : category.getCategoryId());
						item.setCategoryName((null == category ? getString(R.string.category_default) : category.getCategoryName()));
						item.setItemName(itemName);
						item.setItemDescription("");
						item.setItemUrlStr("");
						item.setItemAmount(1);
						item.setSortOrder(sort_order);
						// 0: not done yet
						item.setStatus(0);
						item.setUpdate_time(new Date());

						// The new _id is taken from the last path segment of the URI returned by
						// the insert, so later updates and deletes in the adapter can find the
						// row.
						item.setId(getActivity().getContentResolver().insert(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(item)).getLastPathSegment());

						// Inserting at position 0 matches the load order, where a not-done item
						// with the highest sort order comes first; the scroll then brings it into
						// view.
						checkList.add(0, item);
						adapter.notifyItemInserted(0);
						layoutManager.scrollToPosition(0);

						binding.itemNameEdit.setText("");

						Bundle bundle = new Bundle();
						bundle.putString("checklist_add", itemName);
						AnalyticsTracker.getInstance().logEvent("select_content", bundle);

					} else {
						if (c != null){
							c.close();
						}
						Snackbar.make(binding.checkListView, getString(R.string.snac_add_checklist_item_error), Snackbar.LENGTH_SHORT).show();
					}

				}
			}
		});

		// Initial state of the empty view, before any change notifications arrive.
		if (checkList.size() == 0){
			binding.emptyView.setVisibility(View.VISIBLE);
		} else {
			binding.emptyView.setVisibility(View.GONE);
		}

		adapter = new CheckListAdapter(getActivity(), checkList);
		binding.checkListView.setAdapter(adapter);
		// The empty view follows the list as items are added, deleted and restored.
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				binding.emptyView.setVisibility(View.GONE);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				// Checks the shared list rather than itemCount, so deleting the last item shows
				// the empty view.
				binding.emptyView.setVisibility(checkList.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});

		layoutManager = new LinearLayoutManager(getActivity());
		binding.checkListView.setLayoutManager(layoutManager);

		// Attaching the helper connects touchCallback to the list, and its onMove hands each drag
		// step to the adapter's moveItem.
		itemTouchHelper = new ItemTouchHelper(touchCallback);
		itemTouchHelper.attachToRecyclerView(binding.checkListView);

		return view;
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pauses the banner along with the fragment and resumes it after the fragment resumes;
		// onDestroy releases it.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}
}
