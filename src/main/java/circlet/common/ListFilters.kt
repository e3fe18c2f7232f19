/*
 * Marker interface with no members for list filter types.
 */
package circlet.common

interface ListFilters
