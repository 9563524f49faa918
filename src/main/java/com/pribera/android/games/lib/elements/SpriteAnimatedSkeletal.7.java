package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Skeletal sprite whose per-item state sits in arrays indexed by callingItem. The bones, slots and
 * skins lists are shared by all items. mapAnimatedBones holds each item's interpolated bones,
 * keyed by item index.
 */
public class SpriteAnimatedSkeletal extends Elements {

	int XposAttract;
	boolean[] animationComplete;
	float[] animationDeltaOverride;
	int[] animationMixNameCurrent;
	int[] animationNameCurrent;
	int[] animationNameNextQueue;
	ArrayList<SpritePartsAnimationData> animationSetsDeleted;
	float[] animationTimeElapsed;
	float[] animationTimeMax;
	float imageLoadScale;
	public ArrayList<Bitmap> imgObject;
	HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>> mapAnimatedBones;
	ArrayList<SpritePartsTextureData> spriteParts;
	ArrayList<SpritePartsAnimationData> spritePartsAnimation;
	ArrayList<SpritePartsBonesData> spritePartsBones;
	ArrayList<SpritePartsSkinsData> spritePartsSkins;
	ArrayList<SpritePartsSlotsData> spritePartsSlots;

	boolean visibleAfterLastFrame = false;
	boolean[] drawMirrorBitmap;
	
	public int getAnimationFrames() {
		return spriteParts.size();
	}
	
	public void resetCurrentAnimationCounter(int callingItem) {
		// Items reported by isItemOver are left untouched.
		if (isItemOver(callingItem))
			return;
		
		animationPause[callingItem] = false;
		animationComplete[callingItem] = false;
		animationNameCurrent[callingItem] = 0;
		animationMixNameCurrent[callingItem] = 0;
		animationTimeElapsed[callingItem] = 0;
		animationTimeMax[callingItem] = 0;
		animationNameNextQueue[callingItem] = 0;
		
		animationDeltaOverride[callingItem] = 0;
	}
	
	public void setAnimationComplete(int callingItem, boolean complete) {
		animationComplete[callingItem] = complete;
	}
	
	public boolean getAnimationComplete(int callingItem) {
		// Indices above itemsInUse report true.
		if (callingItem > itemsInUse)
			return true;
		
		return animationComplete[callingItem];
	}
	
	public void setAnimationPause(int callingItem, boolean val) {
		animationPause[callingItem] = val;
	}
	
	public boolean getAnimationPause(int callingItem) {
		if (callingItem > itemsInUse)
			return true;
		
		return animationPause[callingItem];
	}

	boolean[] animationPause;
	public boolean drawMirrored(int callingItem) {
		// -1 means no attract point, so the stored direction is returned unchanged.
		if (XposAttract == -1) {
			return drawMirrorBitmap[callingItem];
		} else {
			if (lockDirection == true)
				return drawMirrorBitmap[callingItem];

			if (getIsDead(callingItem)) {
				return drawMirrorBitmap[callingItem]; //keep the last direction while dead
			}
		}

		// Hysteresis band of two widths around XposAttract, so an item near the attract point does
		// not flip every frame. While mirrored, an item whose right edge is still inside the band
		// reports unmirrored for this call but keeps the stored flag set.
		if (drawMirrorBitmap[callingItem] == false) {
			if ((Xpos[callingItem]+XposAdj[callingItem]) > (XposAttract - (Width*2))) {
				drawMirrorBitmap[callingItem] = true;
				return true;
			}
		} else {
			if ((Xpos[callingItem]+XposAdj[callingItem]+Width) < (XposAttract + (Width*2)))
				return false;
		}
			
		if ((Xpos[callingItem]+Width) < XposAttract) {
			drawMirrorBitmap[callingItem] = false;
			return false;
		}
			
		drawMirrorBitmap[callingItem] = true;

		return true;
	}


	/**
	 * Same band tests as drawMirrored, but each returned and stored mirror value is inverted.
	 */
	public boolean drawMirroredX(int callingItem) {
		if (XposAttract == -1) {
			return drawMirrorBitmap[callingItem];
		} else {
			if (lockDirection == true)
				return drawMirrorBitmap[callingItem];

			if (getIsDead(callingItem)) {
				return drawMirrorBitmap[callingItem]; //keep the last direction while dead
			}
		}

		if (drawMirrorBitmap[callingItem] == false) {
			if ((Xpos[callingItem]+XposAdj[callingItem]) > (XposAttract - (Width*2))) {
				drawMirrorBitmap[callingItem] = false;
				return false;
			}
		} else {
			if ((Xpos[callingItem]+XposAdj[callingItem]+Width) < (XposAttract + (Width*2)))
				return true;
		}
			
		if ((Xpos[callingItem]+Width) < XposAttract) {
			drawMirrorBitmap[callingItem] = true;
			return true;
		}
			
		drawMirrorBitmap[callingItem] = false;

		return false;
}

	public void setVisibleAfterLastFrame(boolean visibleAfterLastFrame) {
		this.visibleAfterLastFrame = visibleAfterLastFrame;
	}
	
	boolean lockDirection = false;
	
	public void setLockDirection(boolean val) {
		this.lockDirection = val;
	}
	
	public boolean IsLockDirection() {
		return this.lockDirection;
	}
	
	public boolean IsDrawMirror(int callingItem) {
			return drawMirrorBitmap[callingItem];
	}
	
	public void setXposLock(boolean lockPos) {
		this.XposLock = lockPos;
	}

	public void setYposLock(boolean lockPos) {
		this.YposLock = lockPos;
	}

	boolean XposLock = false;
	boolean YposLock = false;

	public boolean isXposLock() {
		return XposLock;
	}
	
	public boolean isYposLock() {
		return YposLock;
	}
	
	public int getAnimatedYpos(int callingItem) {
		if (isItemOver(callingItem))
			return 0;
		
		float yPos = 0.0f;
		yPos = (Ypos[callingItem] + YposAdj[callingItem] + yPos);
		return (int) yPos;
	}
	
	@Override
	public int getCenterXpos(int callingItem) {
		if (isItemOver(callingItem))
			return 0;
		
		float xPos = 0.0f;
		// Uses the unscaled root-bone pose width, which stays 0 until one of the width getters has
		// filled it.
		xPos = (Xpos[callingItem] + XposAdj[callingItem] + spritePartsBones.get(0).poseWidth/2);
		return (int) xPos;
	}
	

	@Override
	public int getCenterYpos(int callingItem) {
		if (isItemOver(callingItem))
			return 0;

		float yPos = 0.0f;
		yPos = (Ypos[callingItem] + YposAdj[callingItem] + spritePartsBones.get(0).poseHeight/2);
		return (int) yPos;
	}

	public float getOrigXImage(int frameID) {
		if (frameID >= getAnimationFrames())
			return 0;
		
		if (frameID >= spriteParts.size())
			return 0;

		return (float)spriteParts.get(frameID).origPreAtlasXpos;
	}

	public float getOrigYImage(int frameID) {
		if (frameID >= getAnimationFrames())
			return 0;

		if (frameID >= spriteParts.size())
			return 0;
		
		return (float)spriteParts.get(frameID).origPreAtlasYpos;
	}
	
	@Override
	public float getXposPlusAdjScaled(int callingItem) {
		if (callingItem >= itemsMax)
			return 0;
		
		return Xpos[callingItem] + XposAdj[callingItem];
	}

	@Override
	public float getYposPlusAdjScaled(int callingItem) {
		if (callingItem >= itemsMax)
			return 0;

		// The result is the item's top, half the scaled height above Ypos. Example: Ypos 200,
		// height 80 and YposAdj 0 give 160.
		return (Ypos[callingItem]  - getHeight(callingItem)/2 + YposAdj[callingItem]);
	}
	
	@Override
	public boolean inRangeYpos(int callingItem, int startAreaOtherYpos, int offsetOtherYposHigh, float shrinkHeight) {
		if (callingItem >= itemsInUse)
			return false;

		// -1 in either argument disables the vertical check.
		if (startAreaOtherYpos == -1 || offsetOtherYposHigh == -1)
			return true;

		if (startAreaOtherYpos < getYposPlusAdjScaled(callingItem))
			return false;

		// Distance from the other Y to a line shrinkHeight of the way down this item. Example: top
		// 100, height 80 and shrink 0.5 put the line at 140. Other Y 150 with offset 30 gives 10,
		// which is within 15, so the result is true.
		int chkYpos = startAreaOtherYpos - (int)((getYposPlusAdjScaled(callingItem) + getHeight(callingItem) * shrinkHeight));

		if (Math.abs(chkYpos) > offsetOtherYposHigh / 2)
			return false;

		return true;
	}

	@Override
	public boolean isObjectInView(int callingItem, boolean includeDead) {
		if (includeDead == false && getIsDead(callingItem))
			return false;

		// Only the horizontal extent is tested, using a width centered on getXpos against
		// 0..screenWidth.
		if ((getXpos(callingItem) - getWidth(callingItem)/2) > screenWidth)
			return false;

		if ((getXpos(callingItem) + getWidth(callingItem)/2) < 0)
			return false;

		return true;
}

	@Override
	public int getWidth() {
		// Zero means the root-bone pose width is not computed yet. It is filled once from the
		// first skin with this attachment hash, and the unscaled value is also stored in Width. If
		// no skin matches, it stays 0 and the search repeats on every call. Example: skin width 40
		// and scaleX 1.5 give a poseWidth of 60. With scaleDraw 0.5 this method then returns 30.
		if (spritePartsBones.get(0).poseWidth == 0) {
			for (int a = 0; a < spritePartsSkins.size(); a++) {
				if (spritePartsSkins.get(a).attachmentNameHash == -322114256) {
					spritePartsBones.get(0).poseWidth = spritePartsSkins.get(a).width * spritePartsSkins.get(a).scaleX;
					Width = (int)spritePartsBones.get(0).poseWidth;
					a = spritePartsSkins.size();
				}
			}
		}
		
		// The scale of item 0 is used for this overload.
		return (int)(spritePartsBones.get(0).poseWidth * scaleDraw[0]);
	}
	
	@Override
	public int getWidthNoScaling() {
		if (spritePartsBones.get(0).poseWidth == 0) {
			for (int a = 0; a < spritePartsSkins.size(); a++) {
				if (spritePartsSkins.get(a).attachmentNameHash == -322114256) {
					spritePartsBones.get(0).poseWidth = spritePartsSkins.get(a).width * spritePartsSkins.get(a).scaleX;
					Width = (int)spritePartsBones.get(0).poseWidth;
					a = spritePartsSkins.size();
				}
			}
		}
		
		return (int)(spritePartsBones.get(0).poseWidth);
	}
	
	@Override
	public int getWidth(int callingItem) {
		if (spritePartsBones.get(0).poseWidth == 0) {
			for (int a = 0; a < spritePartsSkins.size(); a++) {
				if (spritePartsSkins.get(a).attachmentNameHash == -322114256) {
					spritePartsBones.get(0).poseWidth = spritePartsSkins.get(a).width * spritePartsSkins.get(a).scaleX;
					Width = (int)spritePartsBones.get(0).poseWidth;
					a = spritePartsSkins.size();
				}
			}
		}
		
		return (int)(spritePartsBones.get(0).poseWidth * scaleDraw[callingItem]);
	}

	@Override
	public int getHeight() {
		if (spritePartsBones.get(0).poseHeight == 0) {
			for (int a = 0; a < spritePartsSkins.size(); a++) {
				if (spritePartsSkins.get(a).attachmentNameHash == -322114256) {
					spritePartsBones.get(0).poseHeight = spritePartsSkins.get(a).height * spritePartsSkins.get(a).scaleY;
					Height = (int)spritePartsBones.get(0).poseHeight;
					a = spritePartsSkins.size();
				}
			}
		}
		
		return (int)(spritePartsBones.get(0).poseHeight * scaleDraw[0]);
	}
	
	@Override
	public int getHeightNoScaling() {
		if (spritePartsBones.get(0).poseHeight == 0) {
			for (int a = 0; a < spritePartsSkins.size(); a++) {
				if (spritePartsSkins.get(a).attachmentNameHash == -322114256) {
					spritePartsBones.get(0).poseHeight = spritePartsSkins.get(a).height * spritePartsSkins.get(a).scaleY;
					Height = (int)spritePartsBones.get(0).poseHeight;
					a = spritePartsSkins.size();
				}
			}
		}
		
		return (int)(spritePartsBones.get(0).poseHeight);
	}

	@Override
	public int getHeight(int callingItem) {
		if (spritePartsBones.get(0).poseHeight == 0) {
			for (int a = 0; a < spritePartsSkins.size(); a++) {
				if (spritePartsSkins.get(a).attachmentNameHash == -322114256) {
					spritePartsBones.get(0).poseHeight = spritePartsSkins.get(a).height * spritePartsSkins.get(a).scaleY;
					Height = (int)spritePartsBones.get(0).poseHeight;
					a = spritePartsSkins.size();
				}
			}
		}
		
		return (int)(spritePartsBones.get(0).poseHeight * scaleDraw[callingItem]);
	}
	
	@Override
	public float getXposScaled(int callingItem) {
		if (callingItem >= itemsMax)
			return 0;
		
		return Xpos[callingItem];
	}

	@Override
	public float getYposScaled(int callingItem) {
		if (callingItem >= itemsMax)
			return 0;

		return Ypos[callingItem];
	}
	
	@Override
	public Collider getCollider(int callingItem, float xAdjPlus, float yAdjPlus, int eliipseRect) {
		Collider myCollider = new Collider();

		myCollider.callingItem = callingItem;
		myCollider.collidedItem = -1;
		myCollider.colliderType = eliipseRect;

		if (isItemOverMax(callingItem))
			return myCollider;

		myCollider.width = getWidth(callingItem) + (xAdjPlus * 2);
		myCollider.height = getHeight(callingItem) + (yAdjPlus * 2);
		
		float xDraw =  0;
		if (IsDrawMirror(callingItem)) {
			xDraw = -0.0f;
		}
		
		// Type 1 shifts x right by half the width and y up by half the height. Other types put y a
		// full height above the adjusted position.
		if (eliipseRect == 1) {
			myCollider.x = getXposPlusAdjScaled(callingItem) + xDraw - xAdjPlus + myCollider.width/2;
			myCollider.y = getYposPlusAdjScaled(callingItem) - yAdjPlus - myCollider.height/2;
		} else {
			myCollider.x = getXposPlusAdjScaled(callingItem) + xDraw - xAdjPlus;
			myCollider.y = getYposPlusAdjScaled(callingItem) - yAdjPlus - myCollider.height;
		}
		
		myCollider.radius = myCollider.width/2;

		myCollider.leftEdge = myCollider.x;
		myCollider.rightEdge = myCollider.x + myCollider.width;
		myCollider.topEdge = myCollider.y;
		myCollider.bottomEdge = myCollider.y + myCollider.height;
		myCollider.centerX = myCollider.x + myCollider.width;
		myCollider.centerY = myCollider.y + myCollider.height;

		return myCollider;
	}
	
	private Collider getColliderBonePoint(int callingItem, int colliderSkinID, int colliderSlotID, int colliderPointType, int attachmentNameHash, boolean checkActiveAttachment) {
		Collider myCollider = new Collider();

		myCollider.callingItem = callingItem;
		myCollider.collidedItem = -1;
		myCollider.colliderType = colliderPointType;

		if (isItemOverMax(callingItem))
			return myCollider;

		if (callingItem < 0)
			return myCollider;

		//find the bone the slot is attached to
		int boneID = -1;
		for (int a = 0; a < spritePartsBones.size(); a++) {
			if (spritePartsBones.get(a).boneNameHash == spritePartsSlots.get(colliderSlotID).boneNameHash) {
				boneID = a;
				a = spritePartsBones.size();
			}
		}
		
		if (boneID == -1) {
			return myCollider;
		}

		SpritePartsSkinsData skinData = spritePartsSkins.get(colliderSkinID);
		
		if (checkActiveAttachment) {
			// If the slot does not currently show this attachment, a zero-size collider is
			// returned. colliderCollisionItem treats that as no hit.
			if (spritePartsSlots.get(colliderSlotID).changedAttachmentNameHash != attachmentNameHash) {
				return myCollider;
			}
		}

		float xAdjust = 1.0f;
		if (IsDrawMirror(callingItem))
			xAdjust = -1.0f;

		// A skin with width -1 and eight vertex values (four x,y corners) is converted once. Its
		// vertices are rotated in place by the bone rotation, and the measured size is written
		// back into skinData. Later calls skip this block because width is no longer -1.
		if (skinData.width == -1 && skinData.vertices.size() == 8) {
			ArrayList<Float> vertices = skinData.vertices;

			//rotate
			double radians = (double) Math.toRadians(spritePartsBones.get(boneID).rotation);

			// Standard 2D rotation of each corner about the bone origin. Example: (10, 0) at 90
			// degrees becomes (0, 10).
			for (int a = 0; a < vertices.size(); a=a+2) {
				double x1 = (double)vertices.get(a);
				double y1 = (double)vertices.get(a+1);
				double x2 = (double)vertices.get(a);
				double y2 = (double)vertices.get(a+1);
				
				x1 = x1 * (double)Math.cos(radians) - y1 * (double)Math.sin(radians);
				y2 = x2 * (double)Math.sin(radians) + y2 * (double)Math.cos(radians);
				
				vertices.set(a, (float)x1);
				vertices.set(a+1, (float)y2);
			}
			
			//width is the distance from the 1st to the 2nd vertex, height from the 1st to the 4th
			double sqrtWidth = Math.sqrt(Math.pow((vertices.get(2) - vertices.get(0)), 2) + Math.pow((vertices.get(3) - vertices.get(1)), 2));
			double sqrtHeight = Math.sqrt(Math.pow((vertices.get(0) - vertices.get(6)), 2) + Math.pow((vertices.get(1) - vertices.get(7)), 2));
			
			// Measured sizes and the min/max corner are scaled by imageLoadScale to match the
			// loaded images.
			skinData.width = (float) (sqrtWidth * imageLoadScale);
			skinData.height = (float) (sqrtHeight * imageLoadScale);
			
			skinData.x = PhysicsActions.getMinValueX(vertices, true) * imageLoadScale;
			skinData.y = PhysicsActions.getMaxValueY(vertices, true) * imageLoadScale;
		}
		
		myCollider.width = skinData.width * skinData.scaleX;
		myCollider.height = skinData.height * skinData.scaleY;

		float centerPoint = 0;

		// Rectangle skins without vertices are offset by half their size, so their x,y acts as the
		// center. Converted vertex boxes use their corner directly.
		if (skinData.vertices.size() == 0)
			centerPoint = .5f;

		float skinX = skinData.x;
		float skinY = skinData.y;

		// When mirrored, skin and bone x offsets are negated so the box follows the flipped
		// drawing.
		float adjustX = ((skinX * xAdjust) + (mapAnimatedBones.get(callingItem).get(boneID).interpX * xAdjust)) - (myCollider.width * centerPoint);
		// Bone and skin Y are negated before being added to the screen Y.
		float adjustY = -(mapAnimatedBones.get(callingItem).get(boneID).interpY) - skinY - (myCollider.height * centerPoint);

		myCollider.x = getXpos(callingItem) + adjustX;
		myCollider.y = getYpos(callingItem) + adjustY;

		// When mirrored, the box extends left from the computed point.
		if (xAdjust == -1)
			myCollider.x = myCollider.x - myCollider.width;

		myCollider.radius = myCollider.width/2;

		myCollider.leftEdge = myCollider.x;
		myCollider.rightEdge = myCollider.x + myCollider.width;
		myCollider.topEdge = myCollider.y;
		myCollider.bottomEdge = myCollider.y + myCollider.height;
		myCollider.centerX = myCollider.x + myCollider.width/2;
		myCollider.centerY = myCollider.y + myCollider.height/2;

		// Debug drawing of the computed box.
		if (drawPoseBB) {
			populateDrawCallShowCollider(myCollider, -.01f);
		}
		return myCollider;
	}
	
	public Collider getColliderBB(int callingItem, int attachmentNameHash, int colliderPointType, boolean checkActiveAttachment) {
		Collider myCollider = new Collider();

		myCollider.callingItem = callingItem;
		myCollider.collidedItem = -1;
		myCollider.colliderType = colliderPointType;

		if (isItemOverMax(callingItem))
			return myCollider;
		
		if (callingItem < 0)
			return myCollider;

		int skinID = -1;
		int colliderSlotID = -1;
		int colliderSkinID = -1;
		
		//find the slot hash of the attachment
		for (int a = 0; a < spritePartsSkins.size(); a++) {
			if (spritePartsSkins.get(a).attachmentNameHash == attachmentNameHash) {
				skinID = spritePartsSkins.get(a).slotNameHash;
				colliderSkinID = a;
				break;
			}
		}

		if (skinID == -1) {
			return myCollider;
		}
		
		//find the slot, the last match wins
		for (int i = 0; i < spritePartsSlots.size(); i++) {
			if (spritePartsSlots.get(i).slotNameHash == skinID) {
				colliderSlotID = i;
			}
		}
		
		if (colliderSlotID == -1) {
			return myCollider;
		}

		myCollider = getColliderBonePoint(callingItem, colliderSkinID, colliderSlotID, colliderPointType, attachmentNameHash, checkActiveAttachment);
		
		return myCollider;
}
	

	
	public boolean colliderCollisionAll(int attachmentNameHash, Collider checkingColliderTarget, boolean checkActiveAttachment) {
		return colliderCollisionAll(attachmentNameHash, checkingColliderTarget, checkActiveAttachment, false);
	}

	public boolean colliderCollisionAll(int attachmentNameHash, Collider checkingColliderTarget, boolean checkActiveAttachment, boolean includeDead) {
		// Items are checked in index order, and the search stops at the first hit.
		for (int a = 0; a < itemsInUse; a++) {
			if (colliderCollisionItem(a, attachmentNameHash, checkingColliderTarget, checkActiveAttachment, includeDead) == true)
				return true;
		}
		
		return false;
	}

	public boolean colliderCollisionItem(int checkingColliderItem, int attachmentNameHash, Collider checkingColliderTarget, boolean checkActiveAttachment, boolean includeDead) {
		if (checkingColliderItem < 0)
			return false;

		if (isItemOverMax(checkingColliderItem))
			return false;

		//skip items outside the screen
		if ((Xpos[checkingColliderItem] + XposAdj[checkingColliderItem]) + getWidth(checkingColliderItem) < 0)
			return false;
		if ((Xpos[checkingColliderItem] + XposAdj[checkingColliderItem]) > screenWidth)
			return false;
		if ((Ypos[checkingColliderItem] + YposAdj[checkingColliderItem]) + getHeight(checkingColliderItem) < 0)
			return false;
		if ((Ypos[checkingColliderItem] + YposAdj[checkingColliderItem]) > screenHeight)
			return false;
		
		if (getIsDead(checkingColliderItem) && includeDead == false)
			return false;
		
		if (Visible[checkingColliderItem] == false || Enabled[checkingColliderItem] == false)
			return false;

		Collider checkingCollider = getColliderBB(checkingColliderItem, attachmentNameHash, checkingColliderTarget.colliderType, checkActiveAttachment);

		// Zero size means the attachment, slot or bone was not found, or the attachment is not
		// active.
		if (checkingCollider.width == 0 || checkingCollider.height == 0)
			return false;

		// The target's collidedItem is overwritten by type 0 and 1 checks. After a hit it holds
		// this item's index.
		switch(checkingColliderTarget.colliderType) {
		case 0:
			if (Collider.collisionCheckBox(checkingCollider, checkingColliderTarget))
				checkingColliderTarget.collidedItem = checkingColliderItem;
			else
				checkingColliderTarget.collidedItem = -1;
			break;
		case 1:
			if (Collider.collisionCheckRound(checkingCollider, checkingColliderTarget))
				checkingColliderTarget.collidedItem = checkingColliderItem;
			else
				checkingColliderTarget.collidedItem = -1;
			break;
		default:
			break;
		}

		if (checkingColliderTarget.collidedItem != -1) {
			return true;
		}
		
		return false;
	}

	
	public int getClosesRightSide(int attachmentNameHash, Collider sourceCollider, boolean checkActiveAttachment, boolean bOverlap, int maxWidth) {
		if (itemsInUse == 0)
			return -1;

		// The start value is above maxWidth, so any candidate within range replaces it. With the
		// strict comparison below, ties keep the lower index.
		float closestValue = maxWidth+1;
		int closestItem = -1;
		Collider callingCollider;

		for (int a = 0; a < itemsInUse; a++) {
			if (getIsDead(a))
				continue;
			
			if (getVisible(a) == false)
				continue;
			
			callingCollider = getColliderBB(a, attachmentNameHash, sourceCollider.colliderType, checkActiveAttachment);

			if (bOverlap) {
				if (Elements.Collider.collisionCheckAxisY(sourceCollider, callingCollider) == false)
					continue;
			}
			
			float distSorce = sourceCollider.centerX - callingCollider.centerX;
			
			// A positive distance means the candidate's center is left of the source, so it is
			// skipped. A distance of 0 qualifies for both the right and left searches.
			if (distSorce > 0)
				continue;

			distSorce = Math.abs(distSorce);
			
			if (distSorce > maxWidth)
				continue;

			if (distSorce < closestValue) {
				closestValue = distSorce;
				closestItem = a;
			}
		}

		return closestItem;
	}

	public int getClosesLeftSide(int attachmentNameHash, Collider sourceCollider, boolean checkActiveAttachment, boolean bOverlap, int maxWidth) {
		if (itemsInUse == 0)
			return -1;

		float closestValue = maxWidth+1;
		int closestItem = -1;
		Collider callingCollider;

		for (int a = 0; a < itemsInUse; a++) {
			if (getIsDead(a))
				continue;
			
			if (getVisible(a) == false)
				continue;
			
			callingCollider = getColliderBB(a, attachmentNameHash, sourceCollider.colliderType, checkActiveAttachment);

			if (bOverlap) {
				if (Elements.Collider.collisionCheckAxisY(sourceCollider, callingCollider) == false)
					continue;
			}
			
			float distSorce = sourceCollider.centerX - callingCollider.centerX;
			
			// A negative distance means the candidate is right of the source. A distance of 0
			// still qualifies here too.
			if (distSorce < 0)
				continue;

			distSorce = Math.abs(distSorce);
			
			if (distSorce > maxWidth)
				continue;

			if (distSorce < closestValue) {
				closestValue = distSorce;
				closestItem = a;
			}
		}

		return closestItem;
	}

	
	public int getLiveItemsCount() {
		int count = itemsInUse;
		
		for (int a = 0; a < itemsInUse; a++) {
			if (getIsDead(a))
				count--;
		}
		
		return count;
	}

	boolean drawPoseBB = false;

	boolean bRandomSpeed = false;
	float randomSpeedHigh, randomSpeedLow;
	public static Random random;

	public void setbRandomSpeed(boolean bRandomSpeed) {
		this.bRandomSpeed = bRandomSpeed;
	}

	public void setRandomSpeedHigh(float randomSpeedHigh) {
		this.randomSpeedHigh = randomSpeedHigh;
	}

	public void setRandomSpeedLow(float randomSpeedLow) {
		this.randomSpeedLow = randomSpeedLow;
	}

	public float applyAutoSpeed(int callingItem) {
		float tmpSpeed = 0;

		if (bRandomSpeed) {
			// Reseeding from the clock means calls within the same millisecond start the same
			// sequence.
			random.setSeed(System.currentTimeMillis());
			// Speeds fall in low .. low+high-1. Example: low 3 and high 5 give 3 to 7. The static
			// random must be assigned before use. nextInt throws IllegalArgumentException if
			// (int)randomSpeedHigh is not positive.
			tmpSpeed = randomSpeedLow + (float) (random.nextInt((int) randomSpeedHigh));

			if (callingItem == 0)
				return tmpSpeed;

			// One redraw when the value equals the previous item's speed. Item 0 has no previous
			// item and returned above.
			if (tmpSpeed == speed[callingItem-1]) {
				tmpSpeed  = randomSpeedLow + (float) (random.nextInt((int) randomSpeedHigh));
			}

			if (tmpSpeed < randomSpeedLow) {
				tmpSpeed = randomSpeedLow;
			}
		} else {
			return defaultSpeed;
		}

		return tmpSpeed;
	}
	
	@Override
	public void recycleResources() {
		// Placements are removed before the sprite data and bitmaps they refer to are released.
		removePlacementAll();

		recycleSprites();
	}
	
	private void recycleSprites() {
		Width = 0;
		Height = 0;
		
		spriteParts.clear();
		// Animation sets are moved to animationSetsDeleted rather than dropped.
		animationSetsDeleted.addAll(spritePartsAnimation);
		spritePartsAnimation.clear();
		
		// Null entries are skipped. The list is cleared only after every bitmap has been recycled.
		for (int a = 0; a < imgObject.size(); a++) {
			if (imgObject.get(a) != null)
				imgObject.get(a).recycle();
		}
		
		imgObject.clear();
	}
	
}
