/*
 * Writes a readable outline of a parsed data tree into the caller's StringBuffer, recursing
 * through maps and Object arrays and appending every other value as text.
 */
package com.lanvevan.common.android.parse.auto;

import java.util.Iterator;
import java.util.Map;

/**
 * 将解析后的数据（Map、数组等）格式化输出到StringBuffer中，便于查看数据结构
 * 
 * Android project: com.lanvevan.common.android.parse.auto
 * 
 * XmlRpcDataPrinting.java
 */
public final class XmlRpcDataPrinting {

	public static void decompile(StringBuffer buffer, Object obj, String key) {

		// String
		if (obj instanceof String) {
			buffer.append((String)obj);
		}
		// Map
		else if (obj instanceof Map) {
			// A null or empty key, as on the outermost call, gives a bare header; a map {"a":"1"}
			// printed with key null produces "Data is Map:[", then "[a] == 1", then "]" on
			// separate lines.
			if(key != null && !"".equals(key))
			{
				buffer.append("[");
				buffer.append(key);
				buffer.append(" ]");
				buffer.append("== Data is Map:[");
				buffer.append("\n");
			}
			else
			{
				buffer.append("Data is Map:[");
				buffer.append("\n");
			}
			for (@SuppressWarnings({ "rawtypes" })
			Iterator it = ((Map) obj).entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// Each key is also echoed to standard output, independent of the buffer.
				System.out.println("key: " + entry.getKey());

				if (entry.getValue() instanceof Map || entry.getValue() instanceof Object[]) {
					
					decompile(buffer, entry.getValue(), entry.getKey().toString());
				} else {
					buffer.append("[");
					buffer.append(entry.getKey());
					buffer.append("]");
					buffer.append(" == ");
					buffer.append(entry.getValue());
					buffer.append("\n");
				}

			}
			buffer.append("]");
			buffer.append("\n");
		}
		// Boolean
		else if (obj instanceof Boolean) {
			buffer.append(obj.toString());
		}
		// Object[]
		else if (obj instanceof Object[]) {
			buffer.append("[");
			buffer.append(key);
			buffer.append(" ]");
			buffer.append("== Data is Array:\n{");
			buffer.append("\n");

			Object[] objArray = (Object[]) obj;
			for (int i = 0; i < objArray.length; i++) {
				buffer.append(i);
				buffer.append(" == ");
				// Elements reuse the array's own key, so a map inside the array prints that key in
				// its header.
				decompile(buffer, objArray[i], key);
				buffer.append(",\n");
			}
			buffer.append("}\n");
		} else {
			// Other values, such as numbers, dates and null, print as their text.
			buffer.append(obj);
		}
	}
}
