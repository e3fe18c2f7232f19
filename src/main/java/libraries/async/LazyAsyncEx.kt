/*
 * Internal extension of LazyAsync that adds a non-null type parameter C and no members.
 */
package libraries.async

internal interface LazyAsyncEx<C : Any, T> : LazyAsync<T> {}
