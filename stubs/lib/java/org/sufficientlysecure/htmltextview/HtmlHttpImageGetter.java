// Stand-in for HtmlTextView's HtmlHttpImageGetter (library not served): gives each HTML image a plain grey placeholder as wide as the text view; remote images are not fetched.
package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        float density = container.getResources().getDisplayMetrics().density;
        int width = container.getWidth() > 0 ? container.getWidth() : (int) (200 * density);
        Drawable placeholder = new ColorDrawable(0xFFE0E0E0);
        placeholder.setBounds(0, 0, width, width / 2);
        return placeholder;
    }
}
