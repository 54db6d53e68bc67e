package app.contract;

/**
 * Marker of every type a registry hands out; registries keep their instances in Api slots.
 */
public interface Api {
}
