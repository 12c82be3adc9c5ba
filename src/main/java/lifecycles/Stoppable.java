package lifecycles;

/**
 * Something that can be stopped.
 */
public interface Stoppable {
    void stop();
}
