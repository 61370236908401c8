// Build step, run by exec-maven-plugin in generate-sources (see pom.xml):
// 1. gathers the sources that are compiled (src/main/java and stubs/java, less the files named in
//    build-tools/not-compiled.txt) into target/generated-sources/app;
// 2. unpacks each AAR's classes.jar and libs/*.jar onto the class path (test-only AARs onto the test
//    class path) and its resources, normalised for aapt 1, into target/aar-res;
// 3. links the app's resources with the libraries' through aapt, which writes R for the app and for
//    each library package, and target/resources.ap_ for Robolectric; the assets are src/main/assets
//    and target/generated-assets (the PDF.js files pom.xml unpacks there).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prepare {
    public static void main(String[] args) throws Exception {
        // args[0] is the target folder, and its parent is the project base that every source,
        // stub, manifest and resource path is resolved against. args[1] is the framework resource
        // package, which aapt gets with -I.
        Path target = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path base = target.getParent();
        gatherSources(base, target.resolve("generated-sources/app"));
        List<String> runtime = readPaths(target.resolve("aars-runtime.txt"));
        List<String> test = new ArrayList<>(readPaths(target.resolve("aars-test.txt")));
        // An AAR on both lists is handled only once, as a runtime AAR, so its classes go to
        // target/classes and its resources are linked. removeAll drops every copy of it from the
        // test list, which is copied first so that it can be changed.
        test.removeAll(runtime);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        // Runtime AARs get a resource root. Their resources are extracted and recorded for
        // linking.
        for (String aar : runtime) {
            unpack(Paths.get(aar), target.resolve("classes"), target.resolve("aar-res"), packages, resDirs);
        }
        // Test AARs get a null resource root. Only their jars are unpacked, into test-classes, and
        // nothing of theirs reaches aapt.
        for (String aar : test) {
            unpack(Paths.get(aar), target.resolve("test-classes"), null, packages, resDirs);
        }
        // Linking comes last because it needs the packages and resource folders that every unpack
        // call has added.
        link(base, target, frameworkRes, packages, resDirs);
    }

    /**
     * A missing file, or one that holds only whitespace, gives an empty list. Otherwise the text
     * is split on the platform path separator (':' or ';').
     */
    static List<String> readPaths(Path file) throws IOException {
        if (!Files.exists(file)) return List.of();
        String text = Files.readString(file).trim();
        if (text.isEmpty()) return List.of();
        return Arrays.asList(text.split(File.pathSeparator));
    }

    static void gatherSources(Path base, Path out) throws IOException {
        Set<String> listed = new HashSet<>();
        // not-compiled.txt must exist, or readAllLines throws. Each entry is a path relative to
        // base with '/' separators, for example "src/main/java/a/B.java". Blank lines and lines
        // starting with '#' are ignored.
        for (String line : Files.readAllLines(base.resolve("build-tools/not-compiled.txt"))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) listed.add(line);
        }
        Set<Path> wanted = new HashSet<>();
        for (String root : new String[] {"src/main/java", "stubs/java"}) {
            Path dir = base.resolve(root);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            try (Stream<Path> walk = Files.walk(dir)) {
                files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
            }
            for (Path file : files) {
                // The separator is changed to '/' so that entries in not-compiled.txt also match
                // on Windows.
                String name = base.relativize(file).toString().replace(File.separatorChar, '/');
                if (listed.contains(name)) continue;
                // The copy keeps only the path below its root, so both roots merge into one tree.
                // When both hold the same relative path, stubs/java is walked second and its bytes
                // overwrite the copy.
                Path copy = out.resolve(dir.relativize(file).toString());
                wanted.add(copy);
                byte[] bytes = Files.readAllBytes(file);
                // A copy whose bytes already match is not rewritten, so its modification time
                // stays as it was.
                if (Files.exists(copy) && Arrays.equals(bytes, Files.readAllBytes(copy))) continue;
                Files.createDirectories(copy.getParent());
                Files.write(copy, bytes);
            }
        }
        // Any file in the output that this run did not produce is deleted, for example a file
        // newly listed in not-compiled.txt. Empty folders are left in place.
        if (Files.isDirectory(out)) {
            List<Path> stale;
            try (Stream<Path> walk = Files.walk(out)) {
                stale = walk.filter(Files::isRegularFile).filter(p -> !wanted.contains(p)).collect(Collectors.toList());
            }
            for (Path p : stale) Files.delete(p);
        }
    }

    /**
     * The stamp under META-INF/aars/<name> marks an AAR that is already extracted. It is written
     * only after the loop ends, so a run that fails partway extracts again next time. Even when
     * the stamp exists, the package and resource folder are still recorded, so every link sees all
     * libraries.
     */
    static void unpack(Path aar, Path classes, Path resRoot, List<String> packages, List<Path> resDirs) throws IOException {
        // Only a trailing ".aar" is removed. Two AARs with the same file name share one stamp and
        // one resource folder.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path stamp = classes.resolve("META-INF/aars/" + name);
        boolean done = Files.exists(stamp);
        Path res = resRoot == null ? null : resRoot.resolve(name).resolve("res");
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            String pkg = manifestPackage(zip);
            boolean hasRes = zip.stream().anyMatch(e -> !e.isDirectory() && e.getName().startsWith("res/"));
            // A library is linked only if it has at least one file under res/ and its manifest
            // declares a package. Otherwise it gets no R class.
            if (res != null && hasRes && pkg != null) {
                packages.add(pkg);
                resDirs.add(res);
            }
            if (done) return;
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // classes.jar and every jar below libs/, at any depth, are expanded into the same
                // classes folder.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) {
                        unzip(in, classes);
                    }
                } else if (res != null && n.startsWith("res/")) {
                    String rel = n.substring(4);
                    // The folder is the first path segment, for example "values-v31" from
                    // "values-v31/values.xml". A file directly under res/ gives "".
                    String folder = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : "";
                    Matcher v = Pattern.compile("-v(\\d+)$").matcher(folder);
                    // Folders qualified with an API level above 29 are skipped: "-v31" gives 31 >
                    // 29, so it is dropped, while "-v21" is kept. The level must end the folder
                    // name.
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    byte[] bytes = zip.getInputStream(e).readAllBytes();
                    if (n.endsWith(".xml")) {
                        String text = new String(bytes, StandardCharsets.UTF_8);
                        // Values files go through normaliseValues. Every other XML file has "@id/"
                        // rewritten to "@+id/", which declares the id if it does not exist yet.
                        text = folder.startsWith("values") ? normaliseValues(text) : text.replace("\"@id/", "\"@+id/");
                        bytes = text.getBytes(StandardCharsets.UTF_8);
                    }
                    Path out = res.resolve(rel);
                    Files.createDirectories(out.getParent());
                    Files.write(out, bytes);
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        // The stamp's content is the AAR path. Only whether the stamp exists is ever checked.
        Files.writeString(stamp, aar.toString());
    }

    /**
     * The first package="..." found by a regex on the raw text is returned. The result is null
     * when there is no manifest or no match.
     */
    static String manifestPackage(ZipFile zip) throws IOException {
        ZipEntry m = zip.getEntry("AndroidManifest.xml");
        if (m == null) return null;
        String text = new String(zip.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8);
        Matcher p = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(text);
        return p.find() ? p.group(1) : null;
    }

    /**
     * Both forms of <id name="x"> become <item type="id" name="x"/>. Inside each declare-styleable
     * block, an attr named android:... loses its other attributes and body, for example <attr
     * name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>. Attrs
     * outside those blocks are not changed.
     */
    static String normaliseValues(String text) {
        text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
        Matcher styleable = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (styleable.find()) {
            String block = styleable.group();
            // The [^>/] classes stop this pattern from matching self-closing attrs; the next line
            // handles those.
            block = block.replaceAll("(?s)<attr\\s[^>/]*name=\"(android:[^\"]+)\"[^>/]*>.*?</attr>", "<attr name=\"$1\"/>");
            block = block.replaceAll("<attr\\s[^>]*name=\"(android:[^\"]+)\"[^>]*/>", "<attr name=\"$1\"/>");
            // quoteReplacement keeps any '$' or '\' in the block literal.
            styleable.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        // This adds the text after the last block. When there is no block, the whole text comes
        // back unchanged.
        styleable.appendTail(sb);
        return sb.toString();
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // && binds tighter than ||, so directories are skipped, and so is any META-INF entry
            // ending in .SF. Later entries, including those from later jars, overwrite files of
            // the same name.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) continue;
            Path out = dir.resolve(e.getName());
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * -m writes R.java files into generated-sources/r, and -F writes the packaged resources.
     * --auto-add-overlay lets the library -S folders add resources the app lacks. aapt gives the
     * leftmost -S precedence, so the app's res wins over the libraries.
     */
    static void link(Path base, Path target, String frameworkRes, List<String> packages, List<Path> resDirs)
            throws IOException, InterruptedException {
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-J", gen.toString(), "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        }
        if (Files.isDirectory(target.resolve("generated-assets"))) {
            cmd.addAll(List.of("-A", target.resolve("generated-assets").toString()));
        }
        for (Path res : resDirs) cmd.addAll(List.of("-S", res.toString()));
        // aapt writes an R class for each ':'-joined package, with the same ids as the app's.
        if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit from aapt throws, so the build step fails. Its output reaches the build
        // log through inheritIO.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }
}
