/*
 * Marker interface shared by the kinds of manifest details, declaring no members.
 */
package circlet.packages.container.registry.info.config

interface ManifestDetails
