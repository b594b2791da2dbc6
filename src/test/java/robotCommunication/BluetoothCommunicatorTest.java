/*
 * Checks that open() throws NXTCommException when the search finds no NXT.
 */
package robotCommunication;

import static org.junit.Assert.assertThrows;

import lejos.pc.comm.NXTCommException;

import org.junit.Test;

public class BluetoothCommunicatorTest {
    @Test
    public void openFailsWhenNoNxtIsInRange() {
        // Without nxt.file, search returns no NXT.
        System.clearProperty("nxt.file");
        assertThrows(NXTCommException.class, () -> new BluetoothCommunicator().open());
    }
}
