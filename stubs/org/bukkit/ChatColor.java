// Stand-in for Bukkit's ChatColor: each gives Minecraft's formatting code.
package org.bukkit;

public enum ChatColor {
	GRAY, GOLD, DARK_GREEN, DARK_RED, YELLOW, AQUA, GREEN, DARK_AQUA, RED;

	public String toString() {
		return "\u00a7" + "7624eba3c".charAt(ordinal());
	}
}
