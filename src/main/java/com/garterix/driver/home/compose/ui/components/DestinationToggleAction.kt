/*
 * Click handler for a single destination row; a null item makes the click do nothing. A null
 * allItem marks the recommend view, where toggling also takes the recommend "all" item. A non-null
 * allItem holds the active district's "all" item. The result replaces the selected list.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.runtime.MutableState
import com.garterix.driver.home.state.DestinationItem

internal class DestinationToggleAction(
    private val item: DestinationItem?,
    private val allItem: DestinationItem?,
    private val currentRecommendAllItem: DestinationItem?,
    private val selected: MutableState<List<DestinationItem>>
) : () -> Unit {
    override fun invoke() {
        item?.let { destinationItem ->
            val state = selected
            state.value =
                if (allItem == null) {
                    toggleRecommendedDestination(
                        currentList = state.value,
                        item = destinationItem,
                        allItem = currentRecommendAllItem
                    )
                } else {
                    toggleDestinationInDistrict(
                        currentList = state.value,
                        item = destinationItem,
                        allItem = allItem
                    )
                }
        }
    }
}
