/*
 * Runs the block with the stored list in a child builder copying the parent's domain, input,
 * parameters and fragment string.
 */
package runtime.routing

class ParametersBlock (
      private val builder: AsyncRouter.Builder
    , private val block: suspend AsyncRouter.Builder.(List<String>)->Unit
    , private val list: List<String>
) {
    suspend operator fun invoke():RouteResult? {
        return AsyncRouter.Builder(builder.domain, builder.input, builder.parameters, builder.fragmentString).runRec {
            block(list)
        }
    }
}
