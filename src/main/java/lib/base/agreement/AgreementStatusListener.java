package lib.base.agreement;

/**
 * Told when the user's agreement to the terms changes, or when the change could not be stored.
 */
public interface AgreementStatusListener {
    void onChanged(boolean agreed);

    void onFailed(boolean agreed);
}
