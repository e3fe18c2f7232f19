/*
 * Nests the listed decorators around an API call, with the last one added outermost and the first
 * innermost.
 */
package circlet.platform.client

open class ApiDecoratorCollection : ApiDecorator {
    val decorators = arrayListOf<ApiDecorator>()

    final override suspend fun <T> decorateApiCall(block: suspend () -> T): T =
        when {
            decorators.isEmpty() -> block()
            else -> decorators.last().decorate {
                combineDecorators(decorators, block)
            }
        }

    private suspend fun <T> combineDecorators(decorators: List<ApiDecorator>, call: suspend () -> T): T {
        return when {
            // Each level drops the last decorator. With [A, B, C], C wraps, then B, then A, and
            // the empty prefix runs the call.
            decorators.subList(0, decorators.lastIndex).isEmpty() ->
                call()
            else ->
                decorators.subList(0, decorators.lastIndex).last().decorate {
                    combineDecorators(decorators.subList(0, decorators.lastIndex), call)
                }
        }
    }
}
