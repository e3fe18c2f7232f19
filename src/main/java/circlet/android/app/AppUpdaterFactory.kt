/*
 * Creates a new GooglePlayAppUpdater on every call to factory.
 */
package circlet.android.app

internal object AppUpdaterFactory {
    fun factory(): GooglePlayAppUpdater = GooglePlayAppUpdater()
}
