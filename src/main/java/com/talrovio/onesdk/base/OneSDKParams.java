/*
 * Declares six int codes, 1 to 6, for the corners and side centres of the screen where a floating
 * window sits, plus a marker annotation for parameters that take one of them.
 */
package com.talrovio.onesdk.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class OneSDKParams {

    public static class FloatWindowPosition {
        /**
         * SOURCE retention means the compiler drops this annotation. It is absent from class files
         * and reflection, and it does not stop other int values from being passed.
         */
        @Retention(RetentionPolicy.SOURCE)
        @Target(ElementType.PARAMETER)
        public @interface oneSDKParams {
        }

        /**
         * 屏幕左上角
         */
        public static final int LeftTop = 1;

        /**
         * 屏幕左下角
         */
        public static final int LeftBottom = 2;

        /**
         * 屏幕右上角
         */
        public static final int RightTop = 3;

        /**
         * 屏幕右下角
         */
        public static final int RightBottom = 4;

        /**
         * 屏幕左边居中
         */
        public static final int LeftCenter = 5;

        /**
         * 屏幕右边居中
         */
        public static final int RightCenter = 6;
    }
}
