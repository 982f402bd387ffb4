package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play games services (play-services-games is not served here): leaderboards
 * and achievements are kept in memory; their screens are intents carrying what they would show.
 */
public final class Games {

	public static final class Leaderboards {
		private static final Map<String, Long> bestScores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// Kept in memory, with the largest score winning; Play games services submits it to
			// its servers.
			bestScores.merge(leaderboardId, score, Math::max);
		}

		/** Carries the leaderboard's id and, once one is submitted, its best score. */
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
			Long best = bestScores.get(leaderboardId);
			return best == null ? intent : intent.putExtra("score", best.longValue());
		}
	}

	public static final class Achievements {
		private static final Map<String, Integer> steps = new HashMap<String, Integer>();

		public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
			steps.merge(achievementId, numSteps, Integer::sum);
		}

		/** Carries each achievement's steps as an int extra under its id. */
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			Intent intent = new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
			steps.forEach((id, n) -> intent.putExtra(id, n.intValue()));
			return intent;
		}
	}
}
