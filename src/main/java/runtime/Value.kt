/*
 * Declares an internal covariant interface whose only member is an empty companion object.
 */
package runtime

internal interface Value<out T> {
    companion object
}
