/*
 * Binds the list of saved trips to RecyclerView cards. Creating a holder inflates and binds the
 * card layout. Binding a position does several things: it looks up the trip, queries its checklist
 * items and the category master for the device language, and shows the checked/total count and the
 * asset thumbnail. It also highlights a fully checked trip and wires the share, copy, edit, delete
 * and open actions. The trips list and context are package-visible so the delete listeners work on
 * the same list the adapter counts.
 */
package info.valtelin.trip.packing.condition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import info.valtelin.trip.packing.BR;
import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.activities.CheckListActivity;
import info.valtelin.trip.packing.activities.TripConditionActivity;
import info.valtelin.trip.packing.databinding.TripItemBinding;
import info.valtelin.trip.packing.contents.BeanConverterFromCursor;
import info.valtelin.trip.packing.contents.CategoryBean;
import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.CategoryContract;
import info.valtelin.trip.packing.data.ChecklistContract;
import info.valtelin.trip.packing.util.AnalyticsTracker;
import info.valtelin.trip.packing.util.Logger;
import info.valtelin.trip.packing.util.ShareTextBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * TripBeanをホールディングするアダプター
 */
public class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.TripViewHolder> {

    /**
     * Holds one card's data binding plus the trip last bound into it, which the delete listeners
     * read at click time.
     */
    static class TripViewHolder extends RecyclerView.ViewHolder {

        TripItemBinding binding; // ViewHolderが管理するビュー
        SaveTripBean trip; // ホルダーが管理する SaveTripBean

        public TripViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * The list object the caller passed in, not a copy; getItemCount reads its size, and
     * ConfirmDeleteListener removes from it.
     */
    final List<SaveTripBean> trips;  // トリップの集合
    private DateFormat dateFormat;
    final Context context;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param tripList トリップの集合ビーン
     */
    public TripListAdapter(Context context, List<SaveTripBean> tripList) {
        this.context = context;
        this.trips = tripList;

        // The date format follows the user's system date settings, taken from the application
        // context.
        dateFormat = android.text.format.DateFormat.getDateFormat(context.getApplicationContext());

    }

    /**
     * トリップビュー設定
     * @param holder ホルダ
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(TripViewHolder holder, int position) {

        // 集合 trips から指定された位置のトリップを取得する
        SaveTripBean trip = trips.get(position);
        // Stored on the holder so the delete listener created below acts on whatever trip is bound
        // when it is clicked, even after the card is recycled.
        holder.trip = trip;

        // トリップ出発日をテキスト変換し、トリップビューのTextViewにセットする
        if (trip.getTermFrom() != null ) {
            holder.binding.termFromText.setText(dateFormat.format(trip.getTermFrom()));
        } else {
            // Empty text clears a date left over from a trip shown earlier in this recycled card.
            holder.binding.termFromText.setText("");
        }
        if (trip.getTermTo() != null) {
            holder.binding.termToText.setText(dateFormat.format(trip.getTermTo()));
        } else {
            holder.binding.termToText.setText("");
        }

        // ☆済/全件数の設定
        List<CheckListBean> checkedList = new ArrayList<>();
        List<CheckListBean> listBeans = new ArrayList<>();

        // Rows are ordered by status, then sort_order descending. The count ignores order, but the
        // listBeans passed to CheckListActivity keep it.
        Cursor c = context.getContentResolver().query(
                ChecklistContract.contentUri,
                null,
                "trip_id = ? ",
                new String[]{trip.getId()},
                "status, sort_order DESC"
        );
        if(c != null && c.moveToFirst()) {
            do {
                CheckListBean cb =  BeanConverterFromCursor.toCheckListBean(c);
                
                // Status 1 counts as checked; any other value counts only toward the total.
                if (cb.getStatus() == 1) {
                    checkedList.add(cb);
                }
                
                listBeans.add(cb);
            } while (c.moveToNext());
        }
        if(c != null) {
            c.close();
        }

        // Category names come from master rows for the device's current language code, e.g. "ja"
        // or "en". An item whose category has no row in that language keeps its category name
        // untouched.
        String language = Locale.getDefault().getLanguage();
        Map<Integer, CategoryBean> category = new HashMap<>();

        Cursor mc = context.getContentResolver().query(CategoryContract.contentUri, null, "language = ?", new String[]{language}, null);
        if(mc != null && mc.moveToFirst()) {
            do {
                CategoryBean mb =  BeanConverterFromCursor.toCategoryBeanFromMaster(mc);
                // If two master rows share a category id, the one read later from the cursor
                // replaces the earlier one.
                category.put(mb.getCategoryId(), mb);
            } while (mc.moveToNext());
        }
        if(mc != null) {
            mc.close();
        }

        for (CheckListBean b : listBeans) {
            final CategoryBean cb = category.get(b.getCategoryId()); // カテゴリ取得
            if (cb != null) {
                b.setCategoryName(cb.getCategoryName());
            }
        }

        // For example, 3 checked of 5 items shows "3/5", and a trip with no items shows "0/0".
        holder.binding.checkCountText.setText(checkedList.size() + "/" + listBeans.size() );
        
        // holder のビューにビットマップにセットする
        try {
            final AssetManager assets = context.getResources().getAssets();
            // The thumbnail path is relative to the app's assets. An IOException, such as a
            // missing file, is logged, and the image view keeps whatever bitmap it showed before.
            InputStream thumbnail = assets.open(trip.getTripThumbnailPath());
            Bitmap bm = BitmapFactory.decodeStream(thumbnail);
            thumbnail.close();
            holder.binding.thumbnailImage.setImageBitmap(bm);
            Logger.logVerbose("サムネイル画像: "+trip.getTripThumbnailPath());
        } catch (IOException e) {
            Logger.logException(e);
        }

        // 全て☆のときは色を変える
        if (!listBeans.isEmpty() && checkedList.size() == listBeans.size()) {
            // Applies only when the list is non-empty and every item is checked, e.g. "5/5"; a
            // "0/0" trip is not treated as finished.
            holder.binding.thumbnailImage.setImageTintMode(PorterDuff.Mode.SRC_IN);
            holder.binding.thumbnailImage.setColorFilter(ContextCompat.getColor(context, R.color.colorFilter));
            // カードの背景色も変更
            CardView layout  = (CardView) holder.itemView;
            layout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorFilter));

            // This is logged on every bind of a fully checked card, so scrolling such a card back
            // into view logs it again.
            final Bundle bundle = new Bundle();
            bundle.putString("content_type", "AllChecked");
            AnalyticsTracker.getInstance().logEvent("select_content", bundle);

        } else {
            // A recycled card may have shown a finished trip.
            holder.binding.thumbnailImage.clearColorFilter();
            ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.cardview_light_background));
        }

        // バインダーにトリップビーンをセットする
        holder.binding.setVariable(BR.trip, trip);
        // Applies the pending binding now, so the card shows this trip's fields in the current
        // pass instead of on the next frame.
        holder.binding.executePendingBindings();

        // 共有ボタンの制御
        holder.binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String shareText = ShareTextBuilder.buildShareText(context, trip);
                // The cast requires the adapter's context to be an Activity, and the copy, edit
                // and open listeners below make the same cast.
                final ShareCompat.IntentBuilder shareIntentBuilder = ShareCompat.IntentBuilder.from((Activity) context);
                shareIntentBuilder.setChooserTitle(String.format(context.getString(R.string.share_title_trip), trip.getTripName()));
                shareIntentBuilder.setSubject(trip.getTripName());
                shareIntentBuilder.setText(shareText);
                shareIntentBuilder.setType("text/plain");
                shareIntentBuilder.startChooser();

                final Bundle bundle = new Bundle();
                bundle.putString("content_type", "TripShareByText");
                AnalyticsTracker.getInstance().logEvent("share", bundle);

            }
        });

        // コピーボタンの制御
        holder.binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy and edit both open TripConditionActivity with request code 9001 and the
                // trip as an extra; they differ only in the fragment type value.
                Intent i = new Intent(context, TripConditionActivity.class);
                i.putExtra("BUNDLE_FRAGMENT_TYPE", "BUNDLE_VALUE_FRAGMENT_CONDITION_COPY");
                i.putExtra("BUNDLE_TRIP_BEAN", trip);
                ((Activity) context).startActivityForResult(i, 9001);

                final Bundle bundle = new Bundle();
                bundle.putString("content_type", "CopyCheckList");
                AnalyticsTracker.getInstance().logEvent("select_content", bundle);

            }
        });

        // 編集ボタンの制御
        holder.binding.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, TripConditionActivity.class);
                i.putExtra("BUNDLE_FRAGMENT_TYPE", "BUNDLE_VALUE_FRAGMENT_CONDITION_EDIT");
                i.putExtra("BUNDLE_TRIP_BEAN", trip);
                ((Activity) context).startActivityForResult(i, 9001);
                final Bundle bundle = new Bundle();
                bundle.putString("content_type", "EditCheckList");
                AnalyticsTracker.getInstance().logEvent("select_content", bundle);
            }
        });

        // 削除ボタンの制御
        holder.binding.deleteButton.setOnClickListener(new DeleteClickListener(this, holder));

        // 全体をタップしたら
        holder.binding.tripLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context, CheckListActivity.class);

                intent.putExtra("BUNDLE_FRAGMENT_TYPE", "BUNDLE_FRAGMENT_CHECKLIST");
                intent.putExtra("BUNDLE_TRIP_BEAN", trip);
                // The cast holds because listBeans was created as an ArrayList above. It carries
                // the items loaded during this bind, with their category names already filled in.
                intent.putExtra("BUNDLE_CHECKLIST_BEAN_LIST", (ArrayList<CheckListBean>) listBeans);
                ((Activity) context).startActivityForResult(intent, 9001);

                final Bundle bundle = new Bundle();
                bundle.putString("content_type", "OpenCheckListActivity");
                AnalyticsTracker.getInstance().logEvent("select_content", bundle);

            }
        });
    }

    /**
     * トリップ数を返す
     * @return トリップ数
     */
    @Override
    public int getItemCount() {
        return trips.size();
    }

    /**
     * トリップビューの生成
     * @param parent 親
     * @param viewType ビュータイプ
     * @return ホールダ
     */
    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // コンテキストからレイアウトインフレータを取得して、ホールダー用のレイアウト XML をインフレートする
        final LayoutInflater li = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the view itself; parent is still
        // given so the card root's layout params are resolved against it.
        View v = li.inflate(R.layout.holderview_trip, parent, false);

        return new TripViewHolder(v);
    }
}
