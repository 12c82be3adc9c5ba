package lifecycles;

/**
 * Something that can be started.
 */
public interface Startable {
    void start();
}
