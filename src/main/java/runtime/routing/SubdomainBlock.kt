/*
 * Runs the block with s in a child builder whose domain is null, keeping input, parameters and
 * fragment string.
 */
package runtime.routing

class SubdomainBlock (
      private val builder: AsyncRouter.Builder
    , private val block: suspend AsyncRouter.Builder.(String)->Unit
    , private val s: String
) {
    suspend operator fun invoke():RouteResult? {
        return AsyncRouter.Builder(null, builder.input, builder.parameters, builder.fragmentString).runRec {
            block(s)
        }
    }
}
