// Whole-tree count, run by `mvn -B -q -Pwhole-tree process-classes` (see pom.xml and README.md):
// compiles every source under src/main/java and stubs/java, the files in build-tools/not-compiled.txt
// too, Kotlin first and then Java, into target/whole-tree, and prints the number of errors without
// failing. target/whole-tree/errors.txt lists how many errors each file has, and the messages; a second
// argument names another folder for that output.
import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.tools.*;

public class WholeTree {
    /**
     * Jars whose path contains any of these names are left off the compile class path; the match
     * is by substring.
     */
    static final List<String> COMPILER_ONLY = List.of("kotlin-compiler-embeddable", "kotlin-daemon-embeddable",
            "trove4j", "kotlin-script-runtime", "kotlin-reflect");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path base = target.getParent();
        List<String> jars = Arrays.asList(Files.readString(target.resolve("jars-compile.txt")).trim().split(File.pathSeparator));
        List<URL> compilerJars = new ArrayList<>();
        List<String> classpath = new ArrayList<>();
        for (String jar : jars) {
            // Jars under a jetbrains folder load the Kotlin compiler. A jar can be on both lists:
            // kotlin-stdlib, for example, loads with the compiler and is also a library for the
            // sources.
            if (jar.contains(File.separator + "jetbrains" + File.separator)) compilerJars.add(Paths.get(jar).toUri().toURL());
            if (COMPILER_ONLY.stream().noneMatch(jar::contains)) classpath.add(jar);
        }
        // target/classes holds the AAR classes that Prepare unpacked.
        classpath.add(target.resolve("classes").toString());
        List<Path> roots = new ArrayList<>();
        // Unlike the build, no file is left out. The R sources are included so that references to
        // R resolve.
        for (String root : new String[] {"src/main/java", "stubs/java", "target/generated-sources/r"}) {
            if (Files.isDirectory(base.resolve(root))) roots.add(base.resolve(root));
        }
        Path out = args.length > 1 ? Paths.get(args[1]).toAbsolutePath() : target.resolve("whole-tree");
        Path kotlinOut = out.resolve("kotlin");
        Path javaOut = out.resolve("java");
        Files.createDirectories(kotlinOut);
        Files.createDirectories(javaOut);
        Map<String, Integer> errors = new TreeMap<>();
        StringBuilder messages = new StringBuilder();

        // Kotlin, reading the Java sources for their declarations
        List<String> kotlinArgs = new ArrayList<>(List.of("-no-stdlib", "-no-reflect", "-jvm-target", "17",
                "-d", kotlinOut.toString(), "-cp", String.join(File.pathSeparator, classpath)));
        // The roots are passed whole, so kotlinc sees the .java files as well as the .kt ones.
        for (Path root : roots) kotlinArgs.add(root.toString());
        ByteArrayOutputStream kotlinLog = new ByteArrayOutputStream();
        // The platform class loader is the parent, so compiler classes come only from the
        // jetbrains jars and not from this tool's class path.
        try (URLClassLoader loader = new URLClassLoader(compilerJars.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            Class<?> compiler = loader.loadClass("org.jetbrains.kotlin.cli.jvm.K2JVMCompiler");
            Method exec = compiler.getMethod("exec", PrintStream.class, String[].class);
            // The exit code of exec is ignored. Errors are read from the log, so a failed Kotlin
            // stage still goes on to javac.
            exec.invoke(compiler.getConstructor().newInstance(), new PrintStream(kotlinLog, true), kotlinArgs.toArray(new String[0]));
        }
        for (String line : kotlinLog.toString().split("\n")) {
            // Only lines of the form "path:line:col: error: message" count; warnings and other
            // lines are skipped.
            int at = line.indexOf(": error: ");
            if (at < 0) continue;
            // For example, "/p/src/main/java/a/B.kt:12:5: error: x" gives
            // "/p/src/main/java/a/B.kt", and relative then shortens it to "src/main/java/a/B.kt".
            String file = line.substring(0, at).replaceAll(":\\d+:\\d+$", "");
            errors.merge(relative(base, file), 1, Integer::sum);
            // The whole line goes to relative, so a leading absolute path under base is shortened.
            messages.append(relative(base, line)).append('\n');
        }

        // Java, against the Kotlin classes
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        List<File> javaFiles = new ArrayList<>();
        for (Path root : roots) {
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(p -> p.toString().endsWith(".java")).forEach(p -> javaFiles.add(p.toFile()));
            }
        }
        try (StandardJavaFileManager files = javac.getStandardFileManager(diagnostics, null, null)) {
            List<String> options = List.of("-proc:none", "-nowarn", "-Xmaxerrs", "100000", "--release", "17",
                    "-d", javaOut.toString(), "-cp", kotlinOut + File.pathSeparator + String.join(File.pathSeparator, classpath));
            // The Kotlin output comes first on the class path, so Java can reference Kotlin
            // classes. -Xmaxerrs lifts javac's usual cap of 100 errors. The StringWriter absorbs
            // javac's printed output, and call()'s result is ignored.
            javac.getTask(new StringWriter(), files, diagnostics, options, null, files.getJavaFileObjectsFromFiles(javaFiles)).call();
        }
        for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
            if (d.getKind() != Diagnostic.Kind.ERROR) continue;
            // Errors that are not tied to a file are counted under "(no file)".
            String file = d.getSource() == null ? "(no file)" : d.getSource().toUri().getPath();
            errors.merge(relative(base, file), 1, Integer::sum);
            messages.append(relative(base, file)).append(':').append(d.getLineNumber()).append(": ")
                    .append(d.getMessage(null).replace('\n', ' ')).append('\n');
        }
        StringBuilder report = new StringBuilder();
        // The TreeMap gives the lines in sorted path order, each as "count path". A blank line
        // then separates them from the messages.
        errors.forEach((file, n) -> report.append(n).append(' ').append(file).append('\n'));
        Files.writeString(out.resolve("errors.txt"), report.append('\n').append(messages));
        int total = errors.values().stream().mapToInt(Integer::intValue).sum();
        // The total is only printed and nothing is thrown, so the build does not fail on errors.
        System.out.println("whole-tree errors: " + total + " in " + errors.size() + " files");
    }

    static String relative(Path base, String file) {
        Path p = Paths.get(file);
        // Absolute paths under base are shortened, and everything else is returned as given.
        return p.isAbsolute() && p.startsWith(base) ? base.relativize(p).toString() : file;
    }
}
