/*
 * Renders one district tab of a lazy list and wires its click to DistrictSelectAction, which sets
 * activeDistrict. Each row also learns whether its neighbours are active.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class DistrictTabContent(
    private val items: List<LeftTabItem>,
    private val leftTabs: List<LeftTabItem>,
    private val activeDistrict: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = this.items[index]
        // Neighbours are looked up in leftTabs by the same index. getOrNull makes the first and
        // last rows see no neighbour, which counts as not active.
        val previousItem = leftTabs.getOrNull(index - 1)
        val nextItem = leftTabs.getOrNull(index + 1)
        val name = item.name
        val count = item.count
        val isActive = item.isActive
        val isHighlighted = item.isHighlighted
        val previousIsActive = previousItem?.isActive == true
        val nextIsActive = nextItem?.isActive == true
        // Keyed on the state and the item, so the handler is reused across recompositions until
        // the tab changes.
        val function = remember(activeDistrict, item) {
            DistrictSelectAction(item, activeDistrict)
        }
        DistrictRow(
            name = name,
            count = count,
            isActive = isActive,
            isHighlighted = isHighlighted,
            previousIsActive = previousIsActive,
            nextIsActive = nextIsActive,
            onClick = function
        )
    }
}
