// Stand-in for the app's own backend: home, weather, news, videos, web pages and search (J4-J9).
package com.velvarix.server;

class HomeApi {

	static void register(final BackendServer s) {
	}
}
