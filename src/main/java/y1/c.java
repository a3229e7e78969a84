package y1;

/** Checksum failure of the GF(929) error correction in h_2 (runEuclideanStrict, findErrorLocationsStrict). */
public final class c extends Exception {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }
}
