/*
 * Unwraps a Maybe; only None gives the default, so Just(null) gives null.
 */
package runtime.reactive

fun <T> Maybe<T>.getOrDefault(defaultValue: T): T = when(this) {
  Maybe.None -> defaultValue
  is Maybe.Just -> value
}
