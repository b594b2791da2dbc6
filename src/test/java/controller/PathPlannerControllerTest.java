/*
 * Tests the planner on a small grid walled in column 2. The cases are a route that bends round the
 * wall's lower end, growth that swallows the goal, a wall closed to the edge, and an unknown
 * planner name.
 */
package controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.List;

import org.junit.Test;

import util.Path;
import util.Point;

public class PathPlannerControllerTest {
    // 5 columns by 4 rows with a wall in column 2 from row 0 to row 2; row 3 is open.
    private static boolean[][] wallMap() {
        // The map is indexed as map[row][column]. Cells left false are free, since plan passes
        // free_value false.
        boolean[][] map = new boolean[4][5];
        map[0][2] = true;
        map[1][2] = true;
        map[2][2] = true;
        return map;
    }

    // Car width 3 over cell width 3 grows obstacles by one cell.
    private static Path plan(boolean[][] map, int goal_x, int goal_y, boolean expand) {
        // The growth radius is ceil(3 / 3 / 2) = ceil(0.5) = 1 cell.
        PathPlannerController controller = new PathPlannerController("VisibilityGraph", "Djikstra", 3, 3);
        controller.defineMap(map, false, 0, 0, goal_x, goal_y);
        controller.expandObstacles(expand);
        return controller.execute(3, 3);
    }

    @Test
    public void routeGoesRoundTheWallCorner() {
        Path path = plan(wallMap(), 4, 2, false);
        List<Point> route = path.getRoute();
        assertEquals(3, route.size());
        // (1,3) is a corner node because its diagonal (2,2) is wall while (1,2) and (2,3) are
        // free. Both legs measure sqrt(1 + 9) = sqrt(10) cells.
        int[][] expected = {{0, 0}, {1, 3}, {4, 2}};
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(expected[i], new int[] {route.get(i).getX(), route.get(i).getY()});
        }
        assertEquals(2 * Math.sqrt(10) * 3, path.getSize(), 1e-4);
    }

    @Test
    public void noRouteGivesNull() {
        // Free before growth, inside the grown wall after it.
        assertNull(plan(wallMap(), 3, 1, true));
        boolean[][] closed = wallMap();
        // Row 3 now closes column 2, so the search never reaches node 1.
        closed[3][2] = true;
        assertNull(plan(closed, 4, 0, false));
    }

    @Test
    public void growingLeavesThePassedMapUnchanged() {
        boolean[][] map = wallMap();
        plan(map, 4, 2, true);
        // Growth replaces only the controller's own copy built by defineMap.
        assertArrayEquals(wallMap(), map);
    }

    @Test
    public void unknownPlannerIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new PathPlannerController("AStar", "Djikstra", 3, 3));
    }
}
