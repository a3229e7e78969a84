/*
 * Does polynomial arithmetic for both kinds of field with one class. Each operation checks which
 * field it holds and sends coefficient sums and products either to XOR and
 * ReedSolomonField.multiply or to ModulusField.add and multiply. New results go through the
 * private constructor, which trims leading zeros, so degree and isZero read straight from the
 * array.
 */
package poly;

import java.util.Arrays;

import modulus.ModulusField;
import reedsolomon.ReedSolomonField;

/**
 * Polynomial over a ReedSolomonField (GF(2^n): adding and subtracting are XOR) or a ModulusField
 * (GF(p)). Coefficients are stored highest degree first, without leading zeros.
 */
public final class GenericPoly {
    public final Object field;
    public final Object coefficients;

    public GenericPoly(ReedSolomonField field, int[] coefficients) {
        this((Object) field, coefficients);
    }

    public GenericPoly(ModulusField field, int[] coefficients) {
        this((Object) field, coefficients);
    }

    /**
     * Leading zeros are skipped but the last coefficient is kept, so an all-zero array becomes
     * {0}, and {0, 0, 5, 1} becomes {5, 1}. When nothing is skipped the caller's array itself is
     * kept, so the caller must not change it afterwards.
     */
    private GenericPoly(Object field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.field = field;
        this.coefficients = first == 0 ? coefficients : Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    private int[] c() {
        return (int[]) coefficients;
    }

    private boolean binary() {
        return field instanceof ReedSolomonField;
    }

    private int sum(int a, int b) {
        return binary() ? a ^ b : ((ModulusField) field).add(a, b);
    }

    private int product(int a, int b) {
        return binary() ? ((ReedSolomonField) field).multiply(a, b) : ((ModulusField) field).multiply(a, b);
    }

    private GenericPoly zero() {
        return binary() ? ((ReedSolomonField) field).zero : ((ModulusField) field).zero;
    }

    public int getDegree() {
        return c().length - 1;
    }

    public boolean isZero() {
        return c()[0] == 0;
    }

    public int getCoefficient(int degree) {
        // Degrees count from the end of the array: for {5, 1}, degree 0 gives 1 and degree 1 gives
        // 5. A degree above getDegree() falls outside the array.
        return c()[c().length - 1 - degree];
    }

    public int evaluateAt(int a) {
        int result = 0;
        for (int coefficient : c()) {
            // Horner's rule from the highest coefficient: {2, 3} evaluated at 5 over GF(929) gives
            // 2, then 2 * 5 + 3 = 13.
            result = sum(product(a, result), coefficient);
        }
        return result;
    }

    /** In GF(2^n) this is both the sum and the difference. */
    public GenericPoly addOrSubtract(GenericPoly other) {
        return add(other);
    }

    public GenericPoly add(GenericPoly other) {
        // Fields are compared by reference, so two fields built with the same parameters still
        // count as different.
        if (field != other.field) {
            throw new IllegalArgumentException("Polynomials are over different fields");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] small = c();
        int[] large = other.c();
        if (small.length > large.length) {
            int[] swap = small;
            small = large;
            large = swap;
        }
        int[] result = new int[large.length];
        // Coefficients are aligned at the constant term: the first shift terms of the larger are
        // copied and the rest are summed, so {1, 2, 3} + {4, 5} over GF(929) gives {1, 6, 8}.
        int shift = large.length - small.length;
        System.arraycopy(large, 0, result, 0, shift);
        for (int i = shift; i < large.length; i++) {
            result[i] = sum(small[i - shift], large[i]);
        }
        return new GenericPoly(field, result);
    }

    public GenericPoly subtract(GenericPoly other) {
        return add(other.negative());
    }

    public GenericPoly negative() {
        int[] result = c().clone();
        // In GF(2^n) every element is its own negative, so the loop never runs and the copy equals
        // the original.
        for (int i = 0; !binary() && i < result.length; i++) {
            result[i] = ((ModulusField) field).subtract(0, result[i]);
        }
        return new GenericPoly(field, result);
    }

    public GenericPoly multiply(GenericPoly other) {
        if (field != other.field) {
            throw new IllegalArgumentException("Polynomials are over different fields");
        }
        if (isZero() || other.isZero()) {
            return zero();
        }
        int[] a = c();
        int[] b = other.c();
        int[] result = new int[a.length + b.length - 1];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                // Term i of one polynomial and term j of the other land at index i + j, with no
                // carries between coefficients.
                result[i + j] = sum(result[i + j], product(a[i], b[j]));
            }
        }
        return new GenericPoly(field, result);
    }

    public GenericPoly multiplyScalar(int scalar) {
        if (scalar == 0) {
            return zero();
        }
        int[] result = c().clone();
        for (int i = 0; i < result.length; i++) {
            result[i] = product(result[i], scalar);
        }
        return new GenericPoly(field, result);
    }

    public GenericPoly multiplyModulus(int scalar) {
        return multiplyScalar(scalar);
    }
}
