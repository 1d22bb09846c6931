/*
 * A stand-in for the game's server, not the real one: it answers the client's commands through
 * the project's own Link with plain rules of its own (random letters, no dictionary, no scores
 * kept between rounds). Start it after the build, on this machine:
 *   java -cp target/classes stubs/ScrambleServer.java [port]
 */
import com.zensarix.app.scramble.Link;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Random;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class ScrambleServer {

	static final String letters = "aaaaaaaabbccddddeeeeeeeeeeeffgghhiiiiiiiiijkllllmmnnnnnnooooooooppqrrrrrrssssttttttuuuuvvwwxyyz";
	static final Object lock = new Object();
	static final Random random = new Random();
	static Vector players = new Vector();
	static Vector games = new Vector();

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1234;
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
		System.out.println("server : listening on " + server.getLocalSocketAddress());
		while (true) {
			Player p = new Player();
			synchronized (lock) { players.addElement(p); }
			p.setup(server.accept());
			p.sendCommand("hello");
		}
	}

	static class Game {
		String name, level, speed;
		int seconds, round;
		boolean playing;
		long deadline;
		String pool = "";
		Vector players = new Vector();

		void tell(String... words) {
			for (int i = 0;  i < players.size();  i++)
				((Player) players.elementAt(i)).sendCommand(words);
		}

		void restartTimer() {
			deadline = System.currentTimeMillis() + seconds * 1000L;
			tell("timer", Integer.toString(seconds));
		}

		void startRound() {
			final int thisRound = ++round;
			playing = true;
			pool = "";
			for (int i = 0;  i < 12;  i++)
				pool += letters.charAt(random.nextInt(letters.length()));
			for (int i = 0;  i < players.size();  i++)
				((Player) players.elementAt(i)).words.setSize(0);
			tell("newgame");
			tell("pool", pool);
			restartTimer();

			new Thread("Round") { public void run() {
				while (true) {
					long left;
					synchronized (lock) {
						if (round != thisRound) return;
						left = deadline - System.currentTimeMillis();
						if (left <= 0) { gameOver(); return; }
					}
					try { Thread.sleep(left); } catch (InterruptedException e) { return; }
				}
			}}.start();
		}

		void gameOver() {
			playing = false;
			pool = "";
			String[] counts = new String[players.size() + 1];
			counts[0] = "gameover";
			for (int i = 0;  i < players.size();  i++) {
				Player p = (Player) players.elementAt(i);
				p.ready = false;
				counts[i + 1] = p.name + "=" + p.letters();
			}
			tell(counts);
		}
	}

	/** Minus the letters of take, each once, or null where one is missing. */
	static String minus(String from, String take) {
		StringBuffer left = new StringBuffer(from);
		for (int i = 0;  i < take.length();  i++) {
			int at = left.indexOf(take.substring(i, i + 1));
			if (at < 0) return null;
			left.deleteCharAt(at);
		}
		return left.toString();
	}

	static Game findGame(String name) {
		for (int i = 0;  i < games.size();  i++)
			if (((Game) games.elementAt(i)).name.equals(name)) return (Game) games.elementAt(i);
		return null;
	}

	/** Sends the game list to everyone in the lobby. */
	static void lobbyGames() {
		for (int i = 0;  i < players.size();  i++) {
			Player p = (Player) players.elementAt(i);
			if (p.game == null) p.sendGames();
		}
	}

	public static class Player extends Link {
		String name;
		Game game;
		boolean ready;
		Vector words = new Vector();

		int letters() {
			int n = 0;
			for (int i = 0;  i < words.size();  i++) n += ((String) words.elementAt(i)).length();
			return n;
		}

		public void linkDown() {
			synchronized (lock) {
				leave();
				players.removeElement(this);
			}
			System.out.println("server : " + name + " is gone");
		}

		public void handleCommand(String[] cmd) {
			synchronized (lock) {
				String c = cmd[0];
				String arg = cmd.length > 1 ? cmd[1].trim() : "";
				if (c.equals("name")) {
					if (arg.length() == 0) sendCommand("message", "A name is needed");
					else { name = arg;  sendCommand("name", name); }
				}
				else if (c.equals("games")) sendGames();
				else if (c.equals("leave")) leave();
				else if (name == null && (c.equals("chat") || c.equals("newgame") || c.equals("join")))
					sendCommand("message", "A name is needed");
				else if (c.equals("chat")) chat(cmd[1]);
				else if (c.equals("newgame")) newGame(arg, Integer.parseInt(cmd[2]), Integer.parseInt(cmd[3]));
				else if (c.equals("join")) join(findGame(arg));
				else if (c.equals("ready")) ready(arg.equals("true"));
				else if (c.equals("take")) take(arg.toLowerCase());
				else System.out.println("server : " + name + " : " + Link.toString(cmd));
			}
		}

		void sendGames() {
			String[] list = new String[games.size() + 1];
			list[0] = "games";
			for (int i = 0;  i < games.size();  i++) {
				Game g = (Game) games.elementAt(i);
				list[i + 1] = g.name + "\u0001" + g.players.size() + "\u0001" + g.level + "\u0001" + g.speed
						+ "\u0001" + g.seconds;
			}
			sendCommand(list);
		}

		void chat(String text) {
			for (int i = 0;  i < players.size();  i++) {
				Player p = (Player) players.elementAt(i);
				if (p.game == game) p.sendCommand("chat", name, text);
			}
		}

		void newGame(String gameName, int level, int speed) {
			if (gameName.length() == 0 || findGame(gameName) != null) {
				sendCommand("message", "The game name \"" + gameName + "\" can't be used");
				return;
			}
			Game g = new Game();
			g.name = gameName;
			g.level = Integer.toString(level);
			g.speed = Integer.toString(speed);
			g.seconds = 60 - 15 * speed;
			games.addElement(g);
			join(g);
		}

		void join(Game g) {
			if (g == null || g.players.size() >= 4) {
				sendCommand("message", "That game can't be joined");
				return;
			}
			leave();
			sendCommand("newgame");
			for (int i = 0;  i < g.players.size();  i++) {
				Player p = (Player) g.players.elementAt(i);
				String[] cmd = new String[p.words.size() + 2];
				cmd[0] = "player";
				cmd[1] = p.name;
				for (int j = 0;  j < p.words.size();  j++) cmd[j + 2] = (String) p.words.elementAt(j);
				sendCommand(cmd);
			}
			game = g;
			ready = false;
			words.setSize(0);
			g.players.addElement(this);
			g.tell("join", name);
			lobbyGames();
		}

		void leave() {
			Game g = game;
			if (g == null) return;
			g.tell("leave", name);
			g.players.removeElement(this);
			game = null;
			ready = false;
			if (g.players.size() == 0) {
				games.removeElement(g);
				g.round++;
			}
			lobbyGames();
		}

		void ready(boolean flag) {
			if (game == null) return;
			ready = flag;
			for (int i = 0;  i < game.players.size();  i++)
				if (! ((Player) game.players.elementAt(i)).ready) return;
			if (! game.playing) game.startRound();
		}

		void take(String word) {
			Game g = game;
			if (g == null) return;
			String rest = word.length() > 0 ? minus(g.pool, word) : null;
			for (int i = 0;  rest == null && word.length() > 0 && i < g.players.size();  i++) {
				Player owner = (Player) g.players.elementAt(i);
				for (int j = 0;  j < owner.words.size();  j++) {
					String old = (String) owner.words.elementAt(j);
					String extra = minus(word, old);
					if (extra == null || extra.length() == 0 || (rest = minus(g.pool, extra)) == null) continue;
					owner.words.removeElement(old);
					g.tell("lose", owner.name, old, name);
					break;
				}
			}
			if (rest == null) {
				sendCommand("message", "\"" + word + "\" can't be made");
				return;
			}
			g.pool = rest;
			words.addElement(word);
			g.tell("take", name, word);
			g.tell("pool", g.pool);
			g.restartTimer();
		}
	}
}
