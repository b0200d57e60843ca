/*
 * Each setter calls b() first, then writes into the w5a held in b through a static w5a mutator;
 * payload and schema builders are built with a() beforehand.
 */
package unnamed;

public final class ProtoBuilder extends b59 {
    public final void setPayload(k6a payloadBuilder) {
        b();
        w5a.w((w5a) this.b, (u6a) payloadBuilder.a());
    }

    public final void setSchema(sba schemaBuilder) {
        b();
        w5a.q((w5a) this.b, (xba) schemaBuilder.a());
    }

    public final void setLevel(int i) {
        b();
        w5a.r((w5a) this.b, i);
    }

    public ProtoBuilder(r69 defaultInstance) {
        super(defaultInstance);
    }
}
