/*
 * Wraps an ApiService in a proxy carrying the document API decorators, exposing it as
 * ProjectDocuments.
 */
@file:JvmName("ProjectDocumentsProxyKt")

package circlet.kb.api.impl

import circlet.kb.ProjectDocuments
import circlet.platform.client.ApiService

fun ApiService.toProjectDocuments(): ProjectDocuments =
    ProjectDocumentsProxy(this, ProjectDocumentsApiDecorators)
