/*
 * Hosts the game's Client in a null-layout panel, connects it once to the host and port
 * parameters, and shows one child component at a time. start connects when not connected, runs the
 * client's setup, then reports the version and alerts if connecting failed. stop ends the client
 * and clears connected, so the next start connects again. Painting goes through an off-screen
 * image, and sounds and images are read from classpath resources.
 */
package com.zensarix.app.scramble;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;
import java.util.Hashtable;

public class Crapplet extends Applet {
	
	private Client client;
	private boolean connected;
	private Component center;
	private Image dbuf;
	/**
	 * @todo make an LRUHashtable subclass of Hashtable
	 */
	private Hashtable cache;

	public Crapplet() {
		super();
		cache = new Hashtable();
		System.out.println("Scramble Applet v1.56");
		client = new Client(this);
		try {
			connected = false;
			setLayout(null);
			setBackground(Color.darkGray);
		} catch (Throwable t) { 
			t.printStackTrace();
		}
	}

	/**
	 * The single child fills the applet minus a 5-pixel margin on each side, so an 800x600 applet
	 * gives it 790x590 at (5,5); with the null layout these bounds must be set by hand.
	 */
	public void setCenter(Component c) {
		removeAll();
		add(c);
		Dimension d = getSize();
		c.setLocation(5, 5);
		c.setSize(d.width-10, d.height-10);
		validate();
	}

	/**
	 * The buffer is sized once, at first paint; the children are painted into it before it is
	 * drawn.
	 */
	public void paint(Graphics g) {
		if (dbuf == null) {
			Dimension d = getSize();
			dbuf = createImage(d.width, d.height);
		}
		Graphics gBuf = dbuf.getGraphics();
		super.paint(gBuf);
		gBuf.dispose();
		g.drawImage(dbuf, 0, 0, this);
	}

	public void setup() {
		try {		
			if (!connected) {
				// A missing or non-numeric port makes parseInt throw; the catch prints it and
				// connected stays false, which start then reports as an alert.
				client.connect(getParameter("host"), Integer.parseInt(getParameter("port")));
				connected = true;
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.init();
	}

	public AudioClip loadSound(String sound) {
		// Clips are cached by name; a name with no resource returns null and is not cached, so it
		// is looked up again on every call.
		AudioClip ac = (AudioClip)cache.get(sound);
		if (ac != null) {
			return ac;
		}
		else {
			URL u = getClass().getResource("/res/sound/"+sound+".au");		
			if (u != null) {
				ac = getAudioClip(u);
				cache.put(sound, ac);
				return ac;
			}
		}	
		return null;
	}

	public Image loadImage(String image) {
		URL u = getClass().getResource("/res/image/"+image+".gif");
		if (u != null) {
			return getToolkit().getImage(u);
		}
		return null;		
	}

	public void start() {
		if (!connected) {
			setup();	
			client.setup();
		}
		super.start();
		showStatus("Scramble Applet v1.56");
		client.message("Scramble Applet version 1.56");
		if (!connected) {
			client.alert("Unable to connect to the Scramble Server.  Please close the Applet and try again later.");
		}
	}

	public void stop() {
		client.die();
		connected = false;
		super.stop();
	}

	public String[][] getParameterInfo() {
		return new String[][] {
			{"host", "string", "host running scramble server"},
			{"port", "integer", "port on host running scramble server"}
		};
	}
	
}
