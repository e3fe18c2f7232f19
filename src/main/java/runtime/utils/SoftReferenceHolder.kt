/*
 * Declares a generic holder class with no members.
 */
package runtime.utils

class SoftReferenceHolder<T>
