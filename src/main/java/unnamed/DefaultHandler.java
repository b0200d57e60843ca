/*
 * A ProtoBase subclass that only forwards its builder to the parent constructor.
 */
package unnamed;

public final class DefaultHandler extends ProtoBase {
  public DefaultHandler(ProtoLite builder) {
    super(builder);
  }
}
