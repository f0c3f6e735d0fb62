/*
 * Converts primitives, chars and strings to and from byte arrays at a caller-given offset, writing
 * or reading in place with no bounds checks except in the string and reverse helpers. Each writer
 * has a matching reader with the same byte order, so pairs round-trip: short, long, double and
 * float are big-endian (most significant byte at pos), while int and char are little-endian.
 * Mixing orders, such as writing with integerToByte and reading with byteToFloat, gives a
 * different value.
 */
package com.valtelin.util;

public class TypeCast {
	
	/**
	 * Big-endian: 0x1234 stores 0x12 at pos and 0x34 at pos+1, so pos+1 must be inside the array.
	 */
	public static void shortToByte(byte[] dstByte, short srcShort, int pos)
	{
		dstByte[pos + 1] = (byte)(srcShort & 0x00ff);
		dstByte[pos]     = (byte)((srcShort >>> 8) & 0x00ff);
	}
	
	public static short byteToShort(byte[] srcByte, int pos)
	{
		short sData;
		
		// Masking each byte with 0xff stops sign extension; bytes 0xFF,0xFE give (short)0xFFFE,
		// which is -2.
		sData = (short)(((srcByte[pos] & 0x00ff) << 8) | (srcByte[pos+1] & 0x00ff));
		return sData;
	}
	
	/**
	 * Little-endian, unlike shortToByte: 0x11223344 stores 0x44,0x33,0x22,0x11 from pos onward.
	 */
	public static void integerToByte(byte[] dstByte, int srcInt, int pos)
	{
		dstByte[pos]   = (byte)(srcInt & 0x000000ff);
		dstByte[pos+1] = (byte)((srcInt >> 8) & 0x000000ff);
		dstByte[pos+2] = (byte)((srcInt >> 16) & 0x000000ff);
		dstByte[pos+3] = (byte)((srcInt >> 24) & 0x000000ff);
	}
	
	public static int byteToInteger(byte[] srcByte, int pos)
	{
		int nData;
		// Inverse of integerToByte: the byte at pos+3 becomes the top 8 bits and the byte at pos
		// the lowest.
		nData = ((srcByte[pos+3] & 0x000000ff) << 24) | ((srcByte[pos+2] & 0x000000ff) << 16) | ((srcByte[pos+1] & 0x000000ff) << 8) |  (srcByte[pos] & 0x000000ff);
		
		return nData;
	}
	
	/**
	 * Big-endian over eight bytes: pos holds bits 56..63 and pos+7 the lowest byte.
	 */
	public static void longToByte(byte[] dstByte, long srcLong, int pos)
	{
		dstByte[pos + 7] = (byte)(srcLong & 0x00000000000000ff);
		dstByte[pos + 6] = (byte)((srcLong >>> 8) & 0x00000000000000ff);
		dstByte[pos + 5] = (byte)((srcLong >>> 16) & 0x00000000000000ff);
		dstByte[pos + 4] = (byte)((srcLong >>> 24) & 0x00000000000000ff);
		dstByte[pos + 3] = (byte)((srcLong >>> 32) & 0x00000000000000ff);
		dstByte[pos + 2] = (byte)((srcLong >>> 40) & 0x00000000000000ff);
		dstByte[pos + 1] = (byte)((srcLong >>> 48) & 0x00000000000000ff);
		dstByte[pos + 0] = (byte)((srcLong >>> 56) & 0x00000000000000ff);
	}
	
	public static long byteToLong(byte[] srcByte, int pos)
	{
		long lData;
		int nAData, nBData;
		
		// nBData takes bytes pos..pos+3 as the high word and nAData bytes pos+4..pos+7 as the low
		// word, each assembled big-endian.
		nBData = ((srcByte[pos] & 0x000000ff) << 24) | ((srcByte[pos+1] & 0x000000ff) << 16) | ((srcByte[pos+2] & 0x000000ff) << 8) | (srcByte[pos+3] & 0x000000ff);
		nAData = ((srcByte[pos+4] & 0x000000ff) << 24) | ((srcByte[pos+5] & 0x000000ff) << 16) | ((srcByte[pos+6] & 0x000000ff) << 8) | (srcByte[pos+7] & 0x000000ff);
		
		// Masking with 0xffffffffL stops sign extension: without it a low word of 0x80000000 would
		// widen to 0xFFFFFFFF80000000 and fill the high word with ones in the OR.
		lData = (nBData & 0xffffffffl) << 32 | (nAData & 0xffffffffl);
		return lData;
	}
	
	/**
	 * Little-endian UTF-16 unit: 'A' (0x0041) stores 0x41 at pos and 0x00 at pos+1.
	 */
	public static void charToByte(byte[] dstByte, char srcChar, int pos)
	{
		dstByte[pos]   = (byte)(srcChar & 0x00ff);
		dstByte[pos+1] = (byte)((srcChar >> 8) & 0x00ff);
	}
	
	public static char byteToChar(byte[] srcByte, int pos)
	{
		char cData;
		
		cData  = (char)(((srcByte[pos+1] & 0x00ff) << 8) | (srcByte[pos] & 0x00ff));
		return cData;
	}
	
	/**
	 * Writes len chars as 2*len bytes from dstPos, each in charToByte's little-endian order;
	 * srcPos and dstPos are local copies, so the caller's values are unchanged, and a len of zero
	 * or less writes nothing.
	 */
	public static void charArrayToByte(byte[] dstByte, int dstPos, char[] srcChar, int srcPos, int len)
	{
		for(int i = 0 ; i < len ; i++)
		{
			dstByte[dstPos]   = (byte)(srcChar[srcPos] & 0x00ff);
			dstByte[dstPos+1] = (byte)((srcChar[srcPos++] >> 8) & 0x00ff);
			dstPos++;dstPos++;
		}
	}
	
	/**
	 * getBytes() uses the platform default charset, so the byte count can differ from the char
	 * count; exactly those bytes are copied with no zero after them, so byteToString(srcByte, pos)
	 * needs a zero already placed after the text.
	 */
	public static void stringToByte(byte[] dstByte, String srcString, int pos)
	{
		byte[] byteData;
		int nLength;
		
		byteData = srcString.getBytes();
		nLength  = byteData.length;
		
		System.arraycopy(byteData, 0, dstByte, pos, nLength);
	}
	
	/**
	 * ISO8859_1 maps each byte to one char in 0..255, so size bytes give size chars; a range
	 * outside the array throws inside the try and null is returned.
	 */
	public static String byteToString(byte[] srcByte, int pos, int size)
	{
		String strData = null;
		
		try {	
			strData = new String(srcByte, pos, size, "ISO8859_1");
		} catch (Exception e) {
		}
		
		return strData;
	}
	
	/**
	 * Reads a zero-terminated string: bytes 'A','B',0x00 at pos give "AB", and a zero at pos gives
	 * "". With no zero before the array's end the scan throws and null is returned.
	 */
	public static String byteToString(byte[] srcByte, int pos)
	{
		String strData = null;
		
		try {	
			int nSize = pos;
			
			while(srcByte[nSize] != 0x00)
			{
				nSize++;
			}
			
			// nSize held the terminator's index; subtracting pos turns it into the length.
			nSize -= pos;
			strData = new String(srcByte, pos, nSize, "ISO8859_1");
		} catch (Exception e) {
		}
		
		return strData;
	}

	/**
	 * Only 0x01 counts as true; 0x00, 0x02 and every other value give false.
	 */
	public static boolean byteToBoolean(byte[] srcByte, int pos)
	{
		if(srcByte[pos] == 0x01)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
     * double형을 byte형 배열 포인터 위치에 저장
     * @param dstByte byte[] - byte형 배열
     * @param srcDouble double - double형
     * @param　pos int - byte형 배열의 포인터 위치
     */
    public static void doubleToByte(byte[] dstByte, double srcDouble, int pos)
    {
        long lData;
        int nData;
        
        // doubleToLongBits keeps the sign of -0.0 but turns every NaN into the one canonical NaN
        // pattern.
        lData = Double.doubleToLongBits(srcDouble);
        // The unsigned shift takes the high 32 bits, which go out first, giving the same layout
        // longToByte writes for these bits.
        nData = (int)(lData >>> 32) & 0xffffffff;
        
        dstByte[pos  ]  = (byte)((nData >>> 24) & 0x000000ff);
        dstByte[pos+1]  = (byte)((nData >>> 16) & 0x000000ff);
        dstByte[pos+2]  = (byte)((nData >>> 8) & 0x000000ff);
        dstByte[pos+3]  = (byte)(nData & 0x000000ff);

        // The low 32 bits fill pos+4..pos+7.
        nData = (int)(lData & 0xffffffffl) & 0xffffffff;
        
        dstByte[pos+4]  = (byte)((nData >>> 24) & 0x000000ff);
        dstByte[pos+5]  = (byte)((nData >>> 16) & 0x000000ff);
        dstByte[pos+6]  = (byte)((nData >>> 8) & 0x000000ff);
        dstByte[pos+7]  = (byte)(nData & 0x000000ff);
    }
	
	/**
     * byte형 배열 포인터 위치의 double형 데이터를 읽기
     * @param srcByte byte[] - byte형 배열
     * @param　pos int - byte형 배열의 포인터 위치
     * @return double - double형
     */
    public static double byteToDouble(byte[] srcByte, int pos)
    {
        double dData;
        long lData;
        int nAData, nBData;
        
        nBData = ((srcByte[pos] & 0x000000ff) << 24)
                | ((srcByte[pos+1] & 0x000000ff) << 16)
                | ((srcByte[pos+2] & 0x000000ff) << 8)
                | (srcByte[pos+3] & 0x000000ff);
        
        nAData = ((srcByte[pos+4] & 0x000000ff) << 24)
                | ((srcByte[pos+5] & 0x000000ff) << 16)
                | ((srcByte[pos+6] & 0x000000ff) << 8)
                | (srcByte[pos+7] & 0x000000ff);
        
        // Same layout as byteToLong, so the result equals
        // Double.longBitsToDouble(byteToLong(srcByte, pos)).
        lData = (nBData & 0xffffffffl) << 32 | (nAData & 0xffffffffl);
        dData = Double.longBitsToDouble(lData);
        
        return dData;
    }
    
    public static void floatToByte(byte[] dstByte, float srcFloat, int pos)
    {
        int nData;
        
        // Big-endian like doubleToByte; floatToIntBits also turns every NaN into one pattern.
        nData = Float.floatToIntBits(srcFloat);
        
        dstByte[pos  ]  = (byte)((nData >>> 24) & 0x000000ff);
        dstByte[pos+1]  = (byte)((nData >>> 16) & 0x000000ff);
        dstByte[pos+2]  = (byte)((nData >>> 8) & 0x000000ff);
        dstByte[pos+3]  = (byte)(nData & 0x000000ff);
    }
    
    public static float byteToFloat(byte[] srcByte, int pos)
    {
        int nData;
        float fData;
        
        nData = ((srcByte[pos] & 0x000000ff) << 24)
                | ((srcByte[pos+1] & 0x000000ff) << 16)
                | ((srcByte[pos+2] & 0x000000ff) << 8)
                | (srcByte[pos+3] & 0x000000ff);
        // Inverse of floatToByte: the four bytes from pos are read as one big-endian bit pattern.
        fData = Float.intBitsToFloat(nData);
        
        return fData;
    }
    
    /**
     * Reverses size bytes in place from pos: {1,2,3,4} with pos 1 and size 2 becomes {1,3,2,4};
     * returns false when the range runs outside the array. A negative size throws from the
     * allocation, outside the try blocks.
     */
    public static boolean reverseByte(byte[] srcByte, int pos, int size)
    {
        // The range is copied out first so the second loop reads the original order while
        // overwriting srcByte; the first loop writes nothing into srcByte, so a false from it
        // leaves the array as it was.
        byte[] tb = new byte[size];
        
        try {
            for(int x = 0 ; x < size ; x++)
            {
                tb[x] = srcByte[pos+x];
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        
        try {
            for(int x = 0 ; x < size ; x++)
            {
                srcByte[pos+x] = tb[size-1-x];
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
        
        return true;
    }
}
