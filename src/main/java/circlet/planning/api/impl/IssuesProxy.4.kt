/*
 * Sends three calls to the "Issues" service: a nested tag lookup, creation of a hierarchical tag,
 * and moving an issue draft, each wrapped by the decorator. Every method builds a JSON body,
 * passes it with the method name to callNotNullDefaults, and hands the response to a parser chosen
 * for that call. The calls are independent and share only the service, its mapper and the
 * decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.PlanningTagNestedWithUsages
import circlet.platform.client.ApiService

import runtime.json.json

/**
 * Client-side proxy for the "Issues" API service.
 *
 * Every call builds its JSON arguments and sends them to the service through [decorator].
 */
class IssuesProxy(val service: ApiService, val decorator: Decorator) {
    /**
     * The result is whatever parseNestedTag builds from the response, and tagId and transitive are
     * written into the body as given.
     */
    suspend fun nestedTags(project: ProjectIdentifier?, transitive: Boolean, tagId: String?): PlanningTagNestedWithUsages = decorator.decorate {
        service.callNotNullDefaults("Issues",
            "nestedTags", json {
                // When project is null, the "project" field is still written, as an empty object.
                field("project").obj {
                    project?.let { writeProjectIdentifier(it, this, service.mapper) }
                }
                putString("tagId", tagId)
                putBoolean("transitive", transitive)
            }, true, ::parseNestedTag)
    }

    suspend fun newHierarchicalTag(parentTagId: String?, project: ProjectIdentifier?, path: List<String>) = decorator.decorate {
        service.callNotNullDefaults("Issues",
            "newHierarchicalTag", json {
                field("project").obj {
                    project?.let { writeProjectIdentifier(it, this, service.mapper) }
                }
                // The parent tag is only sent when one is given
                if (parentTagId != null) {
                    putString("parentTagId", parentTagId)
                }
                // Path segments are sent in list order, and an empty list yields an empty array.
                array("path") {
                    path.forEach { add(it) }
                }
            }, true, { element, ctx -> parse_Ref_PlanningTag(element, ctx) })
    }

    /**
     * All three identifiers follow the same rule: a null value leaves its field as an empty
     * object. The reply goes to parseIssueDraftMove.
     */
    suspend fun moveIssueDraft(project: ProjectIdentifier?, issue: IssueIdentifier?, newProject: ProjectIdentifier?) = decorator.decorate {
        service.callNotNullDefaults("Issues",
            "moveIssueDraft", json {
                field("project").obj {
                    project?.let { writeProjectIdentifier(it, this, service.mapper) }
                }
                field("issue").obj {
                    issue?.let { writeIssueIdentifier(it, this, service.mapper) }
                }
                field("newProject").obj {
                    newProject?.let { writeProjectIdentifier(it, this, service.mapper) }
                }
            }, true, ::parseIssueDraftMove)
    }
}
