/*
 * Builds the home screen as one LazyColumn whose item order is fixed: the top item at index 0, the
 * pinned hall header at index 1, the items of the current HomeUiState, and a blank filler that is
 * always last. The view model's flows are collected here and handed down, some as plain values and
 * some as State objects. Remembered state shared by the list, the header and the overlays decides
 * where the header sits, which filter panel is open and when the list must be pinned again. A chip
 * tap pins the header first and only then opens its panel, and a filter, sort or tab change from
 * the pinned header marks the list for re-pinning until the next result state arrives. Pull to
 * refresh and the location retry both go through onLocationAction, and reaching the last rows
 * feeds a load-more collector.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.driver.R
import com.garterix.driver.home.bean.AfficheBean
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.FilterDataBean
import com.garterix.driver.home.bean.OrderListBean
import com.garterix.driver.home.compose.HomeComposeViewModel
import com.garterix.driver.home.compose.ui.components.AdvancedFilterSheet
import com.garterix.driver.home.compose.ui.components.CityFilterSheet
import com.garterix.driver.home.compose.ui.components.DestinationFilterSheet
import com.garterix.driver.home.compose.ui.components.DistrictFilterSheet
import com.garterix.driver.home.compose.ui.components.LoadMoreFooterState
import com.garterix.driver.home.compose.ui.components.SortBottomSheet
import com.garterix.driver.home.compose.ui.components.rememberFilterSheetContentMaxHeight
import com.garterix.driver.home.compose.ui.theme.backgroundGray
import com.garterix.driver.home.compose.ui.theme.green
import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.white
import com.garterix.driver.home.state.FilterState
import com.garterix.driver.home.state.HomeUiState
import com.garterix.driver.home.state.OrderTab
import com.garterix.driver.home.state.toSortType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/** Index of the hall header in the list: it comes right after the top item. */
private const val STICKY_HEADER_INDEX = 1

/** Key of the blank last item that lets the header stay pinned over a short list. */
private const val FILLER_KEY = "filler"

/** The filter panels the header opens; only one is open at a time. */
private enum class FilterPanel { SORT, CITY, DISTRICT, DESTINATION, ADVANCED }

/**
 * 首页（Compose）。
 *
 * A list with the top item (title, notice, start point and search, history, the driver's own
 * itineraries, banners), the hall header that pins under the status bar (tabs and filter bar) and
 * the orders of the current tab with paging, or the empty, error or location state. Pulling the
 * top down refreshes everything; a filter chip opens its panel under the pinned header.
 *
 * [onStatusBarConfigChanged] gets true while the hall header is pinned (white status bar) and
 * false while the top image is under the status bar. [onBottomBarVisibilityChanged] gets true
 * while a filter panel dims the screen. [onLocationAction] runs the given action once location is
 * available, or asks for it.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    viewModel: HomeComposeViewModel,
    onStartLocationClick: () -> Unit,
    onEndInfoClick: () -> Unit,
    onHintInfoSelected: (AddressInfo) -> Unit,
    onItemClick: (OrderListBean) -> Unit,
    onBannerClick: (BannerBean) -> Unit,
    onAfficheClick: (AfficheBean) -> Unit,
    onOrderStatusClick: (OrderListBean) -> Unit,
    onConfirmPeerClick: (OrderListBean) -> Unit,
    onViewDetailClick: (OrderListBean) -> Unit,
    onStatusBarConfigChanged: (Boolean) -> Unit,
    onBottomBarVisibilityChanged: (Boolean) -> Unit,
    onLocationAction: (() -> Unit) -> Unit,
    onRefreshHomeData: () -> Unit
) {
    // The State object is kept as well as its current value, because the load-more collector is
    // given the State itself and so reads later values, while uiState is the value this
    // composition draws.
    val uiStateFlow = viewModel.uiState.collectAsState()
    val uiState = uiStateFlow.value
    // These are handed to the top item and the header as State objects rather than as values, so
    // this function does not read them just to pass them on.
    val filterState = viewModel.filterState.collectAsState()
    val currentTab = viewModel.currentTab.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // Only used as the key of the pull state below, so each change throws away the old gesture
    // state.
    val refreshResetTick by viewModel.refreshResetTick.collectAsState()
    val isLoadingMore by viewModel.isLoadingMore.collectAsState()
    val startLocationText = viewModel.startLocationText.collectAsState()
    val endLocationText = viewModel.endLocationText.collectAsState()
    val banners = viewModel.banners.collectAsState()
    val affiches = viewModel.affiches.collectAsState()
    // Only used as the key of showNotice.
    val afficheRefreshTick by viewModel.afficheRefreshTick.collectAsState()
    val searchHistory = viewModel.searchHistory.collectAsState()
    val publishOrders = viewModel.publishOrders.collectAsState()
    val cityInternalFilterData by viewModel.cityInternalFilterData.collectAsState()
    val interCityFilterData by viewModel.interCityFilterData.collectAsState()

    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // A closed notice comes back with the next loaded list of notices.
    val showNotice = remember(afficheRefreshTick) { mutableStateOf(true) }
    // Handed to HomeTopItem; whatever height it holds is where the pull indicator starts.
    val topPinnedContentHeightDp = remember { mutableStateOf(0.dp) }
    // Handed to StickyHeaderItem; this screen does not read it itself.
    val stickyHeaderContentHeightDp = remember { mutableStateOf(0.dp) }
    // True once the first visible item is the header or anything after it, that is once the top
    // item has scrolled fully away; while the top item is still partly visible the index is 0 and
    // this is false. derivedStateOf makes readers recompose only when the boolean flips, not on
    // every scroll offset.
    val isStickyHeaderStuck = remember {
        derivedStateOf { listState.firstVisibleItemIndex >= STICKY_HEADER_INDEX }
    }
    // Created once, with the same list state and the same stuck flag the rest of the screen reads.
    val stickyHeaderScroll = remember {
        HomeScreenStickyHeaderScroll(listState, STICKY_HEADER_INDEX, isStickyHeaderStuck)
    }

    // 筛选面板
    val showSortSheet = remember { mutableStateOf(false) }
    val showCityFilter = remember { mutableStateOf(false) }
    val showDistrictFilter = remember { mutableStateOf(false) }
    val showDestinationFilter = remember { mutableStateOf(false) }
    val showAdvancedFilter = remember { mutableStateOf(false) }
    // Rebuilt on each composition, but it always points at the same remembered flags.
    val panels = mapOf(
        FilterPanel.SORT to showSortSheet,
        FilterPanel.CITY to showCityFilter,
        FilterPanel.DISTRICT to showDistrictFilter,
        FilterPanel.DESTINATION to showDestinationFilter,
        FilterPanel.ADVANCED to showAdvancedFilter
    )
    // togglePanel and closePanels leave at most one flag true, so the first true entry is the open
    // panel; null means none is open.
    val openPanel = panels.entries.firstOrNull { it.value.value }?.key
    // Clears every flag; used by tab changes, panel dismissals and taps on the dimmed area.
    val closePanels = { panels.values.forEach { it.value = false } }
    // A chip toggles its own panel. The header is pinned first, so the panel opens under it.
    val togglePanel: (FilterPanel) -> Unit = { panel ->
        val open = panels.getValue(panel).value
        closePanels()
        if (!open) {
            // open was read before closePanels, so a tap on the chip of the panel already open
            // only closes it and never gets here.
            scope.launch {
                // If the header is already pinned, the header scroll helper brings it to its
                // pinned place; otherwise scrolling to index 1 puts the header at the top of the
                // list.
                if (isStickyHeaderStuck.value) {
                    stickyHeaderScroll.scrollToStickyHeader()
                } else {
                    listState.scrollToItem(STICKY_HEADER_INDEX)
                }
                // The flag is set only after the scroll has finished, so the panel first appears
                // with the header already in its pinned place.
                panels.getValue(panel).value = true
            }
        }
    }
    // Top of the panel, in pixels from the top of this screen: the bottom of the hall header.
    var screenTopPx by remember { mutableFloatStateOf(0f) }
    // Both values are root coordinates from onGloballyPositioned. Subtracting screenTopPx makes
    // the panel top relative to this Box, even when the screen does not start at the top of the
    // window.
    var headerBottomPx by remember { mutableFloatStateOf(0f) }

    // 下拉刷新：each reset tick starts a new gesture state.
    val pullState = remember(refreshResetTick) { PullToRefreshState() }
    val pullThreshold = PullToRefreshDefaults.PositionalThreshold
    // For example, a distanceFraction of 0.5 gives half the threshold as the offset. A pull past
    // the threshold (fraction above 1) is clamped, so the gap stops growing at the full threshold,
    // and 0 means no gap and no indicator.
    val pullContentOffsetDp = pullThreshold * pullState.distanceFraction.coerceIn(0f, 1f)

    // Status bar and bottom bar follow the pinned header and the open panel.
    val statusBarCallback by rememberUpdatedState(onStatusBarConfigChanged)
    // Keyed on the boolean, so the callback runs once per flip and not once per scroll frame;
    // rememberUpdatedState lets it call the newest callback without restarting the effect.
    LaunchedEffect(isStickyHeaderStuck.value) {
        statusBarCallback(isStickyHeaderStuck.value)
    }
    // Keyed on whether any panel is open, so switching straight from one panel to another sends
    // nothing.
    LaunchedEffect(openPanel != null) {
        onBottomBarVisibilityChanged(openPanel != null)
    }
    // Other screens change the status bar, so it is set again each time the tab comes back.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // The stuck flag is read at resume time, so the status bar matches where the
                // header is now.
                statusBarCallback(isStickyHeaderStuck.value)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The object built from the owner and the observer is this effect's dispose result.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // 加载更多：asked for when the last rows come into view.
    LaunchedEffect(listState) {
        // True once the last visible index reaches totalItemsCount - 2, the item just before the
        // filler. For example, 18 orders make 22 items (top 0, header 1, orders 2 to 19, footer
        // 20, filler 21), so the signal turns true when the footer at index 20 shows. An empty
        // layout gives false. distinctUntilChanged passes on only changes, so the collector gets
        // one true per arrival at the end and not one per frame.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            layoutInfo.totalItemsCount > 0 && lastVisible >= layoutInfo.totalItemsCount - 2
        }.distinctUntilChanged().collect(HomeScreenLoadMoreCollector(viewModel, uiStateFlow))
    }

    // Blank space after a short list, so the hall header can always be pinned at the top: the
    // list keeps its place when a tab or filter brings fewer orders.
    val fillerHeightPx by remember {
        // The filler is non-zero only while the header is laid out and every content item after
        // it, from index 2 up to totalItemsCount - 2, is visible.
        derivedStateOf {
            val info = listState.layoutInfo
            val header = info.visibleItemsInfo.firstOrNull { it.index == STICKY_HEADER_INDEX }
            // The filler's own item is left out here; otherwise its height would feed back into
            // its own calculation.
            val below = info.visibleItemsInfo.filter { it.index > STICKY_HEADER_INDEX && it.key != FILLER_KEY }
            val lastContentIndex = info.totalItemsCount - 2
            // With no visible rows under the header, for example a header alone above the filler,
            // the whole rest of the viewport becomes filler.
            val allShown = below.isEmpty() ||
                (below.first().index == STICKY_HEADER_INDEX + 1 && below.last().index == lastContentIndex)
            if (header == null || !allShown) {
                0
            } else {
                // For example, a 2000px viewport, a 300px header and two 400px order rows leave
                // 2000 - 300 - 800 = 900px of filler, enough for the header to scroll to the top.
                // A list taller than the screen, or a header out of view, gives 0, and a negative
                // difference is clamped to 0.
                val viewport = info.viewportEndOffset - info.viewportStartOffset
                (viewport - header.size - below.sumOf { it.size }).coerceAtLeast(0)
            }
        }
    }

    // A new tab or filter chosen from the pinned header shows its list under the header. A
    // shorter list pulls the header down first, so it is pinned again for a few frames, until the
    // blank space after the list has its new height.
    var pinHeader by remember { mutableStateOf(false) }
    // Also keyed on uiState, so the effect runs again for each new state: first for Loading, then
    // again when the result arrives.
    LaunchedEffect(pinHeader, uiState) {
        if (pinHeader) {
            // Each round waits for the next frame and scrolls again, so the last scroll lands
            // after the new items and the filler have been measured.
            repeat(3) {
                withFrameNanos { }
                listState.scrollToItem(STICKY_HEADER_INDEX)
            }
            // While the state is still Loading the flag stays set, so the state that follows
            // (orders, empty or an error) is pinned as well.
            if (uiState !is HomeUiState.Loading) {
                pinHeader = false
            }
        }
    }
    // Filter changes come only from the panels, and the panels open with the header pinned, so a
    // re-pin is always asked for here.
    val onFilterChanged: (FilterState) -> Unit = { filter ->
        pinHeader = true
        viewModel.updateFilter(filter)
    }

    // Reloads only the order list; the empty and error items use it for their retry.
    val refreshOrders: () -> Unit = { viewModel.refreshOrdersOnly() }
    // Rebuilt on each composition with the current lambdas. A tab change closes any panel and
    // re-pins only when the header was already pinned, so switching tabs from the unpinned
    // position leaves the list where it is.
    val stickyHeaderItem = StickyHeaderItem(
        isStickyHeaderStuck = isStickyHeaderStuck,
        density = density,
        onTabSelected = { tab ->
            closePanels()
            pinHeader = isStickyHeaderStuck.value
            viewModel.updateTab(tab)
        },
        onSortClick = { togglePanel(FilterPanel.SORT) },
        onCityClick = { togglePanel(FilterPanel.CITY) },
        onDistrictClick = { togglePanel(FilterPanel.DISTRICT) },
        onDestinationClick = { togglePanel(FilterPanel.DESTINATION) },
        onAdvancedClick = { togglePanel(FilterPanel.ADVANCED) },
        stickyHeaderContentHeightDp = stickyHeaderContentHeightDp,
        currentTab = currentTab,
        filterState = filterState,
        showSortSheet = showSortSheet,
        showCityFilter = showCityFilter,
        showDistrictFilter = showDistrictFilter,
        showDestinationFilter = showDestinationFilter,
        showAdvancedFilter = showAdvancedFilter
    )

    // The pull gesture is off while a panel is open. A completed pull goes through
    // onLocationAction, so the refresh runs only once location can be had.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundGray)
            .onGloballyPositioned { screenTopPx = it.positionInRoot().y }
            .pullToRefresh(
                isRefreshing = isRefreshing,
                state = pullState,
                enabled = openPanel == null,
                onRefresh = { onLocationAction(onRefreshHomeData) }
            )
    ) {
        // STICKY_HEADER_INDEX and the totalItemsCount - 2 checks above rely on this order: top
        // item, header, state items, and the filler last.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            val homeTopItem = HomeTopItem(
                density = density,
                pullContentOffsetDp = pullContentOffsetDp,
                onStartLocationClick = onStartLocationClick,
                onSearchClick = onEndInfoClick,
                onSearchHistoryClick = onHintInfoSelected,
                onPublishOrderClick = onItemClick,
                onBannerClick = onBannerClick,
                topPinnedContentHeightDp = topPinnedContentHeightDp,
                onAfficheClick = onAfficheClick,
                affiches = affiches,
                showNotice = showNotice,
                startLocationText = startLocationText,
                endLocationText = endLocationText,
                searchHistory = searchHistory,
                publishOrders = publishOrders,
                banners = banners
            )
            // The top item is an object called with this item scope.
            item(key = "home_top") { homeTopItem(this) }
            stickyHeader(key = "hall_header") {
                // Records the header's bottom edge each time it is placed; that value sets the top
                // of any open panel.
                Box(modifier = Modifier.onGloballyPositioned { headerBottomPx = it.boundsInRoot().bottom }) {
                    with(stickyHeaderItem) { Content() }
                }
            }
            when (uiState) {
                is HomeUiState.Loading -> item(key = "loading") { LoadingContent() }
                is HomeUiState.Success -> {
                    val orders = uiState.orders
                    // The index in each key keeps keys unique even when two rows share a
                    // paxOrderId. The order_ prefix keeps them apart from the recommend_ keys of
                    // the empty state.
                    items(
                        count = orders.size,
                        key = OrderItemKey({ index, order -> "order_${index}_${order.paxOrderId}" }, orders),
                        contentType = OrderItemContentType(orders)
                    ) { index ->
                        OrderItemContainer(orders, onViewDetailClick, onConfirmPeerClick).invoke(this, index)
                    }
                    // Loading wins over NoMore. With more pages left and nothing loading, the
                    // footer is Hidden but still present, so it stays the item just before the
                    // filler.
                    val footerState = when {
                        isLoadingMore -> LoadMoreFooterState.Loading
                        !uiState.hasMore -> LoadMoreFooterState.NoMore
                        else -> LoadMoreFooterState.Hidden
                    }
                    item(key = "footer") {
                        with(LoadMoreFooterItem(footerState)) { Content() }
                    }
                }
                is HomeUiState.Empty -> {
                    // The empty state shows the empty item first, then the recommended orders,
                    // whose rows report taps through onOrderStatusClick rather than
                    // onViewDetailClick.
                    item(key = "empty") {
                        with(EmptyOrdersItem(uiState, refreshOrders)) { Content() }
                    }
                    // Orders the server recommends when none match the filters.
                    val recommended = uiState.recommendedOrders
                    items(
                        count = recommended.size,
                        key = OrderItemKey({ index, order -> "recommend_${index}_${order.paxOrderId}" }, recommended),
                        contentType = OrderItemContentType(recommended)
                    ) { index ->
                        OrderItemBoxContent(recommended, onOrderStatusClick, onConfirmPeerClick).invoke(this, index)
                    }
                }
                is HomeUiState.Error -> item(key = "error") { OrdersErrorItem(refreshOrders)(this) }
                is HomeUiState.NetworkError -> item(key = "network_error") {
                    // NetworkError, TokenExpired and LocationFailure share ErrorContent and differ
                    // only in picture and retry; TokenExpired gets ErrorContent's default picture.
                    ErrorContent(uiState.message, refreshOrders, com.example.resources.R.mipmap.ic_net_error)
                }
                is HomeUiState.TokenExpired -> item(key = "token_expired") {
                    ErrorContent(uiState.message, refreshOrders)
                }
                is HomeUiState.LocationFailure -> item(key = "location_failure") {
                    // The retry after a location failure goes through onLocationAction, so
                    // location is asked for again instead of reloading only the orders.
                    ErrorContent(
                        uiState.message,
                        { onLocationAction(onRefreshHomeData) },
                        com.example.resources.R.mipmap.ic_net_load_failure
                    )
                }
            }
            // This is the last item in every state, so totalItemsCount - 2 is always the last
            // content item.
            item(key = FILLER_KEY) {
                Spacer(modifier = Modifier.height(with(density) { fillerHeightPx.toDp() }))
            }
        }

        // Pull indicator in the gap the pull opens under the title and notice.
        if (pullContentOffsetDp > 0.dp || isRefreshing) {
            // While refreshing, the indicator keeps the full threshold height; otherwise its
            // height follows the pull, starting under the top item's pinned part.
            PullIndicator(
                top = topPinnedContentHeightDp.value,
                height = if (isRefreshing) pullThreshold else pullContentOffsetDp,
                isRefreshing = isRefreshing
            )
        }

        // Back to the top, shown once the hall header is pinned.
        if (isStickyHeaderStuck.value && openPanel == null) {
            // Not shown while a panel is open, so it never sits over the dimmed area.
            Text(
                text = "↑",
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 15.dp, bottom = 20.dp)
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(white)
                    .clickable { scope.launch(block = ScrollToTopEffect(listState)) }
                    .padding(top = 8.dp),
                color = green,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }

        // For example, a headerBottomPx of 400 and a screenTopPx of 100 give a panel top of 300px,
        // converted to dp. A negative difference, as before the header has been placed, becomes 0.
        openPanel?.let { panel ->
            val panelTop = with(density) { (headerBottomPx - screenTopPx).coerceAtLeast(0f).toDp() }
            FilterPanelOverlay(top = panelTop, onDismiss = closePanels) {
                // Read inside the panel content, so a changed filter redraws only the panel.
                val filter = filterState.value
                when (panel) {
                    // A new sort re-pins the header like any other filter change.
                    FilterPanel.SORT -> SortBottomSheet(
                        currentSort = filter.sortType.toSortType(),
                        onSortSelected = { sort ->
                            pinHeader = true
                            viewModel.updateSortType(sort)
                        },
                        onDismiss = closePanels
                    )
                    // The city and district panels both read the intercity data, and the
                    // destination panel reads the city-internal data; data not yet loaded is
                    // passed as an empty FilterDataBean.
                    FilterPanel.CITY -> CityFilterSheet(
                        filterData = interCityFilterData ?: FilterDataBean(),
                        filterState = filter,
                        onFilterChanged = onFilterChanged,
                        onDismiss = closePanels
                    )
                    FilterPanel.DISTRICT -> DistrictFilterSheet(
                        filterData = interCityFilterData ?: FilterDataBean(),
                        filterState = filter,
                        selectedCities = filter.selectedCities,
                        onFilterChanged = onFilterChanged,
                        onDismiss = closePanels
                    )
                    FilterPanel.DESTINATION -> DestinationFilterSheet(
                        filterData = cityInternalFilterData ?: FilterDataBean(),
                        filterState = filter,
                        onFilterChanged = onFilterChanged,
                        onDismiss = closePanels
                    )
                    FilterPanel.ADVANCED -> AdvancedFilterSheet(
                        filterState = filter,
                        tab = currentTab.value,
                        onFilterChanged = onFilterChanged,
                        onDismiss = closePanels
                    )
                }
            }
        }
    }
}

/** A panel under the hall header over a dimmed rest of the screen; a tap on the dim closes it. */
@Composable
private fun FilterPanelOverlay(top: Dp, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // The panel box is never taller than the filter sheet's content limit plus 160dp.
    val maxHeight = rememberFilterSheetContentMaxHeight() + 160.dp
    // The spacer, the panel and the dim box stack down the screen; weight(1f) gives the dim box
    // all the height the panel leaves.
    Column(modifier = Modifier.fillMaxSize()) {
        Spacer(modifier = Modifier.height(top))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .background(white)
        ) {
            content()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color(0x66000000))
                .pointerInput(onDismiss) {
                    val dismissTap = FilterDropdownDismissTap(onDismiss)
                    awaitPointerEventScope { with(dismissTap) { awaitTapThenDismiss() } }
                }
        )
    }
}

/**
 * A spinner while refreshing, otherwise the pull hint text, centred in a strip that starts at top
 * and is height tall.
 */
@Composable
private fun PullIndicator(top: Dp, height: Dp, isRefreshing: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = top)
            .height(height),
        contentAlignment = Alignment.Center
    ) {
        if (isRefreshing) {
            CircularProgressIndicator(modifier = Modifier.size(22.dp), color = green, strokeWidth = 2.dp)
        } else {
            Text(text = stringResource(com.garterix.baselibrary.R.string.refresh_header), color = textHint, fontSize = 13.sp)
        }
    }
}
