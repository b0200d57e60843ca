/*
 * Lite message with an id, a config and a key, built from one registered default instance; its
 * static setters change a record in place.
 */
package unnamed;

import java.util.Objects;

public final class SyncRecord extends ProtoLiteMessage {
	private static final SyncRecord defaultInstance;
	private int bitField;
	private SyncConfig config;
	private int id;
	private ProtoInputStream key = ProtoInputStream.EMPTY;

	static {
		SyncRecord syncRecord = new SyncRecord();
		defaultInstance = syncRecord;
		ProtoLiteMessage.registerDefaultInstance(SyncRecord.class, syncRecord);
	}

	public static SyncRecord getDefaultInstance() {
		return defaultInstance;
	}

	public static SyncRecordBuilder newBuilder() {
		return (SyncRecordBuilder) defaultInstance.createBuilder();
	}

	public static void setConfig(SyncRecord syncRecord, SyncConfig config) {
		syncRecord.config = config;
		// Bit 0 of bitField records that config has been set.
		syncRecord.bitField |= 1;
	}

	public static void setKey(SyncRecord syncRecord, LiteralProtoInputStream key) {
		Objects.requireNonNull(key);
		syncRecord.key = key;
	}

	@Override
	public final Object dynamicMethod(int methodToInvoke) {
		// The argument is shifted down by one: 3 yields info, 4 a new record, 5 a builder, and 6
		// the shared default instance.
		int ordinal = methodToInvoke - 1;
		if (ordinal == 2) {
			return new ProtoMessageInfo(defaultInstance, "", new Object[]{"", "", "", ""});
		} else if (ordinal == 3) {
			return new SyncRecord();
		} else {
			if (ordinal != 4) {
				return ordinal != 5 ? null : defaultInstance;
			}
			return new SyncRecordBuilder(defaultInstance);
		}
	}

	public final int getId() {
		return this.id;
	}

	public final SyncConfig getConfig() {
		SyncConfig config = this.config;
		// An unset config reads as SyncConfig's default instance, so callers never get null.
		if (config == null) {
			return SyncConfig.getDefaultInstance();
		}
		return config;
	}

	public final ProtoInputStream getKey() {
		return this.key;
	}
}
