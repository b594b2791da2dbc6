// Stand-in for leJOS's PC library (pccomm), which no registry serves: only what the program calls.
package lejos.pc.comm;

public class NXTInfo {
    // In the stand-in, the NXT's address is the path of the file that receives what it is sent.
    public String deviceAddress;

    NXTInfo(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }
}
