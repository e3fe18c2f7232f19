/*
 * Carries one application search hit as entity hit details: a reference to the app, optional text,
 * and primary and archived flags.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ApplicationHitDetails(
    val ref: Ref<ES_App>,
    val text: String?,
    val isPrimary: Boolean,
    val isArchived: Boolean
) : EntityHitDetails
