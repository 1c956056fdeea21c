/*
 * Writes an ExtendableSavedState holding named Bundles into a Parcel and reads it back through
 * CREATOR. The first test checks that every Bundle keeps its values and that the super state is
 * restored. The second checks that an empty map also round-trips through the class-loader
 * overload.
 */
package savedstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void survivesAParcelRoundTripWithItsBundles() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("count", 3);
        Bundle second = new Bundle();
        second.putString("name", "frame");
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start, because writeToParcel leaves the position after the written data
        // and createFromParcel reads from the current position.
        parcel.setDataPosition(0);
        ExtendableSavedState restored = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the restored object has been read out of it.
        parcel.recycle();

        assertEquals(2, restored.states.size());
        assertEquals(3, restored.states.get("first").getInt("count"));
        assertEquals("frame", restored.states.get("second").getString("name"));
        assertNotNull(restored.getSuperState());
        assertTrue(restored.toString().contains("states="));
    }

    @Test
    public void anEmptyStateRoundTrips() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // CREATOR is cast to ClassLoaderCreator so that the two-argument overload, given this
        // test's class loader, is the one exercised.
        ExtendableSavedState restored = ((android.os.Parcelable.ClassLoaderCreator<ExtendableSavedState>)
                ExtendableSavedState.CREATOR).createFromParcel(parcel, getClass().getClassLoader());
        parcel.recycle();
        assertEquals(0, restored.states.size());
    }
}
