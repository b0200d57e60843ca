/*
 * Lite message type with five list fields; its shared default instance is registered with
 * DelegateBuilder when the class loads.
 */
package unnamed;

public final class SettingsProto4 extends DelegateBuilder {
	private static final SettingsProto4 defaultInstance;
	private long bitField;
	private ProtoAccessor entries;
	private ProtoObjectList extras;
	private ProtoObjectList names;
	private ProtoObjectList tags;
	private ProtoObjectList values;

	static {
		SettingsProto4 settingsProto4 = new SettingsProto4();
		defaultInstance = settingsProto4;
		DelegateBuilder.registerDefaultInstance(SettingsProto4.class, settingsProto4);
	}

	public SettingsProto4() {
		// Every field starts as a shared empty list, never null.
		this.entries = ProtoList.EMPTY;
		ProtoObjectList emptyList = ProtoObjectArrayList.EMPTY;
		this.names = emptyList;
		this.tags = emptyList;
		this.values = emptyList;
		this.extras = emptyList;
	}

	@Override
	public final Object dynamicMethod(int methodToInvoke, DelegateBuilder _this) {
		// Ordinal 2 yields message info built over the default instance, 3 a fresh instance, 4 a
		// builder, and any other ordinal null.
		int ordinal = Descriptors.ordinalOf(methodToInvoke);
		if (ordinal == 2) {
			return new ScanResultInfo(defaultInstance, "", new Object[]{"", "", "", "", "", ""});
		} else if (ordinal == 3) {
			return new SettingsProto4();
		} else {
			if (ordinal != 4) {
				return null;
			}
			return new ScanResultBuilder(defaultInstance);
		}
	}
}
