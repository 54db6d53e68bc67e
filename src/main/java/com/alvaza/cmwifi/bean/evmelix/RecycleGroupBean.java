package com.alvaza.cmwifi.bean.evmelix;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the recycle bin: its date ("yyyy-MM-dd") and the trashed files of that day. The
 * group is selected as a whole; selectSize is the size of its selected files.
 */
public class RecycleGroupBean {

    public String date;
    public List<IFile> list = new ArrayList<>();
    public boolean select;
    public long selectSize;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The live list: callers fill it and remove from it through their own iterator.
     */
    public List<IFile> getList() {
        return list;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Selects or deselects every file of the day.
     */
    public void changeChildSelectState(boolean select) {
        selectSize = 0;
        for (IFile file : list) {
            file.setSelect(select);
            if (select) selectSize += file.getSize();
        }
    }

    /**
     * Takes a file that is leaving the group off the selected size. The caller removes it from
     * the list itself (it is iterating over it).
     */
    public void removeChild(IFile file) {
        if (file.isSelect()) selectSize -= file.getSize();
    }

    public long getSelectSize() {
        return selectSize;
    }
}
