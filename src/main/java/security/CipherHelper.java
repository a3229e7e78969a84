/*
 * Keeps the key text per instance and derives the AES key from it on each call, so encrypt and
 * decrypt agree only when both instances were created with the same text. Each encryption draws a
 * fresh IV, so the same password encrypts to a different string each time, and decrypt reads that
 * IV back from the first 16 bytes.
 */
package security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored login password with a key text: AES/CBC/PKCS5Padding under the SHA-256 of
 * the key text, a random IV before the cipher text, all as Base64 text. A wrong key or damaged
 * text fails with BadPaddingException (callers then drop the stored login).
 */
public class CipherHelper {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private final String key;

	private CipherHelper(String key) {
		this.key = key;
	}

	public static CipherHelper create(String key) {
		return new CipherHelper(key);
	}

	private SecretKeySpec secretKey() throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// SHA-256 turns key text of any length into 32 bytes, so the cipher always runs AES-256.
		return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES");
	}

	public String encrypt(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
		// The output is the IV followed by the cipher text: a 5-byte password pads to one 16-byte
		// block, giving 32 bytes and 44 Base64 characters.
		byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
		System.arraycopy(body, 0, out, IV_LENGTH, body.length);
		return Base64.encodeToString(out, Base64.NO_WRAP);
	}

	public String decrypt(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
			IllegalBlockSizeException, BadPaddingException {
		byte[] in;
		try {
			in = Base64.decode(text, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			// Malformed Base64 is reported as BadPaddingException, so callers handle a single
			// failure type.
			throw new BadPaddingException("not an encrypted text");
		}
		// Padding always yields at least one block, so anything shorter than the IV plus 16 bytes
		// cannot be a cipher text.
		if (in.length < 2 * IV_LENGTH) {
			throw new BadPaddingException("not an encrypted text");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(), new IvParameterSpec(in, 0, IV_LENGTH));
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), "UTF-8");
	}
}
