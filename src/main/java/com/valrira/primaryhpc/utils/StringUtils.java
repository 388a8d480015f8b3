/*
 * Static text helpers. They escape characters as brace-wrapped UTF-8 hex and read brace hex back,
 * turn face markers into image tags, and use regexes to find ids, numbers and anchor tags in
 * server text. Span builders color, resize or link parts of a string, and small utilities build
 * random strings, measure a view's width and undo backslash escapes. The only internal
 * dependencies are that getString uses isXmlChar and getByte, and getEmoji first runs
 * parseTextFace.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.valrira.primaryhpc.activity.VideoDetailActivity;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Encodes one char as UTF-8. flip() sets the position back to 0 and the limit to the one char
     * put in; without it the encoder would start past the char and read nothing.
     */
    public static byte []getByte(char c)
    {
        Charset cs = Charset.forName ("UTF-8");
        CharBuffer cb = CharBuffer.allocate (1);
        cb.put (c);
        cb.flip ();
        ByteBuffer bb = cs.encode (cb);
        return bb.array();
    }
    /**
     * Returns true only for chars outside the listed ranges: control chars below 0x20 other than
     * tab, LF and CR, the surrogate halves 0xD800 to 0xDFFF, and 0xFFFE and 0xFFFF. NUL and
     * ordinary text give false.
     */
    private static boolean isXmlChar(char c)
    {
        if( c == 0 ||c == 0x9 || c == 0xA|| c == 0xD|| (c >= 0x20 && c <= 0xD7FF)|| (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF))
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    /**
     * Chars flagged by isXmlChar, such as emoji (surrogate pairs), are replaced by their UTF-8
     * bytes as uppercase hex inside braces. All other chars are copied unchanged. An empty input
     * gives an empty result.
     */
    public static String getString(String utf8)
    {
        String result =  "";
        String hex  = "";
        int len = utf8.length();
        for(int i = 0; i < len; i++)
        {
            char c = utf8.charAt(i);
            if(isXmlChar(c))
            {
                byte[] bytes;
                // A surrogate pair (an emoji) is one char in UTF-8 and is encoded whole.
                if (i + 1 < len && Character.isSurrogatePair(c, utf8.charAt(i + 1)))
                {
                    bytes = utf8.substring(i, i + 2).getBytes(Charset.forName("UTF-8"));
                    i++;
                }
                else
                {
                    bytes = getByte(c);
                }
                // For the emoji U+1F600, the four UTF-8 bytes F0 9F 98 80 become the text
                // {F09F9880}.
                for(int j = 0;j < bytes.length;j++)
                {
                    byte  b = bytes[j];
                    // Masking after the byte widens to int stops a negative byte from
                    // sign-extending. Byte 0xF0 is -16, and (-16 & 0xf0) >> 4 gives 15, the digit
                    // F.
                    String highDigit = String.valueOf("0123456789ABCDEF".charAt((b & 0xf0) >> 4));
                    String lowDigit =  String.valueOf("0123456789ABCDEF".charAt(b & 0x0f));
                    hex+=highDigit;
                    hex+=lowDigit;
                }
                result  = result + "{" + hex + "}";
                // Cleared so that each char, or pair, gets its own brace group.
                hex = "";
            }
            else
            {
                result = result +c;
            }
        }
        return  result;
    }

    /**
     * Makes every occurrence of the literal 点击查看 in str blue and clickable; a tap starts
     * VideoDetailActivity with cid and vid as string extras. Each match gets new span objects,
     * because setting the same span object again would move it rather than add a second range. The
     * TextView showing the result needs a link movement method for taps to reach onClick.
     */
    public static SpannableStringBuilder handler(final Context con, String str, final String cid, final String vid) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        String reg = "点击查看";
        Matcher m = Pattern.compile(reg).matcher(str);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            ForegroundColorSpan blue = new ForegroundColorSpan(0xFF1997EB);

            spannableStringBuilder.setSpan(new ClickableSpan()// 需要实现的点击动作
            {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(con, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cid",cid);
                    bundle.putString("vid",vid);
                    intent.putExtras(bundle);
                    con.startActivity(intent);
                }


            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(blue, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }


    /**
     * Returns null when content has no anchor. The lazy pattern takes each anchor from its opening
     * tag to the nearest closing tag, and only within one line, because the dot does not match
     * newlines. Every match rebuilds result from the original content, so the output has the last
     * matched anchor, and any identical copies of it, removed, with 点击查看 appended once. For
     * example, 看视频 followed by one anchor becomes 看视频点击查看.
     */
    public static String findHtml(String content) {
        String result = null;
        //正则表达式
        String reg = "\\<a.*?\\</a>";
        Matcher m = Pattern.compile(reg).matcher(content);
        while (m.find()) {
            result = content.replace(m.group(), "");
            result = result + "点击查看";
        }
        return result;
    }

    /**
     * Returns the digits after the last video_id= in content, or null if there is none;
     * substring(9) drops the nine chars of video_id=. For a?video_id=12&video_id=34 it gives 34.
     */
    public static String findVideoID(String content) {
        String findId = null;
        String reg = "video_id=(\\d+)";
        Matcher m = Pattern.compile(reg).matcher(content);
        while (m.find()) {
            findId = m.group();
            findId = findId.substring(9, findId.length());
        }
        return findId;
    }

    /**
     * Works like findVideoID but for chapter_id=, whose eleven chars substring(11) drops.
     */
    public static String findChapterID(String content) {
        String findId = null;
        String reg = "chapter_id=(\\d+)";
        Matcher m = Pattern.compile(reg).matcher(content);
        while (m.find()) {
            findId = m.group();
            findId = findId.substring(11, findId.length());
        }
        return findId;
    }

    /**
     * Works like findHtml without the appended text: null when there is no anchor, otherwise the
     * original content with the last matched anchor removed.
     */
    public static String clearHtml(String bodyStr) {
        String result = null;
        String reg = "\\<a.*?\\</a>";
        Matcher m = Pattern.compile(reg).matcher(bodyStr);
        while (m.find()) {
            result = bodyStr.replace(m.group(), "");
        }
        return result;
    }

    /**
     * Returns the last run of digits that contains a non-zero digit, keeping its leading zeros, or
     * null. In a0b007c the lone 0 cannot match, so 007 is returned.
     */
    public static String findNum(String content) {
        String findNum = null;
        //正则表达式
        String reg = "[0-9]*[1-9][0-9]*";
        Matcher m = Pattern.compile(reg).matcher(content);
        while (m.find()) {
            findNum = m.group();
            String num = "" + Integer.parseInt(findNum);
        }
        return findNum;
    }

    //将 [cjkt-N-cjkt] 表情标记替换为图片标签
    //[cjkt-2-cjkt]
    public static String parseTextFace(String content) {
        String findN = "";
        String reg = "\\[cjkt-([0-9]+)-cjkt\\]";
        Matcher m = Pattern.compile(reg).matcher(content);
        while (m.find()) {
            findN = m.group();
            // The fixed 6 on each side strips the marker's opening and closing text, so
            // [cjkt-5-cjkt] leaves 5.
            findN = findN.substring(6, findN.length() - 6);
            // Numbers below 107 are padded to three digits and use a .gif, so 5 gives f005.gif;
            // 107 and above keep their digits and use a .png, so 120 gives f120.png. replace swaps
            // every copy of the marker at once. A number too large for int makes parseInt throw,
            // and nothing in this method catches it.
            if (Integer.parseInt(findN) < 107) {
                if (findN.length() == 1) {
                    findN = "00" + findN;
                } else if (findN.length() == 2) {
                    findN = "0" + findN;
                }
                content = content.replace(m.group(), "<img src=\"http://static.example/images/qqface/f" + findN + ".gif\" style=\"width:24px;height:24px;\">");
            } else {
                content = content.replace(m.group(), "<img src=\"http://static.example/images/qqface/f" + findN + ".png\" style=\"width:24px;height:24px;\">");
            }
        }
        return content;
    }

    //将 {十六进制} 形式的编码还原为字符
    public static String getEmoji(Context context, String content) {
        String match;
        content = parseTextFace(content);
        String utf8 = "";
        // The lazy group stops at the first closing brace, so {41}{42} yields two separate groups.
        String reg = "\\{(.*?)\\}";
        Matcher m = Pattern.compile(reg).matcher(content);
        while (m.find()) {
            match = m.group().toString();
            String str = match.substring(1, match.length() - 1);

            try {
                str.getBytes();
                // The brace text is read as hex and cast to char, which keeps only its low 16
                // bits, so {41} becomes A. Text that is not hex, or is beyond int range, throws
                // here; the exception is printed and that group stays in the output unchanged.
                int code = Integer.parseInt(str, 16);
                utf8 = String.valueOf((char) code);
                content = content.replace(match, utf8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Measures with an UNSPECIFIED spec in both directions, so the view reports the width it wants
     * with no parent limit. This works before layout, but it overwrites the view's current
     * measured size.
     */
    public static int getViewWidth(View v) {
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(measureSpec, measureSpec);
        return v.getMeasuredWidth();
    }

    /**
     * 生成由小写字母和数字组成的随机字符串
     */
    public static String getRandomString(int num) {
        String letters = "abcdefghijklmnopqrstuvwxyz";
        String digits = "0123456789";
        String chars = letters + digits;
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < num; i++) {
            // Each position is drawn uniformly from the 36 chars; a num of 0 or less gives an
            // empty string.
            int number = random.nextInt(chars.length());
            sb.append(chars.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Colors str from start, inclusive, to end, exclusive. The range must satisfy 0 <= start <=
     * end <= str.length(), or setSpan throws.
     */
    public static SpannableStringBuilder addColorInString(String str, int color, int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Colors and scales every run of digits, so in 得分 85 分 the spans cover 85. relativeSize
     * multiplies the text size, so 1.5 makes the digits half again as large.
     */
    public static SpannableStringBuilder addColorForWithNumString(String str, int color, float relativeSize) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        String reg = "(\\d)*";
        Matcher m = Pattern.compile(reg).matcher(str);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(color);
            RelativeSizeSpan mRelativeSizeSpan = new RelativeSizeSpan(relativeSize);
            spannableStringBuilder.setSpan(mForegroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(mRelativeSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 ? true : false;
    }

    /**
     * 增加不是正则的字体，大小
     */
    public static SpannableStringBuilder addColorForString(String str, String targetStr, int color, float relativeSize) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        // targetStr is matched as plain text, none of its chars read as regex syntax.
        String reg = "(" + Pattern.quote(targetStr) + ")*";
        Matcher m = Pattern.compile(reg).matcher(str);
        // The trailing star makes back-to-back copies one match, so a target of ab in xababy
        // styles abab as a single range.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(color);
            RelativeSizeSpan mRelativeSizeSpan = new RelativeSizeSpan(relativeSize);
            spannableStringBuilder.setSpan(mForegroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(mRelativeSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Undoes Java-style escapes. A backslash, the letter u and exactly four hex digits become that
     * char; backslash t, r, n and f become tab, CR, LF and form feed. Any other escaped char is
     * kept without its backslash, so two backslashes give one.
     */
    public static String decodeUnicode(String str) {
        char aChar;
        int len = str.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = str.charAt(x++);
            if (aChar == '\\') {
                // If a backslash is the last char, or an escape ends before four digits, charAt
                // runs past the end and throws StringIndexOutOfBoundsException. A non-hex digit
                // throws IllegalArgumentException below.
                aChar = str.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = str.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the total one nibble left, so the digits
                                // 0041 build 0, 0, 4 and then 65, the char A.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }
}
