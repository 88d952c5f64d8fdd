/*
 * Wraps AES in CBC mode with PKCS5 padding behind string-based encrypt and decrypt calls. The
 * constructor turns a passphrase into a key by hashing it (SHA-256 when 256 bits are requested,
 * MD5 otherwise) and turns an optional IV string into a 16-byte IV with MD5. It then obtains one
 * Cipher, which every call re-initializes before use. Ciphertext travels as Base64 text and
 * plaintext as UTF-8, and the static helpers build a fresh instance with fixed built-in parameters
 * on each call.
 */
package com.evlatec.invite.utils;

import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EasyAES
{

    private static final String ALGORITHM = "AES";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final IvParameterSpec DEFAULT_IV = new IvParameterSpec(new byte[]{
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00});

    private Key key; // encryption key

    private IvParameterSpec iv; // initialization vector

    /**
     * A Cipher is stateful, so one EasyAES instance must not run encrypt and decrypt from several
     * threads at once.
     */
    private Cipher cipher; // cipher used to encrypt and decrypt

    public EasyAES(final String key)
    {
        this(key, 128);
    }

    public EasyAES(final String key, final int bitLength)
    {
        this(key, bitLength, null);
    }

    public EasyAES(final String key, final int bitLength, final String iv)
    {
        // Only exactly 256 selects SHA-256. Any other value, such as 192 or 0, falls through to
        // the 16-byte MD5 digest and so gives a 128-bit key.
        if (bitLength == 256)
            this.key = new SecretKeySpec(getHash("SHA-256", key), ALGORITHM); // 256-bit key
        else
            this.key = new SecretKeySpec(getHash("MD5", key), ALGORITHM); // 128-bit key
        // MD5 yields 16 bytes, which matches the AES block size that CBC needs for its IV.
        if (iv != null)
            this.iv = new IvParameterSpec(getHash("MD5", iv)); // 128-bit iv
        else
            this.iv = DEFAULT_IV;
        this.init();
    }

    private static byte[] getHash(final String hashingAlgorithm, final String data)
    {
        try
        {
            return getHash(hashingAlgorithm, data.getBytes("UTF-8"));
        }
        catch (Exception e)
        {
            // Checked failures such as an unsupported encoding or an unknown digest name are
            // rethrown unchecked, keeping only the message.
            throw new RuntimeException(e.getMessage());
        }
    }

    private static byte[] getHash(final String hashingAlgorithm, final byte[] data)
    {
        try
        {
            // A new MessageDigest is made for each call, so no digest state carries over from one
            // hash to the next.
            final MessageDigest md = MessageDigest.getInstance(hashingAlgorithm);
            md.update(data);
            return md.digest();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    private void init()
    {
        try
        {
            // This only looks up the transformation. The key and IV are applied later by each
            // encrypt or decrypt call.
            this.cipher = Cipher.getInstance(TRANSFORMATION);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encrypt(final String plaintext)
    {
        try
        {
            return this.encrypt(plaintext.getBytes("UTF-8"));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encrypt(final byte[] plaintext)
    {
        try
        {
            // Re-initializing before every operation resets the cipher, which lets one instance
            // switch freely between encrypting and decrypting.
            this.cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);
            final byte[] ciphertext = this.cipher.doFinal(plaintext);
            // Base64.DEFAULT adds line breaks to long output, and decrypt(String) decodes with the
            // same flag.
            return new String(Base64.encode(ciphertext, Base64.DEFAULT), "UTF-8");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(final String ciphertext)
    {

        try
        {
            // Malformed Base64, or ciphertext whose padding fails to check out under this key,
            // reaches the caller as a RuntimeException.
            return this.decrypt(Base64.decode(ciphertext, Base64.DEFAULT));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(final byte[] ciphertext)
    {
        try
        {

            this.cipher.init(Cipher.DECRYPT_MODE, this.key, this.iv);
            final byte[] plaintext = this.cipher.doFinal(ciphertext);
            // The bytes are read back as UTF-8, which mirrors encrypt(String).
            return new String(plaintext, "UTF-8");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Encrypts a string with the built-in key and IV.
     *
     * @param originalString Original String to be encrypted
     * @return Base64-encoded ciphertext
     */
    public static String encryptString(String originalString)
    {
        // Key derivation and the Cipher lookup are repeated on every call, since no instance is
        // cached.
        EasyAES easy = new EasyAES("YOUR_AES_KEY", 128, "YOUR_AES_IV");
        return easy.encrypt(originalString);
    }

    /**
     * Decrypts a Base64-encoded string with the built-in key and IV.
     *
     * @param ciphertext Ciphertext to decrypt
     * @return Original String, or null if decryption fails
     */
    public static String decryptString(String ciphertext)
    {
        String result = null;
        try
        {
            // Building the instance sits inside the try as well, so a failed hash or cipher lookup
            // also ends in a null result.
            EasyAES easy = new EasyAES("YOUR_AES_KEY", 128, "YOUR_AES_IV");
            result = easy.decrypt(ciphertext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


}
