/*
 * Packages one Bluetooth beacon scan as bus data of type 34, serialized as UTF-8 JSON text.
 * setBeaconList stores the list and stamps it with wall-clock and boot time. toByteArray calls
 * toJson, which sorts a copy of the list by RSSI, keeps the strongest thirty and writes them as
 * four parallel arrays. Any throwable raised while serializing is logged when debugging is on, and
 * Constants2.DEFAULT_BYTES is returned instead.
 */
package app.location.scan;

import com.tencent.map.geolocation.databus.base.BaseBusData;
import com.tencent.map.geolocation.util.DateUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BleScanData extends BaseBusData {
    /**
     * 上传扫描到的蓝牙地址条数
     */
    private static final int UPLOAD_BEACON_SIZE = 30;

    /**
     * 上传 beacon 的时机点：utc 时间
     */
    public long utcTime = 0;

    /**
     * 上传 beacon 的时机点：开机时间
     */
    public long bootTick = 0;

    /**
     * beacon消息
     */
    public List<BeaconInfo> beaconList = null;

    @Override
    public byte[] toByteArray() {

        // Catches Throwable, so a failure in toJson or in encoding never propagates to the caller.
        try {
            String json = toJson();
            if (DebugLog.isEnabled()) {
                DebugLog.log("BleData", "toByteArray:" + json);
            }
            return json.getBytes(StandardCharsets.UTF_8);
        } catch (Throwable e) {
            if (DebugLog.isEnabled()) {
                DebugLog.logError("BleData", getType() + " toByteArray() error.", e);
            }
        }

        return Constants2.DEFAULT_BYTES;
    }

    @Override
    public int getType() {
        return 34;
    }

    @Override
    public BaseBusData build(byte[] byteArray) {
        // Returns null, so this record is only written and is never rebuilt from bytes.
        return null;
    }

    /**
     * Stores the caller's list reference and stamps utc and tick now, so both times describe when
     * the list was handed in, not when it is serialized.
     */
    public void setBeaconList(List<BeaconInfo> beacons) {
        this.beaconList = beacons;

        this.utcTime = System.currentTimeMillis();
        this.bootTick = DateUtils.getBootTime(TimeUnit.MILLISECONDS);
    }

    public final String toJson() {
        int beaconSize;
        // A null list counts as zero beacons; the JSON then holds only utc, tick and bleSize:0,
        // with no arrays.
        if (this.beaconList == null) {
            beaconSize = 0;
        } else {
            beaconSize = this.beaconList.size();
        }

        // beacon值最多上报30个
        int mUploadBeaconSize = Math.min(UPLOAD_BEACON_SIZE, beaconSize);

        // Capacity is only a sizing hint: 60 characters for the header plus 40 per uploaded
        // beacon, e.g. 30 beacons gives 1260.
        StringBuilder sb = new StringBuilder(60 + mUploadBeaconSize * 40);

        sb.append("{\"utc\":");
        sb.append(utcTime)
                .append(",\"tick\":")
                .append(bootTick)
                .append(",\"bleSize\":")
                .append(mUploadBeaconSize);

        if (beaconSize > 0) {
            // Sorts a copy so the caller's list keeps its order.
            List<BeaconInfo> uList = new ArrayList<>(beaconList);

            // 按RSSI强度从强到弱排序
            Collections.sort(uList, new Comparator<BeaconInfo>() {
                @Override
                public int compare(BeaconInfo lhs, BeaconInfo rhs) {
                    // A positive diff means lhs is stronger, so it sorts first; e.g. -50 against
                    // -70 gives diff 20 and returns -1.
                    double diff = lhs.getRssi() - rhs.getRssi();
                    if (diff < 0) {
                        return 1;
                    } else if (diff == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            // beacon major
            sb.append(",\"major\":[");
            // All four loops index the same sorted copy with the same bound, so position i in
            // major, minor, rssi and add describes one beacon.
            for (int i = 0; i < mUploadBeaconSize; i++) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(uList.get(i).getMajor());
            }
            sb.append("]");

            // beacon minor
            sb.append(",\"minor\":[");
            for (int i = 0; i < mUploadBeaconSize; i++) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(uList.get(i).getMinor());
            }
            sb.append("]");

            // beacon rssi
            sb.append(",\"rssi\":[");
            for (int i = 0; i < mUploadBeaconSize; i++) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append(uList.get(i).getRssi());
            }
            sb.append("]");

            // beacon address
            sb.append(",\"add\":[");
            for (int i = 0; i < mUploadBeaconSize; i++) {
                if (i != 0) {
                    sb.append(',');
                }
                // Character 58 is the ASCII colon, used as the separator when the address is
                // turned into text; the result is quoted but not escaped.
                sb.append('\"')
                        .append(StringUtils2.toSeparatedString(uList.get(i).getAddress(), (char) 58))
                        .append('\"');
            }
            sb.append("]");
        }

        sb.append('}');
        return sb.toString();
    }
}
