/*
 * Defines the singleton event subject for code reviews, identified by the string "CodeReview".
 */
package circlet.code.api

import circlet.features.CodeReview
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@CodeReview
@EventSubjectAnnotation
public object CodeReviewSubject : EventSubject("CodeReview")
