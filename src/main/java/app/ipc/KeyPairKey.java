/*
 * Value key that pairs a KeyPair with a timestamp. equals and hashCode both use the public key,
 * the private key and the timestamp, so two keys built from equal key parts and the same timestamp
 * match in hash collections even when their KeyPair objects differ.
 */
package app.ipc;

import java.security.KeyPair;
import java.util.Arrays;

public final class KeyPairKey {
  public final KeyPair keyPair;
  public final long timestamp;

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {keyPair.getPublic(), keyPair.getPrivate(), timestamp});
  }

  public KeyPairKey(KeyPair keyPair, long timestamp) {
    this.keyPair = keyPair;
    this.timestamp = timestamp;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof KeyPairKey)) {
      return false;
    }
    KeyPairKey other = (KeyPairKey) o;
    return timestamp == other.timestamp
        && keyPair.getPublic().equals(other.keyPair.getPublic())
        && keyPair.getPrivate().equals(other.keyPair.getPrivate());
  }
}
