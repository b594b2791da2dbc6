// Stand-in for leJOS's PC library (pccomm), which no registry serves: only what the program calls.
package lejos.pc.comm;

public class NXTCommException extends Exception {
    public NXTCommException(String message) {
        super(message);
    }
}
