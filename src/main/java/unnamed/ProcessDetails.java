/*
 * Immutable description of a process: its name, pid, importance and whether it is the default
 * process, with field-wise equality and hashing.
 */
package unnamed;

public final class ProcessDetails {
    public final String processName;
    public final int pid;
    public final int importance;
    public final boolean isDefaultProcess;

    /**
     * The constructor takes pid and importance before the name, unlike the field order.
     */
    public ProcessDetails(int pid, int importance, String processName, boolean isDefaultProcess) {
        this.processName = processName;
        this.pid = pid;
        this.importance = importance;
        this.isDefaultProcess = isDefaultProcess;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProcessDetails)) return false;
        ProcessDetails other = (ProcessDetails) obj;
        // The name is compared with equals on this side, so processName is expected to be non-null
        // here and in hashCode.
        return this.processName.equals(other.processName) && this.pid == other.pid
                && this.importance == other.importance
                && this.isDefaultProcess == other.isDefaultProcess;
    }

    @Override
    public int hashCode() {
        // Nested Strings.combineHash calls fold pid into the name's hash and then importance, each
        // call given 31; the flag's hash is added last.
        return Strings.combineHash(
                this.importance,
                Strings.combineHash(
                        this.pid,
                        this.processName.hashCode() * 31, 31),
                31)
                + Boolean.hashCode(this.isDefaultProcess);
    }

    @Override
    public String toString() {
        return "ProcessDetails(processName=" + this.processName + ", pid=" + this.pid
                + ", importance=" + this.importance
                + ", isDefaultProcess=" + this.isDefaultProcess + ")";
    }
}
