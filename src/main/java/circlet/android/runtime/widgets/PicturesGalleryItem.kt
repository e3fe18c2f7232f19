/*
 * Empty marker interface that declares no members or behaviour.
 */
package circlet.android.runtime.widgets

interface PicturesGalleryItem
