/*
 * Wraps a list of MultiInfo entries, assigned once in init and never reassigned.
 */
package com.garterix.baselibrary.bean

class MultiEvent(list: List<MultiInfo>) {
     val list: List<MultiInfo>

    init {
        this.list = list
    }
}
