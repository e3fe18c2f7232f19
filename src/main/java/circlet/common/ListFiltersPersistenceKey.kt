/*
 * Marker interface with no members for filter persistence keys.
 */
package circlet.common

interface ListFiltersPersistenceKey
