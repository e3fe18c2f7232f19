/*
 * Runs the block with s1 in a child builder whose input is replaced by s, while domain, parameters
 * and fragment carry over.
 */
package runtime.routing

class SegmentBlock (
      private val builder: AsyncRouter.Builder
    , private val s: String
    , private val block: suspend AsyncRouter.Builder.(String)->Unit
    , private val s1: String
) {
    suspend operator fun invoke():RouteResult? {
        return AsyncRouter.Builder(builder.domain, s, builder.parameters, builder.fragmentString).runRec {
            block(s1)
        }
    }
}
