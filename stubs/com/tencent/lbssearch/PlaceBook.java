// Stand-in for the Tencent place search SDK (a web service, not reachable here): the known places
// and the matching rules TencentSearch answers with. The places come from places.tsv, found as:
//   1. the file named by the system property stub.search.places, if set;
//   2. the class-path resource com/tencent/lbssearch/places.tsv (when stubs/ is a resource root);
//   3. a places.tsv beside the compiled PlaceBook.class, else the source file as seen from the
//      compiled classes: <classes dir>/../../stubs/com/tencent/lbssearch/places.tsv (Maven's
//      target/classes), else <working dir>/stubs/com/tencent/lbssearch/places.tsv.
// Read once, on first use.
package com.tencent.lbssearch;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class PlaceBook {
    static final String FILE_NAME = "places.tsv";
    static final String PROPERTY = "stub.search.places";
    private static final String RELATIVE_PATH = "stubs/com/tencent/lbssearch/" + FILE_NAME;
    /** Category of the rows that stand for a whole city. */
    static final String CITY_CATEGORY = "行政区划";

    static final class Place {
        final String name;
        final String address;
        final String city;
        final String category;
        final LatLng latLng;

        Place(String name, String address, String city, String category, LatLng latLng) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.category = category;
            this.latLng = latLng;
        }

        boolean isCity() {
            return CITY_CATEGORY.equals(category);
        }
    }

    private static List<Place> places;

    private PlaceBook() {
    }

    static synchronized List<Place> places() {
        if (places == null) places = Collections.unmodifiableList(load());
        return places;
    }

    private static List<Place> load() {
        List<String> tried = new ArrayList<>();
        String override = System.getProperty(PROPERTY);
        if (override != null) {
            File f = new File(override);
            if (f.isFile()) return read(f);
            tried.add(f.getAbsolutePath());
        }
        InputStream in = PlaceBook.class.getResourceAsStream(FILE_NAME);
        if (in != null) return read(in, "class path");
        tried.add("class path com/tencent/lbssearch/" + FILE_NAME);
        try {
            // <classes>/com/tencent/lbssearch/PlaceBook.class -> <classes>/../../stubs/... (Maven's
            // target/classes sits two levels below the project, next to stubs/).
            java.net.URL self = PlaceBook.class.getResource("PlaceBook.class");
            if (self != null && "file".equals(self.getProtocol())) {
                File dir = new File(self.toURI()).getParentFile();
                File next = new File(dir, FILE_NAME);
                if (next.isFile()) return read(next);
                File classes = dir.getParentFile().getParentFile().getParentFile();
                File project = classes.getParentFile() == null ? null : classes.getParentFile().getParentFile();
                if (project != null) {
                    File f = new File(project, RELATIVE_PATH);
                    if (f.isFile()) return read(f);
                    tried.add(f.getAbsolutePath());
                }
            }
        } catch (Exception ignored) {
            // fall through to the working directory
        }
        File f = new File(System.getProperty("user.dir"), RELATIVE_PATH);
        if (f.isFile()) return read(f);
        tried.add(f.getAbsolutePath());
        throw new IllegalStateException("place data " + FILE_NAME + " not found; tried " + tried
                + " (set -D" + PROPERTY + "=<path> to point at it)");
    }

    private static List<Place> read(File f) {
        try {
            return read(new FileInputStream(f), f.getPath());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    private static List<Place> read(InputStream in, String origin) {
        List<Place> out = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            boolean header = true;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                if (header) {
                    header = false;
                    continue;
                }
                String[] c = line.split("\t");
                if (c.length < 8) {
                    throw new IllegalStateException(origin + ": bad place line: " + line);
                }
                // The province (c[2]) and district (c[4]) columns are not used.
                out.add(new Place(c[0].trim(), c[1].trim(), c[3].trim(), c[5].trim(),
                        new LatLng(Double.parseDouble(c[6].trim()), Double.parseDouble(c[7].trim()))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + origin, e);
        }
        return out;
    }

    // ---- matching --------------------------------------------------------------------------

    /** Lower case, no spaces, full-width brackets made plain. */
    static String norm(String s) {
        if (s == null) return "";
        return s.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", "")
                .replace('（', '(').replace('）', ')');
    }

    /** A city name without its 市 suffix, e.g. 广州市 -> 广州. */
    static String cityKey(String s) {
        String n = norm(s);
        return n.endsWith("市") && n.length() > 1 ? n.substring(0, n.length() - 1) : n;
    }

    /**
     * The known city a region string names (广州 / 广州市 -> 广州市), or null when it names none,
     * e.g. a "locating..." placeholder; such a region is ignored.
     */
    static String knownCity(String region) {
        String key = cityKey(region);
        if (key.isEmpty()) return null;
        for (Place p : places()) {
            if (cityKey(p.city).equals(key)) return p.city;
        }
        return null;
    }

    static Place cityRow(String city) {
        for (Place p : places()) {
            if (p.isCity() && p.city.equals(city)) return p;
        }
        return null;
    }

    /**
     * How well a query (keyword, place name or address) matches a place, 0 = not at all. Exact name
     * 100, exact address 95, name starts with it 90, name contains it 80, the query holds the
     * whole address 75 or the whole name 70, the address contains it 60, every space-separated word
     * found 50, category contains it 40, an unknown address sharing the district/street part of
     * the place's address 22..39. A city row matches its own name (100) and, weakly (20),
     * any query that mentions the city.
     */
    static int score(Place p, String query) {
        String q = norm(query);
        if (q.isEmpty()) return 0;
        if (p.isCity()) {
            if (cityKey(q).equals(cityKey(p.name))) return 100;
            return q.contains(cityKey(p.name)) ? 20 : 0;
        }
        String name = norm(p.name);
        String address = norm(p.address);
        if (name.equals(q)) return 100;
        if (address.equals(q)) return 95;
        if (name.startsWith(q)) return 90;
        if (name.contains(q)) return 80;
        if (q.contains(address)) return 75;
        if (name.length() >= 2 && q.contains(name)) return 70;
        if (address.contains(q)) return 60;
        int shared = sharedAfterCity(p, q, address);
        String[] words = query.trim().split("\\s+");
        if (words.length > 1) {
            String all = name + address + norm(p.category);
            boolean every = true;
            for (String w : words) every &= all.contains(norm(w));
            if (every) return 50;
        }
        if (norm(p.category).contains(q)) return 40;
        if (shared >= 2) return 20 + Math.min(19, shared);
        return 0;
    }

    /**
     * For a query that is an address not in the data (e.g. 广州市天河区天河路385号): how many
     * characters it shares with the place's address after the city part (天河区天河路 -> 6).
     */
    private static int sharedAfterCity(Place p, String q, String address) {
        String key = cityKey(p.city);
        String addressTail = afterCity(address, key);
        String queryTail = afterCity(q, key);
        int n = 0;
        while (n < addressTail.length() && n < queryTail.length()
                && addressTail.charAt(n) == queryTail.charAt(n)) {
            n++;
        }
        return n;
    }

    private static String afterCity(String s, String cityKey) {
        int at = cityKey.isEmpty() ? -1 : s.indexOf(cityKey);
        if (at < 0) return s;
        String tail = s.substring(at + cityKey.length());
        return tail.startsWith("市") ? tail.substring(1) : tail;
    }

    /** Great-circle distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
