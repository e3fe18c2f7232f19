/*
 * Declares a singleton object with no members.
 */
package runtime.date

object DateFormatSeparators
