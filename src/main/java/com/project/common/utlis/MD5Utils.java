/*
 * Computes MD5 digests and returns them as hexadecimal text, for strings, for a file's contents,
 * for a string with a suffix appended, and for a string hashed repeatedly. Each method gets its
 * own MessageDigest, hashes the bytes, then writes each of the 16 digest bytes as two hex digits,
 * which gives 32 characters. String input is turned into bytes with the platform default charset.
 * When hashing cannot finish, the result is an empty string, not an exception.
 */
package com.project.common.utlis;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils{
    /**
     * No empty check here, so an empty string hashes the empty byte array instead of returning "".
     * If MD5 is not available, the exception is printed and "" is returned.
     */
    public static String MD5(String sourceStr) { //sourceStr被加密的对象
        String result = ""; //result是加密后的对象，也可以说成是被加密后的类型就是String类型
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buffer = new StringBuffer(""); //StringBuffer采用了线程安全的机制，运行效率并没有StringBuilder高
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example,
                // byte -1 becomes 255 and prints as "ff".
                i = b[offset];
                if (i < 0)
                    i += 256;
                // Values below 16 give only one hex digit, so a "0" is put in front to keep every
                // byte two characters wide. For example, 10 becomes "0a".
                if (i < 16)
                    buffer.append("0");
                buffer.append(Integer.toHexString(i));
            }
            result = buffer.toString();
        } catch (
                NoSuchAlgorithmException e) //捕获异常 NoSuchAlgorithmException是JDK 内置的API
        {
            System.out.println(e); //System.out是PrintStream的输出流
        }

        return result;

    }

    /**
     * 将字符串进行MD5加密
     */
    public static String md5UpperCase(String string) {
        // Unlike MD5(String), null or empty input returns "" before any hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff gives the same unsigned 0..255 value as the add-256 step in
                // MD5(String).
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            // The only difference from md5(String) is this upper-casing, so the same input gives
            // the same digest in capitals.
            return result.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 将字符串进行MD5加密
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    //文件
    public static String md5(final File file) {
        // A null file, a directory or a missing path returns "" without opening anything.
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }

        FileInputStream in = null;
        byte buffer[] = new byte[8192];
        int len;
        StringBuffer sb = new StringBuffer();

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 8192-byte chunks, so it never has to fit in memory. Only the
            // first len bytes go into the digest, because the last read may fill the buffer only
            // in part.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
        } catch (Exception e) {
            // The hex text is built only after the whole digest finishes, so on any read failure
            // sb stays empty and "" is returned.
            e.printStackTrace();
        } finally {
            // The stream is closed here whether the read succeeded or not.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }

    /**
     * 给字符串做MD5，然后加粗循环
     *
     * @param string 要加密的明文
     * @param num    md5循环次数
     * @return
     */
    public static String md5(String string, int num) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String password = MD5Utils.md5(string);
        // The first hash plus num - 1 loop hashes plus the final one gives num + 1 hashes in
        // total. For num = 3 that is 4, and for num = 1 or less the loop never runs and the result
        // is 2 hashes.
        for (int i  = 0; i < num - 1; i ++) {
            password = MD5Utils.md5(password);
        }
        return MD5Utils.md5(password);
    }

    /**
     * 给字符串拼接key后做MD5
     *
     * @param string 要加密的明文
     * @param key    拼接在明文后的字符串
     * @return
     */
    public static String md5(String string, String key) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // The key is joined after the text before hashing, so an empty key gives the same
            // result as md5(string). A null key joins the four letters "null".
            byte[] bytes = md5.digest(((string + key)).getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }
}
