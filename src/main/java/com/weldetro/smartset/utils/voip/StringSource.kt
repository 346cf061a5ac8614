/*
 * Describes text that is resolved later against a Context. It can be a plain string, a string
 * resource with string or numeric format args, or a plural resource. Being Parcelable, a
 * StringSource can be stored or passed on before any Context exists. getText produces the final
 * string, and the TextView.setText extension does this in one call. Subclasses holding arrays
 * override equals and hashCode so that array contents, not array identity, decide equality.
 */
package com.weldetro.smartset.utils.voip

import android.content.Context
import android.os.Parcelable

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import android.widget.TextView

sealed class StringSource : Parcelable {

    abstract fun getText(context: Context): String

    @Parcelize
    data class PlainText(
        private val value: String = ""
    ) : StringSource() {

        override fun getText(context: Context): String = value

    }

    @Parcelize
    data class ResourceText(
        @StringRes
        private val value: Int,
        private val args: Array<String> = arrayOf()
    ) : StringSource() {

        override fun getText(context: Context): String {
            // With no args the resource is returned unformatted, so a literal % in it is not read
            // as a format specifier.
            return if (args.isEmpty()) context.getString(value) else context.getString(value, *args)
        }

        /**
         * Data classes compare Array properties by reference. contentEquals makes two instances
         * with the same args equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ResourceText

            if (value != other.value) return false
            if (!args.contentEquals(other.args)) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the id and the array content hash with multiplier 31, matching equals so that
            // equal instances hash alike.
            var result = value
            result = 31 * result + args.contentHashCode()
            return result
        }
    }

    @Parcelize
    data class NumericResourceText(
        @StringRes
        private val value: Int,
        private val args: @RawValue Array<Number> = arrayOf()
    ) : StringSource() {

        override fun getText(context: Context): String {
            return if (args.isEmpty()) context.getString(value) else context.getString(value, *args)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NumericResourceText

            if (value != other.value) return false
            if (!args.contentEquals(other.args)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value
            result = 31 * result + args.contentHashCode()
            return result
        }
    }

    @Parcelize
    data class PluralsText(
        @PluralsRes
        private val value: Int,
        private val quantity: Int,
        private val args: Array<String> = arrayOf()
    ) : StringSource() {

        override fun getText(context: Context): String {
            // The string is always formatted, even with empty args. quantity only picks the plural
            // form, for example "one" for 1 in English. To show the number itself, it must also be
            // in args.
            return context.resources.getQuantityString(value, quantity, *args)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PluralsText

            if (value != other.value) return false
            if (quantity != other.quantity) return false
            if (!args.contentEquals(other.args)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value
            result = 31 * result + quantity
            result = 31 * result + args.contentHashCode()
            return result
        }
    }

}

/**
 * No member setText overload accepts a StringSource, so this extension is chosen. It resolves the
 * text with the view's own context.
 */
fun TextView.setText(source: StringSource) = setText(source.getText(context))
