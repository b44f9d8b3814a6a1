/*
 * Builds swipe-menu factories for a SwipeRecyclerView and renders a scroll container's content
 * into a bitmap that is saved to disk. Each SideMenu overload returns a creator that the list
 * calls for each row to add one right-side button: red with white text in one variant, a plain
 * black strip in the other. The two bitmap methods run the same steps on a ScrollView or a
 * NestedScrollView. They size a bitmap to the summed child heights, paint it white and draw the
 * view into it, then write the file under the DCIM Camera folder and broadcast a media scan so
 * gallery apps pick it up.
 */
package com.bratavel.project.altai.utill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.bratavel.project.altai.ui.purchase.adapter.ShopCartAdapter;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MenuUtils {
    //侧滑删除
    public static SwipeMenuCreator SideMenu(final Context mContext, SwipeRecyclerView menu_item, final ShopCartAdapter adapter) {
        // The captured context builds each menu item, and the position argument is not consulted,
        // so every row gets the same 150-pixel-wide delete button spanning the full row height.
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(Color.parseColor("#EF1D33"))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(150)
                        .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。

            }
        };
    }
    /**
     * Variant with no label: every row gets only a black 150-pixel-wide area on its right side,
     * matching the row height.
     */
    public static SwipeMenuCreator SideMenu( final Context mContext) {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(Color.BLACK)
                        .setWidth(150)
                        .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧。

            }
        };
    }
    /**
     * 将ScrollView转成bitmap
     *
     * @param picName    图片名称
     * @return the bitmap, or null when the file could not be written
     */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView, String picName, Context mContext) {
        // The target folder is the Camera directory inside DCIM on primary external storage; the
        // trailing separator does no harm because the File constructor below joins parent and
        // child names.
        String path = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        int h = 0;
        Bitmap bitmap;
        // The bitmap height is the sum of all child heights rather than the view's visible height,
        // so content scrolled out of view is included; for example, children of 800 and 400 pixels
        // give a 1200-pixel-tall bitmap. With no children, or before layout when sizes are still
        // zero, Bitmap.createBitmap throws because width and height must be positive.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);

        // Filling with white first makes transparent regions of the view come out white in the
        // saved image.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);

        FileOutputStream foutput = null;
        File f = null;
        try {
            // The name gets a .jpg suffix, but the compress call below writes PNG data, and the
            // PNG encoder ignores the quality value 90.
            f = new File(path, picName + ".jpg");
            foutput = new FileOutputStream(f.toString());
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, foutput);
        } catch (Exception e) {
            // A failed write returns null, after the stream is closed, with no scan broadcast.
            e.getStackTrace();
            return null;
        }finally {
            // Closes the stream on both paths, including the early null return from the catch
            // block.
            if (foutput != null) {
                try {
                    foutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(f);
        // Reached only after a successful write, so f is non-null here; the broadcast asks the
        // media scanner to index the new file so it shows up in gallery apps.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return bitmap;
    }
    /**
     * 将NestedScrollView转成bitmap
     *
     * @param picName    图片名称
     * @return the bitmap, or null when the file could not be written
     */
    public static Bitmap getNScrollViewBitmap(NestedScrollView scrollView, String picName, Context mContext) {
        // Runs the same steps as getScrollViewBitmap on a NestedScrollView; a change to the path,
        // sizing or encoding must be made in both methods to keep their output alike.
        String path = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        int h = 0;
        Bitmap bitmap;
        // Summing the child heights again makes the bitmap cover the full scrollable content
        // rather than only the visible viewport.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);

        FileOutputStream foutput = null;
        File f = null;
        try {
            f = new File(path, picName + ".jpg");
            foutput = new FileOutputStream(f.toString());
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, foutput);
        } catch (Exception e) {
            e.getStackTrace();
            // On a write failure the caller gets null and no scan broadcast is sent, even though
            // the bitmap has already been drawn.
            return null;
        } finally {
            if (foutput != null) {
                try {
                    foutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(f);
        // As in the ScrollView version, the scan runs only after the file was written.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return bitmap;
    }
}
