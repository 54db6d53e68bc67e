package app.base.adapter;

/**
 * Told by an ItemAdapter whether all of its items are selected after a selection change.
 */
public interface SelectionListener {

    void onAllSelected();

    void onNotAllSelected();
}
