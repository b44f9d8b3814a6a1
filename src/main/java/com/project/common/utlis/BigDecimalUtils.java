/*
 * String-based decimal arithmetic and formatting helpers built on BigDecimal. The arithmetic
 * methods replace any operand that StringUtils.isEmpty reports as empty with 0.0. They then either
 * return the BigDecimal or pass it to setDecimalFormat for a two-decimal string. The remaining
 * methods round, trim, format or compare decimal strings. Text that is not a decimal number makes
 * new BigDecimal throw NumberFormatException.
 */
package com.project.common.utlis;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * bigdecimal 大数操作类
 */
public class BigDecimalUtils {
    /**
     * 提供精确的除法运算
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 相除后的结果(BigDecimal)
     */
    public static BigDecimal divide(String v1, String v2) {
        if (StringUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (StringUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal bg_0 = new BigDecimal("0.00");
        // The divisor is tested for zero as a double, so "0", "0.00" or an empty v2 return 0.00.
        // This avoids letting BigDecimal.divide throw ArithmeticException.
        if (Double.parseDouble(v2) != 0) {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            // The quotient always has scale 2 with half-even rounding. For example, 10/3 gives
            // 3.33, 1/8 = 0.125 gives 0.12, and 3/8 = 0.375 gives 0.38.
            return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN);
        } else {
            return bg_0;
        }

    }
    /**
     * Follows the same zero-divisor rule as divide, then formats the result. For example, "1" and
     * "0" give "0.00".
     */
    public static String divideStr(String v1, String v2) {
        if (StringUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (StringUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal bg_0 = new BigDecimal("0.00");
        if (Double.parseDouble(v2) != 0) {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            BigDecimal b = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN);
            return BigDecimalUtils.setDecimalFormat(b);
        } else {
            return BigDecimalUtils.setDecimalFormat(bg_0);
        }
    }

    /**
     * 提供精确的乘法运算
     *
     * @param v1
     * @param v2
     * @return BigDecimal
     */
    public static BigDecimal mul(String v1, String v2) {
        // The product's scale is the sum of the operands' scales, so "1.5" times "2.25" gives
        // 3.375. mulStr only rounds this when it formats.
        if (StringUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (StringUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2);
    }


    /**
     * 提供精确的乘法运算
     *
     * @param v1
     * @param v2
     * @return String
     */
    public static String mulStr(String v1, String v2) {
        if (StringUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (StringUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal bigDecimal = b1.multiply(b2);

        return BigDecimalUtils.setDecimalFormat(bigDecimal);
    }

    /**
     * 提供精确的减法运算
     *
     * @param v1
     * @param v2
     * @return BigDecimal
     */
    public static BigDecimal sub(String v1, String v2) {
        if (StringUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (StringUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2);
    }

    /**
     * 提供精确的减法运算
     *
     * @param v1
     * @param v2
     * @return String
     */
    public static String subStr(String v1, String v2) {
        if (StringUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (StringUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal bigDecimal = b1.subtract(b2);
        return BigDecimalUtils.setDecimalFormat(bigDecimal);
    }

    /**
     * 提供精确的加法运算
     *
     * @param v1
     * @param v2
     * @return
     */
    public static BigDecimal add(String v1, String v2) {
        if (StringUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (StringUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2);
    }

    /**
     * 提供精确的加法运算
     *
     * @param v1
     * @param v2
     * @return
     */
    public static String addStr(String v1, String v2) {
        if (StringUtils.isEmpty(v1)) {
            v1 = "0.0";
        }
        if (StringUtils.isEmpty(v2)) {
            v2 = "0.0";
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal bigDecimal = b1.add(b2);
        return BigDecimalUtils.setDecimalFormat(bigDecimal);
    }

    // 格式化小数
    public static String setDecimalFormat(BigDecimal bigDecimal) {
        // DecimalFormat rounds half-even by default, so 3.375 prints as 3.38 and 3.365 as 3.36.
        // The decimal separator follows the default locale.
        DecimalFormat myformat = new DecimalFormat("0.00");
        return myformat.format(bigDecimal);
    }

    //取小数点后几位  参数2：保留几位小数
    public static String setScare(BigDecimal bigDecimal, int po) {
        // Rounds half up to po places, then converts through double, so trailing zeros are lost.
        // For example, 2.50 with po 2 gives "2.5".
        return String.valueOf(bigDecimal.setScale(po, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static double setDifScare(double theNum) {
        // new BigDecimal(double) takes the exact binary value. So 2.675, which is stored slightly
        // below that, rounds to 2.67 rather than 2.68.
        BigDecimal bigDecimal = new BigDecimal(theNum);
        //取小数点后2位
        return Double.parseDouble(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
    }

    public static String setDifScare(String theNum) {
        // Parsing text is exact, so "2.675" gives "2.68". The result always shows two decimals,
        // for example "2" gives "2.00".
        BigDecimal bigDecimal = new BigDecimal(theNum);
        //取小数点后2位
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String setDifScare(String theNum, int i) {
        BigDecimal bigDecimal = new BigDecimal(theNum);
        //取小数点后i位
        return bigDecimal.setScale(i, BigDecimal.ROUND_HALF_UP).toString();
    }

    //小数转化为分数 再加百分号
    public static String setFenScare(BigDecimal bigDecimal) {
        //取小数点后3位, 会做四舍五入
        String toString = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).toString();
        // Rounds to three decimals before scaling. For example, 0.12345 becomes 0.123, then 12.3,
        // then "12.3%".
        double v = BigDecimalUtils.mul(toString, "100").doubleValue();
        return v + "%";
    }

    /*
        去掉多余0
     */
    public static String subZeroAndDot(String s) {
        // Trims only when the first '.' comes after the first character. For example, "1.500"
        // gives "1.5" and "2.0" gives "2", while ".50" is returned unchanged because indexOf gives
        // 0.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    //格式化保留2位小数
    public static String getDecimalFormat(String s) {
        BigDecimal bigDecimal = new BigDecimal(s);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(bigDecimal);
    }

    /**
     * A与B比较大小
     *
     * @param A
     * @param B
     * @return A>B true 反之false
     */
    public static boolean comTo(String A, String B) {
        // Comparison ignores scale, so "1.0" against "1.00" counts as equal and gives false.
        BigDecimal a = new BigDecimal(A);
        BigDecimal b = new BigDecimal(B);
        if (a.compareTo(b) > 0) {
            return true;
        } else if (a.compareTo(b) == 0) {
            return false;
        } else if (a.compareTo(b) < 0) {
            return false;
        }
        return false;
    }

}
