// Stand-in for the app's own backend: notices and push (J10-J12).
package com.velvarix.server;

class NoticeApi {

	static void register(final BackendServer s) {
	}
}
