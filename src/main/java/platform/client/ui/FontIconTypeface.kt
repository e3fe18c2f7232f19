/*
 * Marker type for icon typefaces; it declares no members.
 */
package platform.client.ui

interface FontIconTypeface
