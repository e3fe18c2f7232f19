/*
 * Empty root type extended by the five NuGet service interfaces shown here.
 */
package circlet.packages.nuget.common.services

interface NuGetService
