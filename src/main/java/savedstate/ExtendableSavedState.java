package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * A view saved state that keeps the superclass state and a map from string keys to Bundles. The
 * map is written to a Parcel and rebuilt from it. The Parcel layout is the superclass state, then
 * the entry count, then all keys, then all Bundles in the same order. The reading constructor must
 * consume these in exactly the order writeToParcel produces them. Entries are paired by index, so
 * key i belongs with Bundle i.
 */
public class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;
    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // The count is written before the arrays so both can be sized before reading.
        // readStringArray and readTypedArray fill existing arrays, and those arrays must match the
        // written length.
        int size = source.readInt();
        String[] keys = new String[size];
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);

        states = new SimpleArrayMap<>(size);
        // With zero entries, both arrays are empty and the map stays empty.
        for(int i=0;i<size;i++)states.put(keys[i], values[i]);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Copying into two parallel arrays keeps index i of the keys aligned with index i of the
        // values, which the reading constructor depends on.
        final int n = states.size();
        dest.writeInt(n);
        String[] keys = new String[n];
        Bundle[] values = new Bundle[n];
        for(int i=0;i<n;i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    /**
     * As a ClassLoaderCreator it can receive a class loader for the superclass state, and the
     * single-argument form passes null.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR
            = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }
        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }
    };

    /**
     * Used when saving: it wraps the superclass state with an empty map, and entries are added
     * later.
     */
    public ExtendableSavedState(Parcelable source) {
        super(source);
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public String toString() {
        // The hex identity hash tells instances apart in logs.
        return new StringBuilder("ExtendableSavedState").append('{')
                .append(Integer.toHexString(System.identityHashCode(this)))
                .append(" states=")
                .append(states)
                .append("}")
                .toString();
    }
}
