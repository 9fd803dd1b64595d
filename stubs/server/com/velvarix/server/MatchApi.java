// Stand-in for the app's own backend: matches, sign-up, payment, entry card and results (J13-J18).
package com.velvarix.server;

class MatchApi {

	static void register(final BackendServer s) {
	}
}
