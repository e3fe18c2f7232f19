/*
 * Always throws RouteBuilderFailure, so an enclosing runRec skips this step and tries the next.
 */
package runtime.routing

class ParameterFailure {
    suspend operator fun invoke():RouteResult? {
        throw RouteBuilderFailure()
    }
}
