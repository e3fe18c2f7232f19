package circlet.code.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

/**
 * Target branch of the code review was changed.
 */
@EventTypeAnnotation
public object CodeReviewTargetBranchUpdated : EventType
