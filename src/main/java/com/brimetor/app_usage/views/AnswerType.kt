/*
 * Lists the three display states that AnswerItemView.setAnswerType draws.
 */
package com.brimetor.app_usage.views

enum class AnswerType {
    RIGHT, WRONG, NORMAL
}
