/*
 * Runs the block in a fresh builder copying the parent's fields, passing it the decoded fragment
 * string.
 */
package runtime.routing

import runtime.net.decode

class AnyFragmentBlock (
      private val builder: AsyncRouter.Builder
    , private val block: suspend AsyncRouter.Builder.(String)->Unit
) {
    suspend operator fun invoke():RouteResult? {
        // Steps stay in this child builder; if none of them succeeds, runRec throws
        // RouteBuilderFailure.
        return AsyncRouter.Builder(builder.domain, builder.input, builder.parameters, builder.fragmentString).runRec {
            block(decode(fragmentString))
        }
    }
}
