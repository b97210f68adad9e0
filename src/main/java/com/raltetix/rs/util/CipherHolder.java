/*
 * Holds static cipher objects: CipherKeyInitializer sets keyCipher, and StringEncryptor and
 * StringDecryptor replace stringCodec on every call.
 */
package com.raltetix.rs.util;

import com.raltetix.rs.util.crypto.BlockCipherEngine;
import com.raltetix.rs.util.crypto.KeyCipher;

final class CipherHolder {
	protected static KeyCipher keyCipher	= null;
	protected static BlockCipherEngine stringCodec	= null;
}
