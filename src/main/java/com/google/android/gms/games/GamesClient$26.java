/*
 * Holds an OnTurnBasedMatchLeftListener. a(Object) casts its argument to
 * TurnBasedMultiplayer$LeaveMatchResult, calls a().f() and then b() on it, and finally calls the
 * listener's f_().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchLeftListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer$LeaveMatchResult;

class GamesClient$26 implements a$c {
   OnTurnBasedMatchLeftListener matchLeftListener;

   GamesClient$26(OnTurnBasedMatchLeftListener listener) {
      this.matchLeftListener = listener;
   }

   @Override
   public final void a(Object o) {
      // A null argument passes this cast but then fails at result.a() with a NullPointerException.
      TurnBasedMultiplayer$LeaveMatchResult result = (TurnBasedMultiplayer$LeaveMatchResult) o;
      result.a().f();
      OnTurnBasedMatchLeftListener listener = this.matchLeftListener;
      result.b();
      listener.f_();
   }
}
