/*
 * Lite protocol-buffer message with a mode, an enabled flag and a priority, whose default instance
 * is registered when the class loads; only the flag and the mode number are read out.
 */
package unnamed;

public final class SettingsMessage extends ProtoLiteMessageV3 {
    private static final SettingsMessage DEFAULT_INSTANCE;

    private int mode_;

    private boolean enabled_;
    private int priority_;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        ProtoLiteMessageV3.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    @Override
    public final Object dynamicMethod(int method) {
        int kind = method - 1;
        if (kind == 0) {
            // Method 1 answers with the byte 1; any method not handled below reaches throw null,
            // which throws NullPointerException.
            return (byte) 1;
        }
        if (kind == 2) {
            Object[] objArr = {"", "", ""};
            MessageLayoutInfo info = new MessageLayoutInfo(DEFAULT_INSTANCE, "", objArr);
            return info;
        } else if (kind == 3) {
            return new SettingsMessage();
        } else {
            if (kind != 4) {
                if (kind != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
            return new SettingsMessageBuilder(DEFAULT_INSTANCE);
        }
    }

    /**
     * Stored modes 0, 1 and 2 map to 2, 3 and 4; any other stored value maps to 0, which is
     * returned as 1, e.g. 7 gives 1.
     */
    public final int getModeNumber() {
        int i = this.mode_;
        int number = 2;
        if (i != 0) {
            if (i == 1) {
                number = 3;
            } else if (i != 2) {
                number = 0;
            } else {
                number = 4;
            }
        }
        if (number == 0) {
            return 1;
        }
        return number;
    }
}
