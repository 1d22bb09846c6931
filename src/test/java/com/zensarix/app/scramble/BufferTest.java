/*
 * Paints a container straight into an offscreen image and samples one pixel: Red fills all of its
 * bounds, so a red pixel means a child covered that point when painted.
 */
package com.zensarix.app.scramble;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Test;

/** Crapplet and DBPanel paint their children into a buffer and then draw it. */
public class BufferTest {

	static class Red extends Component {
		public void paint(Graphics g) {
			g.setColor(Color.red);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	Frame frame = new Frame();
	/**
	 * 400 by 400 so the second test can sample (300,300); TYPE_INT_RGB reads back opaque, matching
	 * Color.red.getRGB().
	 */
	BufferedImage shot = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);

	@After
	public void close() {
		frame.dispose();
	}

	void show(Container c, int size) {
		// One cell, so the container fills the frame and resizes with it.
		frame.setLayout(new GridLayout(1, 1));
		frame.add(c);
		frame.setSize(size, size);
		frame.setVisible(true);
	}

	@Test
	public void crappletShowsItsChildOnTheFirstPaint() throws Exception {
		final Crapplet applet = new Crapplet();
		show(applet, 200);
		// On the event thread, so that no repaint comes between.
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				applet.setCenter(new Red());
				applet.paint(shot.getGraphics());
			}
		});
		assertEquals(Color.red.getRGB(), shot.getRGB(100, 100));
	}

	@Test
	public void dbPanelBufferGrowsWithTheLayout() throws Exception {
		final DBPanel panel = new DBPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(new Red());
		show(panel, 200);
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				// The first paint is at the 200-pixel size; after growing to 400 and validating,
				// the second paint must reach (300,300), beyond the first size.
				panel.paint(shot.getGraphics());
				frame.setSize(400, 400);
				frame.validate();
				panel.paint(shot.getGraphics());
			}
		});
		assertEquals(Color.red.getRGB(), shot.getRGB(300, 300));
	}
}
