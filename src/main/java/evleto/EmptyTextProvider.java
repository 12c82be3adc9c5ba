/*
 * A TextProvider whose label and description are both always the empty string.
 */
package evleto;

public final class EmptyTextProvider implements TextProvider {
    @Override
    public final String getLabel() {
        return "";
    }

    @Override
    public final String getDescription() {
        return "";
    }
}
