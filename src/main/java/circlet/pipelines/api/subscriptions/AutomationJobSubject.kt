/*
 * Defines the event subject named AutomationJob, annotated as belonging to the Automation feature.
 */
package circlet.pipelines.api.subscriptions

import circlet.features.Automation
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
@Automation
object AutomationJobSubject : EventSubject("AutomationJob")
