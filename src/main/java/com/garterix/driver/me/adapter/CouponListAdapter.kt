/*
 * Renders a coupon list that mixes coupon cards with expand/collapse rows for coupon groups.
 * convert switches on the CouponListItem subtype. Coupons bind their texts, a transfer button for
 * transferable batches, their click targets, and a bottom margin that depends on whether a group
 * action row is attached. Group action rows take their label and arrow from the expanded flag.
 * Clicks are registered as child clicks, so the owner handles them through the adapter's
 * item-child click listener.
 */
package com.garterix.driver.me.adapter

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garterix.driver.R

class CouponListAdapter :
    BaseMultiItemQuickAdapter<CouponListItem, BaseViewHolder>(mutableListOf()) {

    init {
        // Item types: 1 = coupon, 2 = group expand/collapse action
        addItemType(1, R.layout.item_coupon)
        addItemType(2, R.layout.item_coupon_group_action)
    }

    override fun convert(helper: BaseViewHolder?, item: CouponListItem?) {
        helper ?: return
        item ?: return

        when (item) {
            is CouponListItem.Coupon -> {
                val data = item.data
                // Only a TransferBatch whose data has transferable == true shows the transfer
                // button. Null data and other subtypes hide it.
                val isTransferable =
                    (data as? CouponListData.TransferBatch)?.data?.transferable == true
                // A coupon with an attached group action gets no bottom gap, so the action row
                // sits directly below it.
                val itemBottomMarginDp = if (item.attachGroupAction) {
                    0
                } else {
                    ITEM_BOTTOM_MARGIN_DP
                }

                helper.setText(R.id.tv_type, data.typeTitle)
                helper.setText(R.id.tv_title, data.title)
                helper.setText(R.id.tv_expire, data.lifeSpan)
                helper.setGone(R.id.tv_transfer, isTransferable)

                helper.addOnClickListener(R.id.tv_transfer)
                helper.addOnClickListener(R.id.tv_rule)
                helper.addOnClickListener(R.id.tv_action)

                setItemBottomMargin(helper.itemView, itemBottomMarginDp)
                setItemElevation(helper.itemView, COUPON_ELEVATION_DP)

                expandRuleHitArea(helper.getView(R.id.tv_rule))
            }

            is CouponListItem.GroupAction -> {
                // Expanded rows show the collapse label. Collapsed rows show expand-all with the
                // total, so a totalCount of 5 gives "展开全部（5张）".
                val text = if (item.expanded) {
                    "收起"
                } else {
                    "展开全部（${item.totalCount}张）"
                }
                helper.setText(R.id.tv_group_action, text)
                helper.setImageResource(
                    R.id.iv_group_action_arrow,
                    if (item.expanded) {
                        R.mipmap.icon_orange_arrow_up
                    } else {
                        R.mipmap.icon_orange_arrow_down
                    }
                )
                helper.addOnClickListener(R.id.ll_group_action)
                setItemElevation(helper.itemView, GROUP_ACTION_ELEVATION_DP)
            }
        }
    }

    // Enlarges the touch area of the target view by 12dp on each side via its parent
    private fun expandRuleHitArea(targetView: View) {
        // The work is posted so it runs after layout, when getHitRect returns the view's real
        // bounds in its parent. At density 3, each side grows by 36 px. A parent holds only one
        // touchDelegate, so each bind replaces any earlier delegate on it.
        targetView.post {
            val parent = targetView.parent as? View ?: return@post
            val rect = Rect()
            targetView.getHitRect(rect)
            val expand = (12 * targetView.resources.displayMetrics.density).toInt()
            rect.left -= expand
            rect.top -= expand
            rect.right += expand
            rect.bottom += expand
            parent.touchDelegate = TouchDelegate(rect, targetView)
        }
    }

    private fun setItemBottomMargin(itemView: View, bottomMarginDp: Int) {
        val layoutParams = itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val bottomMarginPx = (bottomMarginDp * itemView.resources.displayMetrics.density).toInt()
        // Setting layoutParams requests a layout, so it happens only when the value changes. For
        // example, 10 dp at density 2.75 gives 27 px after truncation.
        if (layoutParams.bottomMargin != bottomMarginPx) {
            layoutParams.bottomMargin = bottomMarginPx
            itemView.layoutParams = layoutParams
        }
    }

    private fun setItemElevation(itemView: View, elevationDp: Int) {
        val elevationPx = elevationDp * itemView.resources.displayMetrics.density
        ViewCompat.setElevation(itemView, elevationPx)
        // Both values are written on every bind, so a recycled view keeps no leftover
        // translationZ. A view's Z is elevation plus translationZ.
        ViewCompat.setTranslationZ(itemView, elevationPx)
    }

    companion object {
        const val TYPE_LATEST = 1
        const val TYPE_EXPIRING = 2
        private const val ITEM_BOTTOM_MARGIN_DP = 10
        private const val COUPON_ELEVATION_DP = 2
        /**
         * Group action rows get 0 for both values, so they cast no shadow.
         */
        private const val GROUP_ACTION_ELEVATION_DP = 0
    }
}
