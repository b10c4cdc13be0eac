// Stand-in for the Tencent OCR SDK (AAR only, no Maven): only the members this app calls.
package com.tencent.ocr.sdk.common;

/** What kind of document a capture is for. */
public enum OcrType {
    IDCardOCR_FRONT,
    IDCardOCR_BACK,
    DriverLicenseOCR_FRONT,
    VehicleLicenseOCR_FRONT
}
