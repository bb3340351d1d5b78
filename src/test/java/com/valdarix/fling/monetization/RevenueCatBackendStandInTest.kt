package com.valdarix.fling.monetization

import android.app.Application
import com.revenuecat.standin.RevenueCatBackendStandIn
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RevenueCatBackendStandInTest {

    @Test
    fun everyCustomerHasNoEntitlements() {
        val backend = RevenueCatBackendStandIn(0)
        val port = backend.start()
        try {
            val (status, customer) = call("GET", "http://127.0.0.1:$port/v1/subscribers/anon%3A1", null)
            assertEquals(200, status)
            assertEquals(0, customer.getJSONObject("subscriber").getJSONObject("entitlements").length())

            val body = """{"app_user_id":"anon:1","new_app_user_id":"user-7"}"""
            assertEquals(201, call("POST", "http://127.0.0.1:$port/v1/subscribers/identify", body).first)
            val (again, loggedIn) = call("POST", "http://127.0.0.1:$port/v1/subscribers/identify", body)
            assertEquals(200, again)
            assertEquals("user-7", loggedIn.getJSONObject("subscriber").getString("original_app_user_id"))
        } finally {
            backend.stop()
        }
    }

    private fun call(method: String, url: String, body: String?): Pair<Int, JSONObject> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val status = connection.responseCode
        val text = (if (status < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
        return status to JSONObject(text)
    }
}
