/*
 * Singleton reactions group for articles, serializable through the API.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object ArticleReactions : ReactionsGroup
