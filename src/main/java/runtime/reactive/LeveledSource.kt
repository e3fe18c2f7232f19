/*
 * Member-less interface with a covariant type parameter.
 */
package runtime.reactive

interface LeveledSource<out T>
