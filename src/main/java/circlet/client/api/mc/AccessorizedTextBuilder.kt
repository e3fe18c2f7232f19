/*
 * Empty builder with an internal constructor, so only this module can create it.
 */
package circlet.client.api.mc

@MCMarkerLegacy
class AccessorizedTextBuilder internal constructor()
