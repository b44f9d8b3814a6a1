/*
 * Converts bytes to standard Base64 text with '=' padding and back, using two lookup tables built
 * once in the static block. Encoding turns each three input bytes into four characters. Decoding
 * first strips spaces, tabs and line breaks in place and then requires a multiple of four
 * characters. It returns null for any malformed group or for nonzero leftover bits.
 */
package com.bratavel.project.altai.utill;

/**
 * <b><code>Base64</code></b>
 * <p/>
 * Base64 加密解密程序
 */
public final class Base64 {

	// 解码表将Base64 64个字符映射成0~63，其余为-1
	private static final byte[] decodeTable = new byte[128];
	/**
	 * Maps an index 0..63 to its character, the inverse of decodeTable for the 64 valid
	 * characters.
	 */
	private static final char[] encodeTable = new char[64];
	static {
		 // 初始化码表：解码映射码表，将解析的字符码转为0~63
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		 // 初始化码表：将0~63范围内的索引坐标转化成对应的字符
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (int i = 26, offset = 0; i <= 51; i++, offset++) {
			encodeTable[i] = (char) ('a' + offset);
		}
		for (int i = 52, offset = 0; i <= 61; i++, offset++) {
			encodeTable[i] = (char) ('0' + offset);
		}
		encodeTable[encodeTable.length - 2] = '+';
		encodeTable[encodeTable.length - 1] = '/';
	}

	// 判断字符是否为Base64 64个字符中的某一个
	private static boolean isBase64Char(char c) {
		// The c < 128 test runs first, so a char past the table is never used as an index.
		return (c < 128) && (decodeTable[c] != -1);
	}

	/**
	 * 加密一组字节流（字节数组）为Base64格式的字符串
	 *
	 * @param bytes 字节数组
	 * @return Base64格式的字符串
	 */
	public static String encode(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		int bitLength = bytes.length * 8;
		if (bitLength == 0) {
			return "";
		}
		int remainderBit = bitLength % 24;
		int bound = bitLength / 24; // 完整的三字节组数，每组转成四个Base64字符
		// There is one 4-char block per full or partial 3-byte group; e.g. 4 input bytes give 32
		// bits, bound 1 and remainder 8, so 8 characters.
		char[] chars = new char[(remainderBit != 0 ? bound + 1 : bound) * 4];

		byte a, b, c; // 输入原始数据的三个字节
		byte lowA, lowB; // a的低2位、b的低4位
		byte highA, highB, highC; // a的高6位、b的高4位、c的高2位
		int i = 0;
		int k = 0;
		for (int j = 0; j < bound; j++) {
			a = bytes[i++];
			b = bytes[i++];
			c = bytes[i++];
			lowB = (byte) (b & 0xf);
			lowA = (byte) (a & 0x3);

			// 负数右移会带入符号位，需清除高位
			int v = a >> 2;
			if ((a & ~0x7f) != 0) {
				v ^= 0xc0;
			}
			highA = (byte) v;
			v = b >> 4;
			if ((b & ~0x7f) != 0) {
				v ^= 0xf0;
			}
			highB = (byte) v;
			// Same sign correction for the top two bits of c: the shift binds tighter than ^, so
			// 0xfc is XORed after shifting, and -1 becomes 3.
			highC = (byte) ((c & ~0x7f) == 0 ? c >> 6 : c >> 6 ^ 0xfc);

			chars[k++] = encodeTable[highA];
			chars[k++] = encodeTable[lowA << 4 | highB];
			chars[k++] = encodeTable[lowB << 2 | highC];
			chars[k++] = encodeTable[c & 0x3f];
		}
		// With one leftover byte, its 8 bits fill one full character and the top two bits of a
		// second, whose low four bits stay zero.
		if (remainderBit == 8) { // 剩余一个字节，补两个“=”
			a = bytes[i];
			lowA = (byte) (a & 0x3);
			int v = a >> 2;
			highA = (byte) ((a & ~0x7f) != 0 ? v ^ 0xc0 : v);

			chars[k++] = encodeTable[highA];
			chars[k++] = encodeTable[lowA << 4];
			chars[k++] = '=';
			chars[k] = '=';
		} else if (remainderBit == 16) { // 剩余两个字节，补一个“=”
			a = bytes[i++];
			b = bytes[i];
			lowB = (byte) (b & 0xf);
			lowA = (byte) (a & 0x3);
			int v = a >> 2;
			highA = (byte) ((a & ~0x7f) != 0 ? v ^ 0xc0 : v);
			v = b >> 4;
			highB = (byte) ((b & ~0x7f) != 0 ? v ^ 0xf0 : v);

			chars[k++] = encodeTable[highA];
			chars[k++] = encodeTable[highB | lowA << 4];
			chars[k++] = encodeTable[lowB << 2];
			chars[k] = '=';
		}
		return new String(chars);
	}

	/**
	 * <p>
	 * Base64格式的字符串转化为原始的字节流（字节数组）
	 * </p>
	 *
	 * @param chars
	 *            Base64格式的字符串
	 * @return 原始的字节数组，解码失败返回null
	 */
	public static byte[] decode(String chars) {
		if (chars == null) {
			return null;
		}
		char[] myBase64Chars = chars.toCharArray(); // 转化为字符数组
		int obligatoryBytesLen = removeWhitespace(myBase64Chars); // 去除空白字符后的有效字符长度
		// Only non-whitespace characters count here; e.g. "QQ==\r\n" gives 4 and is accepted.
		if (obligatoryBytesLen % 4 != 0) {
			return null; // string length is not a multiple of 4
		}
		int countOfByteFragments = obligatoryBytesLen / 4; // 四字符组的个数
		if (countOfByteFragments == 0) {
			return new byte[0];
		}
		byte[] resultArray = new byte[countOfByteFragments * 3];
		char a, b, c, d;
		byte a2, b2, c2, d2;
		int i = 0;
		int j = 0;
		// All groups but the last are decoded here, since only the last may carry '='; an '='
		// earlier fails isBase64Char and yields null.
		for (int k = 0; k < countOfByteFragments - 1; k++) {
			a = myBase64Chars[i++];
			b = myBase64Chars[i++];
			c = myBase64Chars[i++];
			d = myBase64Chars[i++];

			if ((!isBase64Char(a)) || (!isBase64Char(b)) || (!isBase64Char(c))
					|| (!isBase64Char(d))) {
				return null; // enconding problem
			}

			a2 = decodeTable[a];
			b2 = decodeTable[b];
			c2 = decodeTable[c];
			d2 = decodeTable[d];

			resultArray[j++] = (byte) ((a2 << 2) | (b2 >> 4));
			resultArray[j++] = (byte) (((b2 & 0xf) << 4) | ((c2 >> 2) & 0xf));
			// The byte cast drops the bits of c2 shifted above bit 7, so its low two bits become
			// the top of the third byte.
			resultArray[j++] = (byte) ((c2 << 6) | d2);
		}
		a = myBase64Chars[i++];
		b = myBase64Chars[i++];

		if ((!isBase64Char(a)) || (!isBase64Char(b))) {
			return null; // enconding problem
		}

		a2 = decodeTable[a]; // 最后一组的前两个字符
		b2 = decodeTable[b];

		c = myBase64Chars[i++];
		d = myBase64Chars[i++];

		if (isBase64Char(c) && isBase64Char(d)) { // 无填充，正常解码
			c2 = decodeTable[c];
			d2 = decodeTable[d];
			resultArray[j++] = (byte) (a2 << 2 | b2 >> 4);
			resultArray[j++] = (byte) ((b2 & 15) << 4 | c2 >> 2 & 15);
			resultArray[j++] = (byte) (c2 << 6 | d2);
			return resultArray;
		}
		if (isPadding(c) && isPadding(d)) { // 两个填充字符
			// With two '=' only the top two bits of b2 are data, so nonzero low bits are rejected;
			// e.g. "QQ==" has a2 = b2 = 16, giving (16<<2)|(16>>4) = 65.
			if ((b2 & 0xf) != 0) {
				return null; // last two characters are padded? but bits in
								// between are still set
			}
			byte[] tmp = new byte[j + 1];
			System.arraycopy(resultArray, 0, tmp, 0, j);
			tmp[j++] = (byte) ((a2 << 2) | (b2 >> 4));
			return tmp;
		}
		if (isBase64Char(c) && isPadding(d)) { // 一个填充字符
			c2 = decodeTable[c];
			if ((c2 & 0x3) != 0) {
				return null; // last one is padded ? still bits set ?
			}
			byte[] tmp = new byte[j + 2];
			System.arraycopy(resultArray, 0, tmp, 0, j);
			tmp[j++] = (byte) ((a2 << 2) | (b2 >> 4));
			tmp[j++] = (byte) (((b2 & 0xf) << 4) | ((c2 >> 2) & 0xf));
			return tmp;
		}
		// Any other mix, such as '=' followed by a data character, is rejected.
		return null;
	}

	// 去除字符数组中的空格与回车换行等无效字符
	private static int removeWhitespace(char[] chars) {
		if (chars == null) {
			return 0;
		}
		int newSize = 0;
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(chars[i])) {
				// Kept characters are compacted to the front of the same array; entries past the
				// returned count are stale, and decode never reads them.
				chars[newSize++] = chars[i];
			}
		}
		return newSize;
	}

	// 判断字符是否为空格、回车换行符等无效的字符
	private static boolean isWhitespace(char c) {
		return c == ' ' || c == '\r' || c == '\n' || c == '\t';
	}

	// 判断字符是否为填充字符"="
	private static boolean isPadding(char c) {
		return c == '=';
	}

}
