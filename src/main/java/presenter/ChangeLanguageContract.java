package presenter;

import api.ApiCallback;
import ir.hi.driver.Arch.base.Presenter;
import ui.ChangeLanguageView;

/**
 * Request of the language screen: tells the server the language the driver chose.
 */
public interface ChangeLanguageContract<V extends ChangeLanguageView> extends Presenter<V> {
    void changeLanguage(ApiCallback callback);
}
