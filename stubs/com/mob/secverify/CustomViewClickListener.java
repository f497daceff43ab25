// Stand-in for Mob SecVerify (com.mob.secverify): only the members this app calls.
package com.mob.secverify;

import android.view.View;

public interface CustomViewClickListener {
    void onClick(View view);
}
