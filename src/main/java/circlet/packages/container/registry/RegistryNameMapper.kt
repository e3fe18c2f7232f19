/*
 * Declares a NameMapper implementation, visible only inside this file, that adds no members.
 */
package circlet.packages.container.registry

private class RegistryNameMapper : NameMapper {
}
