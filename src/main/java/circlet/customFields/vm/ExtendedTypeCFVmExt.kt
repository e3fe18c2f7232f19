package circlet.customFields.vm

import circlet.client.api.PR_Project
import circlet.platform.api.Ref

/**
 * The extended type's part of a custom field view model: the project its fields belong to, null
 * when none is known yet.
 */
interface ExtendedTypeCFVmExt {
    val projectRef: Ref<PR_Project>?
}
