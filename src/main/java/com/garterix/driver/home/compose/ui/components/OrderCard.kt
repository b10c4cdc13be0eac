/*
 * Renders one order as a clickable Compose card. The card shows a departure time window, the start
 * and end locations, passenger, payment and toll tags, and a confirm button, with the price drawn
 * over the top-right corner. OrderCard builds the layout and hands parts to PriceSection,
 * LocationRow, OrderTags and TagChip. The plain helpers below them turn the bean's raw text fields
 * into display strings. Those fields pass through safeText, so null becomes empty before parsing.
 * Numbers that cannot be parsed count as zero, and a time that cannot be parsed is shown as it
 * stands. Derived strings are cached with remember, keyed on the fields they read, so they are
 * rebuilt when those fields change rather than on every recomposition.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.resources.R
import com.garterix.baselibrary.utils.OrderUtils
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.compose.ui.theme.backgroundGray
import com.garterix.driver.home.compose.ui.theme.green
import com.garterix.driver.home.compose.ui.theme.priceOrange
import com.garterix.driver.home.compose.ui.theme.tagBlue
import com.garterix.driver.home.compose.ui.theme.tagGreen
import com.garterix.driver.home.compose.ui.theme.tagOrange
import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.textSecondary
import com.garterix.driver.home.compose.ui.theme.white
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The whole card handles onClick, while the green button has its own clickable. The inner
 * clickable takes the tap, so pressing the button fires onConfirmPeer and not onClick.
 */
@Composable
fun OrderCard(
    order: OrderListBean,
    onClick: () -> Unit,
    onConfirmPeer: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cardShape = RoundedCornerShape(12.dp)

    // Clip comes before background and clickable so the fill and the press ripple follow the
    // rounded shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(white)
            .border(1.dp, Color(0x0D000000), cardShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 15.dp),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The 120dp end padding keeps the time and addresses clear of the price, which is
            // drawn over the same top-right area by the Box aligned TopEnd below.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(end = 120.dp)) {
                // Keyed on both inputs, because the displayed window depends on the start time and
                // on the offset.
                val orderTime = remember(order.startDepartureTime, order.startDepartureTimeOffset) {
                    formatOrderTime(order.startDepartureTime, order.startDepartureTimeOffset)
                }
                Text(
                    text = orderTime,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = textPrimary
                )

                Spacer(Modifier.height(9.dp))

                // The start row shows drvToStart in the city slot at 13sp, while the end row uses
                // endCityName at 12sp.
                LocationRow(
                    iconRes = R.mipmap.ic_order_start_position,
                    cityName = order.drvToStart,
                    address = order.startDetailAddress,
                    fontSize = 13
                )

                Spacer(Modifier.height(10.dp))

                LocationRow(
                    iconRes = R.mipmap.ic_order_end_position,
                    cityName = order.endCityName,
                    address = order.endDetailAddress,
                    fontSize = 12
                )
            }

            Spacer(Modifier.height(15.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the tags all leftover width, so the confirm button always keeps
                // its natural size at the end of the row.
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // OrderTags emits its chips straight into this Row, so the 8dp spacing applies
                    // between the passenger, payment and toll chips.
                    OrderTags(order)
                }

                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(green)
                        .clickable(onClick = onConfirmPeer)
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = "确认同行",
                        fontSize = 12.sp,
                        color = white,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // This Box is declared after the Column, so it is placed on top of it at the card's
        // top-end corner.
        Box(modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 17.dp)) {
            PriceSection(order)
        }
    }
}

@Composable
private fun PriceSection(order: OrderListBean) {
    // totalPrice is recomputed only when the rate or the thanks fee changes, and the formatted
    // string is recomputed only when the total changes.
    val totalPrice = remember(order.drvRate, order.thanksFee) { calculateTotalPrice(order) }
    val priceStr = remember(totalPrice) { formatPrice(totalPrice) }

    Column(horizontalAlignment = Alignment.End) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            Text(
                text = priceStr,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                color = priceOrange
            )
            Text(
                text = "元",
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                color = priceOrange,
                modifier = Modifier.padding(bottom = 2.dp)
            )
        }

        // The thanks-fee line is hidden only when the fee text is exactly empty, "0" or "0.0". For
        // example, "5" shows as 5.00, while text that does not parse shows as 0.00.
        val thanksText = remember(order.thanksFee) {
            val fee = order.thanksFee.safeText()
            if (fee.isNotEmpty() && fee != "0" && fee != "0.0") formatPrice(fee.toDoubleOrNull() ?: 0.0) else null
        }
        if (thanksText != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = buildAnnotatedString {
                    append("含感谢费")
                    // colorResource is a composable read, allowed here because the string is built
                    // during composition.
                    withStyle(SpanStyle(color = colorResource(com.garterix.baselibrary.R.color.color_ff74))) {
                        append(thanksText)
                    }
                    append("元")
                },
                fontSize = 12.sp,
                color = textSecondary
            )
        }
    }
}

/**
 * The address takes the remaining width via weight 1f and is cut to one line with an ellipsis, so
 * the city name is never squeezed. The city font size comes from the caller, while the address is
 * always 13sp.
 */
@Composable
private fun LocationRow(iconRes: Int, cityName: String, address: String, fontSize: Int) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = cityName.safeText(),
            fontSize = fontSize.sp,
            color = textPrimary,
            fontWeight = FontWeight.Medium
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = address.safeText(),
            fontSize = 13.sp,
            color = textHint,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
private fun OrderTags(order: OrderListBean) {
    // An isShared value of 0 gives the green chip. Every other value, not just 1, gives the blue
    // chip. Both chips count adults, children and babies together, so 2 + 1 + 0 shows 3.
    if (order.isShared == 0) {
        val num = order.adultCount + order.childrenCount + order.babyCount
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            TagChip(
                text = "拼车${num}人",
                bgColor = tagGreen,
                textColor = green,
                leftRounded = true,
                rightRounded = true
            )
        }
    } else {
        val num = order.adultCount + order.childrenCount + order.babyCount
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            TagChip(
                text = "独享${num}人",
                bgColor = tagBlue,
                textColor = white,
                leftRounded = true,
                rightRounded = true
            )
        }
    }

    // A payment chip appears only when paymentStatus is exactly 1.
    if (order.paymentStatus == 1) {
        TagChip(text = "已支付", bgColor = tagOrange, textColor = priceOrange)
    }

    val orderMark = order.orderMark
    if (!orderMark.isNullOrEmpty()) {
        // A toll chip appears only when getTollFeeText maps the order mark to a non-empty label.
        val tollText = remember(orderMark) { getTollFeeText(orderMark) }
        if (tollText.isNotEmpty()) {
            TagChip(text = tollText, bgColor = backgroundGray, textColor = textPrimary)
        }
    }
}

/**
 * The corner flags square off a side when false. Every caller in this file leaves them true, so
 * every chip is fully rounded.
 */
@Composable
private fun TagChip(
    text: String,
    bgColor: Color,
    textColor: Color,
    leftRounded: Boolean = true,
    rightRounded: Boolean = true
) {
    val shape = RoundedCornerShape(
        topStart = if (leftRounded) 4.dp else 0.dp,
        topEnd = if (rightRounded) 4.dp else 0.dp,
        bottomEnd = if (rightRounded) 4.dp else 0.dp,
        bottomStart = if (leftRounded) 4.dp else 0.dp
    )
    Box(
        modifier = Modifier
            .clip(shape)
            .background(bgColor)
            .padding(horizontal = 6.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, fontSize = 11.sp, color = textColor)
    }
}

/**
 * Formats the departure time as a day prefix followed by a time window of
 * [offsetMinutes] before and after it; falls back to the raw text if it cannot be parsed.
 */
private fun formatOrderTime(startTime: CharSequence?, offsetMinutes: Int): String {
    val safeStartTime = startTime.safeText()
    return try {
        // SimpleDateFormat.parse throws on text that does not match this pattern, including empty
        // text. The catch below then returns the raw string.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val orderDate = sdf.parse(safeStartTime) ?: return safeStartTime
        val orderCal = Calendar.getInstance().apply { timeInMillis = orderDate.time }
        val todayCal = Calendar.getInstance()
        // "Tomorrow" is measured from the current moment in the default time zone, the same zone
        // the parsed time is read in.
        val tomorrowCal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }

        val datePrefix = when {
            isSameDay(orderCal, todayCal) -> "今天"
            isSameDay(orderCal, tomorrowCal) -> "明天"
            else -> SimpleDateFormat("MM月dd日", Locale.CHINA).format(orderDate)
        }

        // Both ends are cloned from the same base so neither shift affects the other. For example,
        // 14:30 with an offset of 15 gives 14:15-14:45, and 23:50 with 20 gives 23:30-00:10 under
        // the order day's prefix.
        val startCal = orderCal.clone() as Calendar
        startCal.add(Calendar.MINUTE, -offsetMinutes)
        val startStr = SimpleDateFormat("HH:mm", Locale.CHINA).format(startCal.time)

        val endCal = orderCal.clone() as Calendar
        endCal.add(Calendar.MINUTE, offsetMinutes)
        val endStr = SimpleDateFormat("HH:mm", Locale.CHINA).format(endCal.time)

        "$datePrefix$startStr-$endStr"
    } catch (_: Exception) {
        safeStartTime
    }
}

/**
 * Two calendars fall on the same day only when both the year and the day of year match, each read
 * in its own calendar's zone.
 */
private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
    return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
}

/**
 * Sums the rate and the thanks fee: drvRate "30" with thanksFee "5" gives 35.0. A null or
 * non-numeric rate counts as 0.0, and a fee of "0" or "0.0" is skipped.
 */
private fun calculateTotalPrice(order: OrderListBean): Double {
    var total = order.drvRate.safeText().toDoubleOrNull() ?: 0.0
    val thanksFee = order.thanksFee.safeText()
    if (thanksFee.isNotEmpty() && thanksFee != "0" && thanksFee != "0.0") {
        total += (thanksFee.toDoubleOrNull() ?: 0.0)
    }
    return total
}

private fun formatPrice(price: Double): String {
    // BigDecimal(Double) takes the exact binary value and then rounds half-up to two places. So
    // 35.0 becomes "35.00", and 0.125, which is exact in binary, becomes "0.13".
    return BigDecimal(price).setScale(2, RoundingMode.HALF_UP).toString()
}

/**
 * Maps the toll type from OrderUtils.getTollFeeType to a label for 1 or 2. Any other type gives an
 * empty string, which OrderTags treats as no chip.
 */
private fun getTollFeeText(orderMark: CharSequence?): String {
    val safeOrderMark = orderMark.safeText()
    val tollType = OrderUtils.getTollFeeType(safeOrderMark)
    return when (tollType) {
        1 -> "愿分摊高速费"
        2 -> "愿承担高速费"
        else -> ""
    }
}

/**
 * Null becomes an empty string, and any other CharSequence is converted with toString.
 */
private fun CharSequence?.safeText(): String {
    return this?.toString().orEmpty()
}
