package com.zensarix.app.scramble;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Loader extends ClassLoader {
	
	/**
	 * @todo make an LRUHashtable subclass of Hashtable
	 */
	private Hashtable cache;

	public Loader() {
		cache = new Hashtable();
	}

	/**
	 * Reads and prints every zip entry but adds nothing to the cache.
	 */
	public void cacheStream(Crapplet c, InputStream stream)
											throws IOException {
		ZipInputStream zip = new ZipInputStream(stream);
		ZipEntry ze;
		while( true ) {
			ze = zip.getNextEntry();
			if (ze == null) {
				break;
			}
			System.out.println("got : "+ze);
			zip.closeEntry();
		}		
	}

	/**
	 * A cached class is returned first; any other name is asked of the parent loader.
	 */
	public synchronized Class loadClass(String name, boolean resolve)
											throws ClassNotFoundException {
		Class c = (Class)cache.get(name);
		if (c != null) {
			if (resolve) {
				resolveClass(c);
			}
		}
		else {
			c = super.loadClass(name, resolve);
		}
		return c;
	
	}
	
}
