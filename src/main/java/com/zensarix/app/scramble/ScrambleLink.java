package com.zensarix.app.scramble;

/**
 * The game's commands, each written as one command whose first word is the name the server reads.
 */
public abstract class ScrambleLink extends Link {

	public void sendHello() { sendCommand("hello"); }

	public void sendName(String name) { sendCommand("name", name); }

	public void sendChat(String text) { sendCommand("chat", text); }

	public void sendTake(String word) { sendCommand("take", word); }

	public void sendReady(boolean flag) { sendCommand("ready", String.valueOf(flag)); }

	public void sendJoin(String gameName) { sendCommand("join", gameName); }

	public void newGame(String name, int level, int speed) {
		sendCommand("newgame", name, Integer.toString(level), Integer.toString(speed));
	}

	public void requestGames() { sendCommand("games"); }

	public void sendOther(String[] words) { sendCommand(words); }

	public void sendOther(String text) { sendCommand(text); }
}
