/*
 * Encrypts text with an RSA public key read from the app's assets and returns the ciphertext as
 * Base64. rsaEncrypt loads the key through loadPublicKey(Context), which strips the PEM armor and
 * passes the Base64 body to loadPublicKey(String) for X.509 decoding. The plaintext is split into
 * block-sized pieces, and each piece is encrypted with PKCS#1 padding into its own fixed-size slot
 * of one output buffer.
 */
package com.zentalin.android.directbank.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

/**
 * RSA公钥加密工具 罗纳德.李维斯特（Ron [R] Rivest）、阿迪·萨莫尔（Adi [S] Shamir）和伦纳德·阿德曼（Leonard [A]
 * Adleman）
 */
public class RsaUtil {

	/**
	 * RSA公钥加密
	 * 
	 * @return 返回密文的base64码
	 */
	public static String rsaEncrypt(Context context, String cleartext) {
		if (cleartext == null) {
			return null;
		} else {
			// Stays empty if any step throws, so callers get "" rather than an exception; only
			// null input gives null.
			String ciphertext = "";
			try {
				// 获取公钥
				PublicKey pub = loadPublicKey(context);

				// 加密
				byte[] cipherbyte = cleartext.getBytes("UTF-8");
				Cipher c1 = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				c1.init(Cipher.ENCRYPT_MODE, pub);

				// 这里不能直接调用doFinal（）
				// 密钥长度不同，能加密的内容长度也不同
				// 新建一个缓存数组，用于保存每次加密的结果
				// 计算每次可加密的字节
				int blocksize = c1.getBlockSize();
				// block first holds the chunk size and is then reused as the chunk count, rounded
				// up. For example, 250 bytes with blocksize 100 give 250/100+1 = 3 chunks of 100,
				// 100 and 50 bytes, and empty input gives 0 chunks and an empty Base64 string.
				int block = blocksize;
				int outputSize = c1.getOutputSize(cipherbyte.length);
				if (cipherbyte.length % block != 0) {
					block = cipherbyte.length / block + 1;
				} else {
					block = cipherbyte.length / block;
				}
				// Each chunk's ciphertext is written at offset i * outputSize, so the buffer holds
				// the pieces back to back in input order.
				byte[] secretcontent = new byte[block * outputSize];
				int i = 0;
				while (cipherbyte.length - i * blocksize > 0) {
					if (cipherbyte.length - i * blocksize > blocksize) {
						c1.doFinal(cipherbyte, i * blocksize, blocksize,
								secretcontent, i * outputSize);
					} else {
						c1.doFinal(cipherbyte, i * blocksize, cipherbyte.length
								- i * blocksize, secretcontent, i * outputSize);
					}
					i++;

				}
				Base64 base64= new Base64();
				ciphertext = new String(base64.encode(secretcontent));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ciphertext;
		}
	}

	public static PublicKey loadPublicKey(Context context) throws Exception {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					context.getAssets().open("rsa_public_key_pkcs8.pem")));
			String readLine = null;
			StringBuilder sb = new StringBuilder();
			while ((readLine = br.readLine()) != null) {
				// Skips the BEGIN/END armor lines. The Base64 decoder ignores the '\r' separators
				// placed between body lines.
				if (readLine.charAt(0) == '-') {
					continue;
				} else {
					sb.append(readLine);
					sb.append('\r');
				}
			}

			return loadPublicKey(sb.toString());
		} catch (IOException e) {
			throw new Exception("公钥数据流读取错误");
		} catch (NullPointerException e) {
			throw new Exception("公钥输入流为空");
		}
	}

	/**
	 * 得到公钥
	 * 
	 * @param publicKeyStr
	 *            密钥字符串（经过base64编码）
	 * @throws Exception
	 */
	private static PublicKey loadPublicKey(String publicKeyStr)
			throws Exception {
		try {
			Base64 base64 = new Base64();
			// 形成X509EncodedKeySpec对象
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
					base64.decode(publicKeyStr.getBytes()));
			// 创建一个指定算法的KeyFactory，然后用X509EncodedKeySpec类封装后的编码密钥来生成一个PublicKey对象
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			RSAPublicKey publicKey = (RSAPublicKey) keyFactory
					.generatePublic(keySpec);
			return publicKey;
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("无此算法");
		} catch (InvalidKeySpecException e) {
			throw new Exception("公钥非法");
		} catch (NullPointerException e) {
			throw new Exception("公钥数据为空");
		}
	}

}
