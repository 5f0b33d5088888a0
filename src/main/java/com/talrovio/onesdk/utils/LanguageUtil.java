/*
 * Decides the SDK's display language and applies it to an activity's resources. The language_key
 * from ConfigHandler wins, and when it is empty the device language from OsDeviceUtil is used. A
 * lazily created singleton provides these methods.
 */
package com.talrovio.onesdk.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.talrovio.onesdk.config.ConfigHandler;

import java.util.Locale;

/**
 * 语言：配置的 language_key，未配置时为系统语言（en、zh-CN、zh-TW ...）
 */
public class LanguageUtil {

    private static volatile LanguageUtil mInstance;

    public static LanguageUtil getInstance() {
        if (mInstance == null) {
            synchronized (LanguageUtil.class) {
                if (mInstance == null) {
                    mInstance = new LanguageUtil();
                }
            }
        }
        return mInstance;
    }

    public String getLanguage() {
        String language = ConfigHandler.getInstance().getLanguage();
        // Both null and "" fall back to the system language.
        return TextUtils.isEmpty(language) ? OsDeviceUtil.getLocalLanguage() : language;
    }

    public Locale getLocalLanguage(String language) {
        // Parses a BCP 47 tag, so "zh-CN" gives language zh and region CN.
        return Locale.forLanguageTag(language);
    }

    /**
     * locale 为 null 时使用 getLanguage()
     */
    public void changeLocalLanguage(Activity activity, Locale locale) {
        if (activity == null) {
            return;
        }
        if (locale == null) {
            locale = getLocalLanguage(getLanguage());
        }
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // This changes the configuration object of the activity's Resources in place, so strings
        // loaded afterward through those resources use the new locale. Views that are already
        // shown keep their existing text.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
