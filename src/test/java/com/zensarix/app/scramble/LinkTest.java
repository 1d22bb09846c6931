package com.zensarix.app.scramble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.Test;

public class LinkTest {

	public static class End extends Link {
		Vector got = new Vector();
		boolean down;

		public void CMD_say(String[] words) { handleCommand(words); }

		public synchronized void handleCommand(String[] command) {
			got.addElement(command);
			notifyAll();
		}

		public synchronized void linkDown() {
			down = true;
			notifyAll();
		}

		synchronized String[] next() throws InterruptedException {
			if (got.isEmpty()) wait(5000);
			String[] command = (String[]) got.elementAt(0);
			got.removeElementAt(0);
			return command;
		}
	}

	@Test
	public void commandsArriveWholeAndAClosingPeerBringsLinkDown() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		End a = new End();
		End b = new End();
		a.setup(new Socket(server.getInetAddress(), server.getLocalPort()));
		b.setup(server.accept());
		server.close();

		a.sendCommand("say", "two words", "x\u0001y");
		a.sendCommand("other", "z");
		assertArrayEquals(new String[] { "two words", "x\u0001y" }, b.next());
		assertArrayEquals(new String[] { "other", "z" }, b.next());

		a.closeLink();
		synchronized (b) {
			if (!b.down) b.wait(5000);
		}
		assertTrue(b.down);
	}
}
