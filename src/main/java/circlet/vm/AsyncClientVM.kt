/*
 * Empty interface with no members, usable only as a marker type.
 */
package circlet.vm

interface AsyncClientVM
