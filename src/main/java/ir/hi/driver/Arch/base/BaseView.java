/*
 * Empty marker interface that bounds the view type a Presenter works with.
 */
package ir.hi.driver.Arch.base;

public interface BaseView {
}
