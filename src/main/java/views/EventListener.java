package views;

import org.json.JSONObject;

import ir.hi.driver.Arch.base.BaseView;

/**
 * A travel screen as its presenter sees it (offline request, scheduled travel before and after
 * reserving). Every callback has an empty default, so a screen overrides only what it handles.
 */
public interface EventListener extends BaseView {

    /**
     * A travel event with its data, e.g. a socket answer.
     */
    default void onEvent(String event, JSONObject data) {
    }

    /**
     * Empty by default, so a retry on a screen that doesn't override this does nothing.
     */
    default void onRetryConnection() {
    }

    default void onRefreshRequested() {
    }

    /**
     * A screen that needs setup once its view exists overrides this.
     */
    default void onViewReady() {
    }

    default void onLocationSettingsResolved() {
    }
}
