import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads entries of a PDF file's document information dictionary, such as Title, Subject and
 * ModDate, where they are stored as literal strings.
 */
public class hlcpdf {
    private String content = "";

    public hlcpdf(String fileName) {
        try {
            content = new String(Files.readAllBytes(new File(fileName).toPath()), "ISO-8859-1");
        } catch (IOException e) {
            content = "";
        }
    }

    /**
     * The value of /key, or "" when the file has no such entry.
     */
    public String getKeyValue(String key) {
        int at = content.lastIndexOf("/" + key + "(");
        if (at < 0) {
            at = content.lastIndexOf("/" + key + " (");
        }
        if (at < 0) {
            return "";
        }
        StringBuffer value = new StringBuffer();
        int depth = 0;
        for (int i = content.indexOf('(', at) + 1; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c == '\\' && i + 1 < content.length()) {
                value.append(content.charAt(++i));
            } else if (c == ')' && depth == 0) {
                break;
            } else {
                depth += (c == '(') ? 1 : (c == ')') ? -1 : 0;
                value.append(c);
            }
        }
        return value.toString();
    }

    /**
     * A date entry such as D:20240315140500 as MM/dd/yy HH:mm:ss, or "" when it is missing.
     */
    public String getDate(String key) {
        String value = getKeyValue(key);
        if (value.startsWith("D:")) {
            value = value.substring(2);
        }
        if (value.length() < 14) {
            return "";
        }
        return value.substring(4, 6) + "/" + value.substring(6, 8) + "/" + value.substring(2, 4) + " "
            + value.substring(8, 10) + ":" + value.substring(10, 12) + ":" + value.substring(12, 14);
    }
}
