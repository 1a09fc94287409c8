/*
 * Holds an OnTurnBasedMatchCanceledListener. a(Object) casts its argument to
 * TurnBasedMultiplayer$CancelMatchResult, calls a().f() and then b() on it, and finally calls the
 * listener's d_().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchCanceledListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$CancelMatchResult;

class GamesClient$27 implements a$c {
   OnTurnBasedMatchCanceledListener matchCanceledListener;

   GamesClient$27(OnTurnBasedMatchCanceledListener listener) {
      this.matchCanceledListener = listener;
   }

   @Override
   public final void a(Object o) {
      TurnBasedMultiplayer$CancelMatchResult result = (TurnBasedMultiplayer$CancelMatchResult) o;
      // If this call or b() throws, the listener's d_() is never called.
      result.a().f();
      OnTurnBasedMatchCanceledListener listener = this.matchCanceledListener;
      result.b();
      listener.d_();
   }
}
