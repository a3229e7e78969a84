/*
 * Stores the job service untyped in a final field that is set once at construction.
 */
package app.analytics;

/** Holds the job service (a JobController) that TaskRunnable case 3 finishes the job on. */
public final class JobServiceWrapper {
    public final Object controller;

    public JobServiceWrapper(Object controller) {
        this.controller = controller;
    }
}
