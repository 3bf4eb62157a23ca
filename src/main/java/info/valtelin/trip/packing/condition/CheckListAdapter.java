/*
 * Adapter that binds check list items to rows with a checkbox and a delete button, and writes each
 * change straight to the checklist content provider. Tapping the checkbox or the row toggles the
 * item's done status, and a drag from the fragment's touch helper swaps two items and their sort
 * orders. The delete button removes the row and offers an undo through a Snackbar. The list is the
 * same object the fragment holds, so the fragment sees every change made here.
 */
package info.valtelin.trip.packing.condition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.ContentsConverterFromBean;
import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.util.AnalyticsTracker;
import info.valtelin.trip.packing.util.Logger;

import java.util.Date;
import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckListViewHolder> {

	private final Context context;
	private final List<CheckListBean> checkList;

	/**
	 * Keeps the bound bean, so click handlers and moves act on the row's current item rather than
	 * on a fixed position.
	 */
	public class CheckListViewHolder extends RecyclerView.ViewHolder {
		CheckBox statusBox;
		ImageView deleteButton;
		CheckListBean item;
		View background;

		public CheckListViewHolder(View itemView) {
			super(itemView);

			this.background = itemView.findViewById(R.id.background);
			this.statusBox = itemView.findViewById(R.id.status);
			this.deleteButton = itemView.findViewById(R.id.deleteItem);
		}
	}

	public CheckListAdapter(Context context, List<CheckListBean> checkList) {
		this.context = context;
		this.checkList = checkList;
	}

	@Override
	public CheckListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.holderview_checklist, parent, false);
		return new CheckListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final CheckListViewHolder holder, int position) {
		CheckListBean item = checkList.get(position);
		holder.item = item;

		// status 1: done
		holder.statusBox.setChecked(item.getStatus() == 1);
		holder.statusBox.setText(item.getItemName());
		holder.statusBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleStatus(holder);
			}
		});
		// The whole row toggles too, so a tap outside the checkbox has the same effect.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleStatus(holder);
			}
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deleteItem(holder);
			}
		});
	}

	/**
	 * Flips status between done (1) and not done (0), where any value other than 1 counts as not
	 * done. It also stamps the update time and writes the row back by its _id.
	 */
	private void toggleStatus(CheckListViewHolder holder) {
		Logger.logWarning(holder.item.getItemName() + "を" + (holder.item.getStatus() == 1 ? 0 : 1) + "に更新します");

		// change CheckBox status and update DB
		holder.item.setStatus(holder.item.getStatus() == 1 ? 0 : 1);
		holder.item.setUpdate_time(new Date());
		context.getContentResolver().update(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(holder.item), "_id = ?", new String[]{holder.item.getId()});

		// update channgable data in this item
		holder.statusBox.post(new Runnable() {
			@Override
			public void run() {
				notifyItemChanged(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public int getItemCount() {
		return checkList.size();
	}

	/**
	 * Called for each step of a drag. It swaps the two beans in the list, swaps their sort_order
	 * values and then stores both rows. For example, dragging an item with sort order 7 over one
	 * with 5 leaves them at 5 and 7, so the next load, which sorts by sort_order, shows the same
	 * arrangement.
	 */
	public void moveItem(RecyclerView recyclerView, CheckListViewHolder srcHolder, CheckListViewHolder destHolder) {
		notifyItemMoved(srcHolder.getAdapterPosition(), destHolder.getAdapterPosition());

		int srcIdx = checkList.indexOf(srcHolder.item);
		int destIdx = checkList.indexOf(destHolder.item);
		CheckListBean srcItem = checkList.get(srcIdx);
		CheckListBean destItem = checkList.get(destIdx);

		checkList.set(srcIdx, destItem);
		checkList.set(destIdx, srcItem);

		// sort_orderの入れ替え
		int sortOrder = srcHolder.item.getSortOrder();
		srcHolder.item.setSortOrder(destHolder.item.getSortOrder());
		destHolder.item.setSortOrder(sortOrder);
		context.getContentResolver().update(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(srcHolder.item), "_id = ?", new String[]{srcHolder.item.getId()});
		context.getContentResolver().update(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(destHolder.item), "_id = ?", new String[]{destHolder.item.getId()});
	}

	/**
	 * Removes the bean at its list index and deletes its row. It then shows a Snackbar whose
	 * action puts the same bean back at that index.
	 */
	public void deleteItem(CheckListViewHolder holder){
		int position = checkList.indexOf(holder.item);
		final CheckListBean removed = checkList.remove(position);
		// Observers are told once the item is gone, so they see the list without it.
		notifyItemRemoved(holder.getAdapterPosition());
		context.getContentResolver().delete(ChecklistContract.contentUri, "_id = ?", new String[]{removed.getId()});

		Snackbar.make(holder.itemView, String.format(context.getString(R.string.snac_undo_message), removed.getItemName()), Snackbar.LENGTH_SHORT)
				.setAction(R.string.snac_undo_action, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (removed != null){
							// Reinserting gives the row a fresh _id, taken from the last path
							// segment of the returned URI, so later updates to the restored bean
							// go to the new row.
							removed.setId(context.getContentResolver().insert(ChecklistContract.contentUri, ContentsConverterFromBean.createContentValues(removed)).getLastPathSegment());
							checkList.add(position, removed);
							notifyItemInserted(position);

							Bundle bundle = new Bundle();
							bundle.putString("checklist_reAdd", removed.getItemName());
							AnalyticsTracker.getInstance().logEvent("select_content", bundle);
						}
					}
				})
				.show();

		// The delete is logged whether or not it is undone later; an undo logs a separate
		// checklist_reAdd event.
		Bundle bundle = new Bundle();
		bundle.putString("checklist_delete", removed.getItemName());
		AnalyticsTracker.getInstance().logEvent("select_content", bundle);
	}
}
