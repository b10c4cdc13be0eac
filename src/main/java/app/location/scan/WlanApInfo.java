/*
 * Holds one access-point sample, with its MAC, signal strength and capture time. isValid accepts
 * the sample only if it was marked valid and is under 180,000 ms old. isSameAs matches it against
 * an earlier sample by MAC.
 */
package app.location.scan;

public class WlanApInfo {
    public final int rssi;
    public final String mac;
    public final long timestamp;
    public final boolean valid;
    public boolean expired;

    public WlanApInfo(String mac, int rssi, long nms, boolean valid) {
        this.mac = mac;
        this.rssi = rssi;
        timestamp = nms;
        this.valid = valid;
        expired = valid;
    }

    /**
     * The resulting sample is always rejected by both isValid and isSameAs, because valid is
     * false.
     */
    public WlanApInfo() {
        valid = false;
        rssi = -1000;
        mac = "";
        timestamp = System.currentTimeMillis();
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * A valid sample taken 179,999 ms ago passes, and at 180,000 ms it fails. Each call also logs
     * its state and updates expired.
     */
    public boolean isValid() {
        if (System.currentTimeMillis() - timestamp < 180000L) expired = true;
        else expired = false;
        Logger.debug("txwlaninfo", "isValid: " + valid + ", isExpired: " + expired + ", " + (System.currentTimeMillis() - timestamp));
        if (!valid || System.currentTimeMillis() - timestamp >= 180000L)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "TxWlanInfo{" +
                "mac='" + mac + '\'' +
                ", rssi=" + rssi +
                ", timestamp=" + timestamp +
                ", isValid=" + valid +
                '}';
    }

    /**
     * Checks only this sample's validity and MAC. The other sample's validity, RSSI and age are
     * ignored.
     */
    public boolean isSameAs(WlanApInfo last) {
        if (last == null)
            return false;

        if (!valid)
            return false;

        if (mac == null || "".equals(mac) || !mac.equals(last.getMac())) {
            return false;
        }
        return true;
    }
}
