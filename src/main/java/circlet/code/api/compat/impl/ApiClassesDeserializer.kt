package circlet.code.api.compat.impl

import circlet.code.api.customFields.VcsCommitCFFilter
import circlet.code.api.customFields.VcsCommitCFType
import circlet.code.api.customFields.VcsCommitListCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

/**
 * Maps a type-name string to a deserializer for the commit custom-field API classes, mirroring the
 * writer in JvmSpecificSerializer; both must list the same names.
 */
class ApiClassesDeserializer {

    /**
     * Names not handled here throw IllegalArgumentException, so a new type must be added in both
     * places. The "VcsCommitCFFilter" branch fails if the element is not an object or lacks
     * "query".
     */
    public suspend fun deserializeJvmSpecific(element: JsonElement, type: String, context: CallContext): Any {
        // VcsCommitCFType and VcsCommitListCFType are rebuilt with no fields read, so any
        // "displayName" or "tag" written for them is dropped on the way back.
        return when (type) {
            "CFCommitIdentifier" ->
                element.parseCFCommitIdentifier()
            "VcsCommitCFFilter" ->
                (VcsCommitCFFilter(
                    (getElement("query", element as JsonObject)!! as JsonValue).asText()
                ))
            "VcsCommitCFType" ->
                (VcsCommitCFType())
            "CFCommitInfoBase" ->
                element.parseCFCommitInfoBase(context)
            "VcsCommitCFParameters" ->
                element.parseVcsCommitCFParameters(context)
            "VcsCommitCFValue" ->
                element.parseVcsCommitCFValue(context)
            "VcsCommitListCFType" ->
                (VcsCommitListCFType())
            "VcsCFScope" ->
                element.parseVcsCFScope(context)
            "VcsCommitCFParametersInput" ->
                element.parseVcsCommitCFParametersInput()
            "VcsCFScopeInput" ->
                element.parseVcsCFScopeInput()
            "VcsCommitListCFInputValue" ->
                element.parseVcsCommitListCFInputValue(context)
            "VcsCommitCFInputValue" ->
                element.parseVcsCommitCFInputValue()
            "VcsCommitListCFValue" ->
                element.parseVcsCommitListCFValue(context)
            else ->
                throw IllegalArgumentException("type $type is not registered")
        }
    }

}
