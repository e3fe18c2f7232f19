/*
 * Declares a generic converter interface that has no members.
 */
package runtime.utils

interface TreeNodeConverter<T>
