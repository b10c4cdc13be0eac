/*
 * Renders a city list's letter heading as a full-width text row on a white background, inside a
 * lazy list item.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.garterix.driver.home.compose.safeComposeText
import com.garterix.driver.home.compose.ui.theme.textPrimary
import com.garterix.driver.home.compose.ui.theme.white

@androidx.compose.runtime.Composable
internal fun LazyItemScope.CityHeaderContent(listItem: CityListItem) {
    // The caller must pass a Header variant, because the cast throws ClassCastException for any
    // other. The extra 38dp end padding stacks on the 16dp horizontal padding, which leaves 54dp
    // on the right.
    Text(
        text = safeComposeText((listItem as CityListItem.Header).letter),
        fontSize = 14.sp, fontWeight = FontWeight.Medium, color = textPrimary,
        modifier = Modifier.fillMaxWidth().background(white)
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .padding(end = 38.dp)
    )
}
