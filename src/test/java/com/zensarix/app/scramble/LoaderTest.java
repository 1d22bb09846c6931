/*
 * Checks Loader on a zip built in memory, whose entry names should be printed, and that loadClass
 * returns the platform's own String class.
 */
package com.zensarix.app.scramble;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class LoaderTest {

	@Test
	public void loaderPrintsEachZipEntry() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The entries hold no data; only their names are checked.
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("a.class"));
		zip.putNextEntry(new ZipEntry("res/b.au"));
		zip.close();

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Captures printed lines; finally restores System.out even if cacheStream throws.
		System.setOut(new PrintStream(printed));
		try {
			new Loader().cacheStream(null, new ByteArrayInputStream(bytes.toByteArray()));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("got : a.class"));
		assertTrue(printed.toString().contains("got : res/b.au"));
	}

	@Test
	public void loaderAsksItsParentForClassesNotCached() throws Exception {
		// assertSame needs the very Class object the platform loaded.
		assertSame(String.class, new Loader().loadClass("java.lang.String"));
	}
}
