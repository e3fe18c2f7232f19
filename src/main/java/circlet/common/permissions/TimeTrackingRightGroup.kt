/*
 * Right group singleton constructed with the label "Spent Time".
 */
package circlet.common.permissions

object TimeTrackingRightGroup : RightGroup("Spent Time")
