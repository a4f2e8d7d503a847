package com.dorritor.ru.catalogue.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlUtil {

	/** The URL-decoded text, or the text itself when it can't be decoded. */
	public static String getURLDecoderString(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return str;
		}
	}
}
