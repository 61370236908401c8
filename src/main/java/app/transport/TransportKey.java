/*
 * A key that wraps one UUID: two keys are equal when their UUIDs are equal, null included, and
 * toString labels the key as a GAIA transport.
 */
package app.transport;

import java.util.Objects;
import java.util.UUID;

import text.StringFormat;

public final class TransportKey {
  public final UUID uuid;

  public TransportKey(UUID uuid) {
    this.uuid = uuid;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TransportKey that = (TransportKey) o;
    return Objects.equals(uuid, that.uuid);
  }

  @Override
  public final int hashCode() {
    // The constant 0 is hashed along with the uuid, which still keeps the hash consistent with
    // equals.
    return Objects.hash(0, uuid);
  }

  @Override
  public final String toString() {
    StringBuilder sb = StringFormat.builderOf("Transport{analyserType=", "GAIA", ", uuid=");
    sb.append(uuid);
    sb.append('}');
    return sb.toString();
  }
}
