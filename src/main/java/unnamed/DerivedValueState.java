/*
 * A snapshot-aware derived state: the calculation Finalizer computes the value, which is cached in
 * a DerivedStateRecord together with the states it read, and it is recomputed only when that
 * record is no longer valid for the current snapshot. Both getValue and getCurrentRecord go
 * through currentRecord, which either re-reports a valid record's stored dependencies or reruns
 * the calculation between observer onEnter and onExit calls and stores the result under
 * Snapshots.lock. A thread-local IntRef counts how deeply derived calculations are nested on the
 * current thread, and only the outermost one notifies observers and stamps the record's ids.
 */
package unnamed;

public final class DerivedValueState extends StateObject implements AnimatedValue2 {
    public final Finalizer calculation;
    /**
     * With a null policy every recomputation writes a new record; otherwise an equivalent result
     * keeps the existing record and only refreshes its dependencies.
     */
    public final MutationPolicy policy;
    public DerivedStateRecord first;

    public DerivedValueState(Finalizer finalizer, MutationPolicy mutationPolicy) {
        this.calculation = finalizer;
        this.policy = mutationPolicy;
        this.first = new DerivedStateRecord(Snapshots.currentSnapshot().getId());
    }

    @Override
    public final StateRecord getFirstRecord() {
        return this.first;
    }

    @Override
    public final void setRecord(StateRecord stateRecord) {
        this.first = (DerivedStateRecord) stateRecord;
    }

    public final DerivedStateRecord currentRecord(DerivedStateRecord derivedStateRecord, Snapshot snapshot,
                                                  boolean forceReads, Finalizer finalizer) {
        DerivedStateRecord derivedStateRecord2 = derivedStateRecord;
        if (derivedStateRecord.isValid(this, snapshot)) {
            // With forceReads, each state stored as a dependency is reported again to this
            // snapshot's read observer, so a reader of the cached value still observes the states
            // it was computed from.
            if (forceReads) {
                ObserverList observers = SnapshotHelper.observers();
                Object[] elements = observers.elements;
                int size = observers.size;
                for (int i = 0; i < size; i++) {
                    ((SnapshotObserver) elements[i]).onEnter();
                }
                try {
                    StateMap stateMap = derivedStateRecord.stateMap;
                    ThreadLocalStore threadLocalStore = SnapshotHelper.threadLocalRef;
                    IntRef intRef = (IntRef) threadLocalStore.get();
                    if (intRef == null) {
                        intRef = new IntRef();
                        threadLocalStore.set(intRef);
                    }
                    // The current nesting level; while each dependency is reported it is set to
                    // this level plus the level stored for that dependency, and it is put back
                    // afterwards.
                    int readId = intRef.value;
                    Object[] objArr = stateMap.keys;
                    int[] iArr = stateMap.values;
                    long[] jArr = stateMap.control;
                    // Index of the last control word to scan; a control array shorter than 2 skips
                    // the walk entirely.
                    int length = jArr.length - 2;
                    if (length >= 0) {
                        int i2 = 0;
                        // Walk the control words; each byte below 0x80 marks an occupied slot.
                        while (true) {
                            long j = jArr[i2];
                            // A word is skipped when every byte has its high bit set and its low
                            // bit clear, because then none of its eight slots can be below 0x80.
                            if (((~j << 7) & j & -9187201950435737472L) != -9187201950435737472L) {
                                // Slots to scan in this word: 8 for every word before the last and
                                // 7 for the last; for example, with length 3, i2 = 3 gives ~0 >>>
                                // 31 = 1 and so 7, while i2 = 2 gives ~(-1) >>> 31 = 0 and so 8.
                                int i3 = 8 - (~(i2 - length) >>> 31);
                                for (int i4 = 0; i4 < i3; i4++) {
                                    if ((255L & j) < 128L) {
                                        // The slot index is the word index times 8 plus the byte
                                        // position, and keys and values are parallel arrays read
                                        // at that index.
                                        int i5 = (i2 << 3) + i4;
                                        Object obj2 = objArr[i5];
                                        int i6 = iArr[i5];
                                        ObservedState observedState = (ObservedState) obj2;
                                        intRef.value = readId + i6;
                                        Function readObserver = snapshot.readObserver();
                                        if (readObserver != null) {
                                            readObserver.invoke(observedState);
                                        }
                                    }
                                    j >>= 8;
                                }
                                // Only the last word is scanned partly, so the walk ends there.
                                if (i3 != 8) {
                                    break;
                                }
                            }
                            if (i2 == length) {
                                break;
                            }
                            i2++;
                        }
                    }
                    intRef.value = readId;
                } finally {
                    Object[] objArr4 = observers.elements;
                    int size2 = observers.size;
                    for (int i = 0; i < size2; i++) {
                        ((SnapshotObserver) objArr4[i]).onExit();
                    }
                }
            }
            return derivedStateRecord;
        }
        StateMap newDependencies = new StateMap();
        ThreadLocalStore threadLocalStore2 = SnapshotHelper.threadLocalRef;
        IntRef intRef2 = (IntRef) threadLocalStore2.get();
        if (intRef2 == null) {
            intRef2 = new IntRef();
            threadLocalStore2.set(intRef2);
        }
        int nestedLevel = intRef2.value;
        ObserverList observers2 = SnapshotHelper.observers();
        Object[] objArr3 = observers2.elements;
        int count = observers2.size;
        for (int i7 = 0; i7 < count; i7++) {
            ((SnapshotObserver) objArr3[i7]).onEnter();
        }
        // The level is raised while the calculation runs, so nested derived reads can tell they
        // are inside this one, and it is restored once the calculation returns.
        int nextLevel = nestedLevel + 1;
        Object withoutReadObservation;
        try {
            intRef2.value = nextLevel;
            withoutReadObservation = ComposeUtils.withoutReadObservation(new CalculationLambda
                    (this, intRef2, newDependencies, nestedLevel), finalizer);
            intRef2.value = nestedLevel;
        } finally {
            Object[] objArr4 = observers2.elements;
            int i8 = observers2.size;
            for (int i = 0; i < i8; i++) {
                ((SnapshotObserver) objArr4[i]).onExit();
            }
        }
        Object lock = Snapshots.lock;
        synchronized (lock) {
            Snapshot currentSnapshot = Snapshots.currentSnapshot();
            Object obj3 = derivedStateRecord.value;
            MutationPolicy mutationPolicy;
            // If the policy judges the new result equivalent to the stored one, the current record
            // is kept and only its dependencies and dependency id are replaced; an UNSET record or
            // a null policy always takes the write branch.
            if (obj3 != DerivedStateRecord.UNSET && (mutationPolicy = this.policy) != null
                    && mutationPolicy.equivalent(withoutReadObservation, obj3)) {
                derivedStateRecord.stateMap = newDependencies;
                derivedStateRecord.dependencyId = derivedStateRecord.computeId(this,
                        currentSnapshot);
            } else {
                DerivedStateRecord firstRecord = this.first;
                StateRecord stateRecord;
                synchronized (lock) {
                    // A record this state may overwrite is taken, copied from the head record and
                    // stamped with the current snapshot id before the new value and dependencies
                    // go into it.
                    stateRecord = Snapshots.overwritableRecord(firstRecord, this);
                    stateRecord.assign(firstRecord);
                    stateRecord.snapshotId = currentSnapshot.getId();
                }
                derivedStateRecord2 = (DerivedStateRecord) stateRecord;
                derivedStateRecord2.stateMap = newDependencies;
                derivedStateRecord2.dependencyId = derivedStateRecord2.computeId(this,
                        currentSnapshot);
                derivedStateRecord2.value = withoutReadObservation;
            }
        }
        IntRef outerRef = (IntRef) SnapshotHelper.threadLocalRef.get();
        // Observers are notified only when the thread's level is back at 0, which marks the
        // outermost derived calculation; readId is then set to the snapshot id and writeId to the
        // snapshot's getInvalid() result.
        if (outerRef != null && outerRef.value == 0) {
            Snapshots.currentSnapshot().notifyObservers();
            synchronized (lock) {
                Snapshot currentSnapshot2 = Snapshots.currentSnapshot();
                derivedStateRecord2.readId = currentSnapshot2.getId();
                derivedStateRecord2.writeId = currentSnapshot2.getInvalid();
            }
            return derivedStateRecord2;
        }
        return derivedStateRecord2;
    }

    @Override
    public final Object getValue() {
        // This state is reported to the read observer before the read, and forceReads makes
        // currentRecord report its dependencies as well.
        Function readObserver = Snapshots.currentSnapshot().readObserver();
        if (readObserver != null) {
            readObserver.invoke(this);
        }
        Snapshot currentSnapshot = Snapshots.currentSnapshot();
        return currentRecord((DerivedStateRecord) Snapshots.readable(this.first, currentSnapshot), currentSnapshot,
                true, this.calculation).value;
    }

    /**
     * Looks up the record the same way getValue does, but reports neither this state nor its
     * dependencies.
     */
    public final DerivedStateRecord getCurrentRecord() {
        Snapshot currentSnapshot = Snapshots.currentSnapshot();
        return currentRecord((DerivedStateRecord) Snapshots.readable(this.first, currentSnapshot), currentSnapshot,
                false, this.calculation);
    }

    @Override
    public final String toString() {
        DerivedStateRecord derivedStateRecord = (DerivedStateRecord) Snapshots.first(this.first);
        derivedStateRecord = (DerivedStateRecord) Snapshots.first(this.first);
        // toString never calls currentRecord, so it does not compute the value; it shows the value
        // only when the head record is valid for the current snapshot.
        return "DerivedState(value=" + (derivedStateRecord.isValid(this,
                Snapshots.currentSnapshot()) ? String.valueOf(derivedStateRecord.value) :
                "<Not calculated>") + ")@" + hashCode();
    }
}
