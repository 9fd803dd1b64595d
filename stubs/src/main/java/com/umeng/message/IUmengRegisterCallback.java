// Stand-in for the Umeng push SDK: receives the device token once the push service has registered the device.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
