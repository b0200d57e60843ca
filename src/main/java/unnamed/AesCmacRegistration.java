/*
 * Builds, once when the class loads, the shared objects that link the AES-CMAC key type to its
 * model, format-message and key-message classes. The static block creates the serializer and two
 * KeyManagerEntry pairings, forces CmacKeyManager to initialize, registers it, and only then
 * creates the key type info.
 */
package unnamed;

public abstract class AesCmacRegistration {
    public static final KeyManagerEntry KEY_MANAGER_FACTORY;
    public static final KeyManagerEntry KEY_MANAGER_PARSER;
    public static final ProtoSerializer SERIALIZER;
    public static final KeyTypeInfo TYPE_URL;

    static {
        ProtoSerializer protoSerializer = new ProtoSerializer((byte) 22);
        SERIALIZER = protoSerializer;
        KEY_MANAGER_PARSER = new KeyManagerEntry(CmacKeyModel.class, CmacFormatMessage.class, new FormatConverter((byte) 28));
        KEY_MANAGER_FACTORY = new KeyManagerEntry(CmacKeyModel.class, CmacKeyMessage.class, new KeyConverter((byte) 29));
        // Reading the field triggers the key manager's class initialization.
        int i = CmacKeyManager.VERSION;
        ProtoLiteMessage.register(CmacKeyManager.class);
        TYPE_URL = new KeyTypeInfo(3, CmacKeyMessage.class, "type.googleapis.com/google.crypto.tink.AesCmacKey");
    }
}
