// Stand-in for HtmlTextView's HtmlHttpImageGetter (library not served): each HTML image shows a plain grey placeholder as wide
// as the text view while OkHttp fetches it on a background thread; once it arrives the text is set again on the main thread.
// A failed fetch keeps the placeholder.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final TextView container;

    public HtmlHttpImageGetter(TextView textView) {
        container = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        float density = container.getResources().getDisplayMetrics().density;
        int width = container.getWidth() > 0 ? container.getWidth() : (int) (200 * density);
        LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, new ColorDrawable(0xFFE0E0E0));
        drawable.setBounds(0, 0, width, width / 2);
        HttpUrl url = source == null ? null : HttpUrl.parse(source);
        if (url != null) CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                if (bitmap != null) container.post(() -> show(drawable, new BitmapDrawable(container.getResources(), bitmap), width));
            }
        });
        return drawable;
    }

    /** Swaps the placeholder for the image, no wider than the text view, and lays the text out again. */
    private void show(LevelListDrawable drawable, Drawable image, int maxWidth) {
        int width = Math.min(image.getIntrinsicWidth(), maxWidth);
        drawable.addLevel(1, 1, image);
        drawable.setLevel(1);
        drawable.setBounds(0, 0, width, image.getIntrinsicHeight() * width / Math.max(image.getIntrinsicWidth(), 1));
        container.setText(container.getText());
    }
}
