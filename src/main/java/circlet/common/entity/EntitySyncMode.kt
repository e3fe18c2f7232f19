/*
 * Closed set of sync modes. StoreMode feeds LoadStorageOnly and LoadFetchIfMissing.
 * LoadStorageOnly feeds only itself, and LoadForceFetch feeds every mode except StoreMode. No mode
 * accepts StoreMode.
 */
package circlet.common.entity

/**
 * Entity sync mode.
 * */
sealed class EntitySyncMode {

    /**
     * Does [mode] accept data from [this].
     * */
    abstract fun accepts(mode: EntitySyncMode): Boolean

    object StoreMode : EntitySyncMode() {
        override fun accepts(mode: EntitySyncMode): Boolean =
            mode == LoadStorageOnly || mode == LoadFetchIfMissing
    }

    sealed class LoadMode : EntitySyncMode()

    object LoadStorageOnly : LoadMode() {
        override fun accepts(mode: EntitySyncMode): Boolean =
            mode === this
    }

    object LoadFetchIfMissing : LoadMode() {
        override fun accepts(mode: EntitySyncMode): Boolean =
            mode === LoadFetchIfMissing
                || mode === LoadStorageOnly
    }

    object LoadForceFetch : LoadMode() {
        /**
         * The relation is not symmetric: LoadForceFetch.accepts(LoadStorageOnly) is true, but
         * LoadStorageOnly.accepts(LoadForceFetch) is false.
         */
        override fun accepts(mode: EntitySyncMode): Boolean =
            mode !== StoreMode
    }
}
