package com.talrovio.aassdk;

/**
 * @description: 资源文件
 */

public final class R {
    private R() {
    }

}
