package circlet.android.ui.workspaces

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.jetbrains.space.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The QR sign-in path: the scanner screen refuses a code that is no sign-in link and hands a sign-in link on. */
@RunWith(RobolectricTestRunner::class)
class CodeScannerTest {

    @Test
    fun aCodeThatIsNoSignInLinkIsRefusedAndASignInLinkOpensTheSignIn() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before the activity is built, so the screen is set up with camera access already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(CodeScannerActivity::class.java).setup().get()
        val scanned = CodeScannerCallback(activity)

        scanned.onDecoded(Result("https://localhost:8080/some/page", null, null, BarcodeFormat.QR_CODE))
        // Idling the main looper runs any work the callback posted, so the toast check below sees
        // its outcome.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast(app.getString(R.string.login_refresh_qr_code_error_message)))
        // A refused code leaves the scanner open.
        assertFalse(activity.isFinishing)

        // The org_url value is percent-encoded in the link.
        scanned.onDecoded(Result("circlet://qr-token?org_url=http%3A%2F%2Flocalhost%3A8080", null, null, BarcodeFormat.QR_CODE))
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity returns the intent the screen launched. The sign-in link must open
        // WorkspacesActivity as ACTION_VIEW, and its data's org_url must read back decoded as the
        // plain server address.
        val signIn = shadowOf(activity).nextStartedActivity
        assertEquals(WorkspacesActivity::class.java.name, signIn.component!!.className)
        assertEquals(Intent.ACTION_VIEW, signIn.action)
        assertEquals("http://localhost:8080", signIn.data!!.getQueryParameter("org_url"))
        assertTrue(activity.isFinishing)
    }
}
