/*
 * Adapts a RealTimeReliableMessageSentListener to RealTimeMultiplayer$ReliableMessageSentCallback.
 * The constructor stores only the listener and not recipientId, and a() calls the listener's a()
 * with no arguments.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer$ReliableMessageSentCallback;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;

class GamesClient$29 implements RealTimeMultiplayer$ReliableMessageSentCallback {
   RealTimeReliableMessageSentListener reliableMessageSentListener;

   GamesClient$29(RealTimeReliableMessageSentListener listener, String recipientId) {
      this.reliableMessageSentListener = listener;
   }

   @Override
   public final void a() {
      this.reliableMessageSentListener.a();
   }
}
