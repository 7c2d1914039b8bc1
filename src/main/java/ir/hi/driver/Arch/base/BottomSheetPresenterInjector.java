/*
 * Sets the package-private presenter field of a PresenterBottomSheetFragment from outside that
 * class; this works only because both types share this package.
 */
package ir.hi.driver.Arch.base;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("unchecked")
public final class BottomSheetPresenterInjector<A extends AppCompatActivity,
        P extends Presenter> {

    public static <A extends AppCompatActivity,
            P extends Presenter>
    void injectPresenter(PresenterBottomSheetFragment<A, P> instance,
                         P presenter) {
        instance.presenter = presenter;
    }

}
