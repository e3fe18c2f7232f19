/*
 * Declares a sprint range check as a function from SprintShortData to String.
 */
package circlet.planning

val validateSprintRange: (SprintShortData) -> String = { "\"null\"" }
