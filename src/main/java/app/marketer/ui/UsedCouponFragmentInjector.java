package app.marketer.ui;

import com.squareup.picasso.s_2;

import app.driver.MarketerPresenter;

import session.UserSession;

/**
 * Each method sets one injected field on a UsedCouponFragment. They are package-level assignments,
 * so the fields cannot be private.
 */
public final class UsedCouponFragmentInjector implements m3.a_2<UsedCouponFragment> {
    public static void injectPresenter(UsedCouponFragment instance, MarketerPresenter entities) {
        instance.presenter = entities;
    }

    public static void injectPicasso(UsedCouponFragment instance, s_2 picasso) {
        instance.picasso = picasso;
    }

    public static void injectHelper(UsedCouponFragment instance, UserSession helper) {
        instance.helper = helper;
    }
}
