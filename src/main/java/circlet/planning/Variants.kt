/*
 * Declares an empty singleton object with no members of its own.
 */
package circlet.planning

object Variants
