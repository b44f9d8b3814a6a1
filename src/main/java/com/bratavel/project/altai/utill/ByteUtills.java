/*
 * String and map helpers for building request parameter strings. Maps are sorted by key and
 * joined, and a sign value comes from MD5Utils over the joined string plus a key suffix. Strings
 * can also be passed through SymmetricEncoder. It also sorts a string's characters and widens a
 * byte to an unsigned int.
 */
package com.bratavel.project.altai.utill;

import com.bratavel.project.altai.ui.SymmetricEncoder;
import com.project.common.utlis.LogUtils;
import com.project.common.utlis.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * byte 操作类
 * 
 *
 */
public class ByteUtills {
	// 按key排序后拼接成 key+value 字符串
	public static String createLinkStringByGet(HashMap<String, String> params) throws UnsupportedEncodingException {
		// Keys sort in String natural order and each value follows its key with no separator; e.g.
		// {b:2,a:1} gives "a1b2".
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		String prestr = "";
		String value;
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			value =   params.get(key);
			if (i == keys.size() - 1) {
				prestr = prestr +key+value;
			} else {
				prestr = prestr  +key+value;
			}
		}
		return prestr ;
	}
	// 按key排序后拼接成 key=value&key=value 字符串
	public static String createLinkStringByGet_(HashMap<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		String prestr = "";
		String value;
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			value =   params.get(key);
			// E.g. {b:2,a:1} gives "a=1&b=2"; an empty map gives an empty string.
			if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符
				prestr = prestr +key+"="+value;
			} else {
				prestr = prestr  +key+"="+value+"&";
			}
		}
		return prestr ;
	}


	public static HashMap<String, String> getMapFromGet(HashMap<String, String> params) throws UnsupportedEncodingException {
		HashMap<String, String> redata = new HashMap<String, String>();
		return params;

	}
	public static HashMap<String, String> getMapFromGet_(HashMap<String, String> params) {
		HashMap<String, String> redata = new HashMap<String, String>();
		LogUtils.e(GsonUtils.toJson(params));
		HashMap<String, String> sort = sortByKey(params);
		LogUtils.e(GsonUtils.toJson(sort));
		String s = createLinkStringByGet_(sort) + "&key=" + "YOUR_SIGN_KEY";
		// The returned map holds only this "sign" entry, not the input parameters.
		redata.put("sign",MD5Utils.md5UpperCase(s).toUpperCase());
		LogUtils.e(MD5Utils.md5UpperCase(s).toUpperCase());
		LogUtils.e(MD5Utils.md5(s).toUpperCase());
		LogUtils.e(MD5Utils.MD5(s).toUpperCase());
		LogUtils.e(GsonUtils.toJson(sort));
		return redata;
	}

	public static HashMap<String, String> sortByKey(HashMap<String, String> map) {
		Map<String, String> result = new LinkedHashMap<>(map.size());
		map.entrySet()
				.stream()
				.sorted(Map.Entry.comparingByKey())
				.forEachOrdered(e -> result.put(e.getKey(), e.getValue()));
		// The cast succeeds because LinkedHashMap extends HashMap, and iteration keeps ascending
		// key order.
		return (HashMap<String, String>) result;
	}

	public static String getStirngFromString(String cont) {
		try {
			cont = SymmetricEncoder.Encrypt("YOUR_16_BYTE_KEY", cont);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cont;
	}

	public static String ASCIISort(String str) {
		int i;
		StringBuilder s = new StringBuilder();
		char[] ch = new char[str.length()];
		for (i = 0; i < str.length(); i++) {
			ch[i] = str.charAt(i);
		}
		Arrays.sort(ch);
		for (i = 0; i < ch.length; i++) {
			s.append(ch[i]);
		}

		// Characters sort by UTF-16 value, so all spaces and control characters gather at the
		// front and trim removes them; e.g. "b a" gives "ab".
		return s.toString().trim();
	}
	
	public static int byteToInt(byte a){
		// Masking drops the sign extension; e.g. (byte) -1 becomes 255.
		return a&0xFF;
	}
	

}
