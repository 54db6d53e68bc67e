package app.contract;

public interface Response extends Api {
    boolean isSuccessful();

    byte[] getBytes();

    /** The body as text, or the error text when the request failed. */
    String getBody();

    int getErrorCode();
}
