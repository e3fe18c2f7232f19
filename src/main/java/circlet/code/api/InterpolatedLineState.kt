/*
 * Declares three states, Normal, Deleted and Modified; ordinals follow this order.
 */
package circlet.code.api

enum class InterpolatedLineState { Normal, Deleted, Modified }
