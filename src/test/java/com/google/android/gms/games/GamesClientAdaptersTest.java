/*
 * Exercises the GamesClient$N adapter classes by reflection, using dynamic proxies as their
 * listeners and results. make builds a proxy for any interface that logs each call, with a prefix,
 * into the shared calls list and answers by return type. adapter instantiates GamesClient$n around
 * a listener proxy. drive feeds each adapter a result proxy and compares the logged calls to the
 * expected order. The tests cover which result methods each adapter reads and which listener
 * method it calls, adapters that call nothing, and the exceptions raised on a string, on null and
 * on a failing status.
 */
package com.google.android.gms.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a$c;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.*;
import com.google.android.gms.games.leaderboard.*;
import com.google.android.gms.games.multiplayer.Invitations$LoadInvitationsResult;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer$ReliableMessageSentCallback;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.turnbased.*;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Plays Play Games' part: builds each adapter with a listener and hands it a result. */
public class GamesClientAdaptersTest {

    /**
     * Every proxy made by make appends here, so one expected list interleaves result, status,
     * score and listener calls in the order they happened.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * When this is set, any int-returning proxy method throws IllegalStateException, making the
     * status read fail.
     */
    private boolean statusThrows;

    /** A stand-in interface's instance that records each call; a result's status and data answer. */
    private Object make(Class<?> type, String prefix) {
        // Logs the prefix plus the method name, then answers by return type: Status and
        // ScoreSubmission get new proxies logging under status. and score., DataHolder gets a
        // fresh instance, int gets 0, Object gets "data", and anything else gets null.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            calls.add(prefix + m.getName());
            if (m.getReturnType() == Status.class) return make(Status.class, "status.");
            if (m.getReturnType() == ScoreSubmission.class) return make(ScoreSubmission.class, "score.");
            if (m.getReturnType() == DataHolder.class) return new DataHolder();
            if (m.getReturnType() == int.class) {
                if (statusThrows) throw new IllegalStateException("status");
                return 0;
            }
            return m.getReturnType() == Object.class ? "data" : null;
        });
    }

    /**
     * Looks up GamesClient$n by name and calls its constructor that takes listenerType, passing a
     * listener proxy whose calls log under listener..
     */
    private a$c adapter(int n, Class<?> listenerType) throws Exception {
        return (a$c) Class.forName("com.google.android.gms.games.GamesClient$" + n)
                .getDeclaredConstructor(listenerType).newInstance(make(listenerType, "listener."));
    }

    /** Drives adapters with a result of the given type and checks the calls they make, in order. */
    private void drive(Class<?> listenerType, Class<?> resultType, List<String> expected, int... adapters) throws Exception {
        for (int n : adapters) {
            calls.clear();
            // The result proxy has an empty prefix, so its own calls log bare, such as a.
            adapter(n, listenerType).a(make(resultType, ""));
            assertEquals("GamesClient$" + n, expected, calls);
        }
    }

    private static List<String> reads(String... calls) {
        // Every reading adapter is expected to call the result's a and then the status's f first;
        // reads("n_", "listener.a") expands to [a, status.f, n_, listener.a].
        List<String> all = new ArrayList<>(Arrays.asList("a", "status.f"));
        all.addAll(Arrays.asList(calls));
        return all;
    }

    @Test
    public void loadAndUpdateAdaptersReadStatusAndDataThenCallListenerA() throws Exception {
        // Adapters 1, 12 and 23 share one listener type and one result type, so a single expected
        // order covers all three.
        drive(OnPlayersLoadedListener.class, Players$LoadPlayersResult.class, reads("n_", "listener.a"), 1, 12, 23);
        drive(OnLeaderboardScoresLoadedListener.class, Leaderboards$LoadScoresResult.class, reads("u_", "d", "listener.a"), 2, 3, 4, 36, 37);
        drive(OnAchievementsLoadedListener.class, Achievements$LoadAchievementsResult.class, reads("r_", "listener.a"), 7);
        drive(OnAchievementUpdatedListener.class, Achievements$UpdateAchievementResult.class, reads("b", "listener.a"), 8, 9, 10, 11);
        drive(OnGamesLoadedListener.class, GamesMetadata$LoadGamesResult.class, reads("s_", "listener.a"), 13);
        drive(OnInvitationsLoadedListener.class, Invitations$LoadInvitationsResult.class, reads("t_", "listener.a"), 30);
        drive(OnTurnBasedMatchLoadedListener.class, TurnBasedMultiplayer$LoadMatchResult.class, reads("b", "listener.a"), 32);
        drive(OnLeaderboardMetadataLoadedListener.class, Leaderboards$LeaderboardMetadataResult.class, reads("v_", "listener.a"), 33, 34);
        drive(OnPlayerLeaderboardScoreLoadedListener.class, Leaderboards$LoadPlayerScoreResult.class, reads("b", "listener.a"), 35);
    }

    @Test
    public void scoreSubmissionWrapsTheSubmittedScoreThenCallsListenerA() throws Exception {
        // After the status, score-submission adapters read the result's o_ and then a on the
        // ScoreSubmission proxy it returned, and only then call the listener.
        drive(OnScoreSubmittedListener.class, Leaderboards$SubmitScoreResult.class, reads("o_", "score.a", "listener.a"), 5, 6);
    }

    @Test
    public void turnBasedAdaptersCallTheirListenersOwnMethod() throws Exception {
        // Each turn-based listener type is reached through its own method, e_, i_, f_, d_ or j_,
        // rather than a.
        drive(OnTurnBasedMatchInitiatedListener.class, TurnBasedMultiplayer$InitiateMatchResult.class, reads("b", "listener.e_"), 16, 17, 18);
        drive(OnTurnBasedMatchUpdatedListener.class, TurnBasedMultiplayer$UpdateMatchResult.class, reads("b", "listener.i_"), 19, 20, 21, 22, 24);
        drive(OnTurnBasedMatchLeftListener.class, TurnBasedMultiplayer$LeaveMatchResult.class, reads("b", "listener.f_"), 25, 26);
        drive(OnTurnBasedMatchCanceledListener.class, TurnBasedMultiplayer$CancelMatchResult.class, reads("b", "listener.d_"), 27);
        drive(OnTurnBasedMatchesLoadedListener.class, TurnBasedMultiplayer$LoadMatchesResult.class, reads("q_", "listener.j_"), 31);
    }

    @Test
    public void signOutReliableMessageAndListenerlessAdapters() throws Exception {
        // Adapter 15 calls its listener's a even when it is given null, so it reads nothing from
        // its argument.
        adapter(15, OnSignOutCompleteListener.class).a(null);
        assertEquals(List.of("listener.a"), calls);

        calls.clear();
        // Adapter 29 has a two-argument constructor, so the test builds it directly with the
        // listener proxy and a string.
        RealTimeMultiplayer$ReliableMessageSentCallback sent = new GamesClient$29(
                (RealTimeReliableMessageSentListener) make(RealTimeReliableMessageSentListener.class, "listener."), "peer");
        sent.a();
        assertEquals(List.of("listener.a"), calls);

        calls.clear();
        // Adapters 14 and 28 log nothing at all, whether given a result proxy or null.
        adapter(14, OnSearchSuggestionsLoadedListener.class).a(make(Players$LoadPlayersResult.class, ""));
        adapter(28, OnTurnBasedMatchRematchListener.class).a(null);
        assertEquals(List.of(), calls);
    }

    @Test
    public void wrongNullOrFailingResultsReachNoListener() throws Exception {
        // Each row holds a listener type, its result type and every adapter number that is built
        // with them.
        Object[][] rows = {
            {OnPlayersLoadedListener.class, Players$LoadPlayersResult.class, new int[] {1, 12, 23}},
            {OnLeaderboardScoresLoadedListener.class, Leaderboards$LoadScoresResult.class, new int[] {2, 3, 4, 36, 37}},
            {OnScoreSubmittedListener.class, Leaderboards$SubmitScoreResult.class, new int[] {5, 6}},
            {OnAchievementsLoadedListener.class, Achievements$LoadAchievementsResult.class, new int[] {7}},
            {OnAchievementUpdatedListener.class, Achievements$UpdateAchievementResult.class, new int[] {8, 9, 10, 11}},
            {OnGamesLoadedListener.class, GamesMetadata$LoadGamesResult.class, new int[] {13}},
            {OnTurnBasedMatchInitiatedListener.class, TurnBasedMultiplayer$InitiateMatchResult.class, new int[] {16, 17, 18}},
            {OnTurnBasedMatchUpdatedListener.class, TurnBasedMultiplayer$UpdateMatchResult.class, new int[] {19, 20, 21, 22, 24}},
            {OnTurnBasedMatchLeftListener.class, TurnBasedMultiplayer$LeaveMatchResult.class, new int[] {25, 26}},
            {OnTurnBasedMatchCanceledListener.class, TurnBasedMultiplayer$CancelMatchResult.class, new int[] {27}},
            {OnInvitationsLoadedListener.class, Invitations$LoadInvitationsResult.class, new int[] {30}},
            {OnTurnBasedMatchesLoadedListener.class, TurnBasedMultiplayer$LoadMatchesResult.class, new int[] {31}},
            {OnTurnBasedMatchLoadedListener.class, TurnBasedMultiplayer$LoadMatchResult.class, new int[] {32}},
            {OnLeaderboardMetadataLoadedListener.class, Leaderboards$LeaderboardMetadataResult.class, new int[] {33, 34}},
            {OnPlayerLeaderboardScoreLoadedListener.class, Leaderboards$LoadPlayerScoreResult.class, new int[] {35}},
        };
        for (Object[] row : rows) {
            for (int n : (int[]) row[2]) {
                a$c adapter = adapter(n, (Class<?>) row[0]);
                // A non-result argument must fail the cast, null must raise NullPointerException,
                // and a throwing status read must propagate; in none of these cases may a listener
                // call be logged.
                expect(ClassCastException.class, () -> adapter.a("not a result"));
                expect(NullPointerException.class, () -> adapter.a(null));
                statusThrows = true;
                expect(IllegalStateException.class, () -> adapter.a(make((Class<?>) row[1], "")));
                // Cleared right after the call so the next row's proxies answer int methods
                // normally.
                statusThrows = false;
                assertTrue("GamesClient$" + n + " " + calls, calls.stream().noneMatch(c -> c.startsWith("listener.")));
                calls.clear();
            }
        }
    }

    /**
     * Requires the call to throw exactly the given class, since a subclass fails the equality
     * check; fail's AssertionError is not a RuntimeException, so it escapes the catch and fails
     * the test.
     */
    private static void expect(Class<? extends Throwable> type, Runnable call) {
        try {
            call.run();
            fail("expected " + type.getSimpleName());
        } catch (RuntimeException e) {
            assertEquals(type, e.getClass());
        }
    }
}
