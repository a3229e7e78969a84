/*
 * Scrambles a byte sequence with a running-key XOR cipher and writes the result as a hex string,
 * with helpers that turn hex text back into numbers and bytes. The static Encrypt takes the
 * string's default-charset bytes and encrypts them on the shared, lazily created instance under
 * DEFAULT_KEY. The keyed Encrypt feeds each output byte back into the key using m_nC1Key and
 * m_nC2Key, then passes the unsigned results to ValueToHex. HexToValue splits text into
 * two-character pairs and converts each pair through HexToDecimal.
 */
package com.zallanix.jump.util;

public class WCEncrypt {
    /**
     * Created on the first getInstnace call and reused after that.
     */
    private static WCEncrypt wCEncrypt;
    private static final int DEFAULT_KEY = 1029384756;
    /**
     * Multiplier and increment for the key update in Encrypt; these fields are public, so changing
     * them on the shared instance changes every later result.
     */
    public int m_nC1Key;
    public int m_nC2Key;
    public int m_nC3Key;

    private WCEncrypt()
    {
        this.m_nC1Key = 74102;
        this.m_nC2Key = 12337;
        this.m_nC3Key = 100;
    }

    public static String Encrypt(String msg) {
        return getInstnace().Encrypt(msg.getBytes());
    }

    public static WCEncrypt getInstnace() {
        if (wCEncrypt == null)
            wCEncrypt = new WCEncrypt();
        return wCEncrypt;
    }

    public String Encrypt(byte[] bValue) {
        return this.Encrypt(bValue, DEFAULT_KEY);
    }

    // XORs each byte with a rolling key derived from the previous output and returns the result as hex
    public String Encrypt(byte[] bValue, int key)
    {
        String sTemp;
        // Held as a long to give the multiply-and-add update room, but it still wraps on overflow
        // and can turn negative, which the byte casts below absorb.
        long nKey = key;
        int nLength = bValue.length;
        int[] cValue = new int[nLength];
        for (int nCount1 = 0; nCount1 < nLength; nCount1 ++)
            cValue[nCount1] = 0;
        for (int nCount2 = 0; nCount2 < bValue.length; nCount2 ++)
        {

            int v1 = bValue[nCount2];
            v1 = v1 < 0 ? v1 + 256 : v1;
            // Only the low eight bits of nKey / 256 survive the byte cast; with key 512 and input
            // byte 3, 512 / 256 = 2 and 2 ^ 3 = 1, so cCipher is 1.
            int cCipher = (byte)(nKey / 256 ^ v1);
            cCipher = cCipher < 0 ? cCipher + 256 : cCipher;

            cValue[nCount2] = cCipher;
            int nvv = (byte)cValue[nCount2];
            nvv = nvv < 0 ? nvv + 256 : nvv;
            // The cipher byte, not the plain byte, drives the next key, so each output depends on
            // all earlier ones; continuing the example, nKey becomes (1 + 512) * m_nC1Key +
            // m_nC2Key.
            nKey = (nvv + nKey) * this.m_nC1Key + this.m_nC2Key;
        }
        sTemp = ValueToHex(cValue);
        return sTemp;
    }

    /**
     *
     * @param cTemp 16진수 문자열의 한글자 byte값
     * @return 입력된 16진수 문자열의 10진수 값
     */
    public int HexToDecimal(byte cTemp)
    {
        int nReturn = 0;
        switch (cTemp) {
            case 65:
            case 97:
                nReturn = 10;
                break;
            case 66:
            case 98:
                nReturn = 11;
                break;
            case 67:
            case 99:
                nReturn = 12;
                break;
            case 68:
            case 100:
                nReturn = 13;
                break;
            case 69:
            case 101:
                nReturn = 14;
                break;
            case 70:
            case 102:
                nReturn = 15;
                break;
            default:
                // Any other byte is read as a digit offset by 48, so non-hex input yields
                // out-of-range values with no error.
                nReturn = cTemp - 48;
        }

        return nReturn;
    }

    public int HexToDecimal(char[] cTemp)
    {
        int nReturn = 0;

        int nTempCount = cTemp.length;
        for (int nCount = 0; nCount < nTempCount; ++nCount)
        {
            // Builds the value most significant digit first; a long array silently overflows int.
            nReturn = (nReturn * 16) + HexToDecimal((byte)cTemp[nCount]);
        }
        return nReturn;
    }

    public byte[] HexToValue(byte [] sHex)
    {
        // With an odd-length input, the last character is dropped.
        int nLength = sHex.length / 2;
        byte[] cValue = new byte[nLength];
        int nChar = 0;
        char[] cByte = new char[2];
        for (int nCount = 0; nCount < nLength; nCount++)
        {
            nChar = (nCount * 2);
            cByte[0] = (char) sHex[nChar + 0];
            cByte[1] = (char) sHex[nChar + 1];
            // The byte cast keeps only the low eight bits of the pair's value.
            int v1 = (byte)HexToDecimal(cByte);
            v1 = v1 < 0 ? v1 + 256 : v1;
            cValue[nCount] = (byte)v1;
        }
        return cValue;
    }

    /**
     *
     * @param cTemp 10진수값
     * @return 16진수에 쓰이는 byte[] 값
     */
    public byte HexaByte(int cTemp)
    {
        // Values above 15 fall back to the first entry; Encrypt only passes 0 to 15, because its
        // values stay within 0 to 255.
        return new byte[] { 48, 49, 50, 51, 52, 53, 0x36, 55, 0x38, 0x39, 65, 66, 67, 68, 69, 70 }[cTemp > 15 ? 0 : cTemp];
    }

    public String ValueToHex(int[] bByte)
    {
        // A null input returns null rather than throwing.
        if (bByte == null)
            return null;
        else {

            int nCount = 0;
            int nLength = bByte.length;
            int nNumber = 0;
            byte[] cByte = new byte[nLength * 2];
            for (int i = 0; i < cByte.length; i ++)
                cByte[i] = 0;

            for (nCount = 0; nCount < nLength; nCount++)
            {
                nNumber = (nCount * 2);
                // Writes the high digit first, so 171 gives 171 / 16 = 10, then 171 % 16 = 11;
                // with two characters per value, the output is twice the input length.
                cByte[nNumber + 0] = (byte) HexaByte(bByte[nCount] / 16);
                cByte[nNumber + 1] = (byte) HexaByte(bByte[nCount] % 16);
            }
            String t =  new String(cByte);
            return t;
        }
    }
}
