/*
 * Exposes a diff's files as a lifetimed loading property holding a nullable list.
 */
package mobile.code.review.diff

import runtime.reactive.LifetimedLoadingProperty

interface CodeDiffFilesProvider<File> {
    val files: LifetimedLoadingProperty<List<File>?>
}
