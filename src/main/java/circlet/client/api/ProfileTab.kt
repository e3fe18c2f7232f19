/*
 * Empty marker interface: implementers have no members they must supply.
 */
package circlet.client.api

interface ProfileTab
