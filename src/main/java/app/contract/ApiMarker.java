package app.contract;

/**
 * Marker for service interfaces; being an Api, each one can be bound in a registry.
 */
public interface ApiMarker extends Api {
}
