/*
 * Immutable value holding a signal's name, code and address; equality, hashing and text are all
 * built from these three fields.
 */
package unnamed;

public final class SignalInfo extends Signal {

  public final String name;

  public final String code;

  public final long address;

  public SignalInfo(long address, String name, String code) {
    this.name = name;
    this.code = code;
    this.address = address;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Signal) {
      SignalInfo that = (SignalInfo) (Signal) o;
      // Strings compare by content and the address by value, so separately built instances with
      // equal fields are equal.
      return (this.name.equals(that.name))
           && (this.code.equals(that.code))
           && (this.address == that.address);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= code.hashCode();
    h$ *= 1000003;
    // XOR-ing the high 32 bits into the low 32 lets both halves of the address affect the int
    // hash.
    h$ ^= (address >>> 32) ^ address;
    return h$;
  }

  @Override
  public String toString() {
    return "Signal{"
         + "name=" + name + ", "
         + "code=" + code + ", "
         + "address=" + address
         + "}";
  }
}
