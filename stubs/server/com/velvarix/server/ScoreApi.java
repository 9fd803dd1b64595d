// Stand-in for the app's own backend: score entry and score search (J29-J30).
package com.velvarix.server;

class ScoreApi {

	static void register(final BackendServer s) {
	}
}
