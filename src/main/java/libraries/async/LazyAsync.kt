/*
 * Public marker interface with type parameter T and no members.
 */
package libraries.async

public interface LazyAsync<T>
