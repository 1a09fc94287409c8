/*
 * Holds an OnPlayerLeaderboardScoreLoadedListener. a(Object) casts its argument to
 * Leaderboards$LoadPlayerScoreResult, calls a().f() and then b() on it, and finally calls the
 * listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.leaderboard.Leaderboards$LoadPlayerScoreResult;
import com.google.android.gms.games.leaderboard.OnPlayerLeaderboardScoreLoadedListener;

class GamesClient$35 implements a$c {
   OnPlayerLeaderboardScoreLoadedListener playerLeaderboardScoreLoadedListener;

   GamesClient$35(OnPlayerLeaderboardScoreLoadedListener listener) {
      this.playerLeaderboardScoreLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      Leaderboards$LoadPlayerScoreResult result = (Leaderboards$LoadPlayerScoreResult) o;
      // If this call or b() throws, the listener's a() is never called.
      result.a().f();
      OnPlayerLeaderboardScoreLoadedListener listener = this.playerLeaderboardScoreLoadedListener;
      result.b();
      listener.a();
   }
}
