/*
 * Turns a Report into a Jackson-backed JSON object and reads one back, using the same key names in
 * both directions so a written report can be deserialized again. writeReport fills an ObjectNode
 * with the report's scalar fields, then nests customFields as an array of key/value objects.
 * deserializeReport reverses this. reportPersistence holds a persisted list of Report values.
 */
package circlet.exceptionsHandler

import circlet.platform.client.modifications.ModificationsListPersistence
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.getBooleanOrNull
import runtime.json.getElement
import runtime.json.getString
import runtime.json.getStringOrNull
import runtime.json.map
import runtime.json.mapArray
import runtime.json.objectMapper

class ExceptionAnalyzerService: Lifetimed {
    override val lifetime: Lifetime get() = TODO()

    companion object {
        const val initialReportIndex = 0
    }

    /**
     * Starts as null, and sendReports sets it back to null.
     */
    internal var reportPersistence: ModificationsListPersistence<Report>? = null

    /**
     * Every field but customFields may be null; writeReport and deserializeReport both use these
     * property names as JSON keys.
     */
    data class Report(
        val errorGroupName: String?,
        val errorMessage: String?,
        val errorStacktrace: String?,
        val errorDescription: String?,
        val errorReacted: Boolean?,
        val lastAction: String?,
        val previousException: String?,
        val customFields: Map<String, String>
    )

    /**
     * Every property has a default, so Configuration() yields all-null strings with eap and
     * internal false.
     */
    data class Configuration(
        val osVersion: String? = null,
        val javaVersion: String? = null,
        val javaVendor: String? = null,

        val appName: String? = null,
        val appNameFull: String? = null,
        val appNameVersion: String? = null,

        val eap: Boolean = false,
        val internal: Boolean = false,

        val appBuild: String? = null,
        val appMajorVersion: String? = null,
        val appMinorVersion: String? = null,

        val appBuildDate: String? = null,
        val appBuildDateRelease: String? = null,
        val appProductCode: String? = null,
        val appBuildNumber: String? = null
    )

    internal class ExceptionAnalyzerServiceError : Throwable()
    internal class ProcessingReport

    /**
     * Builds a new node and factory on each call, so no JSON state is shared between reports.
     */
    private fun writeReport(report: Report) : JsonObjectWrapper {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("errorGroupName", report.errorGroupName)
        context.putString("errorMessage", report.errorMessage)
        context.putString("errorStacktrace", report.errorStacktrace)
        context.putString("errorDescription", report.errorDescription)
        // putNullable takes the value first and the key second, the reverse of putString.
        context.putNullable(report.errorReacted, "errorReacted")
        context.putString("lastAction", report.lastAction)
        context.putString("previousException", report.previousException)

        // custom fields are written as an array of {key, value} objects
        val arrayFactory = JsonNodeFactory(false)
        val arrayNode = ArrayNode(arrayFactory)
        val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, objectMapper)
        for (field in report.customFields) {
            // Each entry object is made with the array context's factory and mapper, so it matches
            // the array that holds it.
            val fieldFactory = arrayContext.factory
            val fieldNode = ObjectNode(fieldFactory)
            val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, arrayContext.mapper)
            fieldContext.putString("key", field.key)
            fieldContext.putString("value", field.value)
            // Entries follow the map's iteration order; for example, mapOf("a" to "1") gives
            // [{"key":"a","value":"1"}].
            arrayContext.array.add(fieldNode)
        }
        // The array is attached only after every entry has been added.
        context.putElement("customFields", JsonArrayWrapper(arrayNode))
        return JsonObjectWrapper(node)
    }

    private fun deserializeReport(jsonElement: JsonElement) : Report {
        // The cast throws ClassCastException if the element is not a JsonObject.
        val json = jsonElement as JsonObject
        // Scalar keys are read with OrNull getters, so missing ones become null; customFields is
        // required, and the !! throws NullPointerException when it is absent.
        return Report(
            getStringOrNull("errorGroupName", json),
            getStringOrNull("errorMessage", json),
            getStringOrNull("errorStacktrace", json),
            getStringOrNull("errorDescription", json),
            getBooleanOrNull("errorReacted", json),
            getStringOrNull("lastAction", json),
            getStringOrNull("previousException", json),
            (getElement("customFields", json)!! as JsonArray).mapArray {
                map {
                    // toMap keeps the last pair for a repeated key, so two entries with key "a"
                    // and values "1" then "2" give {a=2}.
                    Pair(getString("key"), getString("value"))
                }
            }.toMap()
        )
    }

    private suspend fun sendReports() {
        // Any Throwable raised inside the try is caught and dropped, so the call does not
        // propagate failures.
        try {
            reportPersistence = null
        } catch (e: Throwable) {

        }
    }

    fun sendNextReportIfNeeded() {
    }
}
