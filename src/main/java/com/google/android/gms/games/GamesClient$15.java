/*
 * Holds an OnSignOutCompleteListener; a(Object) ignores its argument and calls only the listener's
 * a(), so a null listener throws NullPointerException.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;

class GamesClient$15 implements a$c {
   OnSignOutCompleteListener signOutCompleteListener;

   GamesClient$15(OnSignOutCompleteListener listener) {
      this.signOutCompleteListener = listener;
   }

   @Override
   public final void a(Object o) {
      this.signOutCompleteListener.a();
   }
}
