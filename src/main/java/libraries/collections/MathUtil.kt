/*
 * Declares an empty singleton object with no members.
 */
package libraries.collections

object MathUtil
