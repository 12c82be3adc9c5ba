package eventlisteners;

/**
 * A listener of player events; each event type names the interface its listeners implement.
 */
public interface EventListener {
}
