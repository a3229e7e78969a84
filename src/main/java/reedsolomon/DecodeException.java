/*
 * Checked, so callers of the decoder must handle an uncorrectable word.
 */
package reedsolomon;

/** A Reed-Solomon codeword that h_2's decoder cannot correct. */
public final class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
