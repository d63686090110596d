/*
 * Maps layout resource ids and root view tags to the binding classes for six layouts, and maps
 * bindable ids back to their names. A layout id is first turned into a private code from one to
 * six through a sparse table. The view's tag must then match that layout's "layout/<name>_0"
 * string before the binding is built. Lookups by tag and by bindable id go through two nested
 * tables that are filled only when first used. The base adapters mapper is reported as the one
 * dependency.
 */
package calvonex.skie;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import calvonex.skie.databinding.ActivityBundleInfoBindingImpl;
import calvonex.skie.databinding.ActivityChangePlanBindingImpl;
import calvonex.skie.databinding.ActivityMenuBindingImpl;
import calvonex.skie.databinding.ActivitySelfcareBindingImpl;
import calvonex.skie.databinding.BundleCardBindingImpl;
import calvonex.skie.databinding.UsAlertBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBUNDLEINFO = 1;

  private static final int LAYOUT_ACTIVITYCHANGEPLAN = 2;

  private static final int LAYOUT_ACTIVITYMENU = 3;

  private static final int LAYOUT_ACTIVITYSELFCARE = 4;

  private static final int LAYOUT_BUNDLECARD = 5;

  private static final int LAYOUT_USALERT = 6;

  /**
   * Holds layout resource id to private code; a key absent from it reads as 0, which is why the
   * codes start at one.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(calvonex.skie.R.layout.activity_bundle_info, LAYOUT_ACTIVITYBUNDLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(calvonex.skie.R.layout.activity_change_plan, LAYOUT_ACTIVITYCHANGEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(calvonex.skie.R.layout.activity_menu, LAYOUT_ACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(calvonex.skie.R.layout.activity_selfcare, LAYOUT_ACTIVITYSELFCARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(calvonex.skie.R.layout.bundle_card, LAYOUT_BUNDLECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(calvonex.skie.R.layout.us_alert, LAYOUT_USALERT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout this mapper does not know, the lookup yields 0, the check below fails and the
    // method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root with no tag cannot be matched to a layout variant, so an untagged view of a known
      // layout throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUNDLEINFO: {
          // Only the variant tagged with the _0 suffix is accepted; any other tag on a known
          // layout throws, naming the layout and the tag received.
          if ("layout/activity_bundle_info_0".equals(tag)) {
            return new ActivityBundleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bundle_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPLAN: {
          if ("layout/activity_change_plan_0".equals(tag)) {
            return new ActivityChangePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENU: {
          if ("layout/activity_menu_0".equals(tag)) {
            return new ActivityMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELFCARE: {
          if ("layout/activity_selfcare_0".equals(tag)) {
            return new ActivitySelfcareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_selfcare is invalid. Received: " + tag);
        }
        case  LAYOUT_BUNDLECARD: {
          if ("layout/bundle_card_0".equals(tag)) {
            return new BundleCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bundle_card is invalid. Received: " + tag);
        }
        case  LAYOUT_USALERT: {
          if ("layout/us_alert_0".equals(tag)) {
            return new UsAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for us_alert is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is listed for the multi-view form, so once the first view's tag passes the null
      // check the method returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0; for example "layout/bundle_card_0" gives the bundle_card
    // layout id, while "layout/bundle_card_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside zero to nine are not in the table and yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the data binding library's base adapters mapper as the only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its table is built only when first read, on the first name lookup.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bundle");
      sKeys.put(2, "context");
      sKeys.put(3, "info");
      sKeys.put(4, "isFailed");
      sKeys.put(5, "message");
      sKeys.put(6, "mobile");
      sKeys.put(7, "planExpired");
      sKeys.put(8, "recyclerAdapter");
      sKeys.put(9, "showSubscription");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check in getDataBinder; built on the first getLayoutId call with a
     * non-null tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_bundle_info_0", calvonex.skie.R.layout.activity_bundle_info);
      sKeys.put("layout/activity_change_plan_0", calvonex.skie.R.layout.activity_change_plan);
      sKeys.put("layout/activity_menu_0", calvonex.skie.R.layout.activity_menu);
      sKeys.put("layout/activity_selfcare_0", calvonex.skie.R.layout.activity_selfcare);
      sKeys.put("layout/bundle_card_0", calvonex.skie.R.layout.bundle_card);
      sKeys.put("layout/us_alert_0", calvonex.skie.R.layout.us_alert);
    }
  }
}
