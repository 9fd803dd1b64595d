// Stand-in for the app's own backend: account and the Mine tab (J3, J19-J24).
package com.velvarix.server;

class MyApi {

	static void register(final BackendServer s) {
	}
}
