package evleto;

import media.MediaTrack;

public final class SourceSet {
    public final String groupName;
    public final MediaTrack[] tracks;
    public final boolean required;

    SourceSet(String groupName, boolean required, MediaTrack... tracks) {
        this.groupName = groupName;
        this.tracks = tracks;
        this.required = required;
    }
}
