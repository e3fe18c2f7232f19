/*
 * Maps a type name to a decoder for the JSON element and builds custom-field commit and scope
 * objects; JvmSpecificSerializer handles the same type names when writing. Most names go to parse
 * functions, some of which also need the CallContext. The filter is read inline, and the two
 * field-type classes are built without reading the element.
 */
package circlet.code.api.compat.impl

import circlet.code.api.customFields.VcsCommitCFFilter
import circlet.code.api.customFields.VcsCommitCFType
import circlet.code.api.customFields.VcsCommitListCFType
import circlet.code.api.impl.parseCFCommitIdentifier
import circlet.code.api.impl.parseCFCommitInfoBase
import circlet.code.api.impl.parseVcsCFScope
import circlet.code.api.impl.parseVcsCFScopeInput
import circlet.code.api.impl.parseVcsCommitCFInputValue
import circlet.code.api.impl.parseVcsCommitCFParameters
import circlet.code.api.impl.parseVcsCommitCFParametersInput
import circlet.code.api.impl.parseVcsCommitCFValue
import circlet.code.api.impl.parseVcsCommitListCFInputValue
import circlet.code.api.impl.parseVcsCommitListCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

class ApiClassesDeserializer {

    /**
     * The caller must pass one of the type names listed below, since any other name throws
     * IllegalArgumentException. The result is returned as Any, so the caller has to cast it.
     */
    public suspend fun deserializeJvmSpecific(element: JsonElement, type: String, context: CallContext): Any {
        return when (type) {
            "CFCommitIdentifier" ->
                parseCFCommitIdentifier(element)
            "VcsCommitCFFilter" ->
                (VcsCommitCFFilter(
                    (getElement("query", element as JsonObject)!! as JsonValue).asText()
                ))
            "VcsCommitCFType" ->
                (VcsCommitCFType())
            "CFCommitInfoBase" ->
                parseCFCommitInfoBase(element, context)
            "VcsCommitCFParameters" ->
                parseVcsCommitCFParameters(element, context)
            "VcsCommitCFValue" ->
                parseVcsCommitCFValue(element, context)
            "VcsCommitListCFType" ->
                (VcsCommitListCFType())
            "VcsCFScope" ->
                parseVcsCFScope(element, context)
            "VcsCommitCFParametersInput" ->
                parseVcsCommitCFParametersInput(element)
            "VcsCFScopeInput" ->
                parseVcsCFScopeInput(element)
            "VcsCommitListCFInputValue" ->
                parseVcsCommitListCFInputValue(element, context)
            "VcsCommitCFInputValue" ->
                parseVcsCommitCFInputValue(element)
            "VcsCommitListCFValue" ->
                parseVcsCommitListCFValue(element, context)
            else ->
                throw IllegalArgumentException("type $type is not registered")
        }
    }

}
