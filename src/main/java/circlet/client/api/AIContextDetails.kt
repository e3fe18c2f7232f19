package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an AI context is about: a chat, a document or an issue.
 */
@ApiSerializable
interface AIContextDetails
