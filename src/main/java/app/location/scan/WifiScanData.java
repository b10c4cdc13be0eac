/*
 * Packages one Wi-Fi scan snapshot as bus data of type 29, serialized as UTF-8 JSON text. Callers
 * fill the public fields directly, and toJson reads them. Connection details are written only when
 * wifiConnected is true, and scan arrays only when scanSize is nonzero. toByteArray returns
 * Constants2.DEFAULT_BYTES if serialization throws, and build returns null.
 */
package app.location.scan;

import com.tencent.map.geolocation.databus.base.BaseBusData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WifiScanData extends BaseBusData {

    public long utcTime = 0;

    public long bootTick = 0;

    public boolean wifiEnabled = false;

    public boolean scanAlwaysEnabled = false;

    public int scanSize = 0;

    public long scanTime = 0;

    public List<Integer> scanRssiList = new ArrayList<>();

    public List<Long> scanTimestamps = new ArrayList<>();

    public List<String> scanMacs = new ArrayList<>();

    public List<String> scanNames = new ArrayList<>();

    public boolean wifiConnected = false;

    public int connectedRssi = 0;

    public String connectedMac = "*";

    public String connectedName = "*";

    public boolean hotspot = false;

    public int fixCount = 0;

    public int usedCount = 0;

    @Override
    public int getType() {
        return 29;
    }

    @Override
    public byte[] toByteArray() {
        try {
            String json = toJson();
            if (DebugLog.isEnabled()) {
                DebugLog.log("WiFiData", "toByteArray:" + json);
            }
            return json.getBytes(StandardCharsets.UTF_8);
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logError("WiFiData", getType() + " toByteArray() error.", e);
            }
        }

        return Constants2.DEFAULT_BYTES;
    }

    @Override
    public BaseBusData build(byte[] byteArray) {
        return null;
    }

    public final String toJson() {
        // Capacity is a sizing hint of 300 plus 40 per scan entry, e.g. scanSize 10 gives 700.
        StringBuilder sb = new StringBuilder(300 + scanSize * 40);
        sb.append("{\"utc\":");
        sb.append(utcTime).append(",\"tick\":").append(bootTick).append(",\"wiEn\":").append(wifiEnabled).append(",\"alSc\":").append(scanAlwaysEnabled);
        sb.append(",\"isConnW\":").append(wifiConnected);
        // rssi, mac, name, hot, sFix and sUse appear only while connected; the name is escaped,
        // but the MAC is written as it is.
        if (wifiConnected) {
            sb.append(",\"rssi\":")
                    .append(connectedRssi)
                    .append(",\"mac\":\"")
                    .append(connectedMac)
                    .append("\",\"name\":\"")
                    .append(escapeJson(connectedName))
                    .append("\",\"hot\":")
                    .append(hotspot)
                    .append(",\"sFix\":")
                    .append(fixCount)
                    .append(",\"sUse\":")
                    .append(usedCount);
        }

        sb.append(",\"swSize\":").append(scanSize).append(",\"swTime\":").append(scanTime);
        // The branch depends on scanSize, while each array below is written from its own list
        // size, so scanSize must match the lists; with scanSize 0 the swName key is left out
        // entirely.
        if (scanSize == 0) {
            sb.append(",\"swRssi\":[],\"swTs\":[],\"swMac\":[]");
        } else {
            // For the default ArrayList, toString yields text such as [-60, -72], which is valid
            // as a JSON number array.
            sb.append(",\"swRssi\":").append(scanRssiList.toString());
            sb.append(",\"swTs\":[");
            // 首个时间戳写绝对值，其后写相对首个的差值
            long firstTs = 0;
            // Writes the first timestamp in full and the rest as offsets from it, e.g. 1000, 1040,
            // 1100 becomes [1000,40,100].
            for (int i = 0; i < scanTimestamps.size(); ++i) {
                if (i == 0) {
                    sb.append(scanTimestamps.get(i));
                    firstTs = (long) scanTimestamps.get(i);
                } else {
                    sb.append(',').append((scanTimestamps.get(i) - firstTs));
                }
            }
            sb.append("]");
            sb.append(",\"swMac\":[");
            for (int i = 0; i < scanMacs.size(); ++i) {
                if (i != 0) {
                    sb.append(',');
                }
                // MACs are quoted without escaping.
                sb.append('\"').append(scanMacs.get(i)).append('\"');
            }
            sb.append("]");

            sb.append(",\"swName\":[");
            for (int i = 0; i < scanNames.size(); ++i) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append('\"').append(escapeJson(scanNames.get(i))).append('\"');
            }
            sb.append("]");
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns null for null input, which StringBuilder.append then writes as the text null inside
     * the surrounding quotes.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

}
