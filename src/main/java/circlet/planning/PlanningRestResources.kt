/*
 * An empty singleton object with no members or behaviour of its own.
 */
package circlet.planning

object PlanningRestResources
