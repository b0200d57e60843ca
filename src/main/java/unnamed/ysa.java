/*
 * Parses serialized Tink key parameters into parameter objects, picking the algorithm by the kind
 * byte: kind 0 handles AES-CMAC and any other kind handles HMAC. f checks the type URL in
 * serialization.c, parses the format bytes from serialization.b, and reads the output-prefix value
 * from serialization.d. The static a builds a kind-1 instance only after gl9.b(1) and a provider
 * lookup for AESCMAC both pass.
 */
package unnamed;

import com.google.android.gms.internal.firebase_auth_api.zzape;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ysa implements yoa, vra {
    public final byte a;

    public ysa(byte kind) {
        this.a = kind;
    }

    /**
     * Returns null when gl9.b(1) is false or when the provider cannot supply an AESCMAC Mac.
     */
    public static ysa a(nra key, Provider provider) {
        ysa parser = new ysa((byte) 1);
        if (!gl9.b(1)) {
            ov5.q("Cannot use AES-CMAC in FIPS-mode.");
            return null;
        }
        try {
            Mac.getInstance("AESCMAC", provider);
        } catch (NoSuchAlgorithmException e) {
            ov5.k("AES-CMAC not available.", e);
            return null;
        }
        key.B0.b();
        new SecretKeySpec(((xe6) key.A0.a).b(), "AES");
        return parser;
    }

    @Override
    public im7 f(du5 serialization) throws GeneralSecurityException {
        hha parameters;
        switch (this.a) {
            case 0:
                String typeUrl = (String) serialization.c;
                // A mismatched type URL is reported through w1.j, and no parameters are returned.
                if (!typeUrl.equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    w1.j("Wrong type URL in call to AesCmacProtoSerialization.parseParameters: ".concat(String.valueOf(typeUrl)));
                    return null;
                }
                wta format;
                try {
                    format = wta.w((us6) serialization.b, nt6.a);
                } catch (zzape e) {
                    ov5.k("Parsing AesCmacParameters failed: ", e);
                    return null;
                }
                ba9 builder = new ba9((byte) 8);
                builder.c(format.u());
                builder.e(format.x().u());
                // The output variant comes from serialization.d through uf0.z0.
                builder.d = uf0.z0((gp7) serialization.d);
                parameters = builder.i();
                return parameters;
            default:
                String hmacTypeUrl = (String) serialization.c;
                if (!hmacTypeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
                    w1.j("Wrong type URL in call to HmacProtoSerialization.parseParameters: ".concat(String.valueOf(hmacTypeUrl)));
                    return null;
                }
                zya hmacFormat;
                try {
                    hmacFormat = zya.y((us6) serialization.b, nt6.a);
                } catch (zzape e) {
                    ov5.k("Parsing HmacParameters failed: ", e);
                    return null;
                }
                // Only version 0 is accepted; for example, version 1 throws a
                // GeneralSecurityException that names that version.
                if (hmacFormat.v() != 0) {
                    throw new GeneralSecurityException(pf2.m(hmacFormat.v(), "Parsing HmacParameters failed: unknown Version "));
                }
                lu8 hmacBuilder = new lu8((byte) 10);
                hmacBuilder.f(hmacFormat.u());
                hmacBuilder.j(hmacFormat.z().u());
                // The hash type is looked up from the enum value of the nested parameters via
                // jta.a, and the variant from serialization.d via jta.b.
                hmacBuilder.d = (msa) jta.a.b(hmacFormat.z().v());
                hmacBuilder.e = jta.b((gp7) serialization.d);
                parameters = hmacBuilder.r();
                return parameters;
        }
    }
}
