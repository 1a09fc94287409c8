package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.api.Result;

// Stand-in for the Play Games services API (a sign-in service that can't be had here): only the
// members that com.google.android.gms.games.GamesClient$1..$37 call.
public interface TurnBasedMultiplayer$LoadMatchResult extends Result {
    Object b();
}
