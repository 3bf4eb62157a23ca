/*
 * Supplies a two-page tutorial pager in which both pages are TutorialFragment instances that
 * differ only in layout and share the terms and policy version numbers given to the constructor.
 */
package info.valtelin.trip.packing.activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import info.valtelin.trip.packing.R;
import info.valtelin.trip.packing.condition.TutorialFragment;

public class TutorialPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The -1 starting values are always replaced by the constructor arguments.
     */
    private int termVersion = -1;
    private int policyVersion = -1;

    public TutorialPagerAdapter(FragmentManager fm, int termVersion, int policyVersion) {
        super(fm);
        this.termVersion = termVersion;
        this.policyVersion = policyVersion;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 1 fall back to the first tutorial layout.
        switch (position) {
            case 1:
                return TutorialFragment.newInstance(R.layout.fragment_tutorial_2, termVersion, policyVersion);
            case 0:
            default:
                return TutorialFragment.newInstance(R.layout.fragment_tutorial_1, termVersion, policyVersion);
        }
    }
}
