/*
 * Binds record rows and group expand/collapse rows to two layouts. A record row gets its texts and
 * tap targets, a widened hit area on the rule text, and a refund icon. When a group row follows
 * it, the record row's bottom margin is dropped so the two read as one block. Because views are
 * recycled, margin and elevation are written on every bind, not only when they differ from the
 * layout default.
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

/**
 * 优惠券使用记录列表适配器：包含记录卡片与分组"展开/收起"操作区两种条目。
 */
class CouponUseRecordAdapter(
    private val couponType: Int = 1,
) : BaseMultiItemQuickAdapter<CouponUseRecordListItem, BaseViewHolder>(ArrayList()) {

    init {
        // 1：记录卡片；2：分组操作区
        addItemType(1, R.layout.item_coupon_record)
        addItemType(2, R.layout.item_coupon_group_action)
    }

    override fun convert(helper: BaseViewHolder?, item: CouponUseRecordListItem?) {
        // A null holder or item binds nothing.
        if (helper == null || item == null) return
        when (item) {
            is CouponUseRecordListItem.Record -> {
                val record = item.data
                // 下方紧跟分组操作区时不留间距，否则留出条目间距
                val bottomMarginDp = if (item.attachGroupAction) 0 else ITEM_BOTTOM_MARGIN_DP
                helper.setText(R.id.tv_type, record.typeTitle)
                // The title text depends on the couponType given at construction, which defaults
                // to 1.
                helper.setText(R.id.tv_title, record.title(couponType))
                helper.setText(R.id.tv_expire, record.lifeSpan)
                // Taps on these child views go to the adapter's item-child click listener, not the
                // row click.
                helper.addOnClickListener(R.id.tv_rule)
                helper.addOnClickListener(R.id.tv_action)
                setItemBottomMargin(helper.itemView, bottomMarginDp)
                setItemElevation(helper.itemView, RECORD_ELEVATION_DP)
                // 扩大“使用规则”文字的点击命中区
                expandRuleHitArea(helper.getView(R.id.tv_rule))
                // 已退款时显示退款标记
                helper.setGone(R.id.iv_refund, record.refunded)
            }

            is CouponUseRecordListItem.GroupAction -> {
                // For example, a collapsed group with totalCount 8 shows "展开全部（8张）".
                val label = if (item.expanded) "收起" else "展开全部（${item.totalCount}张）"
                helper.setText(R.id.tv_group_action, label)
                helper.setImageResource(
                    R.id.iv_group_action_arrow,
                    if (item.expanded) R.mipmap.icon_orange_arrow_up else R.mipmap.icon_orange_arrow_down,
                )
                helper.addOnClickListener(R.id.ll_group_action)
                // 操作区不浮起：置 0 以清除复用后残留的 elevation
                setItemElevation(helper.itemView, GROUP_ACTION_ELEVATION_DP)
            }
        }
    }

    /** 把 target 的点击命中区域向四周扩展 12dp，让“使用规则”等小目标也容易点中。 */
    private fun expandRuleHitArea(target: View) {
        // Posting defers the work until after layout, so getHitRect reads the laid-out bounds
        // instead of zeros.
        target.post {
            val parent = target.parent as? View ?: return@post
            val bounds = Rect()
            target.getHitRect(bounds)
            // At density 3.0 this gives 36 px on each side.
            val extra = (12 * target.resources.displayMetrics.density).toInt()
            bounds.left -= extra
            bounds.top -= extra
            bounds.right += extra
            bounds.bottom += extra
            // A parent holds one TouchDelegate, so this replaces any earlier delegate set on the
            // same parent.
            parent.touchDelegate = TouchDelegate(bounds, target)
        }
    }

    private fun setItemBottomMargin(itemView: View, bottomMarginDp: Int) {
        // If the params are null or carry no margins, the margin is left unchanged.
        val layoutParams = itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val bottomMargin = (bottomMarginDp * itemView.resources.displayMetrics.density).toInt()
        // Params are reassigned only on change, because setting them requests a new layout.
        if (layoutParams.bottomMargin != bottomMargin) {
            layoutParams.bottomMargin = bottomMargin
            itemView.layoutParams = layoutParams
        }
    }

    private fun setItemElevation(itemView: View, elevationDp: Int) {
        // The value is in pixels, e.g. 2 dp at density 2.0 gives 4f.
        val elevation = elevationDp * itemView.resources.displayMetrics.density
        ViewCompat.setElevation(itemView, elevation)
        // Both are written on every bind so a recycled view keeps no z offset from its previous
        // use.
        ViewCompat.setTranslationZ(itemView, elevation)
    }

    companion object {
        const val TYPE_USE = 1
        const val TYPE_PAST = 2

        /**
         * This is the gap under a record card that has no group row attached below it.
         */
        private const val ITEM_BOTTOM_MARGIN_DP = 10
        private const val RECORD_ELEVATION_DP = 2
        private const val GROUP_ACTION_ELEVATION_DP = 0
    }
}
