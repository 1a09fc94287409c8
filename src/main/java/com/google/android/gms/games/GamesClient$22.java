/*
 * Holds an OnTurnBasedMatchUpdatedListener. a(Object) casts its argument to
 * TurnBasedMultiplayer$UpdateMatchResult, calls a().f() and then b() on it, and finally calls the
 * listener's i_().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$UpdateMatchResult;

class GamesClient$22 implements a$c {
   OnTurnBasedMatchUpdatedListener matchUpdatedListener;

   GamesClient$22(OnTurnBasedMatchUpdatedListener listener) {
      this.matchUpdatedListener = listener;
   }

   @Override
   public final void a(Object o) {
      // Any argument other than null or this result type throws ClassCastException here, before
      // the listener is reached.
      TurnBasedMultiplayer$UpdateMatchResult result = (TurnBasedMultiplayer$UpdateMatchResult) o;
      result.a().f();
      OnTurnBasedMatchUpdatedListener listener = this.matchUpdatedListener;
      result.b();
      listener.i_();
   }
}
