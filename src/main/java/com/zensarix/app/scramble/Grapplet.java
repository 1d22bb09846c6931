/*
 * Runs the applet as a standalone program: main takes host and port from its first two arguments,
 * shows the applet alone in an 800x600 frame that exits the JVM on close, then calls init and
 * start itself. getParameter answers host and port from fields, which the no-argument constructor
 * sets to localhost and 1234, and hands other names to the applet.
 */
package com.zensarix.app.scramble;

import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public class Grapplet extends Crapplet {
	
	public static void main(String[] args) {
		// Fewer than two arguments throws ArrayIndexOutOfBoundsException here.
		Grapplet g = new Grapplet(args[0], args[1]);
		Frame f = new Frame("Scramble Applet");
		f.setLayout(new GridLayout(1, 1));
		
		f.add(g);
			
		f.setSize(800,600);	
		f.setVisible(true);
		
		f.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				System.exit(0);
			}
			public void windowClosed(WindowEvent ev) {
				System.exit(0);
			}
		});
		
		g.init();
		g.start();
	}

	private String host, port;

	public Grapplet() {
		host = "localhost";
		port = "1234";
	}

	public Grapplet(String host, String port) {
		this.host = host;
		this.port = port;
	}

	public String getParameter(String param) {
		if (param.equals("host")) return host;
		if (param.equals("port")) return port;
		return super.getParameter(param);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	// With no applet context, the status is printed and clips need no context.
	public void showStatus(String msg) {
		System.out.println(msg);
	}

	public AudioClip getAudioClip(URL url) {
		return newAudioClip(url);
	}

}
