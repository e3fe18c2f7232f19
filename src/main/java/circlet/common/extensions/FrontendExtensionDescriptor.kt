/*
 * A frontend extension descriptor that bundles a module name with arrays of routing, menu, hint,
 * component and API-class extensions and extension ids.
 */
package circlet.common.extensions

import circlet.platform.api.extensions.ExtensionHintItem
import circlet.platform.api.extensions.IFrontendExtensionDescriptor
import circlet.platform.api.extensions.MenuExtensionPoint
import circlet.platform.api.extensions.RoutingExtension

/**
 * Menu extension points are the only nullable field, so readers must handle null there.
 */
class FrontendExtensionDescriptor(
    val module: String,
    val routingExtensions: Array<RoutingExtension>,
    val menuExtensions: Array<ExtensionMenuItem>,
    val menuExtensionPoints: Array<MenuExtensionPoint>?,
    val hintExtensions: Array<ExtensionHintItem>,
    val componentExtensions: Array<ComponentExtension>,
    val apiClassesExtensions: Array<String>,
    val extensionsIds: Array<String>
): IFrontendExtensionDescriptor
