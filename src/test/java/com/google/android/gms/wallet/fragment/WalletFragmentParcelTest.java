/*
 * Parcel round trips for WalletFragmentInitParams, WalletFragmentOptions and WalletFragmentStyle.
 * Two reader edge cases are built by hand: a field the reader does not know, and an object whose
 * recorded length is too short. Every value must come back equal, including a Bundle nested inside
 * the style inside the options.
 */
package com.google.android.gms.wallet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentParcelTest {

    /**
     * Rewinding to 0 is required; without it the CREATOR would start reading after the written
     * data.
     */
    private static Parcel written(Parcelable value) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void initParamsOptionsAndStyleReadBackEqual() {
        WalletFragmentInitParams params = new WalletFragmentInitParams(2, "player@example.com", new MaskedWalletRequest(), 7, new MaskedWallet());
        WalletFragmentInitParams readParams = WalletFragmentInitParams.CREATOR.a(written(params));
        assertEquals(2, readParams.a);
        assertEquals("player@example.com", readParams.b());
        assertTrue(readParams.c() instanceof MaskedWalletRequest);
        assertEquals(7, readParams.d());
        assertTrue(readParams.e() instanceof MaskedWallet);

        // Null strings and objects must come back as null; the -1 is not asserted.
        WalletFragmentInitParams empty = WalletFragmentInitParams.CREATOR.a(written(new WalletFragmentInitParams(1, null, null, -1, null)));
        assertNull(empty.b());
        assertNull(empty.c());
        assertNull(empty.e());

        Bundle attrs = new Bundle();
        // The style's Bundle travels inside the options, so 1234 must survive two levels of
        // nesting.
        attrs.putInt("buyButtonWidth", 1234);
        WalletFragmentOptions options = new WalletFragmentOptions(3, 2, 5, new WalletFragmentStyle(4, attrs, 6), 9);
        WalletFragmentOptions readOptions = (WalletFragmentOptions) WalletFragmentOptions.CREATOR.createFromParcel(written(options));
        assertEquals(3, readOptions.a);
        assertEquals(2, readOptions.b());
        assertEquals(5, readOptions.c());
        assertEquals(9, readOptions.e());
        WalletFragmentStyle style = readOptions.d();
        assertEquals(4, style.a);
        assertEquals(1234, style.b.getInt("buyButtonWidth"));
        assertEquals(6, style.c_3);
    }

    @Test
    public void unknownFieldIsSkippedAndShortObjectRaises() {
        Parcel p = Parcel.obtain();
        // Lays out fields 1, 42 and 3 with 8, a string and 5. The asserts require the style's
        // reader to step over field 42 and still read 8 and 5, leaving b null.
        int start = c.a(p);
        c.a(p, 1, 8);
        c.a(p, 42, "from a newer writer", false);
        c.a(p, 3, 5);
        c.a(p, start);
        p.setDataPosition(0);
        WalletFragmentStyle style = WalletFragmentStyle.CREATOR.a(p);
        assertEquals(8, style.a);
        assertNull(style.b);
        assertEquals(5, style.c_3);

        Parcel shortObject = written(new WalletFragmentOptions(1, 1, 0, null, 1));
        // The int at position 4 is overwritten with dataSize - 8 - 4: for a 60-byte parcel, 48
        // instead of the 52 bytes after the first eight, so the read runs past the recorded end.
        shortObject.setDataPosition(4);
        shortObject.writeInt(shortObject.dataSize() - 8 - 4);
        shortObject.setDataPosition(0);
        try {
            WalletFragmentOptions.CREATOR.a(shortObject);
            // Reaching this line fails the test; the read must throw b instead.
            fail("read past the object's end");
        } catch (b expected) {
        }
    }
}
