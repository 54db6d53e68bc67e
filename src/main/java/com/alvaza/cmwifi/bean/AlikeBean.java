/*
 * Holds a path with three hash values. The constructor sets all four fields, and the getters
 * return them. The fields are public, so callers may also write them directly.
 */
package com.alvaza.cmwifi.bean;

/**
 * Stored image hashes of one path (AlikeStore); -1 means not computed.
 */
public class AlikeBean {

    public String path;
    public long hash1;
    public long hash2;
    public long hash3;

    public AlikeBean(String path, long hash1, long hash2, long hash3) {
        this.path = path;
        this.hash1 = hash1;
        this.hash2 = hash2;
        this.hash3 = hash3;
    }

    public String getPath() {
        return path;
    }

    public long getHash1() {
        return hash1;
    }

    public long getHash2() {
        return hash2;
    }

    public long getHash3() {
        return hash3;
    }
}
