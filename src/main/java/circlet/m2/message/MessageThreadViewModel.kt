/*
 * Declares a message view model's optional thread preview.
 */
package circlet.m2.message

import circlet.m2.threads.M2ThreadPreviewVm

interface MessageThreadViewModel {
    val threadPreview: M2ThreadPreviewVm?
}
