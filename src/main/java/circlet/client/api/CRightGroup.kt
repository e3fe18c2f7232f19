/*
 * A group of rights with a priority and an optional title; the rights form a set, so equal CRight
 * values collapse into one.
 */
package circlet.client.api

data class CRightGroup(val title: String?, val priority: Int, val rights: Set<CRight>)
