/*
 * Validates form input such as phone numbers, emails, codes, passwords, names, nicknames,
 * addresses and zip codes, using regular expressions and length checks. Most checks come in pairs:
 * one shows a short Toast with the reason before returning false, the other only returns the
 * result. Each call compiles its pattern anew and uses matches(), so the whole string must fit,
 * not just a substring. Callers get one shared instance from getInstance.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.widget.Toast;

import com.valrira.primaryhpc.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckInputUtils {
    public Context context;
    public static CheckInputUtils mInstance=null;

    /**
     * The shared instance is created on the first call, and the same one is returned afterwards.
     */
    public static CheckInputUtils getInstance() {
        if (mInstance==null){
            mInstance=new CheckInputUtils();
        }
        return mInstance;
    }

    /**
     * 校验输入的账号（手机号 或 邮箱）
     */
    public Boolean judgeAccount(String cheack_account,Context context) {
        // A mobile number is exactly 11 digits starting with 1: 13800138000 passes and 23800138000
        // fails. By default Java's \d matches only ASCII digits.
        String MOBILENUM = "^1[\\d]{10}$";
        String EMAIL = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern case_mobnum = Pattern.compile(MOBILENUM);
        Pattern case_email = Pattern.compile(EMAIL);
        Matcher matehcer_mobnum = case_mobnum.matcher(cheack_account);
        Matcher matchmer_email = case_email.matcher(cheack_account);
        if (matehcer_mobnum.matches() || matchmer_email.matches()) {
            return true;
        }
        Toast.makeText(context, "请输入正确账号", Toast.LENGTH_SHORT).show();
        return false;
    }
    /**
     * 校验输入的账号（手机号 或 邮箱）——不带Toast
     */
    public Boolean judgeAccountNotoast(String cheack_account) {
        // Uses the same two patterns as judgeAccount but shows no message.
        String MOBILENUM = "^1[\\d]{10}$";
        String EMAIL = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern case_mobnum = Pattern.compile(MOBILENUM);
        Pattern case_email = Pattern.compile(EMAIL);
        Matcher matehcer_mobnum = case_mobnum.matcher(cheack_account);
        Matcher matchmer_email = case_email.matcher(cheack_account);
        if (matehcer_mobnum.matches() || matchmer_email.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 校验输入的城市
     */
    public boolean judgeArea(String province,Context context) {
        // A failure means the place picker still shows its hint text; any other string, even an
        // empty one, passes.
        if(province.equals(context.getString(R.string.address_place_hint))){
            Toast.makeText(context, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 校验输入的邮箱——不带Toast
     */
    public Boolean judgeEmailNoToast(String cheack_email) {
        String EMAIL = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern case_email = Pattern.compile(EMAIL);
        Matcher matchmer_email = case_email.matcher(cheack_email);
        if (matchmer_email.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 校验输入的数字（指定位数）
     */
    public Boolean judgeNumber(String cheack_key,int digit) {
        // The digit count is spliced into the quantifier, so digit 6 yields ^[\d]{6}$ and accepts
        // only six digits. Digit 0 accepts only the empty string, and a negative value makes
        // compile throw PatternSyntaxException.
        String NUMBER = "^[\\d]{" + digit + "}$";
        Pattern keyCase = Pattern.compile(NUMBER);
        Matcher matchkey = keyCase.matcher(cheack_key);
        if (matchkey.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 校验输入的手机号——不带Toast
     */
    public Boolean judgePhonenumNoToast(String cheack_phonenum) {
        String MOBILENUM = "^1[\\d]{10}$";
        Pattern case_mobnum = Pattern.compile(MOBILENUM);
        Matcher matchmer_num = case_mobnum.matcher(cheack_phonenum);
        if (matchmer_num.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 校验输入的地址
     */
    public Boolean judgeaddress(String cheack_address,Context context) {
        String ADDRESS = "^[^\\s]+$";
        Pattern case_address = Pattern.compile(ADDRESS);
        // Null or empty input is caught before matching, so the matcher never receives null.
        if (cheack_address == null || cheack_address.length() == 0) {
            Toast.makeText(context, "街道地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The pattern rejects whitespace anywhere in the value, so "Road 5" gets the
            // wrong-format message.
            Matcher matchmer_address = case_address.matcher(cheack_address);
            if (matchmer_address.matches()) {
                return true;
            } else {
                Toast.makeText(context, "街道地址填写错误", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * 校验输入的验证码
     */
    public Boolean judgecode(String cheack_code,Context context) {
        // Exactly four ASCII digits, as the SMS codes are.
        String REGCODE = "^\\d{4}$";
        Pattern case_code = Pattern.compile(REGCODE);
        Matcher matchmer_code = case_code.matcher(cheack_code);
        if (matchmer_code.matches()) {
            return true;
        }
        Toast.makeText(context, "验证码格式不正确", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 校验输入的验证码 ——不带Toast
     */
    public Boolean judgecodeNoToast(String cheack_code) {
        // Uses the same four-digit rule as judgecode: 0123 passes and 12345 fails.
        String REGCODE = "^\\d{4}$";
        Pattern case_code = Pattern.compile(REGCODE);
        Matcher matchmer_code = case_code.matcher(cheack_code);
        if (matchmer_code.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 校验两次输入的密码一致
     */
    public Boolean judgeequalpasw(String regPassword,String regPassword_changed,Context context) {
        // 按字面内容比较，密码中的正则特殊字符不参与匹配
        Pattern case_equalpassword = Pattern.compile(Pattern.quote(regPassword));
        // matches() needs the whole second entry to equal the first, so abc against abcd fails.
        Matcher matchmer_equalpassword = case_equalpassword.matcher(regPassword_changed);
        if (matchmer_equalpassword.matches()) {
            return true;
        }
        Toast.makeText(context, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 校验输入的邮箱
     */
    public Boolean judgemail(String cheack_email,Context context) {
        String EMAIL = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern case_email = Pattern.compile(EMAIL);
        Matcher matchmer_email = case_email.matcher(cheack_email);
        if (matchmer_email.matches()) {
            return true;
        }
        Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 校验输入的昵称
     */
    public Boolean judgenick(String cheack_nick,Context context) {
        // Allows CJK ideographs from U+4E00 to U+9FA5, ASCII letters, digits and underscore.
        String REGNICK = "^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$";
        Pattern case_nick = Pattern.compile(REGNICK);
        Matcher matchmer_nick = case_nick.matcher(cheack_nick);
        // Length counts chars, so each Chinese character counts as one: 小明ab has length 4 and
        // passes, while abc is too short.
        if (matchmer_nick.matches() && cheack_nick.length() > 3 && cheack_nick.length() < 13) {
            return true;
        }
        Toast.makeText(context, "昵称由4-12个字符组成，支持中文、英文和数字,下划线", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 校验输入的密码
     */
    public Boolean judgepasw(String cheack_psw,Context context) {
        // Here \w means ASCII letters, digits and underscore, 6 to 18 of them: pass_12 passes and
        // pass-12 fails.
        String PASWLENGTH="^[\\w]{6,18}$";
        Pattern pslength = Pattern.compile(PASWLENGTH);
        Matcher case_psfirst = pslength.matcher(cheack_psw);

        if(case_psfirst.matches()){
            return true;
        }
        Toast.makeText(context, "密码由6-20位的字母、数字和下划线组成。", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 校验输入的密码——不带Toast
     */
    public Boolean judgepaswNoToast(String cheack_psw) {
        String PASWLENGTH = "^[\\w]{6,18}$";
        Pattern pslength = Pattern.compile(PASWLENGTH);
        Matcher case_psfirst = pslength.matcher(cheack_psw);
        if (case_psfirst.matches()) {
            return true;
        }
        return false;
    }


    /**
     * 校验输入的姓名
     */
    public Boolean judgephonename(String cheack_phonename, Context context) {
        // Accepts two to five CJK ideographs; a Latin-letter name fails.
        String NAME_CHINESE = "^[\\u4e00-\\u9fa5]{2,5}$";
        Pattern case_name = Pattern.compile(NAME_CHINESE);
        // The blank check trims the value, but the pattern sees the raw value, so a name padded
        // with spaces fails the format check.
        if (cheack_phonename == null || cheack_phonename.trim().length() == 0) {
            Toast.makeText(context, "姓名不能空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Matcher matehcer_name = case_name.matcher(cheack_phonename);
            if (matehcer_name.matches()) {
                return true;
            } else {
                Toast.makeText(context, "姓名格式不正确，请输入2-5个中文", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * 校验输入的手机号
     */
    public Boolean judgephonenum(String cheack_phonenum, Context context) {
        String MOBILENUM = "^1[\\d]{10}$";
        Pattern case_mobnum = Pattern.compile(MOBILENUM);
        // As with names, whitespace-only input reports empty, while a padded number fails the
        // format check.
        if (cheack_phonenum == null || cheack_phonenum.trim().length() == 0) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Matcher matchmer_num = case_mobnum.matcher(cheack_phonenum);
            if (matchmer_num.matches()) {
                return true;
            } else {
                Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                return false;
            }

        }
    }

    /**
     * 校验输入的邮政编码
     */
    public Boolean judgezcode(String cheack_zcode, Context context) {
        // The class [0-9] means the same as \d, so any six ASCII digits pass, for example 100080.
        String ZIPCODE = "^[0-9][\\d]{5}$";
        Pattern case_zipcode = Pattern.compile(ZIPCODE);
        Matcher matchmer_zipcode = case_zipcode.matcher(cheack_zcode);
        if (matchmer_zipcode.matches()) {
            return true;
        }
        Toast.makeText(context, "邮编格式错误", Toast.LENGTH_SHORT).show();
        return false;
    }

    // 校验输入的密码（6-20位字母或数字）
    public Boolean newJudgepasw(String cheack_psw, Context context) {
        // Only ASCII letters and digits, 6 to 20 of them; unlike in judgepasw, underscore is not
        // allowed here.
        String PASWLENGTH = "^[A-Za-z0-9]{6,20}$";
        Pattern p = Pattern.compile(PASWLENGTH);
        Matcher m=p.matcher(cheack_psw);
        if (m.matches()) {
            return true;
        } else {
            // Messages are chosen in order, so a space wins over length: "ab 1" reports the space
            // even though it is short. A 6 to 20 character value with another symbol, such as
            // ab-123, gets the last message.
            if(cheack_psw.contains(" ")){
                Toast.makeText(context, "密码不能包含空格", Toast.LENGTH_SHORT).show();
            }else if(cheack_psw.length()<6){
                Toast.makeText(context, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            }else if(cheack_psw.length()>20){
                Toast.makeText(context, "密码长度不能大于20位", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context, "密码必须由数字，字母其中一种或多种组成", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
    /**
     * Uses the same rule as newJudgepasw but shows no message.
     */
    public Boolean newJudgepaswNoToast(String cheack_psw) {
        String PASWLENGTH = "^[A-Za-z0-9]{6,20}$";
        Pattern p = Pattern.compile(PASWLENGTH);
        Matcher m = p.matcher(cheack_psw);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

}
