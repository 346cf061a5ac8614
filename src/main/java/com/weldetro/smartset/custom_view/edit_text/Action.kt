/*
 * Pairs each edit-text action with an integer code, NONE 0, REMOVE_TEXT 1.
 */
package com.weldetro.smartset.custom_view.edit_text

enum class Action(val intAction: Int){
    NONE(0),
    REMOVE_TEXT(1)

}
