/*
 * Carries a finished scan's outcome: large files, hash-keyed duplicate groups and the byte total.
 * The setters store the given references, so DeepScanner's live synchronized collections are what
 * callers read.
 */
package app.telvilix;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ScanResult2 {

    public List<File> largeFiles;
    public Map<String, List<File>> groupedFiles;
    public long totalSize;

    public List<File> getLargeFiles() {
        return largeFiles;
    }

    public Map<String, List<File>> getGroupedFiles() {
        return groupedFiles;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setLargeFiles(List<File> largeFiles) {
        this.largeFiles = largeFiles;
    }

    public void setGroupedFiles(Map<String, List<File>> groupedFiles) {
        this.groupedFiles = groupedFiles;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
