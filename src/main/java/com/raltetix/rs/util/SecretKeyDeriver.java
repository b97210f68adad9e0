/*
 * Derives a secret key from the KeyStrings password and salt using the configured key-factory
 * algorithm. It then rewraps the encoded key bytes as a key for CryptoConstants.ALGORITHM.
 */
package com.raltetix.rs.util;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import com.raltetix.rs.util.crypto.KeyFactoryWrapper;
import com.raltetix.rs.util.crypto.KeyHolder;
import com.raltetix.rs.util.crypto.PasswordKeySpec;
import com.raltetix.rs.util.crypto.SecretKeyWrapper;

final class SecretKeyDeriver {
	// Derives a key from the password and salt and rewraps it for the cipher algorithm
	static KeyHolder deriveSecretKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Called before any KeyStrings value is read.
		KeyRegistry.init();
		byte[] temp						= KeyStrings.SALT.getBytes();
		KeyFactoryWrapper kfw			= new KeyFactoryWrapper();
		KeyHolder kh					= new KeyHolder();
		KeyHolder kh2					= new KeyHolder();
		// The factory looked up by algorithm is stored back on the same wrapper so that generate
		// below uses it.
		kfw.setFactory(kfw.getFactory(CipherParams.KEY_FACTORY_ALGORITHM));
		PasswordKeySpec pks				= new PasswordKeySpec( KeyStrings.PASSWORD.toCharArray(), temp );
		kh.setKey(kfw.generate(pks));
		// Only the raw encoded bytes of the derived key are kept; its own algorithm is dropped in
		// favor of CryptoConstants.ALGORITHM.
		temp							= kh.getKey().getEncoded();
		kh2.setKey(new SecretKeyWrapper(temp,CryptoConstants.ALGORITHM, (byte) 0));
		return kh2;
	}
}
