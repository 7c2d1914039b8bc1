/*
 * Minimal presenter contract: hosts call detachView() during teardown.
 */
package ir.hi.driver.Arch.base;

public interface Presenter<V extends BaseView> {

    void detachView();

}
