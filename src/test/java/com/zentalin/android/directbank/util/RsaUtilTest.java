/*
 * Encrypts a long mixed-script query with RsaUtil and decrypts it with the bank server's private
 * key from test resources, block by block, to show the chunked output reads back byte for byte.
 */
package com.zentalin.android.directbank.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RsaUtilTest {

	/** The query sent to the server is encrypted in 117-byte chunks with the asset's public key. */
	@Test
	public void longQueryEncryptsInChunksThatThePrivateKeyReadsBack() throws Exception {
		StringBuilder query = new StringBuilder("customerId=C0001&fundNo=000677");
		// The query grows past 300 characters, including Chinese ones, so it spans several
		// 117-byte chunks and some multi-byte UTF-8 characters are split between chunks.
		while (query.length() < 300)
			query.append("&name=").append("张三");
		String cipherText = RsaUtil.rsaEncrypt(RuntimeEnvironment.getApplication(), query.toString());

		byte[] blocks = Base64.getDecoder().decode(cipherText);
		// Each chunk encrypts to one 128-byte block, so any valid output is a whole number of
		// blocks.
		assertEquals(0, blocks.length % 128);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey());
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		// The blocks are decrypted in order and joined before UTF-8 decoding, so a character split
		// between two chunks decodes whole.
		for (int i = 0; i < blocks.length; i += 128)
			plain.write(cipher.doFinal(blocks, i, 128));
		assertEquals(query.toString(), plain.toString("UTF-8"));
	}

	private static PrivateKey privateKey() throws Exception {
		try (InputStream in = RsaUtilTest.class.getResourceAsStream("/stubs/bankserver/rsa_private_key_pkcs8.pem")) {
			String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
			// Strips the BEGIN/END armour lines and all whitespace, leaving the base64 of the
			// PKCS#8 key.
			String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
			return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
		}
	}
}
