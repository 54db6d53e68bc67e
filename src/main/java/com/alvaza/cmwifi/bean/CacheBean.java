/*
 * Pairs a folder path and a package name with a size. The class never changes the public fields
 * after construction; callers may.
 */
package com.alvaza.cmwifi.bean;

/**
 * Stored cache size of one app's data folder (CacheRecordStore).
 */
public class CacheBean {

    public String path;
    public String packageName;
    public long size;

    public CacheBean(String path, String packageName, long size) {
        this.path = path;
        this.packageName = packageName;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }
}
