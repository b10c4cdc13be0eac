// Stand-in for the Tencent OCR SDK (AAR only, no Maven): only the members this app calls.
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

/** Result of OcrSDKKit.startProcessOcr. Every argument is non-null. */
public interface ISDKKitResultListener {

    /** @param response the recognition response as JSON text */
    void onProcessSucceed(String response, OcrProcessResult result);

    void onProcessFailed(String errorCode, String message, OcrProcessResult result);
}
