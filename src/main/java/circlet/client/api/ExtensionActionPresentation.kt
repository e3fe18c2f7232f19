/*
 * The two presentation styles an extension action can have, NORMAL and DANGER.
 */
package circlet.client.api

enum class ExtensionActionPresentation {
    NORMAL,

    DANGER
}
