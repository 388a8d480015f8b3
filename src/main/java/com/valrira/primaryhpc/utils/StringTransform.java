package com.valrira.primaryhpc.utils;

/**
 * Escapes text for a single- or double-quoted JavaScript string literal.
 */
public class StringTransform {

    /**
     * Escapes quotes, backslashes, line breaks and other control characters; null gives "".
     * inUrl: the literal goes into a "javascript:" URL given to WebView.loadUrl, which is
     * percent-decoded before it runs, so '%' is sent as "%25".
     */
    public static String stringToJson(String s, boolean inUrl) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '%':
                    sb.append(inUrl ? "%25" : "%");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
