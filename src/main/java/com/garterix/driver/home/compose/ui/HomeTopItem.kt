/*
 * Draws the scrollable header of the home list from State holders and click callbacks supplied by
 * the caller, reading each value only inside invoke. A background image sits under a vertical
 * stack of the title, an optional notice, an optional pull spacer, the main card and an optional
 * banner row. Two pieces of state are shared with the outside: the measured title-plus-notice
 * height is written out in dp, and the notice visibility flag is both read here and set to false
 * here when the close button is used.
 */
package com.garterix.driver.home.compose.ui

import android.text.Spanned
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.resources.R
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.driver.home.bean.AfficheBean
import com.garterix.driver.home.bean.BannerBean
import com.garterix.driver.home.bean.OrderListBean

/**
 * 首页内容项（头部位置）
 * 在 LazyColumn 中通过 `item {}` 渲染首页顶部可滚动内容。
 *
 * 组成：
 * 1) 顶部背景图与标题栏 [HomeTitle]
 * 2) 公告通知 [NoticeBar]（有数据且未被关闭）
 * 3) 首页卡片 [HomeTopCard]（出发地、搜索、历史地址、短单列表）
 * 4) 轮播区 [BannerSection]（有 Banner 时显示）
 *
 * 高度处理：
 * - 使用 [topPinnedContentHeightDp] 记录顶部卡片区域（[HomeTitle] + [NoticeBar]）的实际高度，
 *   供外层布局使用。
 *
 * 参数：
 * @param pullContentOffsetDp 下拉偏移（向下为正）
 * @param onStartLocationClick 点击“出发地”行时的回调
 * @param onSearchClick 点击“目的地/搜索”时的回调
 * @param onSearchHistoryClick 点击历史地址时的回调
 * @param onPublishOrderClick 点击某条短单时的回调
 * @param onBannerClick 点击轮播条目时的回调
 */
internal class HomeTopItem(
    /** Dp <-> Px 转换用，来自当前屏幕密度。 */
    private val density: Density,
    /** 下拉时，主内容向下平移的偏移量（dp）。 */
    private val pullContentOffsetDp: Dp,
    // ——以下为 UI 事件回调，透传自上层——
    private val onStartLocationClick: () -> Unit,
    private val onSearchClick: () -> Unit,
    private val onSearchHistoryClick: (AddressInfo) -> Unit,
    private val onPublishOrderClick: (OrderListBean) -> Unit,
    private val onBannerClick: (BannerBean) -> Unit,
    /** 记录顶部卡片区域（标题 + 公告）的实际高度，供外层布局使用。 */
    private val topPinnedContentHeightDp: MutableState<Dp>,

    private val onAfficheClick: (AfficheBean) -> Unit,
    // ——以下为首页展示所需的数据——
    private val affiches: State<List<AfficheBean>>,
    private val showNotice: MutableState<Boolean>,
    private val startLocationText: State<Spanned>,
    private val endLocationText: State<String>,
    private val searchHistory: State<List<AddressInfo>>,
    private val publishOrders: State<List<OrderListBean>>,
    private val banners: State<List<BannerBean>>
) {

    /**
     * Called from item {} with its scope. Reading the State values below makes this item
     * recompose whenever any of them change.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Box places its children at the top-left by default and sizes itself to the larger one,
        // so the column is drawn over the image and whichever is taller sets the item height.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // FillWidth scales the image to the box width while keeping its aspect ratio, so its
            // height grows with screen width; a null description keeps it out of accessibility
            // announcements.
            Image(
                painter = painterResource(R.mipmap.ic_home_top_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Drawn after the image, so this stack paints on top of the background.
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // 顶部固定卡片区域：标题栏 + 公告（公告可见时）
                // 通过 onSizeChanged 跟随真实高度
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onSizeChanged { size ->
                            // 像素 -> dp，更新固定内容高度
                            topPinnedContentHeightDp.value = with(density) {
                                // onSizeChanged runs after the first layout and again whenever the
                                // measured size changes, such as when the notice appears or is
                                // closed; for example 360 px at density 3.0 becomes 120 dp.
                                size.height.toDp()
                            }
                        }
                ) {
                    HomeTitle()
                    // Both checks must hold: an empty list hides the bar even when the flag is
                    // true, and while the flag is false new notices stay hidden.
                    if (affiches.value.isNotEmpty() && showNotice.value) {
                        // Closing writes false into the shared flag, which removes the bar on
                        // recomposition, shrinks the measured column and so lowers the reported
                        // height.
                        NoticeBar(
                            affiches = affiches.value,
                            onClick = onAfficheClick,                             // 点击公告
                            onCloseClick = { showNotice.value = false } // 关闭公告
                        )
                    }
                }

                // 仅当存在向下偏移时插一段占位高度
                if (pullContentOffsetDp > 0.dp) {
                    // Only the card and banner are pushed down; the title and notice above keep
                    // their place. With a 40 dp offset the card starts 40 dp lower, and zero or
                    // negative offsets add nothing.
                    Spacer(modifier = Modifier.height(pullContentOffsetDp))
                }

                // 首页主卡片：出发地、搜索、历史地址、短单列表
                HomeTopCard(
                    startLocationText = startLocationText.value,
                    endLocationText = endLocationText.value,
                    searchHistory = searchHistory.value,
                    publishOrders = publishOrders.value,
                    onStartLocationClick = onStartLocationClick,
                    onSearchClick = onSearchClick,
                    onSearchHistoryClick = onSearchHistoryClick,
                    onPublishOrderClick = onPublishOrderClick
                )

                // Banner 轮播位：有数据才渲染
                if (banners.value.isNotEmpty()) {
                    // Skipped entirely for an empty list, so no empty carousel space is reserved.
                    BannerSection(
                        banners = banners.value,
                        onBannerClick = onBannerClick
                    )
                }
            }
        }
    }
}
