/*
 * Serves as the type that packageTypeTrait resolves for a PackageType, and declares no members of
 * its own.
 */
package circlet.packages.extensions

import circlet.client.api.packages.PackageTypeDescriptor

class PackageTypeExtension : PackageTypeDescriptor
