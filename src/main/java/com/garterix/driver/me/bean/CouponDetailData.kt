/*
 * Builds one coupon detail-page model from cards, transfer batches or grouped records. The card
 * and batch converters fall back to an optional record's text fields wherever their own value is
 * blank. Only the batch converter sets transferBatch, which quantityText uses to choose its
 * wording.
 */
package com.garterix.driver.me.bean

/**
 * 优惠券详情页展示模型，来源可以是分组卡片，也可以是优惠券记录。
 *
 * Every field has a default (empty strings, zero numbers, null transferBatch), so it can be built
 * with no arguments.
 */
data class CouponDetailData(
    val id: Int = 0,
    val couponNumber: String = "",
    val couponType: String = "",
    val couponTypeTitle: String = "",
    val couponText: String = "",
    val grantTime: String = "",
    val expireTime: String = "",
    val lifeSpan: String = "",
    val validPeriod: String = "",
    val useRule: String = "",
    val status: Int = 0,
    val count : Int =0,
    val transferBatch: CouponTransferCardBatch? = null
)

/**
 * 优惠券详情页顶部数量展示文案。
 */
fun CouponDetailData.quantityText(fromUseRecord: Boolean, fromInvalidTab: Boolean): String {
    /**
     * Without a batch the text is just count, for example "1" for a card-built model.
     */
    val batch = transferBatch ?: return count.toString()
    /**
     * Use-record screens show counts from the batch, while other screens show available over
     * total, for example "3/5".
     */
    return if (fromUseRecord) {
        // The invalid tab shows only the invalid total; otherwise the used, transferred-out and
        // overall used counts are joined by blank lines.
        if (fromInvalidTab) {
            "已失效${batch.invalidTotalCount}张"
        } else {
            "已使用${batch.usedQuantity}张\n\n已转赠${batch.transferredOutQuantity}张\n\n总共已使用${batch.usedTotalQuantity}张"
        }
    } else {
        "${batch.availableQuantity}/${batch.totalQuantity}"
    }
}

/**
 * 将分组卡片转换为详情页展示模型。
 */
fun CouponUnblockCard.toCouponDetailData(
    record: CouponGroupedRecord? = null
): CouponDetailData {
    // id, couponNumber, couponType and status come from the card alone, and count is fixed at 1.
    return CouponDetailData(
        id = id,
        couponNumber = couponNumber,
        couponType = couponType,
        couponTypeTitle = couponTypeTitle.ifBlank { record?.couponTypeTitle.orEmpty() },
        couponText = couponText.ifBlank { record?.couponText.orEmpty() },
        grantTime = grantTime.ifBlank { record?.grantTime.orEmpty() },
        expireTime = expireTime.ifBlank { record?.expireTime.orEmpty() },
        lifeSpan = lifeSpan.ifBlank { record?.lifeSpan.orEmpty() },
        validPeriod = validPeriod.ifBlank { record?.validPeriod.orEmpty() },
        useRule = useRule.ifBlank { record?.useRule.orEmpty() },
        status = status,
        count = 1
    )
}

/**
 * 将转让批次转换为详情页展示模型。
 */
fun CouponTransferCardBatch.toCouponDetailData(
    record: CouponGroupedRecord? = null,
    displayCount: Int = availableQuantity
): CouponDetailData {
    // displayCount defaults to availableQuantity and feeds both couponText and count; status falls
    // back to 0 without a record, and id and couponNumber keep their defaults.
    return CouponDetailData(
        couponType = couponType,
        couponTypeTitle = couponTypeTitle.ifBlank { record?.couponTypeTitle.orEmpty() },
        couponText = "数量：$displayCount/$totalQuantity",
        grantTime = grantTime.ifBlank { record?.grantTime.orEmpty() },
        expireTime = expireTime.ifBlank { record?.expireTime.orEmpty() },
        lifeSpan = lifeSpan.ifBlank { record?.lifeSpan.orEmpty() },
        validPeriod = validPeriod.ifBlank { record?.validPeriod.orEmpty() },
        useRule = useRule.ifBlank { record?.useRule.orEmpty() },
        status = record?.status ?: 0,
        count = displayCount,
        transferBatch = this
    )
}

/**
 * 将优惠券分组记录转换为详情页展示模型。
 */
fun CouponGroupedRecord.toCouponDetailData(): CouponDetailData {
    // Fields are copied with no blank fallback, count goes through toInt(), and transferBatch
    // stays null.
    return CouponDetailData(
        couponType = couponType,
        couponTypeTitle = couponTypeTitle,
        couponText = couponText,
        grantTime = grantTime,
        expireTime = expireTime,
        lifeSpan = lifeSpan,
        validPeriod = validPeriod,
        useRule = useRule,
        status = status,
        count = count.toInt()
    )
}
