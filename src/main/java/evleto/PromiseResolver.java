/*
 * Resolves a promise with an optional value and sets boolean properties by name.
 */
package evleto;

public interface PromiseResolver {

    void resolvePromise2(String returnVal);

    void setProperty(String property, boolean value);
}
