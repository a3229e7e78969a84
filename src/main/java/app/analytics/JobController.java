/*
 * Implemented by the job service so a measurement upload job can be ended.
 */
package app.analytics;

import android.app.job.JobParameters;

/** The job service that ends a measurement upload job. */
public interface JobController {
    void jobFinished(JobParameters params, boolean needsReschedule);
}
