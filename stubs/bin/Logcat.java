// Stand-in for Android's logcat program (see the logcat script beside this file): prints the lines of a log buffer file
// in logcat's threadtime form and follows the file as it grows, until it is killed (or, with -d, up to its end).
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The buffer file is $LOGCAT_BUFFER, or logcat-buffer.txt in the temp directory. Its lines may be
 * <ul>
 * <li>threadtime lines, "MM-dd HH:mm:ss.SSS pid tid L tag: message": printed as they are; with --pid=N only those
 * of process N;</li>
 * <li>short lines, "L/tag: message" (the form Robolectric's ShadowLog writes): printed as threadtime lines of the
 * time they are read, with the --pid given (or 0) and thread id 0;</li>
 * <li>anything else (a stack trace line, say): printed as it is when the line before it was printed.</li>
 * </ul>
 * Options: --pid=N or --pid N, -v FORMAT (only threadtime is written), -d (stop at the end of the file).
 */
public class Logcat {
    static final Pattern THREADTIME = Pattern.compile("^\\d{2}-\\d{2}\\s+\\d{2}:\\d{2}:\\d{2}\\.\\d{3}\\s+(\\d+)\\s+\\d+\\s+[VDIWEAF]\\s.*$");
    static final Pattern SHORT = Pattern.compile("^([VDIWEAF])/([^:]*):\\s?(.*)$");

    public static void main(String[] args) throws Exception {
        String pid = null;
        boolean dump = false;
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.startsWith("--pid=")) {
                pid = arg.substring(6);
            } else if (arg.equals("--pid") && i + 1 < args.length) {
                pid = args[++i];
            } else if (arg.equals("-v") && i + 1 < args.length) {
                i++;
            } else if (arg.equals("-d")) {
                dump = true;
            }
        }
        String name = System.getenv("LOGCAT_BUFFER");
        Path buffer = name != null && !name.isEmpty() ? Paths.get(name)
                : Paths.get(System.getProperty("java.io.tmpdir"), "logcat-buffer.txt");
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        new Logcat(pid, out).follow(buffer, dump);
    }

    final String pid;
    final PrintStream out;
    final SimpleDateFormat time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    boolean lastPrinted;

    Logcat(String pid, PrintStream out) {
        this.pid = pid;
        this.out = out;
    }

    void follow(Path buffer, boolean dump) throws IOException, InterruptedException {
        long offset = 0;
        // Ends with the program that started it (a JVM does not stop its children when it exits).
        java.util.Optional<ProcessHandle> parent = ProcessHandle.current().parent();
        StringBuilder partial = new StringBuilder();
        while (true) {
            if (Files.isRegularFile(buffer)) {
                try (RandomAccessFile file = new RandomAccessFile(buffer.toFile(), "r")) {
                    if (file.length() < offset) {
                        offset = 0;  // the file was emptied: start again
                        partial.setLength(0);
                    }
                    file.seek(offset);
                    byte[] chunk = new byte[(int) Math.min(file.length() - offset, 1 << 20)];
                    file.readFully(chunk);
                    offset += chunk.length;
                    partial.append(new String(chunk, StandardCharsets.UTF_8));
                    int end;
                    while ((end = partial.indexOf("\n")) >= 0) {
                        String line = partial.substring(0, end);
                        partial.delete(0, end + 1);
                        if (line.endsWith("\r")) {
                            line = line.substring(0, line.length() - 1);
                        }
                        handle(line);
                    }
                }
            }
            if (dump) {
                if (partial.length() > 0) {
                    handle(partial.toString());
                }
                return;
            }
            if (parent.isPresent() && !parent.get().isAlive()) {
                return;
            }
            Thread.sleep(200);
        }
    }

    void handle(String line) {
        Matcher threadtime = THREADTIME.matcher(line);
        if (threadtime.matches()) {
            lastPrinted = pid == null || pid.equals(threadtime.group(1));
            if (lastPrinted) {
                out.println(line);
            }
            return;
        }
        Matcher shortForm = SHORT.matcher(line);
        if (shortForm.matches()) {
            out.println(time.format(new Date()) + " " + (pid == null ? "0" : pid) + " 0 " + shortForm.group(1) + " "
                    + shortForm.group(2) + ": " + shortForm.group(3));
            lastPrinted = true;
            return;
        }
        if (lastPrinted) {
            out.println(line);
        }
    }
}
