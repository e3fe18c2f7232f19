/*
 * Declares a generic class with one type parameter and no members.
 */
package runtime

class Boxed<T>
