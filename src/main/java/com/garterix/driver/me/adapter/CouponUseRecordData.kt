/*
 * Adapts three kinds of coupon use records to one shape the list can render. Each variant supplies
 * a title for a given coupon type, a type title, a lifespan text and a refunded flag. Summary
 * reads a grouped record as it is. UnblockCard and TransferBatch read their own detail object and
 * fall back to the grouped record's field whenever theirs is blank.
 */
package com.garterix.driver.me.adapter

import com.garterix.driver.me.bean.CouponGroupedRecord
import com.garterix.driver.me.bean.CouponTransferCardBatch
import com.garterix.driver.me.bean.CouponUnblockCard

sealed class CouponUseRecordData {

    abstract fun title(couponType: Int): String

    abstract val typeTitle: String

    abstract val lifeSpan: String

    abstract val refunded: Boolean

    data class Summary(val data: CouponGroupedRecord) : CouponUseRecordData() {

        override val typeTitle: String get() = data.couponTypeTitle

        override val lifeSpan: String get() = data.lifeSpan

        /**
         * A grouped summary never reports a refund.
         */
        override val refunded: Boolean get() = false

        override fun title(couponType: Int): String {
            return data.couponText
        }

    }

    data class UnblockCard(val data: CouponUnblockCard, val record: CouponGroupedRecord) :
        CouponUseRecordData() {

        override val typeTitle: String
            get() = data.couponTypeTitle.ifBlank { record.couponTypeTitle }

        override val lifeSpan: String
            get() = data.lifeSpan.ifBlank { record.lifeSpan }

        override val refunded: Boolean get() = data.refunded

        override fun title(couponType: Int): String {
            return data.couponText.ifBlank { record.couponText }
        }

    }


    data class TransferBatch(val data: CouponTransferCardBatch, val record: CouponGroupedRecord) : CouponUseRecordData() {

        override val typeTitle: String
            get() = data.couponTypeTitle.ifBlank { record.couponTypeTitle }

        override val lifeSpan: String
            get() = data.lifeSpan.ifBlank { record.lifeSpan }

        override val refunded: Boolean get() = data.refunded

        override fun title(couponType: Int): String {
            // Only this variant uses the coupon type. A value of 2 shows the invalid count, while
            // 1 or any other value shows the used quantity. For example, couponType 2 with
            // invalidTotalCount 3 gives the prefix followed by 3.
            return "数量：" + when (couponType) {
                1 -> data.usedTotalQuantity
                2 -> data.invalidTotalCount
                else -> data.usedTotalQuantity
            }
        }

    }
}
