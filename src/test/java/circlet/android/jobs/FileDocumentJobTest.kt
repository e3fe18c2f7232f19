package circlet.android.jobs

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import circlet.android.app.DefaultFilesProvider
import circlet.android.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import teamserver.DocumentArea
import teamserver.TeamServer
import java.io.File

/**
 * A file document: in a project's documents list the user taps a file document; the app downloads its file
 * from the server through the system's download manager and opens it in a viewer.
 */
@RunWith(RobolectricTestRunner::class)
class FileDocumentJobTest {
    private val server = TeamServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun theUserOpensAProjectFileDocument() {
        // A file document of the project, its body the file uploaded under the document's id
        val pdf = "%PDF-1.4\n% The office floor plan\n%%EOF\n".toByteArray()
        server.uploads["d6"] = TeamServer.Upload("Floor plan.pdf", "application/pdf", pdf)
        server.api.area<DocumentArea>().documents += DocumentArea.Document("d6", "p1", "Floor plan.pdf", "", "m2", 1_765_400_000_000, fileType = "application/pdf")

        // On a device the public directories lie in the external storage, where the files provider's external path
        // looks; Robolectric keeps the two apart unless told
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath())

        val user = AppUser(); user.signIn(server); val main = user.startApp() as MainActivity
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.bottom_reviews
        val screen = main.window.decorView
        val select = main.getString(R.string.select_project_empty_state_action)
        assertTrue(user.awaitUntil { shown(screen, select) != null })
        click(shown(screen, select)!!)
        assertTrue(user.awaitUntil { shown(screen, "Demo") != null })
        click(shown(screen, "Demo")!!)
        val documents = main.getString(R.string.project_dashboard_widget_favorite_documents)
        val header = {
            shown(screen, documents) ?: null.also { (find(screen) { it is RecyclerView && it.isShown } as RecyclerView?)?.scrollBy(0, 300) }
        }
        assertTrue(user.awaitUntil { header() != null })
        click((header()!!.parent as View).findViewById(R.id.viewAll))
        assertTrue(user.awaitUntil { shown(screen, "Floor plan.pdf") != null })
        click(shown(screen, "Floor plan.pdf")!!)

        // The app hands the file's download to the system's download manager; the test plays that part: it fetches
        // the request's address with the request's headers, writes the bytes where the request says, and tells the
        // app that the download is complete.
        val manager = user.app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertTrue(user.awaitUntil { shadowOf(manager).requestCount == 1 })
        val id = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        val request = shadowOf(shadowOf(manager).getRequest(id))
        assertEquals("${server.url}/drive/files/d6", request.uri.toString())
        val fetch = Request.Builder().url(request.uri.toString()).apply { request.requestHeaders.forEach { addHeader(it.first, it.second) } }.build()
        File(request.destination.path!!).apply { parentFile!!.mkdirs() }.writeBytes(OkHttpClient().newCall(fetch).execute().use { it.body!!.bytes() })
        request.status = DownloadManager.STATUS_SUCCESSFUL
        user.app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))

        // The app opens the downloaded file in a viewer, through its files provider
        val view = generateSequence { user.awaitStartedActivity() }.first { it.action == Intent.ACTION_VIEW }
        assertEquals("application/pdf", view.type)
        Robolectric.setupContentProvider(DefaultFilesProvider::class.java)
        assertArrayEquals(pdf, user.app.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })
    }

    /** The first visible view under [view] that [match] holds for, or null. */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The visible text view under [view] that shows [text], or null. */
    private fun shown(view: View, text: String): View? = find(view) { it is TextView && it.text.toString() == text }

    /** Taps [view] as a finger does: the nearest clickable view under it takes the click. */
    private fun click(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
    }
}
