/*
 * Serializable unfurl context for applications that identifies a document only by its id.
 */
package circlet.collab.api

import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
public class DocumentAppUnfurlContext(public val documentId: String) : ApplicationUnfurlContext
