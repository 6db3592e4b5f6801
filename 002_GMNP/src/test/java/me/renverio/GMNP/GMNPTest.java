/*
 * Checks the same kind of play as the gmnp suites, but with permission nodes under gamemodenp and
 * a /gm command that takes c, s or toggle plus an optional player name. Nodes for acting on
 * another player end in .o, and a missing node answers the sender with 'No Permission!'. Here
 * place and drop are refused to creative players unless they hold the bypass node. Each test gets
 * a new Server with the plug-in enabled from plugin.yml, and set-up lines come before the action
 * whose output is compared.
 */
package me.renverio.GMNP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Part 002 as the stand-in server loads it from plugin.yml, played through the console's lines.
 */
public class GMNPTest {
	private final Server server = new Server();
	
	@Before
	public void enable() throws Exception {
		server.load(getClass().getClassLoader());
	}
	
	private boolean cancelled(String line) {
		// Server.call ends each event line with ' cancelled' or ' allowed'. A line the server
		// can't read prints a 'Can't read' message, which also gives false.
		return server.run(line).endsWith(" cancelled\n");
	}
	
	private GameMode mode(String name) {
		// getPlayer gives null for a name that is not online, so this then throws
		// NullPointerException.
		return server.getPlayer(name).getGameMode();
	}
	
	@Test
	public void gmTogglesTheSenderWithToggleNode() {
		server.run("join Steve", "Steve /gm");
		assertEquals(GameMode.SURVIVAL, mode("Steve"));
		server.run("perm Steve gamemodenp.toggle", "Steve /gm");
		assertEquals(GameMode.CREATIVE, mode("Steve"));
		server.run("Steve /gm");
		assertEquals(GameMode.SURVIVAL, mode("Steve"));
	}
	
	@Test
	public void gmToggleCreativeSurvivalSetTheSendersModeWithTheirNodes() {
		server.run("join Steve");
		// With no node at all, /gm c is refused with the message and Steve stays in SURVIVAL.
		assertEquals("[to Steve] No Permission!\n", server.run("Steve /gm c"));
		// All three sender nodes are granted before the /gm c in the same run call, because the
		// lines play in order.
		server.run("perm Steve gamemodenp.creative", "perm Steve gamemodenp.survival", "perm Steve gamemodenp.toggle", "Steve /gm c");
		assertEquals(GameMode.CREATIVE, mode("Steve"));
		server.run("Steve /gm s");
		assertEquals(GameMode.SURVIVAL, mode("Steve"));
		server.run("Steve /gm toggle");
		assertEquals(GameMode.CREATIVE, mode("Steve"));
	}
	
	@Test
	public void gmToggleCreativeSurvivalWithANameSetTheNamedPlayersMode() {
		server.run("join Steve", "join Alex", "perm Steve gamemodenp.toggle");
		// gamemodenp.toggle alone covers only the sender. Naming another player needs the .o node.
		assertEquals("[to Steve] No Permission!\n", server.run("Steve /gm toggle Alex"));
		server.run("perm Steve gamemodenp.toggle.o", "perm Steve gamemodenp.creative.o", "perm Steve gamemodenp.survival.o", "Steve /gm toggle alex");
		assertEquals(GameMode.CREATIVE, mode("Alex"));
		assertEquals(GameMode.SURVIVAL, mode("Steve"));
		server.run("Steve /gm s Alex");
		assertEquals(GameMode.SURVIVAL, mode("Alex"));
		server.run("Steve /gm c Alex");
		assertEquals(GameMode.CREATIVE, mode("Alex"));
		// Neither form finds Bob, who never joined, and both give back no output.
		assertEquals("", server.run("Steve /gm toggle Bob", "Steve /gm s Bob"));
		// The console is refused even when it gives a subcommand and an online name.
		assertEquals("[to console] Only players can use this command!\n", server.run("console /gm s Alex"));
	}
	
	@Test
	public void placeInCreativeIsCancelledWithoutBypass() {
		server.run("join Steve creative", "join Alex creative", "join Bob", "perm Alex gamemodenp.bypass");
		assertEquals("[to Steve] You cannot place a block while in CreativeMode!\nBlockPlaceEvent cancelled\n", server.run("place Steve"));
		assertFalse(cancelled("place Alex"));
		assertFalse(cancelled("place Bob"));
	}
	
	@Test
	public void dropInCreativeIsCancelledWithoutBypass() {
		server.run("join Steve creative", "join Alex creative", "perm Alex gamemodenp.bypass");
		assertEquals("[to Steve] You cannot drop items while in CreativeMode!\nPlayerDropItemEvent cancelled\n", server.run("drop Steve"));
		assertFalse(cancelled("drop Alex"));
	}
	
	@Test
	public void leavingSurvivalWipesTheInventoryAndRestoreNodePutsItBack() {
		server.run("join Steve", "join Alex", "perm Alex gamemodenp.restore", "give Steve STONE", "give Alex STONE");
		assertEquals("[to Steve] Inventory cleared\nSteve is now in CREATIVE\n", server.run("mode Steve creative"));
		assertEquals("[to Alex] Inventory cleared\nAlex is now in CREATIVE\n", server.run("mode Alex creative"));
		// Both players were told their inventory was cleared, but only Alex, who holds
		// gamemodenp.restore, has the STONE again.
		assertEquals("Steve: CREATIVE, inventory []\nAlex: CREATIVE, inventory [STONE]\n", server.run("show Steve", "show Alex"));
		server.run("give Steve STONE");
		assertEquals("Steve is now in SURVIVAL\n", server.run("mode Steve survival"));
		server.run("perm Steve gamemodenp.nowipe");
		assertEquals("Steve is now in CREATIVE\n", server.run("mode Steve creative"));
	}
	
	@Test
	public void openingContainersInCreativeIsCancelledWithoutDeposit() {
		server.run("join Steve creative", "join Alex creative", "perm Alex gamemodenp.deposit");
		assertEquals("[to Steve] You can't do this while in Creative Mode\nPlayerInteractEvent cancelled\n", server.run("click Steve RIGHT_CLICK_BLOCK CHEST"));
		// The loop covers the four container blocks. STONE, a left click and a click on air below
		// must all pass.
		for(String block : new String[] {"CHEST", "DISPENSER", "BREWING_STAND", "WORKBENCH"}) {
			assertTrue(cancelled("click Steve RIGHT_CLICK_BLOCK " + block));
			assertFalse(cancelled("click Alex RIGHT_CLICK_BLOCK " + block));
		}
		assertFalse(cancelled("click Steve RIGHT_CLICK_BLOCK STONE"));
		assertFalse(cancelled("click Steve LEFT_CLICK_BLOCK CHEST"));
		assertFalse(cancelled("click Steve RIGHT_CLICK_AIR"));
	}
	
	@Test
	public void spawnEggInCreativeIsCancelledWithoutEggOrBypass() {
		server.run("join Steve creative", "join Alex creative", "join Bob creative", "perm Alex gamemodenp.egg", "perm Bob gamemodenp.bypass");
		server.run("give Steve MONSTER_EGG", "give Alex MONSTER_EGG", "give Bob MONSTER_EGG");
		assertEquals("[to Steve] You can't do this while in Creative Mode\nPlayerInteractEvent cancelled\n", server.run("click Steve RIGHT_CLICK_BLOCK STONE"));
		assertFalse(cancelled("click Alex RIGHT_CLICK_BLOCK STONE"));
		assertFalse(cancelled("click Bob RIGHT_CLICK_BLOCK STONE"));
	}
	
	@Test
	public void hitsByCreativePlayersAreCancelledWithoutPvpOrBypass() {
		server.run("join Steve creative", "join Alex", "join Bob creative", "perm Bob gamemodenp.bypass");
		assertTrue(cancelled("hit Steve Alex"));
		assertFalse(cancelled("hit Alex Steve"));
		assertFalse(cancelled("hit Bob Alex"));
		server.run("perm Steve gamemodenp.pvp");
		assertFalse(cancelled("hit Steve Alex"));
	}
	
	@Test
	public void mobsCannotTargetCreativePlayersHoldingTarget() {
		// The target node here keeps the gmnp prefix, not gamemodenp. Alex is creative without it
		// and can still be targeted, and Bob holds it but is in SURVIVAL.
		server.run("join Steve creative", "join Alex creative", "join Bob", "perm Steve gmnp.target", "perm Bob gmnp.target");
		assertTrue(cancelled("target Steve"));
		assertFalse(cancelled("target Alex"));
		assertFalse(cancelled("target Bob"));
	}
}
