/*
 * Estimates the velocity of one axis from timestamped samples. addSample writes into a 20-slot
 * ring buffer. computeVelocity walks back from the newest sample, collects a recent run of samples
 * as positions and negative ages, then fits them by least squares (Lsq2) or by the impulse method,
 * multiplying the result by 1000. clampVelocity bounds that estimate. All state is reused between
 * calls.
 */
package unnamed;

public final class VelocityEstimator {
    public final boolean differential;
    public final VelocityStrategy strategy;
    /**
     * Lsq2 (ordinal 0) needs at least 3 collected samples and Impulse (ordinal 1) needs 2; fewer
     * gives a velocity of 0.
     */
    public final int minPoints;
    // Ring buffer of the latest 20 samples
    public final TimedSample[] samples;
    /**
     * Reused on each computation and filled newest first, with times stored as negative ages
     * relative to the newest sample (0, -8, -16, ...).
     */
    public final float[] positions;
    public final float[] times;
    public final float[] scratch;
    /**
     * Points at the slot holding the newest sample; it starts at 0, so the first sample lands in
     * slot 1.
     */
    public int index;

    public VelocityEstimator() {
        this(false, VelocityStrategy.Lsq2);
    }

    public VelocityEstimator(boolean differential) {
        this(differential, VelocityStrategy.Impulse);
    }

    public VelocityEstimator(boolean differential, VelocityStrategy strategy) {
        this.differential = differential;
        this.strategy = strategy;
        // Lsq2 is rejected at construction for differential axes.
        if (differential && strategy == VelocityStrategy.Lsq2) {
            TypeSwitchAdapter.throwIllegalState("Lsq2 not (yet) supported for differential axes");
            throw null;
        }
        int i = strategy.ordinal();
        if (i != 0) {
            if (i != 1) {
                CallbackAdapter.throwNoWhenBranch();
                throw null;
            }
            this.minPoints = 2;
        } else {
            this.minPoints = 3;
        }
        this.samples = new TimedSample[20];
        this.positions = new float[20];
        this.times = new float[20];
        this.scratch = new float[3];
    }

    public final void addSample(float value, long time) {
        int i = this.index;
        // Advances before writing, wrapping 19 to 0. After the first 20 samples the existing
        // TimedSample objects are overwritten instead of allocated.
        int next = (i + 1) % 20;
        this.index = next;
        TimedSample[] samples = this.samples;
        TimedSample sample = samples[next];
        if (sample == null) {
            sample = new TimedSample();
            sample.time = time;
            sample.value = value;
            samples[next] = sample;
        } else {
            sample.time = time;
            sample.value = value;
        }
    }

    public final float computeVelocity() {
        int startIndex = this.index;
        TimedSample[] samples = this.samples;
        TimedSample newest = samples[startIndex];
        // With no samples yet, the velocity is 0.
        if (newest == null) {
            return 0.0F;
        } else {
            boolean differential = this.differential;
            int count = 0;
            float[] positions = this.positions;
            float[] times = this.times;
            TimedSample previous = newest;

            while (true) {
                TimedSample current = samples[startIndex];
                if (current == null) {
                    break;
                }

                float age = newest.time - current.time;
                float gap = Math.abs(current.time - previous.time);
                // Lsq2 and differential axes measure each gap against the next newer sample.
                // Impulse on a non-differential axis measures it against the newest sample. With
                // samples at 100, 90 and 50, Lsq2 keeps all three because the last gap of 40 is
                // not over 40, while Impulse stops at two because 50 is 50 away from the newest.
                if (strategy != VelocityStrategy.Lsq2 && !differential) {
                    previous = newest;
                } else {
                    previous = current;
                }

                // Stop at samples that are too old or too far from the previous one
                if (age > 100.0f) {
                    break;
                }
                if (gap > 40.0f) {
                    break;
                }

                positions[count] = current.value;
                times[count] = -age;
                // Walks the ring backwards, from slot 0 round to slot 19.
                if (startIndex == 0) {
                    startIndex = 20;
                }
                startIndex--;

                ++count;
                // The cap of 20 stops the walk from returning to the newest slot when all 20
                // samples fall inside the window.
                if (count >= 20) {
                    break;
                }
            }
            if (count < this.minPoints) {
                return 0.0f;
            } else {

                int ordinal = strategy.ordinal();
                float time = 0.0F;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        CallbackAdapter.throwNoWhenBranch();
                        return 0.0f;
                    } else {
                        // Runs from the oldest collected sample toward the newest, folding each
                        // segment's velocity into an energy-like sum; the first segment's
                        // contribution is halved. With two samples at time -10 (value 0) and time
                        // 0 (value 5), the segment velocity is 0.5, energy becomes 0.25 and then
                        // 0.125, and the result is sqrt(0.25) = 0.5, or 500 after scaling.
                        int lastIndex = count - 1;
                        float currentTime = times[lastIndex];

                        int currentIndex = lastIndex;
                        float energy = 0.0f;

                        while (currentIndex > 0) {
                            int previousIndex = currentIndex - 1;

                            float previousTime = times[previousIndex];
                            // Samples with equal timestamps are skipped, which avoids dividing by
                            // zero.
                            if (currentTime != previousTime) {
                                float segmentVelocity;
                                if (differential) {
                                    segmentVelocity = -positions[previousIndex];
                                } else {
                                    segmentVelocity = positions[currentIndex] - positions[previousIndex];
                                }

                                segmentVelocity /= currentTime - previousTime;
                                float delta = segmentVelocity - Math.signum(energy) * (float) Math.sqrt((double) (2.0f * Math.abs(energy)));
                                energy += delta * Math.abs(segmentVelocity);
                                if (currentIndex == lastIndex) {
                                    energy *= 0.5f;
                                }
                            }

                            currentIndex--;
                            currentTime = previousTime;
                        }

                        time = Math.signum(energy) * (float) Math.sqrt((double) (Math.abs(energy) * 2.0f));
                        return 1000.0F * time;
                    }
                } else {
                    try {
                        float[] coefficients = this.scratch;
                        // coefficients[1] is taken as the velocity. If the solver throws
                        // IllegalArgumentException, time stays 0 and so does the result.
                        RadarUtils.solveLeastSquares(times, positions, count, coefficients);
                        time = coefficients[1];
                    } catch (IllegalArgumentException ignored) {
                    }

                    return 1000.0F * time;
                }
            }
        }
    }

    public final float clampVelocity(float maximumVelocity) {
        // The !(x > 0) form also reports a NaN maximum, which a plain x <= 0 test would let
        // through.
        if (!(maximumVelocity > 0.0f)) {
            ErrorReporter.reportIllegalArgument("maximumVelocity should be a positive value. You specified=" + maximumVelocity);
        }
        float velocity = computeVelocity();
        // Zero and NaN estimates give 0; any other estimate is clamped to the range from -max to
        // max, so a max of 8000 turns -9000 into -8000.
        return velocity == 0.0f
                ? 0.0f
                : Float.isNaN(velocity)
                ? 0.0f
                : velocity > 0.0f
                        ? (velocity > maximumVelocity ? maximumVelocity : velocity)
                        : (velocity < -maximumVelocity ? -maximumVelocity : velocity);
    }
}
