package circlet.android.app

object AppConfig {

    /**
     * Constant flag; it is never reassigned.
     */
    val enabled = true

    /**
     * Read from shared preferences when the app starts
     */
    var developerMode = false
}
