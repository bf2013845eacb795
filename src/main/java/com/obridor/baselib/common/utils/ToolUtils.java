package com.obridor.baselib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.obridor.baselib.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * Helpers: answer payload to bean, view snapshot to PNG file, picked media path.
 */
public class ToolUtils {

    /**
     * Parses a payload (JSON text, or an object that is first written as JSON) into the type with
     * Gson. Returns null for an empty payload or one that does not fit the type.
     */
    public static <T> T returnObj(Object data, Type type) {
        if (data == null) {
            return null;
        }
        Gson gson = new Gson();
        // A payload that is not a string, such as a parsed map, is written back to JSON first so
        // that Gson can read it into the type.
        String json = data instanceof String ? (String) data : gson.toJson(data);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // For a generic type, pass a TypeToken's getType(), because a raw class loses the
            // element types. The JSON text "null" also gives null.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.e("returnObj " + type + ": " + e);
            return null;
        }
    }

    /**
     * Draws the view on a white bitmap and saves it as a PNG in the app's external pictures folder
     * (the cache folder when there is no external storage). Returns the file path, or "" when
     * nothing could be saved (for example a view that has not been laid out).
     */
    public static String SaveBitmapFromView(View view, Activity activity) {
        try {
            // A view with zero width or height makes createBitmap throw, which ends in the catch
            // and returns "".
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Fills the background so that transparent parts of the view come out white in the
            // PNG.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = activity.getCacheDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Each call writes a new file, named by the current time in milliseconds.
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
            OutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // This runs even when compress fails. The bitmap is recycled and must not be used
                // afterwards.
                out.close();
                bitmap.recycle();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("SaveBitmapFromView: " + e);
            return "";
        }
    }

    /**
     * Deletes the image file and its media-store entry, if any.
     */
    public static void deleteImage(Context context, String path) {
        try {
            // Removes the media-store row whose stored path equals path. A failure here still lets
            // the file be deleted below.
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            LogUtils.e("deleteImage: " + e);
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The path to show for a picked picture: the compressed file, else the cropped one, else the one
     * the picker reports as available.
     */
    public static String getMediaPath(LocalMedia media) {
        // The flag alone is not enough: an empty path falls through to the next choice.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return media.getAvailablePath();
    }
}
