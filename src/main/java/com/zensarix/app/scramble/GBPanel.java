package com.zensarix.app.scramble;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A Panel laid out by GridBagLayout and configured by text. The constraint text is a list of
 * "x=", "y=", "w=" ("*" for the rest of the row), "h=", "wx=", "wy=", "fill=h|v|b",
 * "pad=top,left,bottom,right" and "+c", separated by ";". A coordinate not given stays RELATIVE.
 */
public class GBPanel extends Panel {

	private GridBagConstraints base = new GridBagConstraints();
	private Hashtable items = new Hashtable();
	private Hashtable specs = new Hashtable();
	private String regions = "";

	public GBPanel() {
		super(new GridBagLayout());
	}

	/** Names the component of a letter of the layout picture, with its constraints. */
	public void define(char c, Component comp, String spec) {
		items.put(Character.valueOf(c), comp);
		specs.put(Character.valueOf(c), spec);
	}

	/** Names a region with no component: a panel of its own for the regions drawn inside it. */
	public void define(char c, String spec) {
		define(c, new GBPanel(), spec);
		regions += c;
	}

	public Component item(char c) {
		return (Component) items.get(Character.valueOf(c));
	}

	/** Each letter's rectangle in the picture gives its cells; spaces are empty cells. */
	public void setLayout(String[] picture) {
		Hashtable rects = new Hashtable();
		for (int y = 0;  y < picture.length;  y++) {
			for (int x = 0;  x < picture[y].length();  x++) {
				Character c = Character.valueOf(picture[y].charAt(x));
				int[] r = (int[]) rects.get(c);
				if (r == null) rects.put(c, new int[] { x, y, x, y });
				else {
					r[0] = Math.min(r[0], x);  r[2] = Math.max(r[2], x);
					r[1] = Math.min(r[1], y);  r[3] = Math.max(r[3], y);
				}
			}
		}

		for (Enumeration e = rects.keys();  e.hasMoreElements(); ) {
			Character c = (Character) e.nextElement();
			int[] r = (int[]) rects.get(c);
			if (item(c.charValue()) == null) continue;

			// The smallest region whose rectangle holds this one holds its component.
			GBPanel parent = this;
			int area = Integer.MAX_VALUE;
			for (int i = 0;  i < regions.length();  i++) {
				int[] o = (int[]) rects.get(Character.valueOf(regions.charAt(i)));
				if (o == null || o == r) continue;
				int a = (o[2] - o[0] + 1) * (o[3] - o[1] + 1);
				if (a < area && o[0] <= r[0] && o[1] <= r[1] && o[2] >= r[2] && o[3] >= r[3]) {
					parent = (GBPanel) item(regions.charAt(i));
					area = a;
				}
			}
			parent.add(item(c.charValue()), specs.get(c) + ";x=" + r[0] + ";y=" + r[1]
					+ ";w=" + (r[2] - r[0] + 1) + ";h=" + (r[3] - r[1] + 1));
		}
	}

	/** Sets the constraints that every later add starts from. */
	public void config(String spec) {
		base = parse(new GridBagConstraints(), spec);
	}

	public void add(Component comp, String spec) {
		super.add(comp, parse((GridBagConstraints) base.clone(), spec));
	}

	private static GridBagConstraints parse(GridBagConstraints gbc, String spec) {
		StringTokenizer toks = new StringTokenizer(spec, ";");
		while (toks.hasMoreTokens()) {
			String tok = toks.nextToken().trim();
			int eq = tok.indexOf('=');
			String key = eq < 0 ? tok : tok.substring(0, eq);
			String val = tok.substring(eq + 1);

			if (key.equals("x")) gbc.gridx = Integer.parseInt(val);
			else if (key.equals("y")) gbc.gridy = Integer.parseInt(val);
			else if (key.equals("w"))
				gbc.gridwidth = val.equals("*") ? GridBagConstraints.REMAINDER : Integer.parseInt(val);
			else if (key.equals("h")) gbc.gridheight = Integer.parseInt(val);
			else if (key.equals("wx")) gbc.weightx = Double.parseDouble(val);
			else if (key.equals("wy")) gbc.weighty = Double.parseDouble(val);
			else if (key.equals("+c")) gbc.anchor = GridBagConstraints.CENTER;
			else if (key.equals("fill")) {
				if (val.equals("h")) gbc.fill = GridBagConstraints.HORIZONTAL;
				else if (val.equals("v")) gbc.fill = GridBagConstraints.VERTICAL;
				else if (val.equals("b")) gbc.fill = GridBagConstraints.BOTH;
			} else if (key.equals("pad")) {
				StringTokenizer pad = new StringTokenizer(val, ",");
				gbc.insets = new Insets(Integer.parseInt(pad.nextToken()), Integer.parseInt(pad.nextToken()),
						Integer.parseInt(pad.nextToken()), Integer.parseInt(pad.nextToken()));
			}
		}
		return gbc;
	}
}
