/*
 * Declares a tree of empty objects whose nesting forms dotted paths such as
 * WD.pages.document.editor.toolbar. None of the objects holds members, so the tree carries only
 * names.
 */
package circlet.client.test

/**
 * Nested object namespaces for client tests.
 */
object WD {

    object sharingDialog

    object buttons {
        object eventPreview
    }

    object unfurls

    object sidebar

    object generalUseElements

    object menus {
        object goToEverything
        object quickAccess
        object personalMenu
        object draftTarget
    }

    object forms

    object links

    object pages {
        object blog
        object kb
        object profile {
            object dialogs
        }
        object reactions
        object document {
            object editor {
                object toolbar
                object table
            }
        }
        object fts
        object landing {
            object islands
        }
    }
}
