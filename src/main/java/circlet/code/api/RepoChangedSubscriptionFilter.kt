/*
 * Marker interface with no members, so implementing filter types can be grouped under it.
 */
package circlet.code.api

interface RepoChangedSubscriptionFilter
