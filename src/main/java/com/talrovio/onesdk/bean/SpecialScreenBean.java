/*
 * Holds a brand and model string together with two integer values, tOffset and bOffset. All four
 * are set by the constructor, and each can be read and replaced through its own getter and setter;
 * no checks are made, so null strings and any int are kept as given.
 */
package com.talrovio.onesdk.bean;

public class SpecialScreenBean {

    private String brand;
    private String model;
    private int tOffset;
    private int bOffset;

    public SpecialScreenBean(String brand, String model, int tOffset, int bOffset) {
        this.brand = brand;
        this.model = model;
        this.tOffset = tOffset;
        this.bOffset = bOffset;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int gettOffset() {
        return tOffset;
    }

    public void settOffset(int tOffset) {
        this.tOffset = tOffset;
    }

    public int getbOffset() {
        return bOffset;
    }

    public void setbOffset(int bOffset) {
        this.bOffset = bOffset;
    }
}
