/*
 * Loading handler whose bindLifetime and default showLoader both do nothing for any lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

internal object NoopLoadingHandler: LoadingHandler {
    override fun bindLifetime(lifetime: Lifetime) = Unit
}
