/*
 * Marker interface for profile rights; adds no members to Right.
 */
package circlet.common.permissions

 interface ProfileRight : Right
