// Stand-in for the maintenance server the app talks to (the real one can't be had): its in-memory store, loaded from
// seed.json, and the helpers every handler uses (records, ids, derived display fields, replies, paging).
package stub;

import com.google.gson.Gson;

import java.io.Reader;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

class Store {
	final Map<String, Object> t;
	final Map<String, Map<String, Object>> sessions = new LinkedHashMap<>();
	private final Map<String, Long> maxId = new HashMap<>();

	@SuppressWarnings("unchecked")
	Store(Reader seed) {
		t = (Map<String, Object>) fix(new Gson().fromJson(seed, Map.class));
	}

	/** Copies the parsed seed into mutable maps/lists, resolves "@today[-N]" and records the highest id per key. */
	@SuppressWarnings("unchecked")
	private Object fix(Object o) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
				Object v = fix(e.getValue());
				if (v instanceof String && ((String) v).matches("\\d{1,9}"))
					maxId.merge(e.getKey(), Long.parseLong((String) v), Math::max);
				m.put(e.getKey(), v);
			}
			return m;
		}
		if (o instanceof List) return ((List<Object>) o).stream().map(this::fix).collect(Collectors.toCollection(ArrayList::new));
		if (o instanceof String) {
			Matcher x = Pattern.compile("@today(-\\d+)?").matcher((String) o);
			StringBuilder b = new StringBuilder();
			while (x.find()) x.appendReplacement(b, LocalDate.now().minusDays(x.group(1) == null ? 0 : -Long.parseLong(x.group(1))).toString());
			return x.appendTail(b).toString();
		}
		return o == null ? "" : o.toString();
	}

	/** Next decimal id for a key name (woNo, laborNo, fileNo ...), above every seeded value of that key. */
	String next(String key) {
		return String.valueOf(maxId.merge(key, 1L, Long::sum));
	}

	// ---- records
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> L(Object o) {
		return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> M(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
	}

	static String s(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? "" : v.toString();
	}

	List<Map<String, Object>> tab(String name) {
		return L(t.computeIfAbsent(name, k -> new ArrayList<>()));
	}

	Map<String, Object> meta() {
		return M(t.get("meta"));
	}

	static <T> T first(Collection<T> c, Predicate<T> p) {
		for (T x : c) if (p.test(x)) return x;
		return null;
	}

	Map<String, Object> get(String table, String key, String val) {
		return val.isEmpty() ? null : first(tab(table), x -> val.equals(s(x, key)));
	}

	static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	/** A reply object of the given keys (space-separated), each copied as text; missing ones become "". */
	static Map<String, Object> pick(Map<String, Object> src, String keys) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String k : keys.split(" ")) m.put(k, src.get(k) instanceof List || src.get(k) instanceof Map ? src.get(k) : s(src, k));
		return m;
	}

	/** Copies the request values prefix+key into the record for each key given that the request carries. */
	static void put(Map<String, Object> rec, Req r, String prefix, String keys) {
		for (String k : keys.split(" ")) if (r.has(prefix + k)) rec.put(k, r.g(prefix + k));
	}

	// ---- replies
	static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = rec("success", "true");
		m.putAll(rec(kv));
		return m;
	}

	static Map<String, Object> fail(String msg) {
		return fail(msg, msg);
	}

	static Map<String, Object> fail(String code, String msg) {
		return rec("success", "false", "code", code, "msg", msg);
	}

	/** A list reply: rows paged by filterDTO.pageNum (10 a page; absent = all), count = every matching row. */
	static Map<String, Object> list(Req r, List<Map<String, Object>> rows, String countKey) {
		List<Map<String, Object>> page = rows;
		if (!r.g("filterDTO.pageNum").isEmpty()) {
			int p = Math.max(1, Integer.parseInt(r.g("filterDTO.pageNum")));
			page = rows.subList(Math.min(rows.size(), (p - 1) * 10), Math.min(rows.size(), p * 10));
		}
		return ok("data", new ArrayList<>(page), countKey, String.valueOf(rows.size()));
	}

	static Map<String, Object> list(Req r, List<Map<String, Object>> rows) {
		return list(r, rows, "count");
	}

	static boolean like(String text, String... fields) {
		if (text.isEmpty()) return true;
		for (String f : fields) if (f.toLowerCase().contains(text.toLowerCase())) return true;
		return false;
	}

	// ---- dates
	static String today() {
		return LocalDate.now().toString();
	}

	static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	/** yyyy-MM-dd from yyyy-MM-dd or yyyyMMdd; anything else (an unpicked-date label) is "". */
	static String date(String d) {
		if (d.matches("\\d{8}")) return d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6);
		return d.matches("\\d{4}-\\d{2}-\\d{2}") ? d : "";
	}

	static String n(String v) {
		return v.replace(",", "").trim();
	}

	static double num(String v) {
		try {
			return Double.parseDouble(n(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String fmt(double d) {
		return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
	}

	// ---- derived display fields
	String code(String list, String key) {
		Map<String, Object> c = first(L(M(t.get("codes")).get(list)), x -> key.equals(s(x, "key")));
		return c == null ? "" : s(c, "text");
	}

	List<Map<String, Object>> codes(String list) {
		if (list.equals("DEPT")) return tab("depts").stream().map(d -> rec("key", s(d, "deptNo"), "text", s(d, "deptName"))).collect(Collectors.toList());
		return L(M(t.get("codes")).get(list));
	}

	String userName(String userId) {
		return s(get("users", "userId", userId), "userName");
	}

	String deptName(String deptNo) {
		return s(get("depts", "deptNo", deptNo), "deptName");
	}

	String equipDesc(String equipNo) {
		return s(get("equipment", "equipNo", equipNo), "equipDesc");
	}

	String equipNoDesc(String equipNo) {
		return equipNo.isEmpty() ? "" : equipNo + " / " + equipDesc(equipNo);
	}

	String equipPath(String equipNo) {
		LinkedList<String> p = new LinkedList<>();
		for (Map<String, Object> e = get("equipment", "equipNo", equipNo); e != null && p.size() < 20; e = get("equipment", "equipNo", s(e, "parentEquip")))
			p.addFirst(s(e, "equipDesc"));
		return String.join(" > ", p);
	}

	/** equipNo and every equipment below it. */
	Set<String> subtree(String equipNo) {
		Set<String> out = new LinkedHashSet<>(List.of(equipNo));
		for (boolean grew = true; grew; ) {
			grew = false;
			for (Map<String, Object> e : tab("equipment")) grew |= out.contains(s(e, "parentEquip")) && out.add(s(e, "equipNo"));
		}
		return out;
	}

	String statusText(String k) {
		return s(M(meta().get("status")), k);
	}

	/** Custom fields of a target (WORK/EQUIP/PART) with the object's values (objectNo "" = the bare definitions). */
	List<Map<String, Object>> custom(String target, String objectNo) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> d : tab("customDefs")) {
			if (!target.equals(s(d, "target"))) continue;
			Map<String, Object> v = objectNo.isEmpty() ? null : first(tab("customValues"),
					x -> target.equals(s(x, "target")) && objectNo.equals(s(x, "objectNo")) && s(d, "customNo").equals(s(x, "customNo")));
			Map<String, Object> m = pick(d, "customNo fieldName fieldType seqNo codeType items");
			m.put("fieldValue", s(v, "fieldValue"));
			m.put("objectNo", objectNo);
			out.add(m);
		}
		return out;
	}

	/** Saves customFieldDTOList[i].{customNo, fieldValue} under (target, objectNo). */
	void saveCustom(Req r, String target, String objectNo) {
		for (String k : r.p.keySet()) {
			Matcher x = Pattern.compile("customFieldDTOList\\[(\\d+)]\\.customNo").matcher(k);
			if (!x.matches()) continue;
			String no = r.g(k), val = r.g("customFieldDTOList[" + x.group(1) + "].fieldValue");
			Map<String, Object> v = first(tab("customValues"), y -> target.equals(s(y, "target")) && objectNo.equals(s(y, "objectNo")) && no.equals(s(y, "customNo")));
			if (v == null) tab("customValues").add(v = rec("target", target, "objectNo", objectNo, "customNo", no));
			v.put("fieldValue", val);
		}
	}

	// ---- files
	Map<String, Object> addFile(String docType, String objectNo, String name, byte[] bytes) {
		String lower = name.toLowerCase();
		String mime = lower.matches(".*\\.(jpg|jpeg)") ? "image/jpeg" : lower.endsWith(".png") ? "image/png" : lower.endsWith(".pdf") ? "application/pdf"
				: lower.endsWith(".bmp") ? "image/bmp" : lower.endsWith(".txt") ? "text/plain" : "application/octet-stream";
		Map<String, Object> f = rec("fileNo", next("fileNo"), "docType", docType, "objectNo", objectNo, "fileName", name, "mime", mime,
				"data", Base64.getEncoder().encodeToString(bytes));
		tab("files").add(f);
		return f;
	}

	static byte[] bytes(Map<String, Object> f) {
		return f.containsKey("data") ? Base64.getDecoder().decode(s(f, "data")) : s(f, "text").getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/**
	 * Replaces an object's image list by the set a multipart save sends: prefix[k].{imgDesc, imgSeqNo} with either a file
	 * part prefix[k].imgFile (stored as a new file) or the kept prefix[k].imgFileNo.
	 */
	List<Map<String, Object>> images(Req r, String prefix) {
		List<Map<String, Object>> out = new ArrayList<>();
		Set<String> idx = new TreeSet<>(Comparator.comparingInt(Integer::parseInt));
		Pattern p = Pattern.compile(Pattern.quote(prefix) + "\\[(\\d+)]\\..*");
		for (String k : r.p.keySet()) { Matcher x = p.matcher(k); if (x.matches()) idx.add(x.group(1)); }
		for (String k : r.files.keySet()) { Matcher x = p.matcher(k); if (x.matches()) idx.add(x.group(1)); }
		for (String i : idx) {
			String b = prefix + "[" + i + "].";
			Req.Upload up = r.files.get(b + "imgFile");
			String fileNo = up != null ? s(addFile("IMG", "", up.name, up.bytes), "fileNo") : r.g(b + "imgFileNo");
			if (!fileNo.isEmpty()) out.add(rec("imgFileNo", fileNo, "imgSeqNo", r.g(b + "imgSeqNo"), "imgDesc", r.g(b + "imgDesc")));
		}
		return out;
	}

	static List<Map<String, Object>> imageRows(Object images) {
		return L(images).stream().map(i -> pick(i, "imgFileNo imgSeqNo imgDesc")).collect(Collectors.toList());
	}
}
