// Stand-in for Bukkit's ChatColor: each gives Minecraft's formatting code.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), GOLD('6'), DARK_GREEN('2'), DARK_RED('4'), YELLOW('e'), AQUA('b'), GREEN('a'), DARK_AQUA('3'), RED('c');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
