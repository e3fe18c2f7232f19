/*
 * Declares a singleton object that has no members of its own.
 */
package runtime

object FormattingProvider
