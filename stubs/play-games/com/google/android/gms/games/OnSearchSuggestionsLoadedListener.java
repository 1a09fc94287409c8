package com.google.android.gms.games;

// Stand-in for the Play Games services API (a sign-in service that can't be had here): only the
// members that com.google.android.gms.games.GamesClient$1..$37 call.
public interface OnSearchSuggestionsLoadedListener {
}
