/*
 * Holds the OnAchievementUpdatedListener given to the constructor. a(Object) casts its argument to
 * Achievements$UpdateAchievementResult, calls a().f() and then b() on it, and finally calls the
 * listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.achievement.Achievements$UpdateAchievementResult;
import com.google.android.gms.games.achievement.OnAchievementUpdatedListener;

class GamesClient$10 implements a$c {
   OnAchievementUpdatedListener achievementUpdatedListener;

   GamesClient$10(OnAchievementUpdatedListener listener) {
      this.achievementUpdatedListener = listener;
   }

   @Override
   public final void a(Object o) {
      Achievements$UpdateAchievementResult result = (Achievements$UpdateAchievementResult) o;
      // If this call or b() throws, control never reaches the listener's a().
      result.a().f();
      OnAchievementUpdatedListener listener = this.achievementUpdatedListener;
      result.b();
      listener.a();
   }
}
