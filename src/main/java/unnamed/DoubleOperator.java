/*
 * Functional interface that maps one double to another, usable as a lambda.
 */
package unnamed;

@FunctionalInterface
public interface DoubleOperator {
    double apply(double value);
}
