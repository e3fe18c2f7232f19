package runtime.routing

/**
 * Thrown by a route step that does not match, so that the router tries its next step.
 */
class RouteBuilderFailure : Exception()
