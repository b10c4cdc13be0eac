// Stand-in for the Tencent OCR SDK (AAR only, no Maven): only the members this app calls.
package com.tencent.ocr.sdk.entity;

/**
 * Recognised ID-card fields. The stand-in recognises nothing, so it hands these out empty (null);
 * the fields are filled only by whoever really reads a card.
 */
public class IdCardOcrResult {

    private String name;
    private String idNum;

    public IdCardOcrResult() {
    }

    public String getName() {
        return name;
    }

    public String getIdNum() {
        return idNum;
    }
}
