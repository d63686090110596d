/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived from a passphrase by
 * PBKDF2 with HMAC-SHA1. The cipher and all settings live in static fields. A constructor or
 * createInstance must run first, because it creates the shared cipher and sets saltLength, which
 * is used to split input. The two-argument encrypt draws a random salt and IV, delegates to the
 * four-argument form, and prefixes both as hex to the encoded payload; the two-argument decrypt
 * slices them back off. Every public operation prints failures and returns null instead of
 * throwing.
 */
package calvonex.skie.config;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

public class Aes {


    /**
     * Shared by every call and reinitialized on each use, so it is only touched inside the
     * synchronized doFinal.
     */
    private static Cipher cipher;
    private static int keySize = 256;
    private static int iterationCount = 1989;
    /**
     * Hex length of the salt prefix, keySize / 4. For example, 256 / 4 = 64, which matches 32
     * random bytes (keySize / 8) printed as two hex digits each. It stays 0 until a constructor
     * runs.
     */
    private static int saltLength;
    private static String salt;
    private static String iv;
    /**
     * Chooses the encoding of the payload only; salt and IV are always hex. It must be the same
     * when decrypting as when encrypting.
     */
    private static DataTypeEnum dataType = DataTypeEnum.BASE64;

    private static final int IV_SIZE = 128;

    private static final String KEY_ALGORITHM = "PBKDF2WithHmacSHA1";

    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";


    /**
     * Hex length of the IV: 16 random bytes print as 32 hex digits, one AES block.
     */
    private static final int IV_LENGTH = 32;

    public Aes() {
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            saltLength = keySize / 4;
            salt = toHex(generateRandom(keySize / 8));
            iv = toHex(generateRandom(IV_LENGTH / 2));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();

        }
    }


    /**
     * Overwrites the static key size and iteration count for all later calls. Decryption needs the
     * values used at encryption, or the derived key differs and the padding check fails.
     */
    public Aes(int _keySize, int _iterationCount) {

        keySize = _keySize;
        iterationCount = _iterationCount;
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            saltLength = keySize / 4;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();

        }
    }

    public static String encrypt(String _salt, String _iv, String _passPhrase, String _plainText) {

        try {
            SecretKey key = generateKey(_salt,_passPhrase);
            byte[] encrypted = doFinal(Cipher.ENCRYPT_MODE, key, _iv, _plainText.getBytes(StandardCharsets.UTF_8));
            return dataType.equals(DataTypeEnum.HEX)?toHex(encrypted):toBase64(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String encrypt(String _passPhrase, String _plainText) {

        try {

            String saltHex = toHex(generateRandom(keySize / 8));
            String ivHex = toHex(generateRandom(IV_LENGTH / 2));
            String encrypt = encrypt(saltHex, ivHex, _passPhrase, _plainText);
            // For a 256-bit key the result is 64 hex salt digits, then 32 hex IV digits, then the
            // payload encoded per dataType.
            return encrypt == null ? null : saltHex + ivHex + encrypt;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String _salt, String _iv, String _passPhrase, String _cipherText) {
        try {
            SecretKey key = generateKey(_salt,_passPhrase);
            byte[] decrypted = doFinal(Cipher.DECRYPT_MODE, key, _iv, dataType.equals(DataTypeEnum.HEX)?fromHex(_cipherText):fromBase64(_cipherText));
            if (null != decrypted) {
                return new String(decrypted, StandardCharsets.UTF_8);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String decrypt(String _passPhrase, String _cipherText) {

        try {

            // layout: salt hex + iv hex + encrypted payload
            String saltHex = _cipherText.substring(0, saltLength);
            // With saltLength 64, the IV occupies characters 64 to 95 and the payload starts at
            // 96; shorter input throws and yields null.
            String ivHex = _cipherText.substring(saltLength, (saltLength + IV_LENGTH));
            String encrypted = _cipherText.substring(saltLength + IV_LENGTH);
            return decrypt(saltHex, ivHex, _passPhrase, encrypted);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private static byte[] generateRandom(int length) {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bytes = new byte[length];
        secureRandom.nextBytes(bytes);

        return bytes;

    }


    /**
     * Synchronized so that init and doFinal on the shared cipher cannot interleave between
     * threads. Returns null on key, IV or padding errors, such as a wrong passphrase during
     * decryption.
     */
    private static synchronized byte[] doFinal(int encryptMode, SecretKey key, String iv, byte[] bytes) {
        try {

            cipher.init(encryptMode, key, new IvParameterSpec(fromHex(iv)));
            return cipher.doFinal(bytes);

        } catch (InvalidKeyException
                | InvalidAlgorithmParameterException
                | IllegalBlockSizeException
                | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SecretKey generateKey(String salt, String passphrase) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
            PBEKeySpec spec = new PBEKeySpec(
                    passphrase.toCharArray(),
                    fromHex(salt),
                    iterationCount,
                    keySize
            );
            // Keeps only the raw derived bytes, rewrapped as an AES key of keySize bits.
            return new SecretKeySpec(factory.generateSecret(spec)
                    .getEncoded(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] fromBase64(String base64) {
        return DatatypeConverter.parseBase64Binary(base64);
    }

    private static String toBase64(byte[] bytes) {
        return DatatypeConverter.printBase64Binary(bytes);
    }

    private static byte[] fromHex(String hex) {
        return DatatypeConverter.parseHexBinary(hex);
    }

    private static String toHex(byte[] bytes) {
        return DatatypeConverter.printHexBinary(bytes);
    }

    /**
     * Creates the shared state, then runs one encryption and one decryption of fixed strings,
     * discarding both results.
     */
    public static void main(String[] args) {

        createInstance();
        encrypt( "000000", "SCROLL MESSAGE");
        String scrolldata="77be05fc2da8a4baed964682ab0e5e36cdf012420192d9600909a868c44ed52ac705b7945dc7a40dbd4b527a037d3eecwzG3Y2WcVQFgusEPNDaAXodPg1FL34+n0INptYuKZw64ZIE2eV48xF5f+x9UTjN4Le+RwrwYj/YjaXamguEhjtIT6I324YOBzMG29I7vNR/kxr7DGchMRdS4mhi8jJNSUbkDVk1y4mCQcpVNtKunwcYlJ/h3+hpCTd9Kej8925XBJ4pfe2+JHAz8yxH5Wi4Zh/UQ4qB4VWs5y3n0qoYrGwUEjRqNKxFmXswdaPKykGI=";
        decrypt("218112", scrolldata);
    }
    public static String generateSecretKey(){
        int length=16;
        // Each of the 16 characters is drawn uniformly from these 36 symbols by SecureRandom.
        char[] alphabet ="ABCDEF012GHIJKL345MNOPQR678STUVWXYZ9".toCharArray();
        StringBuilder builder=new StringBuilder();
        SecureRandom random=new SecureRandom();
        for (int i = 0; i <length; i++) {
            builder.append(alphabet[random.nextInt(alphabet.length)]);

        }
        return builder.toString();
    }
    /**
     * Runs the constructor only for its effect on the static fields; the instance itself is
     * discarded.
     */
    public static synchronized void createInstance(){
        new Aes();
    }

    public DataTypeEnum getDataType() {
        return dataType;
    }

    /**
     * An instance setter that changes the encoding for every caller of the static methods.
     */
    public void setDataType(DataTypeEnum dataType) {
        Aes.dataType = dataType;
    }

    public enum DataTypeEnum {
        HEX,
        BASE64

    }
}
