/*
 * Sends planned routes to an NXT over Bluetooth through a DataOutputStream, so ints and floats go
 * out as four big-endian bytes and booleans as one byte. open() must run before connect(), and
 * connect() before any send, because output stays null until connect() sets it. Each send flushes
 * at once, so the bytes reach the NXT in call order.
 */
package robotCommunication;

import java.io.DataOutputStream;
import java.io.IOException;

import lejos.pc.comm.NXTComm;
import lejos.pc.comm.NXTCommException;
import lejos.pc.comm.NXTCommFactory;
import lejos.pc.comm.NXTInfo;

import util.Path;
import util.Point;

public class BluetoothCommunicator {
    private NXTComm nxt_comm;
    private NXTInfo nxt_info;
    private DataOutputStream output;

    // Loads the Bluetooth driver and finds the NXT; the link is made by connect().
    public void open() throws NXTCommException {
        nxt_comm = NXTCommFactory.createNXTComm(NXTCommFactory.BLUETOOTH);
        // A null name searches for any NXT, and the first one found is the one used.
        NXTInfo[] found = nxt_comm.search(null);
        if (found.length == 0) {
            throw new NXTCommException("No NXT found in range");
        }
        nxt_info = found[0];
    }

    public void connect() throws NXTCommException {
        if (!nxt_comm.open(nxt_info)) {
            throw new NXTCommException("Could not connect to the NXT");
        }
        output = new DataOutputStream(nxt_comm.getOutputStream());
    }

    public void sendNumPoints(int num_points) throws IOException {
        // The receiver reads this count first, so it knows how many x, y pairs follow.
        output.writeInt(num_points);
        output.flush();
    }

    // Each point of the route, start first, as x then y.
    public void sendPath(Path path) throws IOException {
        for (Point point : path.getRoute()) {
            // Each point takes eight bytes, its column and then its row.
            output.writeInt(point.getX());
            output.writeInt(point.getY());
        }
        output.flush();
    }

    public void sendPathSize(float size) throws IOException {
        output.writeFloat(size);
        output.flush();
    }

    /**
     * Writes a single byte, 1 when last_path is true and 0 otherwise.
     */
    public void sendEsperaAcabar(boolean last_path) throws IOException {
        output.writeBoolean(last_path);
        output.flush();
    }

    // A route of no points.
    public void sendFail() throws IOException {
        // This is the same four-byte int that sendNumPoints writes, so the receiver reads a count
        // of zero.
        output.writeInt(0);
        output.flush();
    }

    public void close() throws IOException {
        // The stream is closed before the link beneath it.
        output.close();
        nxt_comm.close();
    }
}
