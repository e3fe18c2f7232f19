/*
 * An EventSubject singleton named "Blog", also carrying the Blogs feature annotation.
 */
package circlet.blogs.api

import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@EventSubjectAnnotation
@circlet.features.Blogs
object BlogSubject : EventSubject("Blog")
