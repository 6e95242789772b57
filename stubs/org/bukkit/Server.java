// Stand-in for a Bukkit server, its plugin manager and its scheduler (20 ticks a second).
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	static class Task {
		Runnable runnable;
		long next, period;
	}

	final List<Listener> listeners = new ArrayList<>();
	final Map<Integer, Task> tasks = new TreeMap<>();
	long tick;
	int lastTaskId;
	List<String> operators;
	Map commands;
	JavaPlugin plugin;

	public static Server start(String... operators) throws Exception {
		Server server = Bukkit.server = new Server();
		server.operators = Arrays.asList(operators);
		Map description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		server.commands = (Map) description.get("commands");
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		server.plugin.onEnable();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(args);
		new Timer().schedule(new TimerTask() {
			public void run() {
				server.tick();
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) server.handle(line);
		System.exit(0);
	}

	public synchronized void handle(String line) throws Exception {
		String[] words = line.split(" ", 2);
		Player player = new Player(words[0], operators.contains(words[0]));
		String text = words.length > 1 ? words[1] : "";
		if (text.startsWith("/")) {
			String[] args = text.substring(1).split(" ");
			if (commands.containsKey(args[0])) plugin.onCommand(player, new Command(args[0]), args[0], Arrays.copyOfRange(args, 1, args.length));
			else player.sendMessage("Unknown command");
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods()) if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
		if (!event.isCancelled()) broadcastMessage("<" + player.getName() + "> " + text);
	}

	public synchronized void tick() {
		tick++;
		for (Integer id : new ArrayList<>(tasks.keySet())) {
			Task task = tasks.get(id);
			if (task.next != tick) continue;
			if (task.period > 0) task.next += task.period;
			else tasks.remove(id);
			task.runnable.run();
		}
	}

	/**
	 * The plugin manager and scheduler are the server itself here; Bukkit returns separate
	 * objects.
	 */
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
