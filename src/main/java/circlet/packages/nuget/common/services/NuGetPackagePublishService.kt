/*
 * Marker interface placing package-publish services under NuGetService; it declares no members.
 */
package circlet.packages.nuget.common.services

interface NuGetPackagePublishService : NuGetService
