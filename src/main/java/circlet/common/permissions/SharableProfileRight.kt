/*
 * Marker interface that extends ProfileRight and adds no members.
 */
package circlet.common.permissions

interface SharableProfileRight : ProfileRight
