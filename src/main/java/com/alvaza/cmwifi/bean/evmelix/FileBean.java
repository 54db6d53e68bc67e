/*
 * Mutable holder for either a single file or a named group of files. The group constructor sets
 * only name and childList, leaving path null. The file constructor sets path, name, selection,
 * size and date. Equality and hashing are both based on path, so pathed beans behave as values in
 * sets and maps while group beans behave as distinct objects.
 */
package com.alvaza.cmwifi.bean.evmelix;

import java.util.List;

/**
 * The one IFile implementation. Two beans with a path are equal when their paths are; beans
 * without a path (groups) are equal only to themselves.
 */
public class FileBean implements IFile {

    public String path;
    public String name;
    public boolean select;
    public long size;
    public String data;
    public int icon;
    public List<IFile> childList;
    /**
     * No constructor sets the hashes, so they stay -1 until a setter assigns them.
     */
    public long hash1 = -1;
    public long hash2 = -1;
    public long hash3 = -1;
    public boolean dim;
    /**
     * This stays 0 until setDeleteDate is called.
     */
    public long deleteDate;
    public String deletePath;

    public FileBean() {
    }

    public FileBean(String name, List<IFile> childList) {
        this.name = name;
        this.childList = childList;
    }

    public FileBean(String path, String name, boolean select, long size, String data) {
        this.path = path;
        this.name = name;
        this.select = select;
        this.size = size;
        this.data = data;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean isSelect() {
        return select;
    }

    @Override
    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void setIcon(int icon) {
        this.icon = icon;
    }

    @Override
    public List<IFile> getChildList() {
        return childList;
    }

    @Override
    public void setChildList(List<IFile> childList) {
        this.childList = childList;
    }

    @Override
    public long getHash1() {
        return hash1;
    }

    @Override
    public void setHash1(long hash1) {
        this.hash1 = hash1;
    }

    @Override
    public long getHash2() {
        return hash2;
    }

    @Override
    public void setHash2(long hash2) {
        this.hash2 = hash2;
    }

    @Override
    public long getHash3() {
        return hash3;
    }

    @Override
    public void setHash3(long hash3) {
        this.hash3 = hash3;
    }

    @Override
    public boolean isDim() {
        return dim;
    }

    @Override
    public void setDim(boolean dim) {
        this.dim = dim;
    }

    /**
     * IFile declares no getter for the delete date, so callers need a FileBean reference to read
     * it.
     */
    public long getDeleteDate() {
        return deleteDate;
    }

    @Override
    public void setDeleteDate(long deleteDate) {
        this.deleteDate = deleteDate;
    }

    @Override
    public String getDeletePath() {
        return deletePath;
    }

    @Override
    public void setDeletePath(String deletePath) {
        this.deletePath = deletePath;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A bean with a null path is false against anything but itself. The other direction is
        // also false, because path.equals(null) returns false.
        if (!(o instanceof FileBean) || path == null) return false;
        return path.equals(((FileBean) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals. For example, two beans built for "/sdcard/a.jpg" collapse to one entry
        // in a HashSet. Path-less beans use identity hashes.
        return path == null ? System.identityHashCode(this) : path.hashCode();
    }
}
