/*
 * Robolectric tests of o built over state j. They cover placing the placeholder button in a
 * container, sizing it from the style's buyButtonWidth, showing a dialog on click, and creating
 * the delegate through the callback s. Each test gets a fresh activity and a Fragment added under
 * the tag "wallet" and kept in state.f. tearDown restores agp.a to false and the availability to
 * SUCCESS, so one test's settings do not carry into the next.
 */
package com.google.android.gms.wallet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.i;
import com.google.android.gms.e.s;
import com.google.android.gms.internal.agp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import jp.co.obnonix.gurunyagatw2.R;

@RunWith(RobolectricTestRunner.class)
public class PlaceholderButtonTest {
    private Activity activity;
    private j state;
    private o helper;
    /**
     * Records every delegate handed to the callback, so a test can count creations.
     */
    private final List<Object> created = new ArrayList<>();
    private final s<Object> callback = new s<Object>() {
        @Override
        public void a(Object delegate) {
            created.add(delegate);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        state = new j();
        state.f = new Fragment();
        // commitNow adds the fragment synchronously, so it is attached to the activity before o is
        // built.
        activity.getFragmentManager().beginTransaction().add(state.f, "wallet").commitNow();
        helper = new o(state);
    }

    @After
    public void tearDown() {
        agp.a(false);
        i.setAvailability(ConnectionResult.SUCCESS);
    }

    /**
     * Each call uses a new container and returns its first child, so one test can place the button
     * twice under different states.
     */
    private Button placeholder() {
        FrameLayout container = new FrameLayout(activity);
        helper.a(container);
        return (Button) container.getChildAt(0);
    }

    @Test
    public void placeholderTakesStyleSizeAndClickShowsPlayServicesError() {
        // With no options set, the button must show the placeholder string, fill the parent's
        // width and wrap its content's height.
        Button plain = placeholder();
        assertEquals(activity.getString(R.string.wallet_buy_button_place_holder), plain.getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, plain.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, plain.getLayoutParams().height);

        Bundle attrs = new Bundle();
        // createComplexDimension packs 150 dp into TypedValue's int form. The expected width
        // converts 150 dp with the display metrics and rounds: 150 px at density 1.0, 300 px at
        // 2.0.
        attrs.putInt("buyButtonWidth", TypedValue.createComplexDimension(150, TypedValue.COMPLEX_UNIT_DIP));
        state.g = new WalletFragmentOptions(1, 1, 0, new WalletFragmentStyle(1, attrs, 0), 1);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Button styled = placeholder();
        assertEquals(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, metrics)), styled.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, styled.getLayoutParams().height);

        // With the service reported missing, a click must show a dialog;
        // ShadowDialog.getLatestDialog returns the one shown last.
        i.setAvailability(ConnectionResult.SERVICE_MISSING);
        styled.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void delegateIsCreatedOnlyWhenWalletServiceIsAvailable() {
        WalletFragmentOptions options = new WalletFragmentOptions(1, 1, 0, null, 1);
        Object loaded = new Object(), stateListener = new Object(), error = new Object(), preload = new Object();
        state.b = true;
        state.g = options;
        state.h = loaded;
        state.i_2 = stateListener;
        state.j = error;
        state.k_2 = preload;
        // Before agp.a(true) the call must create nothing: state.a stays null, the callback gets
        // nothing and the options remain in state.g.
        helper.a(callback);
        assertNull(state.a);
        assertTrue(created.isEmpty());
        assertSame(options, state.g);

        // After agp.a(true), the same call must create one delegate, store it in state.a and pass
        // the same object to the callback.
        agp.a(true);
        helper.a(callback);
        assertEquals(1, created.size());
        n delegate = state.a;
        assertSame(delegate, created.get(0));
        // The delegate's a field must carry the activity and each object set on state, compared by
        // identity.
        assertSame(activity, delegate.a.a);
        assertSame(options, delegate.a.b);
        assertSame(loaded, delegate.a.c);
        assertSame(stateListener, delegate.a.d);
        assertSame(error, delegate.a.e);
        assertSame(preload, delegate.a.f);
        // Once the values are handed over, state.g, state.h and state.k_2 must be cleared; i_2 and
        // j are not checked.
        assertNull(state.g);
        assertNull(state.h);
        assertNull(state.k_2);
    }
}
