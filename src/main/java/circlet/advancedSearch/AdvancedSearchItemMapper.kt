/*
 * Marker type for search-result mappers. It declares no members, so any object can implement it.
 */
package circlet.advancedSearch

interface AdvancedSearchItemMapper
