package collectors;

/**
 * A collector the registry keeps apart in its collectorList.
 */
public interface TrackedCollector {
}
