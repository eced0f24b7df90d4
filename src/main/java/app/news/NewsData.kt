/*
 * Holds one news entry (id, a timestamp in epoch seconds, and an optional title, picture and text)
 * as a PictureSource.NewsItem and formats its timestamp for display. It offers two kinds of
 * comparison. isSameItem matches on id alone, while areContentsEqual checks all five fields, so a
 * caller can tell a changed entry from a different one. equals, hashCode and toString use the same
 * five fields.
 */
package app.news

import app.data.PictureSource
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class NewsData(

    override val id: Int,
    override val dateTime: Int,
    override val title: String?,
    override val picture: String?,
    override val text: String?
    ) : PictureSource.NewsItem {

    override fun formatDate(format: DateTimeFormatter): String {
        // dateTime is widened to Long and read as epoch seconds, then shown in the device's
        // current zone, so the same value can print differently on devices in different zones; for
        // example, 0 prints as 1970-01-01 00:00 under UTC.
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(this.dateTime.toLong()),ZoneId.systemDefault()).format(format)
    }


    /**
     * Identity depends on id only: two items with the same id but different text still count as
     * the same item.
     */
    override fun isSameItem(other: Any): Boolean {
        if (other == null) return false
        return when (other) {
            is NewsData -> this.id == other.id
            is PictureSource.NewsItem -> this.id == other.id
            else -> super.equals(other)
        }
    }

    /**
     * True only when id, dateTime, picture, text and title all match, whether other is a NewsData
     * or any other NewsItem.
     */
    override fun areContentsEqual(other: Any): Boolean {
        if (other == null) return false
        return when (other) {
            is NewsData -> {
                this.id == other.id &&
                        this.dateTime == other.dateTime &&
                        this.picture == other.picture &&
                        this.text == other.text &&
                        this.title == other.title
            }

            is PictureSource.NewsItem -> {
                this.id == other.id &&
                        this.dateTime == other.dateTime &&
                        this.picture == other.picture &&
                        this.text == other.text &&
                        this.title == other.title
            }

            else -> super.equals(other)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsData) return false

        if (id != other.id) return false
        if (dateTime != other.dateTime) return false
        if (title != other.title) return false
        if (picture != other.picture) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for a null title, picture or text. Equal objects
        // therefore always produce equal hashes.
        var result = id
        result = 31 * result + dateTime
        result = 31 * result + title.hashCode()
        result = 31 * result + picture.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "NewsData(id=$id, dateTime=$dateTime, title=$title, picture=$picture, text=$text)"
    }

}
