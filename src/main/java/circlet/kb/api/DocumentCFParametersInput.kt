/*
 * Input form of the document field parameters, used both when creating and when updating a field;
 * it holds the input scope.
 */
package circlet.kb.api

import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFUpdateParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentCFParametersInput(
    val documentScope: DocumentCFScopeInput
) : CFCreateParameters, CFUpdateParameters
