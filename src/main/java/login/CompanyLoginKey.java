/*
 * Builds two login keys and keeps no state: join makes the per-company preference key, and
 * hashPassword makes the digest the offline login compares, so the salt order and hex format must
 * stay as they are.
 */
package login;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keys of a login: the JUMP_LOG preference key under which a company's user keeps the encrypted
 * password, and the hash the offline login compares with users_tb.userPassword (lowercase hex
 * SHA-256 of the UTF-8 bytes of salt + password; the server computes the same for the offline
 * download).
 */
public class CompanyLoginKey {

	public static String join(String companyNo, String loginId) {
		// For example, company "5" and login "admin" give "5_admin".
		return companyNo + "_" + loginId;
	}

	public static String hashPassword(String password, String salt) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0..255, so each byte prints as exactly two hex digits (-1 becomes
				// "ff"), 64 characters in all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// every Java platform has SHA-256 and UTF-8
			throw new IllegalStateException(e);
		}
	}
}
