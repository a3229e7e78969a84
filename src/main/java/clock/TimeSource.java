package clock;

/** The clock type the measurement components are handed (SafeParcelUtils.AppInfo is the one implementation). */
public interface TimeSource {
}
