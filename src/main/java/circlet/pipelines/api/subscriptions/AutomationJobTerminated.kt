/*
 * Singleton event type, registered by annotation, for terminated automation jobs.
 */
package circlet.pipelines.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object AutomationJobTerminated : EventType
