package com.pribera.android.games.lib.elements;

import android.graphics.Canvas;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;

public class SpriteAnimatedSkeletal extends Elements {

	// animation
	boolean drawOffScreen;
	
	/**
	 * Names are hashed in lowercase, so lookups against these hashes must hash lowercased names.
	 * The ids stay -1 until findBoneIkIndex resolves them.
	 */
	public static class SpritePartsBonesIk {
		
		public String boneTarget;
		public int boneTargetHash;
		public int boneTargetId;
		
		public String boneBase;
		public int boneBaseHash;
		public int boneBaseId;
		
		public String boneMid;
		public int boneMidHash;
		public int boneMidId;
		
		boolean bendPositive;
	
		public SpritePartsBonesIk() {
			
		} // constructor SpritePartsBonesIk()
		
		// constructor with all optional data
		public SpritePartsBonesIk(String boneTarget, String boneBase, String boneMid, 
			boolean bendPositive) {
			
			this.boneTarget = boneTarget;
			// -1 marks the id as not yet resolved; findBoneIkIndex tests this.
			this.boneTargetId = -1; 
			this.boneTargetHash = boneTarget.toLowerCase().hashCode();
			
			this.boneBase = boneBase;
			this.boneBaseId = -1;
			this.boneBaseHash = boneBase.toLowerCase().hashCode();
			
			this.boneMid = boneMid;
			this.boneMidId = -1;
			this.boneMidHash = boneMid.toLowerCase().hashCode();
			
			this.bendPositive = bendPositive;
			
		} // constructor with all optional data
	} // spritePartsBonesIK
	
	/**
	 * Slot state that animation keys change; color and attachment keep their starting values in
	 * colorOrig and origAttachmentName.
	 */
	public static class SpritePartsSlotsData {
		
		public String slotName;
		public int slotNameHash;
		
		// color to apply on the sprite
		public int color;
		/**
		 * Kept equal to the constructor color so the slot color can be restored after keys change
		 * color.
		 */
		public int colorOrig;
		
		// name of the bone the slot belongs to
		public String boneName;
		public int boneNameHash;
		
		/**
		 * Holds the attachment given at construction, while attachmentName and its hash can be
		 * changed by animation keys.
		 */
		public String origAttachmentName;
		public int origAttachmentNameHash;
		public String attachmentName;
		public int attachmentNameHash;
						
		// the changedAttachmentNameHash is for changing the attachment using the keys
		public int changedAttachmentNameHash;

		public SpritePartsSlotsData() {
			
		} // constructor SpritePartsSlotsData()
		
		// constructor with all optional data
		public SpritePartsSlotsData(String slotName, String boneName,
			String attachmentName, int color) {
			
			this.slotName = slotName;	
			this.slotNameHash = slotName.toLowerCase().hashCode();	
						
			this.color = color;
			this.colorOrig = color;
						
			this.boneName = boneName; 	
			this.boneNameHash = boneName.toLowerCase().hashCode();	
			
			this.attachmentName = attachmentName;
			this.attachmentNameHash = attachmentName.toLowerCase().hashCode();
			this.origAttachmentName = attachmentName;
			this.origAttachmentNameHash = attachmentName.toLowerCase().hashCode();
			
		} // constructor with all optional data
	} // spritePartsSlots
	
	/**
	 * Per-bone values written by the interpolation steps, one entry per bone in spritePartsBones
	 * order.
	 */
	public static class SpritePartsAnimationChanges {

		public double angle;
		public double x;
		public double y;
		public float scaleX;
		public float scaleY;
		public String animationName;
		int animationNameHash;
		
		public SpritePartsAnimationChanges() {
			
		} // constructor SpritePartsAnimationChanges()
		
		// constructor with all optional data
		public SpritePartsAnimationChanges(double angle, double x, 
			double y, double scaleX, double scaleY) {
						
			this.angle = angle;
			this.x = x;
			this.y = y;
			// Scale arrives as double and is narrowed to float here.
			this.scaleX = (float) scaleX;
			this.scaleY = (float) scaleY;
			this.animationName = "";
			this.animationNameHash = (int) 0;
			
		} // constructor with all optional data
	} // spritePartsAnimationChanges
	
	ArrayList<SpritePartsBonesData> spritePartsBones;
		
	ArrayList<SpritePartsAnimationData> spritePartsAnimation;
	ArrayList<SpritePartsAnimationChanges> spritePartsAnimationChanges;

	ArrayList<SpritePartsSlotsData> spritePartsSlots; 
	ArrayList<SpritePartsBonesIk> spritePartsBonesIk; 

	HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>> mapAnimatedBones; 
		
	// just for distinct animation names
	HashMap<Integer, String> mapAnimations;
	
	public final int hashSlots;
	public final int hashAttachment;


	/**
	 * Runs only when _drawLayerDefault is 0 or less; above 0 only drawSetLayers draws. So exactly
	 * one of the two paths draws the items each frame.
	 */
	@Override
	public synchronized void drawLayers(Canvas canvas) {
						
		if (this._drawPause) { return; }
		
		// does not draw items
		if (this._drawLayerDefault > 0) { return; }
		
		_drawCalls.clear();
				
		for (int itemI=0; itemI<itemsInUse; itemI++) {
					
			draw(canvas, itemI);
		}
		
		// only reset the dropFrame if it was set to pause before
		if (this._dropFrame == true) {
			// The drop-frame flag is cleared only after a full pass over itemsInUse, never by the
			// single-item draws.
			_dropFrame = false;
		}
		
	} // void drawLayers()

	@Override
	public synchronized void drawLayersItem(Canvas canvas, int itemI) {
		
		if (this._drawPause) { return; }
		
		// does not draw items
		if (this._drawLayerDefault > 0) { return; }	
		
		if (isItemOver(itemI)) {			
			return;
		}
				
		_drawCalls.clear();

		draw(canvas, itemI);
		
	} // void drawLayersItem()
	
	/**
	 * The counterpart of drawLayers for a positive _drawLayerDefault. Unlike drawLayers, it is not
	 * synchronized.
	 */
	@Override
	public void drawSetLayers(Canvas canvas) {
				
		if (this._drawPause) { return; }
		
		// does not draw items
		if (this._drawLayerDefault <= 0) { return; }
				
		_drawCalls.clear();

		for (int itemI=0; itemI<this.itemsInUse; itemI++) {

			draw(canvas, itemI);
		}		
		
		// only reset the dropFrame if it was set to pause before
		if (this._dropFrame == true) {
			_dropFrame = false;
		}

	} // void drawSetLayers(canvas)
	

	@Override
	public void drawSetLayersItem(Canvas canvas, int itemI) {
		
		if (this._drawPause) { return; }
		
		// does not draw items
		if (this._drawLayerDefault <= 0) { return; }	
		
		if (isItemOver(itemI)) {			
			return;
		}
				
		_drawCalls.clear();

		draw(canvas, itemI);

	} // void drawSetLayersItem()
	
	
	public void setDrawOffScreen(boolean drawOffScreen) {
		
		this.drawOffScreen = drawOffScreen;
		
	} // enable drawing offscreen parts
	
	
	public void createAnimationAttachment(String animName, String boneName, String attachmentName) {
		
		// if the attachment is not set up for that animName/boneName key
		// then it needs to be created
		int animNameHash = animName.hashCode();
		int slotNameHash = boneName.hashCode();
		
		// check to see if the animation has been created with this slot before
		if (getAnimationAttachmentHash(animNameHash, slotNameHash) == animNameHash) {
			setAnimationAttachment(animNameHash, slotNameHash, attachmentName.hashCode());
			return;
		} // if(attachment has changed
		
		double maxTime = 0.0;
		int insertIndex = 0;
		boolean inAnimation = false;
		
		// Entries of one animation must be contiguous. The loop stops at the first non-matching
		// entry after the run, and insertIndex ends on the run's last entry, whose time becomes
		// maxTime.
		for (int spaI=0; spaI<spritePartsAnimation.size(); spaI++) {

			SpritePartsAnimationData spa = spritePartsAnimation.get(spaI);
					
			// seek to the animation name
			if (spa.animationNameHash != animNameHash) { 
				// end the query if have passed the area and run out
				if (inAnimation == true) { break; }
				continue; 
			}			
			if (inAnimation == false) { inAnimation = true; }						
			// time of the last entry of the animation
			maxTime = spa.time;
			
			insertIndex = spaI;
		} // for(spaI)
		
		// didn't find the animation
		if (inAnimation == false) { return; }
		
		SpritePartsAnimationData newSpa = new SpritePartsAnimationData();

		// just set up to 0.0 for now
		newSpa.time = 0.0;

		newSpa.lastTime = maxTime;
		
		newSpa.section = "slots";
		newSpa.sectionHash = hashSlots;
		
		newSpa.timelineType = "attachment";
		newSpa.timelineTypeHash = hashAttachment;
		
		newSpa.animationName = animName;
		newSpa.animationNameHash = animName.hashCode();
		
		newSpa.boneName = boneName;
		newSpa.boneNameHash = slotNameHash;
		
		newSpa.attachmentName = attachmentName;
		newSpa.attachmentNameHash = attachmentName.hashCode();
				
		if (insertIndex < spritePartsAnimation.size()) {
			
			// add(index) shifts the existing entry right, so the new entry lands just before the
			// animation's last entry, not after it.
			spritePartsAnimation.add(insertIndex, newSpa);
			spritePartsAnimation.trimToSize();
		}
		else {
			spritePartsAnimation.add(newSpa);
		}
		
		// regenerate the list
		mapAnimations();
		
		if (true) {
			
			// debug
			SpritePartsAnimationData spa = spritePartsAnimation.get(spritePartsAnimation.size() - 2);
		}
	} // void createAnimationAttachment(String, String, String)
	
	public void createAnimationAttachment(int animNameHash, int slotNameHash, int attachmentNameHash) {

		// check to see if the animation has been created with this slot before
		if (getAnimationAttachmentHash(animNameHash, slotNameHash) == animNameHash) {
			setAnimationAttachment(animNameHash, slotNameHash, attachmentNameHash);
			return;
		} // if(attachment has changed
		
		double maxTime = 0.0;
		int insertIndex = 0;
		boolean inAnimation = false;
		
		for (int spaI=0; spaI<spritePartsAnimation.size(); spaI++) {

			SpritePartsAnimationData spa = spritePartsAnimation.get(spaI);
					
			// seek to the animation name
			if (spa.animationNameHash != animNameHash) { 
				// end the query if have passed the area and run out
				if (inAnimation == true) { break; }
				continue; 
			}			
			if (inAnimation == false) { inAnimation = true; }						
			// time of the last entry of the animation
			maxTime = spa.time;
			
			insertIndex = spaI;
		} // for(spaI)
		
		// didn't find the animation
		if (inAnimation == false) { return; }
		
		SpritePartsAnimationData newSpa = new SpritePartsAnimationData();

		// just set up to 0.0 for now
		newSpa.time = 0.0;

		newSpa.lastTime = maxTime;
		
		newSpa.section = "slots";
		newSpa.sectionHash = hashSlots;
		
		newSpa.timelineType = "attachment";
		newSpa.timelineTypeHash = hashAttachment;
		
		newSpa.animationNameHash = animNameHash;
		
		newSpa.boneNameHash = slotNameHash;
		
		newSpa.attachmentNameHash = attachmentNameHash;
				
		if (insertIndex < spritePartsAnimation.size()) {
			spritePartsAnimation.add(insertIndex, newSpa);
			spritePartsAnimation.trimToSize();
		}
		else {
			spritePartsAnimation.add(newSpa);
		}
		
		// regenerate the list
		mapAnimations();
		
		if (true) {
			
			// debug
			SpritePartsAnimationData spa = spritePartsAnimation.get(spritePartsAnimation.size() - 2);
		}
	} // void createAnimationAttachment(int, int, int)
	
	
	
	public void setAnimationAttachment(int animNameHash, int slotNameHash, int attachmentNameHash) {	

		int spaI, size;								
		SpritePartsAnimationData spa;
		
		size = spritePartsAnimation.size();
		
		for (spaI=0; spaI<size; spaI++) {
						
			spa = spritePartsAnimation.get(spaI);
					
				// An animNameHash of -1 matches any animation that has this slot. In both branches
				// only the first matching entry in list order is changed, then the method returns.
				if (animNameHash == -1) {
					// any animation with that slot
					if (spa.boneNameHash != slotNameHash) { continue; }
					spa.attachmentNameHash = attachmentNameHash;
					Log.d("setAnimationAttachment", "setAnimAttach animNameHash: "+animNameHash+" slotNameHash: "+slotNameHash
							+" spa.boneNameHash: "+spa.boneNameHash+" spa.attachNameHash: "+attachmentNameHash);
					return;
				}
				else {
					// anything with that one name
					if (spa.animationNameHash != animNameHash) { continue; }
					if (spa.boneNameHash != slotNameHash) { continue; }
					spa.attachmentNameHash = attachmentNameHash;
					Log.d("setAnimationAttachment", "setAnimAttach animNameHash: "+animNameHash+" slotNameHash: "+slotNameHash
							+" spa.boneNameHash: "+spa.boneNameHash+" spa.attachNameHash: "+attachmentNameHash);
					return;
				} // if()
		} // for(spaI)

	} // setAnimationAttachment(int, int, int)
	

	
	/**
	 * Returns the attachment hash of the first entry for this animation and slot, or 0 when there
	 * is none. Because of that, a missing entry looks the same as an entry whose attachment hash
	 * is 0.
	 */
	public int getAnimationAttachmentHash(int animNameHash, int slotNameHash) {

		// for attachment changes to a slot
		int spaI, size;
		
		SpritePartsAnimationData spa;
		
		size = spritePartsAnimation.size();
		
		for (spaI=0; spaI<size; spaI++) {
			
			spa = spritePartsAnimation.get(spaI);
					
			if (spa.animationNameHash != animNameHash) { continue; }
			if (spa.boneNameHash != slotNameHash) { continue; }

			return spa.attachmentNameHash;
		} // for(spaI)
		
		// never found an animation/slot match 
		
		return 0;
		
	} // getAnimationAttachHash()

	
	
	/**
	 * Returns the first slot whose hash matches, or -1 when none does.
	 */
	private int findSlotIndex(int slotNameHash) {
		
		int slotI, size;
		SpritePartsSlotsData spsd;
		
		size = spritePartsSlots.size();

		// find the slotNameHash in spritePartsSlots
		for (slotI=0; slotI<size; slotI++) {

			// find the matching slot
			spsd = spritePartsSlots.get(slotI);

			if (spsd.slotNameHash != slotNameHash) { continue; }
			
			return slotI;

		} // for(slotI) through spritePartsSlots
		
		return -1;
		
	} // findSlotIndex()
	
	private int findBoneIndex(int boneNameHash) {
		
		int boneI,size;
		SpritePartsBonesData spbd;
		
		size = spritePartsBones.size();

		// find the boneNameHash in spritePartsBones
		for (boneI=0; boneI<size; boneI++) {

			// find the matching bone
			spbd = spritePartsBones.get(boneI);

			if (spbd.boneNameHash != boneNameHash) { continue; }
			
			return boneI;

		} // for(boneI) through spritePartsBones
		
		return -1; 
		
	} // findBoneIndex()
	
	/**
	 * Returns the IK entry index when the bone is a chain target. Returns -2 when it is only a
	 * base or mid of some chain, and -1 when it is in none or there is no IK list. A later target
	 * match still wins over an earlier -2.
	 */
	private int findBoneIkIndex (int boneNameHash, int boneStructureHash) {
		
		int ikI, size, foundIndex;
		SpritePartsBonesIk spbi;
		
		if (spritePartsBonesIk == null) {
			return -1;
		}
		
		size = spritePartsBonesIk.size();
		foundIndex = -1;
		
		// find the bone hash among the IK targets
		for (ikI=0; ikI<size; ikI++) {
		
			spbi = spritePartsBonesIk.get(ikI);
	
			if (spbi.boneTargetHash == boneStructureHash) {

				// check that the target bone and the base and mid IDs are set up
				if (spbi.boneTargetId != -1) {
					return ikI;
				}
				
				// if not, need to find the bones
				spbi.boneTargetId = findBoneIndex(boneStructureHash);
				
				spbi.boneBaseId = findBoneIndex(spbi.boneBaseHash);
				spbi.boneMidId = findBoneIndex(spbi.boneMidHash);
				
				return ikI;

			} // if(matches the target bone)
			
			// the bone is the base or mid of an IK structure but not its target
			if (spbi.boneBaseHash == boneStructureHash
				|| spbi.boneMidHash == boneStructureHash) { foundIndex = -2; }
			
		}
		
		return foundIndex;
		
	} // findBoneIkIndex()	
	
	/**
	 * Only the upper bound is checked; a negative boneIndex throws. A bone whose parentHash
	 * matches no bone name gives -1.
	 */
	private int findBoneParentIndex(int boneIndex) {
		
		// want to know what is the parent of the bone index passed in
		
		// look at the parentHash
		if (boneIndex >= spritePartsBones.size()) { return -1; }
		
		int parentHash = spritePartsBones.get(boneIndex).parentHash;
		
		int parentIndex;
		SpritePartsBonesData spbd;
		
		int size = spritePartsBones.size();

		// find the boneNameHash in spritePartsBones
		for (parentIndex=0; parentIndex< size; parentIndex++) {

			spbd = spritePartsBones.get(parentIndex);

			if (spbd.boneNameHash != parentHash) { continue; }
			
			return parentIndex;

		} // for(index) through spritePartsBones for boneNameHash of parentHash in the originals
		
		return -1; 
		
	} // findBoneParentIndex(boneIndex)
	
	public void setBoneColor(int animNameHash, int boneNameHash, int colorARGB) {
		
		// get the bone index
		// change the animated color
	
		int boneIndex = 0;
		// Only the size comes from mapAnimatedBones; the index is used on spritePartsBones too, so
		// the animated bone list for an animation must follow the same order as spritePartsBones.
		// animNameHash must already be a key in mapAnimatedBones, or get() returns null and the
		// size() call throws.
		for (boneIndex=0; boneIndex< mapAnimatedBones.get(animNameHash).size(); boneIndex++) {

			// find the matching bone
			if (spritePartsBones.get(boneIndex).boneNameHash != boneNameHash) { continue; }
			
			// found the bones data
			mapAnimatedBones.get(animNameHash).get(boneIndex).color = colorARGB;
			break;

		} // for(index) through spritePartsBones

	} // setBoneColor()
	
	
	/**
	 * Two entries belong to one timeline when animation, bone or slot, and timeline type hashes
	 * all match. Indices outside the list give false instead of throwing.
	 */
	private boolean isSameAnimationTimeline (int spaIndex1, int spaIndex2) {
		
		// same animation, timelineType and bone
		
		if (spaIndex1 < 0 || spaIndex2 < 0) { return false; }
		
		if (spaIndex1 >= spritePartsAnimation.size() || spaIndex2 >= spritePartsAnimation.size()) { return false; }
		
		SpritePartsAnimationData spa1 = spritePartsAnimation.get(spaIndex1);
		SpritePartsAnimationData spa2 = spritePartsAnimation.get(spaIndex2);
		if (spa1.animationNameHash != spa2.animationNameHash) { return false; }
		if (spa1.boneNameHash != spa2.boneNameHash) { return false; }
		if (spa1.timelineTypeHash != spa2.timelineTypeHash) { return false; }
		
		return true;
		
	} // isSameAnimationTimeline(index, index)
	

	
	// interpolate

	private void applyAnimationAngle(int animationNameHash, int spaIndex, float setAngle) {

		int bi, size;
		
		SpritePartsAnimationData spa = spritePartsAnimation.get(spaIndex);
		
		size = mapAnimatedBones.get(animationNameHash).size();
		
		// bi indexes spritePartsBones and spritePartsAnimationChanges together, so both lists must
		// be in the same order as the animated bone list. animationNameHash is used only for this
		// loop bound and must be mapped in mapAnimatedBones.
		for (bi=0; bi<size; bi++) {
			
			// same boneNameHash for spa and spritePartsBones for the animated
			if (spritePartsBones.get(bi).boneNameHash != spa.boneNameHash) { continue; }
			
			// set the animation angle
			spritePartsAnimationChanges.get(bi).angle = setAngle;
			
			// also set the animationNameHash
			spritePartsAnimationChanges.get(bi).animationNameHash = spa.animationNameHash;
	
			break;

		} // for(bi)

	} // applyAnimationAngle()


	
	private void applyAnimationTrans(int animationNameHash, 
		int spaIndex, float setX, float setY) {

		int bi, size;
		
		SpritePartsAnimationData spa = spritePartsAnimation.get(spaIndex);
		
		size = mapAnimatedBones.get(animationNameHash).size();
		
		for (bi=0; bi<size; bi++) {
			
			// same boneNameHash for spa and spritePartsBones for the animated
			if (spritePartsBones.get(bi).boneNameHash != spa.boneNameHash) { continue; }
			
			// set the animation trans
			spritePartsAnimationChanges.get(bi).x = setX;
			spritePartsAnimationChanges.get(bi).y = setY;
			
			// also set the animationNameHash
			spritePartsAnimationChanges.get(bi).animationNameHash = spa.animationNameHash;
	
			break;

		} // for(bi)

	} // applyAnimationTrans()
	
	private void applyAnimationScale(int animationNameHash, 
		int spaIndex, float setX, float setY) {

		int bi,size;
		
		SpritePartsAnimationData spa = spritePartsAnimation.get(spaIndex);
		
		size = mapAnimatedBones.get(animationNameHash).size();
		
		for (bi=0; bi<size; bi++) {

			// same boneNameHash for spa and spritePartsBones for the animated
			if (spritePartsBones.get(bi).boneNameHash != spa.boneNameHash) { continue; }
			
			// set the animation scale
			spritePartsAnimationChanges.get(bi).scaleX = setX;
			spritePartsAnimationChanges.get(bi).scaleY = setY;
			
			// also set the animationNameHash
			spritePartsAnimationChanges.get(bi).animationNameHash = spa.animationNameHash;
	
			break;

		} // for(bi)

	} // applyAnimationScale()
	

	// ---- Just the slots not bones stuff
	
	
	private void applyAnimationAttachment(int animationNameHash, 
		int spaIndex) {

		int si;
		
		SpritePartsAnimationData spa = spritePartsAnimation.get(spaIndex);

		// For slot timelines, spa.boneNameHash holds the slot name hash. An attachment hash of 0
		// clears the slot's current attachment. Only the first slot with that name is updated.
		for (si=0; si<spritePartsSlots.size(); si++) {
			
			SpritePartsSlotsData spsd = spritePartsSlots.get(si);
			
			// the spa boneNameHash holds the slot name hash
			if (spsd.slotNameHash != spa.boneNameHash) { continue; }
			
			// set the changedAttachmentName

			if (spa.attachmentNameHash == 0) {
				spsd.attachmentNameHash = 0;
				spsd.changedAttachmentNameHash = 0;
			}
			else {
				spsd.attachmentNameHash = spa.attachmentNameHash;
				spsd.changedAttachmentNameHash = spa.attachmentNameHash;
			}
			break;

		} // for(si)

	} // applyAnimationAttachment()
	
	
	private void applyAnimationAttachmentColor(int animationNameHash, 
		int spaIndex, int setColor) {

		int si;
		
		SpritePartsAnimationData spa = spritePartsAnimation.get(spaIndex);
		
		for (si=0; si<spritePartsSlots.size(); si++) {
			
			SpritePartsSlotsData spsd = spritePartsSlots.get(si);
			
			// the spa boneNameHash holds the slot name hash
			if (spsd.slotNameHash != spa.boneNameHash) { continue; }
			
			// set the animation color
			if (setColor != 0) {
				// A color of 0 is never applied, so a key with ARGB 0 leaves the slot's color
				// unchanged.
				spsd.color = setColor;
			}
			break;

		} // for(si)

	} // applyAnimationAttachmentColor()
	
	

	private void interpolateAnimationAngle(int animationNameHash, int spaIndex, 
		float tSeek, float maxTime) {

		float angleNew;
		float tSeekNext;
		double tRatio;
		int siNext;
	
		SpritePartsAnimationData spaPrev = spritePartsAnimation.get(spaIndex);

		// the next entry has to be on the same timeline
		siNext = -1;
		angleNew = (float) spaPrev.angle; 	
		tSeekNext = maxTime;
		
		// Keyframes of one timeline must sit next to each other in time order. Only the entry at
		// spaIndex+1 is checked as the next key.
		if (isSameAnimationTimeline(spaIndex, spaIndex+1) == true) {
			SpritePartsAnimationData spaNext = spritePartsAnimation.get(spaIndex+1);
			
			siNext = spaIndex + 1;
			angleNew = (float) spaNext.angle;
			tSeekNext = (float) spaNext.time;
		}

		// out of bounds
		if (tSeek >= tSeekNext && maxTime != 0) {
			// The seek time is at or past the next key, so this value is left as it is. When
			// maxTime is 0 the check is skipped and the interpolation always runs.
			return;
		}			 
		
		// calculate the ratios
		tRatio = (double) (tSeek-spaPrev.time) / (double) (tSeekNext-spaPrev.time);

		// when there is no next on the same animation
		if (siNext == -1) { 
			// With no next key, tSeekNext is maxTime, and the ratio is forced to 1 so the previous
			// key's value is held.
			tRatio = 1;
		}
		
		// the very last frame
		if (spaPrev.time == maxTime) { 
			tRatio = 1;		
		}
		
		// The delta is taken from the normalized previous angle and interpolated from there. For
		// example, keys at 0.2s and 0.6s with tSeek 0.4 give tRatio (0.4-0.2)/(0.6-0.2) = 0.5, so
		// half of the delta is applied.
		float rotationPrev = (float) PhysicsActions.rotationNormalize((float)spaPrev.angle);
		float rotationNew = (float) PhysicsActions.rotationNormalize(angleNew-rotationPrev);
		
		// take the shorter way around
		if (rotationNew >= 180f) { rotationNew = (float) PhysicsActions.rotationNormalize(rotationNew, -360); }
		else if (rotationNew <= -180f) { rotationNew = (float) PhysicsActions.rotationNormalize(rotationNew, 360); }
		
		
		angleNew = (float) PhysicsActions.rotationNormalize(rotationPrev+ (float) (rotationNew * tRatio));  

		applyAnimationAngle(animationNameHash, spaIndex, angleNew);

	} // interpolateAnimationAngle()


	
	private void interpolateAnimationTrans(int animationNameHash, int spaIndex, 
		float tSeek, float maxTime) {
		
		float transXNew, transYNew;
		float tSeekNext;
		double tRatio;
		int siNext;
	
		SpritePartsAnimationData spaPrev = spritePartsAnimation.get(spaIndex);

		// the next entry has to be on the same timeline
		siNext = -1;
		transXNew = (float) spaPrev.x; 	
		transYNew = (float) spaPrev.y;
		tSeekNext = maxTime;
		
		if (isSameAnimationTimeline(spaIndex, spaIndex+1) == true) {
			SpritePartsAnimationData spaNext = spritePartsAnimation.get(spaIndex+1);
			
			siNext = spaIndex + 1;
			transXNew = (float) spaNext.x;
			transYNew = (float) spaNext.y;
			tSeekNext = (float) spaNext.time;
		}

		// out of bounds
		if (tSeek >= tSeekNext && maxTime != 0) {
			return;
		}			 
		
		// calculate the ratios
		tRatio = (double) (tSeek-spaPrev.time) / (double) (tSeekNext-spaPrev.time);

		// when there is no next on the same animation
		if (siNext == -1) { 
			tRatio = 1;
		}
		
		// the very last frame
		if (spaPrev.time == maxTime) { 
			tRatio = 1;		
		}
		
		transXNew = (float) (spaPrev.x + (float) ((transXNew - spaPrev.x) * tRatio)); 	
		transYNew = (float) (spaPrev.y + (float) ((transYNew - spaPrev.y) * tRatio));
		applyAnimationTrans(animationNameHash, spaIndex, transXNew, transYNew);

	} // interpolateAnimationTrans()


	
	private void interpolateAnimationScale(int animationNameHash, 
			int spaIndex, float tSeek, float maxTime) {
		
		float scaleXNew, scaleYNew;
		float tSeekNext;
		double tRatio;
		int siNext;
	
		SpritePartsAnimationData spaPrev = spritePartsAnimation.get(spaIndex);

		// the next entry has to be on the same timeline
		siNext = -1;
		// Scale keyframes keep their scale values in the x and y fields.
		scaleXNew = (float) spaPrev.x; 	
		scaleYNew = (float) spaPrev.y;
		tSeekNext = maxTime;
		
		if (isSameAnimationTimeline(spaIndex, spaIndex+1) == true) {
			SpritePartsAnimationData spaNext = spritePartsAnimation.get(spaIndex+1);
			
			siNext = spaIndex + 1;
			scaleXNew = (float) spaNext.x;
			scaleYNew = (float) spaNext.y;
			tSeekNext = (float) spaNext.time;
		}

		// out of bounds
		if (tSeek >= tSeekNext && maxTime != 0) {
			return;
		}			 
		
		// calculate the ratios
		tRatio = (double) (tSeek-spaPrev.time) / (double) (tSeekNext-spaPrev.time);

		// when there is no next on the same animation
		if (siNext == -1) { 
			tRatio = 1;
		}
		
		// the very last frame
		if (spaPrev.time == maxTime) { 
			tRatio = 1;		
		}
		
		scaleXNew = (float) (spaPrev.x + (float) ((scaleXNew - spaPrev.x) * tRatio)); 	
		scaleYNew = (float) (spaPrev.y + (float) ((scaleYNew - spaPrev.y) * tRatio));
		applyAnimationScale(animationNameHash, spaIndex, scaleXNew, scaleYNew);

	} // interpolateAnimationScale()

	
	/**
	 * Computes the same way as interpolateAnimationScale and writes through the same
	 * applyAnimationScale.
	 */
	private void interpolateAnimationScaleOrig(int animationNameHash, 
			int spaIndex, float tSeek, float maxTime) {
		
		float scaleXNew, scaleYNew;
		float tSeekNext;
		double tRatio;
		int siNext;
	
		SpritePartsAnimationData spaPrev = spritePartsAnimation.get(spaIndex);

		// the next entry has to be on the same timeline
		siNext = -1;
		scaleXNew = (float) spaPrev.x; 	
		scaleYNew = (float) spaPrev.y;
		tSeekNext = maxTime;
		
		if (isSameAnimationTimeline(spaIndex, spaIndex+1) == true) {
			SpritePartsAnimationData spaNext = spritePartsAnimation.get(spaIndex+1);
			
			siNext = spaIndex + 1;
			scaleXNew = (float) spaNext.x;
			scaleYNew = (float) spaNext.y;
			tSeekNext = (float) spaNext.time;
		}

		// out of bounds
		if (tSeek >= tSeekNext && maxTime != 0) {
			return;
		}			 
		
		// calculate the ratios
		tRatio = (double) (tSeek-spaPrev.time) / (double) (tSeekNext-spaPrev.time);

		// when there is no next on the same animation
		if (siNext == -1) { 
			tRatio = 1;
		}
		
		// the very last frame
		if (spaPrev.time == maxTime) { 
			tRatio = 1;		
		}
		
		scaleXNew = (float) (spaPrev.x + (float) ((scaleXNew - spaPrev.x) * tRatio)); 	
		scaleYNew = (float) (spaPrev.y + (float) ((scaleYNew - spaPrev.y) * tRatio));
		applyAnimationScale(animationNameHash, spaIndex, scaleXNew, scaleYNew);

	} // interpolateAnimationScaleOrig()
	
} // class SpriteAnimatedSkeletal
