/*
 * Blocks the app behind the stored parent-mode PIN. The enter button and the keyboard action both
 * run checkPassword. Back closes the whole task, and one analytics event records where the app was
 * launched from. A match clears visibleEnterPassword and finishes. A mismatch shows the error and
 * empties the field.
 */
package com.valdarix.fling.feature.parent_mode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.valdarix.fling.R
import com.valdarix.fling.analytics.AnalyticsEvent
import com.valdarix.fling.analytics.SwissKnifeAnalytics
import com.valdarix.fling.domain.data.AppLocalStorage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Asks for the parent-mode PIN when the user comes back to the app. The right PIN lets the user through;
 * a wrong one is refused; going back instead leaves the app.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ParentModeEnterPasswordActivity : Hilt_ParentModeEnterPasswordActivity() {

    @Inject
    lateinit var appStorage: AppLocalStorage

    @Inject
    lateinit var analytics: SwissKnifeAnalytics

    private lateinit var input: EditText
    private lateinit var error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parent_mode)
        input = findViewById<EditText>(R.id.parent_mode_password_input)!!
        error = findViewById<TextView>(R.id.parent_mode_password_error)!!
        findViewById<Button>(R.id.parent_mode_password_enter)!!.setOnClickListener { checkPassword() }
        input.setOnEditorActionListener { _, _, _ ->
            checkPassword()
            // Returning true marks every editor action as handled, so the keyboard's default
            // action does not also run.
            true
        }
        // finishAffinity closes every activity in this task, so going back cannot reveal the
        // screen behind the PIN prompt.
        onBackPressedDispatcher.addCallback(this) { finishAffinity() }

        // This runs only on a fresh start. After a recreation such as a rotation, the bundle is
        // non-null and the event is not logged again.
        if (savedInstanceState == null) {
            analytics.log(
                AnalyticsEvent(
                    "Parent_Mode_Password_Opened",
                    mapOf("where_app_launched" to intent.getStringExtra(EXTRA_WHERE_APP_LAUNCHED))
                )
            )
        }
    }

    private fun checkPassword() {
        val password = appStorage.passwordParentMode
        // A null or empty stored password never matches, so every attempt is refused in that case.
        if (!password.isNullOrEmpty() && input.text.toString() == password) {
            appStorage.visibleEnterPassword = false
            finish()
        } else {
            error.visibility = View.VISIBLE
            // The field is emptied after each failure. Nothing here hides the error again, so it
            // stays visible for later tries.
            input.text.clear()
        }
    }

    companion object {
        private const val EXTRA_WHERE_APP_LAUNCHED = "whereAppLaunched"

        /**
         * Building the intent here puts the launch source under the same extra key that onCreate
         * reads. An intent made without this extra logs null.
         */
        fun newInstance(context: Context, whereAppLaunched: String): Intent =
            Intent(context, ParentModeEnterPasswordActivity::class.java)
                .putExtra(EXTRA_WHERE_APP_LAUNCHED, whereAppLaunched)
    }
}
