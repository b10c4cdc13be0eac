/*
 * Wraps three coupon beans behind one read-only shape, a type title, a title and a lifespan
 * string, so a list row can bind any of them the same way. GroupSummary and UnblockCard pass their
 * bean's fields straight through. TransferBatch prefers its batch data and falls back to its
 * grouped record.
 */
package com.garterix.driver.me.adapter

import com.garterix.driver.me.bean.CouponGroupedRecord
import com.garterix.driver.me.bean.CouponTransferCardBatch
import com.garterix.driver.me.bean.CouponUnblockCard

sealed class CouponListData {

    abstract val typeTitle: String

    abstract val title: String

    abstract val lifeSpan: String

    data class GroupSummary(val record: CouponGroupedRecord) : CouponListData() {
        override val typeTitle: String
            get() = record.couponTypeTitle

        override val title: String
            get() = record.couponText

        override val lifeSpan: String
            get() = record.lifeSpan
    }

    data class UnblockCard(val data: CouponUnblockCard) : CouponListData() {
        override val typeTitle: String
            get() = data.couponTypeTitle

        override val title: String
            get() = data.couponText

        override val lifeSpan: String
            get() = data.lifeSpan
    }

    data class TransferBatch(
        val data: CouponTransferCardBatch,
        val record: CouponGroupedRecord,
    ) : CouponListData() {
        /**
         * ifBlank also treats a whitespace-only batch title as missing and uses the record's type
         * title instead.
         */
        override val typeTitle: String
            get() = data.couponTypeTitle.ifBlank { record.couponTypeTitle }

        /**
         * Built from quantities rather than bean text, e.g. available 3 of total 5 gives "数量：3/5".
         */
        override val title: String
            get() = "数量：${data.availableQuantity}/${data.totalQuantity}"

        override val lifeSpan: String
            get() = data.lifeSpan.ifBlank { record.lifeSpan }
    }
}
