/*
 * Click handler for the "all" row. It computes a new selection list from the current one and
 * stores it in the shared selected state. The recommend view toggles against the recommend "all"
 * item and all recommended items. Otherwise a district "all" item is built on each click.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.runtime.MutableState
import com.garterix.driver.home.bean.FilterCityBean
import com.garterix.driver.home.state.DestinationItem

internal class AllDestinationsToggle(
    private val isRecommendView: Boolean,
    private val currentRecommendAllItem: DestinationItem?,
    private val recommendedDestinationItems: List<DestinationItem>,
    private val activeDistrictData: FilterCityBean?,
    private val selected: MutableState<List<DestinationItem>>,
    private val activeDistrict: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        val state = selected
        val newList = if (isRecommendView) {
            toggleRecommendAllDestinations(
                currentList = state.value,
                allItem = currentRecommendAllItem,
                allItems = recommendedDestinationItems
            )
        } else {
            // The district code is read from activeDistrict at click time, so it reflects the
            // district active when the row is clicked.
            toggleAllDestinationsForDistrict(
                currentList = state.value,
                allItem = DestinationItem(
                    districtCode = activeDistrict.value!!,
                    code = activeDistrictData?.cityCode.orEmpty(),
                    type = "all",
                    cityCode = activeDistrictData?.cityCode.orEmpty()
                )
            )
        }
        // Assigning a new list to the state is what makes Compose notice the change and recompose
        // the rows.
        state.value = newList
    }
}
