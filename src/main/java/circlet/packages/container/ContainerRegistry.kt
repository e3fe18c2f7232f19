/*
 * Single top-level ContainerPackageType instance that carries the default "container" id, for
 * shared use.
 */
package circlet.packages.container

public val containerPackageType: ContainerPackageType = ContainerPackageType()
