// Stand-in for the Tencent OCR SDK (AAR only, no Maven): only the members this app calls.
package com.tencent.ocr.sdk.common;

/**
 * Look of the SDK's capture screen, passed to startProcessOcr. The stand-in has no capture screen,
 * so it holds no settings; the app's CustomConfigUtil only passes one along.
 */
public class CustomConfigUi {

    public CustomConfigUi() {
    }
}
