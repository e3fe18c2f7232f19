/*
 * Empty interface with no members, usable only as a type marker.
 */
package circlet.platform.api.extensions

interface IComponentExtension
