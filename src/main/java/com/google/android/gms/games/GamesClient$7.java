/*
 * Holds an OnAchievementsLoadedListener. a(Object) casts its argument to
 * Achievements$LoadAchievementsResult, calls a().f() and then r_() on it, and finally calls the
 * listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.achievement.Achievements$LoadAchievementsResult;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;

class GamesClient$7 implements a$c {
   OnAchievementsLoadedListener achievementsLoadedListener;

   GamesClient$7(OnAchievementsLoadedListener listener) {
      this.achievementsLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      Achievements$LoadAchievementsResult result = (Achievements$LoadAchievementsResult) o;
      // If this call or r_() throws, the listener's a() is never called.
      result.a().f();
      OnAchievementsLoadedListener listener = this.achievementsLoadedListener;
      result.r_();
      listener.a();
   }
}
