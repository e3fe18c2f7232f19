/*
 * Carries an article's content as serializable application unfurl context that is marked for HTTP
 * API documentation.
 */
package circlet.blogs.api

import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiDoc
class ArticleAppUnfurlContext(val content:String) : ApplicationUnfurlContext
