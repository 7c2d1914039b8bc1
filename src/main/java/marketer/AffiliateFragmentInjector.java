package marketer;

import com.squareup.picasso.Picasso;

import app.driver.MarketerPresenter;

import session.UserSession;

/**
 * Each method sets one injected field on an AffiliateFragment. They are package-level assignments,
 * so the fields cannot be private.
 */
public final class AffiliateFragmentInjector {
    /**
     * None of these methods checks for null, and each call overwrites the field, so the last
     * injection wins.
     */
    public static void injectPicasso(AffiliateFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    public static void injectPresenter(AffiliateFragment instance, MarketerPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectUserSession(AffiliateFragment instance, UserSession session) {
        instance.session = session;
    }
}
