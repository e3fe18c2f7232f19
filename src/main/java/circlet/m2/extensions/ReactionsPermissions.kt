/*
 * Pair of flags saying whether reactions may be viewed and added.
 */
package circlet.m2.extensions

data class ReactionsPermissions(val canViewReactions: Boolean, val canAddReactions: Boolean)
