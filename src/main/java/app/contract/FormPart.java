package app.contract;

/**
 * One file part of a multipart upload, or the target of a download (getValue() is then the folder).
 */
public interface FormPart {
    String getValue();

    String getName();

    String getHeader();

    String getFileName();

    String getContentType();
}
