/*
 * Provides a top offset, as an int, that each implementer supplies.
 */
package base;

public interface SpacingProvider {
    int getTopOffset();
}
