/*
 * Numeric conversions: an object to Long, cents to a yuan string and back, and day counts to short
 * text.
 */
package com.uu.foundation.common.utils;

import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class LongUtils {

    /**
     * Returns null for null input or an empty string. Strings are parsed as Double and truncated
     * toward zero ("12.9" gives 12, "-3.7" gives -3). Double and Float values are formatted as
     * integers, rounding toward zero, without grouping. Anything else goes through toString, so a
     * non-numeric value throws NumberFormatException.
     */
    public static Long typeObjectToLong(Object objectValue) {
        Long value = null;
        if (objectValue != null) {
            if (objectValue instanceof String) {
                String string = (String) objectValue;
                if (!TextUtils.isEmpty(string)) {
                    double valueDouble = Double.parseDouble(string);
                    value = (long) valueDouble;
                }
            } else if (objectValue instanceof Double || objectValue instanceof Float) {
                NumberFormat nf = NumberFormat.getIntegerInstance(Locale.US);
                nf.setRoundingMode(RoundingMode.DOWN);
                // 是否以逗号隔开, 默认true以逗号隔开,如[123,456,789.128]
                nf.setGroupingUsed(false);
                String string = nf.format(objectValue);
                value = Long.valueOf(string);
            } else {
                value = Long.valueOf(objectValue.toString());
            }
        }
        return value;
    }


    /**
     * 分转元
     */
    public static String toCurrency(Long price) {
        String s;
        if(price == null){
            s = "0";
        }else {
            // 1250 gives "12.50" and 1200 gives "12"; a null price gives "0".
            Boolean hasDecimal = price % 100 != 0;
            if (hasDecimal) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                s = decimalFormat.format(price / 100.0);
            } else {
                s = String.valueOf(price / 100);
            }
        }
        return s;
    }


    /**
     * 元转分
     */
    public static Long currencyToNum(String price){
        // Rounds to the nearest cent: "19.99" times 100 is 1998.9999..., which rounds to 1999
        // where a cast would give 1998.
        return Math.round(Double.valueOf(price)*100);
    }


    /**
     * 天单位
     */
    public static String toDay(float day) {
        String s;
        // 1.5f gives "1.5" and 2.0f gives "2".
        Boolean hasDecimal = day != (int) day;
        if (hasDecimal) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留1位小数
            s = decimalFormat.format(day);
        } else {
            s = String.valueOf((int) day);
        }
        return s;
    }


}
