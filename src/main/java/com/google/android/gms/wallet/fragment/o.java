/*
 * Builds a placeholder buy button inside a FrameLayout and, when the owner's a is still null and
 * its b flag is set, creates an n from agp.a and passes it to the s callback. Both overrides read
 * and clear fields on the shared owner. The style source g is consumed once n is built. Listeners
 * h, i_2, j and k_2 held on the owner are moved onto the new n and then nulled, so each is applied
 * once. Clicking the placeholder calls i.b with the activity.
 */
package com.google.android.gms.wallet.fragment;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.common.g;
import com.google.android.gms.common.i;
import com.google.android.gms.e.b;
import com.google.android.gms.e.s;
import com.google.android.gms.g_2;
import com.google.android.gms.internal.agp;

class o extends b implements View.OnClickListener {
    final j a;

    o(j owner) {
        this.a = owner;
    }

    @Override
    protected void a(FrameLayout container) {
        Button buyButton = new Button(this.a.f.getActivity());
        buyButton.setText(g_2.wallet_buy_button_place_holder);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The defaults are MATCH_PARENT wide and WRAP_CONTENT high. A non-null style from g
        // replaces both by looking up the buyButtonWidth and buyButtonHeight keys with the current
        // display metrics, passing the same defaults along.
        if (this.a.g != null) {
            WalletFragmentStyle style = this.a.g.d();
            if (style != null) {
                DisplayMetrics displayMetrics = this.a.f.getResources().getDisplayMetrics();
                width = style.a("buyButtonWidth", displayMetrics, ViewGroup.LayoutParams.MATCH_PARENT);
                height = style.a("buyButtonHeight", displayMetrics, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        buyButton.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        buyButton.setOnClickListener(this);
        container.addView(buyButton);
    }

    @Override
    protected void a(s callback) {
        Activity activity = this.a.f.getActivity();
        // This runs at most once per owner: after it succeeds, owner.a is non-null and later calls
        // skip everything. It also needs a live activity and the b flag set.
        if (this.a.a == null && this.a.b && activity != null) {
            try {
                // g is cleared only after agp.a returns. If agp.a throws g, the style is kept, the
                // callback is never called, and the next call tries again because owner.a is still
                // null.
                this.a.a = new n(agp.a(activity, this.a.c, this.a.g, this.a.e));
                this.a.g = null;
            } catch (g e) {
                return;
            }
            callback.a(this.a.a);
            // Listeners stored on the owner before n existed are forwarded now, then cleared so
            // they are not applied twice.
            if (this.a.h != null) {
                this.a.a.setOnMaskedWalletLoadedListener(this.a.h);
                this.a.h = null;
            }
            if (this.a.i_2 != null) {
                this.a.a.setOnStateListener(this.a.i_2);
                this.a.i_2 = null;
            }
            if (this.a.j != null) {
                this.a.a.setOnErrorListener(this.a.j);
                this.a.j = null;
            }
            if (this.a.k_2 != null) {
                this.a.a.setOnPreloadListener(this.a.k_2);
                this.a.k_2 = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.a.f.getActivity();
        i.b(i.a(activity), activity, -1);
    }
}
