// Stand-in for the Tencent place search SDK (a web service, not reachable here): answers from the
// small place list in places.tsv (see PlaceBook for how it is found) by really searching it:
//   suggestion  - places matching the keyword, within the region when regionFix (else the region's
//                 places first), then nearest to the given location; at most PAGE_SIZE.
//   search      - places matching the keyword in the region's city; with autoExtend, anywhere
//                 when the city has none; best match first, then nearest to the city centre.
//   geo2address - the nearest place gives the address; pois are the places within the radius,
//                 nearest first (the nearest place alone when none is that close). Fails when no
//                 place is within MAX_GEOCODE_DISTANCE_M.
//   address2geo - the best matching place (a city name gives the city's row).
// A region naming no city in the data is ignored. Answers arrive on the main looper: onSuccess(200,
// result), with no data when a keyword matches nothing; a geocode that finds nothing answers
// onFailure(STATUS_NO_RESULT, message, exception).
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TencentSearch {
    public static final int STATUS_OK = 200;
    public static final int STATUS_NO_RESULT = 404;
    public static final int STATUS_BAD_REQUEST = 400;
    public static final int PAGE_SIZE = 10;
    public static final double MAX_GEOCODE_DISTANCE_M = 50_000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The key and secret are not checked. */
    public TencentSearch(Context context, String key, String secret) {
    }

    // ---- suggestion ------------------------------------------------------------------------

    public void suggestion(SuggestionParam param, HttpResponseListener<? super SuggestionResultObject> listener) {
        // Unlike the real SDK, which sends the request to Tencent's web service over the network
        // away from the calling thread, this stub does all the work on the calling thread before
        // posting the callback. That work is matching every known place, and on the very first
        // call it also reads places.tsv from disk.
        if (param == null || PlaceBook.norm(param.getKeyword()).isEmpty()) {
            fail(listener, STATUS_BAD_REQUEST, "keyword is empty");
            return;
        }
        final String city = PlaceBook.knownCity(param.getRegion());
        final LatLng from = param.getLocation();
        List<Scored> found = new ArrayList<>();
        for (PlaceBook.Place p : PlaceBook.places()) {
            int s = PlaceBook.score(p, param.getKeyword());
            if (s == 0) continue;
            boolean inCity = city == null || city.equals(p.city);
            if (param.isRegionFix() && !inCity) continue;
            found.add(new Scored(p, s, inCity, from == null ? 0 : PlaceBook.distance(from, p.latLng)));
        }
        found.sort(BY_REGION_THEN_SCORE_THEN_DISTANCE);
        SuggestionResultObject out = new SuggestionResultObject();
        for (Scored s : found.subList(0, Math.min(PAGE_SIZE, found.size()))) {
            SuggestionResultObject.SuggestionData d = new SuggestionResultObject.SuggestionData();
            d.title = s.place.name;
            d.address = s.place.address;
            d.city = s.place.city;
            d.latLng = copy(s.place.latLng);
            out.data.add(d);
        }
        out.count = found.size();
        succeed(listener, out);
    }

    // ---- search ----------------------------------------------------------------------------

    public void search(SearchParam param, HttpResponseListener<? super SearchResultObject> listener) {
        if (param == null || PlaceBook.norm(param.getKeyword()).isEmpty()) {
            fail(listener, STATUS_BAD_REQUEST, "keyword is empty");
            return;
        }
        SearchParam.Region region = param.getRegion();
        String city = region == null ? null : PlaceBook.knownCity(region.getCity());
        PlaceBook.Place centre = city == null ? null : PlaceBook.cityRow(city);
        List<Scored> inCity = new ArrayList<>();
        List<Scored> elsewhere = new ArrayList<>();
        for (PlaceBook.Place p : PlaceBook.places()) {
            int s = PlaceBook.score(p, param.getKeyword());
            if (s == 0) continue;
            double d = centre == null ? 0 : PlaceBook.distance(centre.latLng, p.latLng);
            if (city == null || city.equals(p.city)) inCity.add(new Scored(p, s, true, d));
            else elsewhere.add(new Scored(p, s, false, d));
        }
        List<Scored> found = inCity;
        if (found.isEmpty() && (city == null || region.isAutoExtend())) found = elsewhere;
        found.sort(BY_REGION_THEN_SCORE_THEN_DISTANCE);
        SearchResultObject out = new SearchResultObject();
        for (Scored s : found.subList(0, Math.min(PAGE_SIZE, found.size()))) {
            SearchResultObject.SearchResultData d = new SearchResultObject.SearchResultData();
            d.title = s.place.name;
            d.address = s.place.address;
            d.latLng = copy(s.place.latLng);
            out.data.add(d);
        }
        succeed(listener, out);
    }

    // ---- geo2address -----------------------------------------------------------------------

    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        if (param == null || param.getLocation() == null) {
            fail(listener, STATUS_BAD_REQUEST, "location is missing");
            return;
        }
        final LatLng at = param.getLocation();
        List<Scored> byDistance = new ArrayList<>();
        for (PlaceBook.Place p : PlaceBook.places()) {
            if (!p.isCity()) byDistance.add(new Scored(p, 0, true, PlaceBook.distance(at, p.latLng)));
        }
        byDistance.sort(Comparator.comparingDouble(s -> s.distance));
        if (byDistance.isEmpty() || byDistance.get(0).distance > MAX_GEOCODE_DISTANCE_M) {
            fail(listener, STATUS_NO_RESULT, "no known address near " + at.latitude + "," + at.longitude);
            return;
        }
        Scored nearest = byDistance.get(0);
        Geo2AddressResultObject out = new Geo2AddressResultObject();
        out.result = new Geo2AddressResultObject.ReverseAddressResult();
        out.result.address = nearest.place.address;
        out.result.ad_info = adInfo(nearest.place);
        if (param.isGetPoi()) {
            int radius = param.getPoiOptions() != null ? param.getPoiOptions().getRadius()
                    : Geo2AddressParam.PoiOptions.DEFAULT_RADIUS;
            for (Scored s : byDistance) {
                if (s.distance > radius || out.result.pois.size() >= PAGE_SIZE) break;
                out.result.pois.add(poi(s));
            }
            if (out.result.pois.isEmpty()) out.result.pois.add(poi(nearest));
        }
        succeed(listener, out);
    }

    // ---- address2geo -----------------------------------------------------------------------

    public void address2geo(Address2GeoParam param, HttpResponseListener<? super Address2GeoResultObject> listener) {
        if (param == null || PlaceBook.norm(param.getAddress()).isEmpty()) {
            fail(listener, STATUS_BAD_REQUEST, "address is empty");
            return;
        }
        PlaceBook.Place best = null;
        int bestScore = 0;
        for (PlaceBook.Place p : PlaceBook.places()) {
            int s = PlaceBook.score(p, param.getAddress());
            if (s > bestScore) {
                best = p;
                bestScore = s;
            }
        }
        if (best == null) {
            fail(listener, STATUS_NO_RESULT, "no place matches address \"" + param.getAddress() + "\"");
            return;
        }
        Address2GeoResultObject out = new Address2GeoResultObject();
        out.result = new Address2GeoResultObject.Address2GeoResult();
        out.result.latLng = copy(best.latLng);
        succeed(listener, out);
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static final class Scored {
        final PlaceBook.Place place;
        final int score;
        final boolean inRegion;
        final double distance;

        Scored(PlaceBook.Place place, int score, boolean inRegion, double distance) {
            this.place = place;
            this.score = score;
            this.inRegion = inRegion;
            this.distance = distance;
        }
    }

    private static final Comparator<Scored> BY_REGION_THEN_SCORE_THEN_DISTANCE = (a, b) -> {
        if (a.inRegion != b.inRegion) return a.inRegion ? -1 : 1;
        if (a.score != b.score) return Integer.compare(b.score, a.score);
        return Double.compare(a.distance, b.distance);
    };

    private static Poi poi(Scored s) {
        Poi poi = new Poi();
        poi.title = s.place.name;
        poi.address = s.place.address;
        poi.latLng = copy(s.place.latLng);
        return poi;
    }

    private static AdInfo adInfo(PlaceBook.Place p) {
        AdInfo info = new AdInfo();
        info.city = p.city;
        return info;
    }

    private static LatLng copy(LatLng p) {
        return new LatLng(p.latitude, p.longitude);
    }

    private <T> void succeed(final HttpResponseListener<? super T> listener, final T result) {
        handler.post(() -> {
            if (listener != null) listener.onSuccess(STATUS_OK, result);
        });
    }

    private void fail(final HttpResponseListener<?> listener, final int status, final String message) {
        handler.post(() -> {
            if (listener != null) listener.onFailure(status, message, new Exception(message));
        });
    }
}
