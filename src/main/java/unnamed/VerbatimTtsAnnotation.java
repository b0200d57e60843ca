/*
 * Holds a verbatim string; equality, hash and text form all depend on that string alone.
 */
package unnamed;

public final class VerbatimTtsAnnotation implements yi {

  public final String verbatim;

  public VerbatimTtsAnnotation(String verbatim) {
    this.verbatim = verbatim;
  }

  @Override
  public final boolean equals(Object other) {
    if (this != other) {
      if (other instanceof VerbatimTtsAnnotation) {
        String otherVerbatim = ((VerbatimTtsAnnotation) other).verbatim;
        if (this.verbatim.equals(otherVerbatim)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Matches equals because both use only verbatim; a null verbatim makes this and equals throw
    // NullPointerException.
    return verbatim.hashCode();
  }

  @Override
  public final String toString() {
    return pp0.m("VerbatimTtsAnnotation(verbatim=", verbatim, ")");
  }

}
