// Stand-in for leJOS's PC library (pccomm), which no registry serves: only what the program calls.
// The NXT brick is a device and is not rebuilt: here it is the file that the system property
// nxt.file names, which receives every byte sent to the NXT.
package lejos.pc.comm;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NXTComm {
    private OutputStream output;

    // Finds the one NXT when nxt.file is set and none when it is not; a null name means any NXT.
    public NXTInfo[] search(String name) {
        String file = System.getProperty("nxt.file");
        return file == null ? new NXTInfo[0] : new NXTInfo[] {new NXTInfo(file)};
    }

    // Creates or empties the NXT's file; false when it cannot be opened.
    public boolean open(NXTInfo nxt) {
        try {
            output = new FileOutputStream(nxt.deviceAddress);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() throws IOException {
        output.close();
    }
}
