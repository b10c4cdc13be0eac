/*
 * Shows a fixed service-error message inside a full-width white box with 15 dp side padding, as a
 * lazy-list item, and passes the refresh callback through to ErrorContent.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garterix.driver.home.compose.ui.theme.white

/**
 * 首页订单异常项
 * 在 LazyColumn 中通过 `item {}` 渲染服务异常提示，并传入刷新回调。
 *
 */
internal class OrdersErrorItem(
    private val handleOrdersRefresh: () -> Unit

) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(white)
                .padding(horizontal = 15.dp)
        ) {
            // The callback goes positionally as the second argument; when it fires is decided
            // inside ErrorContent.
            ErrorContent(
                message = "服务异常，请重新刷新页面",
                handleOrdersRefresh
            )
        }
    }
}
