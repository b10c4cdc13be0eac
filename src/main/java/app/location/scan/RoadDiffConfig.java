/*
 * Configures the RoadDiff module on top of BaseConfig. Many overrides just return the base value.
 * This class sets its own network type, online work mode, request header, reflow gate, timeouts,
 * size limits, delimiter, module name and response decoding. The constants are millisecond and
 * byte counts returned by the getters below.
 */
package app.location.scan;

import java.util.List;

public class RoadDiffConfig extends BaseConfig {

    /**
     * 20 * 60 * 1000 = 1,200,000 ms and 24 * 60 * 60 * 1000 = 86,400,000 ms. All four products fit
     * in int before they are widened to long.
     */
    private static final long CONNECT_TIMEOUT = 20 * 60 * 1000; // 20 minutes
    private static final long EXPIRE_MILLS = 24 * 60 * 60 * 1000; // 24 hours
    private static final long MAX_CACHE_SIZE = 10 * 1024 * 1024; // 10 MB
    private static final long MIN_SIZE = 100 * 1024; // 100 KB

    @Override
    public boolean isGzipEnabled() {
        return super.isGzipEnabled();
    }

    @Override
    public String getTag() {
        return super.getTag();
    }

    @Override
    public RequestParams getRequestParams() {
        return super.getRequestParams();
    }

    @Override
    public List<String> getHosts() {
        return super.getHosts();
    }

    @Override
    public int getRetryCount() {
        return super.getRetryCount();
    }

    @Override
    public int getBatchSize() {
        return super.getBatchSize();
    }

    @Override
    public String getAppKey() {
        return super.getAppKey();
    }

    @Override
    public NetworkType getNetworkType() {
        return NetworkType.MobileAndWifi;
    }

    @Override
    public long getCacheExpiry() {
        return super.getCacheExpiry();
    }

    @Override
    public WorkMode getWorkMode() {
        return WorkMode.OnLine;
    }

    @Override
    public String getUserAgent() {
        return super.getUserAgent();
    }

    /**
     * Concatenates headerPrefix(), the module tag, the app version, a fixed field and the device
     * id, separated by commas and semicolons. With the default prefix, the header starts with 0, a
     * tab, then RoadDiff. A subclass that overrides headerPrefix changes only the leading part.
     */
    @Override
    public String buildHeader() {
        String header = headerPrefix() + "RoadDiff," +
                Utils.getVersion() + ";7.25.0.0;" + DeviceInfo.getInstance().getDeviceId();
        if (Logger.isEnabled()) {
            Logger.debug("RoadDiffHeader", header);
        }
        return header;
    }

    @Override
    public String getFileSuffix() {
        return super.getFileSuffix();
    }

    /**
     * Both checks must pass. When road diff is unavailable, && short-circuits and the feature flag
     * is not consulted.
     */
    @Override
    public boolean isReflowEnabled() {
        return FusionContext.getInstance(AppEnvironment.getContext()).isRoadDiffAvailable()
                && FeatureFlags.getInstance().isEnabled("enable_road_diff_reflow");
    }

    @Override
    public boolean isUploadEnabled() {
        return super.isUploadEnabled();
    }

    @Override
    public void reset() {
        super.reset();
    }

    public String headerPrefix() {
        return "0\t";
    }

    @Override
    public long getConnectTimeout() {
        return CONNECT_TIMEOUT;
    }

    @Override
    public long getExpireMillis() {
        return EXPIRE_MILLS;
    }

    /**
     * 50 * 1024 = 51,200 bytes per block.
     */
    @Override
    public int getBlockSize() {
        return 50 * 1024;
    }

    /**
     * The same 10,485,760 bytes as MAX_CACHE_SIZE, written as a literal.
     */
    @Override
    public long getMaxCacheSize() {
        return 10 * 1024 * 1024; // 10 MB
    }

    @Override
    public long getMaxUploadSize() {
        return 50 * 1024 * 1024; // 50 MB
    }

    @Override
    public long getMinFileSize() {
        return MIN_SIZE;
    }

    /**
     * Runs the shared ByteCodec transform with its flag set to true, then swaps an empty result
     * for the shared Constants2.EMPTY_BYTES array.
     */
    @Override
    public byte[] decodeResponse(byte[] data) {
        data = ByteCodec.getInstance().transform(data, true);
        if (ByteUtils.isEmpty(data)) {
            data = Constants2.EMPTY_BYTES;
        }
        return data;
    }

    @Override
    public String getDelimiter() {
        return "&#";
    }


    @Override
    public String getModuleName() {
        return "RoadDiff";
    }

    /**
     * The range runs from MIN_SIZE, 102,400 bytes, to 104,857,600 bytes. The upload range below
     * starts at MAX_CACHE_SIZE, 10,485,760 bytes, with the same upper bound.
     */
    @Override
    public long[] getSizeRanges() {
        return new long[]{MIN_SIZE, 100 * 1024 * 1024};
    }

    @Override
    public long[] getUploadSizeRanges() {
        return new long[]{MAX_CACHE_SIZE, 100 * 1024 * 1024};
    }

    @Override
    public String getUploadUrl() {
        return "https://upload.example/trajectory";
    }

    @Override
    public void setListener(BaseConfig.Listener listener) {
        super.setListener(listener);
    }

    @Override
    public boolean isAllowedUrl(String url) {
        return super.isAllowedUrl(url);
    }
}
