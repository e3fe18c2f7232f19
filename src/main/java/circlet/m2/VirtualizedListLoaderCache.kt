/*
 * Declares an empty generic cache class whose type parameter is non-null.
 */
package circlet.m2

class VirtualizedListLoaderCache<T : Any> {

}
