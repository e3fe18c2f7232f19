package libraries.coroutines.extra

internal object UnsafeBlocking{
    /**
     * Runs a blocking call where blocking is known to be harmless, such as shutting an executor down.
     */
    fun <T> execute(block: () -> T): T = block()
}
