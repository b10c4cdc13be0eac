package com.garterix.driver.certify.ocrutils

import com.tencent.ocr.sdk.common.CustomConfigUi
import com.tencent.ocr.sdk.common.OcrType

/**
 * Holds the look of the OCR capture screen. initOcr sets it up anew before each capture;
 * switchConfig is then handed to OcrSDKKit.
 */
class CustomConfigUtil private constructor() {

    var switchConfig: CustomConfigUi = CustomConfigUi()
        private set

    /**
     * The capture screen has no settings that differ by document type, so every type gets the
     * plain config.
     */
    fun initOcr(ocrType: OcrType) {
        switchConfig = CustomConfigUi()
    }

    companion object {
        private val instance = CustomConfigUtil()

        @JvmStatic
        fun getInstance(): CustomConfigUtil = instance
    }
}
