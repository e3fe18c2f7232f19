/*
 * Empty marker interface used as the type part of a repository identifier.
 */
package circlet.client.api.packages

interface PackageTypeDescriptor
