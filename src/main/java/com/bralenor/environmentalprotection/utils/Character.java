/*
 * Decodes Unicode escapes in a JSON response in a single left-to-right scan. Every other backslash
 * escape is kept as its two characters, so the result is still valid JSON.
 */
package com.bralenor.environmentalprotection.utils;

/**
 * 接口应答的 Unicode 转码：把 Unicode 转义（反斜杠、u、4 位十六进制）转成对应的字符，其余原样保留。
 * 应答是 JSON，所以 \\ 原样跳过；转出来会破坏 JSON 的字符（引号、反斜杠、控制字符）保留转义。
 */
public class Character {

    public static String convertUnicode(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && i + 1 < str.length()) {
                char next = str.charAt(i + 1);
                // Needs six characters: the backslash, u and four hex digits. A shorter or non-hex
                // sequence falls through to the two-character copy below.
                if (next == 'u' && i + 6 <= str.length() && isHex(str.substring(i + 2, i + 6))) {
                    char decoded = (char) Integer.parseInt(str.substring(i + 2, i + 6), 16);
                    if (decoded < 0x20 || decoded == '"' || decoded == '\\') {
                        sb.append(str, i, i + 6);
                    } else {
                        sb.append(decoded);
                    }
                    i += 6;
                    continue;
                }
                // 其他转义（含 \\）两个字符一起保留
                sb.append(c).append(next);
                // Skipping both characters stops an escaped backslash followed by u0041 from being
                // read as the start of a new escape.
                i += 2;
                continue;
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    private static boolean isHex(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))) {
                return false;
            }
        }
        return true;
    }
}
