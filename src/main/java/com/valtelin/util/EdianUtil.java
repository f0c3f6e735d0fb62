package com.valtelin.util;

/**
 * The <code>EdianUtil</code> use to change edian.<br>
 * <br>
 * Purpose:<br>
 * 1 Most of computer used Intle Pentium CPU(Little Edian)<br>
 * 2 Sun SPARC CPU use Big Edian<br>
 * 3 In InterNet entwork data also use Big Edian, if you transferr data by socket you should chang edian
 * be-fore you send it and re-change the edian when you recive the data.<br>
 * 4 Java use Big Edian<br>
 */
public class EdianUtil {
    public static final short BIG_EDIAN = 0; // Big Edian
    public static final short LITTLE_EDIAN = 1; // Little Edian
    /**
     * Writes the most significant byte first: 0x01020304 gives {0x01, 0x02, 0x03, 0x04}.
     */
    public static byte[] intToByteArray1(int intValue){
    byte[] result = new byte[4];
    result[0] = (byte)((intValue >> 24) & 0xFF);
    result[1] = (byte)((intValue >> 16) & 0xFF);
    result[2] = (byte)((intValue >> 8) & 0xFF);
    result[3] = (byte)(intValue & 0xFF);
    return result;
}
    
    /**
     * Same byte order, written at dstByte[pos] to dstByte[pos + 3]; the array needs at least pos +
     * 4 entries.
     */
    public static void intToByteArray1(byte[] dstByte, int srcInt, int pos){
        dstByte[pos + 0] = (byte)((srcInt >> 24) & 0xFF);
        dstByte[pos + 1] = (byte)((srcInt >> 16) & 0xFF);
        dstByte[pos + 2] = (byte)((srcInt >> 8) & 0xFF);
        dstByte[pos + 3] = (byte)(srcInt & 0xFF);
    }

    public static int bytesToInt(byte[] bytes) {
        // Reads bytes[0] as the least significant byte: {0x01, 0x02, 0x03, 0x04} gives 0x04030201.
        // Each mask stops a negative byte from sign-extending into the higher bytes.
        int num = bytes[0] & 0xFF;
        num |= ((bytes[1] << 8) & 0xFF00);
        num |= ((bytes[2] << 16) & 0xFF0000);
        num |= ((bytes[3] << 24) & 0xFF000000);
        return num;
    }
    
    /**
     * Same byte order as above, reading bytes[off] to bytes[off + 3].
     */
    public static int bytesToInt(byte[] bytes, int off) {
        int num = bytes[off + 0] & 0xFF;
        num |= ((bytes[off + 1] << 8) & 0xFF00);
        num |= ((bytes[off + 2] << 16) & 0xFF0000);
        num |= ((bytes[off + 3] << 24) & 0xFF000000);
        return num;
    }
    
    /**
     * Shared instance, obtained through getInstance().<br>
     */
    private static final EdianUtil instance = new EdianUtil();

    private short beEdian = LITTLE_EDIAN; // bytes are swapped by default

    /** use the instance */
    public static EdianUtil getInstance() {
        return instance;
    }

    /**
     * change double's edian
     *
     * @param	value	source double value
     * @return	change succedd when @return != @param else return same value
     */
    public double changeEdian(double value) {
        if (getEdian() == BIG_EDIAN) {

        } else {
            // Raw bits keep the exact pattern; the swapped bits may decode as NaN or infinity.
            long lValue = Double.doubleToRawLongBits(value);
            lValue = changeEdian(lValue);
            value = Double.longBitsToDouble(lValue);

        }

        return value;
    }

    /**
     * chang long's edian
     *
     * @param	value	source long value
     * @return	change succedd when @return != @param else return same value
     */
    public long changeEdian(long value) {
        if (getEdian() == BIG_EDIAN) {

        } else {
            // Both halves are byte-swapped and then trade places: 0x0102030405060708 becomes
            // 0x0807060504030201.
            int valueHiInt = (int) (value >> 32);
            int valueLoInt = (int) (value);
            valueHiInt = changeEdian(valueHiInt);
            valueLoInt = changeEdian(valueLoInt);

            // The mask keeps a negative half from filling the top 32 bits with ones.
            value = ((long) valueLoInt) << 32
                    | (valueHiInt & 0x00000000FFFFFFFFL);
        }
        return value;
    }

    /**
     * change the char's edian
     *
     * @param	value	source char value
     * @return	change succedd when @return != @param else return same value
     */
    public char changeEdian(char value) {
        if (getEdian() == BIG_EDIAN) {

        } else {
            int valueInt = (int) value;
            valueInt = changeEdian((short) valueInt);
            value = (char) valueInt;
        }
        return value;
    }

    /**
     * change the float's edian
     *
     * @param	value	source float value
     * @return	change succedd when @return != @param else return same value
     */
    public float changeEdian(float value) {
        if (getEdian() == BIG_EDIAN) {

        } else {
            int iValue = Float.floatToRawIntBits(value);
            iValue = changeEdian(iValue);
            value = Float.intBitsToFloat(iValue);
        }
        return value;
    }

    /**
     * change the integer's edian
     *
     * @param	value	source integer value
     * @return	change succedd when @return != @param else return same value
     */
    public int changeEdian(int value) {
        if (getEdian() == BIG_EDIAN) {

        } else {
            // Same scheme on 16-bit halves: 0x01020304 becomes 0x04030201. The short casts drop
            // the sign bits that >> leaves above bit 15.
            int valueHiInt = value >> 16;
            int valueLoInt = value;

            valueHiInt = changeEdian((short) valueHiInt);
            valueLoInt = changeEdian((short) valueLoInt);

            value = (valueLoInt << 16 | (valueHiInt & 0x0000FFFF));
        }
        return value;
    }

    /**
     * set current edian
     *
     * @param	value	BIG_EDIAN or LITTLE_EDIAN
     */
    public void setEdian(short value) {
        // Any value other than BIG_EDIAN makes changeEdian swap, and the one shared instance
        // carries this setting to every caller.
        beEdian = value;
    }

    /**
     * change the short's edian
     *
     * @param	value	source short value
     * @return	change succedd when @return != @param else return same value
     */
    public short changeEdian(short value) {
        if (getEdian() == BIG_EDIAN) {

        } else {
            // Example: 0x1234 becomes 0x3412. The mask matters for negative values: 0x8012 >> 8 is
            // 0xFF80 before masking.
            short save = (short) (value >> 8 & 0x00FF);
            // The compound shift narrows back to short, so the old high byte is dropped.
            value <<= 8;
            value |= save;
        }

        return value;
    }

    /**
     * get current edian
     *
     * @return value	BIG_EDIAN or LITTLE_EDIAN
     */
    public short getEdian() {
        return beEdian;
    }

}
