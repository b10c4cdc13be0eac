/*
 * Holds a green-wave answer: the scenario type, a success flag that starts true, the segment info,
 * and the entry and exit link ids. equals and hashCode fold in all five fields and hand greenSeg
 * to GreenWaveSegInfo's own methods. A private helper builds a JSON snapshot of the fields.
 */
package com.tencent.pangu.mapbase.common.guidance;

import org.json.JSONObject;

public class GreenWaveRsp {
    public int type;
    public boolean success = true;

    public GreenWaveSegInfo greenSeg;
    public String linkInto;
    public String linkOut;

    /**
     * Builds an object whose single key is the runtime simple class name, wrapping the five
     * fields. greenSeg is put as the object itself rather than through its toPaopJson. If any put
     * throws, the exception is swallowed and the returned object lacks the wrapper entry.
     */
    private JSONObject toPaopJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("type", type);
            jsonObject2.put("success", success);
            jsonObject2.put("greenSeg", greenSeg);
            jsonObject2.put("linkInto", linkInto);
            jsonObject2.put("linkOut", linkOut);
            jsonObject.put(this.getClass().getSimpleName(), jsonObject2);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GreenWaveRsp that = (GreenWaveRsp) o;

        if (type != that.type) return false;
        if (success != that.success) return false;
        if (greenSeg != null ? !greenSeg.equals(that.greenSeg) : that.greenSeg != null)
            return false;
        if (linkInto != null ? !linkInto.equals(that.linkInto) : that.linkInto != null)
            return false;
        return linkOut != null ? linkOut.equals(that.linkOut) : that.linkOut == null;
    }

    @Override
    public String toString() {
        return "GreenWaveRsp{" +
                "type=" + type +
                ", success=" + success +
                ", greenSeg=" + greenSeg +
                ", linkInto='" + linkInto + '\'' +
                ", linkOut='" + linkOut + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        int result = type;
        // The boolean success contributes 1 or 0 before the remaining fields are folded in.
        result = 31 * result + (success ? 1 : 0);
        result = 31 * result + (greenSeg != null ? greenSeg.hashCode() : 0);
        result = 31 * result + (linkInto != null ? linkInto.hashCode() : 0);
        result = 31 * result + (linkOut != null ? linkOut.hashCode() : 0);
        return result;
    }
}
