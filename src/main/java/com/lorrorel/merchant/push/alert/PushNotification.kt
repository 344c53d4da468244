/*
 * Models an alert push message that Gson fills from the JSON keys named in the SerializedName
 * tags, and that Android can pass between components as a Parcelable. The outer PushNotification
 * holds an optional Content, and Content holds an optional Sound and an optional Audio. Each level
 * writes its own fields and then has the nested object append its fields to the same parcel.
 * Reading walks the same path through the matching CREATOR objects, so for every class the write
 * order and the read order must match field for field.
 */
package com.lorrorel.merchant.push.alert

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PushNotification(
    @SerializedName("id") val id: String? = null,
    @SerializedName("event") val event: String? = "ALERT",
    @SerializedName("action") val action: String? = "display",
    @SerializedName("content") val content: Content? = null
) : Parcelable {
    /**
     * result is not written to the parcel, so an instance rebuilt by CREATOR has it null whatever
     * it held before.
     */
    @SerializedName("result")
    var result: Any? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(event)
        dest.writeString(action)
        // Content is written inline without its class name, so a leading int tells the reader
        // whether Content fields follow: 0 for null, 1 for present.
        if (content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            content.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushNotification> {
            override fun createFromParcel(parcel: Parcel): PushNotification {
                // Reads id, event and action in write order, then the content flag. The named
                // arguments are always passed, so a null read for event or action stays null
                // instead of taking the "ALERT" or "display" default.
                return PushNotification(
                    id = parcel.readString(),
                    event = parcel.readString(),
                    action = parcel.readString(),
                    content = if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PushNotification?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Content(
        @SerializedName("title") val title: String? = null,
        @SerializedName("icon") private val icon: String? = null,
        @SerializedName("body") val body: String? = null,
        @SerializedName("sound") val sound: Sound? = null,
        @SerializedName("audio") val audio: Audio? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("format") private val format: String? = "string",
        @SerializedName("images") val images: ArrayList<String>? = null
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(icon)
            dest.writeString(body)
            // Sound and Audio each get a 0/1 presence flag before their own fields. For example, a
            // content with audio but no sound writes 0, then 1, then the url string.
            if (sound == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                sound.writeToParcel(dest, flags)
            }
            if (audio == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                audio.writeToParcel(dest, flags)
            }
            dest.writeString(type)
            dest.writeString(format)
            // A null images list is written as a null marker and comes back null from
            // createStringArrayList, not as an empty list.
            dest.writeStringList(images)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Content> {
                override fun createFromParcel(parcel: Parcel): Content {
                    // The audio flag is tested with != 0 while sound uses == 0. Both treat 0 as
                    // absent and any other value as present.
                    return Content(
                        title = parcel.readString(),
                        icon = parcel.readString(),
                        body = parcel.readString(),
                        sound = if (parcel.readInt() == 0) null else Sound.CREATOR.createFromParcel(parcel),
                        audio = if (parcel.readInt() != 0) Audio.CREATOR.createFromParcel(parcel) else null,
                        type = parcel.readString(),
                        format = parcel.readString(),
                        images = parcel.createStringArrayList()
                    )
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Sound(
            @SerializedName("name") val name: String? = null,
            @SerializedName("vibrate") val vibrate: Boolean = false,
            @SerializedName("repeat") val repeat: Int? = 0,
            @SerializedName("pattern") val pattern: LongArray? = null
        ) : Parcelable {
            /**
             * repeat carries its own presence flag, so null is told apart from 0. For example,
             * repeat = 3 writes 1 then 3, while null writes just 0. vibrate is stored as 1 or 0.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeInt(if (vibrate) 1 else 0)
                if (repeat == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(repeat)
                }
                // A null pattern round-trips as null through createLongArray.
                dest.writeLongArray(pattern)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Sound> {
                    override fun createFromParcel(parcel: Parcel): Sound {
                        return Sound(
                            name = parcel.readString(),
                            vibrate = parcel.readInt() != 0,
                            repeat = if (parcel.readInt() == 0) null else parcel.readInt(),
                            pattern = parcel.createLongArray()
                        )
                    }

                    override fun newArray(size: Int): Array<Sound?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data class Audio(@SerializedName("url") val url: String? = null) :
            Parcelable {
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Audio> {
                    override fun createFromParcel(parcel: Parcel): Audio {
                        return Audio(url = parcel.readString())
                    }

                    override fun newArray(size: Int): Array<Audio?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }
}
