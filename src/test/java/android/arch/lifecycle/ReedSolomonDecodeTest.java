/*
 * Builds valid codewords by multiplying a fixed message by a generator polynomial, adds errors at
 * known positions, and checks that the decoder restores the exact codeword or throws. The binary
 * tests go through correctErrors, which edits the received array in place; the prime-field test
 * calls the decoding steps one by one and applies the corrections itself.
 */
package android.arch.lifecycle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.zxing.ChecksumException;
import java.util.Arrays;

import modulus.ModulusField;
import org.junit.Test;
import poly.GenericPoly;
import reedsolomon.DecodeException;
import reedsolomon.ReedSolomonField;

/** h_2's Reed-Solomon decoders over the fields and polynomials written for them. */
public class ReedSolomonDecodeTest {

    /** message(x) * g(x), g having the roots alpha^(base .. base+ecc-1), as n symbols highest degree first. */
    private static int[] encode(GenericPoly message, GenericPoly generator, int n) {
        int[] product = (int[]) message.multiply(generator).coefficients;
        int[] codeword = new int[n];
        // The product's leading zeros were trimmed, so it is right-aligned and the left end
        // zero-filled; 10 message symbols times a degree-10 generator give exactly 20 symbols.
        System.arraycopy(product, 0, codeword, n - product.length, product.length);
        return codeword;
    }

    private static int[] binaryCodeword(ReedSolomonField field, int ecc) {
        GenericPoly generator = field.one;
        for (int i = 0; i < ecc; i++) {
            // In GF(2^n) minus is plus, so {1, a} is x - a, which makes every alpha^(base+i) a
            // root and every syndrome of the clean codeword zero.
            generator = generator.multiply(new GenericPoly(field, new int[]{1, field.expTable[field.generatorBase + i]}));
        }
        return encode(new GenericPoly(field, new int[]{32, 91, 11, 120, 209, 114, 220, 77, 67, 64}), generator, 10 + ecc);
    }

    @Test(timeout = 10000) // a broken field can keep the division loops from ending
    public void binaryFieldCorrectsUpToHalfTheParitySymbols() throws DecodeException {
        // base 0 (QR) and base 1 (the Forney factor branch); one error takes the single-root shortcut
        for (ReedSolomonField field : new ReedSolomonField[]{new ReedSolomonField(0x11D, 256, 0), new ReedSolomonField(0x12D, 256, 1)}) {
            int[] codeword = binaryCodeword(field, 10);
            for (int[] positions : new int[][]{{3}, {0, 5, 9, 14, 19}}) {
                int[] received = codeword.clone();
                for (int position : positions) {
                    // XOR is addition here, and the values 0x5A + position are never zero, so each
                    // listed symbol really changes; five errors is the limit for 10 parity
                    // symbols.
                    received[position] ^= 0x5A + position;
                }
                new h_2(field).correctErrors(received, 10);
                assertArrayEquals(Arrays.toString(positions), codeword, received);
            }
            int[] clean = codeword.clone();
            new h_2(field).correctErrors(clean, 10);
            assertArrayEquals(codeword, clean);
        }
    }

    @Test(timeout = 10000)
    public void binaryFieldRejectsTooManyErrors() {
        ReedSolomonField field = new ReedSolomonField(0x11D, 256, 0);
        int[] received = binaryCodeword(field, 4);
        for (int position = 0; position < 6; position++) {
            // Four parity symbols correct at most two errors, so these six must be refused.
            received[position] ^= 1 + position;
        }
        try {
            new h_2(field).correctErrors(received, 4);
            fail("decoded a word with 6 errors and 4 parity symbols");
        } catch (DecodeException expected) {
        }
    }

    @Test(timeout = 10000)
    public void primeFieldLocatesAndCancelsErrors() throws ChecksumException {
        ModulusField field = ModulusField.instance;
        int ecc = 8;
        int n = 20;
        GenericPoly generator = field.one;
        for (int i = 1; i <= ecc; i++) {
            // Each factor is x - 3^i, so 3^1 .. 3^8 are roots, and 12 message symbols plus degree
            // 8 fill n = 20.
            generator = generator.multiply(new GenericPoly(field, new int[]{1, field.subtract(0, power(3, i))}));
        }
        int[] codeword = encode(new GenericPoly(field, new int[]{900, 1, 0, 455, 12, 928, 300, 7, 8, 10, 11, 2}), generator, n);
        int[] received = codeword.clone();
        int[] errors = {1, 6, 13, 19};
        for (int position : errors) {
            received[position] = field.add(received[position], 500 + position);
        }
        // the steps of a PDF417 decode: syndromes S(3^i), Euclid, roots, Forney
        int[] syndromes = new int[ecc];
        GenericPoly receivedPoly = new GenericPoly(field, received);
        for (int i = 1; i <= ecc; i++) {
            // S(3^1) goes to the last index, the constant term, because arrays are highest degree
            // first.
            syndromes[ecc - i] = receivedPoly.evaluateAt(power(3, i));
        }
        h_2 decoder = new h_2(11);
        GenericPoly[] sigmaOmega = decoder.runEuclideanStrict(field.buildMonomial(ecc, 1), new GenericPoly(field, syndromes), ecc);
        int[] locations = decoder.findErrorLocationsStrict(sigmaOmega[0]);
        int[] values = decoder.computeValues(sigmaOmega[1], sigmaOmega[0], locations);
        assertEquals(errors.length, locations.length);
        for (int i = 0; i < locations.length; i++) {
            int exponent = 0;
            while (exponent < n && power(3, exponent) != locations[i]) {
                exponent++;
            }
            // A location is 3^degree and index 0 holds degree n-1: position 19 is degree 0 with
            // location 1, and position 1 is degree 18.
            int position = n - 1 - exponent;
            received[position] = field.subtract(received[position], values[i]);
        }
        assertArrayEquals(codeword, received);
    }

    private static int power(int base, int exponent) {
        int result = 1;
        for (int i = 0; i < exponent; i++) {
            // Operands stay below 929 * 3, so the int never overflows.
            result = result * base % 929;
        }
        return result;
    }
}
