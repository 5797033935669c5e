/*
 * Scrambles and unscrambles data by XORing every byte with one fixed key byte; because XOR is its
 * own inverse, encrypt and both decrypt overloads share one routine. The stream form reads chunks
 * of up to 2048 bytes and decodes each chunk as UTF-8 as it goes.
 */
package com.android.biclub.help;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class XorCipher {
	/**
	 * Applying this byte twice restores the original, so the same XOR serves both directions.
	 */
	private static final byte securKey = -40;
	private static XorCipher xorCrypto = new XorCipher();

	private XorCipher() {

	}

	public static XorCipher getInstance() {
		return xorCrypto;
	}

	public static String decrypt(InputStream inputStream) throws IOException {
		String decrypted = "";
		StringBuilder builder = new StringBuilder();
		int bufferSize = 2048;
		byte[] encryptedBuffer = new byte[bufferSize];
		int readedBytes = 0;
		byte lastByte = 0;
		try {
			while (true) {
				readedBytes = inputStream.read(encryptedBuffer, 0, bufferSize);
				if (readedBytes == 0)
					continue;
				if (readedBytes == -1)
					break;
				encryptedBuffer = xorByte(encryptedBuffer, 0, readedBytes);
				builder.append(new String(encryptedBuffer, 0, readedBytes, "UTF-8"));
				if (readedBytes > 0) {
					// Reading stops after any chunk whose last unscrambled byte is a newline (10),
					// even if the stream has more data.
					lastByte = encryptedBuffer[readedBytes - 1];
					if (lastByte == 10)
						break;
				}
			}
			decrypted = builder.toString();
		} catch (Exception e) {
			// Any failure, including a decoding failure, is rethrown as an IOException that
			// carries only the message.
			throw new IOException(e.getMessage());
		}
		return decrypted;
	}

	public static String decrypt(byte[] encryptedData) {
		// Works in place, so the caller's array is overwritten with plaintext; the method returns
		// null only if UTF-8 decoding were unsupported.
		byte[] decryptedData = xorByte(encryptedData, 0, encryptedData.length);
		String decrypted = null;
		try {
			decrypted = new String(decryptedData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decrypted;
	}

	private static byte[] xorByte(byte[] data, int offset, int count) {
		for (int i = offset; i < offset + count; i++) {
			data[i] = (byte) (data[i] ^ securKey);
		}
		return data;
	}

	/**
	 * Returns the very array it was given, now XORed in place, so the caller's plaintext bytes are
	 * overwritten.
	 */
	public static byte[] encrypt(byte[] dataBytes) {
		return xorByte(dataBytes, 0, dataBytes.length);
	}
}
