/*
 * Event subject singleton named "Folder", tagged with the Documents feature annotation and
 * EventSubjectAnnotation.
 */
package circlet.client.api.subscriptions

import circlet.features.Documents
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@Documents
@EventSubjectAnnotation
public object DocumentFolderSubject : EventSubject("Folder")
