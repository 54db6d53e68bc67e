/*
 * Holds one cleanup entry: a kind, a name, a list of files and a byte size. The size is stored on
 * its own and changes only through computeSize or setSize, so it goes stale after files are added
 * until computeSize runs again.
 */
package app.clean.result;

import app.util4.HashUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanResult {

    /**
     * Type codes stored in type: 1 for a folder entry, 0 for a set of files.
     */
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_FILES = 0;
    public int type;
    public String name;
    public List<File> files = new ArrayList<>();
    public long size;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<File> getFiles() {
        return files;
    }

    public long getSize() {
        return size;
    }

    public void addFile(File file) {
        files.add(file);
    }

    public void addFiles(List<File> files) {
        this.files.addAll(files);
    }

    public void computeSize() {
        long size = 0l;
        for (File file : files) {
            size += HashUtil.computeSize(file);
        }
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

}
