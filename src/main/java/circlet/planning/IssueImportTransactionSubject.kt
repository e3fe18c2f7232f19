/*
 * Module-internal event subject for issue import transactions, passing "IssueImportTransaction" to
 * EventSubject.
 */
package circlet.planning

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
internal object IssueImportTransactionSubject : EventSubject("IssueImportTransaction")
