package codec;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Wi-Fi IP address some speakers report as plain ASCII text (e.g. "IP:192.168.1.23"). */
public final class IpUtils {
    private static final Pattern IPV4 = Pattern.compile("(?<![0-9])((?:[0-9]{1,3}\\.){3}[0-9]{1,3})(?![0-9])");

    private IpUtils() {
    }

    /** The first dotted IPv4 address in the ASCII text of data with every part 0..255, or null. */
    public static String parseAsciiIp(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        Matcher matcher = IPV4.matcher(new String(data, StandardCharsets.US_ASCII));
        while (matcher.find()) {
            String ip = matcher.group(1);
            boolean valid = true;
            for (String part : ip.split("\\.")) {
                if (Integer.parseInt(part) > 255) {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                return ip;
            }
        }
        return null;
    }
}
