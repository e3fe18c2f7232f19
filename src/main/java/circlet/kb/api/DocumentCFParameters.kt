/*
 * Serializable custom-field parameters holding only a resolved document scope.
 */
package circlet.kb.api

import circlet.client.api.fields.CFParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DocumentCFParameters(
    val documentScope: DocumentCFScope
) : CFParameters
