/*
 * Holds an OnPlayersLoadedListener; a(Object) casts its argument to Players$LoadPlayersResult,
 * calls a().f() and then n_() on it, and finally calls the listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;

class GamesClient$1 implements a$c {
   OnPlayersLoadedListener playersLoadedListener;

   GamesClient$1(OnPlayersLoadedListener listener) {
      this.playersLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      Players$LoadPlayersResult result = (Players$LoadPlayersResult) o;
      OnPlayersLoadedListener listener = this.playersLoadedListener;
      result.a().f();
      result.n_();
      listener.a();
   }
}
