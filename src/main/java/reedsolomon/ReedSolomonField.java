/*
 * Holds the GF(2^n) tables and the field's zero and one polynomials. buildMonomial, inverse and
 * multiply are table lookups, and GenericPoly does addition itself as XOR.
 */
package reedsolomon;

import poly.GenericPoly;

/**
 * Galois field GF(size) built from a primitive polynomial, with the exp/log tables the Reed-Solomon
 * decoder in android.arch.lifecycle.h_2 reads; generatorBase is the exponent of the first syndrome.
 */
public final class ReedSolomonField {
    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final int generatorBase;
    public final GenericPoly zero;
    public final GenericPoly one;

    public ReedSolomonField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            // Doubling multiplies by alpha, and once x passes size-1 it is reduced by the
            // primitive polynomial: with 0x11D and size 256, 128 * 2 = 256 becomes 0x1D. The mask
            // assumes size is a power of two.
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            // Only exponents 0..size-2 are logged, so each nonzero element has one log and
            // logTable[0] stays 0, which multiply and inverse never read because both handle zero
            // first.
            logTable[expTable[i]] = i;
        }
        this.zero = new GenericPoly(this, new int[]{0});
        this.one = new GenericPoly(this, new int[]{1});
    }

    /** coefficient * x^degree */
    public GenericPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GenericPoly(this, coefficients);
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - 1 - logTable[a]];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
