package views;

import ir.hi.driver.Arch.base.BaseView;

/**
 * The contract payment sheet as its presenter sees it.
 */
public interface PaymentView extends BaseView {
}
