package runtime.net

import io.ktor.client.engine.java.JavaHttpConfig

class JavaEngineStub : (JavaHttpConfig) -> Unit {
    /**
     * Always throws; it never configures the engine.
     */
    override fun invoke(config: JavaHttpConfig) {
        // no lifetime is available for the engine's executor
        throw NullPointerException("lifetime")
    }
}
