package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.Projects
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * Implements Projects by serializing each argument into a JSON body and sending it as the
 * same-named method of the "Projects" service, inside the decorator collection.
 */
class ProjectsProxy(
    private val apiService: ApiService,
    private val apiDecorator: ApiDecoratorCollection
) : Projects {
    override suspend fun removeGuestProfile(projectIdentifier: ProjectIdentifier?, profileIdentifier: ProfileIdentifier?) {
        apiDecorator.decorate {
            val body = createJsonObject {
                    // The "project" field is always opened; when the identifier is null nothing is
                    // written inside it.
                    descend("project") {
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, apiService.serializationRegistry)
                        }
                    }
                    descend("profile") {
                        if (profileIdentifier != null) {
                            serializeProfileIdentifier(profileIdentifier, this, apiService.serializationRegistry)
                        }
                    }
            }
            apiService.callDefaults("Projects", "removeGuestProfile", body, hasGuestIdentity = true)
            // Makes the decorated block yield Unit whatever callDefaults returns.
            Unit
        }
    }

    override suspend fun setProfileProjectSidebarSettings(sidebarItems: List<ProjectSidebarItem>, projectIdentifier: ProjectIdentifier?, configurationItems: List<ProjectSidebarItem>?) {
        apiDecorator.decorate {
            val body = createJsonObject {
                    descend("project") {
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, apiService.serializationRegistry)
                        }
                    }
                    // Each sidebar item becomes its own nested object, in list order.
                    descendArray("settings", sidebarItems) { sidebarItemsIt ->
                        descend {
                            serializeProjectSidebarItem(sidebarItemsIt, this, apiService.serializationRegistry)
                        }
                    }
                // Unlike "project", a null list leaves "configurationSettings" out of the body
                // entirely.
                if (configurationItems != null) {
                    descendArray("configurationSettings", configurationItems) { sidebarItemsIt ->
                        descend {
                            serializeProjectSidebarItem(sidebarItemsIt, this, apiService.serializationRegistry)
                        }
                    }
                }
            }
            apiService.callDefaults("Projects", "setProfileProjectSidebarSettings", body, hasGuestIdentity = true)
            Unit
        }
    }

    override suspend fun trackTagAccess(tag: String) {
        apiDecorator.decorate {
            val body = createJsonObject {
                // The tag goes through putWrapper rather than a nested object.
                putWrapper("tag", tag)
            }
            apiService.callDefaults("Projects", "trackTagAccess", body, hasGuestIdentity = true)
            Unit
        }
    }

    override suspend fun requestAccessToProject(projectIdentifier: ProjectIdentifier?) {
        apiDecorator.decorate {
            val body = createJsonObject {
                    descend("project") {
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, apiService.serializationRegistry)
                        }
                    }
            }
            apiService.callDefaults("Projects", "requestAccessToProject", body, hasGuestIdentity = true)
            Unit
        }
    }
}

/**
 * Builds a new proxy on every call, always with the shared ProjectsApiDecorators.
 */
fun ApiService.projects(): Projects = ProjectsProxy(this, ProjectsApiDecorators)
