/*
 * Holds the code diff display settings for a view model and stores them in persistence under the
 * "CodeDiffSettings" key. A reactive property starts as Loading. reloadSettings reads the stored
 * JSON object in the background and publishes it as Loaded. updateSettings publishes new settings
 * at once, then writes them back in the background. Reading and writing use the same field names,
 * so a field added to MobileCodeDiffSettings has to be added to both readSettings and
 * writeSettings.
 */
package mobile.code.review.diff

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogging

import mobile.MobileVMCtx

import runtime.defaultDispatcher
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectParser
import runtime.json.JsonObjectWrapper
import runtime.json.getBoolean
import runtime.json.getNumber
import runtime.json.getString
import runtime.json.isPresent
import runtime.json.map
import runtime.json.objectMapper
import runtime.persistence.Persistence
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase

open class MobileCodeDiffSettingsVM(
  vmCtx: MobileVMCtx,
  private val persistence: Persistence?,
) : VMBase(vmCtx) {

  companion object : KLogging()

  /**
   * Mutable backing state. It stays Loading until the first successful reloadSettings or any
   * updateSettings call sets a Loaded value.
   */
  private val settingsState = PropertyImpl<LoadingValue<MobileCodeDiffSettings>>(LoadingValue.Loading)
  /**
   * Callers see the same object as a read-only Property, so only this class can change the value.
   */
  open val settingsProperty: Property<LoadingValue<MobileCodeDiffSettings>> = settingsState

  // Reads the key with the getter if it is present, else falls back to the default.
  private fun JsonObjectParser.parseOrDefault(
    key: String,
    getter: (key: String) -> Any,
    default: Any,
  ): Any = if (isPresent(key)) getter(key) else default

  /**
   * Returns null when there is no persistence or no stored value for the key, and the caller then
   * uses DEFAULT. A missing key inside the stored object falls back to the DEFAULT value for that
   * field only. For example, an object holding just fontSize keeps that value and takes every
   * other field from DEFAULT.
   */
  private suspend fun readSettings(): MobileCodeDiffSettings? {
    val default = MobileCodeDiffSettings.DEFAULT
    return persistence?.getJson("CodeDiffSettings")?.let { jsonElement ->
      (jsonElement as JsonObject).map {
        MobileCodeDiffSettings(
          fontSize = parseOrDefault("fontSize", this::getNumber, default.fontSize) as Int,
          linesSpacing = parseOrDefault("linesSpacing", this::getNumber, default.linesSpacing) as Int,
          showUnresolvedDiscussions = parseOrDefault("showUnresolvedDiscussions", this::getBoolean, default.showUnresolvedDiscussions) as Boolean,
          reviewDisplayStyle = parseOrDefault("reviewDisplayStyle", { getString(it).let(MobileCodeDiffStyle::valueOf) }, default.reviewDisplayStyle) as MobileCodeDiffStyle,
          automaticallyReadFiles = parseOrDefault("automaticallyReadFiles", this::getBoolean, default.automaticallyReadFiles) as Boolean,
          automaticallyCollapseReadFiles = parseOrDefault("automaticallyCollapseReadFiles", this::getBoolean, default.automaticallyCollapseReadFiles) as Boolean,
          ignoreSpaces = parseOrDefault("ignoreSpaces", this::getBoolean, default.ignoreSpaces) as Boolean,
          showSeparator = parseOrDefault("showSeparator", this::getBoolean, default.showSeparator) as Boolean,
          showLineNumbers = parseOrDefault("showLineNumbers", this::getBoolean, default.showLineNumbers) as Boolean,
          showOldLineNumbers = parseOrDefault("showOldLineNumbers", this::getBoolean, default.showOldLineNumbers) as Boolean,
          showLineSymbols = parseOrDefault("showLineSymbols", this::getBoolean, default.showLineSymbols) as Boolean,
          wrapLines = parseOrDefault("wrapLines", this::getBoolean, default.wrapLines) as Boolean,
          wrapLinesSpaces = parseOrDefault("wrapLinesSpaces", this::getNumber, default.wrapLinesSpaces) as Int,
          trimIndent = parseOrDefault("trimIndent", this::getBoolean, default.trimIndent) as Boolean,
        )
      }
    }
  }

  private suspend fun writeSettings(updatedSettings: MobileCodeDiffSettings) {
    if (persistence != null) {
      val factory = JsonNodeFactory(false)
      val node = ObjectNode(factory)
      JsonBuilderContext(node, factory, objectMapper).apply {
        // putNumber and putBoolean take the value first and the key second, while putString takes
        // the key first. Keep this order when adding fields.
        putNumber(updatedSettings.fontSize, "fontSize")
        putNumber(updatedSettings.linesSpacing, "linesSpacing")
        putBoolean(updatedSettings.showUnresolvedDiscussions, "showUnresolvedDiscussions")
        putString("reviewDisplayStyle", updatedSettings.reviewDisplayStyle.name)
        putBoolean(updatedSettings.automaticallyReadFiles, "automaticallyReadFiles")
        putBoolean(updatedSettings.automaticallyCollapseReadFiles, "automaticallyCollapseReadFiles")
        putBoolean(updatedSettings.ignoreSpaces, "ignoreSpaces")
        putBoolean(updatedSettings.showSeparator, "showSeparator")
        putBoolean(updatedSettings.showLineNumbers, "showLineNumbers")
        putBoolean(updatedSettings.showOldLineNumbers, "showOldLineNumbers")
        putBoolean(updatedSettings.showLineSymbols, "showLineSymbols")
        putBoolean(updatedSettings.wrapLines, "wrapLines")
        putNumber(updatedSettings.wrapLinesSpaces, "wrapLinesSpaces")
        putBoolean(updatedSettings.trimIndent, "trimIndent")
      }
      // Replaces the whole stored object each time, so every field must be written here or it is
      // lost on the next save.
      persistence.putJson("CodeDiffSettings", JsonObjectWrapper(node))
    }
  }

  open fun updateSettings(updatedSettings: MobileCodeDiffSettings) {
    // The new value is published before the write starts, so observers see the change even if
    // saving later fails.
    settingsState.value = LoadingValue.Loaded(updatedSettings)
    lifetime.launchWithLifetime(defaultDispatcher) {
      try {
        writeSettings(updatedSettings)
      } catch (e: Throwable) {
        // Write failures are only logged. The published value and the stored value can then differ
        // until the next successful write.
        logger.error(e)
      }
    }
  }

  /**
   * Any read or parse error is logged, and the state keeps whatever value it had, which is Loading
   * if nothing was loaded yet.
   */
  fun reloadSettings() {
    lifetime.launchWithLifetime(defaultDispatcher) {
      try {
        settingsState.value = LoadingValue.Loaded(readSettings() ?: MobileCodeDiffSettings.DEFAULT)
      } catch (e: Throwable) {
        logger.error(e)
      }
    }
  }
}
