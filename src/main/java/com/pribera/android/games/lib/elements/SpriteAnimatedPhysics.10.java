package com.pribera.android.games.lib.elements;
import java.util.ArrayList;

/**
 * Per-item animation state for alive and dead sprites. Set numbers passed in and returned are
 * 1-based, but the currentAnimationSet arrays store them 0-based, so set 3 is kept as 2.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {

	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;

	ArrayList<SpriteAnimatedPhysicsInterface> childInterface;

	int[] currentAnimationSetAlive;
	int[] currentAnimationSetDead;
	int[] currentAnimationFrameAlive;
	int[] currentAnimationLastFrameAlive;//-1 means full length of animation set
	int[] currentAnimationFrameDead;
	int[] currentAnimationLastFrameDead;//-1 means full length of animation set

	int parentCurrentFrameAlive;
	int parentCurrentFrameDead;

	//after animation completes, play this animation set number
	int[] setNumberAfterAnimationLoopAlive;
	int[] setNumberAfterAnimationLoopDead;

	int defaultAnimationSetAlive;
	int defaultAnimationSetDead;

	boolean isAnimationIdle;
	boolean isAnimationIdleInitializing;

	/**
	 * Needs setNumber of at least 2 and an existing entry at list index setNumber-1. The new entry
	 * starts framesInSet past that entry: with setNumber 2, framesInSet 4 and index 1 starting at
	 * 8, the new set starts at 12.
	 */
	public void setAnimationsFramesInSetDead(int setNumber, int framesInSet) {
		if (setNumber < 2)// starts at 2 so it can set the first set for you
		{
			return;
		}

		this.animationSetsDead.get(setNumber - 1).framesInSet = framesInSet;

		TextureAtlasParserXml.FramesInSet fIS = new TextureAtlasParserXml.FramesInSet();

		fIS.setNumber = setNumber;
		fIS.framesInSet = framesInSet;

		fIS.setsArrayStartPosition = this.animationSetsDead.get(setNumber - 1).setsArrayStartPosition + framesInSet;

		this.animationSetsDead.add(fIS);
	}

	// pass in how many sets, auto_algigns and divides..
	// first set started as 0, set 1 = set0
	public void setAnimationSetsDead(int sets)// starts at 1 for 1 set
	{
		// The first set must already exist; it is resized and the remaining sets are appended
		// after it.
		if (this.animationSetsDead.size() == 0) {
			return;
		}

		if (sets < 2)// starts at 2 so it can set the first set for you
		{
			return;
		}

		// Integer division drops the remainder. With 10 dead frames in 3 sets, each set gets 3
		// frames, starting at 0, 3 and 6 if set 1 starts at 0. Frame 9 then belongs to no set.
		int setsNumberPer = spritesAtlasDead.size() / sets;

		this.animationSetsDead.get(0).framesInSet = setsNumberPer;

		for (int sX = 1; sX < sets; sX++) {

			TextureAtlasParserXml.FramesInSet fIS = new TextureAtlasParserXml.FramesInSet();

			fIS.setNumber = sX + 1;
			fIS.framesInSet = setsNumberPer;

			fIS.setsArrayStartPosition = this.animationSetsDead.get(sX - 1).setsArrayStartPosition + setsNumberPer;

			this.animationSetsDead.add(fIS);
		}

	}

	public int getAnimationSetsAlive() {
		return this.animationSetsAlive.size();
	}

	public int getAnimationSetsDead() {
		return this.animationSetsDead.size();
	}

	/**
	 * Returns 0 for an item outside 0..itemsInUse-1 or for a set index past the list.
	 */
	public int getAnimationsFramesInCurrentSetAlive(int item) {
		if (item < 0 || item >= itemsInUse) {
			return 0;
		}

		// -1 means use what ever is in the array.
		if (this.currentAnimationLastFrameAlive[item] != -1) {
			return this.currentAnimationLastFrameAlive[item];
		}

		// The stored set is 0-based, so it is compared with size directly, without subtracting
		// one.
		if (this.currentAnimationSetAlive[item] < this.animationSetsAlive.size()) {
			return this.animationSetsAlive.get(this.currentAnimationSetAlive[item]).framesInSet;
		}

		return 0;
	}

	public int getAnimationsFramesInCurrentSetDead(int item) {
		if (item < 0 || item >= itemsInUse) {
			return 0;
		}

		// -1 means use what ever is in the array.
		if (this.currentAnimationLastFrameDead[item] != -1) {
			return this.currentAnimationLastFrameDead[item];
		}

		if (this.currentAnimationSetDead[item] < this.animationSetsDead.size()) {
			return this.animationSetsDead.get(this.currentAnimationSetDead[item]).framesInSet;
		}

		return 0;
	}

	public int getAnimationsFramesInSetAlive(int setNumber)// starts at 1 for
															// 1 set
	{
		if (setNumber < 1) {
			return 0;
		}

		if (setNumber > this.animationSetsAlive.size()) {
			return 0;
		}

		if ((setNumber - 1) < this.animationSetsAlive.size()) {
			return this.animationSetsAlive.get(setNumber - 1).framesInSet;
		}

		return 0;
	}

	public int getAnimationsFramesInSetDead(int setNumber)// starts at 1 for 1
															// set
	{
		if (setNumber < 1) {
			return 0;
		}

		if (setNumber > this.animationSetsDead.size()) {
			return 0;
		}

		if ((setNumber - 1) < this.animationSetsDead.size()) {
			return this.animationSetsDead.get(setNumber - 1).framesInSet;
		}

		return 0;
	}

	public int getAnimationsFramesInSetAlive(String framesetName)// starts at 1
																	// for 1
																	// set
	{
		// An unknown name resolves to set 1, so this returns the first set's frame count, not 0.
		int setNumber = this.getAnimationSetNumberAlive(framesetName);

		if (setNumber < 1) {
			return 0;
		}

		if (setNumber > this.animationSetsAlive.size()) {
			return 0;
		}

		if ((setNumber - 1) < this.animationSetsAlive.size()) {
			return this.animationSetsAlive.get(setNumber - 1).framesInSet;
		}

		return 0;
	}

	public int getAnimationsFramesInSetDead(String framesetName)// starts at 1
																// for 1 set
	{
		int setNumber = this.getAnimationSetNumberDead(framesetName);

		if (setNumber < 1) {
			return 0;
		}

		if (setNumber > this.animationSetsDead.size()) {
			return 0;
		}

		if ((setNumber - 1) < this.animationSetsDead.size()) {
			return this.animationSetsDead.get(setNumber - 1).framesInSet;
		}

		return 0;
	}

	public int getCurrentAnimationSetAlive(int item) {
		if (this.isItemOverMax(item)) {
			return 0;
		}

		// Converts the stored 0-based index back to a 1-based set number.
		return this.currentAnimationSetAlive[item] + 1;
	}

	public int getCurrentAnimationSetDead(int item) {
		if (this.isItemOverMax(item)) {
			return 0;
		}

		return this.currentAnimationSetDead[item] + 1;
	}

	public int getAnimationFrameBySetAlive(int set, int frameNumber) {
		// set passes in starts at 1 for the first frame

		if (set < 1) {
			// An out-of-range set is clamped to the nearest valid set, not rejected. Only an empty
			// set list returns 0 here.
			set = 1;
		}

		if (set > this.getAnimationSetsAlive()) {
			set = this.getAnimationSetsAlive();
		}

		if (set == 0) {
			return 0;
		}

		// Set 2 starting at 6 with frame 3 gives atlas index 9 if the atlas has more than 9
		// entries. 0 is returned both for a real first frame and for an index past the atlas.
		if (this.animationSetsAlive.size() > (set - 1)) {
			// set the starting position in the sprites array
			if (this.spritesAtlasAlive.size() > this.animationSetsAlive.get(set - 1).setsArrayStartPosition + frameNumber) {
				return this.animationSetsAlive.get(set - 1).setsArrayStartPosition + frameNumber;
			}
		} else {
			// go to item inside the sprites array
			if (set == 1)// first set of animations
			{
				if (this.spritesAtlasAlive.size() > frameNumber) {
					return frameNumber;
				}
			}
		}

		return 0;
	}

	public int getAnimationFrameBySetDead(int set, int frameNumber) {
		// set passes in starts at 1 for the first frame

		if (set < 1) {
			// Same clamping and 0 fallback as the alive version.
			set = 1;
		}

		if (set > this.getAnimationSetsDead()) {
			set = this.getAnimationSetsDead();
		}

		if (set == 0) {
			return 0;
		}

		if (this.animationSetsDead.size() > (set - 1)) {
			// set the starting position in the sprites array
			if (this.spritesAtlasDead.size() > this.animationSetsDead.get(set - 1).setsArrayStartPosition + frameNumber) {
				return this.animationSetsDead.get(set - 1).setsArrayStartPosition + frameNumber;
			}
		} else {
			// go to item inside the sprites array
			if (set == 1)// first set of animations
			{
				if (this.spritesAtlasDead.size() > frameNumber) {
					return frameNumber;
				}
			}
		}

		return 0;
	}

	public int getCurrentFrameToDrawAlive(int item)// for all well sets you need
													// this value to draw it,
													// using this value to find
													// it in the well
	{
		if (this.isItemOver(item)) {
			return 0;
		}

		if (item >= this.currentAnimationSetAlive.length)// if this haven't
															// been setup also
															// i will throw an
															// error, maybe just
															// return 0
		{
			return 0;
		}

		// With a clipped last frame, the item is drawn from the parent's frame counter, not its
		// own, so clipped items stay on the parent's frame.
		if (item < this.currentAnimationLastFrameAlive.length) {
			if (this.currentAnimationLastFrameAlive[item] != -1) {
				if (this.animationSetsAlive.size() > this.currentAnimationSetAlive[item]) {
					int frameToDraw = this.animationSetsAlive.get(this.currentAnimationSetAlive[item]).setsArrayStartPosition
							+ this.parentCurrentFrameAlive;
					// An index past the atlas draws frame 0 instead of throwing.
					if (frameToDraw < spritesAtlasAlive.size()) {
						return frameToDraw;
					} else {
						return 0;
					}

				}
			}
		}// or just pass the start frame of the set

		if (this.animationSetsAlive.size() > this.currentAnimationSetAlive[item]) {
			int frameToDraw = this.animationSetsAlive.get(this.currentAnimationSetAlive[item]).setsArrayStartPosition
					+ this.currentAnimationFrameAlive[item];
			if (frameToDraw < spritesAtlasAlive.size()) {
				return frameToDraw;
			} else {
				return 0;
			}
		}

		// Reached only when the set index is past the list. The item's frame is then used as an
		// absolute atlas index.
		int frameToDraw = this.currentAnimationFrameAlive[item];
		if (frameToDraw < spritesAtlasAlive.size()) {
			return frameToDraw;
		} else {
			return 0;
		}

	}

	public int getCurrentFrameToDrawDead(int item) {
		if (this.isItemOver(item)) {
			return 0;
		}

		if (item >= this.currentAnimationSetDead.length)// if this haven't been
														// setup also i will
														// throw an error
		{
			return 0;
		}

		if (item < this.currentAnimationLastFrameDead.length) {
			// Same parent-counter rule as the alive version.
			if (this.currentAnimationLastFrameDead[item] != -1) {
				if (this.animationSetsDead.size() > this.currentAnimationSetDead[item]) {
					int frameToDraw = this.animationSetsDead.get(this.currentAnimationSetDead[item]).setsArrayStartPosition
							+ this.parentCurrentFrameDead;
					if (frameToDraw < spritesAtlasDead.size()) {
						return frameToDraw;
					} else {
						return 0;
					}
				}
			}
		}// or just pass the start frame of the set

		if (this.animationSetsDead.size() > this.currentAnimationSetDead[item]) {
			int frameToDraw = this.animationSetsDead.get(this.currentAnimationSetDead[item]).setsArrayStartPosition
					+ this.currentAnimationFrameDead[item];
			if (frameToDraw < spritesAtlasDead.size()) {
				return frameToDraw;
			} else {
				return 0;
			}
		}

		int frameToDraw = this.currentAnimationFrameDead[item];
		if (frameToDraw < spritesAtlasDead.size()) {
			return frameToDraw;
		} else {
			return 0;
		}

	}

	public void setDefaultAnimationSetAlive(int defaultAnimationSetAlive) {
		// Stored unchanged. The by-name setters below store the set number minus one.
		this.defaultAnimationSetAlive = defaultAnimationSetAlive;
	}

	public void setDefaultAnimationSetDead(int defaultAnimationSetDead) {
		this.defaultAnimationSetDead = defaultAnimationSetDead;
	}

	public void setDefaultAnimationSetByNameAlive(String animationName) {
		// Matching ignores case. An unmatched name keeps 1 here, so the default becomes index 0.
		int selectedNumber = 1;

		for (int pX = 0; pX < this.animationSetsAlive.size(); pX++) {
			if (this.animationSetsAlive.get(pX).setName.compareToIgnoreCase(animationName) == 0) {
				selectedNumber = this.animationSetsAlive.get(pX).setNumber;
				break;
			}
		}

		this.defaultAnimationSetAlive = selectedNumber - 1;
	}

	public void setDefaultAnimationSetByNameDead(String animationName) {
		int selectedNumber = 1;

		for (int pX = 0; pX < this.animationSetsDead.size(); pX++) {
			if (this.animationSetsDead.get(pX).setName.compareToIgnoreCase(animationName) == 0) {
				selectedNumber = this.animationSetsDead.get(pX).setNumber;
				break;
			}
		}

		this.defaultAnimationSetDead = selectedNumber - 1;
	}

	public String getAnimationSetnameAlive(int animationPosition)// use this to
																	// return
																	// the name
																	// from the
																	// animation
																	// set (the
																	// name
																	// attribute
																	// in each
																	// set in
																	// the
																	// xml).
																	// answers:
																	// face,
																	// figure1
	{
		if (animationPosition < 1 || animationPosition > this.animationSetsAlive.size()) {
			// An out-of-range position returns the text "invalid number", not null.
			return "invalid number";
		} else {
			return this.animationSetsAlive.get(animationPosition - 1).setName;
		}
	}

	public String getAnimationSetnameDead(int animationPosition)// use this to
																// return the name
																// from the
																// animation set
																// (the name
																// attribute in
																// each set in
																// the xml)
	{
		if (animationPosition < 1 || animationPosition > this.animationSetsDead.size()) {
			return "invalid number";
		} else {
			return this.animationSetsDead.get(animationPosition - 1).setName;
		}
	}

	public int getAnimationSetNumberAlive(String animationName) {
		// Returns the set number of the first match, ignoring case. An unknown name returns 1, the
		// same as the first set.
		int selectedNumber = 1;

		for (int pX = 0; pX < this.animationSetsAlive.size(); pX++) {
			if (this.animationSetsAlive.get(pX).setName.compareToIgnoreCase(animationName) == 0) {
				selectedNumber = this.animationSetsAlive.get(pX).setNumber;
				break;
			}
		}

		return selectedNumber;

	}

	public int getAnimationSetNumberDead(String animationName) {
		int selectedNumber = 1;

		for (int pX = 0; pX < this.animationSetsDead.size(); pX++) {
			if (this.animationSetsDead.get(pX).setName.compareToIgnoreCase(animationName) == 0) {
				selectedNumber = this.animationSetsDead.get(pX).setNumber;
				break;
			}
		}

		return selectedNumber;

	}

	public void setCurrentAnimationSetAlive(int item, int setNumber, int whenAnimationLoops, int whichFrameToStartOn,
			int whichFinalFrame, boolean keepInSync)// whenAnimationLoops is
													// the set to play after
													// the current one has
													// reached the end (-1 for
													// none),
													// whichFrameToStartOn and
													// whichFinalFrame (-1 to
													// leave unchanged) limit
													// the frames played,
													// keepinSync syncs the main
													// one and the children
													// animations
	{
		if (this.isItemOver(item)) {
			return;
		}

		int currentSet = setNumber;

		// -1 keeps the item's current set: its 1-based number is fetched and stored back.
		if (setNumber == -1)// default
		{
			currentSet = this.getCurrentAnimationSetAlive(item);
		}

		if (currentSet < 1) {
			currentSet = 1;
		}

		if (currentSet > this.animationSetsAlive.size()) {
			return;
		}

		// Stored before the frame checks so that the length checks below measure the new set.
		this.currentAnimationSetAlive[item] = currentSet - 1;

		// The frame window applies only when the start frame lies inside the set. Otherwise the
		// current frame and the last frame are left as they were. The length helper returns any
		// existing clipped last frame, so a new final frame must also be below the old one.
		if (whichFrameToStartOn > -1 && whichFrameToStartOn < this.getAnimationsFramesInCurrentSetAlive(item)) {

			// set state to wait fist so it can stop at first frame
			if (this.isAnimationIdle == true) {
				this.isAnimationIdleInitializing = true;
			}
			this.currentAnimationFrameAlive[item] = whichFrameToStartOn;
			if (whichFinalFrame > -1 && whichFinalFrame < this.getAnimationsFramesInCurrentSetAlive(item)) {
				this.currentAnimationLastFrameAlive[item] = whichFinalFrame;
			}
		}

		// Stored as given, with -1 for none, and not range-checked.
		this.setNumberAfterAnimationLoopAlive[item] = whenAnimationLoops;

		if (keepInSync)
			for (int cX = 0; cX < this.childInterface.size(); cX++) {
				// Children get the original setNumber, so -1 is resolved against each child's own
				// current set.
				this.childInterface.get(cX).setChildCurrentAnimationSetAlive(item, setNumber, whenAnimationLoops,
						whichFrameToStartOn, whichFinalFrame, keepInSync);
			}
	}

	public void setCurrentAnimationSetDead(int item, int setNumber, int whenAnimationLoops, int whichFrameToStartOn,
			int whichFinalFrame, boolean keepInSync)// whenAnimationLoops is
													// the set to play after
													// the current one has
													// reached the end (-1 for
													// none),
													// whichFrameToStartOn and
													// whichFinalFrame (-1 to
													// leave unchanged) limit
													// the frames played,
													// keepinSync syncs the main
													// one and the children
													// animations
	{
		if (this.isItemOver(item)) {
			return;
		}

		int currentSet = setNumber;

		// Same rules as the alive version.
		if (setNumber == -1)// default
		{
			currentSet = this.getCurrentAnimationSetDead(item);
		}

		if (currentSet < 1) {
			currentSet = 1;
		}

		if (currentSet > this.animationSetsDead.size()) {
			return;
		}

		this.currentAnimationSetDead[item] = currentSet - 1;

		// Same frame-window rules as the alive version.
		if (whichFrameToStartOn > -1 && whichFrameToStartOn < this.getAnimationsFramesInCurrentSetDead(item)) {
			// set state to wait fist so it can stop at first frame
			if (this.isAnimationIdle == true) {
				this.isAnimationIdleInitializing = true;
			}
			this.currentAnimationFrameDead[item] = whichFrameToStartOn;
			if (whichFinalFrame > -1 && whichFinalFrame < this.getAnimationsFramesInCurrentSetDead(item)) {
				this.currentAnimationLastFrameDead[item] = whichFinalFrame;
			}
		}

		this.setNumberAfterAnimationLoopDead[item] = whenAnimationLoops;

		if (keepInSync)
			for (int cX = 0; cX < this.childInterface.size(); cX++) {
				this.childInterface.get(cX).setChildCurrentAnimationSetDead(item, setNumber, whenAnimationLoops,
						whichFrameToStartOn, whichFinalFrame, keepInSync);
			}
	}

	public void setCurrentAnimationSetAlive(int item, int setNumber, boolean keepInSync) {
		if (this.isItemOver(item)) {
			return;
		}

		int currentSet = setNumber;

		if (setNumber == -1)// default
		{
			currentSet = this.getCurrentAnimationSetAlive(item);
		}

		if (currentSet < 1) {
			currentSet = 1;
		}

		if (currentSet > this.animationSetsAlive.size()) {
			return;
		}

		// The set is switched before the idle flag and the frame reset, as in the longer overload.
		this.currentAnimationSetAlive[item] = currentSet - 1;

		// this forces it to draw the first image in a set and no longer
		// continues,
		// technically, you can have an idle animationSet.

		if (this.isAnimationIdle == true) {
			this.isAnimationIdleInitializing = true;
		}

		// start at the beginning of the set
		this.currentAnimationFrameAlive[item] = 0;

		this.setNumberAfterAnimationLoopAlive[item] = -1;

		if (keepInSync)
			for (int cX = 0; cX < this.childInterface.size(); cX++) {
				// Children get start frame 0 and no final frame.
				this.childInterface.get(cX).setChildCurrentAnimationSetAlive(item, setNumber, -1, 0, -1, keepInSync);
			}
	}

	public void setCurrentAnimationSetDead(int item, int setNumber, boolean keepInSync) {
		if (this.isItemOver(item)) {
			return;
		}

		int currentSet = setNumber;

		if (setNumber == -1)// default
		{
			currentSet = this.getCurrentAnimationSetDead(item);
		}

		if (currentSet < 1) {
			currentSet = 1;
		}

		if (currentSet > this.animationSetsDead.size()) {
			return;
		}

		this.currentAnimationSetDead[item] = currentSet - 1;

		// this forces it to draw the first image in a set and no longer
		// continues,
		// technically, you can have an idle animationSet.
		if (this.isAnimationIdle == true) {
			this.isAnimationIdleInitializing = true;
		}

		// start at the beginning of the set
		this.currentAnimationFrameDead[item] = 0;

		this.setNumberAfterAnimationLoopDead[item] = -1;

		if (keepInSync)
			for (int cX = 0; cX < this.childInterface.size(); cX++) {
				this.childInterface.get(cX).setChildCurrentAnimationSetDead(item, setNumber, -1, 0, -1, keepInSync);
			}
	}

	// whenAnimationLoopsSetName=null, no set to play after this one loops
	// whichFrameToStartOn=0, start at first frame in set
	public void setCurrentSetnameToDrawAlive(int item, String setName, String whenAnimationLoopsSetName,
			int whichFrameToStartOn, int whichFinalFrame, boolean keepInSync) {
		if (this.isItemOver(item)) {
			return;
		}

		int setNumber = 1;
		// Searches the per-frame atlas entries, not the set list, and takes the set number of the
		// first frame with that name. An unmatched name falls back to set 1.
		for (int pX = 0; pX < this.spritesAtlasAlive.size(); pX++) {
			if (this.spritesAtlasAlive.get(pX).setName.compareToIgnoreCase(setName) == 0) {
				setNumber = this.spritesAtlasAlive.get(pX).setNumber;
				break;
			}
		}

		int whenAnimationLoops = -1;

		// A null or unmatched follow-up name leaves -1, so no set follows.
		if (whenAnimationLoopsSetName != null) {
			for (int pX = 0; pX < this.spritesAtlasAlive.size(); pX++) {
				if (this.spritesAtlasAlive.get(pX).setName.compareToIgnoreCase(whenAnimationLoopsSetName) == 0) {
					whenAnimationLoops = this.spritesAtlasAlive.get(pX).setNumber;
					break;
				}
			}
		}

		this.setCurrentAnimationSetAlive(item, setNumber, whenAnimationLoops, whichFrameToStartOn, whichFinalFrame,
				keepInSync);

	}

	public void setCurrentSetnameToDrawDead(int item, String setName, String whenAnimationLoopsSetName,
			int whichFrameToStartOn, int whichFinalFrame, boolean keepInSync) {
		if (this.isItemOver(item)) {
			return;
		}

		int setNumber = 1;
		// Same atlas search and set-1 fallback as the alive version.
		for (int pX = 0; pX < this.spritesAtlasDead.size(); pX++) {
			if (this.spritesAtlasDead.get(pX).setName.compareToIgnoreCase(setName) == 0) {
				setNumber = this.spritesAtlasDead.get(pX).setNumber;
				break;
			}
		}

		int whenAnimationLoops = -1;

		if (whenAnimationLoopsSetName != null) {
			for (int pX = 0; pX < this.spritesAtlasDead.size(); pX++) {
				if (this.spritesAtlasDead.get(pX).setName.compareToIgnoreCase(whenAnimationLoopsSetName) == 0) {
					whenAnimationLoops = this.spritesAtlasDead.get(pX).setNumber;
					break;
				}
			}
		}

		this.setCurrentAnimationSetDead(item, setNumber, whenAnimationLoops, whichFrameToStartOn, whichFinalFrame,
				keepInSync);
	}

	public void setCurrentSetnameToDrawAlive(int item, String setName, boolean keepInSync) {
		if (this.isItemOver(item)) {
			return;
		}

		int setNumber = 1;
		for (int pX = 0; pX < this.spritesAtlasAlive.size(); pX++) {
			if (this.spritesAtlasAlive.get(pX).setName.compareToIgnoreCase(setName) == 0) {
				setNumber = this.spritesAtlasAlive.get(pX).setNumber;
				break;
			}
		}

		// Starts at frame 0 with no final frame and no follow-up set.
		this.setCurrentAnimationSetAlive(item, setNumber, -1, 0, -1, keepInSync);
	}

	public void setCurrentSetnameToDrawDead(int item, String setName, boolean keepInSync) {
		if (this.isItemOver(item)) {
			return;
		}

		int setNumber = 1;
		for (int pX = 0; pX < this.spritesAtlasDead.size(); pX++) {
			if (this.spritesAtlasDead.get(pX).setName.compareToIgnoreCase(setName) == 0) {
				setNumber = this.spritesAtlasDead.get(pX).setNumber;
				break;
			}
		}

		this.setCurrentAnimationSetDead(item, setNumber, -1, 0, -1, keepInSync);
	}

	public int findItemBySetnameAlive(String animationSetpartentCheck) {
		// 0 is returned both when item 0 matches and when no item matches.
		int returnItemNumber = 0;

		for (int cAL = 0; cAL < this.itemsInUse; cAL++) {
			// Compares, ignoring case, against the name looked up from the set number of the
			// item's current alive set.
			if (animationSetpartentCheck.compareToIgnoreCase(this
					.getCurrentSetnameToDrawAlive(this.animationSetsAlive.get(this.currentAnimationSetAlive[cAL]).setNumber)) == 0) {
				returnItemNumber = cAL;
				break;
			}

		}

		return returnItemNumber;
	}

}
