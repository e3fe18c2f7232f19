package circlet.code.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

/**
 * Title of the code review was changed.
 */
@EventTypeAnnotation
public object CodeReviewTitleUpdated : EventType
