package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an issue in an external tracker is created from: a chat message, a to-do item or a place
 * in the code browser.
 */
@ApiSerializable
interface CreateExternalIssueRequest
