// Stand-in for the Bukkit API: the static handle on the one server.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		// Each new Server overwrites this handle here, unlike Bukkit, whose setServer refuses a
		// second server.
		return server;
	}
}
