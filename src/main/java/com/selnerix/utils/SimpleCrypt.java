/*
 * Provides a reversible text cipher that passes the input through Tools.encodeB64 and then shifts
 * each character within the 95 printable ASCII codes 32 to 126 by the matching character of a
 * repeating key. It also offers a random-string helper and a DES stream wrapper. Key position
 * restarts at zero on every call, so encrypt and decrypt only match when used with the same key.
 */
package com.selnerix.utils;

import com.selnerix.statusandroid.Tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class SimpleCrypt {

	protected char[] key;

	static final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyzäöüÄÖÜ@<({[/=\\]})>!?$%&#*-+.,;:";

	static SecureRandom rnd = new SecureRandom();

	public SimpleCrypt(String key) {
		this.key = key.toCharArray();
	}

	/**
	 * Subtracts the key character and adds 95 when the result goes negative, undoing encrypt: '='
	 * (61) with key 't' (116) gives -55, then 40, then 'H' (72). The array is overwritten in
	 * place.
	 */
	private String decrypt(char[] data) {
		int i = 0;
		for (int j = 0; j < data.length; j++) {

			// Calculate ascii number of next cleartext character
			int k = data[j] - key[i];

			// There is a wrap around to handle
			if (k < 0) {
				k += 95;
				data[j] = (char) (k + 32);
			} else {
				k += 32;
				data[j] = (char) (k);
			}

			// Increment counter with key, since key is repeated
			if (key.length == ++i) {
				i = 0;
			}
		}
		return new String(data);
	}

	private String encrypt(char[] data) {
		int i = 0;
		for (int j = 0; j < data.length; j++) {

			// calculate next ciphertext character
			int k = data[j] - 32 + (key[i] - 32);

			// There is a wrap around to handle
			if (k < 0 || k > 94) {
				int u = k % 95;
				data[j] = (char) (u + 32);
			} else {
				data[j] = (char) (k + 32);
			}

			// Plaintext will be encrypted by repeated key
			if (++i == key.length) {
				i = 0;
			}
		}
		return new String(data);
	}

	public static void main(String[] args) {

		if (args.length != 2) {
			SimpleCrypt crypt = new SimpleCrypt("test");

			String d = crypt.encrypt("Hello World!");
			System.out.println("\"" + "Hello World!" + "\" encrypted with \"" + "test" + "\": " + d);
			System.out.println("back to normal: " + crypt.decrypt(d));
		} else {

			SimpleCrypt crypt = new SimpleCrypt(args[1]);

			String d = crypt.encrypt(args[0]);
			System.out.println("\"" + args[0] + "\" encrypted with \"" + args[1] + "\": " + d);
			System.out.println("back to normal: " + crypt.decrypt(d));
		}

	}

	/**
	 * Each character is drawn independently and uniformly from AB with the shared SecureRandom;
	 * len 0 gives an empty string.
	 */
	public static String randomString(int len) {
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++)
			sb.append(AB.charAt(rnd.nextInt(AB.length())));
		return sb.toString();
	}

	/**
	 * Decrypt a given input: ciphertext
	 * 
	 * @param data
	 * @return cleartext from input
	 */
	public String decrypt(String data) {
		return Tools.decodeB64b(this.decrypt(data.toCharArray()));
	}

	/**
	 * Encrypt a given input: cleartext
	 * 
	 * @param data
	 * @return ciphertext from input
	 */
	public String encrypt(String data) {
		// The shift is applied to the result of Tools.encodeB64, and decrypt reverses the two
		// steps in the opposite order.
		return this.encrypt(Tools.encodeB64(data).toCharArray());
	}

	public static class ReadWriteDES {

		/**
		 * Reads the whole stream through the cipher in 1024-byte chunks; closing the
		 * CipherInputStream also closes input.
		 */
		static byte[] decode(InputStream input, String key) throws Exception {
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), "DES"));
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			CipherInputStream cipherInputStream = new CipherInputStream(input, cipher);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = cipherInputStream.read(buffer)) != -1)
				output.write(buffer, 0, read);
			cipherInputStream.close();
			return output.toByteArray();
		}

		static void encode(byte[] input, OutputStream os, String key) throws Exception {
			final Cipher cipher = Cipher.getInstance("DES");
			// Key material is the key string's bytes in the platform charset, which must supply at
			// least 8 bytes or init throws.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "DES"));
			java.io.OutputStream cipherOutputStream = new CipherOutputStream(os, cipher);
			cipherOutputStream.write(input);
			// Closing finishes the cipher, writing its final block, and also closes os.
			cipherOutputStream.close();

		}

		/**
		 * Encrypts a sample text with a literal 8-byte key and prints the ciphertext through
		 * Tools.encodeB64b.
		 */
		public static void main(String[] args) throws Exception {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			encode("Das wird anders werden".getBytes(), out, "01234567");
			byte[] data = out.toByteArray();

			String s = Tools.encodeB64b(data);
			System.out.println(s);
		}
	}

}
