/*
 * One app-wide Otto event bus, reached through the static main instance.
 */
package com.velvarix.fishing.modul.management;

import com.squareup.otto.Bus;

public class ParkAppBus extends Bus {
	public static final ParkAppBus main = new ParkAppBus();
}
