/*
 * Pairs a set with a loaded flag, which defaults to true.
 */
package circlet.platform.extensions

data class LoadingSet<T>(val set: Set<T>, val isLoaded: Boolean = true) {
}
