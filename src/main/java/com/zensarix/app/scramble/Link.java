package com.zensarix.app.scramble;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Socket;

/**
 * One end of a connection to the game server. A command is a count of words and the words, each
 * written whole as UTF, so a word may hold spaces and \u0001. A command is handed to the public
 * method CMD_<name>(String[] words) where the subclass has one, else to handleCommand.
 */
public abstract class Link {

	private Socket socket;
	private DataOutputStream out;

	public abstract void handleCommand(String[] command);

	/** Called when the stream from the other end ends or fails. */
	public abstract void linkDown();

	/** Opens the link and starts the thread that reads commands; may be called again after closeLink. */
	public void setup(Socket s) throws IOException {
		final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
		synchronized (this) {
			socket = s;
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
		}
		new Thread("Link") { public void run() {
			try {
				while (true) {
					String[] command = new String[in.readInt()];
					for (int i = 0;  i < command.length;  i++)
						command[i] = in.readUTF();
					dispatch(command);
				}
			} catch (IOException e) {
			}
			linkDown();
		}}.start();
	}

	private void dispatch(String[] command) {
		Method method;
		try {
			method = getClass().getMethod("CMD_" + command[0], new Class[] { String[].class });
		} catch (NoSuchMethodException e) {
			handleCommand(command);
			return;
		}
		String[] words = new String[command.length - 1];
		System.arraycopy(command, 1, words, 0, words.length);
		try {
			method.invoke(this, new Object[] { words });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Writes one command; a link that is not open drops it. */
	public synchronized void sendCommand(String... words) {
		if (out == null) return;
		try {
			out.writeInt(words.length);
			for (int i = 0;  i < words.length;  i++)
				out.writeUTF(words[i]);
			out.flush();
		} catch (IOException e) {
			System.out.println("link : " + e);
		}
	}

	public synchronized void closeLink() {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
		socket = null;
		out = null;
	}

	public static String toString(String[] words) {
		return toString(words, 0);
	}

	public static String toString(String[] words, int from) {
		StringBuffer buf = new StringBuffer();
		for (int i = from;  i < words.length;  i++) {
			if (i > from) buf.append(' ');
			buf.append(words[i]);
		}
		return buf.toString();
	}
}
