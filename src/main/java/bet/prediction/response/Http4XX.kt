/*
 * Models a JSON error body for 4xx responses, read by Gson through the SerializedName keys, and
 * lets it travel through Android parcels. On construction the trace array is turned into a JSON
 * string held in stackTrace. writeToParcel and CREATOR must handle fields in the same order:
 * errors, msg, exception, file, line, trace, stackTrace. Nullable non-string values get a leading
 * int flag, 1 for present and 0 for null, while strings rely on writeString's own null handling.
 * Trace entries are written inline inside the outer parcel.
 */
package bet.prediction.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import http.ErrorMessage

data class Http4XX(
    @SerializedName("errors")
    override var errors: HashMap<String, ArrayList<String>>? = null,
    @SerializedName("message")
    override var msg: String? = null,
    @SerializedName("exception")
    override var exception: String? = null,
    @SerializedName("file")
    override var file: String? = null,
    @SerializedName("line")
    override var line: Int? = null,
    @SerializedName("trace")
    internal var trace: Array<Trace>?,
    @Expose
    override var stackTrace: String?
) : ErrorMessage, Parcelable {
    init {
        // The passed stack trace is always replaced; it stays null when serialization fails
        this.stackTrace =
                try{ trace?.let { Gson().toJsonTree(it, Array<Trace>::class.java).toString() } } catch (e: Exception) { null }
    }

    override fun toJsonString(): String = Gson().toJsonTree(this, Http4XX::class.java).toString()

    data class Trace(
        @SerializedName("file")
        var file: String? = null,
        @SerializedName("line")
        var line: Int? = null,
        @SerializedName("function")
        var function: String? = null,
        @SerializedName("class")
        var className: String? = null,
        @SerializedName("type")
        var type: String? = null
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Trace> {
                // Reads fields in exactly the order writeToParcel writes them; line is a flag int
                // and then, only when the flag is non-zero, its value.
                override fun createFromParcel(parcel: Parcel) = Trace(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Trace?>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(file)
            line?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            parcel.writeString(function)
            parcel.writeString(className)
            parcel.writeString(type)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Http4XX> {
            override fun createFromParcel(parcel: Parcel) = Http4XX(
                if (parcel.readInt() == 0)
                    null
                else {
                    val size = parcel.readInt()
                    val map = HashMap<String?, ArrayList<String>?>(size)
                    for (i in 0 until size)
                        // Reads size pairs of key and string list; the map is typed nullable
                        // because readString and createStringArrayList may return null.
                        map[parcel.readString()] = parcel.createStringArrayList()
                    map as HashMap<String, ArrayList<String>>
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.run {
                    // The count follows the flag; each Trace then consumes its own five fields
                    // straight from this parcel, one after another.
                    if (this.readInt() == 0)
                        null
                    else
                        Array(readInt()) { Trace.CREATOR.createFromParcel(this) }
                },
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Http4XX?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        errors?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (e in it) {
                parcel.writeString(e.key)
                parcel.writeStringList(e.value)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(msg)
        parcel.writeString(exception)
        parcel.writeString(file)
        line?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        trace?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Items carry no separators, so the reader relies on the size written just above to
            // know where the trace list ends.
            it.forEach { t -> t.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
        // The value is written, but on reading the init block recomputes stackTrace from the
        // restored trace, so a null trace yields null.
        parcel.writeString(stackTrace)
    }
}
