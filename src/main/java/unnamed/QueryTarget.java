/*
 * Marker interface that adds nothing to cq2 and only gives it a second name to implement.
 */
package unnamed;

public interface QueryTarget extends cq2 {
}
