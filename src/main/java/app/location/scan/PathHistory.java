/*
 * Keeps finished path segments plus the one in progress; clear() empties both.
 */
package app.location.scan;

import java.util.LinkedList;

public class PathHistory {
    public LinkedList<PathSegment> segments = new LinkedList<>();
    public PathSegment current = null;

    public void clear() {
        segments.clear();
        current = null;
    }
}
