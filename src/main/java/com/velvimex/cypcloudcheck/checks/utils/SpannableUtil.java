/*
 * Builds coloured text for display. yellowHigh wraps every literal occurrence of a substring in an
 * HTML font tag and parses the result with Html.fromHtml. redHigh colours each regex match red
 * with spans, and the two posHigh variants colour a fixed range. The methods share no state, and
 * each returns a new Spanned.
 */
package com.velvimex.cypcloudcheck.checks.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtil {
    /*
    * @category 通过字符串富文本 高亮部分字符
    */
    public static Spanned yellowHigh(String allString, String highString){

        Spanned highCircleName = null;
        String temp = "";
        if (allString.contains(highString)) {
            // Pattern.quote makes the split literal, and limit -1 keeps trailing empty pieces, so
            // a match at the end still gets its highlight: "abcab" split on "ab" gives ["", "c",
            // ""], rebuilt as highlight, "c", highlight.
            String[] strings = allString.split(Pattern.quote(highString), -1);
            if (strings.length==0) {
                temp += "<font color=\"#ffbd46\">" + highString + "</font>";
            }else {
                for (int i = 0; i < strings.length; i++) {
                    temp += strings[i];
                    if (i < strings.length - 1) {
                        temp += "<font color=\"#ffbd46\">" + highString + "</font>";
                    }
                }
            }
            highCircleName = Html.fromHtml(temp);
        } else {
            // Without a match the text is returned as-is with no span.
            highCircleName = new SpannedString(allString);
        }
        return highCircleName;
    }

    /*
    * @category 通过正则匹配 高亮部分字符
    * 如果字符串存在正则将出现问题
    */
    public static Spanned redHigh(String allString, String highString){
        SpannableString s = new SpannableString(allString);
        Pattern p = Pattern.compile(highString);
        Matcher m = p.matcher(s);
        // Each find() resumes after the previous match, so overlapping matches are not coloured;
        // every span uses opaque red 0xFFFF0000.
        while (m.find()) {
            // 设置字体颜色
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(0xFFFF0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    //部分字体变成特殊颜色
    public static Spanned posHigh(String allString){
        SpannableString sp = new SpannableString(allString);
        //再构造一个改变字体颜色的Span
        if(allString.contains("*")){
            ForegroundColorSpan foregroundColorSpan= new ForegroundColorSpan(Color.parseColor("#ff6600"));
            sp.setSpan(foregroundColorSpan,0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    //部分字体变成特殊颜色
    public static Spanned posHigh(String allString, int start, int end, int color){
        SpannableString sp = new SpannableString(allString);
        //再构造一个改变字体颜色的Span
        ForegroundColorSpan foregroundColorSpan= new ForegroundColorSpan(color);
        // start and end are character indexes with end exclusive; SpannableString throws
        // IndexOutOfBoundsException if they fall outside the text or end is less than start.
        sp.setSpan(foregroundColorSpan, start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
