/*
 * Version update details held in an immutable data class, compared by value across all six fields.
 */
package com.garterix.baselibrary.bean

data class VersionBean(
        val needUpdate : Boolean,
        val forceUpdate : Boolean,
        val latestVersion : String,
        val updateContent: String,
        val packageUrl : String,
        val reLogin: Int) {

}
