package com.bosch.myspin.serversdk.uielements.romajikeyboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.myspin.keyboardlib.IntPair;

/**
 * The basic class of the conversion candidate.
 */
public class WnnWord implements Parcelable {
    /** Identification number of the candidate string */
    public int id;
    /** The conversion candidate string. */
    public String candidate;
    /** The stroke string of this word. */
    public String stroke;
    /** The frequency of this word.*/
    public int frequency;
    /** IntPair data the part-of-speech of this word.
     * first is large part-of-speech, second is small one. */
    public IntPair partOfSpeech;
    /** The attribute of this word */
    public int attribute;

    /** Is the pseudo candidate flag. */
    public boolean isQWERTYPseudoCandidate;

    /**
     * Writes eight values in a fixed order that both CREATORs read back one for one. partOfSpeech
     * must be non-null here.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.candidate);
        dest.writeString(this.stroke);
        // The IntPair is written as two ints: first is the large part of speech, second the small
        // one.
        dest.writeInt(this.partOfSpeech.first);
        dest.writeInt(this.partOfSpeech.second);
        dest.writeInt(this.frequency);
        dest.writeInt(this.attribute);
        // The boolean is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.isQWERTYPseudoCandidate ? 1 : 0);
    }

    public static final Parcelable.Creator<WnnWord> CREATOR = new Parcelable.Creator() {
        @Override
        public WnnWord createFromParcel(final Parcel source) {
            // The default constructor fills every field first, then each one is replaced by its
            // parcel value in write order.
            WnnWord wnnWord = new WnnWord();
            wnnWord.id = source.readInt();
            wnnWord.candidate = source.readString();
            wnnWord.stroke = source.readString();
            wnnWord.partOfSpeech = new IntPair(source.readInt(), source.readInt());
            wnnWord.frequency = source.readInt();
            wnnWord.attribute = source.readInt();
            wnnWord.isQWERTYPseudoCandidate = source.readInt() == 1;
            return wnnWord;
        }

        @Override
        public WnnWord[] newArray(final int size) {
            return new WnnWord[size];
        }
    };

    /**
     * default constructor
     */
    public WnnWord() {
        // Empty strings and a fresh IntPair mean a default word never has a null partOfSpeech, so
        // writeToParcel works on it.
        this(0, "", "", new IntPair(), 0, 0);
    }

    /**
     * Constructs a WnnWord.
     * @param candidate    The conversion candidate string
     * @param stroke       The stroke of the conversion candidate
     */
    public WnnWord(final String candidate, final String stroke) {
        this(0, candidate, stroke, new IntPair(), 0, 0);
    }

    /**
     * Constructs a WnnWord.
     * @param candidate    The conversion candidate string
     * @param stroke       The stroke of the conversion candidate
     * @param frequency    The frequency of the candidate
     */
    public WnnWord(final String candidate, final String stroke, final int frequency) {
        this(0, candidate, stroke, new IntPair(), frequency, 0);
    }

    /**
     * Constructs a WnnWord.
     * @param candidate    The conversion candidate string
     * @param stroke       The stroke of the conversion candidate
     * @param partOfSpeech The part of speech of the candidate
     */
    public WnnWord(final String candidate, final String stroke, final IntPair partOfSpeech) {
        this(0, candidate, stroke, partOfSpeech, 0, 0);
    }

    /**
     * Constructs a WnnWord.
     * @param candidate    The conversion candidate string
     * @param stroke       The stroke of the conversion candidate
     * @param partOfSpeech The part of speech of the candidate
     * @param frequency    The frequency of the candidate
     */
    public WnnWord(final String candidate, final String stroke, final IntPair partOfSpeech, final int frequency) {
        this(0, candidate, stroke, partOfSpeech, frequency, 0);
    }

    /**
     * Constructs a WnnWord.
     * @param id           The id of the conversion candidate string
     * @param candidate    The conversion candidate string
     * @param stroke       The stroke of the conversion candidate
     * @param partOfSpeech The part of speech of the candidate
     * @param frequency    The frequency of the candidate
     */
    public WnnWord(final int id, final String candidate, final String stroke, final IntPair partOfSpeech,
            final int frequency) {
        this(id, candidate, stroke, partOfSpeech, frequency, 0);
    }

    /**
     * Constructs a WnnWord.
     * @param id           The id of the conversion candidate string
     * @param candidate    The conversion candidate string
     * @param stroke       The stroke of the conversion candidate
     * @param partOfSpeech The part of speech of the candidate
     * @param frequency    The frequency of the candidate
     * @param attribute    The attribute of the candidate
     */
    public WnnWord(final int id, final String candidate, final String stroke, final IntPair partOfSpeech,
            final int frequency, final int attribute) {
        // Every shorter constructor ends here. isQWERTYPseudoCandidate always starts false and
        // changes only by direct assignment or from a parcel.
        this.id = id;
        this.candidate = candidate;
        this.stroke = stroke;
        this.frequency = frequency;
        // The IntPair is stored by reference, not copied, so callers that share one see each
        // other's changes. Passing null makes writeToParcel fail later.
        this.partOfSpeech = partOfSpeech;
        this.attribute = attribute;
        this.isQWERTYPseudoCandidate = false;
    }

    /**
     * Constructs a WnnWord.
     * @param id                The id of the conversion candidate string
     * @param candidate         The conversion candidate string
     * @param stroke            The stroke of the conversion candidate
     * @param largePartOfSpeech The large part of speech of the candidate
     * @param smallPartOfSpeech The small part of speech of the candidate
     * @param frequency         The frequency of the candidate
     * @param attribute         The attribute of the candidate
     */
    public WnnWord(final int id, final String candidate, final String stroke, final int largePartOfSpeech,
            final int smallPartOfSpeech, final int frequency, final int attribute) {
        this.id = id;
        this.candidate = candidate;
        this.stroke = stroke;
        this.frequency = frequency;
        // This overload builds its own IntPair from the two ints, so it never shares one with a
        // caller.
        this.partOfSpeech = new IntPair(largePartOfSpeech, smallPartOfSpeech);
        this.attribute = attribute;
        this.isQWERTYPseudoCandidate = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
