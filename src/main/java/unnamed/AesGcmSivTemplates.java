/*
 * Builds shared registration objects once, during static initialization: a primitive binding, a
 * key template set, a manager registry and a key type entry. The key format class is registered as
 * a message type before the key type entry is created.
 */
package unnamed;

public abstract class AesGcmSivTemplates {

    public static final PrimitiveBinding AES_GCM_SIV_TEMPLATE;
    public static final KeyTemplateSet RAW_KEY_TEMPLATE;
    public static final KeyManagerRegistry KEY_MANAGER_REGISTRY;
    public static final KeyTypeEntry AES_GCM_SIV_KEY_TYPE;

    static {
        AES_GCM_SIV_TEMPLATE = new PrimitiveBinding(SivKey.class, SivPrimitive.class, new PrimitiveBuilder((byte) 15));
        RAW_KEY_TEMPLATE = new KeyTemplateSet((byte) 10);
        KEY_MANAGER_REGISTRY = new KeyManagerRegistry();
        // Reading the field makes sure the format class is initialized
        int paddingSize = SivKeyFormat.paddingSize;
        ProtoLiteMessage.registerType(SivKeyFormat.class);

        AES_GCM_SIV_KEY_TYPE = new KeyTypeEntry(3, SivPrimitive.class,
                                       "type.googleapis.com/google.crypto.tink.AesGcmSivKey");
    }
}
