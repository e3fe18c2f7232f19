/*
 * Lists the two scope kinds that the scope classes report.
 */
package circlet.platform.api.customFields

enum class ExtendedTypeScopeType {
    Org,
    Container
}
