/*
 * Declares RoutingFailureDescriptors, an interface with no members, so implementing it requires
 * nothing.
 */
package runtime.routing

interface RoutingFailureDescriptors
