package cm.lib.core.im;

/**
 * The same observer base under the name its other subclasses use.
 */
public class CMObserverIntelligence<T> extends CMObserver<T> {
}
