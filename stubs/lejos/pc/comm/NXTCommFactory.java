// Stand-in for leJOS's PC library (pccomm), which no registry serves: only what the program calls.
package lejos.pc.comm;

public class NXTCommFactory {
    public static final int BLUETOOTH = 2;

    // The stand-in has one driver, whose NXT is a file.
    public static NXTComm createNXTComm(int protocol) {
        return new NXTComm();
    }
}
