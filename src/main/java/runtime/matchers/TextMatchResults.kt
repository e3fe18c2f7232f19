package runtime.matchers

/**
 * Declares an empty singleton object that has no members or state.
 */
object TextMatchResults
