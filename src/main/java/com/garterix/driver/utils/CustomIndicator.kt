/*
 * Banner indicator whose configuration is the IndicatorConfig passed in at construction, returned
 * unchanged by getIndicatorConfig.
 */
package com.garterix.driver.utils

import android.content.Context
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.BaseIndicator

class CustomIndicator(context: Context, private val config: IndicatorConfig) :
    BaseIndicator(context) {

    override fun getIndicatorConfig(): IndicatorConfig {
        return config
    }
}
