// Stand-in for the bank's server (the real one can't be had): the transport as the app speaks it.
// Action queries are either plain form text (signIn, random) or Base64 of RSA/ECB/PKCS1Padding
// blocks followed by "&appKey=<clear>"; secure-keyboard passwords are lowercase hex of
// AES/ECB/PKCS5Padding with key MD5(random); replies are JSON with every non-ASCII character
// written as a \\uXXXX escape.
package stubs.bankserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Transport {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static RSAPrivateKey key;

	private Transport() {
	}

	/** The private key matching src/main/assets/rsa_public_key_pkcs8.pem, from the class path. */
	static synchronized RSAPrivateKey key() {
		if (key == null) {
			try (InputStream in = Transport.class.getResourceAsStream("/stubs/bankserver/rsa_private_key_pkcs8.pem")) {
				if (in == null)
					throw new IllegalStateException("missing class-path resource /stubs/bankserver/rsa_private_key_pkcs8.pem");
				String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
				String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
				key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
						.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
			} catch (IllegalStateException e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException("cannot read the RSA private key", e);
			}
		}
		return key;
	}

	/**
	 * The parameters of one action request. Plain actions carry a form-encoded query; the others
	 * carry Base64(RSA blocks), then "&appKey=" and the session key in clear (the literal "null"
	 * when the app had none). A bare URL has no parameters.
	 */
	static Map<String, String> params(String rawQuery, boolean plain) {
		Map<String, String> p = new HashMap<>();
		if (rawQuery == null || rawQuery.isEmpty())
			return p;
		if (plain) {
			parseForm(rawQuery, p);
			return p;
		}
		int cut = rawQuery.indexOf("&appKey=");
		String blob = cut < 0 ? rawQuery : rawQuery.substring(0, cut);
		if (blob.isEmpty())
			throw new Fail("ZXYHEC1000000002", "请求数据加密失败，请稍后重试");
		parseForm(rsaDecrypt(blob), p);
		p.remove("appKey");
		if (cut >= 0)
			p.put("appKey", rawQuery.substring(cut + "&appKey=".length()));
		return p;
	}

	private static String rsaDecrypt(String blob) {
		try {
			if (blob.contains("%")) // a client that percent-encoded the Base64 text
				blob = URLDecoder.decode(blob.replace("+", "%2B"), StandardCharsets.UTF_8);
			byte[] data = Base64.getMimeDecoder().decode(blob);
			int k = (key().getModulus().bitLength() + 7) / 8;
			if (data.length == 0 || data.length % k != 0)
				throw new IllegalArgumentException("cipher text is not a whole number of blocks");
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, key());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int off = 0; off < data.length; off += k)
				out.write(c.doFinal(data, off, k));
			return out.toString(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Fail("ZXYHEC1000000002", "请求数据无法解密");
		}
	}

	static void parseForm(String form, Map<String, String> into) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/**
	 * Decodes a secure-keyboard output: lowercase hex of AES/ECB/PKCS5Padding(text) with key
	 * MD5(random as UTF-8). "" stays "". Returns null when the text can't be decoded with that random.
	 */
	static String password(String hex, String random) {
		if (hex == null || hex.isEmpty())
			return "";
		if (hex.length() % 2 != 0)
			return null;
		try {
			byte[] k = MessageDigest.getInstance("MD5").digest(random.getBytes(StandardCharsets.UTF_8));
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
			byte[] raw = new byte[hex.length() / 2];
			for (int i = 0; i < raw.length; i++)
				raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			return new String(c.doFinal(raw), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** A JSON object whose values are given as key, value, key, value ...; scalars become strings. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) v);
			else
				o.addProperty((String) kv[i], v == null ? "null" : String.valueOf(v));
		}
		return o;
	}

	static String reply(String ec, String em, JsonObject cd) {
		return json(obj("ec", ec, "em", em, "cd", cd == null ? new JsonObject() : cd));
	}

	static String json(JsonObject o) {
		return ascii(GSON.toJson(o));
	}

	/** JSON text with every non-ASCII character escaped, so byte-per-char readers get it right. */
	static String ascii(String json) {
		StringBuilder sb = new StringBuilder(json.length() + 16);
		for (int i = 0; i < json.length(); i++) {
			char ch = json.charAt(i);
			if (ch < 0x80)
				sb.append(ch);
			else
				sb.append(String.format("\\u%04x", (int) ch));
		}
		return sb.toString();
	}
}
