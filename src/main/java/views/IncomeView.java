package views;

import ir.hi.driver.Arch.base.BaseView;
import ir.hi.driver.models.IncomeItem;

import java.util.ArrayList;

/**
 * The income screen as its presenter and its list adapter see it.
 */
public interface IncomeView extends BaseView {
    void showIncomeItems(ArrayList<IncomeItem> items);

    /**
     * loadType says which load failed and errorType its kind; callers decide what each means.
     */
    void onLoadError(int loadType, String errorMsg, int errorType);

    void onConnectionError(int type);

    void onRetry();
}
