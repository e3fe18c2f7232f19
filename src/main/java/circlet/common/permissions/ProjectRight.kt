/*
 * Marker interface for project rights; adds no members to Right.
 */
package circlet.common.permissions

 interface ProjectRight : Right
