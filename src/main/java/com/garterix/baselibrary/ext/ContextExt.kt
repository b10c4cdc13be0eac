package com.garterix.baselibrary.ext

import android.content.Context
import android.content.Intent

/**
 * Opens [cls], handing on the extras of [bd].
 */
fun startPager(context: Context, cls: Class<*>, bd: Intent? = null) {
    val intent = Intent(context, cls)
    bd?.extras?.let { intent.putExtras(it) }
    context.startActivity(intent)
}

fun Context.startPager(bd: Intent?, cls: Class<*>) = startPager(this, cls, bd)
