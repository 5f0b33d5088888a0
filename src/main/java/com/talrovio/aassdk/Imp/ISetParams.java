/*
 * Contract for request params that compute their own sign field.
 */
package com.talrovio.aassdk.Imp;

public interface ISetParams {
    public void setSign();
}
