/*
 * Declares a singleton object with no members.
 */
package runtime.utils

object TreePrinter
