package com.talrovio.android.framework.common.bean;

/**
 * Mutable holder for a brand and a model string and two int offsets, all set by the constructor
 * and changeable later through setters.
 */
public class SpecialScreenBean{
    private String brand;
    private String model;
    private int tOffset;
    private int bOffset;

    /**
     * Stores the four arguments as given, with no null or range checks, so brand or model may be
     * null and either offset may be negative.
     */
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

    /**
     * The accessor names keep the fields' lowercase t and b right after get and set.
     */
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
