/*
 * Hosts SandboxFragment in the activity_host container and closes itself when back is pressed.
 */
package circlet.android.ui.internal

import android.os.Bundle
import circlet.android.runtime.BaseActivity
import com.jetbrains.space.R

class SandboxActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_host)

        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores it and adding it again would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.container, SandboxFragment())
                commit()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
