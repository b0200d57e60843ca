package unnamed;

import java.util.List;

/** Route-sheet helper: the fastest and the shortest of the route candidates. */
public final class RouteCandidateRanking {
    private RouteCandidateRanking() {
    }

    /**
     * Index of the candidate with the smallest positive duration (byDuration) or distance, or -1
     * when none has one; the first of equal values wins.
     */
    public static int indexOfMinPositive(List candidates, boolean byDuration) {
        int best = -1;
        double bestValue = Double.MAX_VALUE;
        for (int i = 0; i < candidates.size(); i++) {
            RouteCandidate candidate = (RouteCandidate) candidates.get(i);
            double value = byDuration ? candidate.durationSeconds : candidate.distanceMeters;
            if (Double.isFinite(value) && value > 0.0d && value < bestValue) {
                bestValue = value;
                best = i;
            }
        }
        return best;
    }
}
