/*
 * A marker type with no members, covariant in T.
 */
package runtime.reactive

interface XTrackableValue<out T>
