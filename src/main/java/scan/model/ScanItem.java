/*
 * Mutable model of one scan result entry with a name, a count and a selection flag, read and
 * written through plain getters and setters.
 */
package scan.model;

public class ScanItem {
    public int count;
    public String name;
    /**
     * New entries start selected, so a caller that does nothing includes every item.
     */
    public boolean selected = true;

    public ScanItem(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
