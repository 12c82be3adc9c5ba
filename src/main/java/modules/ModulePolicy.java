package modules;

/**
 * Whether commands that need a module are checked for it (INVALID: not checked).
 */
public enum ModulePolicy {
    INVALID,
    REQUIRE_AVAILABLE
}
