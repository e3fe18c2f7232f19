/*
 * Feeds getContactItems a stored contacts record (one e-mail, three phone-like entries, three
 * messengers, one link), an organisation's Slack record, a username and a server address, then
 * checks the rows it returns. Rows are checked by id for their shown text, then onCopy through the
 * system clipboard and onClick through the next started activity. The session behind the
 * Navigation is a proxy that returns null for every call.
 */
package circlet.android.ui.profile.converters

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.profile.profileScreen.ProfileContract.ProfileListItem
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.TD_ProfileEmail
import com.jetbrains.space.R
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import runtime.reactive.PropertyImpl

/** The profile's contacts section: how stored messengers, phones, e-mails and links become rows, and what copying and dialing them gives. */
@RunWith(RobolectricTestRunner::class)
class ContactItemsTest {

    @Test
    fun storedContactsBecomeRowsThatCopyAndDialWhatTheyStandFor() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // No row below opens a link, so the session behind the navigation is never used.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserSession::class.java)) { _, _, _ -> null } as UserSession
        val navigation = Navigation(activity, PropertyImpl(null), session, true)
        // Mixes well-formed entries with ones like "fax: 555" and "xmpp:a:b", which the expected
        // rows show unchanged while "telegram:jane" shows only "jane".
        val contacts = ProfileContactsRecord(
            "c1", arrayOf(TD_ProfileEmail("e1", "jane@team.test", null)),
            arrayOf("+1 555 0100", "sip: jane@pbx.test", "fax: 555"),
            arrayOf("telegram:jane", "xmpp:a:b", "slack:U1"), arrayOf("team.test/jane"), "People"
        )
        // The username gives the first row, with id "space:jane.doe"; the server address is used
        // when that row's link is copied.
        val items = getContactItems(contacts, navigation, activity, OrganizationContactsRecord("o", "https://team.slack.test", "Org"), "jane.doe", "https://team.test")
        assertEquals(ProfileListItem.Header(activity.getString(R.string.profile_screen_content_contacts)), items.first())
        // associateBy keeps the rows' order, so values and keys also check row order; two rows
        // with one id would collapse into one.
        val rows = items.filterIsInstance<ProfileListItem.Contact>().associateBy { it.id }
        // Known messengers show the login; an entry that is not "protocol:login" shows as it is stored.
        assertEquals(
            listOf("jane.doe", "jane", "xmpp:a:b", "U1", "+1 555 0100", "jane@pbx.test", "fax: 555", "jane@team.test", "team.test/jane"),
            rows.values.map { it.text }
        )
        // The e-mail row's id is the stored e-mail's id "e1", not its address; phone rows use the
        // stored string as id.
        assertEquals(listOf("space:jane.doe", "telegram:jane", "xmpp:a:b", "slack:U1", "+1 555 0100", "sip: jane@pbx.test", "fax: 555", "e1", "team.test/jane"), rows.keys.toList())

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Runs a row's onCopy and reads the first clip item back as text.
        fun copied(id: String): String { rows.getValue(id).onCopy(); return clipboard.primaryClip!!.getItemAt(0).text.toString() }
        // Profile link is the server address plus "/user/" plus username.
        assertEquals("https://team.test/user/jane.doe", copied("space:jane.doe"))
        assertEquals("https://t.me/jane", copied("telegram:jane"))
        assertEquals("U1", copied("slack:U1"))
        // A phone row copies its number with a "tel:" prefix, while "fax: 555" copies as stored.
        assertEquals("tel:+1 555 0100", copied("+1 555 0100"))
        assertEquals("fax: 555", copied("fax: 555"))

        rows.getValue("sip: jane@pbx.test").onClick()
        // Idles the main looper so the started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("sip:jane@pbx.test", dial.data.toString())
    }
}
