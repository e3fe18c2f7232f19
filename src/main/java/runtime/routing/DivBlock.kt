/*
 * Runs f in a child builder whose input is replaced by s, keeping domain, parameters and fragment
 * string.
 */
package runtime.routing

class DivBlock (
      private val builder: AsyncRouter.Builder
    , private val s: String
    , private val f: suspend AsyncRouter.Builder.()->Unit
) {
    suspend operator fun invoke():RouteResult? {
        return AsyncRouter.Builder(builder.domain, s, builder.parameters, builder.fragmentString).runRec(f)
    }
}
