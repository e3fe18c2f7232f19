/*
 * Apache IO reactor builder callback that leaves every reactor setting unchanged.
 */
package runtime.net

import org.apache.http.impl.nio.reactor.IOReactorConfig

object ReactorNoOpA : (IOReactorConfig.Builder) -> Unit {
    override fun invoke(builder: IOReactorConfig.Builder) {}
}
