/*
 * Immutable protobuf message description that bundles the syntax, a message-set flag, field
 * offsets and field-info entries with a required default instance. The constructor checks the
 * default instance with protobuf's Internal.checkNotNull, which throws on null, and casts it to
 * MessageLite. The arrays are stored exactly as they are passed in.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.google.protobuf.ProtoSyntax;

public final class MessageSchema implements ProtoMessageInfo {
    public final boolean hasExtensions;
    public final MessageLite defaultInstance;
    public final ProtoSyntax syntax;
    public final int[] fieldOffsets;
    public final com.google.protobuf.n0[] fieldInfos;

    public MessageSchema(ProtoSyntax syntax, boolean hasExtensions, int[] fieldOffsets, com.google.protobuf.n0[] fieldInfos, Object defaultInstance) {
        this.syntax = syntax;
        this.hasExtensions = hasExtensions;
        this.fieldOffsets = fieldOffsets;
        this.fieldInfos = fieldInfos;
        this.defaultInstance =
                (MessageLite) Internal.checkNotNull(defaultInstance, "defaultInstance");
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        // The message-set wire format answer is simply the hasExtensions flag given to the
        // constructor.
        return hasExtensions;
    }

    @Override
    public final MessageLite getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final ProtoSyntax getSyntax() {
        return syntax;
    }
}
