/*
 * Marker interface for filter values; it declares no members.
 */
package circlet.client.api.search

interface FilterValue
