/*
 * Holds one HomeScreen call as a Function2 of Composer and Int: the view model, its thirteen
 * callbacks and three flag words. Because the fields are read-only vals, each replay passes the
 * same view model and callbacks.
 */
package com.garterix.driver.home.compose.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.garterix.driver.home.compose.HomeComposeViewModel

// Re-runs HomeScreen with the captured arguments when its restart scope recomposes.
internal class HomeScreenRestartLambda(
    private val viewModel: HomeComposeViewModel,
    private val onMenuClick: () -> Unit,
    private val onNotificationsClick: () -> Unit,
    private val onOrderClick: (Any?) -> Unit,
    private val onOfferAccept: (Any?) -> Unit,
    private val onOfferDecline: (Any?) -> Unit,
    private val onNavigate: (Any?) -> Unit,
    private val onCall: (Any?) -> Unit,
    private val onMessage: (Any?) -> Unit,
    private val onShare: (Any?) -> Unit,
    private val onReport: (Any?) -> Unit,
    private val onTabSelect: (Any?) -> Unit,
    private val onFilterSelect: (Any?) -> Unit,
    private val onSettingsClick: () -> Unit,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int,
) : Function2<Composer?, Int, Unit> {
    override operator fun invoke(composer: Composer?, scopeChanged: Int) {
        // Only the composer comes from the caller. The first flag word gets its lowest bit set, so
        // 0 becomes 1 and 4 becomes 5, and both words then pass through updateChangedFlags.
        HomeScreen(viewModel, onMenuClick, onNotificationsClick, onOrderClick, onOfferAccept, onOfferDecline, onNavigate, onCall, onMessage, onShare, onReport, onTabSelect, onFilterSelect, onSettingsClick, composer, updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags1), defaultFlags)
    }
}
