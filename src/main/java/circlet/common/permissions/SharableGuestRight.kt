/*
 * Marker interface that extends SharableProfileRight and adds no members.
 */
package circlet.common.permissions

interface SharableGuestRight : SharableProfileRight
