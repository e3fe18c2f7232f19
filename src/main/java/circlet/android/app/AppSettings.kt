package circlet.android.app

import android.content.Context
import android.content.SharedPreferences
import circlet.android.ui.internal.settings.generalPreferences.ConnectivityViewDebugSettings
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.toJodaDate
import circlet.platform.api.toJvmDate
import libraries.klogging.KLogging
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Holds app-wide preference access; the lateinit fields must be assigned before any getter runs,
 * or access throws UninitializedPropertyAccessException.
 */
object AppSettings : KLogging() {
    lateinit var sharedPrefs: SharedPreferences

    lateinit var workspacesPreferences: WorkspacesPreferences
    lateinit var markedAsReadChatPreferences: MarkedAsReadChatPreferences
    lateinit var issueBoardPreferences: IssueBoardPreferences

    val initialized = AtomicBoolean(false)

    fun getLogLevel(): Level {
        val defaultValue = Level.WARNING
        // Stored as Level.toString(), so setLogLevel and this parse round-trip; an unparsable
        // value falls back to WARNING.
        val storedValue = sharedPrefs.getString("logLevel", defaultValue.toString()) ?: defaultValue.toString()
        return try {
            Level.parse(storedValue)
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun setLogLevel(logLevel: Level) {
        sharedPrefs.edit().putString("logLevel", logLevel.toString()).apply()
    }

    fun getApiTimeout(): Int? {
        // -1 marks "not set", so a stored -1 reads back as null just like a missing key.
        return sharedPrefs.getInt("apiTimeout", -1).let { if (it == -1) null else it }
    }

    fun getConnectivityViewSettings(): ConnectivityViewDebugSettings {
        val connectivityViewName = sharedPrefs.getString("connectivityViewSettings", null)
        // An unknown or missing name falls back to DEFAULT instead of throwing, unlike valueOf.
        return ConnectivityViewDebugSettings.values().find { it.name == connectivityViewName }
            ?: ConnectivityViewDebugSettings.DEFAULT
    }

    fun getFontSize(): Int = sharedPrefs.getInt("fontSize", 13)

    fun isOverrideFont(): Boolean = sharedPrefs.getBoolean("overrideFont", false)

    fun isShowLines(): Boolean = sharedPrefs.getBoolean("showLines", true)

    fun isWrapLines(): Boolean = sharedPrefs.getBoolean("wrapLines", false)

    fun setInAppUpdatesNotificationDate(date: KotlinXDateImpl) {
        // Written as yyyy-MM-dd with an English locale, the same pattern AppUpdaterManager parses;
        // changing either side breaks the other.
        val str = DateTimeFormat
            .forPattern("yyyy-MM-dd")
            .withLocale(Locale.ENGLISH)
            .print(toJodaDate(toJvmDate(date)))

        sharedPrefs.edit().putString("inAppUpdates_NotificationDate", str).apply()
    }

    class WorkspacesPreferences(context: Context) {
        private val prefs = context.getSharedPreferences("space.android.onBoarding", Context.MODE_PRIVATE)
    }

    class MarkedAsReadChatPreferences(context: Context) {
        private val prefs = context.getSharedPreferences("space.android.markedAsReadChatStates", Context.MODE_PRIVATE)
    }

    class IssueBoardPreferences(context: Context) {
        private val prefs = context.getSharedPreferences("issueBoard", Context.MODE_PRIVATE)

        /**
         * Once more than 20 entries exist, drops the first 10 in map iteration order, e.g. 21
         * entries leave 11. That order is not insertion order, so which keys go is unspecified.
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
