/*
 * Callbacks for media load events, each tagged with a window index and period id. They cover
 * completion, cancellation, errors (with the IOException and a canceled flag), retries with a
 * count, and upstream discards.
 */
package unnamed;

import java.io.IOException;

public interface MediaEventListener {
    void onUpstreamDiscarded(int windowIndex,
                             PeriodId periodId,
                             LoadData loadData);
    void onLoadError(int windowIndex,
                     PeriodId periodId,
                     LoadInfo loadInfo,
                     LoadData loadData,
                     IOException error,
                     boolean canceled);
    void onLoadCompleted(int windowIndex,
                         PeriodId periodId,
                         LoadInfo loadInfo,
                         LoadData loadData);
    void onLoadRetried(int windowIndex,
                       PeriodId periodId,
                       LoadInfo loadInfo,
                       LoadData loadData,
                       int count);
    void onLoadCanceled(int windowIndex,
                        PeriodId periodId,
                        LoadInfo loadInfo,
                        LoadData loadData);
}
