/*
 * Runs the block with s in a child builder copying the parent's domain, input, parameters and
 * fragment string.
 */
package runtime.routing

class ParameterOrNullBlock (
      private val builder: AsyncRouter.Builder
    , private val block: suspend AsyncRouter.Builder.(String)->Unit
    , private val s: String
) {
    suspend operator fun invoke():RouteResult? {
        return AsyncRouter.Builder(builder.domain, builder.input, builder.parameters, builder.fragmentString).runRec {
            block(s)
        }
    }
}
