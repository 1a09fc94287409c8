/*
 * Holds an OnInvitationsLoadedListener. a(Object) casts its argument to
 * Invitations$LoadInvitationsResult, calls a().f() and then t_() on it, and finally calls the
 * listener's a().
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.a$c;
import com.google.android.gms.games.multiplayer.Invitations$LoadInvitationsResult;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;

class GamesClient$30 implements a$c {
   OnInvitationsLoadedListener invitationsLoadedListener;

   GamesClient$30(OnInvitationsLoadedListener listener) {
      this.invitationsLoadedListener = listener;
   }

   @Override
   public final void a(Object o) {
      Invitations$LoadInvitationsResult result = (Invitations$LoadInvitationsResult) o;
      // If this call or t_() throws, the listener's a() is never called.
      result.a().f();
      OnInvitationsLoadedListener listener = this.invitationsLoadedListener;
      result.t_();
      listener.a();
   }
}
