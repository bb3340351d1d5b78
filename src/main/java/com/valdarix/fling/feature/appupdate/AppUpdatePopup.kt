package com.valdarix.fling.feature.appupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valdarix.fling.BuildConfig
import com.valdarix.fling.R
import com.valdarix.fling.domain.manager.FlingRemoteConfig
import com.valdarix.fling.utils.openStorePage
import com.valdarix.fling.utils.showSingle

/** Remote-config key: the lowest app version code that is still supported. */
private const val MIN_VERSION_CODE = "min_version_code"

/** Shows the update popup when this version is older than remote config's minimum; true when shown. */
fun FragmentActivity.showAppUpdatePopupIfNeeded(remoteConfig: FlingRemoteConfig): Boolean {
    if (BuildConfig.VERSION_CODE >= remoteConfig.remoteConfig.getLong(MIN_VERSION_CODE)) return false
    AppUpdateDialog().showSingle(supportFragmentManager, "App Update")
    return true
}

/** Asks the user to update the app from the store. */
class AppUpdateDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_update, container, false).apply {
            findViewById<View>(R.id.app_update_button)!!.setOnClickListener {
                requireContext().openStorePage()
                dismiss()
            }
            findViewById<View>(R.id.app_update_later)!!.setOnClickListener { dismiss() }
        }
}
