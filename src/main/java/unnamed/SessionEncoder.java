/*
 * Encodes a session report into an ObjectEncoderContext field by field, with one FieldDescriptor
 * per field. The report is read through its SessionData fields. Primitives go through addLong,
 * addBoolean and addInt, the identifier is turned into bytes first, and each remaining value is
 * handed to add for the context to encode.
 */
package unnamed;

import java.io.IOException;

public final class SessionEncoder implements ObjectEncoder {
    /**
     * The encoder keeps no state, so the one shared instance serves every report.
     */
    public static final SessionEncoder INSTANCE = new SessionEncoder();
    public static final FieldDescriptor generatorKey = FieldDescriptor.of("generator");
    public static final FieldDescriptor identifierKey = FieldDescriptor.of("identifier");
    public static final FieldDescriptor sessionIdKey = FieldDescriptor.of("appQualitySessionId");
    public static final FieldDescriptor startedAtKey = FieldDescriptor.of("startedAt");
    public static final FieldDescriptor endedAtKey = FieldDescriptor.of("endedAt");
    public static final FieldDescriptor crashedKey = FieldDescriptor.of("crashed");
    public static final FieldDescriptor appKey = FieldDescriptor.of("app");
    public static final FieldDescriptor userKey = FieldDescriptor.of("user");
    public static final FieldDescriptor attributesKey = FieldDescriptor.of("");
    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");
    public static final FieldDescriptor eventsKey = FieldDescriptor.of("events");
    public static final FieldDescriptor generatorTypeKey = FieldDescriptor.of("generatorType");

    @Override
    public final void encode(Object obj, Object encoder) throws IOException {
        SessionReport cs = (SessionReport) obj;
        ObjectEncoderContext enc = (ObjectEncoderContext) encoder;
        enc.add(generatorKey, ((SessionData) cs).generator);
        // The identifier must be non-null; it is encoded as bytes in SessionEncoding.CHARSET
        // rather than as text.
        enc.add(identifierKey, ((SessionData) cs).identifier.getBytes(SessionEncoding.CHARSET));
        enc.add(sessionIdKey, ((SessionData) cs).appQualitySessionId);
        enc.addLong(startedAtKey, ((SessionData) cs).startedAt);
        // endedAt goes through add, not addLong, so it is encoded as an object value.
        enc.add(endedAtKey, ((SessionData) cs).endedAt);
        enc.addBoolean(crashedKey, ((SessionData) cs).crashed);
        enc.add(appKey, ((SessionData) cs).app);
        enc.add(userKey, ((SessionData) cs).user);
        enc.add(attributesKey, ((SessionData) cs).attributes);
        enc.add(deviceKey, ((SessionData) cs).device);
        enc.add(eventsKey, ((SessionData) cs).events);
        enc.addInt(generatorTypeKey, ((SessionData) cs).generatorType);
    }
}
