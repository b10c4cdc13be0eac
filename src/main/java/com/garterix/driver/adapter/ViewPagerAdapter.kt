/*
 * Serves a fixed list of already-built fragments to a ViewPager2 hosted by either an activity or a
 * parent fragment. Page count, page content and item IDs are all read from that same list.
 */
package com.garterix.driver.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter : FragmentStateAdapter {
    private val fragments: List<Fragment>

    constructor(activity: FragmentActivity, fragments: List<Fragment>) : super(activity) {
        this.fragments = fragments
    }

    constructor(fragment: Fragment, fragments: List<Fragment>) : super(fragment) {
        this.fragments = fragments
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Returns the stored instance rather than building a new one, so position must lie in 0 until
     * fragments.size.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        // 每个 Fragment 需要返回一个唯一的 ID
        // 这里假设每个 Fragment 的 hashCode 是唯一的
        return fragments[position].hashCode().toLong()
    }

    /**
     * Linear scan that computes one hashCode per fragment on every call.
     */
    override fun containsItem(itemId: Long): Boolean {
        // 检查某个 ID 的 Fragment 是否存在
        return fragments.any { it.hashCode().toLong() == itemId }
    }
}
