/*
 * Marker interface with no members, used as the element type of the lists the mappers filter.
 */
package circlet.teams

interface MapItem
