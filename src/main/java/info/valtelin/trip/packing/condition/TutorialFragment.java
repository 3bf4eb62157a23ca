/*
 * One page of the tutorial pager; newInstance picks its layout by resource id. onCreateView reads
 * the layout id and the term and policy versions from the arguments and inflates the layout. For
 * the two known tutorial layouts, it also binds the layout and sets itself as the binding's
 * fragment. The next listener advances the host TutorialActivity's pager. The sign-in listener
 * starts SignInActivity with both versions and finishes the current activity.
 */
package info.valtelin.trip.packing.condition;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.activities.SignInActivity;
import info.valtelin.trip.packing.activities.TutorialActivity;
import info.valtelin.trip.packing.databinding.Tutorial1Binding;
import info.valtelin.trip.packing.databinding.Tutorial2Binding;

/**
 * チュートリアルフラグメント
 */
public class TutorialFragment extends Fragment {

    private Tutorial1Binding tutorialBinding1;
    private Tutorial2Binding tutorialBinding2;

    /**
     * Both stay -1 until onCreateView copies them from the arguments.
     */
    private int termVersion = -1;
    private int policyVersion = -1;

    /**
     * デフォルトコンストラクタ
     */
    public TutorialFragment() {
    }

    /**
     * The values travel in the arguments bundle, so they survive when the system recreates the
     * fragment through the no-argument constructor.
     */
    public static TutorialFragment newInstance(int layoutResourceId, int termVersion, int policyVersion) {
        TutorialFragment f = new TutorialFragment();
        Bundle b = new Bundle();
        b.putInt("R_LAYOUT_ID", layoutResourceId);
        b.putInt("ARGUMENT_1", termVersion);
        b.putInt("ARGUMENT_2", policyVersion);
        f.setArguments(b);
        return f;
    }

    public View.OnClickListener createSignInListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // サインインアクティビティ起動
                Intent i = new Intent(getActivity(), SignInActivity.class);

                // バージョン情報を渡す
                i.putExtra("BUNDLE_SERVER_TERM_VERSION", termVersion);
                i.putExtra("BUNDLE_SERVER_POLICY_VERSION", policyVersion);

                startActivity(i);
                // Finishing the tutorial activity means pressing Back in sign-in does not return
                // to it.
                getActivity().finish();
            }
        };
    }

    public View.OnClickListener createTutorialNextListener() {
        // The cast requires the host to be TutorialActivity; getOffsetPage(1) supplies the target
        // page index, and true animates the change.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ((TutorialActivity) getActivity()).getViewPager().setCurrentItem(((TutorialActivity) getActivity()).getOffsetPage(1), true);
            }
        };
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
        int layoutResourceId = getArguments().getInt("R_LAYOUT_ID");
        termVersion = getArguments().getInt("ARGUMENT_1");
        policyVersion = getArguments().getInt("ARGUMENT_2");

        View v = inflater.inflate(layoutResourceId, container, false);

        // Any other layout id is inflated but left unbound, and both binding fields stay null.
        switch (layoutResourceId) {
            case R.layout.fragment_tutorial_1:
                tutorialBinding1 = DataBindingUtil.bind(v);
                tutorialBinding1.setFragment(TutorialFragment.this);
                break;
            case R.layout.fragment_tutorial_2:
                tutorialBinding2 = DataBindingUtil.bind(v);
                tutorialBinding2.setFragment(TutorialFragment.this);
                break;
        }

        return v;
    }
}
