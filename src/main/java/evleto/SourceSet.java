/*
 * Groups a name, a required flag and the varargs array of modules; the array is stored as passed.
 */
package evleto;

import modules.PlayerModule;

public final class SourceSet {
    public final String groupName;
    public final PlayerModule[] tracks;
    public final boolean required;

    SourceSet(String groupName, boolean required, PlayerModule... tracks) {
        this.groupName = groupName;
        this.tracks = tracks;
        this.required = required;
    }
}
