@file:JvmName("PackageTypeExtensionKt")

package circlet.packages.extensions

import circlet.client.api.packages.PackageType
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.Trait

/**
 * The delegate resolves lazily through ExtensionsContainer, keyed by PackageType.
 */
val packageTypeTrait: Trait<PackageTypeExtension, PackageType> by ExtensionsContainer.trait()

/**
 * The extension registered for this package type, or null when its type has none (or it is not a [T]).
 */
inline fun <reified T> PackageType.traitOrNull(): T? = packageTypeTrait.resolve(this) as? T
