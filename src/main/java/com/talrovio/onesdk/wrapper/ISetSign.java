/*
 * Declares a single setSign callback that takes no arguments and returns nothing.
 */
package com.talrovio.onesdk.wrapper;

public interface ISetSign {
    void setSign();
}
