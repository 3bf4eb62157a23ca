/*
 * Shows the saved trips in a RecyclerView under a banner ad and tells the host activity whether a
 * vertical scroll has reached the bottom. onAttach requires the host to implement
 * OnEndScrollListener. onCreateView binds the layout, creates the banner and calls loadTrips.
 * loadTrips reads every trip, most recently updated first, and then either installs a new
 * TripListAdapter or shows the empty view. The banner is resumed, paused and destroyed along with
 * the fragment's lifecycle.
 */
package info.valtelin.trip.packing.condition;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.databinding.TopFragmentBinding;
import info.valtelin.trip.packing.contents.BeanConverterFromCursor;
import info.valtelin.trip.packing.contents.SaveTripBean;
import info.valtelin.trip.packing.data.TripContract;
import info.valtelin.trip.packing.util.AdBannerHelper;

import java.util.ArrayList;

/**
 * TripBeanを表示するリスト
 */
public class TripListFragment extends Fragment {

    /**
     * Implemented by the host activity. It receives true only when the list has just been scrolled
     * vertically and can scroll no further down.
     */
    public interface OnEndScrollListener
    {
        void onEndStateChanged( boolean isEnd );
    }

    private TopFragmentBinding binding;

    private OnEndScrollListener listener;
    private TripListAdapter adapter;
    private AdView adView;

    private ArrayList<SaveTripBean> trips; // トリップ集合

    /**
     * スクロールリスナー
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        /**
         * オリジナルのスクロールでイベント処理
         * @param recyclerView リサイクラービュー
         * @param dx スクロール数
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A callback with dy of 0, e.g. after a layout pass, reports false even when the list
            // already sits at its end.
            boolean scrolled = (dy != 0);
            // canScrollVertically(1) asks about scrolling downward, so false means the list is at
            // its bottom.
            boolean scrollEnd = !recyclerView.canScrollVertically( 1 );
            listener.onEndStateChanged( scrolled && scrollEnd );
        }
    };

    /**
     * デフォルトコンストラクタ
     */
    public TripListFragment() {
    }

    /**
     * インスタンス
     * @return このフラグメント
     */
    public static TripListFragment newInstance() {
        return new TripListFragment();
    }

    /**
     * Public so it can be called again to reload. Each call replaces the trips list and, when rows
     * exist, builds a new adapter over that list.
     */
    public void loadTrips() {
        // トリップDBから全トリップ取得
        trips = new ArrayList<>();
        Cursor c = getActivity().getContentResolver().query(TripContract.contentUri, null, null, null, "updated_time DESC");
        if(c != null && c.moveToFirst()) {
            do {
                SaveTripBean tb =  BeanConverterFromCursor.toSaveTripBean(c);
                trips.add(tb);
            } while (c.moveToNext());
        }
        if(c != null) {
            c.close();
        }

        // With no rows, only the empty view is shown; an adapter set by an earlier call stays on
        // the list.
        if (trips != null && trips.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);

            // アダプター作成
            adapter = new TripListAdapter(getActivity(), trips);

            // RecyclerView 作成
            binding.tripList.setAdapter(adapter);
            binding.tripList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // 設定 RecyclerView にスクロールリリスナーを設定する
            binding.tripList.addOnScrollListener(scrollListener);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked here because onScrolled calls the listener without a null check.
        if ( context instanceof OnEndScrollListener ) {
            listener = (OnEndScrollListener)context;
        }
        else {
            throw new RuntimeException( context.toString() + " must implement OnListFragmentInteractionListener" );
        }
    }

    /**
     * コンテキストに関連付けられたビューの生成
     * @param inflater インフレータ
     * @param container コンテナ
     * @param savedInstanceState 保存状態
     * @return ビュー
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_top, container, false);
        binding = DataBindingUtil.bind(v);
        binding.setFragment(TripListFragment.this);

        // 広告
        adView = AdBannerHelper.createBanner(requireContext(), requireActivity(), binding.adContainer,
                getString(R.string.admob_unitid_banner_on_home));

        // Runs after binding is assigned, since loadTrips writes to its views, and after onAttach,
        // so getActivity has a value.
        loadTrips();

        return v;
    }

    /**
     * レジューム
     */
    @Override
    public void onResume() {
        super.onResume();

        // 広告
        adView.resume();
    }

    /**
     * ポーズ
     */
    @Override
    public void onPause() {
        // 広告
        adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // 広告
        adView.destroy();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity once the fragment leaves it.
        listener = null;
    }
}
