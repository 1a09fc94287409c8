/*
 * Holds an OnGamesLoadedListener; a(Object) casts its argument to GamesMetadata$LoadGamesResult,
 * calls a().f() and then s_() on it, and finally calls the listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;

class GamesClient$13 implements a$c {
   OnGamesLoadedListener gamesLoadedListener;

   GamesClient$13(OnGamesLoadedListener listener) {
      this.gamesLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      GamesMetadata$LoadGamesResult result = (GamesMetadata$LoadGamesResult) o;
      OnGamesLoadedListener listener = this.gamesLoadedListener;
      result.a().f();
      result.s_();
      listener.a();
   }
}
