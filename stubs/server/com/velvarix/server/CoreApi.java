// Stand-in for the app's own backend: start-up requests (version check).
package com.velvarix.server;

import com.alibaba.fastjson.JSONObject;

class CoreApi {

	static void register(final BackendServer s) {
		HomeApi.register(s);
		NoticeApi.register(s);
		MatchApi.register(s);
		MyApi.register(s);
		ManageApi.register(s);
		ScoreApi.register(s);
		s.route("home/version.htm", req -> {
			JSONObject latest = s.data.getJSONObject("version");
			JSONObject version = new JSONObject();
			if (req.json.getIntValue("version") < latest.getIntValue("inner_version_no")) {
				version.putAll(latest);
				version.put("status", "update");
			} else {
				version.put("status", "newest");
				version.put("inner_version_no", req.json.getIntValue("version"));
			}
			JSONObject r = BackendServer.ok();
			r.put("version", version);
			return r;
		});
	}
}
