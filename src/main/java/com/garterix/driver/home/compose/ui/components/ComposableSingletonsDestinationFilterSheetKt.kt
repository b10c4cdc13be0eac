/*
 * Holds four composable content blocks as mutable properties: a 14sp gray ellipsis and an empty
 * block for a flow row's overflow slot, and two 16sp labels, one in the primary text color and one
 * in white.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowOverflowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white

@OptIn(ExperimentalLayoutApi::class)
internal object ComposableSingletonsDestinationFilterSheetKt {
    /**
     * Unlike the ellipsis blocks of the city and district sheets, this one sets no vertical
     * alignment and uses 14sp rather than 13sp.
     */
    internal var `lambda-1`: @Composable FlowRowOverflowScope.() -> Unit = {
        Text(
            "...",
            modifier = Modifier.padding(start = 4.dp),
            color = textHint,
            fontSize = 14.sp
        )
    }

    /**
     * Supplying an empty lambda lets the overflow slot compose no visible content.
     */
    internal var `lambda-2`: @Composable FlowRowOverflowScope.() -> Unit = {}

    internal var `lambda-3`: @Composable RowScope.() -> Unit = {
        Text("重置", color = textPrimary, fontSize = 16.sp)
    }

    internal var `lambda-4`: @Composable RowScope.() -> Unit = {
        Text("查看订单", color = white, fontSize = 16.sp)
    }
}
