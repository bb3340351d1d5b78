package com.valdarix.fling

import android.content.Intent
import com.valdarix.fling.domain.data.AppLocalStorage
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.ParameterizedType
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

val app: FlingApp get() = RuntimeEnvironment.getApplication() as FlingApp

/** The instance of [T] that the app's own Hilt graph holds (a binding the graph keeps a provider for). */
inline fun <reified T : Any> graph(): T {
    val component = (app as GeneratedComponentManager<*>).generatedComponent()
    val field = component.javaClass.declaredFields.first {
        Provider::class.java.isAssignableFrom(it.type) &&
            (it.genericType as? ParameterizedType)?.actualTypeArguments?.get(0) == T::class.java
    }
    field.isAccessible = true
    return (field.get(component) as Provider<*>).get() as T
}

/**
 * Launches MainActivity for a user who has finished onboarding, and runs what it posted. The default
 * EventBus starts empty, so activities of earlier tests do not receive this test's events.
 */
fun launchMain(intent: Intent? = null): ActivityController<MainActivity> {
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    graph<AppLocalStorage>().onBoardingFinished = true
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    ShadowLooper.idleMainLooper()
    return controller
}
