/*
 * Supplies two 16sp text labels for row content and a custom track for a Material 3 range slider.
 * The track draws on a full-width canvas 6dp high: a light gray rounded bar covers the whole
 * width, then a rounded bar in the active color covers only the span between the slider's active
 * range start and end. Both ends are turned into fractions of the slider's value range before
 * drawing, so the track follows any value range and any canvas width.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white

/**
 * RangeSliderState is experimental Material 3 API, so the object opts in.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object ComposableSingletonsFilterBarKt {

    internal var `lambda-1`: @Composable RowScope.() -> Unit = {
        Text("重置", color = textPrimary, fontSize = 16.sp)
    }

    internal var `lambda-2`: @Composable RowScope.() -> Unit = {
        Text("查看订单", color = white, fontSize = 16.sp)
    }

    /**
     * Track of the range slider: the full range in the inactive color with the
     * selected range drawn over it in the active color.
     */
    internal var `lambda-3`: @Composable (RangeSliderState) -> Unit = { sliderState ->
        val inactiveColor = Color(0xFFF5F5F5)
        val activeColor = Color(0xFF00BFC3)
        val trackHeight = 6.dp

        // Fraction of the slider's value range that a value lies at
        fun normalize(v: Float) =
            (v - sliderState.valueRange.start) /
                    (sliderState.valueRange.endInclusive - sliderState.valueRange.start)

        val startFraction = normalize(sliderState.activeRangeStart)
        val endFraction = normalize(sliderState.activeRangeEnd)

        Canvas(
            modifier = Modifier.fillMaxWidth().height(trackHeight)
        ) {
            // The radius is converted to pixels inside the draw scope so it follows the canvas
            // density; both bars share it.
            val cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx())

            // 灰色背景
            drawRoundRect(
                color = inactiveColor,
                topLeft = Offset.Zero,
                size = size,
                cornerRadius = cornerRadius
            )

            // 青色选中区间
            val startX = size.width * startFraction
            // For a value range of 0..100 with the active range at 20..60 on a 300px canvas,
            // startX is 60px and the selected width is 0.4 × 300 = 120px, so the bar ends at
            // 180px.
            val selectedWidth = (endFraction - startFraction) * size.width
            // Drawn after the background so the selected segment lies on top of it.
            drawRoundRect(
                color = activeColor,
                topLeft = Offset(startX, 0f),
                size = Size(selectedWidth, size.height),
                cornerRadius = cornerRadius
            )
        }
    }
}
