// Stand-in for the maintenance server the app talks to (the real one can't be had). It serves the *.do endpoints and
// strutsActions the app sends (see /work/shared/server.md) on 127.0.0.1 from an in-memory store seeded by seed.json.
// Start: StubServer.start(port) in a test, or `java -cp <classes>:gson.jar stub.StubServer [--port N] [--seed FILE]`;
// point the app at url() through SharedPreferences JUMP_LOG / JUMP_SERVER_URL.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

import static stub.Store.*;

public class StubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final Set<String> PATHS = new HashSet<>(Arrays.asList(("version mobile mMain cMain mOffline mWoReqList mWoReqDetail mWoAccList mWoAccDetail "
			+ "mWoOrdList mWoOrdDetail mWoLovLabor mWoLovPt mLov mTree mFileUpload mPmiResultMng mPmiResultItem mEqMstrList mEqMstrDetail "
			+ "mPtMstrList mPtMstrDetail mQrCode mDocLibList mDashboard mApoReqList mApoProList mPmiAppList mWoAppList mApoDraftReq "
			+ "mApoDraftLine mEnerUseList mPatrolDaily").split(" ")));
	private final HttpServer http;
	private final Store st;

	private StubServer(int port, Reader seed) throws IOException {
		st = new Store(seed);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/jump", this::handle);
		http.start();
		System.out.println("Stub maintenance server at " + url());
	}

	/** Starts the stand-in on 127.0.0.1 (port 0 = any free port) with the seed data on the class path. */
	public static StubServer start(int port) {
		return start(port, null);
	}

	static StubServer start(int port, String seedFile) {
		try (Reader r = seedFile != null ? new FileReader(seedFile, StandardCharsets.UTF_8)
				: new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
			return new StubServer(port, r);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The value the app stores as its server URL (JUMP_SERVER_URL). */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/jump";
	}

	public void stop() {
		http.stop(0);
	}

	// ---- test hooks
	/** The version the version check answers (the app ends itself with an update dialog when it is above its versionCode). */
	public void setAppVersion(String version) {
		synchronized (st) {
			st.meta().put("appVersion", version);
		}
	}

	/**
	 * A copy of the store record of a seed.json table whose key field equals value, e.g. record("workOrders", "woNo", "5001")
	 * (values are strings, children lists/maps); null if none.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, Object> record(String table, String keyField, String value) {
		synchronized (st) {
			Map<String, Object> m = st.get(table, keyField, value);
			return m == null ? null : GSON.fromJson(GSON.toJson(m), Map.class);
		}
	}

	/** The code an authenticator app shows now for a Base32 secret (e.g. the otp_key the first OTP login hands out). */
	public static String totp(String secret) {
		return totp(secret, System.currentTimeMillis() / 30000);
	}

	public static void main(String[] args) throws Exception {
		int port = 8080;
		String seed = null;
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
			if (args[i].equals("--seed")) seed = args[i + 1];
		}
		start(port, seed);
	}

	// ---- transport
	private void handle(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().substring("/jump/".length()).replaceFirst("\\.do$", "");
			Req r = new Req(st);
			if (ex.getRequestURI().getRawQuery() != null) r.form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/form-data")) r.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			else r.form(new String(body, StandardCharsets.UTF_8));
			if (name.matches("mImage|mDownload|cDownload|common/report/callReportServer.jsp")) {
				download(ex, r, name);
				return;
			}
			if (name.matches("c(WoOrdList|WoOrdDetail|Lov|WoLovLabor|WoLovPt|FileUpload|PmiResultMng|PmiResultItem)")) name = "m" + name.substring(1);
			Object out;
			synchronized (st) {
				out = PATHS.contains(name) ? route(name, r) : null;
			}
			if (out == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
			else send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8), null);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b, String fileName) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (fileName != null) ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		if (b.length > 0) ex.getResponseBody().write(b);
		ex.close();
	}

	private Object route(String name, Req r) {
		String act = r.g("strutsAction");
		boolean open = name.equals("version") || name.equals("mobile") && act.matches("2008|2006|2004") || name.equals("cMain") && act.equals("2001");
		Map<String, Object> ses = st.sessions.get(r.g("authKey"));
		if (ses != null) r.user = st.get("users", "userId", s(ses, "userId"));
		if (!open && r.user == null) return fail("-999", "Session expired. Please log in again.");
		switch (name + " " + act) {
			case "version ": return version();
			case "mobile 2008": return login(r, true);
			case "mobile 2006": return login(r, false);
			case "mobile 2004": st.sessions.remove(r.g("authKey")); return ok();
			case "cMain 2001": return r.user == null ? fail("Unknown session.") : loginReply(r.user, null);
			case "mMain 1005": case "cMain 1005": return codes();
			case "mApoProList 4000": return ok("data", rec("appCount", String.valueOf(Asset.waitingOn(st, r.uid()).size())));
			case "mOffline 2000": return Check.offlineDownload(r);
			case "mOffline 3000": return Check.offlineUpload(r);
			case "mWoOrdList 9994": return Work.woList(r);
			case "mWoOrdDetail 9992": return Work.woDetail(r);
			case "mWoOrdDetail 9600": return ok("wo_no", st.next("woNo"));
			case "mWoOrdDetail 1080": return ok("data", st.custom("WORK", ""));
			case "mWoOrdDetail 9993": case "mWoOrdDetail 1030": return Work.woSave(r, "");
			case "mWoOrdDetail 1005": return Work.woSave(r, "WOC");
			case "mWoOrdDetail 1007": return Work.woSave(r, "WOX");
			case "mWoOrdDetail 1070": return Work.woImageDelete(r);
			case "mWoLovLabor 9994": return Work.laborList(r);
			case "mWoLovLabor 9992": return Work.laborDetail(r);
			case "mWoLovLabor 9993": return Work.laborSave(r);
			case "mWoLovLabor 9995": return Work.laborDelete(r);
			case "mWoLovPt 9994": return Work.partList(r);
			case "mWoLovPt 9992": return Work.partDetail(r);
			case "mWoLovPt 9993": return Work.partSave(r);
			case "mWoLovPt 9995": return Work.partDelete(r);
			case "mLov 1001": return Work.lovEquip(r);
			case "mLov 1002": return Work.lovUsers(r);
			case "mLov 1003": return Work.lovParts(r);
			case "mLov 1004": return Work.lovVendors(r);
			case "mTree ": return Work.tree(r);
			case "mWoReqList 9994": return Work.reqList(r);
			case "mWoReqDetail 9992": case "mWoAccDetail 9992": return Work.reqDetail(r);
			case "mWoReqDetail 9991": return Work.reqSave(r);
			case "mWoReqDetail 1005": return Work.reqRequest(r);
			case "mWoAccList 9994": return Work.accList(r);
			case "mWoAccDetail 1001": case "mWoAccDetail 1002": return Work.accDecide(r, act.equals("1001"));
			case "mPmiResultMng 9994": return Check.pmList(r);
			case "mPmiResultMng 2000": return Check.pmTimes(r);
			case "mPmiResultItem 9994": return Check.items(r, r.g("pmiResultItemDTO.inspNo"), r.g("pmiResultItemDTO.inspTimeNo"));
			case "mPmiResultItem 9993": return Check.pmSave(r);
			case "mPmiResultItem 1070": return Check.pmImageDelete(r);
			case "mPatrolDaily 9994": return Check.patrolList(r);
			case "mPatrolDaily 1040": return Check.patrolDetail(r);
			case "mPatrolDaily 1045": return Check.items(r, r.g("patrolFilterDTO.inspNo"), "");
			case "mPatrolDaily 1050": return Check.patrolStart(r);
			case "mPatrolDaily 1060": case "mPatrolDaily 1070": return Check.patrolSave(r, act.equals("1070"));
			case "mPatrolDaily 1080": return Check.patrolTemplates(r);
			case "mPatrolDaily 1085": return Check.patrolAdd(r);
			case "mPatrolDaily 1090": return Check.patrolImageDelete(r);
			case "mEnerUseList 9994": return Check.energyList(r);
			case "mEnerUseList 9993": return Check.energySave(r);
			case "mEnerUseList 9995": return Check.energyDelete(r);
			case "mEqMstrList 9994": return Asset.equipList(r);
			case "mEqMstrDetail 9992": return Asset.equipDetail(r);
			case "mEqMstrDetail 9600": return ok("equip_no", st.next("equipNo"));
			case "mEqMstrDetail 1050": return ok("data", st.custom("EQUIP", ""));
			case "mEqMstrDetail 9993": return Asset.equipSave(r);
			case "mEqMstrDetail 1010": return Asset.setImage(r, "equipment", "equipNo", "eqMstrDetailDTO.equipNo");
			case "mEqMstrDetail 1005": return Asset.imageDelete(r);
			case "mEqMstrDetail 1015": case "mEqMstrDetail 1020": return Asset.specs(r, act.equals("1020"));
			case "mEqMstrDetail 1025": case "mEqMstrDetail 1030": return Asset.bom(r, act.equals("1030"));
			case "mEqMstrDetail 1035": case "mEqMstrDetail 1040": return Asset.equipWork(r, act.equals("1040"));
			case "mPtMstrList 9994": return Asset.partList(r);
			case "mPtMstrDetail 9992": return Asset.partDetail(r);
			case "mPtMstrDetail 9600": return ok("partNo", st.next("partNo"));
			case "mPtMstrDetail 1050": return ok("data", st.custom("PART", ""));
			case "mPtMstrDetail 9993": return Asset.partSave(r);
			case "mPtMstrDetail 1006": return Asset.setImage(r, "parts", "partNo", "ptMstrDetailDTO.partNo");
			case "mQrCode 2000": return Asset.qr(r);
			case "mDocLibList 2001": return Asset.docLib(r);
			case "mDashboard 9994": return Asset.dashboard(r);
			case "mFileUpload 2000": return Asset.fileList(r);
			case "mFileUpload 1000": return Asset.fileUpload(r);
			case "mFileUpload 9995": return Asset.fileDelete(r);
			case "mApoReqList 9994": case "mApoProList 9994": return Asset.apoList(r, name.equals("mApoReqList"));
			case "mApoProList 2000": case "mApoProList 3000": return Asset.apoDecide(r, act.equals("2000"));
			case "mPmiAppList 9994": return Asset.apoItems(r, "INSP");
			case "mWoAppList 9994": return Asset.apoItems(r, "WORK");
			case "mApoDraftReq 20000": return Asset.apoDefaultLine(r);
			case "mApoDraftReq 9993": return Asset.apoRequest(r);
			case "mApoDraftLine 1000": return Asset.flows(r);
			case "mApoDraftLine 9994": return Asset.flowLines(r);
			default: return fail("unknown action");
		}
	}

	// ---- session and shell
	private Map<String, Object> labels() {
		Map<String, Object> m = new LinkedHashMap<>();
		Map<String, Object> text = M(st.t.get("labels"));
		for (String k : s(st.t, "labelKeys").split(" ")) m.put(k, text.containsKey(k) ? s(text, k) : k);
		return m;
	}

	private Object version() {
		if ("Y".equals(s(st.meta(), "versionBlocked"))) return fail("This version can no longer be used.");
		return ok("data", rec("app_version_android_jump", s(st.meta(), "appVersion"), "label", labels()));
	}

	private Object login(Req r, boolean fresh) {
		Map<String, Object> u = first(st.tab("users"), x -> s(x, "companyNo").equals(r.g("loginDTO.companyNo")) && s(x, "loginId").equals(r.g("loginDTO.loginId")));
		if (u == null || !s(u, "password").equals(r.g("loginDTO.passWord"))) return fail("LOGIN_FAIL", "ID or password is incorrect.");
		if (!"Y".equals(s(u, "active"))) return fail("LOGIN_FAIL", "This user is locked.");
		if ("Y".equals(s(u, "otp"))) {
			String code = r.g("loginDTO.otpCode");
			if (s(u, "otpSecret").isEmpty()) {
				String key = r.g("loginDTO.secretKey");
				if (!key.isEmpty() && key.equals(s(u, "otpPending")) && totpOk(key, code)) u.put("otpSecret", key);
				else {
					if (s(u, "otpPending").isEmpty()) u.put("otpPending", newSecret());
					return rec("success", "false", "is_otp", "Y", "otp_key", s(u, "otpPending"), "msg", "OTP registration required");
				}
			} else if (!totpOk(s(u, "otpSecret"), code)) return rec("success", "false", "is_otp", "Y", "otp_key", "", "msg", "OTP required");
		}
		if (fresh && "Y".equals(s(st.meta(), "multipleLoginCheck")) && first(st.sessions.values(), x -> s(x, "userId").equals(s(u, "userId"))) != null)
			return fail("MULTIPLE_LOGIN", "Already logged in elsewhere");
		st.sessions.values().removeIf(x -> s(x, "userId").equals(s(u, "userId")));
		byte[] b = new byte[16];
		new SecureRandom().nextBytes(b);
		String key = hex(b);
		st.sessions.put(key, rec("userId", s(u, "userId"), "companyNo", s(u, "companyNo"), "pushKey", r.g("pushKey"), "created", now()));
		return loginReply(u, key);
	}

	private Object loginReply(Map<String, Object> u, String authKey) {
		Map<String, Object> role = st.get("roles", "roleId", s(u, "roleId")), co = st.get("companies", "companyNo", s(u, "companyNo"));
		List<Map<String, Object>> buttons = new ArrayList<>();
		for (String b : s(role, "buttons").split(" ")) if (b.contains("/")) buttons.add(rec("screen", b.split("/")[0], "button", b.split("/")[1]));
		Map<String, Object> data = rec("label", labels(), "new-grant", rec("menu", role.get("menus"), "button", buttons),
				"deptName", st.deptName(s(u, "deptNo")), "companyName", s(co, "companyName"), "companyNo", s(u, "companyNo"), "userName", s(u, "userName"),
				"userId", s(u, "userId"), "loginId", s(u, "loginId"), "deptNo", s(u, "deptNo"), "reqType", s(u, "reqType"), "isTreeInfo", s(co, "isTreeInfo"),
				"hideDisuse", s(co, "hideDisuse"), "appApoWork", s(co, "appApoWork"), "appApoInsp", s(co, "appApoInsp"), "grant", role.get("grant"));
		Map<String, Object> out = ok();
		if (authKey != null) out.put("authKey", authKey);
		out.put("appCount", String.valueOf(Asset.waitingOn(st, s(u, "userId")).size()));
		out.put("data", data);
		return out;
	}

	private Object codes() {
		Map<String, Object> d = new LinkedHashMap<>();
		for (String k : "WOREQ_STATUS CHECK_STATUS SYMPTOMS EQUIP_TYPE DEPT WO_TYPE WO_STATUS PRIORITY VENDOR CAUSE REPAIR TIME CATEGORY PART_GRADE EQUIP_STATUS LOCATION PART_TYPE REQ_TYPE ENERGY".split(" "))
			d.put(k, st.codes(k));
		return ok("data", d);
	}

	/** The offline login's hash (CompanyLoginKey.hashPassword): lowercase hex SHA-256 of UTF-8 (salt + password). */
	static String hashPassword(String password, String salt) {
		try {
			return hex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String offlinePassword(Map<String, Object> u) {
		return hashPassword(s(u, "password"), s(u, "userId"));
	}

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02x", x));
		return s.toString();
	}

	// ---- TOTP (RFC 6238: HMAC-SHA1, 30 s, 6 digits, Base32 secret), as authenticator apps compute it
	private static final String B32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	static String totp(String secret, long step) {
		ByteArrayOutputStream key = new ByteArrayOutputStream();
		int buf = 0, bits = 0;
		for (char c : secret.toUpperCase().replace("=", "").toCharArray()) {
			buf = buf << 5 | B32.indexOf(c);
			if ((bits += 5) >= 8) key.write(buf >> (bits -= 8) & 0xff);
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.toByteArray(), "HmacSHA1"));
			byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
			int o = h[19] & 0xf;
			int bin = (h[o] & 0x7f) << 24 | (h[o + 1] & 0xff) << 16 | (h[o + 2] & 0xff) << 8 | h[o + 3] & 0xff;
			return String.format("%06d", bin % 1000000);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean totpOk(String secret, String code) {
		long now = System.currentTimeMillis() / 30000;
		for (long d = -1; d <= 1; d++) if (totp(secret, now + d).equals(code)) return true;
		return false;
	}

	private static String newSecret() {
		SecureRandom r = new SecureRandom();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 16; i++) s.append(B32.charAt(r.nextInt(32)));
		return s.toString();
	}

	// ---- downloads: stored bytes by fileNo/physicalFileName, and the patrol-note PDF report
	private void download(HttpExchange ex, Req r, String name) throws IOException {
		byte[] b;
		String type, file;
		synchronized (st) {
			if (name.startsWith("common")) {
				Map<String, Object> note = st.get("patrolNotes", "dnoteNo", r.g("daNoteDetailDTO.dnoteNo"));
				if (note == null) { send(ex, 404, "text/plain", new byte[0], null); return; }
				b = Check.notePdf(st, note);
				type = "application/pdf";
				file = "patrol-" + s(note, "dnoteNo") + ".pdf";
			} else {
				Map<String, Object> f = st.get("files", "fileNo", r.has("physicalFileName") ? r.g("physicalFileName") : r.g("fileNo"));
				if (!st.sessions.containsKey(r.g("authKey"))) { send(ex, 403, "text/plain", new byte[0], null); return; }
				if (f == null) { send(ex, 404, "text/plain", new byte[0], null); return; }
				b = bytes(f);
				type = s(f, "mime");
				file = s(f, "fileName");
			}
		}
		send(ex, 200, type, b, file);
	}
}
