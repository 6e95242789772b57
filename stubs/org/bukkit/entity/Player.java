// Stand-in for Bukkit's Player: operators hold every permission, others none.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	String name;
	boolean operator;

	public Player(String name, boolean operator) {
		this.name = name;
		this.operator = operator;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return operator;
	}

	/**
	 * Prints to standard output with color codes stripped instead of messaging the player.
	 */
	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message.replaceAll("\u00a7.", ""));
	}
}
