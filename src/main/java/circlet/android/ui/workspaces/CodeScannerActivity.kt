/*
 * Runs a full-screen camera scanner that looks for a workspace sign-in code. start opens it for a
 * result under request code 1001. onCreate sets the scanner to decode one code at a time, hands
 * decoded results to CodeScannerCallback, and sends camera errors to showCameraError. In
 * processResult, a valid code goes to WorkspacesActivity as a view intent and the activity
 * finishes with RESULT_OK, while any other code shows a toast and restarts the preview. The camera
 * preview runs between onResume and onPause.
 */
package circlet.android.ui.workspaces

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.activity.ComponentActivity

import circlet.android.runtime.BaseActivity
import circlet.android.runtime.PermissionManager

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode
import com.jetbrains.space.R

import libraries.klogging.KLogging

import pub.devrel.easypermissions.EasyPermissions

@Deprecated("")
class CodeScannerActivity : BaseActivity() {
    lateinit var codeScanner: CodeScanner

    companion object : KLogging() {
        /**
         * AddWorkspaceActivity compares against this value to close itself when a scan succeeds.
         */
        const val rcCodeScannerRequestCode = 1001

        fun start(context: ComponentActivity) {
            logger.info { "CodeScannerActivity:open" }
            context.startActivityForResult(Intent(context, CodeScannerActivity::class.java),
                rcCodeScannerRequestCode
            )
        }

        /**
         * Without camera permission it asks for it and recreates the activity once granted, so the
         * scanner is built again. With the permission held, it shows the exception message as a
         * toast and logs it.
         */
        private fun showCameraError(activity: CodeScannerActivity, ex: Exception) {
            if (!EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA)) {
                PermissionManager.withCameraPermission(activity) { activity.recreate() }
            }
            else {
                val message = "Camera initialization error: ${ex.message}"
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                logger.info(message)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_code_scanner)

        val codeScannerView = findViewById<CodeScannerView>(R.id.codeScannerView)!!

        codeScanner = CodeScanner(this, codeScannerView)

        codeScanner.apply {
            camera = CodeScanner.CAMERA_BACK
            formats = CodeScanner.ALL_FORMATS

            autoFocusMode = AutoFocusMode.SAFE
            // In single mode the preview stops after one decode, which is why rejected codes and
            // taps on the view call startPreview again.
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false

            decodeCallback = CodeScannerCallback(this@CodeScannerActivity)
            errorCallback = ErrorCallback {
                // The error callback is not guaranteed to run on the UI thread, so the toast and
                // the permission request are moved there.
                runOnUiThread { showCameraError(this@CodeScannerActivity, it) }
            }
        }

        codeScannerView.setOnClickListener { codeScanner.startPreview() }
    }

    /**
     * A sign-in code is a qr-token link with the workspace address; the sign-in screen handles it
     * as it handles the same link from outside. Any other code is refused and scanning goes on.
     */
    fun processResult(text: String) {
        // The text is trimmed so whitespace around it does not spoil parsing. Both the qr-token
        // host and an org_url parameter are required, so a qr-token link without org_url is
        // refused.
        val uri = Uri.parse(text.trim())
        if (uri.host == "qr-token" && uri.getQueryParameter("org_url") != null) {
            logger.info { "CodeScannerActivity:sign-in code scanned" }
            startActivity(Intent(Intent.ACTION_VIEW, uri, this, WorkspacesActivity::class.java))
            setResult(Activity.RESULT_OK)
            finish()
        }
        else {
            logger.info { "CodeScannerActivity:not a sign-in code" }
            Toast.makeText(this, R.string.login_refresh_qr_code_error_message, Toast.LENGTH_LONG).show()
            codeScanner.startPreview()
        }
    }

    fun processError(error: Exception) {
        showCameraError(this, error)
    }

    override fun onResume() {
        super.onResume()
        codeScanner.startPreview()
    }

    override fun onPause() {
        // Camera resources are freed before the activity pauses, and onResume starts the preview
        // again.
        codeScanner.releaseResources()
        super.onPause()
    }
}
