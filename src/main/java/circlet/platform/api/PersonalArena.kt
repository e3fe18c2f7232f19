package circlet.platform.api

public interface PersonalArena<T : ARecord> : Arena<T> {

    /**
     * A personal arena holds one user's records, so it may be loaded fully.
     */
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.ALLOWED
}
