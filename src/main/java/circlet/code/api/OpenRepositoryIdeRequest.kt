/*
 * Request body naming one repository in one project for an IDE, with data-class equality over both
 * properties.
 */
package circlet.code.api

import circlet.client.api.ide.IdeRequestBody
import circlet.platform.api.serialization.ApiSerializable
import platform.common.IgnoreTrackingInApiFlagTest
import platform.db.annotations.DbSerializable

@ApiSerializable
@IgnoreTrackingInApiFlagTest
@DbSerializable
data class OpenRepositoryIdeRequest(
    val projectId: String,
    val repository: IdeRepositoryIdentifier
) : IdeRequestBody
