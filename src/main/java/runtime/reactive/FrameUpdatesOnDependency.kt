/*
 * Turns each reported dependency into a subscription to its source that passes that dependency to
 * the sink on every later change while lifetime lasts.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * 作用: 订阅每个传入依赖的变化, 在lifetime内将该依赖转发给sink
 */
class FrameUpdatesOnDependency(s: String, private val sink: (Property<*>) -> Unit, val lifetime: Lifetime) : (Property<*>) -> Unit {
    override operator fun invoke(dep: Property<*>) {
        dep.source.forEach({ _ -> sink(dep) }, lifetime)
    }
}
