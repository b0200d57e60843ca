/*
 * Registers ChaCha parameter serialization and the ChaChaKeyProto class in a static initializer
 * that runs once, at first class load, and keeps both registrations in public fields.
 */
package unnamed;

public abstract class ChaCha20Poly1305KeyTemplates {
    public static final ParametersRegistration registry;
    public static final KeyTypeRegistration keyTemplate;

    static {
        registry = new ParametersRegistration(ChaChaKeyParams.class, SerializedKeyData.class, SerializerFunctions.CHACHA_PARAMETERS);
        // Reading the static field forces the key proto class to initialize.
        int id = ChaChaKeyProto.ID;
        DelegateBuilder.register(ChaChaKeyProto.class);
        keyTemplate = new KeyTypeRegistration(3, SerializedKeyData.class, "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
    }
}
