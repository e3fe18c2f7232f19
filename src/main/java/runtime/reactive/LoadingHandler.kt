package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

interface LoadingHandler {
    fun bindLifetime(lifetime: Lifetime): Unit = showLoader(lifetime)

    /**
     * Shows loading while [lifetime] lasts; the same as bindLifetime, and an implementation
     * overrides one of the two.
     */
    fun showLoader(lifetime: Lifetime): Unit = bindLifetime(lifetime)
    /**
     * Binds to the lifetime of the given Lifetimed object.
     */
    fun bindLifetime(disposable: Lifetimed){
        bindLifetime(disposable.lifetime)
    }
    companion object
}
