/*
 * Supplies a two-page pager: position 0 shows an embedded web page with a fixed title and address,
 * and position 1 shows the trip list. setPrimaryItem records which fragment is on screen so that
 * callers can fetch it through getCurrentFragment.
 */
package info.valtelin.trip.packing.activities;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import info.valtelin.trip.packing.condition.TripListFragment;
import info.valtelin.trip.packing.util.Logger;
import info.valtelin.trip.packing.web.WebFragment;

public class InfoPagerAdapter extends FragmentPagerAdapter {


    private Fragment currentFragment;

    private TripListFragment tripListFragment;
    private WebFragment webFragment;

    /**
     * The context argument is not stored; only the fragment manager is passed on.
     */
    public InfoPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only a change of primary fragment is logged and stored.
        if (this.currentFragment != object) {
            Logger.logWarning("Pager CurrentPosition : " + position);
            this.currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 falls through to the web page, so with a count of 2 position 0
        // always gets it.
        switch (position) {
            case 1:
                tripListFragment = TripListFragment.newInstance();
                return tripListFragment;
            case 0:
            default:
                webFragment = WebFragment.newInstance("TRAVELHUB", "https://www.travelhub.example");
                return webFragment;
        }
    }


    /**
     * This is null until setPrimaryItem has been called at least once.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
