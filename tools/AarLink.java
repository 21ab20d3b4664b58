/*
 * Links an app's resources with those of its AAR libraries in one pass: main unpacks the archives,
 * collects every library's macros, rewrites each library's res into the work folder while
 * extracting its jars into classes, and then runs one aapt package over the app and all libraries.
 * The macro map is filled from all libraries before any file is rewritten, so one library may use
 * another's macro. With androidAll, frameworkSupplement first builds an extra framework package
 * that the final aapt call includes. Errors go through fail, which ends the process.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Links an Android app's resources together with the resources of its AAR dependencies using
 * Debian's aapt (v1), and puts the AARs' classes where javac and Robolectric find them.
 *
 * Run as a single-file program (JDK 11+): java tools/AarLink.java key=value ...
 *   aarFiles=target/aar-files the .aar files (maven-dependency-plugin copy-dependencies, includeTypes=aar)
 *   aars=target/aars          each AAR is unpacked into a sub folder here
 *   work=target/aar-res       normalised copies of the AARs' res folders are written here
 *   classes=target/classes    the AARs' classes.jar (and libs/*.jar) are extracted here
 *   manifest=src/main/AndroidManifest.xml  res=src/main/res  assets=src/main/assets
 *   framework=/usr/share/android-framework-res/framework-res.apk
 *   gen=target/generated-sources/r   apk=target/resources.ap_   aapt=aapt
 *   androidAll=<android-all jar>  optional: build a "framework supplement" (see frameworkSupplement) so that resources
 *                                 using API 30+ framework symbols (android:lStar, @android:color/system_*) link
 *   extraPackages=a.b:c.d     more packages (the app's own R packages) that get an R class too
 *   maxResApi=N               drop library res folders qualified -vM with M > N (default 99 with androidAll, else 29)
 *
 * aapt v1 does not understand some aapt2-only syntax that AndroidX/Material AARs ship; it is
 * rewritten here into equivalent aapt1 syntax (nothing is dropped):
 *   <id name="x"/>                        -> <item type="id" name="x"/>
 *   <attr format="f" name="android:x"/>   -> <attr name="android:x"/>  (re-declared framework attr)
 *   <macro name="m">v</macro> + @macro/m  -> v substituted at every use (what aapt2 does)
 *   <dimen name="d">30%</dimen>          -> <item name="d" type="dimen" format="fraction">30%</item>
 *   @id/x used before any @+id/x          -> <item type="id" name="x"/> declared in the library
 */
public class AarLink {
    /**
     * Matches an <id> whose only attribute is name, either self-closing or with an empty body; an
     * <id> with other attributes or content is left as it is.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * Matches only the opening of an android: attr with format before name; the replacement
     * rewrites just that prefix, so the rest of the tag, its closing included, stays.
     */
    static final Pattern ATTR_FMT1 = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
    static final Pattern ATTR_FMT2 = Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
    /**
     * DOTALL with a lazy body lets a value span lines and stops at the first closing tag; the
     * value is trimmed when stored.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@(?:[a-zA-Z0-9_.]+:)?macro/([A-Za-z0-9_.]+)");
    static final Pattern ID_REF = Pattern.compile("@(?:\\+)?id/([A-Za-z0-9_.]+)");
    /**
     * Takes the API level from a folder name: values-v31 and drawable-night-v23 give 31 and 23,
     * while values-night gives no match and is never skipped.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(?:-|$)");
    /**
     * Only a number with a percent sign, optionally followed by p, matches: 30% and -12.5%p do,
     * 30dp and references do not.
     */
    static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] argv) throws Exception {
        Map<String, String> a = new HashMap<>();
        // Each argument must be key=value and is split at its first equals sign, so a value may
        // itself contain one; a repeated key keeps the last value.
        for (String s : argv) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        Path aars = Paths.get(a.getOrDefault("aars", "target/aars"));
        Path work = Paths.get(a.getOrDefault("work", "target/aar-res"));
        Path classes = Paths.get(a.getOrDefault("classes", "target/classes"));
        Path gen = Paths.get(a.getOrDefault("gen", "target/generated-sources/r"));
        Path apk = Paths.get(a.getOrDefault("apk", "target/resources.ap_"));
        String manifest = a.getOrDefault("manifest", "src/main/AndroidManifest.xml");
        String appRes = a.getOrDefault("res", "src/main/res");
        String assets = a.getOrDefault("assets", "src/main/assets");
        String framework = a.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
        String aapt = a.getOrDefault("aapt", "aapt");
        // So by default, without androidAll, a library's values-v31 folder is skipped while
        // values-v29 is kept.
        int frameworkApi = Integer.parseInt(a.getOrDefault("maxResApi", a.containsKey("androidAll") ? "99" : "29"));
        Set<String> skipped = new TreeSet<>();

        if (!Files.isRegularFile(Paths.get(framework)))
            fail(framework + " is missing: apt-get install -y aapt android-framework-res");
        // work and gen are rebuilt each run, while classes is only added to: files already there
        // stay unless an extracted file replaces them.
        deleteTree(work); deleteTree(gen);
        Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(classes);

        // 0. unpack the .aar files (maven-dependency-plugin has no archiver for the .aar extension)
        if (a.containsKey("aarFiles")) {
            // The unpack folder is cleared only when aarFiles is given; without it, aars must
            // already hold one unpacked folder per library.
            deleteTree(aars);
            try (Stream<Path> s = Files.list(Paths.get(a.get("aarFiles")))) {
                for (Path f : s.filter(x -> x.toString().endsWith(".aar")).collect(Collectors.toList()))
                    unzipAll(f, aars.resolve(f.getFileName().toString().replaceAll("\\.aar$", "")));
            }
        }
        List<Path> libs;
        // Sorting by folder name fixes the order of the -S arguments, of macro overriding and of
        // jar extraction.
        try (Stream<Path> s = Files.list(aars)) { libs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }

        // 1. macros of all libraries (aapt2 expands them at compile time; we do the same)
        Map<String, String> macros = new HashMap<>();
        // If two libraries declare the same macro name, the value from the library sorted last
        // wins.
        for (Path lib : libs) for (Path f : xmlFiles(lib.resolve("res"), true)) {
            Matcher m = MACRO.matcher(read(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }

        // 2. copy + normalise each library's res, 3. classes.jar -> classes dir
        List<String> resArgs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        int jars = 0;
        for (Path lib : libs) {
            String name = lib.getFileName().toString();
            Path man = lib.resolve("AndroidManifest.xml");
            if (Files.exists(man)) { Matcher m = PKG.matcher(read(man)); if (m.find()) packages.add(m.group(1)); }
            List<Path> jarFiles = new ArrayList<>();
            if (Files.exists(lib.resolve("classes.jar"))) jarFiles.add(lib.resolve("classes.jar"));
            if (Files.isDirectory(lib.resolve("libs")))
                try (Stream<Path> s = Files.list(lib.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jarFiles::add); }
            // jars counts each extracted jar: a library with classes.jar and two jars under libs
            // adds 3.
            for (Path j : jarFiles) { unzip(j, classes); jars++; }

            Path res = lib.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path out = work.resolve(name).resolve("res");
            Set<String> referencedIds = new TreeSet<>();
            for (Path f : allFiles(res)) {
                Matcher vq = VERSION_QUALIFIER.matcher(res.relativize(f).getName(0).toString());
                // The check runs per file, but the skipped set records each folder once; skipped
                // files are neither copied nor scanned for ids.
                if (vq.find() && Integer.parseInt(vq.group(1)) > frameworkApi) { skipped.add(name + "/" + res.relativize(f).getName(0)); continue; }
                Path dst = out.resolve(res.relativize(f).toString());
                Files.createDirectories(dst.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, dst); continue; }
                String t = read(f);
                // Tag rewrites apply only to values folders; macro expansion and the id scan below
                // run on every XML file, layouts included.
                boolean values = res.relativize(f).getName(0).toString().startsWith("values");
                if (values) {
                    t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    t = ATTR_FMT1.matcher(t).replaceAll("<attr name=\"$1\"");
                    t = ATTR_FMT2.matcher(t).replaceAll("<attr name=\"$1\"");
                    // Definitions are dropped here because step 1 already holds their values and
                    // aapt1 does not accept the macro tag.
                    t = MACRO.matcher(t).replaceAll("");
                    t = DIMEN_FRACTION.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                }
                // Each round expands one level, so a macro whose value names another macro is
                // finished in the next round; a reference still left after 5 rounds is written as
                // it is.
                for (int round = 0; round < 5 && t.contains("macro/"); round++) {
                    Matcher m = MACRO_REF.matcher(t); StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        // fail exits the process, so a null value never reaches the replacement.
                        if (v == null) fail("unknown macro " + m.group() + " in " + f);
                        // quoteReplacement keeps $ and backslashes in a macro value literal
                        // instead of reading them as group references.
                        m.appendReplacement(sb, Matcher.quoteReplacement(v));
                    }
                    m.appendTail(sb); t = sb.toString();
                }
                // Scanned after expansion, so ids inside macro values are collected too.
                Matcher m = ID_REF.matcher(t);
                while (m.find()) referencedIds.add(m.group(1));
                Files.write(dst, t.getBytes(StandardCharsets.UTF_8));
            }
            // A library that names any id gets its own values/aapt1_ids.xml declaring each of
            // them, so an @id/x whose @+id/x is in another library is declared here as well; ids a
            // and b give two item lines.
            if (!referencedIds.isEmpty()) {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (String id : referencedIds) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
                Path ids = out.resolve("values/aapt1_ids.xml");
                Files.createDirectories(ids.getParent());
                Files.write(ids, sb.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
            }
            resArgs.add("-S"); resArgs.add(out.toString());
        }

        // 4. optional: a supplement to the API-29 framework: every public android resource (attr, color, ...) that the
        //    android-all jar's android.R knows and framework-res.apk lacks, with its real id (aapt can't read android-all).
        List<String> includes = new ArrayList<>(List.of("-I", framework));
        if (a.containsKey("androidAll")) includes.addAll(List.of("-I", frameworkSupplement(aapt, framework, a.get("androidAll"), work.resolve("_framework-supplement")).toString()));

        // 5. aapt: app res first (it overrides), then the libraries'; R.java for the app and every library package
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest));
        cmd.addAll(includes);
        cmd.addAll(List.of("-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(Paths.get(appRes))) { cmd.add("-S"); cmd.add(appRes); }
        cmd.addAll(resArgs);
        if (Files.isDirectory(Paths.get(assets))) { cmd.add("-A"); cmd.add(assets); }
        if (a.containsKey("extraPackages")) packages.addAll(Arrays.asList(a.get("extraPackages").split(":")));
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Files.createDirectories(apk.toAbsolutePath().getParent());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The merged output is read to its end before waitFor, so aapt cannot stall on a full
        // pipe.
        String outp = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // ResourceType W lines are dropped only from what is printed, and the output is shown only
        // when aapt fails.
        outp = outp.lines().filter(l -> !l.contains("ResourceType W")).collect(Collectors.joining("\n"));
        if (rc != 0) { System.err.println(String.join(" ", cmd)); System.err.println(outp); fail("aapt failed: rc=" + rc); }
        if (!skipped.isEmpty()) System.out.println("[AarLink] skipped res folders for API > " + frameworkApi + ": " + skipped);
        System.out.println("[AarLink] " + libs.size() + " AARs, " + jars + " jars extracted, " + packages.size()
                + " library R packages, " + macros.size() + " macros expanded -> " + apk);
    }

    /**
     * Matches spec lines of aapt's dump for package 0x01: group 1 is the type id, then type and
     * name; for 0x01040003 the type id is 0x04.
     */
    static final Pattern SPEC = Pattern.compile("spec resource 0x01([0-9a-f]{2})[0-9a-f]{4} android:([a-z]+)/([^:]+):");
    /**
     * Each template declares one resource with a fixed filler value; the attr lists many formats
     * so library XML using it with any of those kinds parses.
     */
    static final Map<String, String> STUB = Map.of(
            "attr", "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>",
            "color", "<color name=\"%s\">#00000000</color>", "dimen", "<dimen name=\"%s\">0dp</dimen>",
            "id", "<item type=\"id\" name=\"%s\"/>", "string", "<string name=\"%s\"></string>",
            "integer", "<integer name=\"%s\">0</integer>", "bool", "<bool name=\"%s\">false</bool>",
            "drawable", "<drawable name=\"%s\">#00000000</drawable>");

    static Path frameworkSupplement(String aapt, String framework, String androidAll, Path dir) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Set<String> known = new HashSet<>();
        Map<String, Integer> typeIds = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) { Matcher m = SPEC.matcher(l);
                // known holds pairs such as attr/foo; the type id comes from the first spec line
                // seen for each type.
                if (m.find()) { known.add(m.group(2) + "/" + m.group(3)); typeIds.putIfAbsent(m.group(2), Integer.parseInt(m.group(1), 16)); } }
        }
        // A failed dump, or one with no spec lines at all, stops the build.
        if (p.waitFor() != 0 || known.isEmpty()) fail("aapt dump resources " + framework + " failed");
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int n = 0;
        // The null parent makes android.R come from the androidAll jar alone, not from the running
        // class path; forName with false loads each R class without running its initializer.
        try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String type : new TreeSet<>(STUB.keySet())) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                for (java.lang.reflect.Field f : c.getFields()) {
                    // Only int fields whose name framework-res lacks are kept, so the supplement
                    // holds just the newer resources.
                    if (f.getType() != int.class || known.contains(type + "/" + f.getName())) continue;
                    // staged/flagged resources of newer platforms live in other type ids: aapt1 can't place them
                    if (((f.getInt(null) >> 16) & 0xff) != typeIds.getOrDefault(type, -1)) continue;
                    values.append("  ").append(String.format(STUB.get(type), f.getName())).append('\n');
                    // The public line pins each name to the field's own id, which %08x prints as
                    // eight hex digits, e.g. 0x0106002a.
                    values.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, f.getName(), f.getInt(null)));
                    n++;
                }
            }
        }
        Files.createDirectories(dir.resolve("res/values"));
        Files.write(dir.resolve("res/values/public.xml"), values.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("AndroidManifest.xml"), "<manifest package=\"android\"/>\n".getBytes(StandardCharsets.UTF_8));
        Path apk = dir.resolve("framework-supplement.apk");
        // -x makes aapt use package id 0x01 rather than the app id, matching the public ids; no -I
        // is passed, and the STUB fillers are literals that need none.
        Process b = new ProcessBuilder(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()).redirectErrorStream(true).start();
        String out = new String(b.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (b.waitFor() != 0) { System.err.println(out); fail("building the framework supplement failed"); }
        System.out.println("[AarLink] framework supplement: " + n + " newer android resources from " + Paths.get(androidAll).getFileName());
        return apk;
    }

    /**
     * Exits the JVM with status 1, so no caller continues after it.
     */
    static void fail(String msg) { System.err.println("[AarLink] ERROR " + msg); System.exit(1); }
    static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }
    static List<Path> allFiles(Path d) throws IOException {
        if (!Files.isDirectory(d)) return List.of();
        try (Stream<Path> s = Files.walk(d)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }
    static List<Path> xmlFiles(Path d, boolean valuesOnly) throws IOException {
        // With valuesOnly, only files whose first folder below d starts with values remain, e.g.
        // values-night/colors.xml but not layout/main.xml.
        return allFiles(d).stream().filter(p -> p.toString().endsWith(".xml"))
                .filter(p -> !valuesOnly || d.relativize(p).getName(0).toString().startsWith("values")).collect(Collectors.toList());
    }
    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
    }
    static void unzipAll(Path zip, Path dest) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                // Directory entries are skipped since each file's parent folders are created next;
                // an entry whose normalised path leaves dest, such as ../x, is not written.
                if (e.isDirectory() || !out.startsWith(dest.normalize())) continue;
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzip(Path jar, Path dest) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // META-INF entries such as manifests and signature files are not copied among the
                // classes.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest.normalize())) continue;
                Files.createDirectories(out.getParent());
                // When two jars hold the same entry, the one extracted later stays.
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
