/*
 * Holds an OnLeaderboardScoresLoadedListener. a(Object) casts its argument to
 * Leaderboards$LoadScoresResult, calls a().f(), u_() and d() on it in that order, and finally
 * calls the listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadScoresResult;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

class GamesClient$36 implements a$c {
   OnLeaderboardScoresLoadedListener leaderboardScoresLoadedListener;

   GamesClient$36(OnLeaderboardScoresLoadedListener listener) {
      this.leaderboardScoresLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      Leaderboards$LoadScoresResult result = (Leaderboards$LoadScoresResult) o;
      // An exception from this call, u_() or d() stops the method before the listener runs.
      result.a().f();
      OnLeaderboardScoresLoadedListener listener = this.leaderboardScoresLoadedListener;
      result.u_();
      result.d();
      listener.a();
   }
}
