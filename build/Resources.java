import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Builds the resource table with Debian's aapt (1) and hands it to Robolectric.
 *
 * <ol>
 *   <li>unpacks each AAR that Maven copied: its classes (classes.jar and libs/*.jar) into target/classes, where
 *       kotlinc, javac, kapt and the tests find them, and its manifest and res/;</li>
 *   <li>copies each AAR's res/ with the edits aapt 1 needs (it was made for API 29);</li>
 *   <li>runs aapt on src/main/res (first, so it wins) and the library res, writing target/app-res.apk and
 *       com.example.resources.R; each library gets a small R that inherits its fields (the given com.garterix
 *       R classes stay);</li>
 *   <li>aapt 1 insists that attr is type 1, while the given R classes put anim at 1 and attr at 3:
 *       public.xml pins them the other way round, and here the two type ids are swapped back in the
 *       table, in every compiled XML and in the generated R classes;</li>
 *   <li>writes com/android/tools/test_config.properties, where Robolectric looks for the table.</li>
 * </ol>
 * Run as {@code java build/Resources.java <basedir> <dir of the .aar files> <framework-res.apk> <target dir>}.
 */
public class Resources {
    static final int A = 0x7f010000, B = 0x7f030000;
    /** android.R.attr.lStar (API 31, in android-all's android.R.attr); aapt's framework res (API 29) lacks it. */
    static final int L_STAR = 0x01010647;
    /** The library styleables that declared android:lStar, which the edits strip for aapt. */
    static final Set<String> L_STAR_STYLEABLES = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]), aarFiles = Path.of(args[1]), framework = Path.of(args[2]), target = Path.of(args[3]);
        Path aars = target.resolve("aar-unpacked");
        unpackAars(aarFiles, aars, target.resolve("classes"));
        unpackAars(target.resolve("aar-test"), target.resolve("aar-test-unpacked"), target.resolve("test-aar-classes"));
        Path libRes = target.resolve("lib-res"), rDir = target.resolve("generated-sources/r"), apk = target.resolve("app-res.apk");
        deleteTree(libRes);
        deleteTree(rDir);
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework.toString(),
                "-S", base.resolve("src/main/res").toString()));
        Set<String> packages = new LinkedHashSet<>();
        List<Path> libs;
        try (Stream<Path> s = Files.list(aars)) {
            libs = s.filter(Files::isDirectory).sorted().toList();
        }
        for (Path lib : libs) {
            Path manifest = lib.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
            Path res = lib.resolve("res");
            // the old support library (28.0.0) is there for the classes of arouter-api and the refresh
            // layout only; its res clash with androidx
            String name = lib.getFileName().toString();
            if (Files.isDirectory(res) && !name.startsWith("support-") && !name.endsWith("-28.0.0")) {
                Path out = libRes.resolve(lib.getFileName());
                copyRes(res, out);
                cmd.add("-S");
                cmd.add(out.toString());
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // One full R, com.example.resources.R (the code reads it for icons of a resource module that is not
        // there); the given com.garterix R classes are compiled as they are.
        cmd.addAll(List.of("-F", apk.toString(), "-J", rDir.toString(), "--custom-package", "com.example.resources"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path full = rDir.resolve("com/example/resources/R.java");
        swapRJava(full);
        // Each library's classes read <its package>.R: a small R whose nested classes inherit the fields.
        String r = Files.readString(full).replace("public static final class ", "public static class ");
        // and they read <styleable>_android_lStar (androidx.core's colour state lists): put it back
        for (String styleable : L_STAR_STYLEABLES) r = addStyleableAttr(r, styleable, "android_lStar", L_STAR);
        Files.writeString(full, r);
        List<String> kinds = new ArrayList<>();
        Matcher k = Pattern.compile("public static class (\\w+)").matcher(r);
        while (k.find()) kinds.add(k.group(1));
        packages.remove("com.example.resources");
        for (String pkg : packages) {
            StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String kind : kinds) {
                sb.append("    public static final class ").append(kind)
                        .append(" extends com.example.resources.R.").append(kind).append(" {}\n");
            }
            Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
        swapApk(apk);
        Path config = target.resolve("res-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_custom_package=com.garterix.driver\n");
    }

    // ---- AARs ----

    static void unpackAars(Path aarFiles, Path into, Path classes) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.list(aarFiles)) {
            files = s.filter(f -> f.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : files) {
            Path dir = into.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            if (Files.exists(dir.resolve(".done")) && Files.exists(classes)) continue;
            Files.createDirectories(dir);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : zip.stream().toList()) {
                    String name = e.getName();
                    if (e.isDirectory()) continue;
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        try (InputStream is = zip.getInputStream(e)) {
                            unpackJar(is.readAllBytes(), classes);
                        }
                    } else if (name.equals("AndroidManifest.xml") || name.startsWith("res/")) {
                        Path out = dir.resolve(name);
                        Files.createDirectories(out.getParent());
                        try (InputStream is = zip.getInputStream(e)) {
                            Files.copy(is, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            Files.writeString(dir.resolve(".done"), "");
        }
    }

    static void unpackJar(byte[] jar, Path classes) throws IOException {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = classes.resolve(e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- library res: the edits aapt 1 needs ----

    static final Pattern QUALIFIER_V = Pattern.compile("-v(\\d+)$");

    static void copyRes(Path from, Path to) throws IOException {
        try (Stream<Path> dirs = Files.list(from)) {
            for (Path dir : dirs.filter(Files::isDirectory).toList()) {
                String name = dir.getFileName().toString();
                Matcher v = QUALIFIER_V.matcher(name);
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue; // refers to API 30+ framework res
                Path outDir = to.resolve(name);
                Files.createDirectories(outDir);
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.toList()) {
                        Path out = outDir.resolve(f.getFileName());
                        if (f.toString().endsWith(".xml")) {
                            Files.writeString(out, fixXml(Files.readString(f), name.startsWith("layout")));
                        } else {
                            Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    static String fixXml(String s, boolean layout) {
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        Matcher d = Pattern.compile("<declare-styleable name=\"(\\w+)\">(.*?)</declare-styleable>", Pattern.DOTALL).matcher(s);
        while (d.find()) if (d.group(2).contains("<attr name=\"android:lStar\"")) L_STAR_STYLEABLES.add(d.group(1));
        s = s.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
        s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        if (layout) s = s.replace("\"@id/", "\"@+id/");
        return s;
    }

    /**
     * Adds the attribute id to the styleable's array of the generated R, in ascending order as aapt
     * writes them, with its index field; the styleable's index fields behind it move up by one.
     */
    static String addStyleableAttr(String r, String styleable, String field, int id) {
        Matcher m = Pattern.compile("public static final int\\[\\] " + styleable + " = \\{([^}]*)\\};").matcher(r);
        if (!m.find()) throw new IllegalStateException("no styleable " + styleable);
        List<Integer> ids = new ArrayList<>();
        for (String v : m.group(1).trim().split("[,\\s]+")) ids.add(Integer.decode(v));
        int index = (int) ids.stream().filter(v -> v < id).count();
        ids.add(index, id);
        StringBuilder array = new StringBuilder();
        for (int v : ids) array.append(array.length() == 0 ? "" : ", ").append(String.format("0x%08x", v));
        // the styleable's index fields follow its array, up to the next styleable's array
        int end = r.indexOf("public static final int[] ", m.end());
        String fields = r.substring(m.end(), end < 0 ? r.length() : end);
        Matcher f = Pattern.compile("(public static final int " + styleable + "_\\w+ = )(\\d+);").matcher(fields);
        StringBuilder moved = new StringBuilder();
        while (f.find()) {
            int i = Integer.parseInt(f.group(2));
            f.appendReplacement(moved, f.group(1) + (i < index ? i : i + 1) + ";");
        }
        f.appendTail(moved);
        return r.substring(0, m.start()) + "public static final int[] " + styleable + " = {\n            " + array + "\n        };\n"
                + "        public static final int " + styleable + "_" + field + " = " + index + ";" + moved
                + (end < 0 ? "" : r.substring(end));
    }

    // ---- the anim/attr swap ----

    static int swap(int v) {
        int t = v & 0xffff0000;
        if (t == A) return B | (v & 0xffff);
        if (t == B) return A | (v & 0xffff);
        return v;
    }

    static void swapRJava(Path r) throws IOException {
        Matcher m = Pattern.compile("0x7f0([13])([0-9a-f]{4})").matcher(Files.readString(r));
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
        m.appendTail(sb);
        Files.writeString(r, sb.toString());
    }

    static void swapApk(Path apk) throws IOException {
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : in.stream().toList()) {
                byte[] data;
                try (InputStream is = in.getInputStream(e)) {
                    data = is.readAllBytes();
                }
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) swapTable(b);
                else if (e.getName().endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                ZipEntry o = new ZipEntry(e.getName());
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /** A Res_value at {@code at}: references and attribute references of package 0x7f are swapped. */
    static void swapValue(ByteBuffer b, int at) {
        int type = b.get(at + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void swapTable(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff, size = b.getInt(4);
        for (int at = headerSize; at < size; at += b.getInt(at + 4)) {
            if (b.getShort(at) == 0x0200) swapPackage(b, at);
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        int headerSize = b.getShort(pkg + 2) & 0xffff, size = b.getInt(pkg + 4);
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        // type names: the pool's string at index id-1 names type id; swap the offsets of "anim" and "attr"
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int first = b.getInt(offsets), third = b.getInt(offsets + 8);
        b.putInt(offsets, third);
        b.putInt(offsets + 8, first);
        for (int at = pkg + headerSize; at < pkg + size; at += b.getInt(at + 4)) {
            short type = b.getShort(at);
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(at + 8) & 0xff;
                if (id == 1 || id == 3) b.put(at + 8, (byte) (4 - id));
            }
            if (type == 0x0201) swapEntries(b, at);
        }
    }

    static void swapEntries(ByteBuffer b, int chunk) {
        int count = b.getInt(chunk + 12), start = chunk + b.getInt(chunk + 16);
        int offsets = chunk + (b.getShort(chunk + 2) & 0xffff);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(offsets + 4 * i);
            if (off == -1) continue;
            int e = start + off;
            int entrySize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2);
            if ((flags & 0x0001) != 0) {
                b.putInt(e + 8, swap(b.getInt(e + 8)));     // parent
                int n = b.getInt(e + 12);
                for (int k = 0, m = e + entrySize; k < n; k++, m += 12) {
                    b.putInt(m, swap(b.getInt(m)));          // attribute key
                    swapValue(b, m + 4);
                }
            } else {
                swapValue(b, e + entrySize);
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        int size = b.getInt(4);
        for (int at = b.getShort(2) & 0xffff; at < size; at += b.getInt(at + 4)) {
            short type = b.getShort(at);
            if (type == 0x0180) {                            // resource map: attribute name ids
                for (int m = at + 8; m < at + b.getInt(at + 4); m += 4) b.putInt(m, swap(b.getInt(m)));
            } else if (type == 0x0102) {                     // start element
                int ext = at + (b.getShort(at + 2) & 0xffff);
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff;
                for (int k = 0; k < n; k++) swapValue(b, ext + attrStart + k * attrSize + 12);
            } else if (type == 0x0104) {                     // CDATA
                swapValue(b, at + (b.getShort(at + 2) & 0xffff) + 4);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
