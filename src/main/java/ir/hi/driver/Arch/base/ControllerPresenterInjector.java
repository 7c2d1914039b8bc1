/*
 * Assigns a presenter to a PresenterController's package-private field, replacing any earlier one;
 * code outside this package reaches the field only through here.
 */
package ir.hi.driver.Arch.base;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("unchecked")
public final class ControllerPresenterInjector<A extends AppCompatActivity,
        P extends Presenter> {

    public static <A extends AppCompatActivity,
            P extends Presenter>
    void injectPresenter(PresenterController<A, P> instance,
                         P presenter) {
        instance.presenter = presenter;
    }

}
