package com.cyvitro.cyvitro.common;

import org.apache.mina.core.buffer.AbstractIoBuffer;

import java.util.Arrays;

/**
 * 字符转换类
 */
public class Convert {
    /**
     * @param b 字节
     * @return 字节'对应16进制字符显示
     */
    public static String hexString(int b) {
        // Only a single digit is padded to two; values above 0xFF give more digits and negatives
        // give eight, e.g. -1 gives "FFFFFFFF".
        String hex = Integer.toHexString(b);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return hex.toUpperCase();
    }

    /**
     * @param b 字节
     * @return 字节'对应16进制字符显示
     */
    public static String hexString(byte b) {
        // Masking with 0xFF maps the signed byte to 0..255, so (byte) -1 gives "FF", not eight
        // digits.
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return hex.toUpperCase();
    }

    /**
     * The result always equals b & 0xFF, in 0..255; the padding and decode round trip leave the
     * value unchanged.
     */
    public static int hexToInt(byte b) {
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return Integer.decode("0x" + hex);
    }

    /**
     * 返回  各个字节以空格切换的 对应16进制字符显示
     *
     * @param b
     * @return String
     */
    public static String hexString(byte[] b) {
        return hexString(b, " ");
    }

    /**
     * 返回  各个字节以指定字符切换的 对应16进制字符显示
     *
     * @param b
     * @return String
     */
    public static String hexString(byte[] b, String space) {
        // Every byte, the last included, is followed by the separator, e.g. {0x09, 0xD5} gives "09
        // D5 ". An empty array gives "".
        if (b == null)
            return "null";
        StringBuffer hexSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexSb.append(hex.toUpperCase()).append(space);
        }
        return hexSb.toString();
    }

    /**
     * ioBuffer类转换出字节数组
     *
     * @param message
     * @return
     */
    public static byte[] ioBufferToByte(Object message) {
        return ioBufferToByte(message, null);
    }

    /**
     * ioBuffer类转换出字节数组
     *
     * @param message
     * @param tag
     * @return
     */
    public static byte[] ioBufferToByte(Object message, String tag) {
        byte[] bytes = null;
        if (message instanceof String) {
            String str = (String) message;
            // getBytes uses the platform default charset.
            bytes = str.getBytes();
        } else {
            // Anything that is not a String must be an AbstractIoBuffer or this cast throws
            // ClassCastException. Only the bytes between position and limit are taken.
            AbstractIoBuffer buffer = (AbstractIoBuffer) message;
            bytes = Arrays.copyOfRange(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.arrayOffset() + buffer.limit());
        }
        return bytes;
    }

    /**
     * ioBuffer类转换出字符串
     *
     * @param message
     * @return
     */
    public static String ioBufferToStr(Object message, String tag) {
        String str = hexString(ioBufferToByte(message, tag));
        return str;
    }

    /**
     * 将09 D5 1A 8B 3F类型的字符串转换成 byte[]字节数组
     *
     * @param hexString
     * @return
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input gives null, not an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Spaces are removed before pairing; with an odd length the last digit is dropped, e.g.
        // "9D5" gives the single byte 0x9D.
        hexString = hexString.replace(" ", "");
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // High digit shifted four bits, then OR with the low digit: "D5" gives 13 << 4 | 5 =
            // 0xD5.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        // Expects an uppercase hex digit; any other char gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 获取时间
     *
     * @param time  ex: 09 D5 1A 8B 3F
     * @param index
     * @return
     */
    public static String getTime(byte[] time, int index) {

        // Reads six bytes from index on, so time needs index + 6 entries. Each byte is printed as
        // a two-digit decimal number, e.g. bytes 18, 1, 2, 3, 4, 5 give "2018-01-02 03:04:05".
        String year = String.format("%02d", hexToInt(time[index++]));
        String month = String.format("%02d", hexToInt(time[index++]));
        String day = String.format("%02d", hexToInt(time[index++]));
        String hour = String.format("%02d", hexToInt(time[index++]));
        String minture = String.format("%02d", hexToInt(time[index++]));
        String sec = String.format("%02d", hexToInt(time[index++]));

        return "20" + year + "-" + month + "-" + day + " " + hour + ":" + minture + ":" + sec;
    }
}
