/*
 * Static helper, never instantiated, that decodes an image from the app's assets into a Bitmap.
 */
package com.talrovio.android.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrovio.android.framework.common.util.IOUtil;
import com.talrovio.android.framework.common.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes an image of the assets; null when it cannot be read.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // Besides the null from the catch below, decodeStream itself returns null when the
            // bytes are not an image it can decode.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            LogUtils.e("getImageFromAssetsFile " + fileName + " Exception: " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including after the return; is stays null when open threw, and
            // closeQuietly skips null.
            IOUtil.closeQuietly(is);
        }
    }
}
