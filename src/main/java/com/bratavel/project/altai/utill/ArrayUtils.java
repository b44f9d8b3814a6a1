/*
 * Byte-array helpers that join two arrays and cut the filler off decrypted data. The filler is cut
 * either at a known data length or by a backward scan that drops trailing zero bytes.
 */
package com.bratavel.project.altai.utill;

/**
 * 
 * The <code>ArrayUtils</code>
 */
public class ArrayUtils {
	/**
	 * 合并byte数组，任一为null时返回null
	 * @param first
	 * @param second
	 * @return
	 */
	public static byte[] concat(byte[] first, byte[] second) {
	    if(first == null || second == null){
	    	return null;
	    }
	    // The result holds first, then second; e.g. {1,2} and {3} give {1,2,3}, and two empty
	    // arrays give an empty array.
	    byte[] tmp = new byte[first.length+second.length];
	    System.arraycopy(first, 0, tmp, 0, first.length);
	    System.arraycopy(second, 0, tmp, first.length, second.length);
	    return tmp;
	}

	/**
	 * 
	 * Title: noPadding</p>
	 * Description:移除补位 </p>
	 * 数据按照协议约定的字节流，大小不一定相同，在进行加密时，最后获得的字节流要按照对称加密算法的规定进行补充长度，
	 * 补充后的数据，根据约定算法，补充的数据内容是通过移除补位的，否则无法获得实际数据
	 * @param paddingBytes
	 * @param dataLength
	 * @return
	 */
	public static byte[] noPadding(byte[] paddingBytes, int dataLength){
		if(paddingBytes == null){
			return null;
		}
		int paddingIndex;
		byte[] result = null;
		if(dataLength > 0){
			//已知实际原数据长度，以原数据长度为准截断
			if(paddingBytes.length <= dataLength){
				// The input is already no longer than the wanted length, so the same array is
				// returned, not a copy.
				return paddingBytes;
			}
			result = new byte[dataLength];
			System.arraycopy(paddingBytes, 0, result, 0, dataLength);
		}else{//未知实际原数据长度，从末尾扫描出最后一个非0字节位置为分割，截取实际原数据
			paddingIndex = paddingIndex(paddingBytes);
			// An empty or all-zero input makes paddingIndex return -1, so null is returned; e.g.
			// {1,2,0,0} gives index 2 and result {1,2}.
			if(paddingIndex > 0){
				result = new byte[paddingIndex];
				System.arraycopy(paddingBytes, 0, result, 0, paddingIndex);
			}
		}
		return result;
	}
	
	/**
	 * 
	 * Title: paddingIndex</p>
	 * Description:从末尾扫描byte数组，返回最后一个非0字节之后的位置，全为0时返回-1</p>
	 * @param paddingBytes
	 * @return
	 */
	private static int paddingIndex(byte[] paddingBytes){
		for(int i = paddingBytes.length-1; i >= 0; i--){
			if(paddingBytes[i] != 0x00){
				return i+1;
			}
		}
		return -1;
	}
}
