/*
 * Holds an OnTurnBasedMatchInitiatedListener. a(Object) casts its argument to
 * TurnBasedMultiplayer$InitiateMatchResult, calls a().f() and then b() on it, and finally calls
 * the listener's e_().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchInitiatedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$InitiateMatchResult;

class GamesClient$16 implements a$c {
   OnTurnBasedMatchInitiatedListener matchInitiatedListener;

   GamesClient$16(OnTurnBasedMatchInitiatedListener listener) {
      this.matchInitiatedListener = listener;
   }

   @Override
   public final void a(Object o) {
      TurnBasedMultiplayer$InitiateMatchResult result = (TurnBasedMultiplayer$InitiateMatchResult) o;
      // An exception from this call or from b() stops the method before e_() runs.
      result.a().f();
      OnTurnBasedMatchInitiatedListener listener = this.matchInitiatedListener;
      result.b();
      listener.e_();
   }
}
