/*
 * Carries a single Boolean, isShow, fixed at construction in the init block.
 */
package com.garterix.baselibrary.bean

class NofiEvent(isShow:Boolean) {
     val isShow: Boolean
    init {
       this.isShow=isShow
    }
}
