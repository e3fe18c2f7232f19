/*
 * The three states a sprint can be in: closed, current, planned.
 */
package circlet.planning

enum class SprintState { CLOSED, CURRENT, PLANNED }
