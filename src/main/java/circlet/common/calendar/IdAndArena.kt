/*
 * Pairs an id with an arena id as a data-class value.
 */
package circlet.common.calendar

internal data class IdAndArena(val id: String, val arenaId: String)
