/*
 * A plain dialog inflated from dialog_welcome_back. Its continue button is the only control wired
 * here and closes it; the `!!` makes a layout without that button fail at once.
 */
package com.valdarix.fling.feature.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R

/** Greets a returning user (an app start with "newUser" = false). */
class WelcomeBackDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_welcome_back, container, false).apply {
            findViewById<View>(R.id.welcome_back_continue)!!.setOnClickListener { dismiss() }
        }
}
