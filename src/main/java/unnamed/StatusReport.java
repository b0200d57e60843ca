/*
 * A generated-style lite message with two int fields: a status kept as its enum number, and a
 * count. The static block creates one default instance and registers it with DelegateBuilder.
 * newBuilder() and the runtime's dynamicMethod calls derive builders, fresh instances and field
 * info from that instance.
 */
package unnamed;

final public class StatusReport extends DelegateBuilder {
    private int status_;
    private static final StatusReport DEFAULT_INSTANCE;

    public static StatusReportBuilder newBuilder() {
        return (StatusReportBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setStatus(StatusCode status) {
        // Only the numeric value is kept, so numbers with no matching StatusCode are still stored
        // as they are.
        status_ = status.getNumber();
    }

    private int count_;

    // Answers the runtime's requests for message info, a new instance or a builder
    @Override
    public final Object dynamicMethod(int method, DelegateBuilder other) {
        // Any method code whose ordinal is not 2, 3 or 4 returns null.
        switch (IntUtils.toOrdinal(method)) {
            case 2:
                return new ScanResultInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[] {
                                "",
                                "" });
            case 3:
                return new StatusReport();
            case 4:
                return new StatusReportBuilder(DEFAULT_INSTANCE);
            default:
                return null;
        }
    }

    public final StatusCode getStatus() {
        StatusCode status = StatusCode.forNumber(status_);
        // A stored number that forNumber does not recognise, such as 99, is read back as
        // UNRECOGNIZED instead of null.
        return status == null ? StatusCode.UNRECOGNIZED : status;
    }

    public final void setCount(int i) {
        count_ = i;
    }

    public final int getCount() {
        return count_;
    }

    static {
        // The default instance is registered during class initialisation, so newBuilder() and
        // getDefaultInstance() never see it unset.
        StatusReport instance = new StatusReport();
        DEFAULT_INSTANCE = instance;
        DelegateBuilder.registerDefaultInstance(StatusReport.class, DEFAULT_INSTANCE);
    }

    public static StatusReport getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
