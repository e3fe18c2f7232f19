/*
 * Event subject singleton named "FeatureFlags", tagged with the Space feature annotation and
 * EventSubjectAnnotation.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject
import circlet.platform.features.Space

@EventSubjectAnnotation
@Space
public object FeatureFlagSubject: EventSubject("FeatureFlags")
