/*
 * Minimal release contract implemented by DisposableContainer and DisposableObserverBase.
 */
package ir.hi.driver.utils;

public interface Disposable {

    void dispose();

    boolean isDisposed();
}
