/*
 * Encrypts a non-empty string by applying ByteCodec.inverseTransform to its bytes and then a
 * freshly initialized BlockCipherEngine. The engine is keyed with the derived secret key and the
 * KeyStrings IV, and an empty source returns an empty string.
 */
package com.raltetix.rs.util;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import com.raltetix.rs.util.crypto.BlockCipherEngine;
import com.raltetix.rs.util.crypto.KeyCipher;

final class StringEncryptor {
	public static String encrypt(String source) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String out			= "";
		// KeyRegistry.init runs even when the source is empty.
		KeyRegistry.init();
		// Empty input skips all cipher work, so the initial empty out is returned.
		if ( source.length() > 0 ) {
			BlockCipherEngine bc = new BlockCipherEngine();
			CipherHolder.stringCodec	= bc;
			bc.setParams(bc.resolve(CipherParams.TRANSFORMATION));
			KeyCipher kc		= new KeyCipher( KeyStrings.IV.getBytes() );
			// Uses secondaryMode here, paired with mode in StringDecryptor.
			CipherHolder.stringCodec.init( CipherHolder.stringCodec.secondaryMode, SecretKeyDeriver.deriveSecretKey(), kc );
			// Bytes are taken and later turned back into a String with the platform default
			// charset, not CryptoConstants.CHARSET.
			byte[] b			= source.getBytes();
			b					= ByteCodec.inverseTransform(b);
			b					= CipherHolder.stringCodec.transform(b);
			out					= new String(b);
		}
		return out;		
	}
}
