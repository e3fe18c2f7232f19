/*
 * Marker interface placing package-content services under NuGetService; it declares no members.
 */
package circlet.packages.nuget.common.services

interface NuGetPackageContentService : NuGetService
