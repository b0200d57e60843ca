/*
 * Encodes a rollout assignment as four named fields. The descriptors are created once at class
 * load and shared through the singleton INSTANCE.
 */
package unnamed;

import java.io.IOException;

public final class RolloutVariantEncoder implements ObjectEncoder {
    public static final RolloutVariantEncoder INSTANCE;
    public static final FieldDescriptor ROLLOUT_VARIANT_KEY;
    public static final FieldDescriptor PARAMETER_KEY;
    public static final FieldDescriptor PARAMETER_VALUE_KEY;
    public static final FieldDescriptor TEMPLATE_VERSION_KEY;

    static {
        INSTANCE = new RolloutVariantEncoder();
        ROLLOUT_VARIANT_KEY = FieldDescriptor.a("rolloutVariant");
        PARAMETER_KEY = FieldDescriptor.a("parameterKey");
        PARAMETER_VALUE_KEY = FieldDescriptor.a("parameterValue");
        TEMPLATE_VERSION_KEY = FieldDescriptor.a("templateVersion");
    }

    @Override  // unnamed.ObjectEncoder
    public final void encode(Object value, Object context) throws IOException {
        RolloutAssignment assignment = (RolloutAssignment)value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
        encoderContext.a(ROLLOUT_VARIANT_KEY, ((RolloutAssignmentImpl)assignment).rolloutVariant);
        encoderContext.a(PARAMETER_KEY, ((RolloutAssignmentImpl)assignment).parameterKey);
        encoderContext.a(PARAMETER_VALUE_KEY, ((RolloutAssignmentImpl)assignment).parameterValue);
        encoderContext.g(TEMPLATE_VERSION_KEY, ((RolloutAssignmentImpl)assignment).templateVersion);
    }
}
