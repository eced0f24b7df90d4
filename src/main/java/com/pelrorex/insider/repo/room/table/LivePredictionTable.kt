/*
 * Room entity storing one live prediction in English and Russian variants, each with its own
 * image, title, message, button text and button URL. toLivePrediction picks one variant by
 * language code, and toDdMmmYy formats the creation time for display. The isViewed column is
 * indexed for lookups by viewed state.
 */
package com.pelrorex.insider.repo.room.table

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.pelrorex.insider.data.entity.live.LivePrediction
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Some property names differ from their column names, such as existEn stored as isUk, so raw
 * queries must use the column names.
 */
@Keep
@Entity(indices = [Index(value = ["isViewed"])])
data class LivePredictionTable(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    var id: Int,

    @ColumnInfo(name = "isRu")
    var existRu: Int = 0,

    @ColumnInfo(name = "isUk")
    var existEn: Int = 0,

    @ColumnInfo(name = "createDate")
    var createDate: Int,

    @ColumnInfo(name = "isViewed")
    var isViewed: Int? = 0,

    @ColumnInfo(name = "img_url_en")
    var imageUrlEn: String?,

    @ColumnInfo(name = "img_url_ru")
    var imageUrlRu: String?,

    @ColumnInfo(name = "title_en")
    var titleEn: String?,

    @ColumnInfo(name = "title_ru")
    var titleRu: String?,

    @ColumnInfo(name = "message_ru")
    var messageRu: String?,

    @ColumnInfo(name = "message_en")
    var messageEn: String?,

    @ColumnInfo(name = "btn_text_en")
    var btnTextEn: String?,

    @ColumnInfo(name = "btnTextRu")
    var btnTextRu: String?,

    @ColumnInfo(name = "btnUrlEn")
    var btnUrlEn: String?,

    @ColumnInfo(name = "btnUrlRu")
    var btnUrlRu: String?,
) {
    /**
     * createDate is read as seconds since the epoch and shown in the device's default time zone
     * and locale; for example, 0 in UTC gives "01 Jan 70".
     */
    fun toDdMmmYy(): String = createDate.toLong().let {
        LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("dd MMM yy"))
    }

    /**
     * Only the exact string "ru" selects the Russian fields, and any other value, such as "RU" or
     * "uk", falls back to English; a null field in the chosen language is passed on as null.
     */
    fun toLivePrediction(lang: String): LivePrediction =
        LivePrediction(
            id = id,
            createDate = createDate,
            isViewed = isViewed,
            imageUrl = if(lang == "ru") imageUrlRu else imageUrlEn,
            title = if(lang == "ru") titleRu else titleEn,
            message = if(lang == "ru") messageRu else messageEn,
            btnText = if(lang == "ru") btnTextRu else btnTextEn,
            btnUrl = if(lang == "ru") btnUrlRu else btnUrlEn,
        )
}
