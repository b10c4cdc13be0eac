/*
 * Receives route-match, 10 Hz route-match, high-frequency location and map-match feedback data
 * from the DataBus and hands each kind to a caller's listener on a Looper the caller chooses.
 * updateInner switches on the bus data type and posts the object to the Handler built for that
 * stream, so listener callbacks run on that Looper's thread. Each add method builds a fresh
 * Handler holding only a weak reference to the listener, registers this object with the bus and
 * starts the native stream through RmJni. Each remove method drops queued messages, stops the
 * native stream and unregisters once all four streams are stopped. The main route-match Handler
 * also caches results, rewrites guardian icon ids, feeds GuardianManager and the tunnel scene, and
 * runs a self-rescheduling watchdog that logs when callbacks stall.
 */
package com.tencent.map.geolocation.routematch.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.location.scan.core.ThreadMonitor;
import app.location.scan.core.GuardianManager;
import app.location.scan.core.MessageUtils;
import app.location.scan.core.DebugConfig;
import app.location.scan.core.HighFreqLocManager;
import app.location.scan.core.NetStateMonitor;
import app.location.scan.core.MatchResultCache;
import app.location.scan.core.HighFreqLocInfo;
import app.location.scan.core.ErrorInfo;
import app.location.scan.LocationProvider;
import app.location.scan.MatchLocationInfo;
import app.location.scan.CoordinateUtils;
import app.location.scan.core.TunnelScene;
import app.location.scan.Logger;

import com.tencent.map.fusionlocation.HighFreqLocInfoListener;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.databus.DataBus;
import com.tencent.map.geolocation.databus.base.BaseBusData;
import com.tencent.map.geolocation.databus.base.DataListener;
import com.tencent.map.geolocation.routematch.TxRtkManager;
import com.tencent.map.geolocation.routematch.api.MapMatchFeedbackObserver;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener_10hz;
import com.tencent.map.geolocation.routematch.bean.callback.MapMatchFeedbackInfo;
import com.tencent.map.geolocation.routematch.bean.callback.MatchResult;
import com.tencent.map.geolocation.routematch.bean.callback.PosGuardianInfo;
import com.tencent.map.geolocation.routematch.jni.RmJni;
import com.tencent.pangu.mapbase.common.hd.HDGuideAreaMatchResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance serves all four streams: every add method registers this same object with the
 * DataBus, and the four stop flags below decide when it may leave.
 */
public class PosMatchResultImpl extends DataListener {
    private static final String TAG = "PosMatchResultImpl";

    /**
     * Each Handler stays null until its add method runs, and a later add call replaces it without
     * clearing the old one's queue, so messages already queued there are still handled by the old
     * Handler and its listener.
     */
    private InnerMatchResultHandler mInnerMatchResultHandler;
    private InnerMatchResultHandler_10hz mInnerMatchResultHandler_10hz;
    private InnerMapMatchFeedbackHandler mInnerMMFHandler;
    private InnerHighFreqHandler mInnerHighFreqHandler;

    /**
     * Latest fused location, set from outside; both route-match handlers attach it to every result
     * they deliver, and the main handler uses its coordinates for the ionospheric request. Null
     * until setLastTencentGeoLocation is called.
     */
    private TencentGeoLocation mLastTencentGeoLocation;

    // rm流是否由rm代码停止
    private boolean mRmRouteMatchFlag = true;
    /**
     * Same meaning as mRmRouteMatchFlag for the 10 Hz, high-frequency and feedback streams, where
     * true means stopped. All four start true, each add method clears its own, each remove method
     * sets it back, and safeUnregisterDataListener reads all four.
     */
    private boolean mRmRouteMatchFlag_10hz = true;
    private boolean mRmHighFreqLocFlag = true;
    private boolean mRmMMFFlag = true;

    /**
     * Message codes for the Handlers; MSG_MATCH_MONITOR is a timer tick handled by the main
     * route-match Handler and never comes from bus data.
     */
    private static final int MSG_MATCH_INFO = 1;
    private static final int MSG_HIGH_FREQ_INFO = 2;
    private static final int MSG_MAP_MATH_FEEDBACK = 3;
    private static final int MSG_MATCH_MONITOR = 4;
    private static final int MSG_MATCH_INFO_10HZ = 5;
    /**
     * Time of the last checkThreadState run; updateInner compares against it so the thread check
     * runs at most once per 5 seconds of incoming route-match data.
     */
    private long lastCheckStateTime = 0;

    /**
     * Returns whatever the native layer has cached as the location stream; no Java-side state is
     * read or changed.
     */
    public String getCachedLocationStream() {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "getCachedLocationStream");
        }
        return RmJni.getCachedLocationStream();
    }

    /**
     * Returns the stored value, which is null before the first set.
     */
    public TencentGeoLocation getLastTencentGeoLocation() {
        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "setLastTencentGeoLocation -> geoLocation: " + (mLastTencentGeoLocation == null));
        }

        return mLastTencentGeoLocation;

    }

    /**
     * Only stored here; handlers read it when the next result is delivered, not at the time of
     * this call.
     */
    public void setLastTencentGeoLocation(TencentGeoLocation geoLocation) {

        if (Logger.isDebugEnabled()) {
            Logger.debug(TAG, "setLastTencentGeoLocation -> geoLocation: " + geoLocation.toString());
        }
        mLastTencentGeoLocation = geoLocation;
    }

    /**
     * Drops route-match results not yet delivered; the watchdog tick is a different message code
     * and stays queued.
     */
    public void releaseMatchResultMessage() {
        if (mInnerMatchResultHandler != null) {
            mInnerMatchResultHandler.removeMessages(MSG_MATCH_INFO);
        }
    }

    public void releaseHighFreqLocInfoMessage() {
        if (mInnerHighFreqHandler != null) {
            mInnerHighFreqHandler.removeMessages(MSG_HIGH_FREQ_INFO);
        }
    }

    public void releaseMapMatchFeedbackMessage() {
        if (mInnerMMFHandler != null) {
            mInnerMMFHandler.removeMessages(MSG_MAP_MATH_FEEDBACK);
        }
    }

    public void releaseMatchResultMessage_10hz() {
        if (mInnerMatchResultHandler_10hz != null) {
            mInnerMatchResultHandler_10hz.removeMessages(MSG_MATCH_INFO_10HZ);
        }
    }

    /**
     * Watchdog state shared by updateInner, which writes lastRmDataBusTime, and the main
     * route-match Handler, which writes lastRmCallBackTime and notCallBackCnt. A zero time means
     * no such event has happened yet.
     */
    private long lastRmCallBackTime = 0;
    private long lastRmDataBusTime = 0;
    private int notCallBackCnt = 0;

    /**
     * RM流对外输出回调的Handler
     */
    public class InnerMatchResultHandler extends Handler {

        /**
         * Weak, so a listener the caller drops can be collected; the handler then keeps caching
         * results and updating the tunnel scene but skips the callback.
         */
        private final WeakReference<PosMatchResultListener> mWRListener;

        public InnerMatchResultHandler(Looper looper, WeakReference<PosMatchResultListener> wrListener) {
            super(looper);
            mWRListener = wrListener;
        }

        /**
         * Rate limit for the "call" core log: at most one line per 5 seconds per Handler instance.
         */
        private long lastCallBackLogTime = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MATCH_INFO:
                    try {
                        if (Logger.isDebugEnabled()) {
                            Logger.debug(TAG, "handleMessage---MSG_MATCH_INFO");
                        }

                        // The bus object itself is the payload; updateInner posts it without
                        // conversion.
                        MatchLocationInfo matchLocationInfo = (MatchLocationInfo) msg.obj;

                        // Cached before any listener check, so results are stored even when the
                        // listener has been collected or mWRListener is null.
                        MatchResultCache.getInstance().add(matchLocationInfo);

                        if (mWRListener != null) {

                            PosMatchResultListener listener = mWRListener.get();
                            // Error code and message come from the ErrorInfo singleton at delivery
                            // time, not from when the native layer produced the result.
                            matchLocationInfo.setLastTencentGeoLocation(mLastTencentGeoLocation);
                            matchLocationInfo.getExtraInfo().setErrorCode(ErrorInfo.getInstance().getErrorCode());
                            matchLocationInfo
                                    .getExtraInfo()
                                    .setErrorMessage(ErrorInfo.getInstance().getErrorMessage());

                            if (listener != null) {

                                if (Logger.isDebugEnabled()) {
                                    Logger.debug(TAG, "handleMessage -> matchLocationInfo: " + matchLocationInfo.toString());
                                }

                                PosGuardianInfo posGuardianInfo = matchLocationInfo.getPosGuardianInfo();
                                if (posGuardianInfo != null) {
                                    // Rewrites entries through the list returned by getIdsList,
                                    // skipping null entries; for example ["1_340", "2_340",
                                    // "3_340"] becomes ["1_210", "2_210", "3_340"].
                                    if (LocationProvider.getCount() > 0) {  // 角标 340 -> 210
                                        ArrayList<String> iconList = posGuardianInfo.getIdsList();
                                        for (int i = 0; i < iconList.size(); i++) {
                                            if (iconList.get(i) == null) {
                                                continue;
                                            }

                                            if (iconList.get(i).equals("1_340")) {
                                                iconList.set(i, "1_210");
                                            } else if (iconList.get(i).equals("2_340")) {
                                                iconList.set(i, "2_210");
                                            }
                                        }
                                        if (Logger.isDebugEnabled()) {
                                            Logger.debug(TAG, "corner1:" + Arrays.toString(iconList.toArray()));
                                        }
                                    }
                                    // Runs after the 340 rewrite and only tests the first entry:
                                    // if it is 1_330 or 1_310, entries 0 and 1 both become the 350
                                    // pair whatever entry 1 held, so ["1_310", "2_310"] becomes
                                    // ["1_350", "2_350"]. Lists shorter than two entries are left
                                    // alone.
                                    if (GuardianManager.getInstance().isCornerOverride()) {  // 角标 330|310 -> 350
                                        ArrayList<String> iconList = posGuardianInfo.getIdsList();
                                        if (iconList.size() >= 2) {
                                            if (iconList.get(0) != null) {
                                                if (iconList.get(0).equals("1_330") ||
                                                        iconList.get(0).equals("1_310")) {
                                                    iconList.set(0, "1_350");
                                                    iconList.set(1, "2_350");
                                                }
                                            }
                                        }

                                        if (Logger.isDebugEnabled()) {
                                            Logger.debug(TAG, "corner2:" + Arrays.toString(iconList.toArray()));
                                        }
                                    }
                                }


                                // GuardianManager is fed only in guard mode 1: guard states 1 and
                                // 2 go to updateFusedResult, state 0 to updateResult, and any
                                // other state is ignored. This happens before the listener sees
                                // the result.
                                if (GuardianManager.getInstance().getGuardMode() == 1) {
                                    if (GuardianManager.getInstance().getGuardState() == 1
                                            || GuardianManager.getInstance().getGuardState() == 2) {
                                        GuardianManager.getInstance().updateFusedResult(matchLocationInfo);
                                    } else if (GuardianManager.getInstance().getGuardState() == 0) {
                                        GuardianManager.getInstance().updateResult(matchLocationInfo);
                                    }
                                }

                                if (System.currentTimeMillis() - lastCallBackLogTime > 5000) {
                                    lastCallBackLogTime = System.currentTimeMillis();
                                    Logger.coreLog("rmexp", "call");
                                }
                                // Each delivered callback resets the watchdog, so the next tick
                                // measures from now and the stall count starts again from zero.
                                lastRmCallBackTime = System.currentTimeMillis();
                                notCallBackCnt = 0;
                                listener.onMatchResultUpdate(matchLocationInfo);
                                // Reads back the location attached above, so the ionospheric
                                // request uses mLastTencentGeoLocation as it was at delivery;
                                // skipped while none has been set.
                                TencentGeoLocation lastGeoLoc = matchLocationInfo.getLastTencentGeoLocation();
                                if (lastGeoLoc != null) {
                                    TencentLocation lastLoc = lastGeoLoc.getLocation();

                                    // 用当前位置请求电离层强度
                                    TxRtkManager.getInstance().
                                            requestIonosphericStrength(lastLoc.getLongitude(), lastLoc.getLatitude());
                                }

                                if (Logger.isDebugEnabled()) {
                                    Logger.debug(TAG, "handleMessage---return");
                                }
                            } else {
                                // Written on every result while the listener is gone, without the
                                // 5-second limit used for "call".
                                Logger.coreLog("rmexp", "wr recycled");
                                if (Logger.isDebugEnabled()) {
                                    Logger.debug(TAG, "handleMessage -> WR has been recycled.");
                                }
                            }
                        }
                        // Tunnel state follows the first route result only and is updated even
                        // when no listener received the result; scene status 5 enters the tunnel,
                        // any other status leaves it, and a null or empty list changes nothing.
                        List<MatchResult> matchResultList = matchLocationInfo.getRouteResult();
                        TunnelScene tunnelScene = (TunnelScene) GuardianManager.getInstance().getScene("SCENE_TUNEL");
                        if (tunnelScene != null && matchResultList != null && matchResultList.size() > 0) {
                            MatchResult matchResult = matchResultList.get(0);
                            if (Logger.isDebugEnabled()) {
                                Logger.debug("txSceneProvider", "matchResult Scene: " + matchResult.getSceneStatus() + ",(TUNNEL-5)");
                            }
                            if (matchResult.getSceneStatus() == 5) {
                                tunnelScene.onEnterTunnel();//隧道
                            } else {
                                tunnelScene.onLeaveTunnel();
                            }
                        }
                    } catch (Exception e) {
                        // Newlines become '&' so the whole stack trace fits on one core log line.
                        String stackInfo = CoordinateUtils.getStackTraceString(e);
                        if (stackInfo.contains("\n")) {
                            stackInfo = stackInfo.replaceAll("\n", "&");
                        }
                        Logger.coreLog("rmexp", stackInfo);
                        if (Logger.isDebugEnabled()) {
                            Logger.error(TAG, "handleMessage error -> " + e.getMessage());
                        }
                    }
                    break;
                // Watchdog tick: first posted 5 seconds after addMatchResultListener, then
                // re-posted every 10 seconds by itself until removeMatchResultListener or a later
                // add removes it.
                case MSG_MATCH_MONITOR:
                    Logger.coreLog("rmexp", "fcalive");
                    long now = System.currentTimeMillis();
                    // In debug builds the clock starts at the first tick, so a stream that never
                    // calls back is still reported; otherwise nothing is counted until a first
                    // callback has happened.
                    if (DebugConfig.isDebug && lastRmCallBackTime == 0) {
                        lastRmCallBackTime = now;
                    }
                    // Elapsed times are divided down to whole seconds; for example stall count 1,
                    // normal network, bus data 23500 ms ago and last bus notify 12000 ms ago log
                    // "not_call,1,t,23,12". The count grows by one per stalled tick until a
                    // callback resets it.
                    if (lastRmCallBackTime > 0 && now - lastRmCallBackTime > 10 * 1000) {
                        notCallBackCnt++;
                        boolean isNetNormal = NetStateMonitor.getNetState() == NetStateMonitor.NetState.Normal;
                        Logger.coreLog("rmexp", "not_call,"
                                + notCallBackCnt + ","
                                + (isNetNormal ? "t" : "f") + ","
                                + ((now - lastRmDataBusTime) / 1000) + ","
                                + ((now - DataBus.sLastNotifyDataTime) / 1000));
                    }
                    // Re-posted through the field rather than to this Handler directly, so the
                    // tick follows whichever Handler is current.
                    MessageUtils.sendEmptyMessageDelayed(mInnerMatchResultHandler, MSG_MATCH_MONITOR, 10 * 1000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 高频对外输出回调的Handler
     */
    public static class InnerHighFreqHandler extends Handler {

        /**
         * This class is static, so unlike the other handlers it cannot read outer state such as
         * mLastTencentGeoLocation; it works only from the message and singletons.
         */
        private final WeakReference<HighFreqLocInfoListener> mWRListener;

        public InnerHighFreqHandler(Looper looper, WeakReference<HighFreqLocInfoListener> wrListener) {
            super(looper);
            mWRListener = wrListener;
        }

        /**
         * Previous guide-area state, compared with each new sample so only transitions are logged.
         * Because the null flags start true and isHasMain starts false, a stream that is null or
         * lacks a main area from the start logs nothing.
         */
        private boolean isHfpNull = true;
        private boolean isGuideAreaNull = true;
        private boolean isGuideAreaEmpty = true;
        private boolean isHasMain = false;

        private long guideAreaErrorCoreLogTime = 0;

        /**
         * Derives four flags for the new sample, logs at most one transition, and then stores the
         * new flags.
         */
        private void guideAreaErrorMsgToCoreLog(HighFreqLocInfo newHfp) {

            boolean newIsHfpNull = newHfp == null;
            boolean newIsGuideAreaNull = newHfp != null && newHfp.getHDGuideAreaMatchResult() == null;
            boolean newIsGuideAreaEmpty = newHfp != null && newHfp.getHDGuideAreaMatchResult() != null &&
                    newHfp.getHDGuideAreaMatchResult().isEmpty();
            boolean newIsHasMain = newHfp != null && newHfp.getHDGuideAreaMatchResult() != null &&
                    guideAreaHasMain(newHfp.getHDGuideAreaMatchResult());

            // 每秒最多记录一次，只记录状态变化
            if (System.currentTimeMillis() - guideAreaErrorCoreLogTime > 1000) {

                if (newIsHfpNull && !isHfpNull) {
                    Logger.coreLog("4K_OUT_ANDROID", "hfp_null");
                    guideAreaErrorCoreLogTime = System.currentTimeMillis();
                } else if (newIsGuideAreaNull && !isGuideAreaNull) {
                    Logger.coreLog("4K_OUT_ANDROID", "hga_null");
                    guideAreaErrorCoreLogTime = System.currentTimeMillis();
                } else if (newIsGuideAreaEmpty && !isGuideAreaEmpty) {
                    Logger.coreLog("4K_OUT_ANDROID", "hga_empty");
                    guideAreaErrorCoreLogTime = System.currentTimeMillis();
                } else if (isHasMain && !newIsHasMain) {
                    Logger.coreLog("4K_OUT_ANDROID", "no_main");
                    if (newHfp != null && newHfp.getHDGuideAreaMatchResult() != null) {
                        Logger.coreLog("HGA_RES", "" + Arrays.toString(newHfp.getHDGuideAreaMatchResult().toArray()));
                    }
                    guideAreaErrorCoreLogTime = System.currentTimeMillis();
                }

            }

            // Stored even when the one-second limit suppressed logging, so a change that falls
            // inside that window is not logged afterwards.
            isHfpNull = newIsHfpNull;
            isGuideAreaNull = newIsGuideAreaNull;
            isGuideAreaEmpty = newIsGuideAreaEmpty;
            isHasMain = newIsHasMain;
        }

        /**
         * True as soon as any non-null entry is marked main; an empty list gives false.
         */
        private boolean guideAreaHasMain(List<HDGuideAreaMatchResult> guideAreaMatchResultList) {
            for (HDGuideAreaMatchResult result : guideAreaMatchResultList) {
                if (result != null && result.getIsMain()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIGH_FREQ_INFO:
                    // Unlike the other handlers there is no try/catch here, so an exception from
                    // the listener or HighFreqLocManager propagates out of handleMessage.
                    HighFreqLocInfo highFreqLocInfo = (HighFreqLocInfo) msg.obj;
                    if (Logger.isDebugEnabled()) {
                        Logger.debug(TAG, "handleMessage---MSG_HIGH_FREQ_INFO"
                                + " time:" + highFreqLocInfo.getTimeStamp()
                                + " workmode:" + (highFreqLocInfo.getHDLaneMatchResult() == null ? "null" : highFreqLocInfo.getHDLaneMatchResult().getWorkMode())
                                + " HGASize:" + (highFreqLocInfo.getHDGuideAreaMatchResult() != null ? highFreqLocInfo.getHDGuideAreaMatchResult().size() : "null"));
                    }

                    guideAreaErrorMsgToCoreLog(highFreqLocInfo);

                    if (mWRListener != null) {
                        HighFreqLocInfoListener listener = mWRListener.get();
                        if (listener != null) {
                            listener.OnHighFreqLocInfoUpdate(highFreqLocInfo);
                            // HighFreqLocManager is fed only while a listener is alive, and only
                            // after that listener has been called.
                            if (HighFreqLocManager.getInstance().isEnabled()) {
                                HighFreqLocManager.getInstance().onHighFreqInfo(highFreqLocInfo);
                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * 10Hz RM流回调的Handler
     */
    public class InnerMatchResultHandler_10hz extends Handler {

        /**
         * 10 Hz results get the same location and error fields as the main stream but no caching,
         * icon rewriting, guardian feed, watchdog or tunnel handling.
         */
        private final WeakReference<PosMatchResultListener_10hz> mWRListener_10hz;

        public InnerMatchResultHandler_10hz(Looper looper, WeakReference<PosMatchResultListener_10hz> wrListener_10hz) {
            super(looper);
            mWRListener_10hz = wrListener_10hz;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MATCH_INFO_10HZ:
                    try {
                        if (Logger.isDebugEnabled()) {
                            Logger.debug(TAG, "handleMessage---MSG_MATCH_INFO_10HZ");
                        }

                        MatchLocationInfo matchLocationInfo = (MatchLocationInfo) msg.obj;

                        if (mWRListener_10hz != null) {

                            PosMatchResultListener_10hz listener_10hz = mWRListener_10hz.get();
                            matchLocationInfo.setLastTencentGeoLocation(mLastTencentGeoLocation);
                            matchLocationInfo.getExtraInfo().setErrorCode(ErrorInfo.getInstance().getErrorCode());
                            matchLocationInfo.getExtraInfo().setErrorMessage(ErrorInfo.getInstance().getErrorMessage());

                            // A collected 10 Hz listener only produces a debug log; unlike the
                            // main stream nothing goes to the core log.
                            if (listener_10hz != null) {
                                listener_10hz.onMatchResultUpdate_10hz(matchLocationInfo);
                            } else if (Logger.isDebugEnabled()) {
                                Logger.debug(TAG, "handleMessage -> WR has been recycled.");
                            }

                            if (Logger.isDebugEnabled()) {
                                Logger.debug(TAG, "handleMessage--- MSG_MATCH_INFO_10HZ return");
                            }
                        }
                    } catch (Exception e) {
                        if (Logger.isDebugEnabled()) {
                            Logger.error(TAG, "handleMessage error -> " + e.getMessage());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Mapmatch回调的Handler
     */
    public class InnerMapMatchFeedbackHandler extends Handler {

        private final WeakReference<MapMatchFeedbackObserver> mWRObserver;

        public InnerMapMatchFeedbackHandler(Looper looper, WeakReference<MapMatchFeedbackObserver> wrObserver) {
            super(looper);
            mWRObserver = wrObserver;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MAP_MATH_FEEDBACK:
                    try {
                        if (Logger.isDebugEnabled()) {
                            Logger.debug(TAG, "handleMessage---MSG_MATCH_INFO");
                        }

                        // Feedback is forwarded unchanged; nothing is attached, cached or rate
                        // limited.
                        MapMatchFeedbackInfo mapMatchFeedbackInfo = (MapMatchFeedbackInfo) msg.obj;

                        if (mWRObserver != null) {

                            MapMatchFeedbackObserver observer = mWRObserver.get();

                            if (observer != null) {

                                if (Logger.isDebugEnabled()) {
                                    Logger.debug(TAG, "handleMessage -> matchLocationInfo: " + mapMatchFeedbackInfo.toString());
                                }

                                observer.onMMFUpdate(mapMatchFeedbackInfo);
                            } else {
                                if (Logger.isDebugEnabled()) {
                                    Logger.debug(TAG, "handleMessage -> WR has been recycled.");
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (Logger.isDebugEnabled()) {
                            Logger.error(TAG, "handleMessage error -> " + e.getMessage());
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void updateInner(BaseBusData baseBusData) {

        // Only posts; each stream's Handler does the work on its own Looper. Types 7, 32, 17 and
        // 14 map to route-match, 10 Hz, feedback and high-frequency data, and any other type is
        // ignored.
        switch (baseBusData.getType()) {

            case 7:

                MessageUtils.sendMessage(mInnerMatchResultHandler, MSG_MATCH_INFO, 0, 0, baseBusData);
                // Recorded after posting and read by the watchdog for its seconds-since-bus-data
                // figure.
                lastRmDataBusTime = System.currentTimeMillis();

                // The thread check rides on incoming route-match data rather than a timer, so it
                // stops running when that data stops.
                if (System.currentTimeMillis() - lastCheckStateTime > 5000) {
                    checkThreadState();
                }
                break;

            case 32:

                MessageUtils.sendMessage(mInnerMatchResultHandler_10hz, MSG_MATCH_INFO_10HZ, 0, 0, baseBusData);
                break;

            case 17:

                MessageUtils.sendMessage(mInnerMMFHandler, MSG_MAP_MATH_FEEDBACK, 0, 0, baseBusData);
                break;

            case 14:

                MessageUtils.sendMessage(mInnerHighFreqHandler, MSG_HIGH_FREQ_INFO, 0, 0, baseBusData);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the stream's flag so safeUnregisterDataListener keeps the bus registration while this
     * stream runs.
     */
    public void addMatchResultListener_10hz(PosMatchResultListener_10hz listener, Looper looper) {
        Logger.debug(TAG, "addMatchResultListener_10hz()");

        WeakReference<PosMatchResultListener_10hz> wr = new WeakReference<>(listener);
        mInnerMatchResultHandler_10hz = new InnerMatchResultHandler_10hz(looper, wr);

        DataBus.getDataBus().registerDataListener(this);
        mRmRouteMatchFlag_10hz = false;
        RmJni.addMatchResultListener_10hz();
        Logger.info("rmexp", "addRm10hzLis");
    }

    /**
     * The listener argument is not used; the stream is stopped whatever is passed, as in the other
     * remove methods.
     */
    public void removeMatchResultListener_10hz(PosMatchResultListener_10hz listener) {
        Logger.debug(TAG, "removeMatchResultListener_10hz()");

        releaseMatchResultMessage_10hz();
        // 释放掉这个flag前，mRmRouteMatchFlag_10hz要保持原值。
        RmJni.removeMatchResultListener_10hz();
        mRmRouteMatchFlag_10hz = true;
        safeUnregisterDataListener();
        Logger.info("rmexp", "rmRm10hzLis");
    }

    /**
     * Stops the tick loop on the old Handler before replacing it so only one loop runs; the new
     * loop starts 5 seconds later and the Looper is handed to ThreadMonitor.
     */
    public void addMatchResultListener(PosMatchResultListener listener, Looper looper) {
        Logger.debug(TAG, "addMatchResultListener()");

        if (mInnerMatchResultHandler != null) {
            mInnerMatchResultHandler.removeMessages(MSG_MATCH_MONITOR);
        }
        WeakReference<PosMatchResultListener> wr = new WeakReference<>(listener);
        mInnerMatchResultHandler = new InnerMatchResultHandler(looper, wr);

        DataBus.getDataBus().registerDataListener(this);
        mRmRouteMatchFlag = false;
        RmJni.addMatchResultListener();
        MessageUtils.sendEmptyMessageDelayed(mInnerMatchResultHandler, MSG_MATCH_MONITOR, 5 * 1000);
        ThreadMonitor.getInstance().watch(new Looper[]{looper});
        Logger.info("rmexp", "addRmLis");
    }

    /**
     * Logs the callback thread's state when it is alive and ThreadMonitor does not report it
     * blocked; a null Handler or a dead thread logs "cb not alive". The timestamp is updated in
     * every case.
     */
    private void checkThreadState() {
        if (mInnerMatchResultHandler != null && mInnerMatchResultHandler.getLooper().getThread().isAlive()) {
            boolean isStuck = ThreadMonitor.isBlocked(mInnerMatchResultHandler.getLooper().getThread());
            if (!isStuck) {
                Logger.coreLog("rmexp", "stack " + mInnerMatchResultHandler.getLooper().getThread().getState());
            }
        } else {
            Logger.coreLog("rmexp", "cb not alive");
        }
        lastCheckStateTime = System.currentTimeMillis();
    }

    public void removeMatchResultListener(PosMatchResultListener listener) {
        Logger.debug(TAG, "removeMatchResultListener()");

        // Pending results and the stall watchdog are removed here.
        releaseMatchResultMessage();
        // Without this the tick keeps re-posting itself every 10 seconds even after the stream
        // stops.
        if (mInnerMatchResultHandler != null) {
            mInnerMatchResultHandler.removeMessages(MSG_MATCH_MONITOR);
        }
        // 释放掉这个flag前，mRmRouteMatchFlag要保持原值。
        RmJni.removeMatchResultListener();
        mRmRouteMatchFlag = true;
        safeUnregisterDataListener();
        Logger.info("rmexp", "rmRmLis");
    }

    /**
     * Same pattern as the 10 Hz add: weak listener, fresh Handler on the given Looper, bus
     * registration, flag cleared, native stream started.
     */
    public void addHighFreqLocInfoListener(HighFreqLocInfoListener listener, Looper looper) {
        Logger.debug(TAG, "addHighFreqLocInfoListener()");

        WeakReference<HighFreqLocInfoListener> wr = new WeakReference<>(listener);
        mInnerHighFreqHandler = new InnerHighFreqHandler(looper, wr);

        DataBus.getDataBus().registerDataListener(this);
        mRmHighFreqLocFlag = false;
        RmJni.addHighFreqLocInfoListener();
        Logger.info("rmexp", "addHf10hzLis");
    }

    public void removeHighFreqLocInfoListener(HighFreqLocInfoListener listener) {
        Logger.debug(TAG, "removeHighFreqLocInfoListener()");

        releaseHighFreqLocInfoMessage();
        // 释放掉这个flag前，mRmHighFreqLocFlag要保持原值。
        RmJni.removeHighFreqLocInfoListener();
        mRmHighFreqLocFlag = true;
        safeUnregisterDataListener();
        Logger.info("rmexp", "rmHf10hzLis");
    }

    /**
     * Same pattern as the other add methods, except that no info log is written.
     */
    public void addMapMatchFeedbackObserver(MapMatchFeedbackObserver observer, Looper looper) {
        Logger.debug(TAG, "addMapMatchFeedbackObserver()");

        WeakReference<MapMatchFeedbackObserver> wr = new WeakReference<>(observer);
        mInnerMMFHandler = new InnerMapMatchFeedbackHandler(looper, wr);

        DataBus.getDataBus().registerDataListener(this);
        mRmMMFFlag = false;
        RmJni.addMapMatchFeedbackObserver();
    }

    public void removeMapMatchFeedbackObserver(MapMatchFeedbackObserver observer) {
        Logger.debug(TAG, "removeMapMatchFeedbackObserver()");

        releaseMapMatchFeedbackMessage();
        // 释放掉这个flag前，mRmMMFFlag要保持原值。
        RmJni.removeMapMatchFeedbackObserver();
        mRmMMFFlag = true;
        // This call unregisters only when the other three streams are already stopped.
        safeUnregisterDataListener();
    }

    /**
     * Unregisters from the data bus only when the route-match, 10 Hz, high-frequency and
     * map-match feedback streams are all stopped (each flag true). Removing one stream while
     * another is still running keeps this listener registered.
     */
    private void safeUnregisterDataListener() {
        if (mRmRouteMatchFlag && mRmRouteMatchFlag_10hz && mRmHighFreqLocFlag && mRmMMFFlag) {
            DataBus.getDataBus().unregisterDataListener(this);
            Logger.info("rmexp", "unRegiDataBus");
        }
    }
}
