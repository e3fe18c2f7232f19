package circlet.android.runtime.utils

object ReflectionUtils {
    /**
     * Called last in App.onCreate. The platform holders that Android fills at start (the dispatch
     * context and thread, the Base64 provider) are set by configureApp, and this build has no
     * other expect/actual holder left to fill, so there is nothing more to do here.
     */
    fun initActuals() {
    }
}
