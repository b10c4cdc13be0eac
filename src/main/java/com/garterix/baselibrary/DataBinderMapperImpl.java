package com.garterix.baselibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.baselibrary.databinding.DialogCustomServiceHotlineBindingImpl;
import com.garterix.baselibrary.databinding.DialogOrderCancelBindingImpl;
import com.garterix.baselibrary.databinding.DialogOrderDetailBindingImpl;
import com.garterix.baselibrary.databinding.LayoutCommonDialogBindingImpl;
import com.garterix.baselibrary.databinding.PopupNofitationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves the base library's layout resource ids to binding implementations, tag strings to
 * layout ids, and small integer ids to their names. The driver module's mapper lists this one
 * among its dependencies. Each layout needs its internal-id constant, its R.layout entry in
 * INTERNAL_LAYOUT_ID_LOOKUP and its tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout ids run from 1 to 5 with no gaps. The value 0 stays unused because it marks a
   * missing lookup.
   */
  private static final int LAYOUT_DIALOGCUSTOMSERVICEHOTLINE = 1;

  private static final int LAYOUT_DIALOGORDERCANCEL = 2;

  private static final int LAYOUT_DIALOGORDERDETAIL = 3;

  private static final int LAYOUT_LAYOUTCOMMONDIALOG = 4;

  private static final int LAYOUT_POPUPNOFITATION = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Keys are R.layout resource ids and values are the compact 1-based ids of the switch below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garterix.baselibrary.R.layout.dialog_custom_service_hotline, LAYOUT_DIALOGCUSTOMSERVICEHOTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garterix.baselibrary.R.layout.dialog_order_cancel, LAYOUT_DIALOGORDERCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garterix.baselibrary.R.layout.dialog_order_detail, LAYOUT_DIALOGORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garterix.baselibrary.R.layout.layout_common_dialog, LAYOUT_LAYOUTCOMMONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.garterix.baselibrary.R.layout.popup_nofitation, LAYOUT_POPUPNOFITATION);
  }

  /**
   * Builds the binding for a single root view. It returns null when the layout id is not in this
   * module's table, and throws when the layout is known but the view is untagged or tagged
   * wrongly.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Five layouts fit in one block, so a single switch dispatches them all.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCUSTOMSERVICEHOTLINE: {
          if ("layout/dialog_custom_service_hotline_0".equals(tag)) {
            return new DialogCustomServiceHotlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_service_hotline is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORDERCANCEL: {
          if ("layout/dialog_order_cancel_0".equals(tag)) {
            return new DialogOrderCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORDERDETAIL: {
          if ("layout/dialog_order_detail_0".equals(tag)) {
            return new DialogOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONDIALOG: {
          if ("layout/layout_common_dialog_0".equals(tag)) {
            return new LayoutCommonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPNOFITATION: {
          if ("layout/popup_nofitation_0".equals(tag)) {
            return new PopupNofitationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_nofitation is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant. None of these layouts has a merge root, so it never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a layout tag string back to its R.layout id, or 0 for a null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The library's own dependency: the data binding base adapters.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * None of the library's layouts declares a variable, so only the "_all" id is named.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // Each key must equal the string tested in the matching case of getDataBinder.
      sKeys.put("layout/dialog_custom_service_hotline_0", com.garterix.baselibrary.R.layout.dialog_custom_service_hotline);
      sKeys.put("layout/dialog_order_cancel_0", com.garterix.baselibrary.R.layout.dialog_order_cancel);
      sKeys.put("layout/dialog_order_detail_0", com.garterix.baselibrary.R.layout.dialog_order_detail);
      sKeys.put("layout/layout_common_dialog_0", com.garterix.baselibrary.R.layout.layout_common_dialog);
      sKeys.put("layout/popup_nofitation_0", com.garterix.baselibrary.R.layout.popup_nofitation);
    }
  }
}
