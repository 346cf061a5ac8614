/*
 * AarPrep: the Android part of a Maven-only build. exec-maven-plugin runs it as
 * `java tools/AarPrep.java key=value ...` (JDK 11+ single-file launch, nothing to compile first).
 *
 *  1. Classes: unpacks classes.jar and libs/*.jar of every AAR into target/classes (main-scope
 *     AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor). Maven puts no
 *     AAR on a class path, but the output directories are on every class path (kotlinc, javac,
 *     surefire/Robolectric).
 *  2. Resources: copies res/ of every AAR to target/android/aar-res/NNN-name/res and rewrites what
 *     Debian's aapt (v1, Android 10) cannot read: aapt2-only syntax, and framework names newer
 *     than the API 29 framework-res.apk it links against.
 *       <id name=".."/>                        -> <item type="id" name=".."/>
 *       <dimen name="..">30%</dimen>           -> <item type="dimen" name="..">30%</item>
 *       <macro name="m">v</macro>              -> removed; every @macro/m replaced by v
 *       <aapt:attr name="a"><x/></aapt:attr>   -> x written to its own file, a="@type/file__N"
 *       "@id/x" in layouts etc.                -> "@+id/x" (aapt2 allows forward references)
 *       <attr name="android:known" format=".."> -> format dropped (no redefining framework attrs)
 *       <attr name="android:NEW"/> (styleable) -> <attr name="android_NEW" format=".."/>: the R field
 *                                                 the library was compiled against
 *                                                 (Styleable_android_NEW) still exists
 *       duplicate <attr> in one declare-styleable, <item name="android:NEW"> in styles,
 *       android:NEW="..." attributes           -> dropped
 *       @android:color/NEW, ?android:attr/NEW  -> neutral literal (#ff808080, 0dp, @null, ...)
 *  3. Runs aapt once over app res + all AAR res (--auto-add-overlay; app first), producing the
 *     resource APK that Robolectric loads (binary resources mode) and R.txt (final ids).
 *  4. Writes R classes from R.txt: the app's with every symbol (and a copy for each module package),
 *     each library package's with the symbols of that AAR's own R.txt (as AGP does; aapt's
 *     --extra-packages would give every package a full copy: 48 x 2.5 MB here), and compiles
 *     them with the JDK's javac straight into target/classes. A resSkip AAR's R names the final ids
 *     of the same names; its layouts that name its own views go to aapt renamed (package prefix).
 *
 * Keys: aarsMain aarsTest (files holding path-separator-separated AAR paths, written by
 *       dependency:build-classpath), classes testClasses work gen apk manifest res assets
 *       framework aapt minSdk targetSdk modulePackages (a,b,...) patch (true|false) resSkip classConflict
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AarPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  static final String ANY_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction";

  static Map<String, String> opt = new HashMap<>();
  static Set<String> fw;                 // "type/name" known to the framework apk aapt links against
  static Map<String, Integer> stats = new TreeMap<>();
  static Map<String, Map<String, Integer>> perAar = new TreeMap<>();
  static String currentAar = "";
  static Pattern resSkip;                // AAR paths whose res/ is not given to aapt (classes still extracted)
  static List<String> skippedRes = new ArrayList<>();
  static boolean firstWins;              // classConflict=first: a class file already extracted is kept
  static Map<String, Integer> conflicts = new TreeMap<>();   // "aarA <- aarB" -> differing class files

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(opt.get("work"));
    Files.createDirectories(work);

    List<Path> mainAars = readList(opt.get("aarsMain"));
    if (opt.containsKey("resSkip") && !opt.get("resSkip").isBlank()) resSkip = Pattern.compile(opt.get("resSkip"));
    firstWins = "first".equals(opt.getOrDefault("classConflict", "last"));
    List<Path> testAars = opt.containsKey("aarsTest") ? readList(opt.get("aarsTest")) : List.of();

    // ---- 1. classes ----
    int n1 = extractClasses(mainAars, Paths.get(opt.get("classes")));
    int n2 = extractClasses(testAars, Paths.get(opt.get("testClasses")));

    // ---- 2. resources ----
    fw = frameworkSymbols(work);
    Path aarRes = work.resolve("aar-res");
    deleteTree(aarRes);
    Path assets = work.resolve("assets");
    deleteTree(assets);
    Files.createDirectories(assets);
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) copyTree(Paths.get(opt.get("assets")), assets);

    List<Path> resDirs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    Map<String, Set<String>> libSymbols = new LinkedHashMap<>();   // package -> "type name" from its R.txt
    Map<String, Set<String>> skippedSymbols = new LinkedHashMap<>();   // resSkip AARs: package -> "int|int[] type name"
    int idx = 0;
    for (Path aar : mainAars) {
      idx++;
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = aarRes.resolve(String.format("%03d-%s", idx, name));
      boolean hasRes = false, hasSymbols = false;
      String pkg = null;
      List<String> rtxt = List.of();
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
          ZipEntry e = en.nextElement();
          if (e.isDirectory()) continue;
          String n = e.getName();
          if (n.startsWith("res/")) {
            Path out = dir.resolve(n);
            Files.createDirectories(out.getParent());
            try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
            hasRes = true;
          } else if (n.startsWith("assets/")) {
            Path out = assets.resolve(n.substring(7));
            Files.createDirectories(out.getParent());
            if (!Files.exists(out)) try (InputStream in = z.getInputStream(e)) { Files.copy(in, out); }
          } else if (n.equals("AndroidManifest.xml")) {
            String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
            Matcher mm = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(m);
            if (mm.find()) pkg = mm.group(1);
          } else if (n.equals("R.txt")) {
            rtxt = Arrays.asList(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).split("\n"));
            hasSymbols = e.getSize() != 0;
          }
        }
      }
      currentAar = name;
      if (resSkip != null && resSkip.matcher(aar.toString().replace('\\', '/')).find()) {
        // classes only: resources of AARs replaced by other ones (e.g. support library 28 next to
        // its androidx successors, as Jetifier would do) would clash in aapt
        if (hasRes) {
          Path own = aarRes.resolve(String.format("%03d-%s-layouts", idx, name));
          if (pkg != null && keepOwnLayouts(dir.resolve("res"), pkg, own.resolve("res"))) { patchResDir(own.resolve("res")); resDirs.add(own.resolve("res")); }
          deleteTree(dir);
          skippedRes.add(name);
        }
        // their classes still read their own R: it names the successors' resources of the same name
        // (their own layouts where they kept them)
        if (pkg != null && hasSymbols) {
          Set<String> syms = skippedSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
          for (String l : rtxt) { String[] f = l.trim().split("\\s+", 4); if (f.length == 4) syms.add(f[0] + " " + f[1] + " " + f[2]); }
        }
        continue;
      }
      if (hasRes) { patchResDir(dir.resolve("res")); resDirs.add(dir.resolve("res")); }
      if (pkg != null && (hasRes || hasSymbols)) {
        packages.add(pkg);
        Set<String> syms = libSymbols.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
        for (String l : rtxt) { String[] f = l.trim().split("\\s+"); if (f.length >= 3) syms.add(f[1] + " " + f[2]); }
      }
    }
    String appPkg = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL)
        .matcher(Files.readString(Paths.get(opt.get("manifest")))).results().findFirst().orElseThrow().group(1);
    packages.remove(appPkg);

    // ---- 3. aapt: resource APK + R.txt (final ids of everything) ----
    Path gen = Paths.get(opt.get("gen"));
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = Paths.get(opt.get("apk"));
    Files.createDirectories(apk.getParent());
    Path aaptJava = work.resolve("aapt-java");
    deleteTree(aaptJava);
    Files.createDirectories(aaptJava);
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors",
        "--min-sdk-version", opt.getOrDefault("minSdk", "21"),
        "--target-sdk-version", opt.getOrDefault("targetSdk", "29"),
        "-M", opt.get("manifest"),
        "-I", opt.get("framework"),
        "-J", aaptJava.toString(),
        "--output-text-symbols", work.toString(),
        "-F", apk.toString(),
        "-A", assets.toString()));
    if (opt.containsKey("res") && Files.isDirectory(Paths.get(opt.get("res")))) { cmd.add("-S"); cmd.add(opt.get("res")); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(out);
      throw new IllegalStateException("aapt failed (" + rc + "); command in " + work.resolve("aapt-command.txt"));
    }

    // ---- 4. R classes: the app's with every symbol, each library's with the symbols of its own
    //         R.txt (as AGP does), all with the final ids; compiled straight into target/classes ----
    Map<String, String> finalIds = new LinkedHashMap<>();   // "type name" -> "int[]|int value"
    for (String l : Files.readAllLines(work.resolve("R.txt"))) {
      String[] f = l.split("\\s+", 4);
      if (f.length == 4) finalIds.put(f[1] + " " + f[2], f[0] + " " + f[3]);
    }
    List<Path> rSources = new ArrayList<>();
    // modulePackages: packages of the app's own modules (voip, crash_detect) whose code reads R and
    // BuildConfig of its own package: each gets a full copy of the app's R (as aapt's
    // --extra-packages would), and every app package a BuildConfig
    List<String> appPackages = new ArrayList<>(List.of(appPkg));
    for (String m : opt.getOrDefault("modulePackages", "").split(",")) if (!m.isBlank()) appPackages.add(m.trim());
    for (String pk : appPackages) {
      rSources.add(writeR(gen, pk, finalIds.keySet(), finalIds));
      rSources.add(writeBuildConfig(gen, pk, appPkg));
    }
    int missing = 0;
    for (var e : libSymbols.entrySet()) {
      if (appPackages.contains(e.getKey())) continue;
      Set<String> want = new LinkedHashSet<>();
      for (String k : e.getValue()) if (finalIds.containsKey(k)) want.add(k); else missing++;
      rSources.add(writeR(gen, e.getKey(), want, finalIds));
    }
    // resSkip AARs (e.g. support library 28 classes that uCrop 2.2.0 runs on): their R names the
    // final ids of the resources of the same name (the androidx successors'), as Jetifier would;
    // a symbol no resource here has stays 0 (an empty array)
    for (var e : skippedSymbols.entrySet()) {
      if (libSymbols.containsKey(e.getKey()) || appPackages.contains(e.getKey())) continue;
      Map<String, String> ids = new LinkedHashMap<>();
      for (String s : e.getValue()) {
        String[] f = s.split(" ", 2);
        String own = f[1].replaceFirst("^layout ", "layout " + ownLayoutPrefix(e.getKey()));
        ids.put(f[1], finalIds.getOrDefault(own, finalIds.getOrDefault(f[1], f[0].equals("int[]") ? "int[] { }" : "int 0")));
      }
      rSources.add(writeR(gen, e.getKey(), ids.keySet(), ids));
    }
    currentAar = "(R classes)";
    if (missing > 0) count("library-symbols-without-resource");
    List<String> report = new ArrayList<>();
    perAar.forEach((k, v) -> report.add(k + " " + v));
    Files.write(work.resolve("patch-report.txt"), report);
    List<String> cr = new ArrayList<>();
    conflicts.forEach((k, v) -> cr.add(v + " differing class files: " + k));
    cr.add("res not given to aapt (resSkip): " + skippedRes);
    Files.write(work.resolve("class-conflicts.txt"), cr);
    javax.tools.JavaCompiler jc = javax.tools.ToolProvider.getSystemJavaCompiler();
    List<String> jargs = new ArrayList<>(List.of("-nowarn", "-g:none", "--release", "8", "-d", opt.get("classes")));
    for (Path r : rSources) jargs.add(r.toString());
    if (jc.run(null, null, null, jargs.toArray(new String[0])) != 0) throw new IllegalStateException("javac failed on R classes");
    System.out.printf("[AarPrep] %d main + %d test AARs -> %d + %d class files; %d res dirs, %d R classes (%d library symbols without a resource); patches %s; %d ms%n",
        mainAars.size(), testAars.size(), n1, n2, resDirs.size(), rSources.size(), missing, stats, System.currentTimeMillis() - t0);
  }

  // ------------------------------------------------------------------------------------------
  static List<Path> readList(String file) throws IOException {
    List<Path> l = new ArrayList<>();
    Path f = Paths.get(file);
    if (!Files.exists(f)) return l;
    for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (!s.isBlank()) l.add(Paths.get(s.trim()));
    return l;
  }

  static int extractClasses(List<Path> aars, Path dest) throws IOException {
    int count = 0;
    Map<String, String> owner = new HashMap<>();
    for (Path aar : aars) {
      try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String n = e.getName();
          if (e.isDirectory() || !(n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) continue;
          ZipInputStream inner = new ZipInputStream(z);   // reads the nested jar in place
          for (ZipEntry c; (c = inner.getNextEntry()) != null; ) {
            String cn = c.getName();
            if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.endsWith("module-info.class")) continue;
            byte[] b = inner.readAllBytes();
            Path out = dest.resolve(cn);
            String me = aar.getFileName().toString();
            String prev = owner.get(cn);
            if (prev != null && !prev.equals(me) && cn.endsWith(".kotlin_module")) {
              // two AARs with the same module name (e.g. androidx.core and another "core"): keep
              // both files, kotlinc reads every META-INF/*.kotlin_module
              cn = cn.replaceAll("\\.kotlin_module$", "__" + me.replaceAll("[^A-Za-z0-9_.-]", "_") + ".kotlin_module");
              out = dest.resolve(cn);
              System.out.println("[AarPrep] " + owner.get(c.getName()) + " and " + me + " both have " + c.getName() + "; the latter's kept as " + cn);
              prev = null;
            }
            if (prev == null) owner.put(cn, me);
            boolean same = Files.exists(out) && Files.size(out) == b.length && Arrays.equals(Files.readAllBytes(out), b);
            if (prev != null && !prev.equals(me) && !same) {
              conflicts.merge(prev + (firstWins ? " (kept) <- " : " <- (kept) ") + me, 1, Integer::sum);
              if (firstWins) { count++; continue; }
              owner.put(cn, me);
            }
            if (same) { count++; continue; }
            Files.createDirectories(out.getParent());
            Files.write(out, b);
            count++;
          }
        }
      }
    }
    return count;
  }

  static Path writeBuildConfig(Path gen, String pkg, String appId) throws IOException {
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, "package " + pkg + ";\n\npublic final class BuildConfig {\n"
        + "  public static final boolean DEBUG = true;\n"
        + "  public static final String APPLICATION_ID = \"" + appId + "\";\n"
        + "  public static final String BUILD_TYPE = \"debug\";\n"
        + "  public static final String FLAVOR = \"dev\";\n"
        + "  public static final int VERSION_CODE = 1;\n"
        + "  public static final String VERSION_NAME = \"1.0.0\";\n}\n");
    return f;
  }

  static String ownLayoutPrefix(String pkg) { return pkg.replace('.', '_') + "__"; }

  // A resSkip AAR whose layouts name its own view classes (support library 28's android.support.*)
  // keeps them, renamed with its package as prefix: the successors' layouts of the same name name
  // other classes. Returns whether it kept any.
  static boolean keepOwnLayouts(Path res, String pkg, Path out) throws IOException {
    List<Path> layouts = new ArrayList<>();
    if (Files.isDirectory(res)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(res, "layout*")) {
      for (Path d : ds) try (DirectoryStream<Path> fs = Files.newDirectoryStream(d, "*.xml")) { for (Path f : fs) layouts.add(f); }
    }
    boolean namesOwn = false;
    for (Path f : layouts) namesOwn |= Files.readString(f).contains("android.support.");
    if (!namesOwn) return false;
    Set<String> names = new HashSet<>();
    for (Path f : layouts) names.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
    Matcher m;
    for (Path f : layouts) {
      StringBuilder sb = new StringBuilder();
      m = Pattern.compile("@layout/([A-Za-z0-9_]+)").matcher(Files.readString(f));
      while (m.find()) m.appendReplacement(sb, names.contains(m.group(1)) ? "@layout/" + ownLayoutPrefix(pkg) + m.group(1) : m.group());
      m.appendTail(sb);
      Path o = out.resolve(f.getParent().getFileName().toString()).resolve(ownLayoutPrefix(pkg) + f.getFileName());
      Files.createDirectories(o.getParent());
      Files.writeString(o, sb);
    }
    return true;
  }

  static Path writeR(Path gen, String pkg, Collection<String> keys, Map<String, String> ids) throws IOException {
    Map<String, List<String>> byType = new TreeMap<>();
    for (String k : keys) {
      String[] tn = k.split(" ");
      String[] tv = ids.get(k).split(" ", 2);
      String decl = tv[0].equals("int[]")
          ? "public static final int[] " + tn[1] + " = " + tv[1] + ";"
          : "public static final int " + tn[1] + " = " + tv[1] + ";";
      byType.computeIfAbsent(tn[0], x -> new ArrayList<>()).add(decl);
    }
    StringBuilder sb = new StringBuilder("/* Generated by tools/AarPrep.java from aapt's R.txt. */\npackage " + pkg + ";\n\npublic final class R {\n  private R() {}\n");
    for (var e : byType.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
      for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(f.getParent());
    Files.writeString(f, sb);
    return f;
  }

  // Names the framework apk defines, as "type/name", from `aapt dump resources` (cached).
  static Set<String> frameworkSymbols(Path work) throws Exception {
    Path apk = Paths.get(opt.get("framework"));
    Path cache = work.resolve("framework-symbols-" + Files.getLastModifiedTime(apk).toMillis() + ".txt");
    if (!Files.exists(cache)) {
      Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", apk.toString()).redirectErrorStream(true).start();
      Set<String> s = new TreeSet<>();
      try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
        Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+):");
        for (String line; (line = r.readLine()) != null; ) { Matcher m = sp.matcher(line); if (m.find()) s.add(m.group(1)); }
      }
      if (p.waitFor() != 0 || s.size() < 1000) throw new IllegalStateException("cannot read " + apk);
      Files.write(cache, s);
    }
    return new HashSet<>(Files.readAllLines(cache));
  }

  static void count(String k) {
    stats.merge(k, 1, Integer::sum);
    perAar.computeIfAbsent(currentAar, x -> new TreeMap<>()).merge(k, 1, Integer::sum);
  }

  // ------------------------------------------------------------------------------------------
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  static final Pattern FW_REF = Pattern.compile("@android:([a-z]+)/([A-Za-z0-9_.]+)");
  static final Pattern FW_ATTR_REF = Pattern.compile("\\?android:(?:attr/)?([A-Za-z0-9_]+)");
  static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\"\\s*)/>");
  static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen(\\s+name=\"[^\"]+\")\\s*>([^<]*%)</dimen>");
  static final Pattern XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");

  static void patchResDir(Path res) throws Exception {
    if ("false".equals(opt.get("patch"))) return;
    List<Path> xmls = new ArrayList<>();
    try (var s = Files.walk(res)) { s.filter(f -> f.toString().endsWith(".xml")).forEach(xmls::add); }
    // macros (aapt2 only): collect, then inline
    Map<String, String> macros = new HashMap<>();
    for (Path f : xmls) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      String t = Files.readString(f);
      Matcher m = MACRO.matcher(t);
      boolean any = false;
      while (m.find()) { macros.put(m.group(1), m.group(2).trim()); any = true; }
      if (any) { Files.writeString(f, MACRO.matcher(t).replaceAll("")); count("macro"); }
    }
    for (Path f : xmls) {
      String t = Files.readString(f), o = t;
      for (int round = 0; round < 5 && t.contains("@macro/"); round++)
        for (var e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                                               .replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"");
      // aapt2 takes a fraction in <dimen>; aapt v1 only in <item type="dimen">
      t = replaceAll(DIMEN_FRACTION, t, m -> { count("dimen-fraction"); return "<item type=\"dimen\"" + m.group(1) + ">" + m.group(2) + "</item>"; });
      // aapt2 shorthand for ids
      t = replaceAll(ID_TAG, t, m -> { count("id-tag"); return "<item type=\"id\"" + m.group(1) + "/>"; });
      // framework resources newer than the framework apk -> neutral literals
      t = replaceAll(FW_REF, t, m -> fw.contains(m.group(1) + "/" + m.group(2)) ? m.group(0) : placeholder(m.group(1)));
      t = replaceAll(FW_ATTR_REF, t, m -> fw.contains("attr/" + m.group(1)) ? m.group(0) : placeholder("attr"));
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      if (!values) t = replaceAll(XML_ATTR, t, m -> fw.contains("attr/" + m.group(1)) ? m.group(0) : "");
      // aapt2 resolves @id/x against ids declared later in the file; aapt v1 needs @+id/x there
      if (!values && t.contains("\"@id/")) { t = t.replace("\"@id/", "\"@+id/"); count("forward-id"); }
      if (!t.equals(o)) Files.writeString(f, t);
      if (values && t.contains("android:")) patchValues(f);
      if (!values && t.contains("aapt:attr")) extractInline(f);
    }
  }

  interface Repl { String apply(Matcher m); }
  static String replaceAll(Pattern p, String s, Repl r) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    boolean changed = false;
    while (m.find()) {
      String rep = r.apply(m);
      if (!rep.equals(m.group(0))) changed = true;
      m.appendReplacement(sb, Matcher.quoteReplacement(rep));
    }
    if (!changed) return s;
    m.appendTail(sb);
    return sb.toString();
  }

  static String placeholder(String type) {
    count("newer-framework-ref");
    switch (type) {
      case "color": return "#ff808080";
      case "dimen": return "0dp";
      case "integer": return "0";
      case "bool": return "false";
      case "string": return "";
      default: return "@null";
    }
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document d, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    t.transform(new DOMSource(d), new StreamResult(f.toFile()));
  }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
    return l;
  }

  // values/*.xml: framework attrs in styleables and styles
  static void patchValues(Path f) throws Exception {
    Document d = parse(f);
    boolean changed = false;
    Set<String> definedHere = new HashSet<>();
    for (Element top : children(d.getDocumentElement())) {
      if (top.getTagName().equals("declare-styleable")) {
        Set<String> seen = new HashSet<>();
        for (Element a : children(top)) {
          if (!a.getTagName().equals("attr")) continue;
          String name = a.getAttribute("name");
          if (!seen.add(name)) { top.removeChild(a); changed = true; count("duplicate-styleable-attr"); continue; }
          if (!name.startsWith("android:")) continue;
          String local = name.substring(8);
          if (fw.contains("attr/" + local)) {
            if (a.hasAttribute("format") || a.hasChildNodes()) {
              a.removeAttribute("format");
              while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
              changed = true; count("format-on-framework-attr");
            }
          } else {
            a.setAttribute("name", "android_" + local);
            if (definedHere.add(local)) a.setAttribute("format", ANY_FORMAT);
            else a.removeAttribute("format");
            changed = true; count("newer-framework-attr");
          }
        }
      } else if (top.getTagName().equals("attr") && top.getAttribute("name").startsWith("android:")) {
        if (top.hasAttribute("format")) { top.removeAttribute("format"); changed = true; count("format-on-framework-attr"); }
      } else if (top.getTagName().equals("style")) {
        for (Element it : children(top)) {
          String name = it.getAttribute("name");
          if (name.startsWith("android:") && !fw.contains("attr/" + name.substring(8))) {
            top.removeChild(it); changed = true; count("newer-framework-style-item");
          }
        }
      }
    }
    if (changed) write(d, f);
  }

  // aapt2 inline resources: <aapt:attr name="android:drawable"><vector/></aapt:attr>
  static void extractInline(Path f) throws Exception {
    Document d = parse(f);
    String dir = f.getParent().getFileName().toString();
    String qual = dir.contains("-") ? dir.substring(dir.indexOf('-')) : "";
    String base = f.getFileName().toString().replaceAll("\\.xml$", "");
    NodeList nl = d.getElementsByTagNameNS(AAPT_NS, "attr");
    List<Element> list = new ArrayList<>();
    for (int i = 0; i < nl.getLength(); i++) list.add((Element) nl.item(i));
    int k = 0;
    for (Element a : list) {
      Element parent = (Element) a.getParentNode();
      String attr = a.getAttribute("name");
      Element content = children(a).get(0);
      String local = attr.contains(":") ? attr.substring(attr.indexOf(':') + 1) : attr;
      String type = local.equals("animation") ? "animator" : local.equals("interpolator") ? "interpolator"
          : (local.equals("drawable") || local.equals("src") || local.equals("background")) ? "drawable" : dir.replaceAll("-.*", "");
      String rname = base + "__" + (k++);
      Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = (Element) nd.importNode(content, true);
      nd.appendChild(root);
      root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
      if (root.getElementsByTagNameNS(AAPT_NS, "attr").getLength() > 0)
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", AAPT_NS);
      Path out = f.getParent().getParent().resolve(type + qual).resolve(rname + ".xml");
      Files.createDirectories(out.getParent());
      write(nd, out);
      if (nd.getElementsByTagNameNS(AAPT_NS, "attr").getLength() > 0) extractInline(out);
      if (attr.startsWith("android:")) parent.setAttributeNS(ANDROID_NS, attr, "@" + type + "/" + rname);
      else parent.setAttribute(attr, "@" + type + "/" + rname);
      parent.removeChild(a);
      count("inline-resource");
    }
    write(d, f);
  }

  // ------------------------------------------------------------------------------------------
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (var s = Files.walk(from)) {
      for (Path x : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(x).toString());
        if (Files.isDirectory(x)) Files.createDirectories(t); else Files.copy(x, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
