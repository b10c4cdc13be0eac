/*
 * Carries an index and a childIndex that is -1 when omitted.
 */
package com.garterix.baselibrary.bean

class IndexEvent(val index: Int,val childIndex: Int=-1) {
}
