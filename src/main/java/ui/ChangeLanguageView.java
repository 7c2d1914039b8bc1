package ui;

import ir.hi.driver.Arch.base.BaseView;

/**
 * The language screen as its presenter sees it.
 */
public interface ChangeLanguageView extends BaseView {
}
