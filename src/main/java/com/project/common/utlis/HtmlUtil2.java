/*
 * Turns HTML into styled text the way Html.fromHtml does. A tag handler applies an absolute text
 * size to text inside tags such as <size-20>...</size-20>. The handler records the output length
 * at the opening tag. At the closing tag it spans from there to the current length with the parsed
 * size.
 */
package com.project.common.utlis;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

/**
 * 支持 <size-xx> 标签设置字体大小
 */
public class HtmlUtil2 {

    /**
     * 结合html标签加载文本，支持 <size-xx> 标签
     * 具体使用参数：
     * Html.fromHtml(bodyInfo) 换成 HtmlUtil2.getHtmlText(bodyInfo)
     *
     * @param str
     * @return
     */
    public static CharSequence getHtmlText(String str) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str,
                    Html.FROM_HTML_MODE_LEGACY, null, new TextStyleTagHandler());
        }
        return Html.fromHtml(str, null, new TextStyleTagHandler());
    }

    private static class TextStyleTagHandler implements Html.TagHandler {
        private int textSize;
        private int startIndex = 0;
        private int stopIndex = 0;

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            setSize(opening, tag, output);
        }

        /**
         * 可以在这地方设置自己想设置的格式
         * @param opening
         * @param tag 形如 size-xx
         * @param output
         */
        private void setSize(boolean opening, String tag, Editable output) {
            // Any tag whose name contains "size" is matched. The part after the first '-' is
            // parsed, so size-20 gives 20 pixels. A tag without '-' keeps the current textSize.
            if (tag.toLowerCase().contains("size")) {
                if (opening) {
                    String[] parts = tag.split("-");
                    if (parts.length > 1) {
                        String str_size = parts[1];
                        textSize = string2int(str_size);
                    }
                    startIndex = output.length();
                } else {
                    // No span is added for a size of 0 or less, or for an empty range. Start and
                    // size are single fields, so nested size tags do not each keep their own
                    // values.
                    if(textSize > 0) {
                        stopIndex = output.length();
                        if (stopIndex > startIndex) {
                            output.setSpan(new AbsoluteSizeSpan(textSize), startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        textSize = 0;
                    }
                }
            }
        }

        private int string2int(String s) {
            double num;
            try {
                num = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                num = -1;
            }
            // Text that is not a number becomes -1, so no span is added. Decimals are cut, for
            // example "14.7" gives 14.
            return ((int) num);
        }

    }
}
