/*
 * Runs the block with s in a child builder whose input is emptied, keeping domain, parameters and
 * fragment string.
 */
package runtime.routing

class TailSegmentBlock (
      private val builder: AsyncRouter.Builder
    , private val block: suspend AsyncRouter.Builder.(String)->Unit
    , private val s: String
) {
    suspend operator fun invoke():RouteResult? {
        return AsyncRouter.Builder(builder.domain, "", builder.parameters, builder.fragmentString).runRec {
            block(s)
        }
    }
}
