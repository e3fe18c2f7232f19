/*
 * Declares a public interface with no members, usable as a marker type.
 */
package runtime

public interface Cancellable
