/*
 * Builds exp and log tables once per field, so multiplying and inverting are table lookups, and
 * hands out the zero and one polynomials that GenericPoly returns for zero results. Adding and
 * subtracting use plain modular arithmetic.
 */
package modulus;

import poly.GenericPoly;

/** The prime field GF(929) (generator 3) of h_2's strict error correction. */
public final class ModulusField {
    public static final ModulusField instance = new ModulusField(929, 3);
    private final int modulus;
    private final int[] exp;
    private final int[] log;
    public final GenericPoly zero;
    public final GenericPoly one;

    public ModulusField(int modulus, int generator) {
        this.modulus = modulus;
        this.exp = new int[modulus];
        this.log = new int[modulus];
        int x = 1;
        // For 929 and 3 the values run 1, 3, 9, 27, ... and exp[928] is 1 again, which inverse
        // relies on for a = 1.
        for (int i = 0; i < modulus; i++) {
            exp[i] = x;
            x = (x * generator) % modulus;
        }
        for (int i = 0; i < modulus - 1; i++) {
            log[exp[i]] = i;
        }
        this.zero = new GenericPoly(this, new int[]{0});
        this.one = new GenericPoly(this, new int[]{1});
    }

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

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int subtract(int a, int b) {
        // Adding modulus first keeps the result in range; for example, subtract(0, 5) gives 924.
        return (modulus + a - b) % modulus;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo modulus-1: 3 * 9 is exp[1 + 2] = 27.
        return exp[(log[a] + log[b]) % (modulus - 1)];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return exp[modulus - 1 - log[a]];
    }
}
