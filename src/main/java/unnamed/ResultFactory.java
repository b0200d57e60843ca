/*
 * Callback that builds a RequestResult from a request code and a caller id.
 */
package unnamed;

public interface ResultFactory {

    RequestResult create(int requestCode, String callerId);
}
