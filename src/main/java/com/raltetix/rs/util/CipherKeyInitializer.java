package com.raltetix.rs.util;

import com.raltetix.rs.util.crypto.KeyCipher;
import com.raltetix.rs.util.crypto.SecretKeyWrapper;

final class CipherKeyInitializer {
	final StringTools owner;

	CipherKeyInitializer(StringTools own) {
		owner	= own;
	}
	
	// Builds the shared key and IV from the first 16 bytes of the key strings
	public static void initKeys() {
		byte[] pwByte	= KeyStrings.PASSWORD.getBytes();
		byte[] ivByte	= KeyStrings.IV.getBytes();
		byte[] sk		= new byte[16];
		byte[] iv		= new byte[16];
		for ( int i = 0 ; i < 16 ; i++ ) {
			sk[i]		= pwByte[i];
		}
		for ( int i = 0 ; i < 16 ; i++ ) {
			iv[i]		= ivByte[i];
		}
		CipherKeys.secretKey	= new SecretKeyWrapper( sk, CryptoConstants.ALGORITHM );
		CipherHolder.keyCipher	= new KeyCipher(iv);	
	}
}
