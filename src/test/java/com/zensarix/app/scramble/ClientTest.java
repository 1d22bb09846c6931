package com.zensarix.app.scramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives a Grapplet, joined as Grapplet.main joins it, against a test peer that records what the
 * client sends and sends it commands.
 */
public class ClientTest {

	public static class Peer extends Link {
		ServerSocket server;
		Vector got = new Vector();
		boolean down;

		Peer() throws Exception {
			server = new ServerSocket(0, 5, InetAddress.getByName("localhost"));
		}

		public synchronized void handleCommand(String[] command) {
			got.addElement(command);
			notifyAll();
		}

		public synchronized void linkDown() { down = true; }

		synchronized String[] find(String name) {
			for (int i = 0;  i < got.size();  i++) {
				String[] command = (String[]) got.elementAt(i);
				if (command[0].equals(name)) {
					got.removeElementAt(i);
					return command;
				}
			}
			return null;
		}

		synchronized String[] await(String name) throws InterruptedException {
			long end = System.currentTimeMillis() + 5000;
			String[] command;
			while ((command = find(name)) == null && System.currentTimeMillis() < end)
				wait(100);
			assertNotNull("client sent no " + name, command);
			return command;
		}

		/** Once the client answers this hello, it has handled every command sent before it. */
		void sync() throws InterruptedException {
			sendCommand("hello");
			await("hello");
		}
	}

	Vector frames = new Vector();
	Peer peer;
	Grapplet applet;
	Client client;

	Grapplet open(int port) {
		Grapplet g = new Grapplet("localhost", Integer.toString(port));
		Frame f = new Frame("Scramble Applet");
		f.setLayout(new GridLayout(1, 1));
		f.add(g);
		f.setSize(800, 600);
		f.setVisible(true);
		frames.addElement(f);
		g.init();
		g.start();
		return g;
	}

	@Before
	public void start() throws Exception {
		peer = new Peer();
		applet = open(peer.server.getLocalPort());
		peer.setup(peer.server.accept());
		client = (Client) get(applet, "client");
	}

	@After
	public void close() throws Exception {
		peer.closeLink();
		peer.server.close();
		for (int i = 0;  i < frames.size();  i++)
			((Frame) frames.elementAt(i)).dispose();
	}

	static Object get(Object o, String name) throws Exception {
		Class c = o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) throw e;
			}
		}
	}

	String text(Object o, String name) throws Exception {
		Object c = get(o, name);
		return c instanceof Label ? ((Label) c).getText() : ((TextComponent) c).getText();
	}

	static void fire(Component c) {
		ActionListener[] listeners = c instanceof Button ? ((Button) c).getActionListeners()
				: ((TextField) c).getActionListeners();
		for (int i = 0;  i < listeners.length;  i++)
			listeners[i].actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
	}

	void type(Object o, String field, String text) throws Exception {
		TextField f = (TextField) get(o, field);
		f.setText(text);
		fire(f);
	}

	void press(String button) throws Exception {
		fire((Button) get(client, button));
	}

	Object newGamePanel() throws Exception {
		return ((GBPanel) get(client, "mainPanel")).item('b');
	}

	Object player(int i) throws Exception {
		return ((Object[]) get(client, "players"))[i];
	}

	String words(int i) throws Exception {
		return get(get(player(i), "words"), "list").toString();
	}

	void enterGame() throws Exception {
		type(client, "name", "alice");
		peer.sendCommand("name", "alice");
		peer.sendCommand("newgame");
		peer.sendCommand("player", "bob", "cat", "dog");
		peer.sendCommand("join", "alice");
		peer.sync();
	}

	@Test
	public void startShowsTheLobbyAndAnswersHello() throws Exception {
		peer.await("games");
		assertSame(get(client, "mainPanel"), applet.getComponent(0));
		assertTrue(text(client, "msgs1").contains("Scramble Applet version 1.56"));
		peer.sendCommand("hello");
		peer.await("hello");
		assertTrue(peer.await("sysinfo")[1].contains("java.version=17"));
	}

	@Test
	public void startWithNoServerAlerts() throws Exception {
		ServerSocket none = new ServerSocket(0);
		none.close();
		Grapplet g = open(none.getLocalPort());
		assertTrue(text(get(g, "client"), "msgs1").contains("Unable to connect to the Scramble Server."));
	}

	@Test
	public void nameIsSentUntilTheServerSetsIt() throws Exception {
		type(client, "name", "alice");
		assertEquals("alice", peer.await("name")[1]);
		type(newGamePanel(), "gname", "one");
		peer.await("name");
		peer.await("newgame");

		peer.sendCommand("name", "alice");
		peer.sync();
		type(newGamePanel(), "gname", "two");
		peer.await("newgame");
		assertNull(peer.find("name"));
	}

	@Test
	public void chatIsSentAndShownInLobbyAndGame() throws Exception {
		type(client, "chat1", "hello all");
		assertEquals("hello all", peer.await("chat")[1]);
		type(client, "chat1", "  ");
		peer.sendCommand("chat", "bob", "hi", "there");
		peer.sync();
		assertNull(peer.find("chat"));
		assertTrue(text(client, "msgs1").matches("(?s).*\\(\\d\\d:\\d\\d:\\d\\d\\)  bob : hi there\n"));

		enterGame();
		type(client, "chat2", "in game");
		assertEquals("in game", peer.await("chat")[1]);
		peer.sendCommand("chat", "bob", "gg");
		peer.sync();
		assertTrue(text(client, "msgs2").endsWith("  bob : gg\n"));
	}

	@Test
	public void gameListFillsRowsAndScrolls() throws Exception {
		String[] list = new String[13];
		list[0] = "games";
		for (int i = 1;  i < list.length;  i++)
			list[i] = "game " + i + "\u0001" + 1 + "\u0001" + (i % 3) + "\u0001" + (i % 4) + "\u000130";
		peer.sendCommand(list);
		peer.sync();

		Object games = get(client, "games");
		Label[][] fields = (Label[][]) get(games, "fields");
		Button[] join = (Button[]) get(games, "join");
		assertEquals("game 1", fields[0][0].getText());
		assertEquals("Normal", fields[0][2].getText());
		assertEquals("Medium", fields[0][3].getText());
		assertEquals("Blitz", fields[2][3].getText());
		assertTrue(join[9].isEnabled());

		Scrollbar scroll = (Scrollbar) get(games, "scroll");
		scroll.setValue(2);
		scroll.getAdjustmentListeners()[0].adjustmentValueChanged(new AdjustmentEvent(scroll,
				AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 2));
		assertEquals("game 3", fields[0][0].getText());
		assertEquals("game 12", fields[9][0].getText());

		// A shorter list is shown from its first row.
		peer.sendCommand("games", list[1], list[2]);
		peer.sync();
		assertEquals("game 1", fields[0][0].getText());
		assertEquals("", fields[2][0].getText());
		assertFalse(join[2].isEnabled());
	}

	@Test
	public void createGameSendsNameLevelAndSpeed() throws Exception {
		peer.sendCommand("name", "alice");
		peer.sync();
		Object panel = newGamePanel();
		type(panel, "gname", "");
		peer.sync();
		assertNull(peer.find("newgame"));
		assertTrue(text(client, "msgs1").contains("Game name must not be empty"));

		((Choice) get(panel, "level")).select(2);
		((Choice) get(panel, "speed")).select(3);
		type(panel, "gname", "my game");
		String[] sent = peer.await("newgame");
		assertEquals("my game 2 3", Link.toString(sent, 1));
	}

	@Test
	public void joinButtonSendsThatRowsGame() throws Exception {
		peer.sendCommand("name", "alice");
		peer.sendCommand("games", "first\u00012\u00010\u00010\u000160", "second\u00011\u00011\u00011\u000145");
		peer.sync();
		fire(((Button[]) get(get(client, "games"), "join"))[1]);
		assertEquals("second", peer.await("join")[1]);
	}

	@Test
	public void enteringAGameFillsThePlayerColumns() throws Exception {
		enterGame();
		assertSame(get(client, "gamePanel"), applet.getComponent(0));
		assertEquals("bob", text(player(0), "name"));
		assertEquals("[CAT, DOG]", words(0));
		assertEquals("6", text(player(0), "count"));
		assertEquals("alice", text(player(1), "name"));
		assertTrue(text(client, "msgs2").contains("bob joined the game"));
		assertTrue(text(client, "msgs2").contains("alice joined the game"));
	}

	@Test
	public void startAndStopSendReady() throws Exception {
		enterGame();
		press("ready");
		assertEquals("true", peer.await("ready")[1]);
		assertEquals("Stop", ((Button) get(client, "ready")).getLabel());
		press("ready");
		assertEquals("false", peer.await("ready")[1]);
		assertEquals("Start", ((Button) get(client, "ready")).getLabel());
	}

	@Test
	public void poolShowsCapitalsAndTimerRunsTheClock() throws Exception {
		enterGame();
		peer.sendCommand("pool", "qwerty");
		peer.sendCommand("timer", "30");
		peer.sync();
		Label[] pool = (Label[]) get(client, "pool");
		assertEquals("Q", pool[0].getText());
		assertEquals("Y", pool[5].getText());
		assertEquals(" ", pool[6].getText());
		Thread.sleep(1200);
		int left = Integer.parseInt(text(get(client, "clock"), "label"));
		assertTrue(left < 30 && left >= 27);
	}

	@Test
	public void takeAddsStealRemovesAndTimerRestartsTheClock() throws Exception {
		enterGame();
		type(client, "word", "tea");
		assertEquals("tea", peer.await("take")[1]);
		assertEquals("", text(client, "word"));

		peer.sendCommand("timer", "30");
		peer.sendCommand("take", "alice", "tea");
		peer.sync();
		assertEquals("[TEA]", words(1));
		assertEquals("3", text(player(1), "count"));
		assertNull(get(get(client, "clock"), "counter"));

		peer.sendCommand("timer", "30");
		peer.sync();
		peer.sendCommand("lose", "bob", "cat", "alice");
		peer.sync();
		// The next timer comes before the stopped counter wakes.
		Object clock = get(client, "clock");
		synchronized (clock) {
			client.CMD_take(new String[] { "alice", "cast" });
			client.CMD_timer(new String[] { "30" });
		}
		assertEquals("[DOG]", words(0));
		assertEquals("3", text(player(0), "count"));
		assertEquals("7", text(player(1), "count"));
		Thread.sleep(300);
		assertNotNull(get(clock, "counter"));
	}

	@Test
	public void gameOverTellsAndResetsStart() throws Exception {
		enterGame();
		press("ready");
		peer.sendCommand("gameover", "alice=3", "bob=6");
		peer.sync();
		assertTrue(text(client, "msgs2").contains("Game Over! alice=3 bob=6"));
		assertEquals("Start", ((Button) get(client, "ready")).getLabel());
	}

	@Test
	public void leavingReturnsToTheLobbyAndOthersLeaveTheirColumn() throws Exception {
		enterGame();
		peer.sendCommand("leave", "bob");
		peer.sync();
		assertEquals("", text(player(0), "name"));
		assertEquals("[]", words(0));
		assertTrue(text(client, "msgs2").contains("bob left the game"));

		peer.find("games");
		press("leave");
		peer.await("leave");
		peer.await("games");
		assertSame(get(client, "mainPanel"), applet.getComponent(0));
	}

	@Test
	public void serverGoneIsTold() throws Exception {
		peer.closeLink();
		for (int i = 0;  i < 50 && !text(client, "msgs1").contains("link to server is down");  i++)
			Thread.sleep(100);
		assertTrue(text(client, "msgs1").contains("link to server is down"));
	}

	@Test
	public void appletStopLeavesAndStartConnectsAgain() throws Exception {
		applet.stop();
		peer.await("leave");
		for (int i = 0;  i < 50 && !peer.down;  i++)
			Thread.sleep(100);
		assertTrue(peer.down);

		applet.start();
		peer.setup(peer.server.accept());
		peer.sync();
	}

	@Test
	public void everySoundLoads() {
		String[] names = { "chat", "enter", "exit", "doh", "woohoo", "thirsty", "alert" };
		for (int i = 0;  i < names.length;  i++)
			assertNotNull(names[i], applet.loadSound(names[i]));
	}

	@Test
	public void soundButtonTurnsSoundOffAndOn() throws Exception {
		Button sound = (Button) get(client, "sound");
		fire(sound);
		assertEquals(Boolean.FALSE, get(client, "soundOn"));
		assertEquals("Sound On", sound.getLabel());
		fire(sound);
		assertEquals(Boolean.TRUE, get(client, "soundOn"));
		assertEquals("Sound Off", sound.getLabel());
	}
}
