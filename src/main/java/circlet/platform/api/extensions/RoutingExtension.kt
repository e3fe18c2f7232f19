/*
 * Wraps one route string; as a plain class, its equality is reference identity.
 */
package circlet.platform.api.extensions

class RoutingExtension(val route: String)
