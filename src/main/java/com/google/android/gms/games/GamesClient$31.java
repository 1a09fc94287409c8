/*
 * Holds an OnTurnBasedMatchesLoadedListener. a(Object) casts its argument to
 * TurnBasedMultiplayer$LoadMatchesResult, calls a().f() and then q_() on it, and finally calls the
 * listener's j_().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchesLoadedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LoadMatchesResult;

class GamesClient$31 implements a$c {
   OnTurnBasedMatchesLoadedListener matchesLoadedListener;

   GamesClient$31(OnTurnBasedMatchesLoadedListener listener) {
      this.matchesLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      TurnBasedMultiplayer$LoadMatchesResult result = (TurnBasedMultiplayer$LoadMatchesResult) o;
      // An exception from this call or from q_() stops the method before j_() runs.
      result.a().f();
      OnTurnBasedMatchesLoadedListener listener = this.matchesLoadedListener;
      result.q_();
      listener.j_();
   }
}
