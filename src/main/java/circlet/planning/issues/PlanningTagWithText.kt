/*
 * Pairs a planning tag with the display text of its path.
 */
package circlet.planning.issues

import circlet.planning.PlanningTag

data class PlanningTagWithText(val tag: PlanningTag, val hierarchicalText: String)
