/*
 * Renders a list footer chosen by a three-way state: nothing when hidden, a small green spinner
 * beside a loading label when loading, or a centred end-of-list message when there is no more
 * data. Both visible variants fill the width on a white background and apply the caller's modifier
 * to their outermost element.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garterix.driver.home.compose.ui.theme.green
import com.garterix.driver.home.compose.ui.theme.textHint
import com.garterix.driver.home.compose.ui.theme.textSecondary
import com.garterix.driver.home.compose.ui.theme.white

@Composable
fun LoadMoreFooter(
    state: LoadMoreFooterState,
    modifier: Modifier = Modifier,
) {
    when (state) {
        // Emits no UI, so the caller's modifier is dropped and the footer takes no space.
        LoadMoreFooterState.Hidden -> Unit
        LoadMoreFooterState.Loading -> {
            // Centres the spinner and label row; the 30dp vertical padding sets the footer height
            // around the 20dp spinner.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .background(white)
                    .padding(horizontal = 15.dp, vertical = 30.dp),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = green,
                        strokeWidth = 2.dp,
                    )
                    // An 8dp gap separates the spinner from the label.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "加载更多...",
                        color = textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }

        // Uses 44dp vertical padding, more than the loading state, so the end message sits in a
        // taller footer; because the when covers every enum value, any new state needs its own
        // branch here.
        LoadMoreFooterState.NoMore -> {
            Text(
                text = "～Oops，刷到底啦～",
                modifier = modifier
                    .fillMaxWidth()
                    .background(white)
                    .padding(horizontal = 15.dp, vertical = 44.dp),
                color = textHint,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
