/*
 * UI helpers: a click debouncer kept in one static timestamp, form encoding of parameters for
 * HttpRequest, and saving a view's rendered image as a PNG in the shared image collection.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.provider.MediaStore.Images.Media;
import android.view.View;

import com.zensavia.ui.c.SaveAlbumListener;

import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

public class CommonHelper {

    private static long lastClickTime;

    // 1 秒内的再次点击算作重复点击，第一次点击总是有效
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // Taps at 5000 and 5600 ms: the second is a repeat and keeps lastClickTime at 5000, so one
        // at 6000 ms counts.
        if (lastClickTime != 0 && time - lastClickTime < 1000) return true;
        lastClickTime = time;
        return false;
    }

    // 参数拼接为 k=v&k=v
    public static String getUrlObjectParams(Map<String, String> params) {
        // Only values are URL-encoded; keys go in as they are, and an empty map gives an empty
        // string.
        return params.entrySet().stream().map(entry -> entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }

    // 界面截图保存到相册
    public static void saveBitmapToAlbum(Activity activity, View view, String name, SaveAlbumListener listener) {
        // The view must already be laid out: createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, name + ".png");
        values.put(Media.MIME_TYPE, "image/png");
        try (OutputStream out = activity.getContentResolver().openOutputStream(activity.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ex) {
            // Any exception while inserting, opening or writing returns here without notifying the
            // listener.
            return;
        }
        listener.onSuccess();
    }
}
