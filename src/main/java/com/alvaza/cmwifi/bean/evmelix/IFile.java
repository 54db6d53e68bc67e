package com.alvaza.cmwifi.bean.evmelix;

import java.util.List;

/**
 * A file of the storage and photo-clean lists, or a group of files (childList). Hashes are -1
 * until computed; deletePath and deleteDate are set when the file goes to the recycle bin.
 */
public interface IFile {

    String getPath();

    String getName();

    void setName(String name);

    long getSize();

    void setSize(long size);

    boolean isSelect();

    void setSelect(boolean select);

    void setIcon(int icon);

    List<IFile> getChildList();

    void setChildList(List<IFile> childList);

    long getHash1();

    void setHash1(long hash1);

    long getHash2();

    void setHash2(long hash2);

    long getHash3();

    void setHash3(long hash3);

    boolean isDim();

    void setDim(boolean dim);

    void setDeleteDate(long deleteDate);

    String getDeletePath();

    void setDeletePath(String deletePath);

    /**
     * The modification date as MediaStore gives it (seconds, as a number string).
     */
    String getData();
}
