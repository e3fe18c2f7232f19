package circlet.common.entity

import runtime.reactive.Maybe

/**
 * Storage for [TEntity].
 * */
interface EntityStorage<TEntity> {
    /**
     * Store [entity].
     * */
    suspend fun store(entity: TEntity)

    /**
     * Load data from the storage.
     */
    suspend fun load(): Maybe<TEntity>
}
