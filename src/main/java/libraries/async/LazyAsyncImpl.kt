/*
 * File-private class implementing LazyAsyncEx that declares no members of its own.
 */
package libraries.async

private class LazyAsyncImpl<C : Any, T> : LazyAsyncEx<C, T>
