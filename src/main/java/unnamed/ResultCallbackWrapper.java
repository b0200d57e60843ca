/*
 * Builder that only forwards its ProtoLite to the LiteBuilder constructor.
 */
package unnamed;

public final class ResultCallbackWrapper extends LiteBuilder {
	public ResultCallbackWrapper(ProtoLite protoLite) {
		super(protoLite);
	}
}
