/*
 * Maps a phone number string to one of ten passenger avatar images. getHeaderImage loads a
 * Drawable chosen by the last character through the application's resources.
 * getHeaderImageResource returns only a mipmap id chosen from two earlier characters. Input that
 * yields no usable number falls back to ic_passenger_0 in both.
 */
package com.garterix.baselibrary.utils

import android.graphics.drawable.Drawable
import com.example.resources.R
import com.garterix.baselibrary.BaseApplication

object HeaderUtils {

    /**
     * For example, "13812345678" ends in "8" and gives ic_passenger_8.
     */
    fun getHeaderImage(phone: String): Drawable {
        // Uses only the last character. A non-digit or an empty phone falls to ic_passenger_0.
        val lastPhone = phone.takeLast(1)
        return when (lastPhone.toIntOrNull()) {
            0 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_0)
            1 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_1)
            2 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_2)
            3 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_3)
            4 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_4)
            5 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_5)
            6 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_6)
            7 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_7)
            8 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_8)
            9 -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_9)
            else -> BaseApplication.application.resources.getDrawable(R.mipmap.ic_passenger_0)
        }
    }

    /**
     * The same "13812345678" gives ic_passenger_6 here but ic_passenger_8 from getHeaderImage, so
     * the two methods can disagree for one phone.
     */
    fun getHeaderImageResource(phone: String): Int {
        if (phone.isNotEmpty()) {
            // Takes the two characters before the last two, e.g. "13812345678" gives "56". The
            // image is picked by the value modulo 10. A
            // phone shorter than four characters makes substring throw.
            if (StrUtils.isNumber(phone.substring(phone.length - 4, phone.length - 2))) {
                val lastPhone = phone.substring(phone.length - 4, phone.length - 2)
                // Only the lower digit of the pair decides: "56" % 10 is 6.
                return when (lastPhone.toInt() % 10) {
                    0 -> R.mipmap.ic_passenger_0
                    1 -> R.mipmap.ic_passenger_1
                    2 -> R.mipmap.ic_passenger_2
                    3 -> R.mipmap.ic_passenger_3
                    4 -> R.mipmap.ic_passenger_4
                    5 -> R.mipmap.ic_passenger_5
                    6 -> R.mipmap.ic_passenger_6
                    7 -> R.mipmap.ic_passenger_7
                    8 -> R.mipmap.ic_passenger_8
                    9 -> R.mipmap.ic_passenger_9
                    else -> R.mipmap.ic_passenger_0
                }
            }
        }
        // Reached for an empty phone or when StrUtils.isNumber rejects the two-character slice.
        return R.mipmap.ic_passenger_0

    }

}
