/*
 * SourceSet: the sources the build compiles. Run by exec-maven-plugin as
 * `java tools/SourceSet.java SRC EXCLUDED OUT`: copies SRC (src/main/java) to OUT (target/src-main)
 * without the files and folders listed in EXCLUDED (excluded-sources.txt: one path relative to SRC a
 * line; blank lines and lines starting with # are skipped). Files left unchanged keep their time
 * stamp, so the compilers see only real changes.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public class SourceSet {
  public static void main(String[] args) throws IOException {
    Path src = Paths.get(args[0]), out = Paths.get(args[2]);
    Set<String> excluded = new HashSet<>();
    Path list = Paths.get(args[1]);
    if (Files.exists(list))
      for (String l : Files.readAllLines(list)) {
        String t = l.trim();
        if (!t.isEmpty() && !t.startsWith("#")) excluded.add(t.replaceAll("/+$", ""));
      }
    Set<String> unused = new TreeSet<>(excluded);
    Set<Path> kept = new HashSet<>();
    int n = 0;
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        String rel = src.relativize(f).toString().replace('\\', '/');
        String hit = null;
        for (String p = rel; p != null; p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : null)
          if (excluded.contains(p)) { hit = p; break; }
        if (hit != null) { unused.remove(hit); continue; }
        Path to = out.resolve(rel);
        kept.add(to);
        n++;
        if (Files.exists(to) && Files.size(to) == Files.size(f) && Arrays.equals(Files.readAllBytes(to), Files.readAllBytes(f))) continue;
        Files.createDirectories(to.getParent());
        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    if (Files.exists(out))
      try (Stream<Path> files = Files.walk(out)) {
        for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) if (!kept.contains(f)) Files.delete(f);
      }
    if (!unused.isEmpty()) throw new IllegalStateException("excluded-sources.txt names paths that do not exist: " + unused);
    System.out.printf("[SourceSet] %d files compiled, %d paths excluded%n", n, excluded.size());
  }
}
