package com.zensarix.app.scramble;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * @todo Add component listener so that we can set the size properly
 */
public class DBPanel extends Panel {
		
	/**
	 * Off-screen buffer that setSize drops, so the next paint recreates it at the new size.
	 */
	private Image dbuf;

	public void paint(Graphics g) {
		if (dbuf == null) {
			Dimension d = getSize();
			dbuf = createImage(d.width, d.height);
		}
		Graphics gBuf = dbuf.getGraphics();
		super.paint(gBuf);
		g.drawImage(dbuf, 0, 0, this);
	}
	
	public void setSize(int x, int y) {
		dbuf = null;
		super.setSize(x, y);	
	}

}
