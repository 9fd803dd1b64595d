// Stand-in for the app's own backend: match management: managed matches, draws, session rules, sign-in (J25-J28).
package com.velvarix.server;

class ManageApi {

	static void register(final BackendServer s) {
	}
}
