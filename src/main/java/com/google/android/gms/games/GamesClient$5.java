/*
 * Holds an OnScoreSubmittedListener. a(Object) casts its argument to
 * Leaderboards$SubmitScoreResult, calls a().f(), wraps the DataHolder from o_().a() in a new
 * SubmitScoreResult, and finally calls the listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.leaderboard.Leaderboards$SubmitScoreResult;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

class GamesClient$5 implements a$c {
   OnScoreSubmittedListener scoreSubmittedListener;

   GamesClient$5(OnScoreSubmittedListener listener) {
      this.scoreSubmittedListener = listener;
   }

   @Override
   public final void a(Object o) {
      Leaderboards$SubmitScoreResult result = (Leaderboards$SubmitScoreResult) o;
      result.a().f();
      DataHolder holder = result.o_().a();
      // The listener's a() runs only if building this SubmitScoreResult returns without throwing.
      new SubmitScoreResult(holder);
      this.scoreSubmittedListener.a();
   }
}
