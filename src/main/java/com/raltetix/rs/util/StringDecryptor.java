/*
 * Decrypts a string with a fresh BlockCipherEngine built for CipherParams.TRANSFORMATION and keyed
 * with the derived secret key and the KeyStrings IV. The engine runs over the source bytes, and
 * ByteCodec.transform is applied to its output.
 */
package com.raltetix.rs.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.raltetix.rs.util.crypto.BlockCipherEngine;
import com.raltetix.rs.util.crypto.KeyCipher;

final class StringDecryptor {
	public static String decrypt(String source) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		KeyRegistry.init();
		String out						= "";
		BlockCipherEngine bc			= new BlockCipherEngine();
		// Stored in the shared CipherHolder slot first; the init and transform calls below reach
		// the engine through that field.
		CipherHolder.stringCodec		= bc;
		bc.setParams( bc.resolve(CipherParams.TRANSFORMATION) );
		KeyCipher kc					= new KeyCipher( KeyStrings.IV.getBytes() );
		// Initialized with the engine's mode field, where StringEncryptor uses secondaryMode.
		CipherHolder.stringCodec.init( CipherHolder.stringCodec.mode, SecretKeyDeriver.deriveSecretKey(), kc );
		// Source bytes are read in CryptoConstants.CHARSET, while the result string below uses the
		// platform default charset.
		byte[] b						= source.getBytes( CryptoConstants.CHARSET );
		b								= CipherHolder.stringCodec.transform(b);
		// The cipher runs before ByteCodec.transform, the reverse order of StringEncryptor, which
		// applies ByteCodec.inverseTransform before the cipher.
		b								= ByteCodec.transform(b);
		out								= new String(b);
		return out;
	}
}
