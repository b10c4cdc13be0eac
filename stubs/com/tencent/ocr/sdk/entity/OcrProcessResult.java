// Stand-in for the Tencent OCR SDK (AAR only, no Maven): only the members this app calls.
package com.tencent.ocr.sdk.entity;

/** What the capture produced: the picture, Base64 encoded (null when there is none). */
public class OcrProcessResult {

    public String imageBase64Str;

    public OcrProcessResult() {
    }

    public OcrProcessResult(String imageBase64Str) {
        this.imageBase64Str = imageBase64Str;
    }
}
