/*
 * Checks GBPanel two ways: a picture whose letters mark rectangles becomes grid constraints with
 * nesting, and add parses its text on top of the config defaults.
 */
package com.zensarix.app.scramble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;

import org.junit.Test;

public class GBPanelTest {

	/**
	 * Reading from the parent's layout also proves which panel holds the component.
	 */
	static GridBagConstraints constraints(Component c) {
		return ((GridBagLayout) c.getParent().getLayout()).getConstraints(c);
	}

	@Test
	public void regionsHoldWhatIsDrawnInsideThem() {
		GBPanel p = new GBPanel();
		Label x = new Label("x");
		Label y = new Label("y");
		p.define('a', "fill=h");
		p.define('x', x, "pad=1,2,3,4;wx=2");
		p.define('y', y, "wy=1;+c;fill=b");
		// Trace: 'a' spans columns 0-5 and rows 0-2, giving x=0, w=6, h=3; 'x' spans columns 2-3
		// of row 1, inside a, so it joins a's panel; 'y' spans column 7, rows 1-2, outside a, so
		// it stays in p.
		p.setLayout(new String[] {
			"aaaaaa  ",
			"a xx a y",
			"aaaaaa y" });

		Component a = p.item('a');
		assertSame(p, a.getParent());
		assertSame(a, x.getParent());
		assertSame(p, y.getParent());

		GridBagConstraints c = constraints(a);
		assertEquals(0, c.gridx);
		assertEquals(6, c.gridwidth);
		assertEquals(3, c.gridheight);
		assertEquals(GridBagConstraints.HORIZONTAL, c.fill);

		c = constraints(x);
		assertEquals(2, c.gridx);
		assertEquals(1, c.gridy);
		assertEquals(2, c.gridwidth);
		assertEquals(new Insets(1, 2, 3, 4), c.insets);
		assertEquals(2.0, c.weightx, 0);

		c = constraints(y);
		assertEquals(7, c.gridx);
		assertEquals(2, c.gridheight);
		assertEquals(1.0, c.weighty, 0);
		assertEquals(GridBagConstraints.BOTH, c.fill);
		assertEquals(GridBagConstraints.CENTER, c.anchor);
	}

	@Test
	public void addStartsFromConfigAndLeavesMissingCoordinatesRelative() {
		GBPanel p = new GBPanel();
		Label a = new Label("a");
		Label b = new Label("b");
		p.config("fill=v;wx=1");
		p.add(a, "x=5");
		p.add(b, "y=2;w=*;fill=h");

		// The text gives only x, so gridy keeps the RELATIVE default; fill and wx come from
		// config.
		GridBagConstraints c = constraints(a);
		assertEquals(5, c.gridx);
		assertEquals(GridBagConstraints.RELATIVE, c.gridy);
		assertEquals(GridBagConstraints.VERTICAL, c.fill);
		assertEquals(1.0, c.weightx, 0);

		// fill=h overrides the configured vertical fill, and w=* becomes REMAINDER.
		c = constraints(b);
		assertEquals(GridBagConstraints.RELATIVE, c.gridx);
		assertEquals(GridBagConstraints.REMAINDER, c.gridwidth);
		assertEquals(GridBagConstraints.HORIZONTAL, c.fill);
	}
}
