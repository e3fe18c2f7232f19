package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Event about an issue of an external issue tracker, sent to the application that serves that tracker.
 */
@ApiSerializable
interface ExternalIssueEvent
