package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

interface LoadingHandler {
    fun bindLifetime(lifetime: Lifetime)
    /**
     * Binds to the lifetime of the given Lifetimed object.
     */
    fun bindLifetime(disposable: Lifetimed){
        bindLifetime(disposable.lifetime)
    }
    companion object
}
