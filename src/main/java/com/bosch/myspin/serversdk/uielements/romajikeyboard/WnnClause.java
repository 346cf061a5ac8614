package com.bosch.myspin.serversdk.uielements.romajikeyboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.myspin.keyboardlib.IntPair;

/**
 * Extension of the {@link WnnWord} class to support clause information.
 */
public class WnnClause extends WnnWord {
    /**
     * Reads the same eight values in the same order as writeToParcel here and in WnnWord. Changing
     * the layout in one place means changing it in all four.
     */
    public static final Parcelable.Creator<WnnClause> CREATOR = new Parcelable.Creator() {
        @Override
        public WnnClause createFromParcel(final Parcel source) {
            // Starts from the empty defaults (empty strings, fresh IntPair) and then overwrites
            // every field from the parcel.
            WnnClause wnnClause = new WnnClause();
            wnnClause.id = source.readInt();
            wnnClause.candidate = source.readString();
            wnnClause.stroke = source.readString();
            wnnClause.partOfSpeech = new IntPair(source.readInt(), source.readInt());
            wnnClause.frequency = source.readInt();
            wnnClause.attribute = source.readInt();
            // Only a stored 1 reads back as true; any other int gives false.
            wnnClause.isQWERTYPseudoCandidate = source.readInt() == 1;
            return wnnClause;
        }

        @Override
        public WnnClause[] newArray(final int size) {
            return new WnnClause[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.candidate);
        dest.writeString(this.stroke);
        // partOfSpeech must be non-null here, or writing the parcel fails.
        dest.writeInt(this.partOfSpeech.first);
        dest.writeInt(this.partOfSpeech.second);
        dest.writeInt(this.frequency);
        dest.writeInt(this.attribute);
        dest.writeInt(this.isQWERTYPseudoCandidate ? 1 : 0);
    }

    /**
     * Empty constructor.
     */
    public WnnClause() {
        /* does nothing */
    }

    /**
     * Constructs a WnnClause.
     * @param candidate    The clause string
     * @param stroke       The stroke corresponding to the clause string
     * @param partOfSpeech The part of speech of the clause string
     * @param frequency    The frequency of the clause string
     */
    public WnnClause(final String candidate, final String stroke, final IntPair partOfSpeech, final int frequency) {
        super(candidate, stroke, partOfSpeech, frequency);
    }

    /**
     * Constructs a WnnClause.
     * @param stroke The stroke corresponding to the clause string
     * @param word   The word used to form the clause string
     */
    public WnnClause(final String stroke, final WnnWord word) {
        // Single-word clause: the id, candidate, part of speech and frequency come from word, and
        // attribute is 0. The IntPair is passed by reference, so the clause and the word share it.
        super(word.id, word.candidate, stroke, word.partOfSpeech, word.frequency, 0);
    }

    /**
     * constructs a WnnClause.
     * @param stroke       The stroke corresponding to the clause string
     * @param leftWord     The left word used to form the clause string
     * @param rightWord    The right word used to form the clause string
     */
    public WnnClause(final String stroke, final WnnWord leftWord, final WnnWord rightWord) {
        // Two-word clause. The texts are joined, so "ab" and "cd" give "abcd". The large part of
        // speech comes from the left word and the small one from the right. Id and frequency come
        // from the left word only, and attribute 1 sets it apart from the single-word form.
        super(leftWord.id, leftWord.candidate + rightWord.candidate, stroke,
                new IntPair(leftWord.partOfSpeech.first, rightWord.partOfSpeech.second), leftWord.frequency, 1);
    }

    /**
     * Constructs a WnnClause.
     * @param id              The id of the clause string
     * @param candidate       The clause string
     * @param stroke          The stroke corresponding to the clause string
     * @param largePartOfSpeech The part of speech of the clause string
     * @param smallPartOfSpeech The part of speech of the clause string
     * @param frequency       The frequency of the clause string
     * @param attribute       The attribute of the clause string
     */
    public WnnClause(final int id, final String candidate, final String stroke, final int largePartOfSpeech,
            final int smallPartOfSpeech, final int frequency, final int attribute) {
        super(id, candidate, stroke, largePartOfSpeech, smallPartOfSpeech, frequency, attribute);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
