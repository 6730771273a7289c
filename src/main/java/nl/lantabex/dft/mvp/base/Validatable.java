/*
 * Contract for objects that can report whether their state is valid.
 */
package nl.lantabex.dft.mvp.base;

public interface Validatable {
    boolean isValid();
}
