/*
 * Parses dotted version strings into integer lists and orders them part by part; when the shared
 * prefix matches, the longer list ranks higher, so 1.2.1 beats 1.2.
 */
package com.garterix.baselibrary.bean

data class Version(val parts: List<Int>) : Comparable<Version> {
    companion object {
        fun parse(version: String): Version {
            val parts = version.split('.').map { it.toInt() }
            return Version(parts)
        }
    }

    override fun compareTo(other: Version): Int {
        for ((a, b) in parts.zip(other.parts)) {
            if (a != b) return a - b
        }
        return parts.size - other.parts.size
    }
}
