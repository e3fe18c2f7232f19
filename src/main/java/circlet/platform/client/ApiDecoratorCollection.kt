package circlet.platform.client

open class ApiDecoratorCollection : ApiDecorator {
    val decorators = arrayListOf<ApiDecorator>()

    /**
     * The last-added decorator is outermost; the first-added runs closest to the call.
     */
    final override suspend fun decorate(call: suspend () -> Any?): Any? =
        when {
            decorators.isEmpty() -> call()
            else -> decorators.last().decorate {
                combineDecorators(decorators, call)
            }
        }

    /**
     * Recurses on the list minus its last element until none are left, then invokes the call.
     * Example: [A, B, C] gives C(B(A(call))).
     */
    private suspend fun combineDecorators(decorators: List<ApiDecorator>, call: suspend () -> Any?): Any? {
        return when {
            decorators.subList(0, decorators.lastIndex).isEmpty() ->
                call()
            else ->
                decorators.subList(0, decorators.lastIndex).last().decorate {
                    combineDecorators(decorators.subList(0, decorators.lastIndex), call)
                }
        }
    }
}
