/*
 * A marker interface with no members.
 */
package circlet.client.api

interface PrintableLocation
