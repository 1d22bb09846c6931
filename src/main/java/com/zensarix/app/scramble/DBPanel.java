package com.zensarix.app.scramble;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class DBPanel extends Panel {
		
	/**
	 * Off-screen buffer that setBounds drops, so the next paint recreates it at the new size.
	 * setSize and the layout manager both come through setBounds.
	 */
	private Image dbuf;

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
	
	public void setBounds(int x, int y, int width, int height) {
		dbuf = null;
		super.setBounds(x, y, width, height);	
	}

}
