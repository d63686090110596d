/*
 * Checks Aes round trips: text encrypted under one generated secret decrypts back under that
 * secret and not under another, and null decrypts to null. The last test runs eight threads of 80
 * decrypts each, recreating the instance every fifth step, and counts any wrong results.
 */
package calvonex.skie.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;

/** The encryption that Preference keeps the device id and subscriber number under. */
public class AesTest {

    @Before
    public void setUp() {
        // Each test starts from a freshly made instance.
        Aes.createInstance();
    }

    @Test
    public void decryptsWhatItEncryptedUnderTheSameSecret() {
        String secret = Aes.generateSecretKey();
        String cipher = Aes.encrypt(secret, "9876543210");
        assertNotEquals("9876543210", cipher);
        assertEquals("9876543210", Aes.decrypt(secret, cipher));
    }

    @Test
    public void anotherSecretDoesNotDecrypt() {
        String cipher = Aes.encrypt(Aes.generateSecretKey(), "9876543210");
        // The test passes whether the foreign secret yields null or other text; it fails only if
        // the plaintext comes back.
        assertNotEquals("9876543210", Aes.decrypt(Aes.generateSecretKey(), cipher));
    }

    @Test
    public void nothingStoredDecryptsToNull() {
        assertNull(Aes.decrypt(Aes.generateSecretKey(), null));
    }

    /** Request threads read the device id at once while Preference.init makes a new instance. */
    @Test
    public void decryptsRightOnSeveralThreadsWhileANewInstanceIsMade() throws Exception {
        String secret = Aes.generateSecretKey();
        String cipher = Aes.encrypt(secret, "DEVICE-1234");
        AtomicInteger wrong = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<?>> runs = new ArrayList<>();
        for (int t = 0; t < 8; t++)
            runs.add(pool.submit(() -> {
                for (int i = 0; i < 80; i++) {
                    // i = 0, 5, …, 75 gives 16 recreations per thread, 128 in all, interleaved
                    // with 640 decrypts.
                    if (i % 5 == 0)
                        Aes.createInstance();
                    if (!"DEVICE-1234".equals(Aes.decrypt(secret, cipher)))
                        wrong.incrementAndGet();
                }
            }));
        // get() rethrows any exception from a worker, so a thrown error fails the test as well as
        // a wrong value does.
        for (Future<?> run : runs)
            run.get();
        pool.shutdown();
        assertEquals(0, wrong.get());
    }
}
