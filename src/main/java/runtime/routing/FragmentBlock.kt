/*
 * Runs the block in a fresh builder copying the parent's fields, passing it the decoded fragment
 * string.
 */
package runtime.routing

import runtime.net.decode

class FragmentBlock (
      private val builder: AsyncRouter.Builder
    , private val block: suspend AsyncRouter.Builder.(String)->Unit
) {
    suspend operator fun invoke():RouteResult? {
        return AsyncRouter.Builder(builder.domain, builder.input, builder.parameters, builder.fragmentString).runRec {
            block(decode(fragmentString))
        }
    }
}
