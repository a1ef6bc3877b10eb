// Stand-in for Bukkit's Permission: a named permission; players are checked by the name alone.
package org.bukkit.permissions;

public class Permission {

	public Permission(String name){
	}
}
