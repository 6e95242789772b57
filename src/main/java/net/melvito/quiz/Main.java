/*
 * Runs a chat-driven quiz on a Bukkit server. A permitted player's quiz command puts them at step
 * 1 in quizState, and onChat then takes their next two chat messages as the question and the
 * answer, calling startQuiz once the answer arrives. startQuiz broadcasts the question and starts
 * a once-per-second countdown from 60. The answer handler checks other players' chat against the
 * stored answer while hasStarted is true. A match or the countdown reaching zero announces the
 * answer and clears hasStarted and timer, fields shared between the async chat handlers and the
 * scheduler task.
 */
package net.melvito.quiz;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Maps a player name to a setup step: 1 waits for the question in chat, 2 waits for the
	 * answer, and 0 means setup is done.
	 */
	HashMap quizState = new HashMap();
	String prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + "cQuiz" + ChatColor.GRAY + "] " + ChatColor.DARK_GREEN;
	/**
	 * Set from startQuiz until a correct answer or the countdown's end; both the command and the
	 * chat setup refuse to start another quiz while it is true.
	 */
	boolean hasStarted = false;
	HashMap Q = new HashMap();
	String A = "";
	/**
	 * Seconds left in the running quiz; at -1 the repeating task does nothing, so setting -1 is
	 * how a quiz is stopped.
	 */
	int timer = -1;
	String quizMaker = "";
	/**
	 * Scheduler id of the countdown task, -1 before the first quiz.
	 */
	int quizTask = -1;
	
    public void onEnable() {
        this.getLogger().info("Author : jdoe");
        this.getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
    	// Console and other non-player senders get false, so Bukkit shows the command's usage.
    	if(!(s instanceof Player)){
    		return false;
    	}
    	Player p = ((Player)s);
    	if (cmd.getName().equalsIgnoreCase("quiz")){
    		if(!p.hasPermission("cquiz.start")){
    			p.sendMessage(prefix + ChatColor.DARK_RED + "You don't have permission \"cquiz.start\" to start a quiz!");
    			return true;
    		}
    		if(hasStarted){
    			p.sendMessage(prefix + ChatColor.DARK_RED + "There's another quiz started right now!");
    			p.sendMessage(prefix + ChatColor.DARK_RED + "Wait until the quiz finished");
    			return true;
    		}else{
    			if(!quizState.containsKey(p.getName())){
    				quizState.put(p.getName(), 0);
    				quizState.put(p.getName(), 1);
    				p.sendMessage(prefix + "Input your question by typing it on the chat");
    				return true;
    			}else{
    				// A player already at step 1 is only prompted again; one at step 0 or 2
    				// starts over at step 1.
    				if(quizState.get(p.getName()).equals(1)){
    					p.sendMessage(prefix + "Input your question by typing it on the chat");
    					return true;
    				}else{
    					quizState.put(p.getName(), 1);
    					p.sendMessage(prefix + "Input your question by typing it on the chat");
    					return true;
    				}
    			}
    		}
    	}
		return false;
    
    }

    @EventHandler
    public synchronized void onChat(AsyncPlayerChatEvent e){
    	Player p = e.getPlayer();
    	String msg = e.getMessage();
    	if(!quizState.containsKey(p.getName())){
    		return;
    	}else{
    		if(quizState.get(p.getName()).equals(1)){
    			// Cancelling keeps the typed question out of public chat.
    			e.setCancelled(true);
    			Q.put(p.getName(), msg);
    			quizState.put(p.getName(), 2);
    			p.sendMessage(prefix + "Input the answer by typing it on the chat");
    			return;
    		}
    		if(quizState.get(p.getName()).equals(2)){
    			e.setCancelled(true);
    			// Checked again because another quiz may have started since the command; the
    			// player stays at step 2, so their next message is tried as the answer.
    			if(hasStarted){
    				p.sendMessage(prefix + ChatColor.DARK_RED + "There's another quiz started right now!");
    				p.sendMessage(prefix + ChatColor.DARK_RED + "Wait until the quiz finished");
    				return;
    			}
    			A = msg;
    			quizState.put(p.getName(), 0);
    			startQuiz(p, (String)Q.get(p.getName()), A);
    			return;
    		}
    	}
    }
    
    public void startQuiz(final Player p, String question, final String answer){
    	Bukkit.broadcastMessage(ChatColor.DARK_GREEN + "New quiz has been started by " + ChatColor.YELLOW + p.getName());
    	Bukkit.broadcastMessage(ChatColor.AQUA + "Q : " + ChatColor.GREEN + question);
    	Bukkit.broadcastMessage(ChatColor.GRAY + "Answer by typing the answer onto your chat");
    	hasStarted = true;
    	quizMaker = p.getName();
    	timer = 60;
    	this.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable(){
			@Override
			public void run() {
				
			}
    		
    	}, 20L);
    	// only one countdown may run at a time
    	if(quizTask != -1){
    		this.getServer().getScheduler().cancelTask(quizTask);
    	}
    	// Repeats every 20 ticks, about once a second, starting at once. From 60, time-left
    	// messages go out at 30, 10, 3, 2 and 1; the run after timer reaches 0 announces that no
    	// one answered.
    	quizTask = this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			@Override
			public void run() {
				if(timer != -1){
					if(timer != 0){
						timer--;
						if(timer == 30 || timer == 10 || (timer <= 3 && timer > 0)){
							Bukkit.broadcastMessage(prefix + ChatColor.DARK_AQUA + "Time left to answer : "+ timer + " seconds");
						}
					}else{
						Bukkit.broadcastMessage(prefix + ChatColor.RED + "Quiz has finished with no one got the answer");
						Bukkit.broadcastMessage(prefix + ChatColor.AQUA + "A : " + ChatColor.GREEN + answer);
						timer = -1;
						hasStarted = false;
					}
				}
			}
    		
    	},  0, 20);
    }
   @EventHandler
   public synchronized void answer(AsyncPlayerChatEvent e){
	   Player p = e.getPlayer();
	   String msg = e.getMessage();
	   if(hasStarted){
		   if(quizMaker.equals(p.getName())){
			   return;
		   }else{
			   // equalsIgnoreCase already ignores case, so "Paris" matches "PARIS" or "paris".
			   if(msg.equalsIgnoreCase(A.toLowerCase())){
				   Bukkit.broadcastMessage(prefix + ChatColor.YELLOW + p.getName() + ChatColor.DARK_AQUA + " has answered the quiz correctly!");
				   Bukkit.broadcastMessage(prefix + ChatColor.AQUA + "A : " + ChatColor.GREEN + A);
				   // This only idles the countdown task; startQuiz cancels it before scheduling
				   // the next one.
				   timer = -1;
				   hasStarted = false;
			   }
		   }
	   }
   }
}
