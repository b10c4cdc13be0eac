/*
 * Parses a JSON match-location message into route-match objects and exposes them through the
 * MatchLocation getters. The constructor creates each nested result up front so that build() can
 * fill them in place. buildPosPoint decodes the position object that repeats for the origin,
 * road-match, onemap and per-route positions. build() reads keys in a fixed order and stops at the
 * first JSONException, so later fields keep their previous values. getType() chooses the bus type
 * from the frequency that build reads last, and the last-location field is filled only through its
 * setter.
 */
package app.location.scan;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.databus.base.BaseBusData;
import com.tencent.map.geolocation.routematch.bean.callback.ExtraInfo;
import com.tencent.map.geolocation.routematch.bean.callback.LaneMatchResult;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.map.geolocation.routematch.bean.callback.MatchResult;
import com.tencent.map.geolocation.routematch.bean.callback.OnemapRoadMatchResult;
import com.tencent.map.geolocation.routematch.bean.callback.PosGuardianInfo;
import com.tencent.map.geolocation.routematch.bean.callback.PosLaneGroupId;
import com.tencent.map.geolocation.routematch.bean.callback.RoadMatchDataVersion;
import com.tencent.map.geolocation.routematch.bean.callback.RoadMatchResult;
import com.tencent.pangu.mapbase.common.GeoCoordinate;
import com.tencent.pangu.mapbase.common.LocLane;
import com.tencent.pangu.mapbase.common.LocMappedSceneResult;
import com.tencent.pangu.mapbase.common.MercatorCentimeterPos;
import com.tencent.pangu.mapbase.common.PosPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchLocationInfo extends BaseBusData implements MatchLocation {

    /**
     * Null until build() reads the mRId key.
     */
    public String mMainRouteId;
    public int mPosType;
    public int mPosSubType;
    public PosPoint mOriginPos;
    public RoadMatchResult mRoadMatchResult;
    public OnemapRoadMatchResult mOnemapRoadMatchResult;
    /**
     * Filled by build() from routeRsts, one MatchResult per array element. build only ever appends
     * to this list.
     */
    public List<MatchResult> mRouteResult;
    /**
     * build() never touches this field, so it stays null until setLastTencentGeoLocation is
     * called.
     */
    public TencentGeoLocation mLastTencentGeoLocation;
    /**
     * Stays -1 when build() fails before reaching the matchStatus key. mSceneProperty below
     * behaves the same way with scenePro.
     */
    public int mMatchStatus = -1;
    public int mSceneProperty = -1;
    public ExtraInfo mExtraInfo;
    public LaneMatchResult mLaneMatchResult;
    public int mPosStatus;
    public int mPosFusionType; // 定位融合类型
    public int mLogoDisplayType;
    /**
     * Read from fq near the end of build(). A value of 10 makes getType return 32, and any other
     * value, including this default of 1, gives 7.
     */
    public int mFreq = 1;
    /**
     * Read from rrss, the last key, so any earlier parse failure leaves it at 0 on a fresh
     * instance.
     */
    public int mRerouteSubSceneState = 0;

    public LocMappedSceneResult mSceneResult;
    public PosGuardianInfo mGuardianInfo;

    /**
     * Creates every nested result object before build(), so the getters for them return non-null
     * objects even if build is never called or fails early. build then fills these same objects
     * through their setters rather than replacing them.
     */
    public MatchLocationInfo() {
        mOriginPos = new PosPoint();
        mRoadMatchResult = new RoadMatchResult();
        mOnemapRoadMatchResult = new OnemapRoadMatchResult();
        mExtraInfo = new ExtraInfo();
        mRouteResult = new ArrayList<MatchResult>();
        mLaneMatchResult = new LaneMatchResult();
        mSceneResult = new LocMappedSceneResult();
        mGuardianInfo = new PosGuardianInfo();
    }

    @Override
    public byte[] toByteArray() {
        byte[] bytes = new byte[0];
        return bytes;
    }

    /**
     * Returns this in every case, so the return value cannot tell a failed parse from a full one.
     * Every key is mandatory: org.json's get methods throw JSONException when a key is missing or
     * has the wrong type, and the catch at the end stops parsing at that point.
     */
    @Override
    public BaseBusData build(byte[] data) {
        // Decodes with the platform default charset. A null array throws NullPointerException
        // here, before the try block is entered.
        String json = new String(data);
        if (Logger.isEnabled()) {
            Logger.debug("BaseBusData", "json: " + json);
        }

        // Fields are assigned as each key is read, so a failure partway leaves earlier fields
        // updated and later ones unchanged. For example, a missing rmRes key keeps mMainRouteId,
        // mPosType, mPosSubType and mOriginPos from this message and leaves everything after them
        // at their previous values.
        try {
            JSONObject jsonObject = new JSONObject(json);
            mMainRouteId = jsonObject.getString("mRId");
            mPosType = jsonObject.getInt("pTy");
            mPosSubType = jsonObject.getInt("pSubTy");

            JSONObject jsonOriginPos = jsonObject.getJSONObject("oriP");
            buildPosPoint(mOriginPos, jsonOriginPos);

            JSONObject jsonRoadMatchResult = jsonObject.getJSONObject("rmRes");
            JSONObject jsonMatchPos = jsonRoadMatchResult.getJSONObject("matPos");
            PosPoint roadMatchPos = new PosPoint();
            // The new PosPoint is attached before it is filled, so if buildPosPoint throws, the
            // road-match result holds a partly filled position.
            mRoadMatchResult.setMatchPos(roadMatchPos);
            buildPosPoint(roadMatchPos, jsonMatchPos);
            // The JSON keys do not follow the setter names: offRL feeds setFuncClass and offRP
            // feeds setRoadKind. Match keys to setters by this code when changing the format.
            int funcClass = jsonRoadMatchResult.getInt("offRL");
            mRoadMatchResult.setFuncClass(funcClass);
            int roadKind = jsonRoadMatchResult.getInt("offRP");
            mRoadMatchResult.setRoadKind(roadKind);

            int roadKindConf = jsonRoadMatchResult.getInt("rkConf");
            mRoadMatchResult.setRoadKindConf(roadKindConf);
            float roadDir = (float) jsonRoadMatchResult.getDouble("rDir");
            mRoadMatchResult.setRoadDir(roadDir);
            long linkRawId = jsonRoadMatchResult.getLong("lIdRaw");
            mRoadMatchResult.setLinkRawId(linkRawId);
            long linkId = jsonRoadMatchResult.getLong("lId");
            mRoadMatchResult.setLinkId(linkId);
            String poiId = jsonRoadMatchResult.getString("pId");
            mRoadMatchResult.setPoiId(poiId);
            int matchedIndex = jsonRoadMatchResult.getInt("idxMat");
            mRoadMatchResult.setMatchedIndex(matchedIndex);
            boolean isUsedMatchedHead = jsonRoadMatchResult.getBoolean("isUsedMH");
            mRoadMatchResult.setIsUsedMatchedHead(isUsedMatchedHead);
            int roadMatchStatus = jsonRoadMatchResult.getInt("rmStatus");
            mRoadMatchResult.setRoadMatchStatus(roadMatchStatus);
            // The data version is built in full before setDataVersion runs, so a failure inside
            // rmDVer leaves the previous data version in place.
            JSONObject jsonDataVersion = jsonRoadMatchResult.getJSONObject("rmDVer");
            RoadMatchDataVersion rmDVer = new RoadMatchDataVersion();
            rmDVer.setIsOnlineSd(jsonDataVersion.getBoolean("isOnSd"));
            rmDVer.setIsOnlineHd(jsonDataVersion.getBoolean("isOnHd"));
            rmDVer.setVersionSd(jsonDataVersion.getLong("verSd"));
            rmDVer.setVersionHd(jsonDataVersion.getLong("verHd"));
            mRoadMatchResult.setDataVersion(rmDVer);

            JSONObject jsonOnemapRoadMatchResult = jsonObject.getJSONObject("ormRes");
            JSONObject jsonOnemapRoadMatchPos = jsonOnemapRoadMatchResult.getJSONObject("matPos");
            PosPoint onemapRoadMatchPos = new PosPoint();
            // As with the road-match result, the position is attached before buildPosPoint fills
            // it.
            mOnemapRoadMatchResult.setMatchPos(onemapRoadMatchPos);
            buildPosPoint(onemapRoadMatchPos, jsonOnemapRoadMatchPos);

            // The lane-group id is attached only after both pId and sId have been read.
            JSONObject jsonLaneGroupId = jsonOnemapRoadMatchResult.getJSONObject("lGId");
            PosLaneGroupId laneGroupId = new PosLaneGroupId();
            laneGroupId.setPrimaryId(jsonLaneGroupId.getInt("pId"));
            laneGroupId.setSecondaryId(jsonLaneGroupId.getInt("sId"));
            mOnemapRoadMatchResult.setPosLaneGroupId(laneGroupId);

            float onemapRoadMatchDir = (float) jsonOnemapRoadMatchResult.getDouble("rDir");
            mOnemapRoadMatchResult.setRoadDir(onemapRoadMatchDir);
            float relativeZ = (float) jsonOnemapRoadMatchResult.getDouble("rZ");
            mOnemapRoadMatchResult.setRelativeZ(relativeZ);
            int onemapRoadMatchStatus = jsonOnemapRoadMatchResult.getInt("rmStatus");
            mOnemapRoadMatchResult.setRoadMatchStatus(onemapRoadMatchStatus);

            // Because mRouteResult is never cleared, calling build twice on one instance keeps the
            // first call's entries ahead of the second's. A JSONException inside an element drops
            // that element, but elements added before it remain.
            JSONArray jsonRouteRsts = jsonObject.getJSONArray("routeRsts");
            for (int i = 0; i < jsonRouteRsts.length(); ++i) {
                MatchResult matchResult = new MatchResult();
                // An element that is not a JSON object fails this cast with ClassCastException.
                // The JSONException catch does not handle it, so it propagates out of build.
                JSONObject jsonMatchResult = (JSONObject) jsonRouteRsts.get(i);
                int matchIndex = jsonMatchResult.getInt("mIdx");
                matchResult.setMatchIndex(matchIndex);
                String routeId = jsonMatchResult.getString("rId");
                matchResult.setRouteId(routeId);
                String bsUid = jsonMatchResult.getString("bsUid");
                matchResult.setBusSubUid(bsUid);
                int subType = jsonMatchResult.getInt("subT");
                matchResult.setSubType(subType);
                JSONObject jsonMatchPosition = jsonMatchResult.getJSONObject("matchPos");
                PosPoint matchPositionPos = new PosPoint();
                // Here the position is filled before it is set, and the MatchResult is added only
                // after all its keys have been read.
                buildPosPoint(matchPositionPos, jsonMatchPosition);
                matchResult.setMatchPos(matchPositionPos);
                int sceneStatus = jsonMatchResult.getInt("sceSta");
                matchResult.setSceneStatus(sceneStatus);
                int smartType = jsonMatchResult.getInt("smTy");
                matchResult.setSmartType(smartType);
                int smartStatus = jsonMatchResult.getInt("smSta");
                matchResult.setSmartStatus(smartStatus);
                int desSubType = jsonMatchResult.getInt("desSubT");
                matchResult.setDestinationSubtype(desSubType);
                String yawInfo = jsonMatchResult.getString("yIf");
                matchResult.setYawInfo(yawInfo);
                int yawType = jsonMatchResult.getInt("yTy");
                matchResult.setYawType(yawType);
                int slightlyYawType = jsonMatchResult.getInt("syTy");
                matchResult.setSlightlyYawType(slightlyYawType);
                int yTm = jsonMatchResult.getInt("yTm");
                matchResult.setOutwayDuringTime(yTm);
                int rSide = jsonMatchResult.getInt("rSide");
                matchResult.setRouteSide(rSide);
                long lId = jsonMatchResult.getLong("lId");
                matchResult.setLinkId(lId);
                // lo is kept as a double, unlike most decimal values here, which are narrowed to
                // float.
                double lo = jsonMatchResult.getDouble("lo");
                matchResult.setLinkOffset(lo);
                int li = jsonMatchResult.getInt("li");
                matchResult.setLinkIndex(li);

                mRouteResult.add(matchResult);
            }

            mMatchStatus = jsonObject.getInt("matchStatus");
            mSceneProperty = jsonObject.getInt("scenePro");
            // The extra fields are set one at a time as they are read. gpsWLT is read as a long
            // and motCf stays a double.
            JSONObject jsonExtraInfo = jsonObject.getJSONObject("extra");
            int gpsStatus = jsonExtraInfo.getInt("gpsStatus");
            mExtraInfo.setGpsStatus(gpsStatus);
            long gpsWLT = jsonExtraInfo.getLong("gpsWLT");
            mExtraInfo.setGpsWeakLastTime(gpsWLT);
            int locAva = jsonExtraInfo.getInt("locAva");
            mExtraInfo.setLocationAvailable(locAva);
            int posIntTy = jsonExtraInfo.getInt("posIntTy");
            mExtraInfo.setPosInteractiveType(posIntTy);
            int mot = jsonExtraInfo.getInt("mot");
            mExtraInfo.setMotion(mot);
            double mCf = jsonExtraInfo.getDouble("motCf");
            mExtraInfo.setMotionConfidence(mCf);
            String bldId = jsonExtraInfo.getString("bldId");
            mExtraInfo.setBuildingId(bldId);
            String floorName = jsonExtraInfo.getString("floorName");
            mExtraInfo.setFloorName(floorName);

            JSONObject jsonLaneMatchResult = jsonObject.getJSONObject("laneMatRes");
            long ts = jsonLaneMatchResult.getLong("ts");
            mLaneMatchResult.setTimestamp(ts);
            int wM = jsonLaneMatchResult.getInt("wM");
            mLaneMatchResult.setWorkMode(wM);
            int curLN = jsonLaneMatchResult.getInt("curLN");
            mLaneMatchResult.setCurLaneNum(curLN);
            float curLNCf = (float) jsonLaneMatchResult.getDouble("curLNCf");
            mLaneMatchResult.setCurLaneNumConf(curLNCf);
            int LCnt = jsonLaneMatchResult.getInt("LCnt");
            mLaneMatchResult.setTotalLaneCnt(LCnt);
            float LCntCf = (float) jsonLaneMatchResult.getDouble("LCntCf");
            mLaneMatchResult.setTotalLaneCntConf(LCntCf);

            // locLaneRes is read from the top-level object, not from inside laneMatRes. The new
            // list replaces the lane list only after every element has parsed, and an empty array
            // sets an empty list.
            JSONArray jsonLocLaneRes = jsonObject.getJSONArray("locLaneRes");
            ArrayList<LocLane> locLanes = new ArrayList<LocLane>();
            for (int i = 0; i < jsonLocLaneRes.length(); ++i) {
                // Same cast as in the route loop: a non-object element raises ClassCastException
                // out of build.
                JSONObject jsonLocLane = (JSONObject) jsonLocLaneRes.get(i);
                LocLane locLane = new LocLane();
                float cf = (float) jsonLocLane.getDouble("cf");
                locLane.setCurLaneMatchConf(cf);
                int lTy = jsonLocLane.getInt("lTy");
                locLane.setLaneType(lTy);
                locLanes.add(locLane);
            }
            mLaneMatchResult.setLocLane(locLanes);

            mPosStatus = jsonObject.getInt("posStatus");
            mPosFusionType = jsonObject.getInt("posFuTy");
            mLogoDisplayType = jsonObject.getInt("logoDisTy");

            // Both scene arrays are collected before either setter runs. A bad errCs entry
            // therefore leaves the previous scene types as well as the previous error codes.
            JSONObject jsonSceneResult = jsonObject.getJSONObject("sceRes");
            JSONArray jsonSceneTypes = jsonSceneResult.getJSONArray("sceTy");
            ArrayList<Integer> sceneTypes = new ArrayList<>();
            for (int i = 0; i < jsonSceneTypes.length(); ++i) {
                Integer sceneType = jsonSceneTypes.getInt(i);
                sceneTypes.add(sceneType);
            }
            JSONArray jsonErrorCodes = jsonSceneResult.getJSONArray("errCs");
            ArrayList<Integer> errorCodes = new ArrayList<>();
            for (int i = 0; i < jsonErrorCodes.length(); ++i) {
                Integer errorCode = jsonErrorCodes.getInt(i);
                errorCodes.add(errorCode);
            }
            mSceneResult.setSceneTypes(sceneTypes);
            mSceneResult.setErrorCodes(errorCodes);

            // Guardian fields are set one at a time, so a failure here mixes earlier guardian
            // values from this message with older values in the later fields.
            JSONObject jsonLocGuardianInfo = jsonObject.getJSONObject("gInfo");
            int sc = jsonLocGuardianInfo.getInt("SpdCf");
            mGuardianInfo.setSpeedConf(sc);

            int mc = jsonLocGuardianInfo.getInt("mCf");
            mGuardianInfo.setMatchedConf(mc);

            int da = jsonLocGuardianInfo.getInt("daS");
            mGuardianInfo.setDrivingAreaState(da);

            int ps = jsonLocGuardianInfo.getInt("psS");
            mGuardianInfo.setPosSceneState(ps);

            // An empty psLst array sets an empty list rather than keeping the old one. idList
            // below works the same way.
            JSONArray jsonPosSceneList = jsonLocGuardianInfo.getJSONArray("psLst");
            ArrayList<Integer> pls = new ArrayList<>();
            for (int i = 0; i < jsonPosSceneList.length(); ++i) {
                int b = jsonPosSceneList.getInt(i);
                pls.add(b);
            }
            mGuardianInfo.setPosSceneStateList(pls);

            int guardian_mot = jsonLocGuardianInfo.getInt("mot");
            mGuardianInfo.setMotion(guardian_mot);

            double guardian_motCf = jsonLocGuardianInfo.getDouble("motCf");
            mGuardianInfo.setMotionConf(guardian_motCf);

            int styleType = jsonLocGuardianInfo.getInt("sT");
            mGuardianInfo.setStyleType(styleType);

            int bHS = jsonLocGuardianInfo.getInt("bHS");
            mGuardianInfo.setBizHideState(bHS);

            String gLTI = jsonLocGuardianInfo.getString("gLTI");
            mGuardianInfo.setLocTtsId(gLTI);

            int gCDT = jsonLocGuardianInfo.getInt("gCDT");
            mGuardianInfo.setGuidanceCardDisplayType(gCDT);

            int gBS = jsonLocGuardianInfo.getInt("gBS");
            mGuardianInfo.setLogoBreathStatus(gBS);

            JSONArray jsonIdList = jsonLocGuardianInfo.getJSONArray("idList");
            ArrayList<String> idList = new ArrayList<>();
            for (int i = 0; i < jsonIdList.length(); ++i) {
                String b = jsonIdList.getString(i);
                idList.add(b);
            }
            mGuardianInfo.setIdsList(idList);

            // fq is read near the end, so any earlier failure leaves mFreq, and with it getType(),
            // at its previous value.
            mFreq = jsonObject.getInt("fq");
            mRerouteSubSceneState = jsonObject.getInt("rrss");

        } catch (JSONException e) {
            // Logs the raw JSON together with the exception when logging is enabled. Nothing is
            // rethrown.
            if (Logger.isEnabled()) {
                Logger.error("BaseBusData", "build() error." + json, e);
            }
        }
        return this;
    }

    /**
     * Fills the given PosPoint in place and creates new coordinate and centimeter-position objects
     * for it. It throws JSONException on the first missing or mistyped key, leaving the setters
     * before that key applied. Decimal values are read as double and narrowed to float, so a spd
     * of 12.3456789 is stored as the nearest float, about 12.345679.
     */
    public final void buildPosPoint(PosPoint posPoint, JSONObject jsonObject) throws JSONException {
        int souT = jsonObject.getInt("souT");
        posPoint.setSourceType(souT);
        float alt = (float) jsonObject.getDouble("alt");
        posPoint.setAlt(alt);
        long ts = jsonObject.getLong("ts");
        posPoint.setTimestamp(ts);
        float cour = (float) jsonObject.getDouble("cour");
        posPoint.setCourse(cour);
        float acc = (float) jsonObject.getDouble("acc");
        posPoint.setPosAcc(acc);
        float spd = (float) jsonObject.getDouble("spd");
        posPoint.setSpeed(spd);
        float dSpd = (float) jsonObject.getDouble("dSpd");
        posPoint.setDisplaySpeed(dSpd);
        int spdA = jsonObject.getInt("spdA");
        posPoint.setSpeedAvailable(spdA);
        JSONObject jsonGcjPos = jsonObject.getJSONObject("gcjPos");
        double lat = jsonGcjPos.getDouble("lat");
        double lng = jsonGcjPos.getDouble("lng");
        GeoCoordinate geoCoordinate = new GeoCoordinate();
        geoCoordinate.setLat(lat);
        geoCoordinate.setLng(lng);
        posPoint.setGeoCoordinate(geoCoordinate);

        // x and y are read with getInt, which truncates a fractional JSON number toward zero, for
        // example 1234.9 becomes 1234.
        JSONObject jsonCmPos = jsonObject.getJSONObject("cmPos");
        int x = jsonCmPos.getInt("x");
        int y = jsonCmPos.getInt("y");
        MercatorCentimeterPos mercatorCentimeterPos = new MercatorCentimeterPos();
        mercatorCentimeterPos.setX(x);
        mercatorCentimeterPos.setY(y);
        posPoint.setCentimeterPos(mercatorCentimeterPos);

        int posCf = jsonObject.getInt("posCf");
        posPoint.setPosConf(posCf);
        int dirCf = jsonObject.getInt("dirCf");
        posPoint.setDirConf(dirCf);
        int qCf = jsonObject.getInt("qCf");
        posPoint.setQualityConf(qCf);
        int slCf = jsonObject.getInt("slCf");
        posPoint.setSmartLocConf(slCf);
    }

    /**
     * Examples: an fq of 10 gives 32, while 1 (the default) or 5 gives 7.
     */
    @Override
    public int getType() {
        // 10 Hz results use their own bus type
        if (mFreq == 10) {
            return 32;
        } else {
            return 7;
        }
    }

    @Override
    public String getMainRouteId() {
        return mMainRouteId;
    }

    @Override
    public int getPosType() {
        return mPosType;
    }

    @Override
    public int getPosSubType() {
        return mPosSubType;
    }

    @Override
    public RoadMatchResult getRoadMatchResult() {
        return mRoadMatchResult;
    }

    @Override
    public OnemapRoadMatchResult getOnemapRoadMatchResult() { return mOnemapRoadMatchResult;}

    /**
     * Returns the live list. Callers see entries that later build() calls append, and any change a
     * caller makes affects this instance.
     */
    @Override
    public List<MatchResult> getRouteResult() {
        return mRouteResult;
    }

    /**
     * Returns the same PosPoint object that build fills in place.
     */
    @Override
    public PosPoint getOriginPos() {
        return mOriginPos;
    }

    @Override
    public int getMatchStatus() {
        return mMatchStatus;
    }

    @Override
    public int getSceneProperty() {
        return mSceneProperty;
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    public LaneMatchResult getLaneMatchResult() {
        return mLaneMatchResult;
    }

    @Override
    public int getPosStatus() {
        return mPosStatus;
    }

    @Override
    public int getPosFusionType() {
        return mPosFusionType;
    }

    @Override
    public int getLogoDisplayType() {
        return mLogoDisplayType;
    }

    /**
     * Null unless setLastTencentGeoLocation has been called.
     */
    @Override
    public TencentGeoLocation getLastTencentGeoLocation() {
        return mLastTencentGeoLocation;
    }

    public void setLastTencentGeoLocation(TencentGeoLocation lastTencentGeoLocation) {
        mLastTencentGeoLocation = lastTencentGeoLocation;
    }

    @Override
    public LocMappedSceneResult getSceneResult() {
        return mSceneResult;
    }

    @Override
    public PosGuardianInfo getPosGuardianInfo() {
        return mGuardianInfo;
    }

    @Override
    public int getFreq() {
        return mFreq;
    }

    @Override
    public int getRerouteSubSceneState() {
        return mRerouteSubSceneState;
    }

    /**
     * Nested objects print through their own toString. The onemap result, frequency and reroute
     * sub-scene state are not included.
     */
    @Override
    public String toString() {
        return "MatchLocationInfo{" +
                "mMainRouteId='" + mMainRouteId + '\'' +
                " mPosType=" + mPosType +
                " mPosSubType=" + mPosSubType +
                ", mOriginPos=" + mOriginPos +
                ", mRoadMatchResult=" + mRoadMatchResult +
                ", mRouteResult=" + mRouteResult +
                ", mLastTencentGeoLocation=" + mLastTencentGeoLocation +
                ", mMatchStatus=" + mMatchStatus +
                ", mSceneProperty=" + mSceneProperty +
                ", mExtraInfo=" + mExtraInfo +
                ", mLaneMatchResult=" + mLaneMatchResult +
                ", mPosStatus=" + mPosStatus +
                ", mPosFusionType=" + mPosFusionType +
                ", mSceneResult=" + mSceneResult +
                ", mLogoDisplayType=" + mLogoDisplayType +
                ", mGuardianInfo=" + mGuardianInfo +
                '}';
    }
}
