/*
 * A route descriptor type that adds nothing beyond the lifetime and construction behaviour of
 * RouteDescriptor.
 */
package runtime.routing

class RedirectDescriptor : RouteDescriptor()
