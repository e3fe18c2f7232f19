/*
 * Holds the app's settings as a singleton over several SharedPreferences files: a main file plus
 * separate stores for onboarding flags, chat read state and issue board view state. init must run
 * first, because every lateinit store stays unassigned until then and reading one earlier throws.
 * Most properties read the main file with a fixed fallback and write back with apply, which
 * updates memory at once and persists asynchronously. Issue board calls are forwarded to
 * IssueBoardPreferences, which prunes its own file as it grows.
 */
package circlet.android.app

import android.content.Context
import android.content.SharedPreferences
import circlet.android.ui.internal.settings.generalPreferences.ConnectivityViewDebugSettings
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.toJodaDate
import libraries.klogging.KLogging
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

object AppSettings : KLogging() {
    lateinit var sharedPrefs: SharedPreferences

    lateinit var workspacesPreferences: WorkspacesPreferences
    lateinit var markedAsReadChatPreferences: MarkedAsReadChatPreferences
    lateinit var issueBoardPreferences: IssueBoardPreferences

    /**
     * Guards init so only the first caller assigns the stores.
     */
    val initialized = AtomicBoolean(false)

    /**
     * Assigns the preference stores; later calls do nothing.
     */
    fun init(context: Context) {
        // compareAndSet flips false to true atomically, so any later or concurrent call sees true
        // and returns without reassigning a store.
        if (!initialized.compareAndSet(false, true)) return
        sharedPrefs = context.getSharedPreferences("space.android.settings", Context.MODE_PRIVATE)
        workspacesPreferences = WorkspacesPreferences(context)
        markedAsReadChatPreferences = MarkedAsReadChatPreferences(context)
        issueBoardPreferences = IssueBoardPreferences(context)
    }

    var logLevel: Level
        get() {
            val defaultValue = Level.WARNING
            // Stored as Level.toString(), so the setter and this parse round-trip; an unparsable
            // value falls back to WARNING.
            val storedValue = sharedPrefs.getString("logLevel", defaultValue.toString()) ?: defaultValue.toString()
            return try {
                Level.parse(storedValue)
            } catch (e: Exception) {
                defaultValue
            }
        }
        set(logLevel) {
            sharedPrefs.edit().putString("logLevel", logLevel.toString()).apply()
        }

    val apiTimeout: Int?
        get() = sharedPrefs.getInt("apiTimeout", -1).let { if (it == -1) null else it }

    val connectivityViewSettings: ConnectivityViewDebugSettings
        get() {
            val connectivityViewName = sharedPrefs.getString("connectivityViewSettings", null)
            // Matches by enum constant name; a missing key (null) or a name that matches no
            // constant falls back to DEFAULT.
            return ConnectivityViewDebugSettings.values().find { it.name == connectivityViewName }
                ?: ConnectivityViewDebugSettings.DEFAULT
        }

    val isDeveloperMode: Boolean get() = sharedPrefs.getBoolean("developerMode", false)

    var needsMyReviewCollapsed: Boolean
        get() = sharedPrefs.getBoolean("needsMyReviewCollapsed", false)
        set(value) = sharedPrefs.edit().putBoolean("needsMyReviewCollapsed", value).apply()

    var includesMyChangesCollapsed: Boolean
        get() = sharedPrefs.getBoolean("includesMyChangesCollapsed", false)
        set(value) = sharedPrefs.edit().putBoolean("includesMyChangesCollapsed", value).apply()

    // 0 when no update version has been seen yet.
    fun getInAppUpdatesLastCode(): Int = sharedPrefs.getInt("inAppUpdates_LastCode", 0)

    fun setInAppUpdatesLastCode(versionCode: Int) {
        sharedPrefs.edit().putInt("inAppUpdates_LastCode", versionCode).apply()
    }

    fun saveIssueBoardZoomValue(boardId: String, factor: Float) = issueBoardPreferences.saveZoom(boardId, factor)

    fun loadIssueBoardZoomValue(boardId: String): Float? = issueBoardPreferences.loadZoom(boardId)

    fun saveIssueBoardColumnSelected(boardId: String, columnName: String) = issueBoardPreferences.saveColumn(boardId, columnName)

    fun loadIssueBoardColumnSelected(boardId: String): String? = issueBoardPreferences.loadColumn(boardId)

    /**
     * Defaults when unset: font size 13, no font override, lines shown, no wrapping.
     */
    fun getFontSize(): Int = sharedPrefs.getInt("fontSize", 13)

    fun isOverrideFont(): Boolean = sharedPrefs.getBoolean("overrideFont", false)

    fun isShowLines(): Boolean = sharedPrefs.getBoolean("showLines", true)

    fun isWrapLines(): Boolean = sharedPrefs.getBoolean("wrapLines", false)

    /**
     * Writes the date as yyyy-MM-dd in the English locale, the same pattern
     * AppUpdaterManager.checkForUpdate parses back before deciding whether to skip the update
     * check.
     */
    fun setInAppUpdatesNotificationDate(date: KotlinXDateImpl) {
        val str = DateTimeFormat
            .forPattern("yyyy-MM-dd")
            .withLocale(Locale.ENGLISH)
            .print(date.toJodaDate())

        sharedPrefs.edit().putString("inAppUpdates_NotificationDate", str).apply()
    }

    /**
     * Keeps onboarding flags in their own preferences file, apart from the main settings.
     */
    class WorkspacesPreferences(context: Context) {
        val preferences = context.getSharedPreferences("space.android.onBoarding", Context.MODE_PRIVATE)

        // Set by the onboarding screen when it is first shown.
        val isOnBoardingShown: Boolean get() = preferences.getBoolean("space.android.onBoardingShown", false)

        var isWelcomeScreenShown: Boolean
            get() = preferences.getBoolean("space.android.welcomeScreenShown", false)
            set(value) = preferences.edit().putBoolean("space.android.welcomeScreenShown", value).apply()
    }

    class MarkedAsReadChatPreferences(context: Context) {
        val prefs = context.getSharedPreferences("space.android.markedAsReadChatStates", Context.MODE_PRIVATE)
    }

    class IssueBoardPreferences(context: Context) {
        private val prefs = context.getSharedPreferences("issueBoard", Context.MODE_PRIVATE)

        /**
         * Zoom and column entries share one file, so each save counts both kinds toward the
         * pruning limit.
         */
        fun saveZoom(boardId: String, factor: Float) {
            prefs.edit().putFloat("zoom_$boardId", factor).apply()
            pruneOldEntries()
        }

        /**
         * contains is checked first so an unset board returns null; the 1f fallback is reached
         * only when the key exists.
         */
        fun loadZoom(boardId: String): Float? = if (prefs.contains("zoom_$boardId")) prefs.getFloat("zoom_$boardId", 1f) else null

        fun saveColumn(boardId: String, columnName: String) {
            prefs.edit().putString("column_$boardId", columnName).apply()
            pruneOldEntries()
        }

        fun loadColumn(boardId: String): String? = prefs.getString("column_$boardId", null)

        /**
         * Once the file holds more than 20 entries, removes the first 10 in the order prefs.all
         * iterates, so 21 entries leave 11. The entry just saved is already in memory after apply,
         * so it counts toward the total.
         */
        internal fun pruneOldEntries() {
            val oldPrefs = prefs.all as Map<String, Any>
            if (oldPrefs.size > 20) {
                val newPrefs = prefs.edit()
                val entriesToRemove = oldPrefs
                    .toList()
                    .take(10)

                entriesToRemove.forEach { (key, _) ->
                    newPrefs.remove(key)
                }

                newPrefs.apply()
            }
        }
    }
}
