/*
 * Pairs an image path and a name with a dim flag. The fields are public and set only by the
 * constructor here.
 */
package com.alvaza.cmwifi.bean;

/**
 * Stored dim verdict of one image (DimStore).
 */
public class DimBean {

    public String path;
    public String name;
    public boolean dim;

    public DimBean(String path, String name, boolean dim) {
        this.path = path;
        this.name = name;
        this.dim = dim;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public boolean isDim() {
        return dim;
    }
}
