/*
 * Draws the pieces of the home list: the title, a rotating notice bar, the card with the start
 * point, end-point search, search history and the driver's itineraries, a banner carousel, the
 * hall header, order rows, and the loading, empty and error states. Data comes in as parameters
 * and taps go back out through callbacks, so the pieces keep no state of their own beyond the
 * carousel positions and a remembered time label. Both carousels start a loop only when there is
 * more than one entry, step every CAROUSEL_INTERVAL_MS and wrap from the last entry to the first.
 * Helpers shorten addresses, label departure times by today, tomorrow or date, and carry the
 * colours of a Spanned start text into Compose text.
 */
package com.garterix.driver.home.compose.ui

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.example.resources.R as ResR
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.driver.R
import com.garterix.driver.home.bean.AfficheBean
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.compose.safeComposeText
import com.garterix.driver.home.compose.ui.components.FilterBar
import com.garterix.driver.home.compose.ui.components.OrderCard
import com.garterix.driver.home.compose.ui.components.OrderTabBar
import com.garterix.driver.home.compose.ui.theme.NoticeBackground
import com.garterix.driver.home.compose.ui.theme.backgroundGray
import com.garterix.driver.home.compose.ui.theme.green
import com.garterix.driver.home.compose.ui.theme.priceOrange
import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.textSecondary
import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.FilterState
import com.garterix.driver.home.state.OrderTab
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// The pieces of the home screen that HomeTopItem, StickyHeaderItem, EmptyOrdersItem,
// OrdersErrorItem and the order rows draw.

/** Interval of the banner and notice carousels. */
private const val CAROUSEL_INTERVAL_MS = 3000L

/** Title bar over the top background, below the status bar. */
@Composable
internal fun HomeTitle() {
    // statusBarsPadding places the text below the status bar, and the 12dp vertical padding adds
    // to that inset.
    Text(
        text = stringResource(R.string.home_title),
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 15.dp, vertical = 12.dp),
        color = textPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * One notice at a time, moving on to the next every few seconds. A tap opens the notice shown;
 * the close mark hides the bar.
 */
@Composable
internal fun NoticeBar(
    affiches: List<AfficheBean>,
    onClick: (AfficheBean) -> Unit,
    onCloseClick: () -> Unit
) {
    // Keyed on the list, so a new list of notices starts again from the first one.
    var index by remember(affiches) { mutableIntStateOf(0) }
    if (affiches.size > 1) {
        // The loop lives while this list is shown and restarts when the list changes; a single
        // notice never rotates. With three notices, for example, the index runs 0, 1, 2, 0.
        LaunchedEffect(affiches) {
            while (true) {
                delay(CAROUSEL_INTERVAL_MS)
                index = (index + 1) % affiches.size
            }
        }
    }
    val affiche = affiches[index.coerceIn(0, affiches.size - 1)]
    // The whole bar is clickable and passes the notice shown at the moment of the tap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .padding(bottom = 10.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(NoticeBackground)
            .clickable { onClick(affiche) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One line only; a long title ends in an ellipsis and the close mark keeps its place
        // because the title takes the remaining width.
        Text(
            text = affiche.title.safeComposeText(),
            modifier = Modifier.weight(1f),
            color = priceOrange,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.width(8.dp))
        // The close mark has its own click, so a tap on it hides the bar instead of opening the
        // notice.
        Image(
            painter = painterResource(ResR.mipmap.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onCloseClick)
        )
    }
}

/**
 * The card under the title: the start point, the search box for the end point, the search history
 * and the driver's own itineraries still looking for passengers.
 */
@Composable
internal fun HomeTopCard(
    startLocationText: Spanned,
    endLocationText: String,
    searchHistory: List<AddressInfo>,
    publishOrders: List<OrderListBean>,
    onStartLocationClick: () -> Unit,
    onSearchClick: () -> Unit,
    onSearchHistoryClick: (AddressInfo) -> Unit,
    onPublishOrderClick: (OrderListBean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(white)
            .padding(vertical = 15.dp)
    ) {
        // The whole start row reports the click, not only the icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onStartLocationClick)
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(ResR.mipmap.ic_location),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(6.dp))
            // Converted to an AnnotatedString so the colours set in the Spanned text survive.
            Text(
                text = startLocationText.toAnnotatedString(),
                color = textPrimary,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(Modifier.height(12.dp))
        // The search box only reports a click; endLocationText is drawn in the hint colour on one
        // line.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(backgroundGray)
                .clickable(onClick = onSearchClick)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(ResR.mipmap.ic_light_main_search),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(6.dp))
            Text(text = endLocationText, color = textHint, fontSize = 15.sp, maxLines = 1)
        }
        // With no history the row is left out, together with its spacer.
        if (searchHistory.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            // Each chip keeps a 15dp gap before it, so the row itself has no start padding.
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                // Keys are "history_" plus the entry's title, and each item is read by index from
                // searchHistory.
                items(
                    count = searchHistory.size,
                    key = SearchHistoryItemsKey({ "history_${(it as AddressInfo).title}" }, searchHistory),
                    contentType = SearchHistoryItemsContentType(SearchHistoryItemsNoContentType, searchHistory),
                    itemContent = { index -> SearchHistoryItemContent(searchHistory, onSearchHistoryClick)(this, index) }
                )
            }
        }
        // Itineraries are keyed by drvOrderId and, like the history, appear only when the list is
        // not empty.
        if (publishOrders.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            LazyRow(modifier = Modifier.fillMaxWidth()) {
                items(
                    count = publishOrders.size,
                    key = PublishOrderItemsKey({ "publish_${(it as OrderListBean).drvOrderId}" }, publishOrders),
                    contentType = PublishOrderItemsContentType(PublishOrderItemsNoContentType, publishOrders),
                    itemContent = { index -> PublishOrderItemContent(publishOrders, onPublishOrderClick)(this, index) }
                )
            }
        }
    }
}

/** One of the driver's itineraries: departure time and both ends, shortened. */
@Composable
internal fun PublishOrderItem(order: OrderListBean, onClick: () -> Unit) {
    // Both labels come from string resources, so they follow the app's language.
    val today = stringResource(R.string.today)
    val tomorrow = stringResource(R.string.tomorrow)
    // Remembered per departure string, so parsing runs again only when that string changes.
    val time = remember(order.startDepartureTime) {
        publishTimeText(order.startDepartureTime, today, tomorrow)
    }
    // The 15dp start padding is the gap before each itinerary, as it is for the history chips.
    Column(
        modifier = Modifier
            .padding(start = 15.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(0.5.dp, Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Text(
            text = stringResource(R.string.look_for_incoming_passengers),
            color = green,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(Modifier.height(4.dp))
        Text(text = time, color = textPrimary, fontSize = 13.sp)
        Spacer(Modifier.height(2.dp))
        // Each end is cut to five characters by truncateText.
        Text(
            text = "${truncateText(order.startDetailAddress, 5)} → ${truncateText(order.endDetailAddress, 5)}",
            color = textSecondary,
            fontSize = 12.sp,
            maxLines = 1
        )
    }
}

/** Text longer than [maxLength] keeps its first [maxLength] characters and "...". */
internal fun truncateText(text: String?, maxLength: Int): String {
    val value = text.safeComposeText()
    // For example, ("ABCDEFG", 5) gives "ABCDE...", and a text of exactly five characters comes
    // back unchanged.
    return if (value.length > maxLength) value.substring(0, maxLength) + "..." else value
}

/** Departure as "今天HH:mm", "明天HH:mm" or "MM月dd日HH:mm"; unreadable text is shown as it is. */
private fun publishTimeText(departure: String?, today: String, tomorrow: String): String {
    val text = departure.safeComposeText()
    // A departure that does not parse as "yyyy-MM-dd HH:mm:ss" makes runCatching give null, and
    // the text is returned as it is.
    val date = runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text) }.getOrNull()
        ?: return text
    val day = Calendar.getInstance().apply { time = date }
    val now = Calendar.getInstance()
    // Hours use the 24-hour HH pattern, so an evening departure reads as 18:30, not 6:30.
    val hourMinute = SimpleDateFormat("HH:mm", Locale.CHINA).format(date)
    fun sameDay(other: Calendar) =
        day.get(Calendar.YEAR) == other.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    // For example, a departure at 08:30 today gives the today label followed by "08:30", the same
    // time tomorrow gives the tomorrow label, and any other day, past days included, shows month
    // and day without a year.
    return when {
        sameDay(now) -> today + hourMinute
        // This check moves now forward a day; it runs only after the today check has failed, so
        // the branch order matters. Calendar carries the day into the next year at the end of
        // December.
        sameDay(now.apply { add(Calendar.DAY_OF_YEAR, 1) }) -> tomorrow + hourMinute
        else -> SimpleDateFormat("MM月dd日HH:mm", Locale.CHINA).format(date)
    }
}

/** The colours of the start text (built from HTML) carried over to Compose text. */
private fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    // The plain text is copied first, then each ForegroundColorSpan is laid over the same start
    // and end; every other kind of span is dropped.
    append(this@toAnnotatedString.toString())
    getSpans(0, length, ForegroundColorSpan::class.java).forEach { span ->
        addStyle(
            SpanStyle(color = Color(span.foregroundColor)),
            getSpanStart(span),
            getSpanEnd(span)
        )
    }
}

/** Banners as a carousel that moves on every few seconds; a tap reports the banner shown. */
@Composable
internal fun BannerSection(banners: List<BannerBean>, onBannerClick: (BannerBean) -> Unit) {
    val pagerState = rememberPagerState(pageCount = { banners.size })
    // A single banner does not rotate. With several, each step animates to the next page, and the
    // last page goes back to page 0.
    if (banners.size > 1) {
        LaunchedEffect(banners) {
            while (true) {
                delay(CAROUSEL_INTERVAL_MS)
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % banners.size)
            }
        }
    }
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .padding(top = 10.dp)
            .height(90.dp)
            .clip(RoundedCornerShape(8.dp))
    ) { page ->
        val banner = banners[page]
        // Each banner is a classic ImageView; FIT_XY stretches the picture over the full width and
        // 90dp of height. A blank image path shows the built-in banner picture, which also serves
        // as the placeholder and error image while Glide loads a path.
        AndroidView(
            factory = { context ->
                ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
            },
            update = { imageView ->
                val path = banner.imagePath.safeComposeText()
                if (path.isBlank()) {
                    imageView.setImageResource(ResR.mipmap.ic_banner)
                } else {
                    // Glide is given the application context rather than the view's context.
                    Glide.with(imageView.context.applicationContext)
                        .load(path)
                        .placeholder(ResR.mipmap.ic_banner)
                        .error(ResR.mipmap.ic_banner)
                        .into(imageView)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp)
                .clickable { onBannerClick(banner) }
        )
    }
}

/** The hall header: the city / intercity tabs and the filter bar of the current tab. */
@Composable
internal fun StickyHeaderContent(
    modifier: Modifier,
    currentTab: OrderTab,
    filterState: FilterState,
    showSortSheet: Boolean,
    showCityFilter: Boolean,
    showDistrictFilter: Boolean,
    showDestinationFilter: Boolean,
    showAdvancedFilter: Boolean,
    onTabSelected: (OrderTab) -> Unit,
    onSortClick: () -> Unit,
    onCityClick: () -> Unit,
    onDistrictClick: () -> Unit,
    onDestinationClick: () -> Unit,
    onAdvancedClick: () -> Unit
) {
    // The tabs sit above the filter bar, and the show flags reach the bar as expanded states, so
    // the chip of the open panel shows as expanded.
    Column(modifier = modifier) {
        OrderTabBar(currentTab = currentTab, onTabSelected = onTabSelected)
        FilterBar(
            filterState = filterState,
            tab = currentTab,
            sortExpanded = showSortSheet,
            cityExpanded = showCityFilter,
            districtExpanded = showDistrictFilter,
            destinationExpanded = showDestinationFilter,
            advancedExpanded = showAdvancedFilter,
            onSortClick = onSortClick,
            onCityClick = onCityClick,
            onDistrictClick = onDistrictClick,
            onDestinationClick = onDestinationClick,
            onAdvancedClick = onAdvancedClick
        )
    }
}

/** One order card on a white row, 15dp from the sides and 10dp above the next. */
@Composable
internal fun OrderCardContainer(
    order: OrderListBean,
    onOrderClick: (OrderListBean) -> Unit,
    onConfirmPeer: (OrderListBean) -> Unit
) {
    // White behind the card and its bottom gap, so rows read as one white block on the grey
    // screen.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
            .padding(horizontal = 15.dp)
            .padding(bottom = 10.dp)
    ) {
        // The actions are remembered per order and callback, so the card gets the same action
        // objects across recompositions until either changes.
        OrderCard(
            order = order,
            onClick = remember(order, onOrderClick) { OrderClickAction(onOrderClick, order) },
            onConfirmPeer = remember(order, onConfirmPeer) { ConfirmPeerAction(onConfirmPeer, order) }
        )
    }
}

/** While the first page loads. */
@Composable
internal fun LoadingContent() {
    // White with 80dp above and below the spinner, so the header does not sit on an empty strip
    // while the first page loads.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
            .padding(vertical = 80.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(28.dp), color = green, strokeWidth = 2.dp)
    }
}

/** The hall holds no order at all. */
@Composable
internal fun EmptyContent() {
    Image(
        painter = painterResource(ResR.mipmap.ic_plaza_no_order),
        contentDescription = null,
        modifier = Modifier.size(width = 140.dp, height = 100.dp)
    )
}

/** No order matches the filters. */
@Composable
internal fun SearchEmptyContent() {
    Image(
        painter = painterResource(ResR.mipmap.ic_search_empty),
        contentDescription = null,
        modifier = Modifier.size(width = 140.dp, height = 100.dp)
    )
}

/** A grey line of text under an empty or failed list. */
@Composable
internal fun RecommendSectionText(title: String) {
    // Centred, hint-coloured text with 15dp padding on every side; ErrorContent uses it for its
    // message.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 15.dp),
        color = textHint,
        fontSize = 13.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
internal fun RefreshOrdersButton(onRefresh: () -> Unit) {
    // A green outlined pill; the clip and the border use the same 18dp shape, so the ripple stays
    // inside the outline.
    Text(
        text = stringResource(com.garterix.baselibrary.R.string.refresh),
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .border(1.dp, green, RoundedCornerShape(18.dp))
            .clickable(onClick = onRefresh)
            .padding(horizontal = 28.dp, vertical = 8.dp),
        color = green,
        fontSize = 14.sp
    )
}

/** A failure: its picture, its message and a button to try again. */
@Composable
internal fun ErrorContent(
    message: String,
    onRefresh: () -> Unit,
    image: Int = ResR.mipmap.ic_service_error
) {
    // Stacked and centred: the picture, the message, then the retry button; callers either pass a
    // picture or get the service error one.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 60.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(image),
            contentDescription = null,
            modifier = Modifier.size(width = 140.dp, height = 100.dp),
            contentScale = ContentScale.Fit
        )
        RecommendSectionText(title = message)
        RefreshOrdersButton(onRefresh = onRefresh)
    }
}
