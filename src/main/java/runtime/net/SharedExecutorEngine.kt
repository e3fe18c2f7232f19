/*
 * Points the ktor Java engine at the executor held by Shared.
 */
package runtime.net

import io.ktor.client.engine.java.JavaHttpConfig

class SharedExecutorEngine : (JavaHttpConfig) -> Unit {
    override fun invoke(config: JavaHttpConfig) {
        return config.config { executor(Shared.executor) }
    }
}
