/*
 * Turns a Serializable object into a string and back, using Java serialization plus a text
 * encoding. Each byte becomes two letters from a to p, high nibble first. serialize maps null to
 * an empty string, and deserialize maps null or empty back to null, so the two round-trip.
 */
package com.lorvitro.earn.rewords.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) return "";
        ObjectOutputStream objStream;
        ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
        objStream = new ObjectOutputStream(bytesStream);
        objStream.writeObject(obj);
        objStream.close();
        // Closing the stream first flushes all buffered object data, so the byte array taken
        // afterwards is complete.
        return encodeBytes(bytesStream.toByteArray());
    }

    public static Object deserialize(String encodedObjectStr) throws IOException, ClassNotFoundException {
        if (encodedObjectStr == null || encodedObjectStr.length() == 0)
            return null;
        byte[] objBytes = decodeBytes(encodedObjectStr);
        ObjectInputStream objStream = new ObjectInputStream(new ByteArrayInputStream(objBytes));
        return objStream.readObject();

    }

    // Encode using characters from the set [a-p]
    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            // Each nibble (0 to 15) is added to 'a'. For example, the byte 0x3F becomes "dp": 3
            // gives 'd' and 15 gives 'p'.
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));
            strBuf.append((char) (((bytes[i]) & 0xF) + 'a'));
        }
        return strBuf.toString();
    }

    public static byte[] decodeBytes(String str) {
        // Two characters make one byte. An input of odd length makes charAt(i + 1) run past the
        // end on the last pair.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = str.charAt(i + 1);
            // Adds the low nibble to the shifted high nibble. Byte wraparound makes values above
            // 0x7F come out as the matching negative byte.
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }
}
