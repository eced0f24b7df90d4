/*
 * Holds one support chat message with its timestamps, read state, operator, text and attachment,
 * and derives display values from them. Read state and progress interact: setProgress raises
 * stateRead to 1 once progress reaches 100, and progressPercent reports 100 whenever stateRead is
 * positive. equals, hashCode and matches compare every constructor field, including stateRead, so
 * equality and hash can change after setProgress. progress takes no part in them.
 */
package app.support3

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class SupportData(
    val id: Int,
    val dateCreate: Int,
    val dateUpdate: Int,
    stateRead: Int,
    private val readDate: Int,
    private val sendDate: Int,
    val operatorName: String?,
    val message: String?,
    val type: Int,
    val mime: String?,
    val content: String?
) {
    companion object {
        /**
         * Only this list is returned by getMimeTypes, and documentMimeTypes is not included.
         */
        val imageMimeTypes = listOf(
            "image/gif",
            "image/jpeg",
            "image/png",
            "image/webp",
            "image/bmp",
            "image/tiff"
        )
        val documentMimeTypes = listOf(
            "application/pdf",
            "application/json"
        )

        /**
         * The types the chat opens in the image viewer.
         */
        fun getMimeTypes() = imageMimeTypes

        fun String.toFileUri(): String {
            return "file://$this"
        }
    }

    val supportId: Int
        get() = id

    val text: String?
        get() = message

    /**
     * Starts from the constructor value, and only setProgress can change it afterwards.
     */
    var stateRead: Int = stateRead
        private set

    private var progress = 0
    /**
     * For example, stateRead 1 with progress 40 reports 100. With stateRead 0 it reports the last
     * value given to setProgress, which is not clamped.
     */
    val progressPercent: Int
        get() = if (stateRead > 0) 100 else progress



    /**
     * The message followed by 14 non-breaking spaces, or null when message is null.
     */
    val indentedMessage: String?
        get() = indentMessage(14)

    /**
     * Appends the given number of non-breaking spaces after the message.
     */
    fun indentMessage(indentRight: Int): String? {
        // A width of zero or less returns the message unchanged.
        if (indentRight <= 0) return message
        val indent = StringBuilder()
        for (i in 0 until indentRight) indent.append("\u00a0")
        // For example, indentMessage(3) on "hi" gives "hi" plus three U+00A0 characters.
        return message?.plus(indent)
    }


    /**
     * Update progress; reaching 100 marks the message as read.
     *
     * @param p Percentage
     */
    fun setProgress(p: Int) {
        // Only an unread message, with stateRead below 1, is promoted, and only to 1. Progress is
        // stored either way, even when it is above 100.
        if (stateRead < 1 && p >= 100) {
            stateRead = 1
        }
        progress = p
    }


    /**
     * dateUpdate is read as epoch seconds and shown in the device time zone and default locale.
     * For example, 0 renders as 01 Jan 70 in UTC.
     */
    fun formatDateUpdate(): String {
        return LocalDateTime
            .ofInstant(Instant.ofEpochSecond(dateUpdate.toLong()), ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("dd MMM yy"));
    }

 
    /**
     * Compares the same fields as equals, written as one expression.
     */
    fun matches(o: Any?): Boolean {
        return when {
            this === o -> true
            o !is SupportData -> false
            else -> id == o.id && dateCreate == o.dateCreate
                    && dateUpdate == o.dateUpdate && stateRead == o.stateRead
                    && readDate == o.readDate && sendDate == o.sendDate
                    && type == o.type && operatorName == o.operatorName
                    && message == o.message && mime == o.mime && content == o.content
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SupportData) return false

        if (id != other.id) return false
        if (dateCreate != other.dateCreate) return false
        if (dateUpdate != other.dateUpdate) return false
        if (stateRead != other.stateRead) return false
        if (readDate != other.readDate) return false
        if (sendDate != other.sendDate) return false
        if (operatorName != other.operatorName) return false
        if (message != other.message) return false
        if (type != other.type) return false
        if (mime != other.mime) return false
        if (content != other.content) return false

        return true
    }

    /**
     * Folds the same fields that equals compares, in the same order, with multiplier 31. A null
     * string contributes 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + dateCreate
        result = 31 * result + dateUpdate
        result = 31 * result + stateRead
        result = 31 * result + readDate
        result = 31 * result + sendDate
        result = 31 * result + (operatorName?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (mime?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SupportData(id=$id, dateCreate=$dateCreate, dateUpdate=$dateUpdate, stateRead=$stateRead, readDate=$readDate, sendDate=$sendDate, operatorName=$operatorName, message=$message, type=$type, mime=$mime, content=$content)"
    }


}
