package runtime.routing

class AsyncRouter {
    class Builder(
          val domain: String?
        , val input: String
        , val parameters: LocationParameters
        , val fragmentString: String
    ) {
        /**
         * Steps are tried in insertion order; the first one that returns without throwing
         * RouteBuilderFailure decides the result.
         */
        val steps = ArrayList<suspend ()->RouteResult?>()

        fun firstParameter(name_:String):String? {
            val args = parameters.findValues(name_, true)
            return args?.firstOrNull()
        }

        // Runs the body to register steps, then returns the result of the first step that does not fail.
        internal suspend fun runRec(path_:suspend Builder.()->Unit):RouteResult? {
            // This value is never read; steps see the unstripped input.
            val path = input.substringAfter('/')
            path_()
            for (step in steps.iterator()) {
                try {
                    return step()
                }
                catch (f:RouteBuilderFailure) {
                    continue
                }
            }
            // An empty step list, or every step failing, reports failure to the enclosing router.
            throw RouteBuilderFailure()
        }
    }
}
