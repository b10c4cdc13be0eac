/*
 * Turns one PaxOrderDTONew into the row's texts: departure time, order time, message, price, and
 * start and end places. setItem stores the item, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and, when bit 0x1 or 0x2 is set,
 * reads the item's fields. Inside the pass, extra bits from 0x4 upward record whether each field
 * was null, and later steps test those bits to choose which values to read and how to join them.
 * No null field is ever shown as the text "null".
 */
package com.garterix.driver.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garterix.driver.R;

public class ItemDynamicRecordBindingImpl extends ItemDynamicRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only these two views are found by ID. Slots 1 to 6 hold views without an entry here, and
        // slot 0 is the root, which gives the 9 slots passed to mapBindings.
        sViewsWithIds.put(R.id.tvItemGrabberData, 7);
        sViewsWithIds.put(R.id.tvItemGrabberDetail, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemDynamicRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemDynamicRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the order-time view, slot 3 the price and slot 6 the message. Slots 2, 4 and 5
        // are kept privately below for the departure time and the start and end texts.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Clears the tags of every view that executeBindings writes to, once each has been mapped
        // into its field.
        this.tvItemGrabberMessage.setTag(null);
        this.tvItemGrabberTime.setTag(null);
        this.tvOrderPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 so the next pass runs every 0x3-gated step, even when no new item was
                // set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 1 is the item, the same ID that setItem passes to notifyPropertyChanged.
        if (1 == variableId) {
            setItem((com.garterix.baselibrary.assistant.model.PaxOrderDTONew) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garterix.baselibrary.assistant.model.PaxOrderDTONew Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item as changed. Using OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers and then schedules the pass. The views change only later, in
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and resets the flags together under the lock. A setItem that arrives during
            // this pass sets 0x1 again and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garterix.baselibrary.assistant.model.PaxOrderDTONew item = mItem;
        java.lang.String itemDrvRate = null;
        java.lang.String itemEndCityName = null;
        java.lang.String itemOrderMassage = null;
        java.lang.String itemStartCityName = null;
        java.lang.String itemStartDepartureTime = null;
        java.lang.String itemOrderStartTime = null;
        java.lang.String itemEndDetailAddress = null;
        java.lang.String itemStartDetailAddress = null;
        boolean itemDrvRateNotNull = false;
        boolean itemEndCityNameNotNull = false;
        boolean itemOrderMassageNotNull = false;
        boolean itemStartCityNameNotNull = false;
        boolean itemStartDepartureTimeNotNull = false;
        boolean itemOrderStartTimeNotNull = false;
        boolean itemEndDetailAddressNotNull = false;
        boolean itemStartDetailAddressNotNull = false;
        java.lang.String itemDrvRateYuan = null;
        java.lang.String orderPriceText = null;
        java.lang.String orderMassageText = null;
        java.lang.String startDepartureTimeText = null;
        java.lang.String orderStartTimeText = null;
        java.lang.String endCityNameEndDetailAddress = null;
        java.lang.String startDetailAddressText = null;
        java.lang.String startCityNameStartDetailAddress = null;
        java.lang.String endDetailAddressText = null;
        java.lang.String startCityText = null;
        java.lang.String endCityText = null;
        java.lang.String startText = null;
        java.lang.String endText = null;

        // Reads the six fields only when the item or full-refresh bit is set. With a null item
        // every value stays null, so each not-null test below is false and every text ends as "".
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemDrvRate = item.getDrvRate();
                itemEndCityName = item.getEndCityName();
                itemOrderMassage = item.getOrderMassage();
                itemStartCityName = item.getStartCityName();
                itemStartDepartureTime = item.startDepartureTime;
                itemOrderStartTime = item.getOrderStartTime();
            }
            itemDrvRateNotNull = (itemDrvRate) != (null);
            itemEndCityNameNotNull = (itemEndCityName) != (null);
            itemOrderMassageNotNull = (itemOrderMassage) != (null);
            itemStartCityNameNotNull = (itemStartCityName) != (null);
            itemStartDepartureTimeNotNull = (itemStartDepartureTime) != (null);
            itemOrderStartTimeNotNull = (itemOrderStartTime) != (null);

            // Each pair of bits records one null test for the later steps, the first bit meaning
            // present and the second absent. The pairs are 0x80/0x40 for the rate, 0x8000/0x4000
            // for the end city, 0x2000/0x1000 for the message, 0x20/0x10 for the start city,
            // 0x20000/0x10000 for the departure time and 0x80000/0x40000 for the order time.
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemDrvRateNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemEndCityNameNotNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemOrderMassageNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemStartCityNameNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemStartDepartureTimeNotNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemOrderStartTimeNotNull) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        // Detail addresses are read only after a city test ran: 0xc000 for the end side and 0x30
        // for the start side.
        if ((dirtyFlags & 0xc030L) != 0) {
            if ((dirtyFlags & 0xc000L) != 0) {
                itemEndDetailAddress = ((item != null) ? item.getEndDetailAddress() : null);
                itemEndDetailAddressNotNull = (itemEndDetailAddress) != (null);
                // Combines both end-side tests. 0x800 means city and detail are both present,
                // 0x400 city only, 0x200000 detail only and 0x100000 neither.
                if ((dirtyFlags & 0x8000L) != 0) {
                    if (itemEndDetailAddressNotNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x4000L) != 0) {
                    if (itemEndDetailAddressNotNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                itemStartDetailAddress = ((item != null) ? item.getStartDetailAddress() : null);
                itemStartDetailAddressNotNull = (itemStartDetailAddress) != (null);
                // Start-side bits: when the start city is null, 0x8 and 0x4 mark the detail as
                // present or absent. When the city is present, 0x200 and 0x100 do the same.
                if ((dirtyFlags & 0x10L) != 0) {
                    if (itemStartDetailAddressNotNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x20L) != 0) {
                    if (itemStartDetailAddressNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
        }

        // Bit 0x80 is set only when the rate is non-null, so the joined string never contains
        // "null". A rate of "30" becomes "30" followed by the suffix.
        if ((dirtyFlags & 0x80L) != 0) {
            // price followed by the currency unit
            itemDrvRateYuan = (itemDrvRate) + ("\u5143");
        }
        // Each text falls back to "" when its field is null. A present rate yields the rate
        // followed by the suffix.
        if ((dirtyFlags & 0x3L) != 0) {
            orderMassageText = ((itemOrderMassageNotNull) ? (itemOrderMassage) : (""));
            startDepartureTimeText = ((itemStartDepartureTimeNotNull) ? (itemStartDepartureTime) : (""));
            orderStartTimeText = ((itemOrderStartTimeNotNull) ? (itemOrderStartTime) : (""));
            orderPriceText = ((itemDrvRateNotNull) ? (itemDrvRateYuan) : (""));
        }
        // Bits 0x800 and 0x400 both mean the end city is present. The joined form is built only
        // when the detail is present too, so city "A" with detail "B" gives "A-B".
        if ((dirtyFlags & 0xc00L) != 0) {
            if (item != null) {
                itemEndCityName = item.getEndCityName();
            }
            if ((dirtyFlags & 0x800L) != 0) {
                endCityNameEndDetailAddress = ((itemEndCityName) + ("-")) + (itemEndDetailAddress);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Used only when the start city is missing, where the detail alone, or "", becomes the
            // start text.
            startDetailAddressText = ((itemStartDetailAddressNotNull) ? (itemStartDetailAddress) : (""));
        }
        if ((dirtyFlags & 0x300L) != 0) {
            if (item != null) {
                itemStartCityName = item.getStartCityName();
            }
            if ((dirtyFlags & 0x200L) != 0) {
                startCityNameStartDetailAddress = ((itemStartCityName) + ("-")) + (itemStartDetailAddress);
            }
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            endDetailAddressText = ((itemEndDetailAddressNotNull) ? (itemEndDetailAddress) : (""));
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // With the start city present, city "A" and detail "B" give "A-B", while city "A" with
            // no detail gives "A".
            startCityText = ((itemStartDetailAddressNotNull) ? (startCityNameStartDetailAddress) : (itemStartCityName));
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            endCityText = ((itemEndDetailAddressNotNull) ? (endCityNameEndDetailAddress) : (itemEndCityName));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Makes the final choice per side. A present city picks the city-based text, and an
            // absent city picks the detail or "". For example, city null with detail "B" gives
            // "B", and both null give "".
            startText = ((itemStartCityNameNotNull) ? (startCityText) : (startDetailAddressText));
            endText = ((itemEndCityNameNotNull) ? (endCityText) : (endDetailAddressText));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // mboundView2 shows the departure time, and mboundView4 and mboundView5 show the start
            // and end texts. tvItemGrabberData and tvItemGrabberDetail are given no text here.
            TextViewBindingAdapter.setText(this.mboundView2, startDepartureTimeText);
            TextViewBindingAdapter.setText(this.mboundView4, startText);
            TextViewBindingAdapter.setText(this.mboundView5, endText);
            TextViewBindingAdapter.setText(this.tvItemGrabberMessage, orderMassageText);
            TextViewBindingAdapter.setText(this.tvItemGrabberTime, orderStartTimeText);
            TextViewBindingAdapter.setText(this.tvOrderPrice, orderPriceText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
