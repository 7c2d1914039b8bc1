package ir.hi.driver.fragments;

import api.ApiService;

import session.UserSession;

/**
 * Writes injected values into the fields of an AcceptedRequestFragment.
 */
public final class AcceptedRequestFragment_MembersInjector implements m3.a_2<AcceptedRequestFragment> {

	public static void injectSessionManager(AcceptedRequestFragment instance, ApiService sessionManager) {
		instance.apiService = sessionManager;
	}

	public static void injectRepository(AcceptedRequestFragment instance, UserSession repository) {
		instance.userSession = repository;
	}
}
