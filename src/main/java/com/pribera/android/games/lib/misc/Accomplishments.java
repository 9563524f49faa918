package com.pribera.android.games.lib.misc;

import android.content.Context;

import com.google.android.gms.games.GamesClient;

import java.util.ArrayList;

/**
 * Queues leaderboard scores and achievements until they can be pushed to the leader network.<br/>
 * The queue is the app's, not the activity's: what one activity queues while signed out is pushed
 * by whichever activity next pushes while signed in.
 */
public class Accomplishments
{
	private static final ArrayList<Accomplishment> queue = new ArrayList<Accomplishment>();

	private Context _context;

	public Accomplishments(Context context)
	{
		_context = context;
	}

	// strRes names the leaderboard id string
	public void queueLeaderboard(int strRes, String strName, int intScore)
	{
		synchronized (queue)
		{
			queue.add(new Accomplishment(_context.getString(strRes), intScore));
		}
	}

	// strRes names the achievement id string
	public void queueAchievement(int strRes, String strName)
	{
		synchronized (queue)
		{
			queue.add(new Accomplishment(_context.getString(strRes), -1));
		}
	}

	/**
	 * Sends everything queued and empties the queue; while signed out the queue is kept.
	 */
	public static void push(GamesClient gamesClient)
	{
		if (gamesClient == null || !gamesClient.isConnected())
		{
			return;
		}
		synchronized (queue)
		{
			for (Accomplishment accomplishment : queue)
			{
				if (accomplishment.intScore < 0)
				{
					gamesClient.unlockAchievement(accomplishment.strId);
				} else
				{
					gamesClient.submitScore(accomplishment.strId, accomplishment.intScore);
				}
			}
			queue.clear();
		}
	}

	private static class Accomplishment
	{
		String strId;
		int intScore; // -1 for an achievement

		Accomplishment(String strId, int intScore)
		{
			this.strId = strId;
			this.intScore = intScore;
		}
	}
}
