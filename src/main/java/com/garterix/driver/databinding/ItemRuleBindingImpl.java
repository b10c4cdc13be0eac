/*
 * Concrete binding for item_rule. It finds the layout's views once, hands them to the parent, and
 * keeps a dirty-flag word that says whether a rebind is pending. The static table sViewsWithIds
 * gives each view id a slot in the array filled by mapBindings. The private constructor then reads
 * those slots back in the order the parent's constructor expects. executeBindings writes no view
 * values, so setting the item changes only the stored field.
 */
package com.garterix.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.R;

public class ItemRuleBindingImpl extends ItemRuleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so these
   * slots run 1 to 27 and the array size given to mapBindings must be 28.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv, 1);
    sViewsWithIds.put(R.id.tvSetUpListNumber, 2);
    sViewsWithIds.put(R.id.line1, 3);
    sViewsWithIds.put(R.id.tv_start, 4);
    sViewsWithIds.put(R.id.start_location, 5);
    sViewsWithIds.put(R.id.tv_end, 6);
    sViewsWithIds.put(R.id.end_location, 7);
    sViewsWithIds.put(R.id.tv_start_time, 8);
    sViewsWithIds.put(R.id.start_time, 9);
    sViewsWithIds.put(R.id.tv_end_time, 10);
    sViewsWithIds.put(R.id.end_time, 11);
    sViewsWithIds.put(R.id.tv_distance, 12);
    sViewsWithIds.put(R.id.distance, 13);
    sViewsWithIds.put(R.id.tv_price_limit, 14);
    sViewsWithIds.put(R.id.price_limit, 15);
    sViewsWithIds.put(R.id.tv_people, 16);
    sViewsWithIds.put(R.id.peopleList, 17);
    sViewsWithIds.put(R.id.tv_highway, 18);
    sViewsWithIds.put(R.id.highwayList, 19);
    sViewsWithIds.put(R.id.tv_remark, 20);
    sViewsWithIds.put(R.id.remarkList, 21);
    sViewsWithIds.put(R.id.llItemOrderBottom, 22);
    sViewsWithIds.put(R.id.closeLayout, 23);
    sViewsWithIds.put(R.id.iv_close, 24);
    sViewsWithIds.put(R.id.tv_close, 25);
    sViewsWithIds.put(R.id.line, 26);
    sViewsWithIds.put(R.id.tvSetUpListDelete, 27);
  }

  public ItemRuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree under root once and fills a 28-slot array, with the root in slot
    // 0 and each id-mapped view in its table slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private ItemRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot registered for that view. For example, slot 23 (R.id.closeLayout)
    // goes first as closeLayout, and slot 0, the root, becomes llItemMainSetup.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[23]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (com.zhy.view.flowlayout.TagFlowLayout) bindings[19]
        , (android.widget.ImageView) bindings[24]
        , (android.view.View) bindings[26]
        , (android.view.View) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[22]
        , (com.zhy.view.flowlayout.TagFlowLayout) bindings[17]
        , (android.widget.TextView) bindings[15]
        , (com.zhy.view.flowlayout.TagFlowLayout) bindings[21]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[20]
        , (android.widget.RelativeLayout) bindings[27]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        );
    // Drops the layout tag the root carried, which is no longer needed once the views are mapped.
    // setRootTag then records this binding on the root so a later lookup of that view finds it.
    this.llItemMainSetup.setTag(null);
    setRootTag(root);
    // The field initializer set every flag bit; this replaces them with 0x2 and requests a rebind,
    // so the binding starts with one pending pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only nonzero value this class assigns apart from the all-ones start. The item
        // has no bit of its own because setItem never touches the flags.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means executeBindings has not run since the last invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the only variable id accepted; a value of another type makes the cast throw
    // ClassCastException. Any other id stores nothing and returns false.
    if (1 == variableId) {
      setItem((com.garterix.baselibrary.assistant.model.MainSetUpListBean.DataBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.garterix.baselibrary.assistant.model.MainSetUpListBean.DataBean Item) {
    // Stores the item without marking flags or requesting a rebind, so this call refreshes no
    // view.
    this.mItem = Item;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so there is never a change
    // to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flags, which ends the pending state reported by hasPendingBindings; no
      // view is written.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
