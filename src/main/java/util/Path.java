package util;

import java.util.List;

// A planned route, start first and goal last, and its length in the widths' unit.
public class Path {
    private List<Point> route;
    private float size;

    public Path(List<Point> route, float size) {
        this.route = route;
        this.size = size;
    }

    public List<Point> getRoute() {
        return route;
    }

    public float getSize() {
        return size;
    }
}
