/*
 * Plain holder for one email address shown as a profile contact.
 */
package circlet.android.ui.profile

class ContactEmail(val email: String)
