/*
 * Combines how an event repeats with when the repetition stops.
 */
package circlet.common.calendar

data class RecurrenceRule(val frequency: RecurrenceRuleFreq, val ends: RecurrenceRuleEnds)
