/*
 * Holds an OnTurnBasedMatchLoadedListener. a(Object) casts its argument to
 * TurnBasedMultiplayer$LoadMatchResult, calls a().f() and then b() on it, and finally calls the
 * listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchLoadedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LoadMatchResult;

class GamesClient$32 implements a$c {
   OnTurnBasedMatchLoadedListener matchLoadedListener;

   GamesClient$32(OnTurnBasedMatchLoadedListener listener) {
      this.matchLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      TurnBasedMultiplayer$LoadMatchResult result = (TurnBasedMultiplayer$LoadMatchResult) o;
      // A null argument passes this cast but then fails at result.a() with a NullPointerException.
      result.a().f();
      OnTurnBasedMatchLoadedListener listener = this.matchLoadedListener;
      result.b();
      listener.a();
   }
}
