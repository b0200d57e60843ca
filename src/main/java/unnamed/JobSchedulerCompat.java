/*
 * Returns the given JobScheduler scoped to the androidx.work.systemjobscheduler namespace string.
 */
package unnamed;

import android.app.job.JobScheduler;

public abstract class JobSchedulerCompat {

    public static JobScheduler withWorkNamespace(JobScheduler jobScheduler) {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}
