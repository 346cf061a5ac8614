package com.bosch.myspin.serversdk.uielements.romajikeyboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.bosch.myspin.keyboardlib.TextSpan;

/**
 * The {@link TextSpan} extension corresponding to a {@link WnnClause}.
 */
public class StrSegmentClause extends TextSpan implements Parcelable {
    /** The word corresponding to this span. */
    public WnnClause clause;

    public static final Parcelable.Creator<StrSegmentClause> CREATOR = new Parcelable.Creator() {

        @Override
        public StrSegmentClause createFromParcel(final Parcel source) {
            // Reads in the order writeToParcel writes: clause, then from, then to. Java evaluates
            // arguments left to right, so the first readInt gives from and the second gives to.
            return new StrSegmentClause(source.readParcelable(StrSegmentClause.class.getClassLoader()),
                    source.readInt(), source.readInt());
        }

        @Override
        public StrSegmentClause[] newArray(final int size) {
            return new StrSegmentClause[size];
        }
    };

    /**
     * Constructs a StrSegmentClause.
     * @param clause The WnnClause corresponding to this span
     * @param from   The start offset of the span
     * @param to     The end offset of the span
     */
    public StrSegmentClause(final WnnClause clause, final int from, final int to) {
        // clause must not be null, because its candidate becomes the span text.
        super(clause.candidate, from, to);
        this.clause = clause;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(this.clause, flags);
        dest.writeInt(super.from);
        dest.writeInt(super.to);
    }
}
