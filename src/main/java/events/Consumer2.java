/*
 * Single-method callback that takes one T and returns nothing; lambdas can implement it.
 */
package events;

public interface Consumer2<T> {
    void accept(T t);
}
