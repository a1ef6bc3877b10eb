// Stand-in for Bukkit's BukkitRunnable: a task that the host's scheduler runs, counted in ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	private long next;
	private long period;
	private boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period){
		this.next = plugin.getServer().schedule(this) + delay;
		this.period = period;
	}

	public void cancel(){
		cancelled = true;
	}

	/** Runs the task when tick is its turn; false once it is cancelled. */
	public boolean tick(long tick){
		if(!cancelled && tick >= next){
			run();
			next += period;
		}
		return !cancelled;
	}
}
