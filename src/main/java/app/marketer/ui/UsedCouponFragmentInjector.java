/*
 * Static setters, one per field, that write injected dependencies into a UsedCouponFragment. They
 * rely on same-package access to its package-private picasso and userSession fields.
 */
package app.marketer.ui;

import com.squareup.picasso.Picasso;

import app.driver.MarketerPresenter;

import session.UserSession;

public final class UsedCouponFragmentInjector {
    public static void injectPresenter(UsedCouponFragment instance, MarketerPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPicasso(UsedCouponFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectUserSession(UsedCouponFragment instance, UserSession userSession) {
        instance.userSession = userSession;
    }
}
