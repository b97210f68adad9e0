/*
 * Deserializes objects while looking up each stream class by name in a supplied ClassLoader rather
 * than through the default resolution alone.
 */
package com.raltetix.rs.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

final class ClassLoaderObjectInputStream extends ObjectInputStream {
	final ClassLoader loader;
	
	/**
	 * Private, so instances can only be created from inside this class.
	 */
	private ClassLoaderObjectInputStream(InputStream in, ClassLoader cl) throws IOException {
		super(in);
		loader		= cl;
	}
	
	// Resolves classes through the given loader first
	public final Class resolveClass(ObjectStreamClass cp) throws IOException, ClassNotFoundException {
		Class coc					= null;
		// Passing false loads the class without running its static initializers.
		coc							= Class.forName( cp.getName(),false,loader);
		if ( coc == null ) {
			coc						= super.resolveClass(cp);
		}
		return coc;
	}
}
