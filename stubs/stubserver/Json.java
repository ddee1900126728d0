/*
 * Stand-in for the app's API server: the tiny JSON writer it answers with (no library).
 * Maps become objects, Lists and arrays become arrays, Numbers and Booleans are written as they
 * are, everything else as a string. Map keys starting with '_' are the stand-in's own bookkeeping
 * and are not written. Nulls are left out of objects, so Gson leaves the field null.
 */
package stubserver;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class Json {

	private Json() {
	}

	public static String write(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				String k = String.valueOf(e.getKey());
				if (e.getValue() == null || k.startsWith("_")) continue;
				if (!first) sb.append(',');
				first = false;
				str(sb, k);
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object v : (Collection<?>) o) {
				if (!first) sb.append(',');
				first = false;
				write(sb, v);
			}
			sb.append(']');
		} else if (o.getClass().isArray()) {
			sb.append('[');
			for (int i = 0; i < Array.getLength(o); i++) {
				if (i > 0) sb.append(',');
				write(sb, Array.get(o, i));
			}
			sb.append(']');
		} else if (o instanceof Boolean || o instanceof Integer || o instanceof Long) {
			sb.append(o);
		} else if (o instanceof Number) {
			sb.append(new java.math.BigDecimal(o.toString()).toPlainString());
		} else {
			str(sb, o.toString());
		}
	}

	private static void str(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
		}
		sb.append('"');
	}
}
