/*
 * Declares an empty singleton object that has no members or state.
 */
package runtime.matchers

object GotoWeightAmplifier
