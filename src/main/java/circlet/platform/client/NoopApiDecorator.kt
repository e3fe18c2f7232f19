package circlet.platform.client

internal class NoopApiDecorator : ApiDecorator {
    /**
     * Runs the call unchanged.
     */
    override suspend fun decorate(call: suspend () -> Any?) = call()
}
