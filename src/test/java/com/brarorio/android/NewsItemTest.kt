package com.brarorio.android

import android.content.Intent
import android.os.Parcel
import com.brarorio.android.dto.NewsItem
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NewsItemTest {
    // The news page's item, parsed as the reader parses it and handed back in the result intent.
    @Test
    fun newsItemParsesAndTravelsInTheResultIntent() {
        val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        val news = mapper.readValue(
            """{"idx":7,"link":"https://news.example/a","extra":1,"partner":{"idx":2,"name":"P"}}""",
            NewsItem::class.java
        )
        val parcel = Parcel.obtain()
        Intent().putExtra("com.brarorio.android.extra.EXTRA_NEWS_DATA_SERIALIZABLE", news).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Intent.CREATOR.createFromParcel(parcel)
            .getSerializableExtra("com.brarorio.android.extra.EXTRA_NEWS_DATA_SERIALIZABLE") as NewsItem
        assertEquals(7L, back.idx)
        assertEquals("P", back.partner?.name)
        assertEquals(news, back)
    }
}
