/*
 * Calls each NetUtils getter against a local ApiServer and checks what reaches its callback. That
 * is parsed JSON, a parsed model and a decoded bitmap; for a path the server answers with 404,
 * getAsObject gives null and getAsString gives an error text.
 */
package com.talnetor

import android.graphics.Bitmap
import com.google.gson.JsonObject
import com.talnetor.constant.LINK_BANNER
import com.talnetor.constant.LINK_UPDATE
import com.talnetor.model.ModelBanner
import com.talnetor.utils.NetUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetUtilsTest {
    private val api = startApi()

    @After
    fun stop() = api.close()

    /**
     * Shaped like the banner answer, a data array, for getAsModel to parse into.
     */
    class Banners(val data: List<ModelBanner>)

    @Test
    fun callsGiveTheServersAnswersAndTheirFailures() {
        val banners = await<JsonObject?> { NetUtils.getAsObject(LINK_BANNER, it) }!!["data"].asJsonArray
        assertEquals("com.example.bluenotes", banners[0].asJsonObject["packagename"].asString)
        assertNull(await<JsonObject?> { NetUtils.getAsObject(LINK_UPDATE, it) })
        assertEquals("HTTP 404", await<String> { NetUtils.getAsString(LINK_UPDATE, it) })
        assertEquals("Orange Timer", await<Banners?> { NetUtils.getAsModel(LINK_BANNER, it) }!!.data[1].category_name)
        val bitmap = await<Bitmap?> { NetUtils.getAsBitmap("${api.url}/images/teal.png", it) }!!
        assertEquals(listOf(90, 160), listOf(bitmap.width, bitmap.height))
    }
}
