/*
 * Runs the createProject request through apiDecorator and casts the returned value to Ref.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.Ref

/**
 * The cast fails if the decorated call returns anything else.
 */
internal suspend fun ProjectsProxy.createProjectRef(
    name: String,
    description: String?,
    isPrivate: Boolean,
    icon: String?,
    key: ProjectKey?,
    tags: List<String>
): Ref<*> = apiDecorator.decorate(createProjectResult(name, description, isPrivate, icon, key, tags)) as Ref<*>
