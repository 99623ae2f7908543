/*
 * Inflates an answer row layout into itself and offers setters for its letter label, its text and
 * its normal, right or wrong look. Every constructor calls initViews, which finds the child views
 * that the setters then use. If a child is missing from the layout, its field stays null and its
 * setter does nothing.
 */
package com.brimetor.app_usage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brimetor.app_usage.R

class AnswerItemView: ConstraintLayout {
    constructor(context: Context): super(context) {
        initViews(context, null)
    }

    var answerText: TextView? = null
    var labelImage: ImageView? = null
    var endImage: ImageView? = null
    var backgroundView: View? = null

    /**
     * Holds the last text given to setText, including null; content turns null into an empty
     * string.
     */
    private var contentValue: String? = null
    val content: String
        get() {
            return contentValue ?: ""
        }

    /**
     * Nothing changes unless the background view was found. NORMAL hides the end icon and clears
     * its drawable, while RIGHT and WRONG each show their own icon and background.
     */
    fun setAnswerType(type: AnswerType) {
        backgroundView?.let { bg ->
            when (type) {
                AnswerType.NORMAL -> {
                    endImage?.visibility = GONE
                    endImage?.setImageDrawable(null)
                    bg.setBackgroundResource(R.drawable.item_bg_normal)
                }
                AnswerType.RIGHT -> {
                    endImage?.visibility = VISIBLE
                    endImage?.setImageResource(R.drawable.icon_answer_correct)
                    bg.setBackgroundResource(R.drawable.item_bg_correct)
                }
                AnswerType.WRONG -> {
                    endImage?.visibility = VISIBLE
                    endImage?.setImageResource(R.drawable.icon_answer_wrong)
                    bg.setBackgroundResource(R.drawable.item_bg_wrong)
                }
            }
        }
    }

    /**
     * Index 0, 1 and 2 pick labels a, b and c; any other value, negative ones included, falls back
     * to d.
     */
    fun setIndex(index: Int) {
        val resId = when (index) {
            0 -> R.drawable.icon_answer_label_a
            1 -> R.drawable.icon_answer_label_b
            2 -> R.drawable.icon_answer_label_c
            else -> R.drawable.icon_answer_label_d
        }
        labelImage?.setImageResource(resId)
    }

    fun setText(text: String?) {
        contentValue = text
        answerText?.text = text
    }

    fun initViews(context: Context, attributeSet: AttributeSet?) {
        // Attaching to this view puts the layout's children directly under this ConstraintLayout,
        // so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_item_answer, this, true)

        answerText = findViewById(R.id.tv_item_answer_text)
        labelImage = findViewById(R.id.iv_label)
        backgroundView = findViewById(R.id.view_item_answer_bg)
        endImage = findViewById(R.id.iv_end)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }
}
