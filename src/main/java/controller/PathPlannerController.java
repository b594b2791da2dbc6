package controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import util.Path;
import util.Point;

public class PathPlannerController {
    private float car_width;
    private float cell_width;
    // The controller's own copy of the map, obstacle[row][column], true where the car may not be.
    private boolean[][] obstacle;
    private Point init;
    private Point goal;

    public PathPlannerController(String path_planner, String best_path, float car_width, float cell_width) {
        // This program has one planner and one best-path search, spelt as Main spells them.
        if (!path_planner.equals("VisibilityGraph")) {
            throw new IllegalArgumentException("Unknown path planner: " + path_planner);
        }
        if (!best_path.equals("Djikstra")) {
            throw new IllegalArgumentException("Unknown best path search: " + best_path);
        }
        this.car_width = car_width;
        this.cell_width = cell_width;
    }

    // A cell equal to free_value is free, any other is an obstacle. x is the column, y the row.
    public void defineMap(boolean[][] map, boolean free_value, int init_x, int init_y, int goal_x, int goal_y) {
        obstacle = new boolean[map.length][map[0].length];
        for (int row = 0; row < map.length; row++) {
            for (int column = 0; column < map[0].length; column++) {
                obstacle[row][column] = map[row][column] != free_value;
            }
        }
        init = new Point(init_x, init_y);
        goal = new Point(goal_x, goal_y);
    }

    // Grows each obstacle by half the car's width in cells, so the car's centre keeps it clear.
    public void expandObstacles(boolean expand) {
        if (!expand) {
            return;
        }
        int radius = (int) Math.ceil(car_width / cell_width / 2);
        int rows = obstacle.length;
        int columns = obstacle[0].length;
        boolean[][] grown = new boolean[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                if (!obstacle[row][column]) {
                    continue;
                }
                for (int r = Math.max(0, row - radius); r <= Math.min(rows - 1, row + radius); r++) {
                    for (int c = Math.max(0, column - radius); c <= Math.min(columns - 1, column + radius); c++) {
                        grown[r][c] = true;
                    }
                }
            }
        }
        obstacle = grown;
    }

    // Returns the shortest route from the start to the goal, or null when there is none.
    public Path execute(float car_width, float cell_width) {
        if (obstacle[init.getY()][init.getX()] || obstacle[goal.getY()][goal.getX()]) {
            return null;
        }
        List<Point> nodes = visibilityNodes();
        int[] previous = djikstra(visibilityGraph(nodes));
        if (previous[1] == -1) {
            return null;
        }
        List<Point> route = new ArrayList<>();
        float size = 0;
        for (int node = 1; node != 0; node = previous[node]) {
            route.add(nodes.get(node));
            size += distance(nodes.get(node), nodes.get(previous[node])) * cell_width;
        }
        route.add(init);
        Collections.reverse(route);
        return new Path(route, size);
    }

    // The start (node 0), the goal (node 1) and each free cell just outside a convex obstacle corner.
    private List<Point> visibilityNodes() {
        List<Point> nodes = new ArrayList<>(List.of(init, goal));
        for (int row = 0; row < obstacle.length; row++) {
            for (int column = 0; column < obstacle[0].length; column++) {
                boolean is_end = (column == init.getX() && row == init.getY())
                        || (column == goal.getX() && row == goal.getY());
                if (!is_end && !obstacle[row][column] && isCorner(row, column)) {
                    nodes.add(new Point(column, row));
                }
            }
        }
        return nodes;
    }

    // True when a diagonal neighbour is an obstacle while the two cells between them are free.
    private boolean isCorner(int row, int column) {
        for (int dr = -1; dr <= 1; dr += 2) {
            for (int dc = -1; dc <= 1; dc += 2) {
                int r = row + dr;
                int c = column + dc;
                if (r >= 0 && r < obstacle.length && c >= 0 && c < obstacle[0].length
                        && obstacle[r][c] && !obstacle[r][column] && !obstacle[row][c]) {
                    return true;
                }
            }
        }
        return false;
    }

    // Edge weights between nodes that see each other, infinite between those that do not.
    private double[][] visibilityGraph(List<Point> nodes) {
        double[][] edges = new double[nodes.size()][nodes.size()];
        for (int a = 0; a < nodes.size(); a++) {
            for (int b = a; b < nodes.size(); b++) {
                double weight = Double.POSITIVE_INFINITY;
                if (isVisible(nodes.get(a), nodes.get(b))) {
                    weight = distance(nodes.get(a), nodes.get(b));
                }
                edges[a][b] = weight;
                edges[b][a] = weight;
            }
        }
        return edges;
    }

    // Walks the cells whose inside the segment between the two cell centres crosses; where it
    // passes exactly through a grid corner it steps diagonally.
    private boolean isVisible(Point from, Point to) {
        int x = from.getX();
        int y = from.getY();
        int dx = Math.abs(to.getX() - x);
        int dy = Math.abs(to.getY() - y);
        int x_step = to.getX() > x ? 1 : -1;
        int y_step = to.getY() > y ? 1 : -1;
        int error = dx - dy;
        for (int cells = 1 + dx + dy; cells > 0; cells--) {
            if (obstacle[y][x]) {
                return false;
            }
            if (error > 0) {
                x += x_step;
                error -= 2 * dy;
            } else if (error < 0) {
                y += y_step;
                error += 2 * dx;
            } else {
                x += x_step;
                y += y_step;
                error += 2 * dx - 2 * dy;
                cells--;
            }
        }
        return true;
    }

    // Dijkstra's search from node 0 to node 1; returns each node's previous node, -1 if unreached.
    private int[] djikstra(double[][] edges) {
        int count = edges.length;
        double[] distance = new double[count];
        int[] previous = new int[count];
        boolean[] done = new boolean[count];
        Arrays.fill(distance, Double.POSITIVE_INFINITY);
        Arrays.fill(previous, -1);
        distance[0] = 0;
        while (true) {
            int next = -1;
            for (int node = 0; node < count; node++) {
                if (!done[node] && distance[node] < Double.POSITIVE_INFINITY
                        && (next == -1 || distance[node] < distance[next])) {
                    next = node;
                }
            }
            if (next == -1 || next == 1) {
                return previous;
            }
            done[next] = true;
            for (int node = 0; node < count; node++) {
                if (!done[node] && distance[next] + edges[next][node] < distance[node]) {
                    distance[node] = distance[next] + edges[next][node];
                    previous[node] = next;
                }
            }
        }
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.getX() - b.getX(), a.getY() - b.getY());
    }
}
