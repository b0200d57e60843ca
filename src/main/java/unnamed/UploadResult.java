/*
 * Four upload outcomes; declaration order fixes each one's ordinal.
 */
package unnamed;

public enum UploadResult {
    SUCCESS,
    PERMANENT_FAILURE,
    RETRIABLE_FAILURE,
    BUFFERED;

    private UploadResult() {
    }
}
