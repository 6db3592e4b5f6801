// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/**
	 * Any length accepted, unlike Bukkit.
	 */
	public void setContents(ItemStack[] items) {
		contents = items.clone();
	}

	public void clear() {
		contents = new ItemStack[36];
	}
}
