/*
 * Reads files from the app's assets folder, either as UTF-8 text or as a Drawable, and logs and
 * returns null when an asset cannot be opened. getAssetsFileData opens the stream, hands it to
 * convertFileToString, and then closes it again in its finally block.
 */
package com.talrovio.android.framework.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsUtils {

    /**
     * Returns null only when opening the asset fails. Read errors inside convertFileToString are
     * logged there, and the text read up to that point is still returned.
     */
    public static String getAssetsFileData(String assetName, Context context) {
        InputStream inputStream = null;
        try {
            try {
                inputStream = context.getAssets().open(assetName);
                return convertFileToString(inputStream);
            } catch (IOException e) {
                LogUtils.e("read config " + assetName + " Exception: " + e.getMessage());
                return null;
            }
        } finally {
            if (inputStream != null) {
                IOUtil.closeQuietly(inputStream);
            }
        }
    }

    private static String convertFileToString(InputStream inputStream) {
        StringBuffer outputStrBuf = new StringBuffer();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream, "UTF-8"));
            String line = "";
            // readLine strips line terminators and nothing is added between lines, so an asset
            // holding "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                outputStrBuf.append(line == null ? "" : line);
            }
            inputStream.close();
            reader.close();
        } catch (IOException e) {
            LogUtils.e("read config  IOException" + e.getMessage());
        } catch (Exception e) {
            LogUtils.e("read config  Exception: " + e.getMessage());
        }
        LogUtils.d("read file result: " + outputStrBuf.toString());
        return outputStrBuf.toString();
    }

    /**
     * 从assets目录中读取图片
     */
    public static Drawable getDrawable(Context context, String picName) {
        // try-with-resources closes the stream once decoding is done, and picName also serves as
        // the source name given to createFromResourceStream.
        try (InputStream in = context.getAssets().open(picName)) {
            return Drawable.createFromResourceStream(context.getResources(), null, in, picName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
