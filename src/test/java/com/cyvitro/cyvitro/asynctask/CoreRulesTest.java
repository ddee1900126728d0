/*
 * Unit tests for the request layer. They build a real request without sending it and recompute its
 * mkey and _sign fields on their own. They also check the buffer-to-hex helper and compare md5 and
 * the login password encryption with the plain JDK algorithms. Finally they send login and record
 * requests through the reply helper to see which Message the response filter posts, including the
 * retry after an expired token. login() encrypts a password and returns the handler's message, and
 * form() splits a query or form string into an ordered map.
 */
package com.cyvitro.cyvitro.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvitro.cyvitro.StubServerTest;
import com.cyvitro.cyvitro.common.Convert;
import com.cyvitro.cyvitro.common.Utils;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.cyvitro.cyvitro.model.DepositsHistoryRequestEntity;
import com.cyvitro.cyvitro.model.DepositsHistoryResponesEntity;
import com.cyvitro.cyvitro.model.LoginRequestEntity;
import com.cyvitro.cyvitro.model.LoginResponseEntity;
import com.cyvitro.cyvitro.model.UserInfoBean;
import com.cyvitro.cyvitro.request.RequestDepositsHistory;
import com.cyvitro.cyvitro.request.RequestLogin;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.apache.mina.core.buffer.IoBuffer;
import org.junit.Test;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer;

/** The network core: signing, password encryption, and the response filter's branches against the stand-in. */
public class CoreRulesTest extends StubServerTest {

	private static final String LOGIN_KEY = "YOUR_ENCRYPTION_KEY"; // the key LoginActivity encrypts with

	private static Message login(String password) {
		LoginRequestEntity req = new LoginRequestEntity();
		req.setMobile("13800000000");
		req.setPass(Utils.encrypt(password, LOGIN_KEY));
		// The password is encrypted the way the login screen sends it, so the server checks it in
		// the same form.
		return reply(h -> new RequestLogin(h, req));
	}

	/**
	 * Splits on & and then on the first =, so a value containing = stays whole; a pair with no =
	 * makes substring throw. Only the form body is URL-decoded. The query stays raw because the
	 * signature checks recompute from its values as sent.
	 */
	private static Map<String, String> form(String raw, boolean decode) throws Exception {
		Map<String, String> map = new LinkedHashMap<>();
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = pair.substring(0, i), v = pair.substring(i + 1);
			map.put(decode ? URLDecoder.decode(k, "UTF-8") : k, decode ? URLDecoder.decode(v, "UTF-8") : v);
		}
		return map;
	}

	@Test
	public void requestCarriesSignAndMkeyOverSortedParams() throws Exception {
		UserInfoBean user = new UserInfoBean();
		user.setId("1001");
		user.setToken("tk-sign-test");
		BaseApplication.mUser = user;
		DepositsHistoryRequestEntity req = demoRecords("5,14,15");

		// the URL is built twice a request (sent and signed): keep clear of a second's boundary
		while (System.currentTimeMillis() % 1000 > 700) {
			// Spins until the clock is less than 700 ms into the current second, so both URL
			// builds see the same time value.
			Thread.yield();
		}
		// createHttpRequest builds the POST without sending it.
		HttpPost post = (HttpPost) new RequestDepositsHistory(new Handler(Looper.getMainLooper()), req).createHttpRequest();
		Map<String, String> query = form(post.getURI().getRawQuery(), false);
		Map<String, String> body = form(EntityUtils.toString(post.getEntity(), "UTF-8"), true);

		// userid brings the logged-in user's token; empty fields are not sent
		assertEquals("tk-sign-test", body.get("token"));
		assertEquals("5,14,15", body.get("record_type_id"));
		assertTrue(!body.containsKey("start_time"));
		// mkey = md5(m + service + time + KEY)
		assertEquals("person.getRecord", query.get("service"));
		// mkey is recomputed from the URL's own m, service and time fields.
		assertEquals(md5(query.get("m") + query.get("service") + query.get("time") + ConnectionType.KEY), query.get("mkey"));
		Map<String, String> register = form(ConnectionType.REGISTER.split("\\?")[1], false); // built as the class loads
		// The REGISTER URL's mkey covers the service name, time and KEY, with no m part.
		assertEquals(md5("GeneralAccount.SaveUser" + register.get("time") + ConnectionType.KEY), register.get("mkey"));
		// _sign = md5(all URL and form params sorted by key as k=v&..., then KEY, then today's 0:00 in seconds)
		String sent = query.remove("_sign");
		// The TreeMap orders keys by natural String order; a body entry replaces a query entry
		// with the same key.
		TreeMap<String, String> all = new TreeMap<>(query);
		all.putAll(body);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : all.entrySet()) {
			// Joins the pairs as k=v with & between them and no leading &.
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		// Midnight in the default zone: a request at 14:05 local time is signed with the epoch
		// second of 00:00 that same day.
		long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		assertEquals(md5(sb + ConnectionType.KEY + midnight), sent);
	}

	@Test
	public void receivedBufferGivesOnlyItsData() {
		// flip sets the limit to the 3 bytes written, so only those 3 bytes become hex, not the
		// 16-byte capacity.
		IoBuffer received = IoBuffer.allocate(16).put(new byte[] { 0x09, (byte) 0xD5, 0x1A }).flip();
		assertEquals(Convert.hexString(new byte[] { 0x09, (byte) 0xD5, 0x1A }), Convert.ioBufferToStr(received, null));
	}

	@Test
	public void md5AndEncryptAsTheServerReadsThem() throws Exception {
		// The known md5 of "abc" shows the output is lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.md5("abc"));
		// Non-ASCII input is hashed as UTF-8 bytes, as in the local md5 helper.
		assertEquals(md5("登录密码"), Utils.md5("登录密码"));

		String cipherText = Utils.encrypt("test1234+中文", LOGIN_KEY);
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Decrypts independently: the AES key is the 16-byte MD5 of the key string in UTF-8, with
		// ECB and PKCS5 padding, over base64 text.
		byte[] key = MessageDigest.getInstance("MD5").digest(LOGIN_KEY.getBytes(StandardCharsets.UTF_8));
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		assertEquals("test1234+中文", new String(c.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8));
		// The base64 output has no line breaks, so it can be sent as a single form value.
		assertTrue(!cipherText.contains("\n"));
	}

	@Test
	public void responseFilterSuccessFailureAndExpiredToken() {
		// 200: RETURN_SUCCESS with the parsed entity (and the demo user's failure count reset)
		Message ok = login("test1234");
		assertEquals(ConnectionConfig.RETURN_SUCCESS, ok.what);
		UserInfoBean user = ((LoginResponseEntity) ok.obj).getData().getUserinfo();
		assertEquals("1001", user.getId());

		// wrong password: RETURN_FAILURE with the server's ret and msg
		Message wrong = login("wrong-pass");
		assertEquals(ConnectionConfig.RETURN_FAILURE, wrong.what);
		// On a failure, obj is a BaseEntity carrying the server's ret and msg.
		assertEquals("300", ((BaseEntity) wrong.obj).getRet());
		assertEquals("用户名或密码错误", ((BaseEntity) wrong.obj).getMsg());

		// Setting mUser makes the records request send this user's token.
		BaseApplication.mUser = user;
		String oldToken = user.getToken();

		// 600: the client runs ExperBank.updatetoken, takes the new token and retries
		StubServer.expireTokenOnce();
		// Despite the one expired token, the caller gets a single success message with the
		// records, and mUser now holds a new, non-empty token.
		Message records = reply(h -> new RequestDepositsHistory(h, demoRecords("4")));
		assertEquals(ConnectionConfig.RETURN_SUCCESS, records.what);
		assertEquals("4", ((DepositsHistoryResponesEntity) records.obj).getData().getRecordlist().get(0).getRecord_type_id());
		assertNotEquals(oldToken, BaseApplication.mUser.getToken());
		assertTrue(!BaseApplication.mUser.getToken().isEmpty());
	}

	/**
	 * Formats each digest byte as two lowercase hex digits; 0x0f becomes "0f".
	 */
	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
