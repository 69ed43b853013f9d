/*
 * Styles the first match of a regular expression in a text. Mode 0 returns a SpannableString of
 * the text, and mode 1 returns a SpannableStringBuilder of the text followed by appendText. The
 * constructor sets the mode and calls refreshText, which builds the spannable for that mode and
 * records the start of each match in matchPositions. applyStyleToString needs mode 0 and
 * applyStyleToBuilder needs mode 1, since only that mode's object is built. applySpan starts at
 * the first match and covers the length of the pattern string rather than of the matched text.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtil {

    private Context context;
    private String text;//显示文本
    private String pattern;//替换文本
    private String appendText;//修改替换文本的文本

    private int mode;//0 ? 显示文本 ： 替换文本,显示替换文本

    /**
     * Start index of each match, in order; only the first entry is styled.
     */
    private List<Integer> matchPositions;
    /**
     * Length of the pattern string, used as the span length. It equals the match length only when
     * the pattern matches itself literally, as "abc" does.
     */
    private int textLength;
    private SpannableString spannableText;
    private SpannableStringBuilder builder;

    public StringFormatUtil(Context context,String text,String pattern){
        this.appendText = "";
        matchPositions = new ArrayList<>();
        this.context = context;
        this.text = text;
        this.pattern = pattern;
        mode = 0;
        refreshText();
    }

    public StringFormatUtil(Context context,String text,String pattern,String appendText){
        // appendText stays empty when null is passed.
        this.appendText = "";//修改替换文本的文本
        matchPositions = new ArrayList<>();
        this.context = context;
        this.text = text;
        this.pattern = pattern;
        if (appendText != null){
            this.appendText = appendText;
        }
        mode = 1;
        refreshText();
    }

    /**
     * 初始化数据
     */
    public void refreshText(){
        textLength = pattern.length();
        switch (mode){
            case 0:
                spannableText = new SpannableString(text);
                findMatchPositions(spannableText);
                break;
            case 1:
                builder = new SpannableStringBuilder(text);
                builder.append(appendText);
                findMatchPositions(builder);
                break;
        }
    }

    /**
     * 将SpannableStringBuilder格式化
     */
    public SpannableStringBuilder applyStyleToBuilder(int optionalParam,StringStyle stringStyle){
        // Needs mode 1 and at least one match; with no match, get(0) throws
        // IndexOutOfBoundsException.
        int startPosition = matchPositions.get(0);//开始位置
        applySpan(startPosition, stringStyle, optionalParam, builder);
        return builder;
    }

    /**
     * 将SpannableString格式化
     */
    public SpannableString applyStyleToString(int optionalParam,StringStyle stringStyle){
        // Needs mode 0 and at least one match; with no match, get(0) throws
        // IndexOutOfBoundsException.
        int startPosition = matchPositions.get(0);//开始位置
        applySpan(startPosition, stringStyle, optionalParam, spannableText);
        return spannableText;
    }

    private void applySpan(int start,StringStyle stringStyle,int optionalParam,Spannable spannableText){
        switch (stringStyle){
            // Adds no span.
            case ImageSpan:
                break;
            case color:
                // optionalParam is a color resource id, resolved through ContextCompat.getColor.
                ForegroundColorSpan foregroundColorSpan = new
                        ForegroundColorSpan(ContextCompat.getColor(context, optionalParam));
                // With the exclusive flag, text typed at either edge of the match does not take
                // the color; the underline, style and strikethrough spans below use the inclusive
                // flag and do extend.
                spannableText.setSpan(foregroundColorSpan, start, textLength + start,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case background:
                BackgroundColorSpan backgroundColorSpan = new
                        BackgroundColorSpan(ContextCompat.getColor(context, optionalParam));
                spannableText.setSpan(backgroundColorSpan, start, textLength + start,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case undlerLine:
                UnderlineSpan underlineSpan = new UnderlineSpan();
                spannableText.setSpan(underlineSpan, start, textLength + start,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case textSize:
                // optionalParam is a size in pixels. This span reaches one character beyond each
                // side of the match, where the text has one. For example, a match at 2 with
                // length 3 spans 1..6.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(optionalParam);
                spannableText.setSpan(sizeSpan, Math.max(0, start - 1),
                        Math.min(spannableText.length(), textLength + start + 1),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                break;
            case textStyle:
                // Maps 0 to normal and 1 to bold, while 2 and 3 both give bold italic; any other
                // value passes -1 to StyleSpan.
                int style = -1;
                switch (optionalParam){
                    case 0:
                        style = Typeface.NORMAL;
                        break;
                    case 1:
                        style = Typeface.BOLD;
                        break;
                    case 2:
                    case 3:
                        style = Typeface.BOLD_ITALIC;
                        break;
                }
                StyleSpan styleSpan = new StyleSpan(style);
                spannableText.setSpan(styleSpan, start, textLength + start,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case strikeThrough:
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableText.setSpan(strikethroughSpan, start, textLength + start,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
        }
    }

    private List<Integer> findMatchPositions(Spannable spannableText){
        // pattern is compiled as a regular expression, so characters such as '.' or '(' keep their
        // regex meaning, and an invalid pattern throws PatternSyntaxException.
        Pattern patternUtil = Pattern.compile(pattern);
        Matcher matcher = patternUtil.matcher(spannableText);
        boolean result = matcher.find();
        while (result) {
            int startPosition = matcher.start();
            matchPositions.add(startPosition);
            result = matcher.find();
        }
        return matchPositions;
    }

    /**
     * Chooses the span applySpan adds; what optionalParam means depends on this choice.
     */
    public enum StringStyle{
        color,background,textSize,textStyle,strikeThrough,undlerLine,ImageSpan
    }

}
