/*
 * A component extension record holding an id plus arrays of feature flags, global permissions and
 * profile permissions.
 */
package circlet.common.extensions

import circlet.platform.api.extensions.IComponentExtension

class ComponentExtension(
    val id: String,
    val featureFlags: Array<String>,
    val globalPermissions: Array<String>,
    val profilePermissions: Array<String>,
): IComponentExtension
