// Build step for the Android libraries and resources (run by exec-maven-plugin in android-libs, generate-resources):
// unpacks the AARs' classes into target/classes, links the app's and libraries' resources with Debian's aapt,
// pins every id of the committed R*.java files, writes and compiles the library R classes, and writes
// Robolectric's com/android/tools/test_config.properties. Arguments: key=value (see android-libs/pom.xml).

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * All state lives in static members, and main runs the steps in order, each reading maps or files
 * that earlier steps built. Ids are gathered before the first link, real names come from the first
 * link before public.xml is written, and the swapped R.txt is ready before the library R classes
 * are built.
 */
public class BuildHelper {
    static final String AAPT = "/usr/bin/aapt";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    // aapt1 needs attr as type 0x01; the committed R has anim at 0x01 and attr at 0x04.
    static final int ANIM = 0x01, ATTR = 0x04;

    /**
     * Filled once by main from the key=value arguments before any call to path; a repeated key
     * keeps its last value.
     */
    static Map<String, String> args = new HashMap<>();

    public static void main(String[] argv) throws Exception {
        // Splits at the first '=', so a value may itself contain '='; an argument with no '='
        // makes substring throw. Example: manifest=a=b gives key manifest and value a=b.
        for (String a : argv) args.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path aars = path("aars"), classes = path("classes"), work = path("work"), appRes = path("res"),
                manifest = path("manifest"), assets = path("assets"), sources = path("sources");
        String extraPackage = args.get("extraPackage");

        installTools();

        List<Path> inputs = new ArrayList<>();
        // The location of the helper's own code is one of the inputs, so rebuilding the helper
        // also invalidates the stamp; paths that do not exist are left out.
        for (Path p : List.of(aars, appRes, assets, sources, manifest, Path.of(BuildHelper.class.getProtectionDomain()
                .getCodeSource().getLocation().toURI()))) if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
            // Under sources only R.java files count; every other root contributes all its regular
            // files, sorted so the fingerprint text comes out the same on each walk.
            s.filter(f -> Files.isRegularFile(f) && (!f.startsWith(sources) || f.getFileName().toString().equals("R.java")))
                    .sorted().forEach(inputs::add);
        }
        StringBuilder fp = new StringBuilder();
        // Each input adds one line with its path, size and modification time in milliseconds, so a
        // changed, added or removed file makes the text differ from the stamp.
        for (Path p : inputs) fp.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        Path stamp = work.resolve("inputs.txt"), testConfig = classes.resolve("com/android/tools/test_config.properties");
        // Skips only when the stamp matches and the test config still exists; the stamp is written
        // as the very last step, so a run that stopped part-way runs again.
        if (Files.exists(stamp) && Files.exists(testConfig) && Files.readString(stamp).equals(fp.toString())) {
            System.out.println("android resources up to date");
            return;
        }
        // The work directory is wiped each run so files from an earlier run, such as stale library
        // res, cannot reach aapt; classes is only added to.
        deleteTree(work);
        Files.createDirectories(work);
        Files.createDirectories(classes);
        // The merged manifest: the package is the applicationId (the extra package), class names keep the namespace.
        String source = Files.readString(manifest);
        // Takes the first package attribute of the manifest as the namespace.
        String namespace = source.replaceAll("(?s).*?package=\"([^\"]+)\".*", "$1");
        Path merged = work.resolve("AndroidManifest.xml");
        // Example: package="a.b" with extraPackage a.b.debug and android:name=".Main" becomes
        // package="a.b.debug" and android:name="a.b.Main", so relative class names still resolve
        // to the namespace after the package changes.
        Files.writeString(merged, source.replace("package=\"" + namespace + "\"", "package=\"" + extraPackage + "\"")
                .replace("android:name=\".", "android:name=\"" + namespace + "."));
        // From here on both aapt runs and the test config use the merged copy.
        manifest = merged;

        // 1. AARs: classes into target/classes, res rewritten for aapt1, package names, R.txt symbol lists.
        Set<String> publicFrameworkAttrs = publicFrameworkAttrs();
        Map<String, List<String>> libSymbols = new TreeMap<>();   // package -> R.txt lines of the AAR
        List<Path> libResDirs = new ArrayList<>();
        Map<String, String> macros = new HashMap<>();
        Map<Path, byte[]> libResFiles = new TreeMap<>();
        List<Path> aarFiles;
        // Sorted so AARs are handled in a fixed order; a later AAR's class overwrites an earlier
        // one at the same path.
        try (Stream<Path> s = Files.list(aars)) { aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
        for (Path aar : aarFiles) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path resOut = work.resolve("libres").resolve(name);
            boolean hasRes = false;
            String pkg = null;
            List<String> rtxt = List.of();
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(z.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        rtxt = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).lines().filter(l -> !l.isBlank()).toList();
                    } else if (n.startsWith("res/") && n.split("/").length == 3 && keepFolder(n.split("/")[1])) {
                        byte[] data = z.getInputStream(e).readAllBytes();
                        if (n.startsWith("res/values") && n.endsWith(".xml")) {
                            // Macros are gathered from every AAR before any file is rewritten, so
                            // one AAR can use a macro that another defines; a name defined twice
                            // keeps the last definition read.
                            Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL)
                                    .matcher(new String(data, StandardCharsets.UTF_8));
                            while (m.find()) macros.put(m.group(1), m.group(2).trim());
                        }
                        // The key keeps the full res/... entry name under work/libres/<aar>,
                        // giving each AAR its own resource root; writing waits until all macros
                        // are known.
                        libResFiles.put(resOut.resolve(n), data);
                        hasRes = true;
                    }
                }
            }
            // resOut holds the res folder itself, so the -S directory passed to aapt is
            // resOut/res.
            if (hasRes) libResDirs.add(resOut.resolve("res"));
            // R.txt lines of AARs sharing a package are concatenated; an AAR with no package or no
            // R.txt adds no symbols.
            if (pkg != null && !rtxt.isEmpty()) libSymbols.merge(pkg, new ArrayList<>(rtxt), (a, b) -> { a.addAll(b); return a; });
        }
        for (Map.Entry<Path, byte[]> f : libResFiles.entrySet()) {
            byte[] data = f.getValue();
            // Only XML is rewritten; other files, such as images, are written byte for byte.
            if (f.getKey().toString().endsWith(".xml"))
                data = rewriteForAapt1(new String(data, StandardCharsets.UTF_8), macros, publicFrameworkAttrs).getBytes(StandardCharsets.UTF_8);
            Files.createDirectories(f.getKey().getParent());
            Files.write(f.getKey(), data);
        }

        // 2. Committed R files: (type, java name) -> id, and their packages.
        Map<String, Integer> committed = new TreeMap<>();
        Set<String> committedPackages = new TreeSet<>();
        List<Path> rFiles;
        try (Stream<Path> s = Files.walk(sources)) { rFiles = s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().toList(); }
        Map<Integer, String> byId = new HashMap<>();
        for (Path rf : rFiles) {
            // Line comments are stripped first so commented-out constants are not read as
            // committed ids.
            String src = Files.readString(rf).replaceAll("//[^\n]*", "");
            Matcher pm = Pattern.compile("package\\s+([\\w.]+)\\s*;").matcher(src);
            if (pm.find()) committedPackages.add(pm.group(1));
            // Both alternatives are matched in source order: a class match sets the current type,
            // and each int constant after it belongs to that nested class.
            Matcher m = Pattern.compile("class\\s+(\\w+)|static\\s+final\\s+int\\s+(\\w+)\\s*=\\s*(0[xX][0-9a-fA-F]+|\\d+)\\s*;").matcher(src);
            String type = null;
            while (m.find()) {
                if (m.group(1) != null) { type = m.group(1); continue; }
                // Skipped: constants before any class or directly in R, and styleable children,
                // whose values are array indexes rather than ids.
                if (type == null || type.equals("styleable") || type.equals("R")) continue;
                String key = type + "/" + m.group(2);
                // Parsed as a long and narrowed, so hex and decimal both work; example: 0x7F040001
                // is lower-cased, loses its 0x and is read in radix 16 as 0x7f040001.
                int id = (int) Long.parseLong(m.group(3).toLowerCase().replace("0x", ""), m.group(3).toLowerCase().startsWith("0x") ? 16 : 10);
                // Across all R files a name must keep one id and an id one name; a repeat with the
                // same value is accepted.
                Integer old = committed.put(key, id);
                if (old != null && old != id) fail("committed R files disagree: " + key + " is " + hex(old) + " and " + hex(id));
                String other = byId.put(id, key);
                if (other != null && !other.equals(key)) fail("committed R files give " + hex(id) + " to both " + other + " and " + key);
            }
        }

        // 3. Generated res: every id used anywhere (aapt1 rejects forward @id and unpinnable undeclared ids).
        Path genRes = work.resolve("genres");
        Files.createDirectories(genRes.resolve("values"));
        Set<String> ids = new TreeSet<>();
        // Committed ids are declared even when no XML uses them, so each one exists to be pinned.
        for (String k : committed.keySet()) if (k.startsWith("id/")) ids.add(k.substring(3));
        // Matches both @id/ and @+id/ uses; the library res scanned here is the rewritten copy
        // already written above.
        Pattern idUse = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
        List<Path> resDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        resDirs.addAll(libResDirs);
        for (Path dir : resDirs) try (Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                Matcher m = idUse.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Declaring every id in values makes each one exist before any layout refers to it,
        // whatever order aapt reads the files in.
        for (String id : ids) idsXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(genRes.resolve("values/ids_generated.xml"), idsXml.append("</resources>\n").toString());

        // 4. First pass: real resource names (Theme_Fling is Theme.Fling).
        Path pass1 = work.resolve("pass1.ap_");
        // This link has no public.xml yet and writes no symbols; its only use is the dump below.
        aapt(work, manifest, genRes, appRes, libResDirs, assets, pass1, null);
        Map<String, String> realName = new HashMap<>();   // type/java_name -> real name
        // Each spec line gives package:type/name; the key turns dots into underscores to match the
        // committed field names, and the value keeps the name that public.xml must use.
        Matcher dm = Pattern.compile("spec resource 0x[0-9a-f]+ [\\w.]+:(\\w+)/([^:]+):").matcher(run(List.of(AAPT, "dump", "resources", pass1.toString())));
        while (dm.find()) realName.put(dm.group(1) + "/" + dm.group(2).replace('.', '_'), dm.group(2));

        // 5. public.xml pinning the committed ids (anim and attr type ids swapped for aapt1).
        List<String> noResource = new ArrayList<>();
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // TreeMap order keeps public.xml the same from run to run.
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            String type = e.getKey().substring(0, e.getKey().indexOf('/'));
            String real = realName.get(e.getKey());
            // A committed entry with no linked resource cannot be pinned and is only reported.
            if (real == null) { noResource.add(e.getKey() + " " + hex(e.getValue())); continue; }
            // The id is written with anim and attr exchanged; for example, committed attr
            // 0x7f040003 is pinned as 0x7f010003, where aapt1 puts attrs.
            pub.append("    <public type=\"").append(type).append("\" name=\"").append(real).append("\" id=\"")
                    .append(hex(swapType(e.getValue()))).append("\"/>\n");
        }
        Files.writeString(genRes.resolve("values/public.xml"), pub.append("</resources>\n").toString());
        // Written even when empty, replacing any list left by an earlier run.
        Files.write(work.resolve("committed-without-resource.txt"), noResource);
        if (!noResource.isEmpty())
            System.out.println("committed R entries with no resource (not pinned; listed in " + work.resolve("committed-without-resource.txt") + "): "
                    + noResource.size() + "\n  " + String.join("\n  ", noResource));

        // 6. Link, then swap anim/attr back in the apk and in R.txt.
        Path apk = work.resolve("app.ap_"), linked = work.resolve("linked.ap_");
        Path symbolsDir = work.resolve("symbols");
        Files.createDirectories(symbolsDir);
        // The second link, now with public.xml in genRes, also writes R.java under work/gen and
        // the text symbols into symbolsDir.
        aapt(work, manifest, genRes, appRes, libResDirs, assets, linked, symbolsDir);
        // The linked output is copied to apk with the anim and attr type ids exchanged back to the
        // committed layout.
        swapApk(linked, apk);
        List<String> rtxt = new ArrayList<>();
        for (String line : Files.readAllLines(symbolsDir.resolve("R.txt"))) {
            // Every 8-digit hex value on the line is swapped, including each element of a
            // styleable array; index values are decimal and stay as they are.
            Matcher m = Pattern.compile("0x[0-9a-f]{8}").matcher(line);
            rtxt.add(m.replaceAll(r -> hex(swapType((int) Long.parseLong(r.group().substring(2), 16)))));
        }
        Files.write(work.resolve("R.txt"), rtxt);

        // 7. Every pinned id must have been honoured.
        Map<String, String> linkedIds = new HashMap<>();
        for (String line : rtxt) {
            // Each line is "int type name value" or "int[] styleable name { ... }"; the limit of 4
            // keeps the whole array text in t[3].
            String[] t = line.split(" ", 4);
            linkedIds.put(t[1] + "/" + t[2], t[3]);
        }
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            // Entries without a resource were not pinned, so they are not checked.
            if (!realName.containsKey(e.getKey())) continue;
            String got = linkedIds.get(e.getKey());
            // got is null when the name is missing from R.txt; otherwise its 0x prefix is dropped
            // and the value is compared as an int.
            if (got == null || (int) Long.parseLong(got.substring(2), 16) != e.getValue())
                wrong.add(e.getKey() + " committed " + hex(e.getValue()) + " linked " + got);
        }
        if (!wrong.isEmpty()) fail("aapt did not honour " + wrong.size() + " committed ids:\n  " + String.join("\n  ", wrong));
        System.out.println("linked " + apk + ": " + rtxt.size() + " symbols, " + (committed.size() - noResource.size()) + " committed ids honoured");

        // 8. Library R classes (all symbols each AAR's R.txt names; the extra package gets every symbol).
        Map<String, String> fields = fixStyleables(rtxt, libSymbols.values());
        Path rSrc = work.resolve("r-src");
        List<File> rJava = new ArrayList<>();
        // The extra package maps to null, meaning every symbol; if it equals an AAR package, that
        // AAR's list is replaced.
        Map<String, List<String>> packages = new TreeMap<>(libSymbols);
        if (extraPackage != null) packages.put(extraPackage, null);
        for (Map.Entry<String, List<String>> p : packages.entrySet()) {
            // A package with a committed R.java keeps that file, so no R is generated for it.
            if (committedPackages.contains(p.getKey())) continue;
            Set<String> want = null;
            if (p.getValue() != null) {
                want = new HashSet<>();
                // want holds the type/name keys from this package's R.txt lines.
                for (String l : p.getValue()) { String[] t = l.split(" "); want.add(t[1] + "/" + t[2]); }
            }
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (Map.Entry<String, String> f : fields.entrySet()) {
                // Fields the AAR did not list are left out of its R class; ids come from the
                // linked table, not from the AAR's own R.txt.
                if (want != null && !want.contains(f.getKey())) continue;
                String type = f.getKey().substring(0, f.getKey().indexOf('/'));
                byType.computeIfAbsent(type, k -> new StringBuilder()).append("        ").append(f.getValue()).append('\n');
            }
            // Nested classes follow the TreeMap order of type names; a package with no matching
            // fields still gets an empty R class.
            StringBuilder src = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : byType.entrySet())
                src.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
            Path out = rSrc.resolve(p.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src.append("}\n").toString());
            rJava.add(out.toFile());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // The generated R classes compile straight into classes, beside the unpacked library
            // code, for release 17; a failed compile ends the run.
            if (!javac.getTask(null, fm, null, List.of("-d", classes.toString(), "--release", "17", "-nowarn"), null,
                    fm.getJavaFileObjectsFromFiles(rJava)).call()) fail("library R classes did not compile");
        }
        System.out.println("library R classes: " + rJava.size() + " packages");

        // 9. Robolectric's test config.
        Files.createDirectories(testConfig.getParent());
        StringBuilder tc = new StringBuilder()
                .append("android_resource_apk=").append(apk.toAbsolutePath()).append('\n')
                .append("android_merged_manifest=").append(manifest.toAbsolutePath()).append('\n')
                .append("android_custom_package=com.valdarix.fling\n");
        // Assets are named only when the directory exists, matching when aapt is given -A.
        if (Files.isDirectory(assets)) tc.append("android_merged_assets=").append(assets.toAbsolutePath()).append('\n');
        Files.writeString(testConfig, tc.toString());
        // The stamp comes last, after every output exists.
        Files.writeString(stamp, fp.toString());
    }

    /**
     * Resolves a required argument to an absolute, normalized path; a missing key ends the process
     * through fail.
     */
    static Path path(String key) {
        if (!args.containsKey(key)) fail("missing argument " + key + "=...");
        return Path.of(args.get(key)).toAbsolutePath().normalize();
    }

    /**
     * Exits with status 1, so code after a call to fail runs only when its check passed.
     */
    static void fail(String msg) {
        System.err.println("BuildHelper: " + msg);
        System.exit(1);
    }

    /**
     * Always eight lowercase hex digits, the form R.txt uses, so written values match the 8-digit
     * pattern the R.txt swap looks for; example: 0x1010000 prints as 0x01010000.
     */
    static String hex(int v) { return String.format("0x%08x", v); }

    /**
     * Only ids of package 0x7f whose type byte is 1 or 4 change: 0x7f010005 becomes 0x7f040005 and
     * back, while 0x0101000e and 0x7f020001 stay as they are. Applying it twice gives the original
     * id.
     */
    static int swapType(int id) {
        int t = (id >>> 16) & 0xff;
        if ((id >>> 24) != 0x7f || (t != ANIM && t != ATTR)) return id;
        return (id & 0xff00ffff) | ((t == ANIM ? ATTR : ANIM) << 16);
    }

    /**
     * Does nothing when both the aapt binary and the framework apk exist; otherwise runs apt-get
     * update and then install, stopping at the first non-zero exit.
     */
    static void installTools() throws Exception {
        if (Files.exists(Path.of(AAPT)) && Files.exists(Path.of(FRAMEWORK))) return;
        System.out.println("installing aapt and android-framework-res from Debian");
        for (List<String> cmd : List.of(List.of("apt-get", "update"), List.of("apt-get", "install", "-y", "aapt", "android-framework-res"))) {
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) fail(String.join(" ", cmd) + " failed");
        }
    }

    /**
     * Standard error is merged into the output, which is read to the end before waiting, so a full
     * pipe cannot stall the child; on failure only the first three command words are printed,
     * along with the whole output.
     */
    static String run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) fail(String.join(" ", cmd.subList(0, Math.min(cmd.size(), 3))) + " ... failed:\n" + out);
        return out;
    }

    /**
     * genRes is always the first -S directory, then the app res, then each library;
     * --auto-add-overlay lets later directories add resources the earlier ones lack. With symbols,
     * -m and -J put R.java in package directories under work/gen, and --output-text-symbols writes
     * R.txt into symbols.
     */
    static void aapt(Path work, Path manifest, Path genRes, Path appRes, List<Path> libRes, Path assets, Path out, Path symbols) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", out.toString(), "-S", genRes.toString()));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path d : libRes) { cmd.add("-S"); cmd.add(d.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (symbols != null) {
            Path gen = work.resolve("gen");
            Files.createDirectories(gen);
            cmd.addAll(List.of("-m", "-J", gen.toString(), "--output-text-symbols", symbols.toString()));
        }
        run(cmd);
    }

    // ---- AARs ----

    static boolean keepFolder(String folder) {
        // Drops a folder with any vN qualifier above 29; example: values-v31 is dropped, while
        // drawable-night-v29 and layout are kept.
        for (String q : folder.split("-")) if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > 29) return false;
        return true;
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        // Each copy reads from the ZipInputStream, which stops at the end of the current entry.
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directories, the jar manifest, module-info classes and signature files are not
            // extracted.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            // An entry whose normalized path falls outside dest is skipped.
            Path out = dest.resolve(n).normalize();
            if (!out.startsWith(dest)) continue;
            Files.createDirectories(out.getParent());
            // REPLACE_EXISTING lets a later jar overwrite a file written by an earlier one.
            Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static Set<String> publicFrameworkAttrs() throws Exception {
        Set<String> attrs = new HashSet<>();
        // Spec flags 0x4xxxxxxx to 0x7xxxxxxx are exactly those with the 0x40000000 public bit
        // set, so only public framework attrs are collected.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+): flags=0x[4-7][0-9a-f]{7}")
                .matcher(run(List.of(AAPT, "dump", "resources", FRAMEWORK)));
        while (m.find()) attrs.add(m.group(1));
        return attrs;
    }

    // What aapt1 (API 29) does not take: macros, <id>, percent dimens, format= on android: attrs in styleables,
    // android: attributes that API 29 does not make public.
    static String rewriteForAapt1(String xml, Map<String, String> macros, Set<String> publicAttrs) {
        // Macro definitions are removed first; the references are then replaced by the values
        // gathered from all AARs.
        xml = xml.replaceAll("(?s)<macro name=\"[^\"]+\">.*?</macro>", "");
        // Up to five rounds, so a macro whose value names another macro resolves through five
        // levels; an unknown name is put back unchanged. quoteReplacement keeps any $ or backslash
        // in a value literal.
        for (int i = 0; i < 5 && xml.contains("@macro/"); i++)
            xml = Pattern.compile("@macro/([\\w.]+)").matcher(xml).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
        // Example: <dimen name="w">50%</dimen> becomes an item of type dimen with format fraction
        // and the same value.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // android: attr declarations are dropped when not public, and otherwise lose their format
        // attribute.
        xml = Pattern.compile("(?s)<attr\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)").matcher(xml).replaceAll(r ->
                !publicAttrs.contains(r.group(1)) ? "" : Matcher.quoteReplacement(r.group().replaceFirst("\\s+format=\"[^\"]*\"", "")));
        // Style items naming a non-public android: attribute are removed whole.
        xml = Pattern.compile("(?s)<item\\s[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)").matcher(xml).replaceAll(r ->
                publicAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        // Removes non-public android: attributes from elements; xmlns:android survives because the
        // pattern needs whitespace right before android:.
        xml = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(xml).replaceAll(r ->
                publicAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        return xml;
    }

    // Library R fields from the linked R.txt; styleables regain the android: attrs dropped for API 29
    // (ids from the AARs' own R.txt), their arrays sorted and indexes recomputed.
    static Map<String, String> fixStyleables(List<String> rtxt, Collection<List<String>> libRtxts) {
        // fields takes every non-styleable line as a declaration; arrays and children hold each
        // styleable's ids and its child-to-attr-id map.
        Map<String, String> fields = new TreeMap<>();
        Map<String, List<Integer>> arrays = new HashMap<>();
        Map<String, Map<String, Integer>> children = new TreeMap<>();   // styleable -> child field -> attr id
        String owner = null;
        // Relies on R.txt listing each int[] before its child lines; a child not prefixed by the
        // current owner's name throws.
        for (String line : rtxt) {
            String[] t = line.split(" ", 4);
            if (t[0].equals("int[]")) {
                owner = t[2];
                arrays.put(owner, parseArray(t[3]));
                children.put(owner, new TreeMap<>());
            } else if (t[1].equals("styleable")) {
                if (owner == null || !t[2].startsWith(owner + "_")) throw new IllegalStateException("R.txt: " + line);
                // The child's index is turned back into the attr id at that position of the linked
                // array.
                children.get(owner).put(t[2], arrays.get(owner).get(Integer.parseInt(t[3].trim())));
            } else fields.put(t[1] + "/" + t[2], "public static final int " + t[2] + " = " + t[3] + ";");
        }
        // A second pass over each AAR's own R.txt adds children missing from the linked table,
        // only for styleables the table has.
        for (List<String> lib : libRtxts) {
            List<Integer> libArray = null;
            owner = null;
            for (String line : lib) {
                String[] t = line.split(" ", 4);
                if (t[0].equals("int[]")) { owner = t[2]; libArray = parseArray(t[3]); continue; }
                if (!t[1].equals("styleable") || owner == null || !children.containsKey(owner) || children.get(owner).containsKey(t[2])) continue;
                int id = libArray.get(Integer.parseInt(t[3].trim()));
                // Only framework attrs, with package 0x01, are re-added; a child pointing at the
                // AAR's own attrs is ignored.
                if ((id >>> 24) == 0x01) children.get(owner).put(t[2], id);
            }
        }
        for (Map.Entry<String, Map<String, Integer>> s : children.entrySet()) {
            // The array becomes the distinct ids in ascending order, and each child's index is its
            // id's position. Example: linked {0x7f040001, 0x7f040002} plus android 0x0101000e
            // gives {0x0101000e, 0x7f040001, 0x7f040002}, moving the old children to 1 and 2.
            // Children with the same id share an index.
            List<Integer> ids = new ArrayList<>(new TreeSet<>(s.getValue().values()));
            fields.put("styleable/" + s.getKey(), "public static final int[] " + s.getKey() + " = { "
                    + ids.stream().map(BuildHelper::hex).collect(Collectors.joining(", ")) + " };");
            for (Map.Entry<String, Integer> c : s.getValue().entrySet())
                fields.put("styleable/" + c.getKey(), "public static final int " + c.getKey() + " = " + ids.indexOf(c.getValue()) + ";");
        }
        return fields;
    }

    static List<Integer> parseArray(String s) {
        List<Integer> out = new ArrayList<>();
        // Braces and whitespace are removed before splitting on commas; Integer.decode reads 0x
        // values, and "{ }" gives an empty list.
        for (String v : s.replaceAll("[{}\\s]", "").split(",")) if (!v.isEmpty()) out.add(Integer.decode(v));
        return out;
    }

    // ---- anim <-> attr type swap in the linked apk ----

    static void swapApk(Path in, Path out) throws IOException {
        // Entries are copied in their original order, with the same names and compression methods.
        try (ZipFile z = new ZipFile(in.toFile()); ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : Collections.list(z.entries())) {
                byte[] data = z.getInputStream(e).readAllBytes();
                // resources.arsc is patched in place; any other entry is patched when it starts
                // with the binary XML header, type 0x0003 with header size 8.
                if (e.getName().equals("resources.arsc")) swapArsc(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                else if (data.length > 8 && (data[0] & 0xff) == 0x03 && data[1] == 0 && data[2] == 0x08 && data[3] == 0)
                    swapXml(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
                ZipEntry ne = new ZipEntry(e.getName());
                ne.setMethod(e.getMethod());
                // A STORED entry needs its size, compressed size and CRC before putNextEntry,
                // computed here from the patched bytes; deflated entries are compressed again.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    ne.setSize(data.length);
                    ne.setCompressedSize(data.length);
                    ne.setCrc(crc.getValue());
                }
                zo.putNextEntry(ne);
                zo.write(data);
                zo.closeEntry();
            }
        }
    }

    /**
     * Rewrites the 4-byte id at pos through swapType.
     */
    static void swapRef(ByteBuffer b, int pos) { b.putInt(pos, swapType(b.getInt(pos))); }

    // Res_value at pos: size(2) res0(1) dataType(1) data(4); references and attributes get the swap.
    static void swapValue(ByteBuffer b, int pos) {
        // Types 0x01 and 0x02 are reference and attribute, and 0x07 and 0x08 their dynamic forms;
        // other types hold plain data and are left alone.
        int type = b.get(pos + 3) & 0xff;
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) swapRef(b, pos + 4);
    }

    /**
     * Steps through the top-level chunks after the table header by each chunk's size at offset 4;
     * only package chunks, type 0x0200, are patched.
     */
    static void swapArsc(ByteBuffer b) {
        int headerSize = b.getShort(2) & 0xffff, end = b.getInt(4);
        for (int pos = headerSize; pos < end; ) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) swapPackage(b, pos);
            pos += size;
        }
    }

    static void swapPackage(ByteBuffer b, int start) {
        int headerSize = b.getShort(start + 2) & 0xffff, size = b.getInt(start + 4);
        // Only the app's package 0x7f is patched.
        if (b.getInt(start + 8) != 0x7f) return;
        // type-name string pool: swap the offsets of strings 0 (type 1) and 3 (type 4)
        int pool = start + b.getInt(start + 8 + 4 + 256);
        // The string offset table starts right after the pool header, whose size is at pool+2.
        int offsets = pool + (b.getShort(pool + 2) & 0xffff);
        int o0 = b.getInt(offsets + 4 * (ANIM - 1)), o3 = b.getInt(offsets + 4 * (ATTR - 1));
        b.putInt(offsets + 4 * (ANIM - 1), o3);
        b.putInt(offsets + 4 * (ATTR - 1), o0);
        for (int pos = start + headerSize; pos < start + size; ) {
            int type = b.getShort(pos) & 0xffff, chunkHeader = b.getShort(pos + 2) & 0xffff, chunkSize = b.getInt(pos + 4);
            // Type spec chunks (0x0202) and type chunks (0x0201) both hold their type id at byte
            // 8.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                if (id == ANIM || id == ATTR) b.put(pos + 8, (byte) (id == ANIM ? ATTR : ANIM));
            }
            if (type == 0x0201) {
                // Entry count is at byte 12 and the entries start offset at byte 16; the offset
                // table follows the chunk header.
                int count = b.getInt(pos + 12), entries = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(pos + chunkHeader + 4 * i);
                    // -1 marks an entry with no value in this configuration.
                    if (off == -1) continue;
                    int e = entries + off, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    if ((flags & 0x0001) != 0) {   // map entry: parent, count, then (name, Res_value) pairs
                        // Each pair is 12 bytes: the attr name id, always swapped, then its
                        // Res_value, which is swapped only for reference types.
                        swapRef(b, e + 8);
                        int n = b.getInt(e + 12);
                        for (int k = 0, m = e + esize; k < n; k++, m += 12) {
                            swapRef(b, m);
                            swapValue(b, m + 4);
                        }
                    } else swapValue(b, e + esize);
                }
            }
            pos += chunkSize;
        }
    }

    static void swapXml(ByteBuffer b) {
        // Chunks start after the 8-byte XML header and end at the total size stored in bytes 4 to
        // 7.
        int end = b.getInt(4);
        for (int pos = 8; pos < end; ) {
            int type = b.getShort(pos) & 0xffff, headerSize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0180) {
                // The resource map holds one 4-byte attribute id per entry, and each one is
                // swapped.
                for (int p = pos + headerSize; p < pos + size; p += 4) swapRef(b, p);
            } else if (type == 0x0102) {
                int ext = pos + headerSize;
                // In the element extension, attribute start, attribute size and count are at bytes
                // 8, 10 and 12; each attribute's typed value begins 12 bytes in, after namespace,
                // name and raw value.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
            }
            pos += size;
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their directories; a missing path returns
            // at once.
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
