/*
 * Declares a label and a description string, each returned on request.
 */
package evleto;

public interface TextProvider {
    String getLabel();
    String getDescription();
}
