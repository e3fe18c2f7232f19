/*
 * Declares an internal singleton Value over Any, with no members of its own.
 */
package runtime

internal object MutableValue : Value<Any>
