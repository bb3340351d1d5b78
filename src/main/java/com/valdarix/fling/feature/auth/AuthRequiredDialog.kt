/*
 * A plain dialog inflated from dialog_auth_required. Its auth_later button is the only control
 * wired here and closes it, so whatever follows the sign-out is left to the code that shows it.
 */
package com.valdarix.fling.feature.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valdarix.fling.R

/** Tells the user that nobody is signed in any more. */
class AuthRequiredDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_auth_required, container, false).apply {
            findViewById<View>(R.id.auth_later)!!.setOnClickListener { dismiss() }
        }
}
