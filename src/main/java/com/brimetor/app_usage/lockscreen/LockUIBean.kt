/*
 * Carries the lock screen's avatar, texts and questions as a Parcelable, from the Flutter
 * arguments through service intents and broadcasts to the view. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so adding or moving a field means
 * changing both methods together.
 */
package com.brimetor.app_usage.lockscreen

import android.os.Parcel
import android.os.Parcelable

class LockUIBean() : Parcelable {
    var avatar: String = ""
    var nickname: String = ""
    var lockMessage: String = ""
    var lockTitle: String = ""
    var androidScrollTxt: String = ""
    var androidQuestionTitle: String = ""
    var questions: List<LockQuestion> = arrayListOf()

    constructor(parcel: Parcel) : this() {
        avatar = parcel.readString().toString()
        nickname = parcel.readString().toString()
        lockMessage = parcel.readString().toString()
        lockTitle = parcel.readString().toString()
        androidScrollTxt = parcel.readString().toString()
        androidQuestionTitle = parcel.readString().toString()
        // Reads back the list written by writeTypedList, using the LockQuestion creator for each
        // element.
        questions = parcel.createTypedArrayList(LockQuestion.CREATOR)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(nickname)
        parcel.writeString(lockMessage)
        parcel.writeString(lockTitle)
        parcel.writeString(androidScrollTxt)
        parcel.writeString(androidQuestionTitle)
        parcel.writeTypedList(questions)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LockUIBean> {
            override fun createFromParcel(parcel: Parcel): LockUIBean = LockUIBean(parcel)
            override fun newArray(size: Int): Array<LockUIBean?> = arrayOfNulls(size)
        }
    }
}
