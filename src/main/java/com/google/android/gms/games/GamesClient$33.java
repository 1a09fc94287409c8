/*
 * Holds an OnLeaderboardMetadataLoadedListener. a(Object) casts its argument to
 * Leaderboards$LeaderboardMetadataResult, calls a().f() and then v_() on it, and finally calls the
 * listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.leaderboard.Leaderboards$LeaderboardMetadataResult;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;

class GamesClient$33 implements a$c {
   OnLeaderboardMetadataLoadedListener leaderboardMetadataLoadedListener;

   GamesClient$33(OnLeaderboardMetadataLoadedListener listener) {
      this.leaderboardMetadataLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      Leaderboards$LeaderboardMetadataResult result = (Leaderboards$LeaderboardMetadataResult) o;
      // If this call or v_() throws, the listener's a() is never called.
      result.a().f();
      OnLeaderboardMetadataLoadedListener listener = this.leaderboardMetadataLoadedListener;
      result.v_();
      listener.a();
   }
}
