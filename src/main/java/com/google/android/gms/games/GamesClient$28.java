/*
 * Implements a$c, but the constructor keeps no listener and a(Object) does nothing.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;

class GamesClient$28 implements a$c {
   GamesClient$28(OnTurnBasedMatchRematchListener listener) {
   }

   @Override
   public final void a(Object o) {
   }
}
