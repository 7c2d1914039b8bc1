/*
 * Static helpers that write dependencies straight into an AcceptedRequestFragment: the ApiService
 * is stored in mapLoader and the UserSession in mapCallback, one field per call.
 */
package ir.hi.driver.fragments;

import api.ApiService;

import session.UserSession;

public final class AcceptedRequestFragment_MembersInjector {

	public static void injectSessionManager(AcceptedRequestFragment instance, ApiService sessionManager) {
		instance.mapLoader = sessionManager;
	}

	public static void injectRepository(AcceptedRequestFragment instance, UserSession repository) {
		instance.mapCallback = repository;
	}
}
