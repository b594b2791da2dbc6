/*
 * Runs Main end to end with the NXT found at the file that nxt.file names, then reads that file
 * back. The reads follow the order of the communicator's writes: count, points, length, then the
 * last flag.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File robot() {
        File file = new File(folder.getRoot(), "robot.bin");
        // search finds an NXT only while this property is set, and connect creates the file there.
        System.setProperty("nxt.file", file.getPath());
        return file;
    }

    // Reads one route block and checks it runs from the start to the goal, in map coordinates.
    private void assertRoute(DataInputStream in, int init_x, int init_y, int goal_x, int goal_y, boolean last)
            throws IOException {
        int count = in.readInt();
        // A route holds at least its start and its goal.
        assertTrue(count >= 2);
        int[][] points = new int[count][];
        for (int i = 0; i < count; i++) {
            points[i] = new int[] {in.readInt(), in.readInt()};
        }
        assertEquals(init_x, points[0][0]);
        // The y that arrives is 39 minus the given y, so an init_y of 2 arrives as 37.
        assertEquals(39 - init_y, points[0][1]);
        assertEquals(goal_x, points[count - 1][0]);
        assertEquals(39 - goal_y, points[count - 1][1]);
        assertTrue(in.readFloat() > 0);
        // This is the one byte written by sendEsperaAcabar.
        assertEquals(last, in.readBoolean());
    }

    @Test
    public void sendsEachRouteThenTheEndFlag() throws Exception {
        File file = robot();
        // Eight numbers make two start and goal pairs, and only the second route is flagged last.
        Main.main(new String[] {"2", "2", "70", "35", "10", "10", "60", "25"});
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            assertRoute(in, 2, 2, 70, 35, false);
            assertRoute(in, 10, 10, 60, 25, true);
            // read returns -1 at the end of the file, so nothing else was sent.
            assertEquals(-1, in.read());
        }
    }

    @Test
    public void sendsOnlyTheFailMarkerWhenThereIsNoRoute() throws Exception {
        File file = robot();
        Main.main(new String[] {"76", "2", "30", "20"});
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The unroutable pair leaves only the four-byte zero count.
            assertEquals(0, in.readInt());
            assertEquals(-1, in.read());
        }
    }

    @Test
    public void rejectsANonNumericArgumentBeforeConnecting() {
        File file = robot();
        assertThrows(NumberFormatException.class, () -> Main.main(new String[] {"2", "x", "70", "35"}));
        // Parsing fails before open, so the file is never created.
        assertFalse(file.exists());
    }
}
