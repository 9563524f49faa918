/*
 * Loads the board's text messages from Android string resources into a static map keyed by integer
 * ids, so game code can fetch a message by id without holding a Context. initStaticMap must run
 * with a Context before any getMessage call, since the map is only created there. It builds a
 * fresh map and fills it through addAllMessages, which pairs each id constant with the string
 * resource of the same name. getMessage then returns the stored text, or an empty string for an id
 * that was never added.
 */
package com.pribera.android.alienspresident.lib;

import android.content.Context;

import java.util.HashMap;

public class BoardMessages
{

	//this is the ids of the various messages which will be used in the board messages
	public static final int BOARD_MESSAGE_HOW_TO_PLAY_1 = 1;
	public static final int BOARD_MESSAGE_HOW_TO_PLAY_2 = 2;
	public static final int BOARD_MESSAGE_HOW_TO_PLAY_3 = 3;
	public static final int BOARD_MESSAGE_HOW_TO_PLAY_4 = 4;
	public static final int BOARD_MESSAGE_HOW_TO_PLAY_5 = 5;
	public static final int BOARD_MESSAGE_HOW_TO_PLAY_6 = 6;
	public static final int BOARD_MESSAGE_HOW_TO_PLAY_7 = 7;
	/**
	 * The ids are not declared in numeric order, but together they cover each value from 1 to 28
	 * exactly once, so no two messages share a map key; a new message needs an unused value here.
	 */
	public static final int BOARD_MESSAGE_INVISIBLE_ALIENS = 13;
	public static final int BOARD_MESSAGE_FIND_NUKE = 16;
	public static final int BOARD_MESSAGE_NUKE_ATENNA_TO_DETONATE = 10;
	public static final int BOARD_MESSAGE_NUKE_SHELTER_TO_DETONATE = 11;
	public static final int BOARD_MESSAGE_SECURITY_CODE = 9;
	public static final int BOARD_MESSAGE_STORE_BUY = 8;

	public static final int BOARD_MESSAGE_BEAM_GONER = 15;

	public static final int BOARD_MESSAGE_ALIEN_SHIP = 14;
	public static final int BOARD_MESSAGE_ALIEN_EGGS = 12;

	public static final int BOARD_MESSAGE_STORY_SUBWAY = 17;
	public static final int BOARD_MESSAGE_STORY_SHIP_SWEEP = 18;
	public static final int BOARD_MESSAGE_STORY_EGGS_HATCHING = 19;
	public static final int BOARD_MESSAGE_STORY_EGGS_HATCHING_GATE_LOCKED = 20;
	public static final int BOARD_MESSAGE_STORY_SKYBEAM = 21;
	public static final int BOARD_MESSAGE_STORY_NUKE = 22;
	public static final int BOARD_MESSAGE_STORY_FOOTBALL = 23;
	public static final int BOARD_MESSAGE_STORY_ANTENNA = 24;

	public static final int BOARD_MESSAGE_LEVEL_COMPLETE = 25;
	public static final int BOARD_MESSAGE_GAME_COMPLETE = 26;

	public static final int BOARD_MESSAGE_GAME_CHALLEMGE = 27;
	public static final int BOARD_MESSAGE_GAME_CHALLEMGE_JUMP = 28;


	//this is a list that will contain all the message, and will pull the one necessary depanding on the id
	static HashMap<Integer, String> listMessages;

	/**
	 * Each call discards the old map and reloads every string, so the texts come from whatever
	 * resources the passed Context resolves at that moment.
	 */
	public static void initStaticMap(Context contextPass)
	{

		//init the public variable
		listMessages = new HashMap<Integer, String>();

		//put everything in the hash map
		addAllMessages(contextPass);

	}

	/**
	 * The string is read at once with getString, so the map stores plain text rather than the
	 * resource id. A repeated keyId would overwrite the earlier entry.
	 */
	private static void addMessage(int keyId, int resourceId, Context contextPass)
	{

		//add the message to the hashmap
		listMessages.put(keyId, contextPass.getString(resourceId));

	}

	//add all the data to the list for the messages
	private static void addAllMessages(Context contextPass)
	{

		//add the different messages that are possible
		addMessage(BOARD_MESSAGE_HOW_TO_PLAY_1, R.string.BOARD_MESSAGE_HOW_TO_PLAY_1, contextPass);
		addMessage(BOARD_MESSAGE_HOW_TO_PLAY_2, R.string.BOARD_MESSAGE_HOW_TO_PLAY_2, contextPass);
		addMessage(BOARD_MESSAGE_HOW_TO_PLAY_3, R.string.BOARD_MESSAGE_HOW_TO_PLAY_3, contextPass);
		addMessage(BOARD_MESSAGE_HOW_TO_PLAY_4, R.string.BOARD_MESSAGE_HOW_TO_PLAY_4, contextPass);
		addMessage(BOARD_MESSAGE_HOW_TO_PLAY_5, R.string.BOARD_MESSAGE_HOW_TO_PLAY_5, contextPass);
		addMessage(BOARD_MESSAGE_HOW_TO_PLAY_6, R.string.BOARD_MESSAGE_HOW_TO_PLAY_6, contextPass);
		addMessage(BOARD_MESSAGE_HOW_TO_PLAY_7, R.string.BOARD_MESSAGE_HOW_TO_PLAY_7, contextPass);

		// Any id constant without a matching call in this method is never stored, and getMessage
		// returns an empty string for it. The order of the calls does not matter because every key
		// is distinct.
		addMessage(BOARD_MESSAGE_ALIEN_EGGS, R.string.BOARD_MESSAGE_ALIEN_EGGS, contextPass);
		addMessage(BOARD_MESSAGE_ALIEN_SHIP, R.string.BOARD_MESSAGE_ALIEN_SHIP, contextPass);

		addMessage(BOARD_MESSAGE_BEAM_GONER, R.string.BOARD_MESSAGE_BEAM_GONER, contextPass);

		addMessage(BOARD_MESSAGE_FIND_NUKE, R.string.BOARD_MESSAGE_FIND_NUKE, contextPass);

		addMessage(BOARD_MESSAGE_GAME_CHALLEMGE, R.string.BOARD_MESSAGE_GAME_CHALLEMGE, contextPass);
		addMessage(BOARD_MESSAGE_GAME_CHALLEMGE_JUMP, R.string.BOARD_MESSAGE_GAME_CHALLEMGE_JUMP, contextPass);
		addMessage(BOARD_MESSAGE_GAME_COMPLETE, R.string.BOARD_MESSAGE_GAME_COMPLETE, contextPass);

		addMessage(BOARD_MESSAGE_INVISIBLE_ALIENS, R.string.BOARD_MESSAGE_INVISIBLE_ALIENS, contextPass);

		addMessage(BOARD_MESSAGE_LEVEL_COMPLETE, R.string.BOARD_MESSAGE_LEVEL_COMPLETE, contextPass);

		addMessage(BOARD_MESSAGE_NUKE_ATENNA_TO_DETONATE, R.string.BOARD_MESSAGE_NUKE_ATENNA_TO_DETONATE, contextPass);
		addMessage(BOARD_MESSAGE_NUKE_SHELTER_TO_DETONATE, R.string.BOARD_MESSAGE_NUKE_SHELTER_TO_DETONATE, contextPass);

		addMessage(BOARD_MESSAGE_SECURITY_CODE, R.string.BOARD_MESSAGE_SECURITY_CODE, contextPass);

		addMessage(BOARD_MESSAGE_STORE_BUY, R.string.BOARD_MESSAGE_STORE_BUY, contextPass);
		addMessage(BOARD_MESSAGE_STORY_EGGS_HATCHING, R.string.BOARD_MESSAGE_STORY_EGGS_HATCHING, contextPass);
		addMessage(BOARD_MESSAGE_STORY_EGGS_HATCHING_GATE_LOCKED, R.string.BOARD_MESSAGE_STORY_EGGS_HATCHING_GATE_LOCKED, contextPass);
		addMessage(BOARD_MESSAGE_STORY_FOOTBALL, R.string.BOARD_MESSAGE_STORY_FOOTBALL, contextPass);
		addMessage(BOARD_MESSAGE_STORY_NUKE, R.string.BOARD_MESSAGE_STORY_NUKE, contextPass);
		addMessage(BOARD_MESSAGE_STORY_SHIP_SWEEP, R.string.BOARD_MESSAGE_STORY_SHIP_SWEEP, contextPass);
		addMessage(BOARD_MESSAGE_STORY_SKYBEAM, R.string.BOARD_MESSAGE_STORY_SKYBEAM, contextPass);
		addMessage(BOARD_MESSAGE_STORY_SUBWAY, R.string.BOARD_MESSAGE_STORY_SUBWAY, contextPass);
		addMessage(BOARD_MESSAGE_STORY_ANTENNA, R.string.BOARD_MESSAGE_STORY_ANTENNA, contextPass);


	}

	/**
	 * If initStaticMap has not run yet, listMessages is still null and the containsKey call
	 * throws.
	 */
	public static String getMessage(int lookup)
	{
		// Starting from an empty string means an unknown id, such as 0 or 29, yields "" rather
		// than null.
		String result = "";

		if (listMessages.containsKey(lookup))
		{
			result = listMessages.get(lookup);
		}

		return result;
	}

	/**
	 * Returns the argument unchanged and does no lookup in the map: getId(BOARD_MESSAGE_STORE_BUY)
	 * yields 8 whether or not the map has been loaded.
	 */
	public static final int getId(int lookup)
	{
		return lookup;
	}


}
