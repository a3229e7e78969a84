package analytics;

/** A measurement component that AppMeasurementContext hands out; its callers use none of its members. */
public final class AnalyticsComponent {
}
