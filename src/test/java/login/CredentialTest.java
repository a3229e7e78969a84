/*
 * Tests the stored-login encryption and the offline login look-up. A CipherHelper keyed by
 * CompanyLoginKey.join of company and login id must change the password, and a second instance
 * built from the same key must read it back. Decrypting a value that was never encrypted must
 * throw BadPaddingException. The offline test inserts a user with a stored password hash, then
 * checks that usersSelectRow finds the row for the right URL-encoded password and returns null for
 * a wrong one.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zallanix.jump.main.vo.UsersVO;
import com.zallanix.jump.util.DBManager;

import java.net.URLEncoder;
import java.util.Collections;

import javax.crypto.BadPaddingException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import security.CipherHelper;

@RunWith(RobolectricTestRunner.class)
public class CredentialTest {

	@Test
	public void storedPasswordDecryptsOnlyAsWritten() throws Exception {
		CipherHelper cipher = CipherHelper.create(CompanyLoginKey.join("C01", "lee"));
		String stored = cipher.encrypt("p@ss 1");
		assertNotEquals("p@ss 1", stored);
		// A separate instance built from the same join decrypts the value, so the result depends
		// only on company and login id.
		assertEquals("p@ss 1", CipherHelper.create(CompanyLoginKey.join("C01", "lee")).decrypt(stored));
		try {
			cipher.decrypt("p@ss 1"); // a legacy plain-text value
			throw new AssertionError("decrypted a plain text");
		} catch (BadPaddingException expected) {
			// MainActivity then clears the stored login
		}
	}

	@Test
	public void offlineLoginMatchesServerPasswordHash() throws Exception {
		// userPassword as the offline download sends it: hex SHA-256 of userId + URL-encoded password
		UsersVO user = new UsersVO();
		user.setLoginId("lee");
		user.setUserId("U002");
		user.setCompanyNo("C01");
		user.setUserPassword("52415141235542bc94b355224354d1c09a7f9ae5f1e5e1eeaafb23fcb23061b1");
		user.setGrant("{}");
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.usersInsert(Collections.singletonList(user));

		// LogThread passes the password URL-encoded, as requestLogin sends it
		assertNotNull(db.usersSelectRow("lee", URLEncoder.encode("p@ss 1", "UTF-8"), "C01"));
		assertNull(db.usersSelectRow("lee", URLEncoder.encode("p@ss 2", "UTF-8"), "C01"));
	}
}
