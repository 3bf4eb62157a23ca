/*
 * Runs one form save for ConditionFragment off the main thread: by the fragment's mode it picks
 * the save, checklist and alarm methods to call, keeps their results in its fields, and then posts
 * them to the main thread, where notifyListener delivers them.
 */
package info.valtelin.trip.packing.condition;

import android.os.Handler;
import android.os.Looper;

import info.valtelin.trip.packing.contents.CheckListBean;
import info.valtelin.trip.packing.contents.SaveTripBean;

import java.util.List;

/**
 * Saves the trip and builds its checklist on a background thread,
 * then notifies the fragment on the main thread.
 */
class ConditionLoader implements Runnable{

    /**
     * Written on the worker thread in run and read on the main thread by LoadResultRunnable, after
     * the post.
     */
    SaveTripBean savedTrip;
    List <CheckListBean> checklist;

    final ConditionFragment fragment;
    Handler handler;

    ConditionLoader(ConditionFragment fragment) {
        this.fragment = fragment;
        // The handler is tied to the main looper, so a post from the worker runs the result
        // delivery on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        if("BUNDLE_VALUE_FRAGMENT_CONDITION_CREATE".equals(fragment.conditionMode)) {
            savedTrip = fragment.createTripFromForm();

            checklist = fragment.createChecklist(savedTrip);

            // Alarms go at offset -1 from the start and +1 from the end, the day before departure
            // and the day after return, both at 13:00; null dates are skipped.
            fragment.scheduleAlarm(savedTrip, savedTrip.getTermFrom(), -1);
            fragment.scheduleAlarm(savedTrip, savedTrip.getTermTo(), 1);

        } else if("BUNDLE_VALUE_FRAGMENT_CONDITION_EDIT".equals(fragment.conditionMode)) {
            savedTrip = fragment.updateTrip(fragment.tripBean);

            checklist = fragment.buildEditChecklist(savedTrip);

            // Only a changed date gets its alarm replaced: cancel drops the pending one, then
            // schedule sets the new one if its time has not passed.
            if(fragment.termFromChanged) {
                fragment.cancelAlarm(savedTrip, savedTrip.getTermFrom(), -1);
                fragment.scheduleAlarm(savedTrip, savedTrip.getTermFrom(), -1);
            }

            if(fragment.termToChanged) {
                fragment.cancelAlarm(savedTrip, savedTrip.getTermTo(), 1);
                fragment.scheduleAlarm(savedTrip, savedTrip.getTermTo(), 1);
            }

        } else if("BUNDLE_VALUE_FRAGMENT_CONDITION_COPY".equals(fragment.conditionMode)) {
            savedTrip = fragment.createTripFromForm();

            // Copy mode takes the checklist rows from the source trip instead of from the master
            // items.
            checklist = fragment.copyChecklist(savedTrip, fragment.tripBean.getId());

            fragment.scheduleAlarm(savedTrip, savedTrip.getTermFrom(), -1);
            fragment.scheduleAlarm(savedTrip, savedTrip.getTermTo(), 1);
        }

        // Posting comes last, after every save step has filled the fields.
        handler.post(new LoadResultRunnable(this));
    }

    class LoadResultRunnable implements Runnable {
        final ConditionLoader loader;

        LoadResultRunnable(ConditionLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            loader.fragment.notifyListener(loader.savedTrip, loader.checklist);
        }
    }
}
