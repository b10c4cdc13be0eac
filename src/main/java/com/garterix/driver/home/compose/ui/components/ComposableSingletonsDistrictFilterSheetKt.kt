/*
 * Holds five composable content blocks as mutable properties: an 8dp spacer for a lazy list item,
 * a vertically centered 13sp gray ellipsis and an empty block for a flow row's overflow slot, and
 * two 16sp labels, one in the primary text color and one in white.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowOverflowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white

@OptIn(ExperimentalLayoutApi::class)
internal object ComposableSingletonsDistrictFilterSheetKt {
    /**
     * The spacer sets only a height, so it adds 8dp of vertical space between neighboring list
     * items and nothing across.
     */
    internal var `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    internal var `lambda-2`: @Composable FlowRowOverflowScope.() -> Unit = {
        Text(
            "...",
            modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp),
            color = textHint,
            fontSize = 13.sp
        )
    }

    /**
     * An empty lambda composes nothing, so an overflow slot given this block shows no indicator.
     */
    internal var `lambda-3`: @Composable FlowRowOverflowScope.() -> Unit = {}

    internal var `lambda-4`: @Composable RowScope.() -> Unit = {
        Text("重置", color = textPrimary, fontSize = 16.sp)
    }

    internal var `lambda-5`: @Composable RowScope.() -> Unit = {
        Text("查看订单", color = white, fontSize = 16.sp)
    }
}
