/*
 * Fuses several position sources into one published stream: raw GNSS records from
 * LocationProvider, SPP fixes pushed by TxRtkManager, 3DMA results, PDR and WBDR dead-reckoning
 * fixes, and fused fixes. Each source ends in providerContext.publishRecord through emitLocation,
 * or publishIndoor for indoor fixes. The timestamps lastGpsTime, lastSppTime and last3DmaTime,
 * together with the DR readiness checks, decide which source may publish at a given moment.
 * Separately, dispatchLocation feeds chosen coordinates to directionManager and motionDetector.
 * The expected order is: construct, then the four-argument bindHandlers to start PDR, register AR
 * and attach listeners, and finally destroy to detach and release everything.
 */
package app.location.scan;

import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.map.geolocation.TencentNaviDirectionListener;
import com.tencent.map.geolocation.routematch.TxRtkManager;

import java.util.Locale;

public class FusionProvider implements FusedLocationListener, ArResultListener, ThreeDmaListener, MotionStateDetector.MotionStateListener, MotionStateDetector.WalkDrListener {
    /**
     * Cache for isBrandReplaceEnabled: 0 means not yet checked, 1 means the brand matched, -1
     * means it did not. Because the field is static, all instances share it, and the check runs at
     * most once per process unless the field is reset.
     */
    public static int brandCheckState = 0;

    public final FusionContext providerContext;
    public LocationProvider locationProvider;
    public PdrEngine pdrEngine;
    public LocationCallback locationSink;
    public ArSensor arSensor;
    public Handler handler;

    public boolean pdrAllowed;
    public boolean pdrStarted = false;
    /**
     * Volatile because isPdrReady may read it from a thread other than the one that ran
     * startPdrIfNeeded.
     */
    public volatile boolean pdrReady = false;
    /**
     * Result code of the last startEngine call. A nonzero value makes startPdrIfNeeded return
     * early, so a failed start is not retried until resetPdrState sets it back to 0.
     */
    public int pdrStatus = 0;
    public long lastArTime = 0L;
    public long lastUploadTime = 0L;
    public long last3DmaTime = 0L;
    /**
     * The latest accepted 3DMA location. on3DmaLocation emits it again for up to 3.5 s when the
     * decider picks GNSS instead.
     */
    public Location last3DmaLocation;
    public volatile ArResult arResult;
    /**
     * Starts as true, so startPdrIfNeeded refuses to start PDR until bindHandlers supplies the
     * real value.
     */
    public volatile boolean daemonThread = true;

    /**
     * Taken from record.time but compared against System.currentTimeMillis(), so both are treated
     * as wall-clock milliseconds.
     */
    public long lastGpsTime = 0L;

    public DirectionManager directionManager;
    public SppInfo sppInfo;
    public MotionStateDetector motionDetector;
    public long lastSppTime = 0L;
    /**
     * Set by sppInfoListener. While it is true, GNSS records are neither published nor dispatched
     * by locationListener.
     */
    public boolean sppReplacingGps = false;
    public IndoorLocation indoorLocation;
    /**
     * Stored together with indoorLocation and copied into the IndoorLocation built in
     * onFusedLocation.
     */
    public int locationType;
    public GnssPositionDecider positionDecider;

    /**
     * Handles each raw GNSS record in order. It stamps lastGpsTime, may end SPP replacement, may
     * overwrite bearing and speed with SPP values, and then publishes the record only when no DR
     * mode is ready, no 3DMA fix is recent and SPP is not replacing GNSS.
     */
    public LocationProvider.LocationProviderListener locationListener = new LocationProvider.LocationProviderListener() {
        @Override
        public void onRecord(LocationRecord record) {
            lastGpsTime = record.time;
            if (sppReplacingGps && sppInfo != null && hasFlag(sppInfo.getFlags(), 4)) {
                // Example: lastSppTime 10 000 and record.time 11 500 give a gap of 1500, which
                // exceeds 1200. Replacement ends, so this same record goes on to be published and
                // dispatched below.
                if (Math.abs(record.time - lastSppTime) > 1200) {
                    sppReplacingGps = false;
                    Logger.i("SPP", "gps recover complete");
                }
            }
            if (isSppFixValid(sppInfo) && hasFlag(sppInfo.getFlags(), 2)) {
                if (FeatureFlags.getInstance().isEnabled("enable_spp_replace_speed")) {
                    // The log prints the SPP bearing and speed first, then the record's own values
                    // before they are overwritten. Dividing by 3.6 converts km/h to m/s, so 36
                    // km/h becomes 10 m/s.
                    Logger.i("SPPSPD", String.format(Locale.ENGLISH, "%.2f,%.2f,%.2f,%.2f", sppInfo.getBearing(), sppInfo.getSpeedKmh() / 3.6, record.location.getBearing(), record.location.getSpeed()));
                    record.location.setBearing(sppInfo.getBearing());
                    record.location.setSpeed((float) (sppInfo.getSpeedKmh() / 3.6));
                }
            }
            // The record published here is the same object modified above, so it may carry SPP
            // bearing and speed.
            if (!isDrEnabled() && !is3DmaRecent() && !sppReplacingGps) {
                Logger.d("TxFusionProvider", "notify origin gnss loc.");
                providerContext.publishRecord(record);
            }
            // Dispatch does not depend on the DR and 3DMA checks, so direction and motion tracking
            // keep receiving GNSS even while publishing is suppressed.
            if (!sppReplacingGps) {
                dispatchLocation(record.location);
            }
            if (sppReplacingGps) {
                Logger.i("SPP", "replace gps");
            }
        }
    };

    /**
     * True when either DR mode has both its feature flag on and readiness reported by
     * motionDetector. motionDetector is dereferenced without a null check here.
     */
    public final boolean isDrEnabled() {
        boolean ccWalkCycle = FeatureFlags.getInstance().isEnabled("use_walk_cycle_simple_dr");
        boolean ccWbNavi = FeatureFlags.getInstance().isEnabled("use_wb_navi_dr");
        return (ccWbNavi && motionDetector.isWbNaviReady()) || (ccWalkCycle && motionDetector.isWalkCycleReady());
    }

    /**
     * last3DmaTime is the 3DMA fix time, so this window measures fix time against the current wall
     * clock.
     */
    public final boolean is3DmaRecent() {
        return System.currentTimeMillis() - last3DmaTime < 4000;
    }

    public final boolean isGpsRecent() {
        return System.currentTimeMillis() - lastGpsTime < 2000;
    }

    /**
     * Receives each SPP update. It stores the update for locationListener and recomputes
     * sppReplacingGps. If the fix is usable, it publishes it only when neither 3DMA nor DR is
     * active and GNSS is stale or being replaced. It dispatches the fix under the GNSS condition
     * alone.
     */
    public final TxRtkManager.TxSppInfoListener sppInfoListener = new TxRtkManager.TxSppInfoListener() {
        @Override
        public void onSppInfoChange(SppInfo info) {
            sppInfo = info;
            Logger.v("TxFusionProvider", "sppInfo:" + info.toString());
            boolean useSpp = FeatureFlags.getInstance().isEnabled("use_tx_spp");
            boolean hasReplaceFlag = hasFlag(info.getFlags(), 1) || hasFlag(info.getFlags(), 4);
            // This is recomputed on every update, so an update without flag 1 or 4 ends
            // replacement at once, without waiting for the 1.2 s recovery path in
            // locationListener.
            sppReplacingGps = hasReplaceFlag && FeatureFlags.getInstance().isEnabled("enable_spp_replace_gps") && useSpp;
            if (isSppFixUsable(info) && useSpp) {
                // sppInfoToLocation also calls locationProvider.notifyLocation, so the provider
                // sees every usable SPP fix even when it is not published.
                Location sppLoc = sppInfoToLocation(info);
                if (!(is3DmaRecent() || isDrEnabled())) {
                    if (!isGpsRecent() || sppReplacingGps) {
                        handleSppLocation(sppLoc);
                    } else {
                        Logger.v("SPP", "not notify," + (System.currentTimeMillis() - lastGpsTime) + "," + sppReplacingGps);
                    }
                }
                // Example: if GNSS was last seen 2.5 s ago, isGpsRecent is false, so the SPP fix
                // is dispatched and lastSppTime is refreshed even if publishing was skipped above.
                if (!isGpsRecent() || sppReplacingGps) {
                    dispatchLocation(sppLoc);
                    lastSppTime = System.currentTimeMillis();
                }
            } else {
                // The middle value is the fix age in milliseconds, computed from the fix's seconds
                // timestamp.
                Logger.v("SPP", "invalid:" + isSppFixUsable(info) + "," + (System.currentTimeMillis() - (info.getTimeSec() * 1000L)) + "," + useSpp);
            }
        }
    };

    public boolean isSppRecent() {
        return System.currentTimeMillis() - lastSppTime < 2000;
    }

    public final boolean isSppFresh() {
        // 10s 未更新，认为spp无效
        long actMillsTimeout = 10000;
        // When both RuntimeFlags modes equal 1, the window doubles to 20 s. For example, an SPP
        // fix 15 s old is fresh only in that mode.
        if (RuntimeFlags.secondaryMode == 1 && RuntimeFlags.primaryMode == 1) {
            actMillsTimeout = 20000;
        }
        return System.currentTimeMillis() - lastSppTime < actMillsTimeout;
    }

    /**
     * True if the provider has a fix or SPP was refreshed within the isSppFresh window.
     */
    public boolean isLocationFresh() {
        return locationProvider.isFixAvailable() || isSppFresh();
    }

    public boolean hasRecentProviderFix() {
        System.currentTimeMillis();
        return locationProvider.isFixAvailable();
    }

    public boolean isProviderReady() {
        return locationProvider.isSppAvailable();
    }

    public boolean isArDataStale() {
        // The timeout is 120 s on API 28 and later and 80 s on earlier versions. The method
        // returns true while lastArTime falls inside that window.
        long timeout = (Build.VERSION.SDK_INT >= 28) ? 120000 : 80000;
        long now = System.currentTimeMillis();
        return now - lastArTime < timeout;
    }

    /**
     * Gets the ArSensor singleton lazily on first use, then registers this object for AR
     * callbacks.
     */
    public final void initArSensor() {
        if (arSensor == null) {
            arSensor = ArSensor.getInstance(providerContext.context);
        }
        arSensor.register(this);
    }

    /**
     * Never starts PDR on a daemon thread. It also skips when PDR has already started or a
     * previous start failed. Both pdrAllowed and the "start_pdr" flag must be on. On success it
     * takes the engine's callback as locationSink, which onArResult and transferNetworkLocation
     * use, and registers this object for PDR, WBDR and 3DMA callbacks.
     */
    public final void startPdrIfNeeded() {
        if (daemonThread) {
            Logger.d("TxFusionProvider", "current thread is daemon,use init gps");
            pdrReady = false;
            return;
        }

        if (pdrStarted || pdrStatus != 0) {
            return;
        }

        boolean ccPdr = FeatureFlags.getInstance().isEnabled("start_pdr");
        Logger.d("TxFusionProvider", "pdr set: request allow [" + pdrAllowed + "]," + "cc [" + ccPdr + "]");
        if (pdrAllowed && ccPdr) {
            Logger.d("TxFusionProvider", "start pdr");
            pdrStatus = pdrEngine.startEngine();

            if (pdrStatus == 0) {
                // This is the only place locationSink is set, so AR forwarding and
                // network-location transfer do nothing until PDR has started.
                locationSink = pdrEngine.getCallback();
                pdrEngine.addListener(this);
                pdrStarted = true;
                pdrReady = true;
                Logger.d("TxFusionProvider", "start pdr success. version: " + PdrEngine.getVersion());
            } else {
                pdrReady = false;
                Logger.d("TxFusionProvider", "start pdr failed : " + pdrStatus);
            }

            Logger.i("FUS", "pdr:[" + pdrStatus + "," + PdrEngine.getVersion() + "]");
        } else {
            Logger.d("TxFusionProvider", "set pdr close, so use init gps,network use previous");
            pdrReady = false;
            Logger.i("FUS", "set pdr close.");
        }
    }

    /**
     * Clearing arResult makes getArResult return null after release.
     */
    public final void releaseArSensor() {
        if (arSensor != null) {
            arSensor.unregister(this);
            arResult = null;
        }
    }

    /**
     * Only gathers collaborators, most of them singletons. No listener is attached until
     * bindHandlers runs.
     */
    public FusionProvider(FusionContext context) {
        this.providerContext = context;
        this.locationProvider = new LocationProvider(context);
        pdrEngine = PdrEngine.getInstance(context.context);
        this.motionDetector = MotionStateDetector.getInstance(context.context);
        this.positionDecider = new GnssPositionDecider();

        directionManager = DirectionManager.getInstance(context.context);
    }

    public void destroy() {
        locationProvider.stop();
        locationProvider.release();
        directionManager.release();
        ListenerRegistry.getInstance(providerContext.context).unregister(this);
        TxRtkManager.getInstance().setTxSppInfoListener(null);

        if (NullGuard.isNonNull(motionDetector)) {
            motionDetector.removeMotionListener(this);
            motionDetector.stop();
            motionDetector.release();
        }

        // stopPdr must come before resetPdrState. It returns early once pdrStarted is false, so
        // the reverse order would skip removeListener and release.
        stopPdr();

        releaseArSensor();

        // Clearing pdrStatus lets a later bindHandlers try to start PDR again, even after a failed
        // start.
        resetPdrState();

        handler = null;
    }

    public void resetPdrState() {
        pdrStarted = false;
        pdrStatus = 0;
    }

    public void startPdrEngine() {
        pdrEngine.start();
    }

    public void stopPdrEngine() {
        pdrEngine.stop();
    }

    public void flushStats() {
        StatsReporter.flush();
    }

    /**
     * The first call only seeds lastUploadTime. Later calls log and move it forward once more than
     * 10 s have passed. For example, seeded at 0, a call at 10 001 ms logs and resets the time,
     * while a call at 9 000 ms does nothing.
     */
    public void uploadGnssMeasure() {
        if (CoordinateUtils.gnssUploadEnabled) {
            long now = System.currentTimeMillis();
            if (lastUploadTime == 0) {
                lastUploadTime = now;
            }
            if (now - lastUploadTime > 10000) {
                Logger.d("TxFusionProvider", "upload gnss measure,because time is > 10s");
                lastUploadTime = now;
            }
        }
    }

    /**
     * daemonThread must be assigned before startPdrIfNeeded reads it. When useGps is false,
     * neither the GNSS listener nor the SPP listener is attached, so only fused, 3DMA and DR
     * callbacks produce records.
     */
    public void bindHandlers(Handler mainHandler, Handler syncHandler, boolean isDaemonThread, boolean useGps) {
        this.handler = mainHandler;
        this.daemonThread = isDaemonThread;

        startPdrIfNeeded();
        initArSensor();

        if (useGps) {
            // Calls the three-argument overload, which binds the handlers to locationProvider.
            bindHandlers(mainHandler, syncHandler, isDaemonThread);
            locationProvider.addListener(locationListener);

            // The SPP listener is attached only when TX is not disabled. Otherwise sppInfo stays
            // null and all SPP paths in locationListener are skipped.
            if (!FusionContext.getInstance().isTxDisabled()) {
                TxRtkManager.getInstance().setTxSppInfoListener(sppInfoListener);
            }
        } else {
            Logger.d("TxFusionProvider", "TencentRequest is setted to not use gps");
        }

        directionManager.setHandler(syncHandler);
        if (NullGuard.isNonNull(motionDetector)) {
            motionDetector.setHandler(syncHandler);
            motionDetector.addMotionListener(this);
            motionDetector.addWalkDrListener(this);
        }

        ListenerRegistry.getInstance(providerContext.context).register(this);
    }

    public void setHandlers(Handler handler, Handler dhandler, boolean isDaemonThread) {
        if (locationProvider != null) {
            locationProvider.setHandlers(handler, dhandler, isDaemonThread);
        }
    }

    /**
     * Converts the SPP coordinates with CoordinateUtils.convert, converts speed from km/h to m/s
     * and time from seconds to milliseconds, and notifies the provider. It then stores the
     * converted coordinates under the "lat" and "lng" extras, because dispatchLocation reads
     * coordinates only from those keys.
     */
    public final Location sppInfoToLocation(SppInfo info) {
        double[] rawLoc = new double[]{info.getLatitude(), info.getLongitude()};
        double[] destArr = new double[2];
        CoordinateUtils.convert(rawLoc, destArr);
        Location syncLoc = new Location(LocationManager.GPS_PROVIDER);
        syncLoc.setLatitude(destArr[0]);
        syncLoc.setLongitude(destArr[1]);
        syncLoc.setAltitude(info.getAltitude());
        syncLoc.setAccuracy(info.getAccuracy());
        syncLoc.setBearing(info.getBearing());
        syncLoc.setSpeed((float) (info.getSpeedKmh() / 3.6));
        syncLoc.setTime(info.getTimeSec() * 1000L);
        if (locationProvider != null) {
            locationProvider.notifyLocation(syncLoc, 0);
        }
        Bundle extra = syncLoc.getExtras();
        if (extra == null) {
            extra = new Bundle();
        }
        extra.putDouble("lat", syncLoc.getLatitude());
        extra.putDouble("lng", syncLoc.getLongitude());
        syncLoc.setExtras(extra);
        return syncLoc;
    }

    /**
     * On the first call it splits the comma-separated flag value and compares each item,
     * untrimmed, against Build.BRAND ignoring case. Later calls return the cached answer. For
     * example, with the list "a,b" and brand "B", the state becomes 1 and the method returns true.
     */
    public static boolean isBrandReplaceEnabled() {
        if (brandCheckState == 0) {
            String replaceGpsBrand = FeatureFlags.getInstance().getString("spp_replace_gps_brand");
            String[] split = replaceGpsBrand.split(",");

            for (String brandItem : split) {
                if (Build.BRAND.equalsIgnoreCase(brandItem)) {
                    brandCheckState = 1;
                    Logger.i("SPP", "is replace brand");
                    return true;
                }

            }
            brandCheckState = -1;
            Logger.i("SPP", "not replace brand");
            return false;
        }

        return brandCheckState == 1;
    }

    /**
     * Works on a copy whose latitude and longitude are replaced by the "lat" and "lng" extras. A
     * missing key reads as 0, which the check below rejects, so only locations carrying those
     * extras reach directionManager and motionDetector.
     */
    public void dispatchLocation(Location location) {
        if (NullGuard.isNonNull(motionDetector)) {
            Location dispatchLoc = new Location(location);
            Bundle extra = dispatchLoc.getExtras();
            dispatchLoc.setLatitude(extra.getDouble("lat", 0.d));
            dispatchLoc.setLongitude(extra.getDouble("lng", 0.d));
            // The location is skipped if either coordinate is exactly 0. For example, lat 31.2
            // with lng 0 is dropped.
            if (dispatchLoc.getLatitude() != 0.d && dispatchLoc.getLongitude() != 0.d) {
                directionManager.update(dispatchLoc);
                motionDetector.setLocation(dispatchLoc);
            }
        }
    }

    /**
     * Raw input reaches the provider only while the static switch gpsInputEnabled is on.
     */
    public void onLocationInput(Location location) {
        if (LocationSwitches.gpsInputEnabled) {
            locationProvider.onLocationChanged(location);
        }
    }

    public Location getProviderLocation() {
        return locationProvider.getLocation();
    }

    public void addDirectionListener(TencentNaviDirectionListener l) {
        if (directionManager != null) {
            directionManager.addListener(l);
        }
    }

    public void removeDirectionListener(TencentNaviDirectionListener l) {
        if (directionManager != null) {
            directionManager.removeListener(l);
        }
    }

    /**
     * Builds a Location from the fused fix and hands acceleration and angular rate to the provider
     * before the regularity check, so motion updates even for fixes that are then dropped.
     * GPS-provider fixes are published as records. Other fixes become an IndoorLocation, but only
     * once indoorLocation has been set through setIndoorLocation.
     */
    @Override
    public void onFusedLocation(FusedFix fix) {
        if (fix == null) return;

        Logger.i("FUS", String.format(Locale.ENGLISH, "out,%.6f,%.6f,%.2f,%.6f,%s", fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(), fix.getExtra().getDouble("pdr_direction"), fix.getExtra().getString("floor_id")));

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(fix.getLongitude());
        location.setLatitude(fix.getLatitude());
        location.setAltitude(fix.getAltitude());
        location.setSpeed(fix.getSpeed());
        location.setAccuracy(fix.getAccuracy());
        location.setBearing(fix.getBearing());
        location.setTime(fix.getTime());

        location.setExtras(fix.getExtra());
        if (location.getExtras() != null) {
            location.getExtras().putFloat("acceleration", fix.getAcceleration());
            location.getExtras().putFloat("angularrate", fix.getAngularRate());
        }
        locationProvider.updateMotion(fix.getAcceleration(), fix.getAngularRate());

        if (!LocationProvider.isRegular(location)) {
            return;
        }

        // The check uses contains, so both "fusion_gps" and "fusion_gps_nlp" take this branch.
        if (fix.getProvider().contains(LocationManager.GPS_PROVIDER)) {
            locationProvider.notifyLocation(location, 0);
            emitLocation(location, fix.getProvider(), fix.getCoordinateType());

        } else {
            if(indoorLocation != null) {
                // The provider is forced to network here, so the type expression below always
                // resolves to NETWORK_PROVIDER in this branch.
                location.setProvider(LocationManager.NETWORK_PROVIDER);//设置location provider
                try {
                    IndoorLocation indoorLocation1 = new IndoorLocation.IndoorLocationBuilder()
                            .from(indoorLocation)
                            .provider(location.getProvider())
                            .type(LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER)
                            .angularRate(fix.getAngularRate())
                            .acceleration(fix.getAcceleration())
                            .locationType(locationType)
                            .build();
                    indoorLocation1.setLocation(location);
                    String indoorBuildingID = indoorLocation.getIndoorBuildingId();
                    String indoorBuildingFloor = indoorLocation.getIndoorBuildingFloor();
                    int indoorLocationType = indoorLocation.getIndoorLocationType();
                    int indoorFloorNo = indoorLocation.getFloorNo();
                    int indoorFloorIndex = indoorLocation.getFloorIndex();
                    Bundle extra = location.getExtras();
                    if (extra != null) {
                        // The "default_floor_id" default marks a missing key. When the fix does
                        // carry a floor_id, it overrides the floor from the stored indoorLocation.
                        String extraFloorId = extra.getString("floor_id", "default_floor_id");
                        if (!extraFloorId.equals("default_floor_id")) {
                            indoorBuildingFloor = extraFloorId;
                        }
                        ExtraValueWriter.write(indoorLocation1.getExtra(),
                                "steps", extra.getDouble("steps"), Double.class);

                        ExtraValueWriter.write(indoorLocation1.getExtra(),
                                "pdr_direction", extra.getDouble("pdr_direction"), Double.class);
                    }
                    indoorLocation1.setIndoorInfo(indoorBuildingID, indoorBuildingFloor, indoorLocationType, indoorFloorNo, indoorFloorIndex);
                    providerContext.publishIndoor(indoorLocation1);

                } catch (Throwable e) {
                    // Any failure while building the indoor fix publishes IndoorLocation.EMPTY
                    // instead of nothing.
                    providerContext.publishIndoor(IndoorLocation.EMPTY);
                }
            }
        }
    }

    /**
     * Maps the provider string to a source: "fusion_gps" and "fusion_gps_nlp" map to GPS, "3DMA"
     * to SDM, and any unknown or null provider to NONE. The record also carries the provider's
     * current X, Y and Z values.
     */
    public final void emitLocation(Location location, String provider, int type) {
        LocationRecord.LocationSource2 source = LocationRecord.LocationSource2.NONE;
        if (provider != null) {
            if ("fusion_gps_nlp".equals(provider) || "fusion_gps".equals(provider)) {
                source = LocationRecord.LocationSource2.GPS;
            } else if ("WBDR".equals(provider)) {
                source = LocationRecord.LocationSource2.WBDR;
            } else if ("PDR".equals(provider)) {
                source = LocationRecord.LocationSource2.PDR;
            } else if ("3DMA".equals(provider)) {
                source = LocationRecord.LocationSource2.SDM;
            } else if ("SPP".equals(provider)) {
                source = LocationRecord.LocationSource2.SPP;
            }
        }
        LocationRecord record = new LocationRecord(location, location.getTime(), locationProvider.getX(), locationProvider.getY(), locationProvider.getZ(), source, type);
        providerContext.publishRecord(record);
    }

    @Override
    public void onFixTypeChanged(int fixType) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onArUpdate(ArResult arResult) {

    }

    /**
     * Only logs, and only when debug logging is on. Nothing is stored or forwarded.
     */
    @Override
    public void onNativeArResult(ArResult res) {
        if (res != null) {
            ArDataInfo arDataInfo = new ArDataInfo(res.getTime(), res.getMainType(), res.getMainConfidence(), res.getSubType(), res.getSubConfidence());
            if (Logger.isDebug()) {
                Logger.v("TxFusionProvider", "ar from native: " + arDataInfo.toString());
            }
        } else if (Logger.isDebug()) {
            Logger.v("TxFusionProvider", "ar from native: null");
        }
    }

    /**
     * Runs only when "enable_3dma_output" is on. A valid, stable estimate with confidence above
     * 0.8 is converted and logged, then put to the decider, but only while neither DR mode is
     * ready. The decider's choice determines whether the new 3DMA location, the previous one, or
     * nothing is emitted.
     */
    @Override
    public void on3DmaLocation(ThreeDmaResult res) {
        if (FeatureFlags.getInstance().isEnabled("enable_3dma_output")) {
            if (res == null) return;
            ThreeDmaState state = res.getState();
            if (state == null) return;
            PositionEstimate est = state.getEstimate();

            // The comparison is strict, so a confidence of exactly 0.8 is rejected.
            if (est == null || !est.isValid() || !(est.getConfidence() > 0.8) || !state.isStable()) {
                return;
            }
            Object[] logArgs = new Object[7];
            double[] estLoc = new double[2];
            CoordinateUtils.convert(new double[]{est.getLatitude(), est.getLongitude()}, estLoc);
            GnssSnapshot gnss = res.getGnss();
            double[] gnssLoc = new double[2];
            CoordinateUtils.convert(new double[]{gnss.getLatitude(), gnss.getLongitude()}, gnssLoc);
            logArgs[0] = estLoc[0];
            logArgs[1] = estLoc[1];
            logArgs[2] = est.getConfidence();
            logArgs[3] = est.getHeading();
            // gnss
            logArgs[4] = gnssLoc[0];
            logArgs[5] = gnssLoc[1];
            logArgs[6] = res.getConfidence();

            Logger.i("3DMA", String.format(Locale.ENGLISH, "LOC:%.7f,%.7f,%.2f,%.1f,%.7f,%.7f,%.2f", logArgs));
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setTime(res.getTimestamp().getMillis());
            location.setAccuracy(0x42);
            location.setAltitude(res.getGnss().getAltitude());
            location.setSpeed((float) res.getGnss().getSpeed());
            location.setLatitude(estLoc[0]);
            location.setLongitude(estLoc[1]);
            location.setBearing((float) res.getGnss().getBearing());
            last3DmaLocation = location;
            // Both candidates use the unconverted coordinates, whereas the emitted location uses
            // the converted estimate.
            if (motionDetector != null && !motionDetector.isWbNaviReady() && !motionDetector.isWalkCycleReady()) {
                // gnss decision
                PositionCandidate candidate3dma = new PositionCandidate(est.getLatitude(), est.getLongitude(),
                        est.getHeading(), res.getTimestamp().getMillis(), PositionSource.POS_3DMA);
                positionDecider.addCandidate(candidate3dma);

                PositionCandidate candidateGnss = new PositionCandidate(gnss.getLatitude(),
                        gnss.getLongitude(), res.getConfidence(), gnss.getTime(), PositionSource.POS_GNSS);
                positionDecider.addGnssCandidate(candidateGnss);
                PositionCandidate gd;
                try {
                    // Decider exceptions are logged and treated as no decision, so nothing is
                    // emitted for this result.
                    gd = positionDecider.decide(System.currentTimeMillis());
                } catch (Exception e) {
                    gd = null;
                    Logger.e("TxFusionProvider", "gnss 3dma decider error.", e);
                }

                if (gd == null) {
                    return;
                }
                // When 3DMA wins, last3DmaTime is stamped. This starts the 4 s is3DmaRecent
                // window, during which locationListener and sppInfoListener stop publishing.
                if (gd.getSource() == PositionSource.POS_3DMA) {
                    if (locationProvider != null) {
                        locationProvider.notifyLocation(location, 0);
                    }
                    emitLocation(location, "3DMA", 1);
                    last3DmaTime = location.getTime();
                    Logger.d("TxFusionProvider", "notify 3DMA loc.");
                } else {
                    // When GNSS wins within 3.5 s of the last 3DMA fix, the previous 3DMA location
                    // is emitted again. Example: last3DmaTime 10 000 and now 12 000 give 2000,
                    // below 3500, so it is re-emitted. At 14 000 nothing is emitted here.
                    if (System.currentTimeMillis() - last3DmaTime < 3500L) {
                        if (locationProvider != null) {
                            locationProvider.notifyLocation(location, 0);
                        }
                        emitLocation(last3DmaLocation, "3DMA", 1);
                        Logger.d("TxFusionProvider", "notify last 3DMA loc.");
                    }
                }
            }
        }
    }

    /**
     * WBDR fixes are always forwarded to the provider and published, with no feature-flag check.
     */
    @Override
    public void onWbdrLocation(Location location) {
        if (locationProvider != null) {
            locationProvider.notifyLocation(location, 0);
        }
        emitLocation(location, "WBDR", 1);
    }

    /**
     * The PDR result is published only while "use_wb_navi_dr" is on. When the flag is off, the
     * result is dropped.
     */
    @Override
    public void onPdrLocation(PdrResult pdrResult) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setTime(pdrResult.time);
        location.setAccuracy((float) pdrResult.accuracy);
        location.setAltitude(40.5d);
        location.setSpeed((float) pdrResult.speed);
        location.setLatitude(pdrResult.latitude);
        location.setLongitude(pdrResult.longitude);
        location.setBearing((float) pdrResult.bearing);
        boolean useWbNaviDr = FeatureFlags.getInstance().isEnabled("use_wb_navi_dr");
        if (useWbNaviDr) {
            if (locationProvider != null) {
                locationProvider.notifyLocation(location, 0);
            }
            emitLocation(location, "PDR", 1);
        }
    }

    /**
     * Caches the AR result for getArResult, then fans it out to the provider, the event bus, the
     * cache, the registry, the no-GPS state, the PDR sink if present, the recorder, the feed and
     * the hub.
     */
    @Override
    public void onArResult(ArResult res) {
        if (res == null) return;

        arResult = res;

        if (locationProvider != null) {
            locationProvider.updateAr(res);
        }

        SensorEventBus.getInstance(providerContext.context).post(6, res);

        ArDataCache.getInstance().put(res);
        ListenerRegistry.getInstance(providerContext.context).dispatch(res);

        Bundle ext = res.getExtra();
        res.getSubType();
        res.getSubConfidence();
        if (ext != null) {
            // Both values default to 0 when the extras lack these keys, and are passed to
            // NoGpsArState as they are.
            int quadsubt = ext.getInt("ar_no_gps_type", 0);
            double quadsubc = ext.getDouble("ar_no_gps_conf", 0.0D);

            NoGpsArState.getInstance().update(quadsubt, quadsubc);

            Logger.d("TxFusionProvider", "AR update subType:" + quadsubt + ",subconf:" + quadsubc);
        }

        // locationSink is non-null only after PDR started successfully in startPdrIfNeeded.
        if (locationSink != null) {
            ArDataInfo arDataInfo = new ArDataInfo(res.getTime(), res.getMainType(), res.getMainConfidence(), res.getSubType(), res.getSubConfidence());

            Logger.d("TxFusionProvider", "transferArDataInfo,arDataInfo:" + arDataInfo.toString());
            locationSink.onMatchResult(arDataInfo);
        }

        ArRecorder.getInstance(providerContext.context).record(res);
        ArFeedSink.getInstance(providerContext.context).feed(res);
        MotionDataHub.getInstance().push(res);
    }

    public final void bindHandlers(Handler handler, Handler dhandler, boolean z) {
        locationProvider.bind(handler, dhandler, z);
    }

    /**
     * Safe to call more than once because pdrStarted guards it. It leaves pdrStatus and
     * locationSink unchanged.
     */
    public final void stopPdr() {
        if (!pdrStarted) {
            return;
        }

        pdrStarted = false;

        Logger.d("TxFusionProvider", "stop pdr.");
        pdrEngine.removeListener(this);
        pdrEngine.release();
    }

    /**
     * An irregular location is logged and dropped without refreshing lastSppTime, so it does not
     * extend isSppRecent or isSppFresh.
     */
    public final void handleSppLocation(Location location) {
        if (LocationProvider.isRegular(location)) {
            lastSppTime = System.currentTimeMillis();
        } else {
            Logger.w("SPP", "notRegular:" + location);
            return;
        }
        emitLocation(location, "SPP", 1);
    }

    public void setLocationSource(String filter) {
        if (locationProvider != null) {
            locationProvider.setSource(filter);
        }
    }

    public void setProviderFlags(boolean a, boolean b) {
        locationProvider.setFlagA(a);
        locationProvider.setFlagB(b);
    }

    public LocationProvider getProvider() {
        return locationProvider;
    }

    /**
     * Requires both a PDR sink and a non-null indoor location. It stores the indoor location for
     * onFusedLocation's indoor branch before forwarding a network Location to the sink. Building
     * and floor extras are added only when the building ID is non-empty.
     */
    public void transferNetworkLocation(IndoorLocation indoorLocation, int locationType, int sourceType, boolean isOrigin) {
        if (locationSink != null && indoorLocation != null) {
            Location conv = new Location(LocationManager.NETWORK_PROVIDER);
            conv.setLongitude(indoorLocation.getLongitude());
            conv.setLatitude(indoorLocation.getLatitude());
            conv.setAccuracy(indoorLocation.getAccuracy());
            conv.setTime(indoorLocation.getTime());
            conv.setBearing(indoorLocation.getBearing());
            conv.setSpeed(indoorLocation.getSpeed());
            Bundle extra = new Bundle();
            conv.setExtras(extra);
            if(!TextUtils.isEmpty(indoorLocation.getIndoorBuildingId())) {
                Bundle bundle = conv.getExtras();
                bundle.putString("buildid", indoorLocation.getIndoorBuildingId());
                bundle.putString("floor", indoorLocation.getIndoorBuildingFloor());
                bundle.putBoolean("isOrigin", isOrigin);
                conv.setExtras(bundle);
            }
            setIndoorLocation(indoorLocation, locationType);
            locationSink.onLocationUpdate(conv, sourceType);
        } else {
            Logger.d("TxFusionProvider", "transferNetworklocation error");
        }
    }

    public void setIndoorLocation(IndoorLocation indoorLocation, int locationType) {
        this.indoorLocation = indoorLocation;
        this.locationType = locationType;
    }

    /**
     * Stricter than isSppFixUsable in two ways: the fix must be at most 3 s old rather than 5 s,
     * and bearing or speed must be non-zero. Coordinates within 1e-8 of zero, or outside the valid
     * ranges, are rejected.
     */
    public final boolean isSppFixValid(SppInfo info) {
        if (info == null) return false;

        long now = System.currentTimeMillis();

        // Example: timeSec 1000 gives 1 000 000 ms. At now 1 003 500 the age is 3500, so this
        // check rejects the fix while isSppFixUsable still accepts it.
        if (now - (info.getTimeSec() * 1000L) > 3000) {
            return false;
        }

        double lat = info.getLatitude();
        if (Math.abs(lat) < 1.0E-8) return false;

        double lng = info.getLongitude();
        if (Math.abs(lng) < 1.0E-8) return false;

        // IMPL: latitude range.
        if (info.getLatitude() < -90) return false;
        if (info.getLatitude() > 90) return false;

        // IMPL: longitude range.
        if (info.getLongitude() < -180) return false;
        if (info.getLongitude() > 180) return false;

        // Rejected only when both values are below 1e-8. For example, bearing 0 with speed 5 km/h
        // passes.
        if (info.getBearing() < 1.0E-8 && info.getSpeedKmh() < 1.0E-8)
            return false;

        if (info.getType() == 9) return false;

        return true;
    }

    public final boolean isSppFixUsable(SppInfo info) {
        if (info == null) return false;

        long now = System.currentTimeMillis();

        // The 5 s age limit is wider than the 3 s used by isSppFixValid, and there is no bearing
        // or speed requirement.
        if (now - (info.getTimeSec() * 1000L) > 5000) {
            return false;
        }

        double lat = info.getLatitude();
        if (Math.abs(lat) < 1.0E-8) return false;
        double lng = info.getLongitude();
        if (Math.abs(lng) < 1.0E-8) return false;

        // IMPL: latitude range.
        if (info.getLatitude() < -90) return false;
        if (info.getLatitude() > 90) return false;

        // IMPL: longitude range.
        if (info.getLongitude() < -180) return false;
        if (info.getLongitude() > 180) return false;

        if (info.getType() == 9) return false;

        return true;
    }

    /**
     * Example: flags 6 with mask 4 gives true, and with mask 1 gives false.
     */
    public final boolean hasFlag(int flags, int mask) {
        return (flags & mask) != 0;
    }

    public void setLastArTime(long m) {
        lastArTime = m;
    }

    public void setPdrAllowed(boolean b) {
        pdrAllowed = b;
    }

    public boolean isPdrReady() {
        return pdrReady;
    }

    public ArResult getArResult() {
        ArResult result = arResult;
        if (result != null) {
            // A cached result more than 10 s older than now yields null, but the field itself is
            // not cleared.
            return System.currentTimeMillis() - result.getTime() > 10000 ? null : result;
        }
        return null;
    }

}
