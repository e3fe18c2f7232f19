package circlet.planning

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

/**
 * Event that associates with all issue status updates
 */
@EventTypeAnnotation
object IssueStatusUpdated : EventType
