package circlet.android.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.widgets.AvatarView
import circlet.android.ui.dashboard.DashboardFragment
import circlet.android.ui.profile.profileEditScreen.ProfileEditFragment
import circlet.android.ui.profile.profileScreen.ProfileFragment
import com.jetbrains.space.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import teamserver.TeamServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * The member changes their avatar from the profile editor: they pick a picture, the crop screen makes it square, it is
 * uploaded, and saved with the profile; the server keeps the uploaded picture as the avatar and the profile shows it.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeAvatarJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theMemberChangesTheirAvatar() {
        val user = AppUser(); user.signIn(server); val main = user.startApp() as FragmentActivity
        // The stand-in holds its stickers' images among the uploads from its start.
        val held = server.uploads.keys.toSet()
        // The picture in the gallery that the member will pick: a wide image.
        val picture = Uri.parse("content://gallery/images/1")
        val bytes = ByteArrayOutputStream().also { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(main.contentResolver).registerInputStreamSupplier(picture) { ByteArrayInputStream(bytes) }

        main.findViewById<View>(R.id.bottom_dashboard).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is DashboardFragment })
        shownFragment(main)!!.requireView().findViewById<View>(R.id.avatarImage).performClick()
        assertTrue(user.awaitUntil { shownFragment(main) is ProfileFragment })
        val avatar = { shownFragment(main)!!.view?.allViews?.filterIsInstance<AvatarView>()?.firstOrNull { it.isShown }?.picture?.drawable }
        assertTrue(user.awaitUntil { avatar() != null && avatar() !is BitmapDrawable })
        val profileBar = shownFragment(main)!!.requireView().findViewById<Toolbar>(R.id.toolbar3)
        assertTrue(user.awaitUntil { profileBar.menu.findItem(R.id.menu_edit_profile) != null })
        profileBar.menu.performIdentifierAction(R.id.menu_edit_profile, 0)
        assertTrue(user.awaitUntil { shownFragment(main) is ProfileEditFragment })

        // The avatar's edit button opens the picker, where the member picks the picture.
        val form = shownFragment(main)!!.requireView()
        form.findViewById<View>(R.id.editAvatarButton).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))

        // The crop screen, which the manifest declares, makes the picture square and hands it back.
        user.awaitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertNotNull("the crop screen is declared", main.packageManager.resolveActivity(crop, 0))
        val cropScreen = Robolectric.buildActivity(Class.forName(crop.component!!.className).asSubclass(Activity::class.java), crop).setup().get()
        shadowOf(main).receiveResult(crop, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)

        // The picture is uploaded (the avatar shows it at full strength again, its spinner gone); saved, the profile names it as the avatar.
        assertTrue(user.awaitUntil { server.uploads.size == held.size + 1 })
        // (the avatar editor's binding pins the avatar and its spinner to the ids entityAvatar and progressBar)
        assertTrue(user.awaitUntil { form.findViewById<View>(R.id.entityAvatar).alpha == 1f && !form.findViewById<View>(R.id.progressBar).isShown })
        val formBar = form.allViews.filterIsInstance<Toolbar>().first()
        assertTrue(user.awaitUntil { formBar.menu.findItem(R.id.doneItem)?.isEnabled == true })
        formBar.menu.performIdentifierAction(R.id.doneItem, 0)
        val uploaded = (server.uploads.keys - held).single()
        assertTrue(BitmapFactory.decodeByteArray(server.uploads.getValue(uploaded).bytes, 0, server.uploads.getValue(uploaded).bytes.size).let { it.width == 200 && it.height == 200 })
        assertTrue(user.awaitUntil { server.data.me.avatar == uploaded })

        // Back on the profile, its picture is no longer the drawn placeholder but the avatar's image, fetched from the server.
        main.onBackPressed()
        assertTrue(user.awaitUntil { shownFragment(main) is ProfileFragment })
        assertTrue(user.awaitUntil { avatar() is BitmapDrawable })
    }

    /** The screen on top of the selected tab: the tabs' hosts other than the selected one are detached. */
    private fun shownFragment(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.fragments.singleOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment
}
