package orm.store;

/**
 * Marker interface for storable data models.
 */
public interface Storable  {

}
