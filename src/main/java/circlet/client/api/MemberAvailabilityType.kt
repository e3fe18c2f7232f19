/*
 * Two values telling whether a member counts as available or unavailable.
 */
package circlet.client.api

enum class MemberAvailabilityType { AVAILABLE, UNAVAILABLE }
