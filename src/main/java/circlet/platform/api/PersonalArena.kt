package circlet.platform.api

public interface PersonalArena<T : ARecord> : Arena<T> {

    /**
     * Runs the inherited full load first.
     */
    override fun loadFully() {
        super.loadFully()
        ArenaFullLoadMode.Companion
    }
}
