/*
 * Renders one row of the destination list for a lazy-list index. It decides whether the row is the
 * "all" row or a single destination, and whether it is selected. With no active district, the row
 * works against the recommended destinations and the recommend "all" item. Otherwise it builds
 * items tied to the active district and its city code. Clicks go to AllDestinationsToggle or
 * DestinationToggleAction, which write a new list into the shared selected state, and that write
 * recomposes these rows.
 */
package com.garterix.driver.home.compose.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.garterix.driver.home.bean.FilterCityBean
import com.garterix.driver.home.bean.FilterDistrictBean
import com.garterix.driver.home.compose.safeComposeText
import com.garterix.driver.home.state.DestinationItem

/**
 * Holds one snapshot of the list data plus two shared states that are passed on to the click
 * handlers; index must be within items.
 */
internal class AddressListContent(
    private val items: List<FilterDistrictBean>,
    private val currentRecommendAllItem: DestinationItem?,
    private val activeDistrictData: FilterCityBean?,
    private val recommendDistrictData: FilterCityBean?,
    private val activeDistrict: MutableState<String?>,
    private val selected: MutableState<List<DestinationItem>>,
    private val recommendedDestinationItems: List<DestinationItem>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val bean = this.items[index]
        // Without an active district the recommended destinations are listed.
        val isRecommendView = activeDistrict.value == null
        val isAllItem = isAllItem(bean)
        if (isAllItem) {
            val isSelected = if (isRecommendView) {
                val recommendAllItem = currentRecommendAllItem
                recommendAllItem != null && selected.value.contains(recommendAllItem)
            } else {
                // Reached only when activeDistrict holds a value. The district "all" item uses the
                // city code as both code and cityCode, so district D1 in city C1 gives (D1, C1,
                // all, C1), and contains finds it by equality.
                selected.value.contains(
                    DestinationItem(
                        districtCode = activeDistrict.value!!,
                        code = activeDistrictData?.cityCode.orEmpty(),
                        type = "all",
                        cityCode = activeDistrictData?.cityCode.orEmpty()
                    )
                )
            }
            val name = safeComposeText(bean.name)
            val orderCount = bean.orderCount
            val recommendAllItem = currentRecommendAllItem
            val recommendedItems = recommendedDestinationItems
            val districtData = activeDistrictData
            val selectedState = selected
            val activeDistrictState = activeDistrict
            val onClick = AllDestinationsToggle(
                isRecommendView = isRecommendView,
                currentRecommendAllItem = recommendAllItem,
                recommendedDestinationItems = recommendedItems,
                activeDistrictData = districtData,
                selected = selectedState,
                activeDistrict = activeDistrictState
            )
            AddressRow(name, orderCount, isSelected, onClick)
        } else {
            // In the recommend view the item is built from the bean with the recommend city code.
            // Otherwise it is tied to the active district, and rows of type other use countyCode
            // in place of code.
            val destinationItem = if (isRecommendView) {
                bean.toRecommendDestinationItem(recommendDistrictData?.cityCode.orEmpty())
            } else {
                DestinationItem(
                    districtCode = activeDistrict.value!!,
                    code = if (bean.type == "other") bean.countyCode else bean.code,
                    name = safeComposeText(bean.name),
                    type = bean.type,
                    cityCode = activeDistrictData?.cityCode.orEmpty()
                )
            }
            // A null districtAllItem is what later makes DestinationToggleAction take the
            // recommend branch.
            val districtAllItem = if (isRecommendView) {
                null
            } else {
                DestinationItem(
                    districtCode = activeDistrict.value!!,
                    code = activeDistrictData?.cityCode.orEmpty(),
                    type = "all",
                    cityCode = activeDistrictData?.cityCode.orEmpty()
                )
            }
            // Only toRecommendDestinationItem can give null here, and such a row never shows as
            // selected.
            val isSelected = if (destinationItem == null) {
                false
            } else {
                districtAllItem?.let {
                    selected.value.contains(destinationItem)
                } ?: selected.value.contains(destinationItem)
            }
            // The handler is rebuilt only when one of the three keys changes. selected is captured
            // as the state object, so later writes to it are still seen.
            val function = remember(destinationItem, districtAllItem, currentRecommendAllItem) {
                val recommendAllItem = currentRecommendAllItem
                val selectedState = selected
                DestinationToggleAction(
                    item = destinationItem,
                    allItem = districtAllItem,
                    currentRecommendAllItem = recommendAllItem,
                    selected = selectedState
                )
            }
            AddressRow(safeComposeText(bean.name), bean.orderCount, isSelected, function)
        }
    }
}
