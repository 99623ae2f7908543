/*
 * Defaults are non-null, so a Gson result that lacks a field still holds empty values. The Parcel
 * constructor and CREATOR rebuild an instance when it is passed between components.
 */
package com.brimetor.app_usage.lockscreen

import android.os.Parcel
import android.os.Parcelable

/**
 * One lock question as parsed by Gson from the questions JSON: the question text, its answers in
 * display order and the right answer's text. Parcelled in the field order below.
 */
class LockQuestion() : Parcelable {
    var question: String = ""
    var answers: List<String> = arrayListOf()
    var answer: String = ""

    constructor(parcel: Parcel) : this() {
        question = parcel.readString().toString()
        // A missing list comes back empty instead of null.
        answers = parcel.createStringArrayList() ?: arrayListOf()
        answer = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay in the same order as the reads in the Parcel constructor, or fields come back
        // shifted.
        parcel.writeString(question)
        parcel.writeStringList(answers)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LockQuestion> {
            override fun createFromParcel(parcel: Parcel): LockQuestion = LockQuestion(parcel)
            override fun newArray(size: Int): Array<LockQuestion?> = arrayOfNulls(size)
        }
    }
}
