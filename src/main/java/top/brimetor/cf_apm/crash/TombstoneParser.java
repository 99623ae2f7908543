/*
 * Parses tombstone text into a flat map of strings in one pass over its lines. Until the first
 * section header, each line is tried against the head, pid and signal patterns in that order, and
 * lines matching none are ignored. From the first header on, every line, even one shaped like a
 * head line, is body text of the current section. putSection stores a finished body whenever a new
 * header starts, and once more at the end.
 */
package top.brimetor.cf_apm.crash;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a tombstone into a map. A tombstone (written by AnrMonitor for Java crashes and by
 * libcfcrash for native crashes and ANRs) is a head of lines
 * <pre>
 * Crash type: 'native'
 * Start time: '2025-01-02T13:04:05.678+0800'
 * Crash time: '2025-01-02T13:04:09.123+0800'
 * App version: '1.0'
 * ...
 * pid: 1234, tid: 1250, name: worker  &gt;&gt;&gt; com.fenlavo.near &lt;&lt;&lt;
 * signal 11 (SIGSEGV), code 1 (SEGV_MAPERR), fault addr 0x0000000000000000
 * </pre>
 * then sections, each a line "backtrace:", "java stacktrace:" or "other threads:" followed by its
 * text, which runs to the next section line or the end. Head lines of the form {@code Key: 'value'}
 * are stored under their key; the pid line gives "pid", "tid", "tname" and "pname"; the signal line
 * gives "signal" ("11 (SIGSEGV)"), "code" ("1 (SEGV_MAPERR)") and "fault addr"; each section is
 * stored under its name without the colon, trailing blank lines removed.
 */
final class TombstoneParser {
    /**
     * The key must start with a letter and hold only letters and spaces, and the value runs to the
     * last quote on the line: "Crash type: 'native'" gives key "Crash type" and value "native".
     */
    private static final Pattern HEAD = Pattern.compile("^([A-Za-z][A-Za-z ]*): '(.*)'$");
    /**
     * The thread name is matched lazily up to the first two spaces before ">>>", so "pid: 1, tid:
     * 2, name: main  >>> app <<<" gives tname "main" and pname "app".
     */
    private static final Pattern PID = Pattern.compile("^pid: (\\d+), tid: (\\d+), name: (.*?)  >>> (.*) <<<$");
    /**
     * The lazy groups split at the first ", code " and the first ", fault addr ", and the address
     * takes the rest of the line.
     */
    private static final Pattern SIGNAL = Pattern.compile("^signal (.*?), code (.*?), fault addr (.*)$");
    private static final String[] SECTIONS = {"backtrace", "java stacktrace", "other threads"};

    private TombstoneParser() {
    }

    /**
     * @param path      the tombstone file
     * @param emergency a record that could not be saved to a file; when not null it is read instead
     *                  of the file
     */
    static Map<String, String> parse(String path, String emergency) throws IOException {
        // An emergency record is used even when path is set. Without one, a missing or unreadable
        // file throws IOException to the caller.
        String text = emergency != null
                ? emergency
                : new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Map<String, String> map = new HashMap<>();
        String section = null;
        StringBuilder body = new StringBuilder();
        // Limit -1 keeps trailing empty strings, so blank lines at the end reach the last
        // section's body, where putSection trims them.
        for (String line : text.split("\n", -1)) {
            String next = sectionOf(line);
            if (next != null) {
                // Does nothing before the first header. A header that appears twice replaces the
                // earlier body under the same key.
                putSection(map, section, body);
                section = next;
                body.setLength(0);
                continue;
            }
            if (section != null) {
                body.append(line).append('\n');
                continue;
            }
            Matcher matcher = HEAD.matcher(line);
            if (matcher.matches()) {
                // A key seen twice keeps its last value.
                map.put(matcher.group(1), matcher.group(2));
                continue;
            }
            matcher = PID.matcher(line);
            if (matcher.matches()) {
                map.put("pid", matcher.group(1));
                map.put("tid", matcher.group(2));
                map.put("tname", matcher.group(3));
                map.put("pname", matcher.group(4));
                continue;
            }
            matcher = SIGNAL.matcher(line);
            if (matcher.matches()) {
                map.put("signal", matcher.group(1));
                map.put("code", matcher.group(2));
                map.put("fault addr", matcher.group(3));
            }
        }
        // The last section has no header after it to trigger the store, so it is stored here.
        putSection(map, section, body);
        return map;
    }

    private static String sectionOf(String line) {
        for (String name : SECTIONS) {
            // A header must equal the whole line, so an indented or differently cased header is
            // read as an ordinary line.
            if (line.equals(name + ":")) {
                return name;
            }
        }
        return null;
    }

    private static void putSection(Map<String, String> map, String section, StringBuilder body) {
        if (section == null) {
            return;
        }
        // Only trailing whitespace is dropped: the final newline and blank lines go, while
        // indentation at the start of the body stays. A section holding only blank lines is stored
        // as an empty string.
        int end = body.length();
        while (end > 0 && Character.isWhitespace(body.charAt(end - 1))) {
            end--;
        }
        map.put(section, body.substring(0, end));
    }
}
