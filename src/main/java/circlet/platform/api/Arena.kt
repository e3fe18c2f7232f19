package circlet.platform.api

interface Arena<T : ARecord> {
    val prefix: String

    /**
     * The id of a single arena's one partition, which is its prefix.
     */
    val arenaId: String
        get() = prefix

    /**
     * A single arena holds one partition, whose id is the prefix itself.
     */
    val isSingle: Boolean
        get() = single

    val single: Boolean
        get() = false

    val isLocal: Boolean
        get() = false

    /**
     * A global arena is not bound to a partition.
     */
    val isGlobal: Boolean
        get() = true

    val supportsDelta: Boolean
        get() = false

    val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED

    /**
     * Whether the client may keep the arena's records in persistence.
     */
    val cacheable: Boolean
        get() = true

    fun initDefaults() {}

    fun initFullLoadMode() {}

    fun loadFully() {}

    /**
     * A hook that arenas with a full-load mode run before reporting it; like the hooks above, it
     * does nothing unless an arena overrides it.
     */
    fun checkFullLoadContainsAll() {}

    fun validatePartition(arenaId: String) = checkPartition(arenaId)

    /**
     * A single arena must use its prefix as the id; a partitioned one must add a partition part to
     * it.
     */
    fun checkPartition(arenaId: String) {
        if (isSingle && prefix != arenaId) {
            throw IllegalStateException("Arena (single=TRUE) cannot have partition: expected = $prefix, actual = $arenaId")
        }
        if (!isSingle && prefix == arenaId) {
            throw IllegalStateException("Arena (single=FALSE) cannot have empty partition: expected = $prefix + <partitionID>, actual = $arenaId")
        }
    }
}
