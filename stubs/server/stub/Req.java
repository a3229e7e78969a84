// Stand-in for the maintenance server the app talks to (the real one can't be had): one request's parameters, parsed
// the way the app sends them (raw form bodies, query strings, the app's hand-made multipart bodies).
package stub;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
	static class Upload {
		final String name;
		final byte[] bytes;

		Upload(String name, byte[] bytes) {
			this.name = name;
			this.bytes = bytes;
		}
	}

	final Map<String, List<String>> p = new LinkedHashMap<>();
	final Map<String, Upload> files = new LinkedHashMap<>();
	final Store st;
	Map<String, Object> user;

	Req(Store st) {
		this.st = st;
	}

	/** First value of k; absent and the text "null" (a Java null the app concatenated) read as "". */
	String g(String k) {
		List<String> l = p.get(k);
		String v = l == null || l.isEmpty() ? "" : l.get(0);
		return v.equals("null") ? "" : v;
	}

	List<String> all(String k) {
		List<String> out = new ArrayList<>();
		for (String v : p.getOrDefault(k, List.of())) out.add(v.equals("null") ? "" : v);
		return out;
	}

	boolean has(String k) {
		return p.containsKey(k);
	}

	String uid() {
		return Store.s(user, "userId");
	}

	private static final Pattern KEY = Pattern.compile("([A-Za-z_][A-Za-z0-9_.\\[\\]]*)=(.*)", Pattern.DOTALL);

	/** k=v&k=v: a segment that does not start with a key continues the value before it. */
	void form(String body) {
		String key = null;
		StringBuilder raw = null;
		for (String seg : body.split("&", -1)) {
			Matcher m = KEY.matcher(seg);
			if (m.matches()) {
				if (key != null) add(key, decode(raw.toString()));
				key = m.group(1);
				raw = new StringBuilder(m.group(2));
			} else if (key != null && !seg.isEmpty()) raw.append('&').append(seg);
		}
		if (key != null) add(key, decode(raw.toString()));
	}

	private void add(String k, String v) {
		p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
	}

	/** Servlet-style: '+' is a space, %XX a byte, the bytes UTF-8; a '%' without two hex digits stays as it is. */
	static String decode(String s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') b.write(' ');
			else if (c == '%' && i + 2 < s.length() && s.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) {
				b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	/** The client's multipart body (boundary from the header); part names quoted or not; text UTF-8, else Latin-1. */
	void multipart(byte[] body, String boundary) {
		byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		List<Integer> at = new ArrayList<>();
		for (int i = 0; i + sep.length <= body.length; i++)
			if (Arrays.equals(body, i, i + sep.length, sep, 0, sep.length)) { at.add(i); i += sep.length - 1; }
		for (int j = 0; j + 1 < at.size(); j++) {
			int from = at.get(j) + sep.length + 2, to = at.get(j + 1) - 2;
			String part = new String(body, from, Math.max(0, to - from), StandardCharsets.ISO_8859_1);
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h);
			Matcher n = Pattern.compile("name=\"?([^\";\r\n]+)\"?").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!n.find()) continue;
			byte[] content = Arrays.copyOfRange(body, from + h + 4, to);
			if (f.find()) files.put(n.group(1), new Upload(text(f.group(1).getBytes(StandardCharsets.ISO_8859_1)), content));
			else add(n.group(1), text(content));
		}
	}

	static String text(byte[] b) {
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
		} catch (CharacterCodingException e) {
			return new String(b, StandardCharsets.ISO_8859_1);
		}
	}
}
