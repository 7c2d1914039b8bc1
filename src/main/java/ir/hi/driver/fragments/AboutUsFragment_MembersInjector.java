package ir.hi.driver.fragments;

import api.ApiService;

import com.squareup.picasso.s_2;

import session.UserSession;

/**
 * Writes injected values into the fields of an AboutUsFragment; the field names do not match the
 * parameter names.
 */
public final class AboutUsFragment_MembersInjector implements m3.a_2<AboutUsFragment> {

	public static void injectSessionManager(AboutUsFragment instance, ApiService sessionManager) {
		instance.presenterHolder = sessionManager;
	}

	public static void injectRepository(AboutUsFragment instance, UserSession repository) {
		instance.navigator = repository;
	}

	public static void injectPicasso(AboutUsFragment instance, s_2 picasso) {
		instance.picasso = picasso;
	}
}
