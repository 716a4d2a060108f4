/*
 * Standard Base64 encoder and decoder using the A-Z, a-z, 0-9, '+', '/' alphabet with '=' padding,
 * built on two lookup tables filled in a static initializer. decode strips spaces, tabs, CR and
 * LF, then turns each 4-character group into 3 bytes, treating the last group separately because
 * of padding. encode packs each 3 bytes into 4 characters and pads a 1- or 2-byte tail. Invalid
 * input makes decode return null rather than throw.
 */
package com.gardenix.utils;

public final class Base64 {
	private static final int sextetRange = 64;
	/**
	 * Mask for the sign bit of a byte; when it is set, right shifts bring in ones that must be
	 * cleared.
	 */
	private static final int highBitMask = -128;
	private static final int asciiCount = 128;
	private static final int charsPerGroup = 4; // four characters represent a (3) byte group
	private static final int bitsPerByte = 8;
	private static final int bitsPerGroup = 24;
	private static final int halfGroupBits = 16;
	private static final char padChar = '=';
	/**
	 * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet; non-ASCII
	 * characters are rejected before they index it.
	 */
	private static final byte[] decodeTable = new byte[asciiCount];
	/**
	 * Maps a 6-bit value from 0 to 63 to its alphabet character.
	 */
	private static final char[] encodeTable = new char[sextetRange];
	private static final boolean lenient = false;
	
	static {
		int i;
		// Every entry starts invalid, so only the letters, digits, '+' and '/' set below decode.
		// '=' stays at -1 and is handled as padding.
		for(i=0; i<asciiCount; i++) {
			decodeTable[i] = -1;
		}
		for(i='Z'; i>='A'; i--) {
			decodeTable[i] = (byte)(i-'A');
		}
		for(i='z'; i>='a'; i--) {
			decodeTable[i] = (byte)(26 + (i-'a'));
		}
		for(i='9'; i>='0'; i--) {
			decodeTable[i] = (byte)(52 + (i-'0'));
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		
		// Indexes 0-25 get 'A'-'Z', 26-51 get 'a'-'z' and 52-61 get '0'-'9', mirroring
		// decodeTable.
		for(i=0; i<=25; i++) {
			encodeTable[i] = (char)(65+i);
		}
		int count = 0;
		
		for(i=26; i<=51; i++, count++) {
			encodeTable[i] = (char)(97+count);
		}
		
		count = 0;
		for(i=52; i<=61; i++, count++) {
			encodeTable[i] = (char)(48+count);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}
	

	
	/**
	 * Compacts the array in place by moving non-whitespace chars to the front, and returns how
	 * many there are. Characters past that count are leftovers that callers must ignore. A null
	 * array gives 0.
	 */
	private static int stripWhitespace(char[] data) {
		
		int dataLen = 0;
		if(data != null) {
			int offBase;
			char[] cArr = data;
			int c = cArr.length;
			int count = 0;
			
			for(offBase=0; offBase<c; offBase++) {
				char val = data[offBase];
				if(!isWhitespace(val)) {
					data[count++] = val;
				}
			}
			dataLen = count;
		}
		return dataLen;
	}
	
	private static boolean isWhitespace(char data) {
		return data == ' ' || data == '\r' || data == '\n' || data == '\t';
	}
	private static boolean isPad(char pad) {
		return pad == padChar;
	}
	private static boolean isValidChar(char data) {
		// Values of 128 and above would run past the end of decodeTable, so they are rejected
		// first.
		if(data>=asciiCount) {
			return false;
		}
		return decodeTable[data] != -1;
	}
	/**
	 * Returns null for a null string, a stripped length not divisible by 4, any invalid character,
	 * or bad padding. Input that is only whitespace gives an empty array.
	 */
	public static byte[] decode(String encoded) {
		byte[] result = null;
		if(encoded != null) {
			char[] base64Data = encoded.toCharArray();
			int len = stripWhitespace(base64Data);
			if(len%charsPerGroup == 0) {
				int numQuads = len / charsPerGroup;
				if(numQuads == 0) {
					result = new byte[0];
				}
				else {
					int firstDigit;
					int secondDigit;
					int thirdDigit;
					int fourthDigit;
					// Sized for full groups; a padded final group shortens it by 1 or 2 bytes.
					byte[] resultArray = new byte[numQuads * 3];

					int i = 0;
					int j = 0;
					int charsToIndex = 0;
					// Every group but the last must be four alphabet characters. The last group is
					// decoded separately because only it may hold padding.
					for(i=0; i<numQuads-1; i++) {
						char index = base64Data[j++];
						if(isValidChar(index) == false) {
							return result;
						}
						char b = base64Data[j++];
						if(isValidChar(b) == false) {
							return result;
						}
						char c = base64Data[j++];
						if(isValidChar(c) == false) {
							return result;
						}
						char d = base64Data[j++];
						if(isValidChar(d) == false) {
							return result;
						}
						firstDigit = decodeTable[index];
						secondDigit = decodeTable[b];
						thirdDigit = decodeTable[c];
						fourthDigit = decodeTable[d];
						
						// Four 6-bit digits regroup into three bytes. For example, "TWFu" gives
						// digits 19, 22, 5, 46 and bytes 77, 97, 110.
						resultArray[charsToIndex++] = (byte) ((firstDigit << 2) | (secondDigit >> 4));
						resultArray[charsToIndex++] = (byte) (((secondDigit & 0XF) << 4) | (thirdDigit >> 2 & 0XF));
						resultArray[charsToIndex++] = (byte) ((thirdDigit << 6) | fourthDigit);
					}
					char xChar1 = base64Data[j++];
					char yChar1 = base64Data[j++];
					if(!isValidChar(xChar1) || !isValidChar(yChar1)) {
						return result;
					}
					firstDigit = decodeTable[xChar1];
					secondDigit = decodeTable[yChar1];
					char padChar1 = base64Data[j++];
					char padChar2 = base64Data[j++];
					// If either trailing character is outside the alphabet, only "xy==" or "xyz="
					// is accepted; any other mix leaves result null.
					if(!isValidChar(padChar1) || !isValidChar(padChar2)) {
						if(isPad(padChar1) && isPad(padChar2)) {
							// With "==" only one byte is encoded, so the low 4 bits of the second
							// digit must be zero. For example, in "TQ==" the Q is 16 and the group
							// yields byte 77.
							if((secondDigit & 0XF) == 0) {
								byte[] tmp = new byte[resultArray.length - 2];

								System.arraycopy(resultArray, 0, tmp, 0, tmp.length);

								tmp[charsToIndex++] = (byte) ((firstDigit << 2) | (secondDigit >> 4));

								result = tmp;
							}
							
						}
						else if(isValidChar(padChar1) && isPad(padChar2)) {
							thirdDigit = decodeTable[padChar1];
							// With one '=' two bytes remain, and the third digit's low 2 bits must
							// be zero. For example, "TWE=" reads E as 4 and yields bytes 77 and
							// 97.
							if((thirdDigit & 3) == 0) {
								byte[] tmp = new byte[resultArray.length - 1];

								System.arraycopy(resultArray, 0, tmp, 0, tmp.length);

								tmp[charsToIndex++] = (byte) ((firstDigit << 2) | (secondDigit >> 4));
								tmp[charsToIndex++] = (byte) (((secondDigit & 0XF) << 4) | (thirdDigit >> 2 & 0XF));

								result = tmp;
							}
						}
					}
					else {
						// With no padding, the last group is a full three bytes and the untrimmed
						// array is returned.
						thirdDigit = decodeTable[padChar1];
						fourthDigit = decodeTable[padChar2];
						resultArray[charsToIndex++] = (byte) ((firstDigit << 2) | (secondDigit >> 4));
						resultArray[charsToIndex++] = (byte) (((secondDigit & 0XF) << 4) | (thirdDigit >> 2 & 0XF));
						resultArray[charsToIndex++] = (byte) ((thirdDigit << 6) | fourthDigit);

						result = resultArray;
					}
				}
			}
			
		}
		return result;
	}

	/**
	 * Returns null for null input and "" for an empty array. The output has 4 characters for each
	 * 3-byte group, counting a partial final group.
	 */
	public static String encode(byte[] data) {
		int j;
		int i;
		String result = null;
		if(data == null) {
			result = null;
		}
		else {
			int encodedBitsSize = bitsPerByte * data.length;
			
			if(encodedBitsSize == 0) {
				result = "";
			}
			else {
				byte first;
				byte c1;
				byte c2;
				byte firstExtracted;
				byte secondExtracted;
				byte thirdExtracted;
				byte fourExtracted;
				int extractCounter;
				// Counts the bits left after whole 24-bit groups: 0, 8 or 16, meaning 0, 1 or 2
				// trailing bytes.
				int byteNum = encodedBitsSize%bitsPerGroup;
				
				int numGroups = encodedBitsSize/bitsPerGroup;
				
				char[] encodedArr = new char[charsPerGroup * (byteNum == 0 ? numGroups : numGroups+1)];
				i = 0;
				extractCounter = 0;
				for(j=0; j<numGroups; j++) {
					first = data[i++];
					c1 = data[i++];
					c2 = data[i++];
					
					firstExtracted = (byte) (c1 & 15);
					secondExtracted = (byte) (first & 3);
					
					// For a negative byte the arithmetic shift fills with ones. XOR with 192 (or
					// 240 and 252 below) clears those bits so the index stays within 0 to 63. For
					// example, -1 >> 2 ^ 192 becomes 63 after the byte cast.
					thirdExtracted = (byte) (((first & highBitMask) == 0) ? first >> 2 : (first >> 2) ^ 192);
					
					fourExtracted = (byte) (((c1 & highBitMask) == 0) ? c1 >> 4 : (c1 >> 4) ^ 240);
					
					byte fifthExtracted = (byte) (((c2 & highBitMask) == 0) ? c2 >> 6 : (c2 >> 6) ^ 252);
					
					// For "Man" (77, 97, 110): 77 >> 2 = 19 gives 'T', (1 << 4) | 6 = 22 gives
					// 'W', 1 | (1 << 2) = 5 gives 'F', and 110 & 63 = 46 gives 'u'.
					encodedArr[extractCounter++] = encodeTable[thirdExtracted];
					encodedArr[extractCounter++] = encodeTable[(secondExtracted << 4) | fourExtracted];
					encodedArr[extractCounter++] = encodeTable[(fifthExtracted | (firstExtracted << 2))];
					encodedArr[extractCounter++] = encodeTable[c2 & 0X3F];
				}
				// One trailing byte gives two characters plus "==". For example, 77 encodes as
				// "TQ==".
				if(byteNum == bitsPerByte) {
					first = data[i];
					secondExtracted = (byte) (first & 3);
					
					thirdExtracted = (byte) (((first & highBitMask) == 0) ? first >> 2 : (first >> 2) ^ 192);
					
					encodedArr[extractCounter++] = encodeTable[thirdExtracted];
					encodedArr[extractCounter++] = encodeTable[secondExtracted << 4];
					encodedArr[extractCounter++] = padChar;
					encodedArr[extractCounter] = padChar;
				} else if(byteNum == halfGroupBits) {
					first = data[i];
					c1 = data[i+1];
					c2 = (byte) (c1 & 15);
					
					secondExtracted = (byte) (first & 3);
					
					thirdExtracted = (byte) (((first & highBitMask) == 0) ? first >> 2 : (first >> 2) ^ 192);
					
					fourExtracted = (byte) (((c1 & highBitMask) == 0) ? c1 >> 4 : (c1 >> 4) ^ 240);
					
					encodedArr[extractCounter++] = encodeTable[thirdExtracted];
					encodedArr[extractCounter++] = encodeTable[(secondExtracted << 4) | fourExtracted];
					encodedArr[extractCounter++] = encodeTable[c2 << 2];
					encodedArr[extractCounter] = padChar;
				}
				result = new String(encodedArr);
			}
		}
		
		return result;
	}
}
