/*
 * Static helpers that inject dependencies into an AboutUsFragment by writing its fields directly:
 * the ApiService goes to apiService, the UserSession to session and the Picasso instance to
 * picasso.
 */
package ir.hi.driver.fragments;

import api.ApiService;

import com.squareup.picasso.Picasso;

import session.UserSession;

public final class AboutUsFragment_MembersInjector {

	public static void injectSessionManager(AboutUsFragment instance, ApiService sessionManager) {
		instance.apiService = sessionManager;
	}

	public static void injectRepository(AboutUsFragment instance, UserSession repository) {
		instance.session = repository;
	}

	public static void injectPicasso(AboutUsFragment instance, Picasso picasso) {
		instance.picasso = picasso;
	}
}
