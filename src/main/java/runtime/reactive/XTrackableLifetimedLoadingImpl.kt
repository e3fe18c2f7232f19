/*
 * Loading tracking context whose union lifetime, built from the given context's lifetime, serves
 * as both lifetime and unionLifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.UnionLifetimeImpl

internal class XTrackableLifetimedLoadingImpl(ctx: XTrackableLifetimed) : XTrackableLoadingImpl(),
    XTrackableUnionLifetimedLoading {
    override val lifetime: UnionLifetimeImpl = UnionLifetimeImpl(ctx.lifetime)

    override val unionLifetime: UnionLifetimeImpl
        get() = lifetime
}
