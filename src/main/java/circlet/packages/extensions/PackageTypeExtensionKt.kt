@file:JvmName("PackageTypeExtensionKt")

package circlet.packages.extensions

import circlet.client.api.packages.PackageType
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.Trait

/**
 * The delegate resolves lazily through ExtensionsContainer, keyed by PackageType.
 */
val packageTypeTrait: Trait<PackageTypeExtension, PackageType> by ExtensionsContainer.trait()
