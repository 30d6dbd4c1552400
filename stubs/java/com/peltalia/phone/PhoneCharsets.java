/*
 * Stand-in for the phone's charset table: Android's ICU knows "UCS-2" as another name of UTF-16
 * (a byte order mark, then big-endian), the JVM that hosts the app under Robolectric does not.
 */
package com.peltalia.phone;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

public class PhoneCharsets extends CharsetProvider {
	@Override
	public Iterator<Charset> charsets() {
		// Lists nothing, so Charset.availableCharsets() misses the UCS-2 mapping; only a lookup by
		// name reaches it.
		return Collections.<Charset>emptyIterator();
	}

	@Override
	public Charset charsetForName(String name) {
		return "UCS-2".equalsIgnoreCase(name) ? StandardCharsets.UTF_16 : null;
	}
}
