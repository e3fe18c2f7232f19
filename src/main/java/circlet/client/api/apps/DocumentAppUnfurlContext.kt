/*
 * Marks a document by its URL as the context for application unfurls.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
class DocumentAppUnfurlContext(val documentUrl : String) : ApplicationUnfurlContext
