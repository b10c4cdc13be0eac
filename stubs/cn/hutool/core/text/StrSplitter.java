// Stand-in for hutool-core's StrSplitter: the served hutool-core has no split(CharSequence, char),
// so this class holds only that overload, which the app calls.
package cn.hutool.core.text;

import java.util.ArrayList;
import java.util.List;

/** String splitting. */
public final class StrSplitter {

    private StrSplitter() {
    }

    /**
     * Splits {@code str} at every {@code separator}, with hutool's defaults for this form: no limit,
     * parts are not trimmed and empty parts are kept ("a,,b" gives [a, "", b]; "a," gives [a, ""]).
     * A null or empty string gives an empty list. The list is a new, modifiable ArrayList.
     */
    public static List<String> split(CharSequence str, char separator) {
        List<String> parts = new ArrayList<>();
        if (str == null || str.length() == 0) {
            return parts;
        }
        String s = str.toString();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == separator) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(s.substring(start));
        return parts;
    }
}
