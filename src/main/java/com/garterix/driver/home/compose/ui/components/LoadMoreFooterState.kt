/*
 * Selects which footer variant renders: none, a loading spinner, or an end-of-list message.
 */
package com.garterix.driver.home.compose.ui.components

enum class LoadMoreFooterState {
    Hidden,
    Loading,
    NoMore,
}
