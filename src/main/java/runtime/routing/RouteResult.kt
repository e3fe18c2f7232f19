package runtime.routing

/**
 * What a route resolves to: a screen's descriptor or a request that a route step returns.
 */
interface RouteResult
