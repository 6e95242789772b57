// Stand-in for a Bukkit server, its plugin manager and its scheduler (20 ticks a second).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	static class Task {
		Runnable runnable;
		long next, period;
	}

	final List<Listener> listeners = new ArrayList<>();
	final Map<Integer, Task> tasks = new TreeMap<>();
	long tick;
	int lastTaskId;

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.runnable = runnable;
		task.next = tick + Math.max(delay, 1);
		task.period = period;
		tasks.put(++lastTaskId, task);
		return lastTaskId;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	public void broadcastMessage(String message) {
		System.out.println(message.replaceAll("\u00a7.", ""));
	}
}
