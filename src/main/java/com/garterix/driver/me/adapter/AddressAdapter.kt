/*
 * Binds address rows and shows a section header only on the first row. The caller sets type, and
 * convert shows the nearby header for the start-point types. It shows the history header for every
 * other type except GONE, which hides both headers.
 */
package com.garterix.driver.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.driver.R
import com.garterix.driver.me.bean.AddressType

class AddressAdapter : BaseQuickAdapter<AddressInfo, BaseViewHolder>(R.layout.adapter_address_item) {
    var type: Int = AddressType.POINT_START.type
    @JvmName("updateType") fun setType(type: Int) { this.type = type }
    /**
     * Only the first row shows the nearby/history header; the other rows hide it and bind the
     * title and address.
     */
    override fun convert(helper: BaseViewHolder?, item: AddressInfo?) {
        helper?.run {
            if (layoutPosition == 0) {
                when (type) {
                    AddressType.GONE.type -> {
                        setGone(R.id.nearby,false)
                        setGone(R.id.history,false)
                    }
                    AddressType.POINT_START.type,
                    AddressType.MAP_POINT_FROM_START.type,
                    AddressType.ITINERARY_UPDATE_POINT_START.type,
                    AddressType.ITINERARY_CREATE_POINT_START.type -> {
                        setVisible(R.id.nearby, true)
                        setGone(R.id.history,false)
                    }
                    else -> {
                        setVisible(R.id.history, true)
                        setGone(R.id.nearby,false)
                    }
                }
            } else {
                // Rows are recycled, so a header shown at position 0 must be hidden again here, or
                // it would come back on reused rows.
                setGone(R.id.nearby,false)
                setGone(R.id.history,false)
            }
            setText(R.id.name,item?.title)
            setText(R.id.desc,item?.address)
        }
    }
}
