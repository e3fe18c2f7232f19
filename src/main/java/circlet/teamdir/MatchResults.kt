/*
 * Declares an empty singleton object with no members or state.
 */
package circlet.teamdir

object MatchResults
