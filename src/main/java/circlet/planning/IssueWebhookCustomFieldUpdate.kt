package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

/**
 * The custom-field part of an IssueWebhookEvent; no field of it is read or written in this build.
 */
@ApiSerializable
class IssueWebhookCustomFieldUpdate
