// Stand-in for the Tencent OCR SDK (AAR only, no Maven): only the members this app calls.
package com.tencent.ocr.sdk.common;

import com.tencent.ocr.sdk.entity.OcrProcessResult;

/** Result of OcrSDKKit.startProcessOcrResultEntity. Every argument is non-null. */
public interface ISdkOcrEntityResultListener<T> {

    void onProcessSucceed(T result, OcrProcessResult processResult);

    void onProcessFailed(String errorCode, String message, OcrProcessResult processResult);
}
