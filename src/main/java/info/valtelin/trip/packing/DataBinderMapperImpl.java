/*
 * Maps layout resource ids and view tags to the binding classes that wrap inflated views for those
 * layouts. Two tables, filled in static initializers, hold the same 23 layouts: layoutIndexById
 * turns a resource id into a local index from 1 to 23, and TagLookup.tagToLayoutId turns a root
 * tag such as "layout/fragment_web_0" back into the resource id. getDataBinder looks up the index,
 * checks that the root view's tag names the same layout and constructs the matching binding.
 * getLayoutId runs the reverse lookup. Both tables are only read after their static setup, so
 * calls need no ordering beyond class loading.
 */
package info.valtelin.trip.packing;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import info.valtelin.trip.packing.databinding.FragmentTopBinding;
import info.valtelin.trip.packing.databinding.ActivityHomeBindingImpl;
import info.valtelin.trip.packing.databinding.CollapsingBindingImpl;
import info.valtelin.trip.packing.databinding.DevActivityBindingImpl;
import info.valtelin.trip.packing.databinding.FragmentTutorial1Binding;
import info.valtelin.trip.packing.databinding.ActivityHomeTabBinding;
import info.valtelin.trip.packing.databinding.FragmentTutorial2Binding;
import info.valtelin.trip.packing.databinding.ActivitySplashWebInfoBinding;
import info.valtelin.trip.packing.databinding.FragmentTutorial3Binding;
import info.valtelin.trip.packing.databinding.ActivityTripConditionBinding;
import info.valtelin.trip.packing.databinding.FragmentWebBinding;
import info.valtelin.trip.packing.databinding.ActivityTutorialBinding;
import info.valtelin.trip.packing.databinding.HolderviewTripBinding;
import info.valtelin.trip.packing.databinding.ActivityWebBinding;
import info.valtelin.trip.packing.databinding.ViewWebFooterBinding;
import info.valtelin.trip.packing.databinding.DevMenuBindingImpl;
import info.valtelin.trip.packing.databinding.FragmentAdlistBindingImpl;
import info.valtelin.trip.packing.databinding.FragmentChecklistBindingImpl;
import info.valtelin.trip.packing.databinding.TripFormBindingImpl;
import info.valtelin.trip.packing.databinding.CheckListActivityBindingImpl;
import info.valtelin.trip.packing.databinding.SignInBindingImpl;
import info.valtelin.trip.packing.databinding.ActivityGdprBinding;
import info.valtelin.trip.packing.databinding.WebBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * For layouts outside its tables, every lookup returns null or 0 rather than throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the case numbers 1 to 23 used by getDataBinder's switch;
   * the initial capacity matches the entry count, so the array does not grow during setup.
   */
  private static final SparseIntArray layoutIndexById = new SparseIntArray(23);

  static {
    // Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
    // "not one of these layouts"; each number here must match its case label below.
    layoutIndexById.put(R.layout.activity_checklist, 1);
    layoutIndexById.put(R.layout.activity_checklist_header, 2);
    layoutIndexById.put(R.layout.activity_dev, 3);
    layoutIndexById.put(R.layout.activity_gdpr, 4);
    layoutIndexById.put(R.layout.activity_home, 5);
    layoutIndexById.put(R.layout.activity_home_tab, 6);
    layoutIndexById.put(R.layout.activity_splash_web_info, 7);
    layoutIndexById.put(R.layout.activity_trip_condition, 8);
    layoutIndexById.put(R.layout.activity_tutorial, 9);
    layoutIndexById.put(R.layout.activity_web, 10);
    layoutIndexById.put(R.layout.dev_menu, 11);
    layoutIndexById.put(R.layout.fragment_adlist, 12);
    layoutIndexById.put(R.layout.fragment_checklist, 13);
    layoutIndexById.put(R.layout.fragment_condition, 14);
    layoutIndexById.put(R.layout.fragment_signin, 15);
    layoutIndexById.put(R.layout.fragment_splash_web_info, 16);
    layoutIndexById.put(R.layout.fragment_top, 17);
    layoutIndexById.put(R.layout.fragment_tutorial_1, 18);
    layoutIndexById.put(R.layout.fragment_tutorial_2, 19);
    layoutIndexById.put(R.layout.fragment_tutorial_3, 20);
    layoutIndexById.put(R.layout.fragment_web, 21);
    layoutIndexById.put(R.layout.holderview_trip, 22);
    layoutIndexById.put(R.layout.view_web_footer, 23);
  }

  /**
   * Returns a one-element list naming the base-adapters mapper from the data binding library as
   * this mapper's only dependency; a fresh instance is created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: layoutId R.layout.fragment_web maps to 21,
   * the view's tag must equal "layout/fragment_web_0", and a FragmentWebBinding over that view is
   * returned; an unknown layoutId maps to 0 and skips straight to null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a missing tag throws a RuntimeException rather
      // than returning null, since the expected tag is what confirms which layout the view came
      // from.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one index with one expected tag of the form "layout/<name>_0" and one
      // binding class. A tag naming a different layout throws IllegalArgumentException carrying
      // the received tag, so a view inflated from another file is never wrapped by the wrong
      // binding.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_checklist_0".equals(tag)) {
            return new CheckListActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_checklist is invalid. Received: " + tag);
        }
        // Index 2, the checklist header layout, is bound with CollapsingBindingImpl, and index 14
        // with TripFormBindingImpl; binding class names do not always follow the layout name, so
        // the pairing must be read from each case.
        case  2: {
          if ("layout/activity_checklist_header_0".equals(tag)) {
            return new CollapsingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_checklist_header is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_dev_0".equals(tag)) {
            return new DevActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_gdpr_0".equals(tag)) {
            return new ActivityGdprBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_gdpr is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_home_tab_0".equals(tag)) {
            return new ActivityHomeTabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_tab is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_splash_web_info_0".equals(tag)) {
            return new ActivitySplashWebInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_web_info is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_trip_condition_0".equals(tag)) {
            return new ActivityTripConditionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip_condition is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/dev_menu_0".equals(tag)) {
            return new DevMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dev_menu is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_adlist_0".equals(tag)) {
            return new FragmentAdlistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_adlist is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_checklist_0".equals(tag)) {
            return new FragmentChecklistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_checklist is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_condition_0".equals(tag)) {
            return new TripFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_condition is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_signin_0".equals(tag)) {
            return new SignInBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
        }
        // fragment_splash_web_info uses WebBindingImpl, while ActivitySplashWebInfoBinding belongs
        // to activity_splash_web_info at index 7.
        case  16: {
          if ("layout/fragment_splash_web_info_0".equals(tag)) {
            return new WebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash_web_info is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_top_0".equals(tag)) {
            return new FragmentTopBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_tutorial_1_0".equals(tag)) {
            return new FragmentTutorial1Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_1 is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_tutorial_2_0".equals(tag)) {
            return new FragmentTutorial2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_2 is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_tutorial_3_0".equals(tag)) {
            return new FragmentTutorial3Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial_3 is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/holderview_trip_0".equals(tag)) {
            return new HolderviewTripBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for holderview_trip is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/view_web_footer_0".equals(tag)) {
            return new ViewWebFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_web_footer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in layoutIndexById, because every index from 1 to 23
    // either returns or throws inside its case.
    return null;
  }

  /**
   * Multi-root variant: for a known layout it requires views[0] to carry a tag and throws
   * otherwise. None of the 23 layouts is handled here, so every other path returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root tag to its R.layout id; null or an unrecognized tag gives 0, the
   * same "not found" value layoutIndexById uses. For example, "layout/holderview_trip_0" yields
   * R.layout.holderview_trip.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = TagLookup.tagToLayoutId.get(tag);
    // The value is unboxed only after the null check, since unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Kept in a nested class so the tag map is built the first time getLayoutId touches it, not when
   * DataBinderMapperImpl itself is loaded.
   */
  private static class TagLookup {
    /**
     * Keys must be exactly the tags checked in getDataBinder, and values the same R.layout ids
     * keyed in layoutIndexById; adding a layout means updating both tables and the switch.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(23);
    static {
      tagToLayoutId.put("layout/activity_checklist_0", R.layout.activity_checklist);
      tagToLayoutId.put("layout/activity_checklist_header_0", R.layout.activity_checklist_header);
      tagToLayoutId.put("layout/activity_dev_0", R.layout.activity_dev);
      tagToLayoutId.put("layout/activity_gdpr_0", R.layout.activity_gdpr);
      tagToLayoutId.put("layout/activity_home_0", R.layout.activity_home);
      tagToLayoutId.put("layout/activity_home_tab_0", R.layout.activity_home_tab);
      tagToLayoutId.put("layout/activity_splash_web_info_0", R.layout.activity_splash_web_info);
      tagToLayoutId.put("layout/activity_trip_condition_0", R.layout.activity_trip_condition);
      tagToLayoutId.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      tagToLayoutId.put("layout/activity_web_0", R.layout.activity_web);
      tagToLayoutId.put("layout/dev_menu_0", R.layout.dev_menu);
      tagToLayoutId.put("layout/fragment_adlist_0", R.layout.fragment_adlist);
      tagToLayoutId.put("layout/fragment_checklist_0", R.layout.fragment_checklist);
      tagToLayoutId.put("layout/fragment_condition_0", R.layout.fragment_condition);
      tagToLayoutId.put("layout/fragment_signin_0", R.layout.fragment_signin);
      tagToLayoutId.put("layout/fragment_splash_web_info_0", R.layout.fragment_splash_web_info);
      tagToLayoutId.put("layout/fragment_top_0", R.layout.fragment_top);
      tagToLayoutId.put("layout/fragment_tutorial_1_0", R.layout.fragment_tutorial_1);
      tagToLayoutId.put("layout/fragment_tutorial_2_0", R.layout.fragment_tutorial_2);
      tagToLayoutId.put("layout/fragment_tutorial_3_0", R.layout.fragment_tutorial_3);
      tagToLayoutId.put("layout/fragment_web_0", R.layout.fragment_web);
      tagToLayoutId.put("layout/holderview_trip_0", R.layout.holderview_trip);
      tagToLayoutId.put("layout/view_web_footer_0", R.layout.view_web_footer);
    }
  }
}
