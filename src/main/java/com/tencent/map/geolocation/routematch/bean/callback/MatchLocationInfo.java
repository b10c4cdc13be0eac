/*
 * Decodes one JSON message, given as bytes, into a location-match record and serves it through the
 * MatchLocation getters. The constructor creates the nested result holders up front, and build
 * then fills them in place from fixed short keys. A shared helper, buildPosPoint, fills the origin
 * point, both road-match points and each route-match point. Until build runs, the getters return
 * the field defaults and empty holders. The last geo location is never read from the message; it
 * only arrives through its setter.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import app.location.scan.Logger;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.databus.base.BaseBusData;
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

/**
 * All decoded state lives in the fields below. A later build call writes into the same instance
 * and the same holders, apart from the road-match points and lane list, which it replaces with new
 * objects.
 */
public class MatchLocationInfo extends BaseBusData implements MatchLocation
{
    /**
     * Copied from key "mRId"; it stays null until build reaches that key.
     */
    private String mMainRouteId;

    /**
     * 定位类型
     */
    private int mPosType;

    /**
     * 定位子类型
     */
    private int mPosSubType;

    /**
     * 原始location
     */
    private PosPoint mOriginPos;

    /**
     * 普通道路匹配结果
     */
    private RoadMatchResult mRoadMatchResult;

    /**
     * OneMap 道路匹配结果
     */
    private OnemapRoadMatchResult mOnemapRoadMatchResult;

    /**
     * 路线匹配结果
     */
    private List<MatchResult> mRouteResult;

    /**
     * 上次TencentGeoLocation
     */
    private TencentGeoLocation mLastTencentGeoLocation;

    /**
     * 路线匹配状态.
     */
    private int mMatchStatus = -1;

    /**
     * 场景属性.
     */
    private int mSceneProperty = -1;

    /**
     * 扩展信息
     */
    private ExtraInfo mExtraInfo;

    /**
     * 车道级信息
     */
    private LaneMatchResult mLaneMatchResult;

    /**
     * 定位状态
     */
    private int mPosStatus;

    /**
     * 融合定位输出类型
     */
    private int mPosFusionType;

    /**
     * 场景匹配结果
     */
    private LocMappedSceneResult mSceneResult;

    /**
     * logo展示方式
     */
    private int mLogoDisplayType;

    /**
     * Filled from the "gInfo" object near the end of build. Unlike most fields it does not appear
     * in toString.
     */
    private PosGuardianInfo mGuardianInfo;

    /**
     * 定位频率
     */
    private int mFreq = 1;

    /**
     * 重新规划子场景状态
     */
    private int mRerouteSubSceneState = 0;

    /**
     * Creating every holder here means getters such as getOriginPos, getRoadMatchResult and
     * getRouteResult return objects, not null, even before build. The main route id and last geo
     * location can still be null.
     */
    public MatchLocationInfo()
    {
        mOriginPos = new PosPoint();
        mRoadMatchResult = new RoadMatchResult();
        mOnemapRoadMatchResult = new OnemapRoadMatchResult();
        mExtraInfo = new ExtraInfo();
        mRouteResult = new ArrayList<>();
        mLaneMatchResult = new LaneMatchResult();
        mSceneResult = new LocMappedSceneResult();
        mGuardianInfo = new PosGuardianInfo();
    }

    /**
     * Copies one point object into posPoint. Every key is required, so a missing or non-numeric
     * key throws JSONException and leaves posPoint filled only up to that key. Altitude, course,
     * accuracy and both speeds are read as doubles and narrowed to float. The coordinate and
     * centimetre position are new objects on each call, so two points filled here never share
     * them.
     */
    private void buildPosPoint(PosPoint posPoint, JSONObject source) throws JSONException
    {

        posPoint.setSourceType(source.getInt("souT"));
        posPoint.setAlt((float) source.getDouble("alt"));
        posPoint.setTimestamp(source.getLong("ts"));
        posPoint.setCourse((float) source.getDouble("cour"));
        posPoint.setPosAcc((float) source.getDouble("acc"));
        posPoint.setSpeed((float) source.getDouble("spd"));
        posPoint.setDisplaySpeed((float) source.getDouble("dSpd"));
        posPoint.setSpeedAvailable(source.getInt("spdA"));

        // Latitude and longitude under "gcjPos" keep full double precision, unlike the float
        // fields above.
        JSONObject geoCoordinateObject = source.getJSONObject("gcjPos");
        double lat = geoCoordinateObject.getDouble("lat");
        double lng = geoCoordinateObject.getDouble("lng");
        GeoCoordinate geoCoordinate = new GeoCoordinate();
        geoCoordinate.setLat(lat);
        geoCoordinate.setLng(lng);
        posPoint.setGeoCoordinate(geoCoordinate);

        // The "cmPos" x and y are read as ints, not doubles.
        JSONObject mercatorCentimeterPosObject = source.getJSONObject("cmPos");
        int x = mercatorCentimeterPosObject.getInt("x");
        int y = mercatorCentimeterPosObject.getInt("y");
        MercatorCentimeterPos mercatorCentimeterPos = new MercatorCentimeterPos();
        mercatorCentimeterPos.setX(x);
        mercatorCentimeterPos.setY(y);
        posPoint.setCentimeterPos(mercatorCentimeterPos);

        posPoint.setPosConf(source.getInt("posCf"));
        posPoint.setDirConf(source.getInt("dirCf"));
        posPoint.setQualityConf(source.getInt("qCf"));
        posPoint.setSmartLocConf(source.getInt("slCf"));
    }


    /**
     * Parses the message in one try block, in a fixed key order. The first missing or mistyped key
     * throws JSONException, which is logged and not rethrown. Fields read before that key keep
     * their new values, and later ones keep whatever they held before. The method returns this
     * either way, so the return value does not show whether the parse was full or partial.
     */
    @Override
    public BaseBusData build(byte[] source)
    {
        // Decodes the bytes with the platform default charset. A null source throws
        // NullPointerException here, before the try block.
        String sourceString = new String(source);
        try
        {
            JSONObject jsonObject = new JSONObject(sourceString);

            mMainRouteId = jsonObject.getString("mRId");
            mPosType = jsonObject.getInt("pTy");
            mPosSubType = jsonObject.getInt("pSubTy");

            JSONObject oriPJsonObject = jsonObject.getJSONObject("oriP");
            buildPosPoint(mOriginPos, oriPJsonObject);

            JSONObject rmResJsonObject = jsonObject.getJSONObject("rmRes");

            JSONObject matPosJsonObject = rmResJsonObject.getJSONObject("matPos");
            PosPoint matchPos = new PosPoint();
            // The new match point is attached before it is filled. A parse error inside
            // buildPosPoint therefore leaves the road-match result holding a partly filled point.
            mRoadMatchResult.setMatchPos(matchPos);
            buildPosPoint(matchPos, matPosJsonObject);

            // Key "offRL" sets the function class and "offRP" sets the road kind; keep this
            // pairing when renaming either side.
            int fc = rmResJsonObject.getInt("offRL");
            mRoadMatchResult.setFuncClass(fc);

            int pp = rmResJsonObject.getInt("offRP");
            mRoadMatchResult.setRoadKind(pp);


            int rc = rmResJsonObject.getInt("rkConf");
            mRoadMatchResult.setRoadKindConf(rc);

            float dir = (float) rmResJsonObject.getDouble("rDir");
            mRoadMatchResult.setRoadDir(dir);

            long rawId = rmResJsonObject.getLong("lIdRaw");
            mRoadMatchResult.setLinkRawId(rawId);

            long linkId = rmResJsonObject.getLong("lId");
            mRoadMatchResult.setLinkId(linkId);

            String poiId = rmResJsonObject.getString("pId");
            mRoadMatchResult.setPoiId(poiId);

            int index = rmResJsonObject.getInt("idxMat");
            mRoadMatchResult.setMatchedIndex(index);

            boolean isUsedMatchedHead = rmResJsonObject.getBoolean("isUsedMH");
            mRoadMatchResult.setIsUsedMatchedHead(isUsedMatchedHead);

            int rsMatchStatus  = rmResJsonObject.getInt("rmStatus");
            mRoadMatchResult.setRoadMatchStatus(rsMatchStatus);

            // A new data-version object is built on each call, and all four of its keys are
            // required.
            JSONObject rmDvJsonObject = rmResJsonObject.getJSONObject("rmDVer");
            RoadMatchDataVersion roadMatchDataVersion = new RoadMatchDataVersion();
            roadMatchDataVersion.setIsOnlineSd(rmDvJsonObject.getBoolean("isOnSd"));
            roadMatchDataVersion.setIsOnlineHd(rmDvJsonObject.getBoolean("isOnHd"));
            roadMatchDataVersion.setVersionSd(rmDvJsonObject.getLong("verSd"));
            roadMatchDataVersion.setVersionHd(rmDvJsonObject.getLong("verHd"));
            mRoadMatchResult.setDataVersion(roadMatchDataVersion);

            // The OneMap result reads its own "matPos", "rDir" and "rmStatus" under "ormRes".
            // These are separate from the keys of the same names under "rmRes".
            JSONObject orMResJsonObject = jsonObject.getJSONObject("ormRes");
            JSONObject orMResMatPosJsonObject = orMResJsonObject.getJSONObject("matPos");
            PosPoint orMResMatchPos = new PosPoint();
            mOnemapRoadMatchResult.setMatchPos(orMResMatchPos);
            buildPosPoint(orMResMatchPos, orMResMatPosJsonObject);

            // Under "lGId", "pId" is read as an int. Under "rmRes", "pId" was read as a string.
            JSONObject lGIdJsonObject = orMResJsonObject.getJSONObject("lGId");
            PosLaneGroupId laneGroupId = new PosLaneGroupId();
            laneGroupId.setPrimaryId(lGIdJsonObject.getInt("pId"));
            laneGroupId.setSecondaryId(lGIdJsonObject.getInt("sId"));
            mOnemapRoadMatchResult.setPosLaneGroupId(laneGroupId);

            float onemapRoadDir = (float) orMResJsonObject.getDouble("rDir");
            mOnemapRoadMatchResult.setRoadDir(onemapRoadDir);

            float relativeZ =  (float) orMResJsonObject.getDouble("rZ");
            mOnemapRoadMatchResult.setRelativeZ(relativeZ);

            int orMRStatus  = orMResJsonObject.getInt("rmStatus");
            mOnemapRoadMatchResult.setRoadMatchStatus(orMRStatus);

            // Each element becomes a new MatchResult, appended to the list made in the
            // constructor. The list is not cleared first, so entries from an earlier build call
            // remain.
            JSONArray routeResultJsonArray = jsonObject.getJSONArray("routeRsts");
            for (int i = 0; i < routeResultJsonArray.length(); i++)
            {
                MatchResult matchResult = new MatchResult();
                // An element that is not a JSON object throws ClassCastException, which the
                // JSONException handler below does not catch.
                JSONObject routeIdJsonObject = (JSONObject) routeResultJsonArray.get(i);
                matchResult.setMatchIndex(routeIdJsonObject.getInt("mIdx"));
                matchResult.setRouteId(routeIdJsonObject.getString("rId"));
                matchResult.setBusSubUid(routeIdJsonObject.getString("bsUid"));

                matchResult.setSubType(routeIdJsonObject.getInt("subT"));
                JSONObject routeMatchPosObject = routeIdJsonObject.getJSONObject("matchPos");

                PosPoint matchLocation = new PosPoint();
                buildPosPoint(matchLocation, routeMatchPosObject);
                matchResult.setMatchPos(matchLocation);
                // Stored as-is, with no check against the MatchResult.SceneStatus codes. The same
                // holds for the smart type and smart status just below.
                int sceneStatus = routeIdJsonObject.getInt("sceSta");
                matchResult.setSceneStatus(sceneStatus);

                int smartType = routeIdJsonObject.getInt("smTy");
                matchResult.setSmartType(smartType);
                int smartStatus = routeIdJsonObject.getInt("smSta");
                matchResult.setSmartStatus(smartStatus);
                int destinationSubtype = routeIdJsonObject.getInt("desSubT");
                matchResult.setDestinationSubtype(destinationSubtype);
                String yawInfo = routeIdJsonObject.getString("yIf");
                matchResult.setYawInfo(yawInfo);
                matchResult.setYawType(routeIdJsonObject.getInt("yTy"));
                matchResult.setSlightlyYawType(routeIdJsonObject.getInt("syTy"));
                // Key "yTm" feeds the outway-during-time field, not a yaw field.
                matchResult.setOutwayDuringTime(routeIdJsonObject.getInt("yTm"));
                matchResult.setRouteSide(routeIdJsonObject.getInt("rSide"));

                matchResult.setLinkId(routeIdJsonObject.getLong("lId"));
                matchResult.setLinkOffset(routeIdJsonObject.getDouble("lo"));
                matchResult.setLinkIndex(routeIdJsonObject.getInt("li"));

                mRouteResult.add(matchResult);
            }

            // These two keys replace the -1 defaults only when parsing gets this far.
            mMatchStatus = jsonObject.getInt("matchStatus");
            mSceneProperty = jsonObject.getInt("scenePro");

            // All eight keys of the "extra" object are required, and each is copied straight into
            // the shared ExtraInfo holder.
            JSONObject extraJsonObject = jsonObject.getJSONObject("extra");
            int gpsStatus = extraJsonObject.getInt("gpsStatus");
            mExtraInfo.setGpsStatus(gpsStatus);
            long gpsWeakLastTime = extraJsonObject.getLong("gpsWLT");
            mExtraInfo.setGpsWeakLastTime(gpsWeakLastTime);
            int locationAvailable = extraJsonObject.getInt("locAva");
            mExtraInfo.setLocationAvailable(locationAvailable);
            int posInteractiveType = extraJsonObject.getInt("posIntTy");
            mExtraInfo.setPosInteractiveType(posInteractiveType);

            int mot = extraJsonObject.getInt("mot");
            mExtraInfo.setMotion(mot);
            double motionCf = extraJsonObject.getDouble("motCf");
            mExtraInfo.setMotionConfidence(motionCf);

            String buildingId = extraJsonObject.getString("bldId");
            mExtraInfo.setBuildingId(buildingId);
            String floorName = extraJsonObject.getString("floorName");
            mExtraInfo.setFloorName(floorName);

            // The lane scalars come from "laneMatRes". The per-lane list is read from the
            // top-level "locLaneRes" array, not from inside laneMatRes.
            JSONObject laneMatResJsonObject = jsonObject.getJSONObject("laneMatRes");
            mLaneMatchResult.setTimestamp(laneMatResJsonObject.getLong("ts"));
            mLaneMatchResult.setWorkMode(laneMatResJsonObject.getInt("wM"));
            mLaneMatchResult.setCurLaneNum(laneMatResJsonObject.getInt("curLN"));
            mLaneMatchResult.setCurLaneNumConf((float) laneMatResJsonObject.getDouble("curLNCf"));
            mLaneMatchResult.setTotalLaneCnt(laneMatResJsonObject.getInt("LCnt"));
            mLaneMatchResult.setTotalLaneCntConf((float) laneMatResJsonObject.getDouble("LCntCf"));

            ArrayList<LocLane> locLanes1 = new ArrayList<>();
            JSONArray locLaneResJsonArray = jsonObject.getJSONArray("locLaneRes");
            for (int i = 0; i < locLaneResJsonArray.length(); i++)
            {
                JSONObject locLaneJsonObject = (JSONObject) locLaneResJsonArray.get(i);
                LocLane locLane = new LocLane();
                locLane.setCurLaneMatchConf((float) locLaneJsonObject.getDouble("cf"));
                locLane.setLaneType(locLaneJsonObject.getInt("lTy"));
                locLanes1.add(locLane);
            }
            // A new list is passed on each build, so lanes are replaced rather than appended. This
            // differs from the route results above.
            mLaneMatchResult.setLocLane(locLanes1);
            mPosStatus = jsonObject.getInt("posStatus");
            mPosFusionType = jsonObject.getInt("posFuTy");
            mLogoDisplayType = jsonObject.getInt("logoDisTy");

            JSONObject sceResJsonObject = jsonObject.getJSONObject("sceRes");
            JSONArray sceTyJsonArray = sceResJsonObject.getJSONArray("sceTy");
            // Despite its name, this list holds the scene-type ints from "sceTy", which are set as
            // the scene types below.
            ArrayList<Integer> locLanes = new ArrayList<>();
            for (int i = 0; i < sceTyJsonArray.length(); i++)
            {
                locLanes.add(sceTyJsonArray.getInt(i));
            }

            JSONArray errCsJsonArray = sceResJsonObject.getJSONArray("errCs");
            ArrayList<Integer> errCs = new ArrayList<>();
            for (int i = 0; i < errCsJsonArray.length(); i++)
            {
                errCs.add(errCsJsonArray.getInt(i));
            }
            mSceneResult.setSceneTypes(locLanes);
            mSceneResult.setErrorCodes(errCs);

            // "mot" and "motCf" here are read again from "gInfo" and stored on the guardian info.
            // They are separate from the keys of the same names in "extra".
            JSONObject gInfoJsonObject = jsonObject.getJSONObject("gInfo");
            int spdCf = gInfoJsonObject.getInt("SpdCf");
            mGuardianInfo.setSpeedConf(spdCf);

            int mCf = gInfoJsonObject.getInt("mCf");
            mGuardianInfo.setMatchedConf(mCf);

            int day = gInfoJsonObject.getInt("daS");
            mGuardianInfo.setDrivingAreaState(day);

            int pss = gInfoJsonObject.getInt("psS");
            mGuardianInfo.setPosSceneState(pss);

            JSONArray psLst = gInfoJsonObject.getJSONArray("psLst");
            ArrayList<Integer> pslistRound = new ArrayList<>();
            for (int i = 0; i < psLst.length(); i++)
            {
                pslistRound.add(psLst.getInt(i));
            }
            mGuardianInfo.setPosSceneStateList(pslistRound);

            int guardianMotion = gInfoJsonObject.getInt("mot");
            mGuardianInfo.setMotion(guardianMotion);
            double motCf = gInfoJsonObject.getDouble("motCf");
            mGuardianInfo.setMotionConf(motCf);
            int sT  = gInfoJsonObject.getInt("sT");
            mGuardianInfo.setStyleType(sT);

            int bHS = gInfoJsonObject.getInt("bHS");
            mGuardianInfo.setBizHideState(bHS);

            String gLTI = gInfoJsonObject.getString("gLTI");
            mGuardianInfo.setLocTtsId(gLTI);

            int gCDT = gInfoJsonObject.getInt("gCDT");
            mGuardianInfo.setGuidanceCardDisplayType(gCDT);

            int gBS  = gInfoJsonObject.getInt("gBS");
            mGuardianInfo.setLogoBreathStatus(gBS);

            // "idList" is read as strings; a non-string element throws JSONException and stops the
            // parse here.
            JSONArray psListJsonArray = gInfoJsonObject.getJSONArray("idList");
            ArrayList<String> idsList = new ArrayList<>();
            for (int i = 0; i < psListJsonArray.length(); i++)
            {
                idsList.add(psListJsonArray.getString(i));
            }
            mGuardianInfo.setIdsList(idsList);

            // "fq" and "rrss" are the last keys read. A failure anywhere earlier leaves mFreq at
            // its previous value (1 on a new instance) and the reroute state at 0 or its previous
            // value.
            mFreq = jsonObject.getInt("fq");

            mRerouteSubSceneState = jsonObject.getInt("rrss");

        } catch (JSONException e)
        {
            // Logs only when logging is enabled, and the message includes the full decoded source
            // string.
            if (Logger.isEnabled())
            {
                Logger.error("BaseBusData", "build() error."+sourceString, e);
            }
        }
        return this;
    }

    @Override
    public byte[] toByteArray()
    {
        return new byte[0];
    }

    @Override
    public int getType()
    {
        return 7;
    }

    /**
     * Lists the main fields, but not the guardian info or the reroute sub-scene state.
     */
    @Override
    public String toString()
    {
        return "MatchLocationInfo{" +
                "mMainRouteId='" + mMainRouteId + '\'' +
                " mPosType=" + mPosType +
                " mPosSubType=" + mPosSubType +
                ", mOriginPos=" + mOriginPos +
                ", mRoadMatchResult=" + mRoadMatchResult +
                ", mOnemapRoadMatchResult=" + mOnemapRoadMatchResult +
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
                ", mFreq =" + mFreq +
                '}';
    }

    @Override
    public ExtraInfo getExtraInfo()
    {
        return mExtraInfo;
    }

    /**
     * Returns 1 until a build gets through every key up to "fq".
     */
    @Override
    public int getFreq()
    {
        return mFreq;
    }

    @Override
    public LaneMatchResult getLaneMatchResult()
    {
        return mLaneMatchResult;
    }

    /**
     * Returns null until setLastTencentGeoLocation is called; build never sets it.
     */
    @Override
    public TencentGeoLocation getLastTencentGeoLocation()
    {
        return mLastTencentGeoLocation;
    }

    @Override
    public int getLogoDisplayType()
    {
        return mLogoDisplayType;
    }

    @Override
    public String getMainRouteId()
    {
        return mMainRouteId;
    }

    /**
     * Returns -1 until a build reaches "matchStatus".
     */
    @Override
    public int getMatchStatus()
    {
        return mMatchStatus;
    }

    @Override
    public OnemapRoadMatchResult getOnemapRoadMatchResult()
    {
        return mOnemapRoadMatchResult;
    }

    @Override
    public PosPoint getOriginPos()
    {
        return mOriginPos;
    }

    @Override
    public int getRerouteSubSceneState()
    {
        return mRerouteSubSceneState;
    }

    @Override
    public int getPosFusionType()
    {
        return mPosFusionType;
    }

    @Override
    public PosGuardianInfo getPosGuardianInfo()
    {
        return mGuardianInfo;
    }

    @Override
    public int getPosStatus()
    {
        return mPosStatus;
    }

    @Override
    public int getPosSubType()
    {
        return mPosSubType;
    }

    @Override
    public int getPosType()
    {
        return mPosType;
    }

    @Override
    public RoadMatchResult getRoadMatchResult()
    {
        return mRoadMatchResult;
    }

    /**
     * Returns the internal list itself. Callers see later build calls append to it, and their
     * changes to it show here.
     */
    @Override
    public List<MatchResult> getRouteResult()
    {
        return mRouteResult;
    }

    @Override
    public int getSceneProperty()
    {
        return mSceneProperty;
    }

    /**
     * The only way this field is filled; the reference is stored as given.
     */
    public void setLastTencentGeoLocation(TencentGeoLocation lastTencentGeoLocation)
    {
        this.mLastTencentGeoLocation = lastTencentGeoLocation;
    }

    @Override
    public LocMappedSceneResult getSceneResult()
    {
        return mSceneResult;
    }

}
