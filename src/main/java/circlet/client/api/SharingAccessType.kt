/*
 * Sealed, so its implementations must share this module and package.
 */
package circlet.client.api

sealed interface SharingAccessType
