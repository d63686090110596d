package calvonex.skie.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

/** The encryption that Preference keeps the device id and subscriber number under. */
public class AesTest {

    @Before
    public void setUp() {
        Aes.createInstance();
    }

    @Test
    public void decryptsWhatItEncryptedUnderTheSameSecret() {
        String secret = Aes.generate_screte_key();
        String cipher = Aes.encrypt(secret, "9876543210");
        assertNotEquals("9876543210", cipher);
        assertEquals("9876543210", Aes.decrypt(secret, cipher));
    }

    @Test
    public void anotherSecretDoesNotDecrypt() {
        String cipher = Aes.encrypt(Aes.generate_screte_key(), "9876543210");
        assertNotEquals("9876543210", Aes.decrypt(Aes.generate_screte_key(), cipher));
    }

    @Test
    public void nothingStoredDecryptsToNull() {
        assertNull(Aes.decrypt(Aes.generate_screte_key(), null));
    }
}
