/*
 * Shows the onboarding layout and waits for its start button. Pressing it sets the
 * onboarding-finished flag, opens the main activity and finishes this one.
 */
package com.valdarix.fling.feature.on_boarding

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.valdarix.fling.MainActivity
import com.valdarix.fling.R
import com.valdarix.fling.domain.data.AppLocalStorage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The first-launch screen: finishing it marks onboarding done and opens the main screen. */
@AndroidEntryPoint(AppCompatActivity::class)
class OnBoardingActivity : Hilt_OnBoardingActivity() {

    @Inject
    lateinit var appStorage: AppLocalStorage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        findViewById<Button>(R.id.onboarding_start_button)!!.setOnClickListener { finishOnBoarding() }
    }

    private fun finishOnBoarding() {
        // The flag is stored before the main activity is started, so it is already in place when
        // that activity is created.
        appStorage.onBoardingFinished = true
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this screen from the back stack, so going back from the main screen
        // does not reopen onboarding.
        finish()
    }
}
