/*
 * Gathers stateless string helpers: MD5 hex digests, an encoding that writes each char as four hex
 * digits together with its UTF-16 reverse, paired character swaps, and percent-encoding and
 * decoding of text as UTF-8. No method calls another, except that mmd5 formats through toHexString
 * and its HEX_DIGITS table, while encrypt hands formatting to EncryptHelper. Failures are printed
 * rather than thrown, and the method then returns its input, a partial result or an empty string.
 */
package com.dorritor.ru.catalogue.common;

import com.lanvevan.common.android.encrypt.EncryptHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具
 */
public class MD5Tools {

    /**
     * Upper-case hex alphabet indexed by a nibble value from 0 to 15; toHexString is its only
     * reader.
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * Hashes strObj's bytes in the platform default charset and hex-formats the 16-byte digest. If
     * MD5 is unavailable, the input is returned unhashed.
     */
    public static String encrypt(String strObj) {
        String resultString = strObj;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            // md.digest() 该函数返回值为存放哈希值结果的byte数组
            md.update(strObj.getBytes());
            resultString = EncryptHelper.toHexString(md.digest());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    // 字符串转换为Unicode
    public static String encode(String s) {
        String str = "";
        if (s == null || s.equals("")) {
            return str;
        }

        // Each char becomes exactly four lower-case hex digits, left-padded from "0000". For
        // example, 'A' (0x41) gives "41", which is padded to "0041". Null or empty input gives "".
        char[] arrChar = s.toCharArray();
        for (int i = 0; i < arrChar.length; i++) {
            str += ("0000")
                    .substring(0, 4 - Integer.toHexString(arrChar[i]).length())
                    + Integer.toHexString(arrChar[i]);
        }
        return str;
    }

    // Unicode转换为字符串
    public static String decode(String s) {
        if (s == null || s.equals("")) {
            return "";
        }
        String str = s;

        // Every two hex digits become one byte, so "0041" gives 0x00,0x41. An odd trailing digit
        // is dropped by the integer division, and a pair that fails to parse leaves its byte at 0.
        byte[] arr = new byte[s.length() / 2];
        for (int i = 0; i < arr.length; i++) {
            try {
                arr[i] = (byte) (Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16) & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Java's UTF-16 decoder reads big-endian unless a byte-order mark says otherwise,
            // which matches encode's high-byte-first groups, so "0041" decodes back to "A".
            str = new String(arr, "utf-16");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * replaceAll takes regex patterns, and none of these contain metacharacters. Double spaces
     * collapse in one pass, so four spaces become two. detialDecode reverses only the quote and
     * percent swaps, and it also turns colons or '@' that were in the original text into quotes
     * and percent signs.
     */
    public static String detialEncode(String str) {
        str = str.replaceAll("'", ":");// 单引号替换为冒号
        str = str.replaceAll("  ", " "); // 双空格替换为单空格
        str = str.replaceAll("%", "@");
        return str;
    }

    public static String detialDecode(String str) {
        str = str.replaceAll(":", "'");// 冒号替换为单引号
        str = str.replaceAll("@", "%");
        return str;
    }

    /**
     * Percent-encodes each char outside the unreserved set ALLOWED_CHARS, using its UTF-8
     * bytes: a space gives "%20" and 'é' gives "%C3%A9". Null or empty input is returned
     * unchanged.
     */
    public static String encodeURI(String s) {
        if (s == null || "".equals(s)) {
            return s;
        }
        int size = s.length();
        StringBuilder sb = new StringBuilder(size * 3);
        int i = 0;
        try {
            while (i < size) {
                String a = s.substring(i, i + Character.charCount(s.codePointAt(i)));
                if (ALLOWED_CHARS.indexOf(a) == -1) {
                    sb.append(getHex(a.getBytes("utf-8")));
                } else {
                    sb.append(a);
                }
                i += a.length();
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Masking with 0xFF maps negative bytes to 128–255. Values below 16 get a leading zero, so
     * byte 0x0A becomes "%0A".
     */
    private static String getHex(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 3);
        for (int j = 0; j < buf.length; j++) {
            int k = buf[j] & 0xFF;
            sb.append("%");
            if (k < 16) {
                sb.append("0");

            }
            sb.append(Long.toString(k, 16).toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Turns '+' into a space and each "%XY" into one char holding a byte value, then rebuilds
     * UTF-8 sequences: r counts the continuation bytes still expected and curr accumulates the
     * code point. Raw non-ASCII chars are kept as they are. Every '%' must be followed by two
     * characters, or charAt throws.
     */
    public static String dencodeURI(String url) {
        StringBuffer put = new StringBuffer();
        int r = -1;
        int curr = 0;
        for (int i = 0; i < url.length(); i++) {
            char kar = url.charAt(i);
            if (kar == '+') {
                kar = ' ';
            } else if (kar == '%') {
                i++;
                char firsthex = url.charAt(i);
                char sechex = 0;
                int dec1;
                if (Character.isDigit(firsthex))
                    dec1 = firsthex - '0';
                else
                    dec1 = 10 + (Character.toLowerCase(firsthex) - 'a');

                dec1 = dec1 & 0xf;

                i++;
                sechex = url.charAt(i);
                int dec2;
                if (Character.isDigit(sechex))
                    dec2 = sechex - '0';
                else
                    dec2 = 10 + (Character.toLowerCase(sechex) - 'a');
                dec2 = dec2 & 0xf;

                // For example, "%C3%A9" first gives 0xC3, which is a lead byte, so curr=0x03 and
                // r=1. Then 0xA9 is a continuation: curr becomes 0x03<<6|0x29 = 0xE9 and r reaches
                // 0, so 'é' is appended.
                kar = (char) ((dec1 << 4) | dec2);

            } else if (kar > 0x7f) {
                // A raw non-ASCII char is already decoded text.
                put.append(kar);
                continue;
            }
            // 按UTF-8字节序列重新组合字符
            if ((kar & 0xc0) == 0x80) {
                curr = curr << 6;
                curr = curr | (kar&0x3f);
                if (--r == 0)
                    put.appendCodePoint(curr);
            } else if ((kar & 0x80) == 0x00) {
                // ASCII chars, including a space decoded from '+', are appended directly without
                // touching curr or r.
                put.append(kar);
            } else if ((kar & 0xe0) == 0xc0) {
                curr = kar&0x1f;
                r = 1;
            } else if ((kar & 0xf0) == 0xe0) {
                curr = kar&0xf;
                r = 2;
            } else if ((kar & 0xf8) == 0xf0) {
                curr = kar&0x7;
                r = 3;
            } else if ((kar & 0xfc) == 0xf8) {
                curr = kar&0x3;
                r = 4;
            } else {
                curr = kar&0x1;
                r = 5;
            }


        }

        return put.toString();
    }

    /**
     * Writes two chars per byte, high nibble first, so {0x0A, (byte)0xFF} becomes "0AFF".
     */
    public static String toHexString(byte[] bytes) {
        char[] str = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            str[i * 2] = HEX_DIGITS[(bytes[i] & 0xf0) >>> 4];
            str[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(str);
    }

    /**
     * Hashes the same default-charset bytes as encrypt, formats them through toHexString, and
     * returns "" rather than the input if MD5 is unavailable.
     */
    public static String mmd5(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data.getBytes());
            return toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static final String ALLOWED_CHARS ="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";
}
