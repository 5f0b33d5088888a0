/*
 * Asks the system for any image through ACTION_GET_CONTENT, and the caller must match the same
 * requestCode when the result comes back.
 */
package com.talrovio.onesdk.view.web.tools;

import android.app.Activity;
import android.content.Intent;

/**
 * 网页文件上传：打开系统图片选择，结果在 onActivityResult 的 requestCode 中返回
 */
public class PhotoUtils {

    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Offers only items that can be opened as a stream through a ContentResolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, requestCode);
    }
}
