/*
 * Round-trip test for the hl$a and hl$b parcelables. Three objects are written one after another
 * into a single Parcel, then read back in the same order from position 0.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class hlParcelTest {

    @Test
    public void accountRequestAndResultReadBackEqual() {
        Parcel p = Parcel.obtain();
        Account account = new Account("player@example.com", "com.google");
        new hl$a(account).writeToParcel(p, 0);
        new hl$b(1, new Status(8), Arrays.asList(account, new Account("other@example.com", "com.google"))).writeToParcel(p, 0);
        // The no-argument hl$b is written last, to check that its null fields come back as null.
        new hl$b().writeToParcel(p, 0);
        p.setDataPosition(0);

        hl$a request = hl$a.CREATOR.createFromParcel(p);
        assertEquals(1, request.a);
        assertEquals(account, request.b);
        hl$b result = hl$b.CREATOR.createFromParcel(p);
        assertEquals(1, result.c);
        // The 8 passed to new Status must come back through result.a().a.
        assertEquals(8, result.a().a);
        assertEquals(Arrays.asList(account, new Account("other@example.com", "com.google")), result.b);
        hl$b empty = hl$b.CREATOR.createFromParcel(p);
        assertNull(empty.a());
        assertNull(empty.b);
        // After the third read the position must equal the data size, so each reader consumed
        // exactly what its writer wrote.
        assertEquals(p.dataSize(), p.dataPosition());
    }
}
