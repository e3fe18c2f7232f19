/*
 * Identifies the project and the code review that a menu action targets; implementing both context
 * interfaces lets one object serve as output and input.
 */
package circlet.code.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.apps.MenuActionContext
import circlet.client.api.apps.MenuActionContextIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CodeReviewMenuActionContext(
        val projectIdentifier: ProjectIdentifier,
        val codeReviewIdentifier: ReviewIdentifier
) : MenuActionContext, MenuActionContextIn
