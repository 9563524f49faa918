package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws many items in alive and dead animation states, through Canvas or as GL draw calls, with
 * child sprites layered behind and in front.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {

	//animation settings
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
	public ArrayList<Bitmap> imgObjectDead;
	int[] currentAnimationFrameAlive;
	int[] currentAnimationFrameDead;
	int[] currentAnimationSetAlive;
	int[] currentAnimationSetDead;
	float[] deadCounter;
	//drawing all code plus override items
	boolean drawIsCurrentMirrored = false;
	boolean drawIsCurrentDead = false;

	boolean isChild;
	boolean jitImageLoading;
	boolean useDrawSkinTexIdCache;

	long classIdNum;
	ArrayList<HashMap<String, Long>> drawOrderExternal;
	HashMap<String, Long> mapDrawOrder;
	ArrayList<Integer> drawOrder; //item indexes ordered by Y position...for drawing

	//drawn by children, or parents
	ArrayList<SpriteAnimatedPhysicsInterface> childInterface;

	private void drawObjectDead(Canvas canvas, int item, boolean drawIsCurrentMirrored){
		int currentFrame = getCurrentFrameToDrawDead(item);
		// In canvas mode a frame beyond the loaded bitmaps is drawn as frame 0 instead.
		if (!usingGLSV && currentFrame >= imgObjectDead.size()){
			//frame not loaded yet, fall back to the first frame
			currentFrame = 0;
		}

		// Children are drawn at their raw position, without the per-frame offsets the parent
		// applies.
		if (isChild){
			if (usingGLSV || canvas == null){
				populateDrawCallDead(item, currentFrame, Xpos[item] + XposAdj[item], Ypos[item] + YposAdj[item], Zpos[item],
						getCurrentTextureIdToDrawDead(item));
			}else{
				drawBitmap(canvas, item, imgObjectDead.get(currentFrame), Xpos[item] + XposAdj[item],
						Ypos[item] + YposAdj[item], drawIsCurrentMirrored);
			}
		}else{
			float xpos = XposAnimationDiffFrom1stFrameDead.get(currentFrame);
			if (usingGLSV || canvas == null){
				float xDiff = 0f;
				// Mirroring measures the offset from the right edge, e.g. width 100, frame width
				// 40 and offset 10 give 50.
				if (drawIsCurrentMirrored) {//get maximum x-position, and do it in the reverse direction here
					xDiff = getWidth() - getCurrentAnimationImageDeadWidth(item) -
							XposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}else{
					xDiff = xpos;
				}
				populateDrawCallDead(item, currentFrame, Xpos[item] + XposAdj[item] + xDiff,
						Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameDead.get(currentFrame), Zpos[item],
						getCurrentTextureIdToDrawDead(item));
			}else{
				if (drawIsCurrentMirrored) {
					xpos = getWidth() - getCurrentAnimationImageDeadWidth(item) -
							XposAnimationDiffFrom1stFrameDead.get(currentFrame);
				}
				drawBitmap(canvas, item, imgObjectDead.get(currentFrame), Xpos[item] + XposAdj[item] + xpos,
						Ypos[item] + YposAdj[item] + YposAnimationDiffFrom1stFrameDead.get(currentFrame), drawIsCurrentMirrored);
			}
		}
	}

	private void populateDrawCallAlive(int counter, int currentFrame, float x, float y, float z, int textureId){
		// A texture id of -1 adds no draw call.
		if (textureId == -1){ //no texture to draw
			return;
		}
		RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
		dc.textureId = textureId;
		if (jitImageLoading || !useDrawSkinTexIdCache){
			dc.skinId = 0;
		}else{
			// Packs texture and frame into one cache key, e.g. texture 7 at frame 3 gives 703;
			// skinId stays 0 when JIT loading is on or the cache flag is off.
			dc.skinId = textureId*100+currentFrame;
		}
		float xPad = 0;
		float yPad = 0;
		if (centerScaleDrawingX){
			// Centers a scaled sprite, e.g. width 64 at scale 0.5 gives (64 - 32) / 2 = 16 px of
			// padding.
			xPad = (spritesAtlasAlive.get(currentFrame).spriteWidth -
					(spritesAtlasAlive.get(currentFrame).spriteWidth * scaleDraw[counter]))/2f;
		}
		if (centerScaleDrawingY){
			yPad = (spritesAtlasAlive.get(currentFrame).spriteHeight -
					(spritesAtlasAlive.get(currentFrame).spriteHeight * scaleDraw[counter]))/2f;
		}
		dc.Xpos = x+xPad;
		dc.Ypos = y+yPad;
		dc.Zpos = z;
		dc.width = getCurrentAnimationImageAliveWidth(counter);
		dc.height = getCurrentAnimationImageAliveHeight(counter);
		dc.spriteAtlasXpos = spritesAtlasAlive.get(currentFrame).spriteAtlasXpos;
		dc.spriteAtlasYpos = spritesAtlasAlive.get(currentFrame).spriteAtlasYpos;
		dc.spriteAtlasWidth = animationSetsAlive.get(currentAnimationSetAlive[counter]).spriteAtlasWidth;
		dc.spriteAtlasHeight = animationSetsAlive.get(currentAnimationSetAlive[counter]).spriteAtlasHeight;
		dc.atlasWidth = animationSetsAlive.get(currentAnimationSetAlive[counter]).atlasWidth;
		dc.atlasHeight = animationSetsAlive.get(currentAnimationSetAlive[counter]).atlasHeight;
		// A rotation is attached only when one is set, pivoting on the sprite's center.
		if (getRotateCurrentValue(counter) != 0){
			dc.crSkin = new RendererGLSV.CallRotate(dc.width/2, dc.height/2,
					getRotateCurrentValue(counter));
		}
		_drawCalls.add(dc);
	}

	/**
	 * Unlike the alive path, this sets no skinId and no rotation.
	 */
	private void populateDrawCallDead(int counter, int currentFrame, float x, float y, float z, int textureId){
		if (textureId == -1){ //no texture to draw
			return;
		}
		RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
		dc.textureId = textureId;
		float xPad = 0;
		float yPad = 0;
		if (centerScaleDrawingX){
			xPad = (spritesAtlasDead.get(currentFrame).spriteWidth -
					(spritesAtlasDead.get(currentFrame).spriteWidth * scaleDraw[counter]))/2f;
		}
		if (centerScaleDrawingY){
			yPad = (spritesAtlasDead.get(currentFrame).spriteHeight -
					(spritesAtlasDead.get(currentFrame).spriteHeight * scaleDraw[counter]))/2f;
		}
		dc.Xpos = x+xPad;
		dc.Ypos = y+yPad;
		dc.Zpos = z;
		dc.width = getCurrentAnimationImageDeadWidth(counter);
		dc.height = getCurrentAnimationImageDeadHeight(counter);
		dc.spriteAtlasXpos = spritesAtlasDead.get(currentFrame).spriteAtlasXpos;
		dc.spriteAtlasYpos = spritesAtlasDead.get(currentFrame).spriteAtlasYpos;
		dc.spriteAtlasWidth = animationSetsDead.get(currentAnimationSetDead[counter]).spriteAtlasWidth;
		dc.spriteAtlasHeight = animationSetsDead.get(currentAnimationSetDead[counter]).spriteAtlasHeight;
		dc.atlasWidth = animationSetsDead.get(currentAnimationSetDead[counter]).atlasWidth;
		dc.atlasHeight = animationSetsDead.get(currentAnimationSetDead[counter]).atlasHeight;
		_drawCalls.add(dc);
	}

	@Override
	public void drawLayers(Canvas canvas){
		if (_drawPause){
			return;
		}
		// Draw calls are cleared before the layer check, so an early return still leaves no calls
		// from the last frame.
		_drawCalls.clear();
		// The default layer is drawn here only for children; parents with a layer above 0 go
		// through drawSetLayers.
		if (_drawLayerDefault > 0 && !isChild){
			return;
		}
		for (int counter=0; counter<itemsInUse; counter++){
			draw(canvas, counter);
		}
		// The drop-frame flag lasts only one full pass.
		if (_dropFrame){
			_dropFrame = false;
		}
	}

	@Override
	public void drawLayersItem(Canvas canvas, int item){
		if (_drawPause){
			return;
		}
		_drawCalls.clear();
		if (_drawLayerDefault > 0 && !isChild){
			return;
		}

		// Items that isItemOver reports are skipped.
		if (isItemOver(item)){
			return;
		}
		draw(canvas, item);
	}

	@Override
	public void drawSetLayers(Canvas canvas){
		if (_drawPause){
			return;
		}
		_drawCalls.clear();
		if (_drawLayerDefault <= 0){
			return;
		}
		for (int counter=0; counter<itemsInUse; counter++){
			draw(canvas, counter);
		}
		if (_dropFrame){
			_dropFrame = false;
		}
	}

	@Override
	public void drawSetLayersItem(Canvas canvas, int item){
		if (_drawPause){
			return;
		}
		_drawCalls.clear();
		if (_drawLayerDefault <= 0){
			return;
		}
		if (isItemOver(item)){
			return;
		}
		draw(canvas, item);
	}

	public void drawObjectInFront(Canvas canvas, int item){
		draw(canvas, item, true);
	}

	public void drawObjectInBack(Canvas canvas, int item){
		draw(canvas, item, false);
	}

	@Override
	protected void draw(Canvas canvas, int item) {
		if (Visible[item] && Enabled[item]) {
			drawIsCurrentDead = false;
			if (getIsDead(item)) {
				//draw the dead form only while the dead counter is still running
				if (deadCounter[item] > 0){
					drawIsCurrentDead = true;
				}
				tickDeadCounter(item);
			}//end of if dying

			if (drawIsCurrentDead) {
				Rotate(getRotateDirection(item), item, 2, false);
			}else{
				Rotate(getRotateDirection(item), item, 1, false);
			}

			//mirror after rotation
			drawIsCurrentMirrored = drawMirrored(item);

			// With no dead sprites loaded, a dying item falls through to the alive branch.
			if (drawIsCurrentDead && spritesAtlasDead.size() > 0) {
				// Only the parent advances frames; children get its frame index so their
				// animations stay in step.
				if (!isChild) {
					incrementFramesDead(item);
				}

				// One parent rectangle is shared by the back and front child passes.
				RectF parentDrawRect = GetParentDrawRectF(item, false, drawIsCurrentMirrored);

				//draw any child-objects in the back, that are for the DEAD state
				for (int counterD = 0; counterD < childInterface.size(); counterD++) {
					childInterface.get(counterD).drawChildrenDeadInBack(canvas, item, parentDrawRect,
							drawIsCurrentMirrored, animationDeltaReached(item),
							currentAnimationFrameDead[item]);
				}

				//draw the actual object, in its DEAD form
				drawObjectDead(canvas, item, drawIsCurrentMirrored);

				//draw any child-objects that are in front of the DEAD object
				for (int counterD = 0; counterD < childInterface.size(); counterD++) {
					childInterface.get(counterD).drawChildrenDeadInFront(canvas, item, parentDrawRect,
							drawIsCurrentMirrored, animationDeltaReached(item),
							currentAnimationFrameDead[item]);
				}
			}else if (spritesAtlasAlive.size() > 0){
				if (!isChild) {
					incrementFramesAlive(item);
				}

				RectF parentDrawRect = GetParentDrawRectF(item, true, drawIsCurrentMirrored);

				//draw any child-objects in the back, that are for the ALIVE state
				for (int counterD = 0; counterD < childInterface.size(); counterD++) {
					childInterface.get(counterD).drawChildrenAliveInBack(canvas, item, parentDrawRect,
							drawIsCurrentMirrored, animationDeltaReached(item),
							currentAnimationFrameAlive[item]);
				}

				//draw the actual object, in its ALIVE form
				drawObjectAlive(canvas, item, drawIsCurrentMirrored);

				//draw any child-objects that are in front of the ALIVE object
				for (int counterD = 0; counterD < childInterface.size(); counterD++) {
					childInterface.get(counterD).drawChildrenAliveInFront(canvas, item, parentDrawRect,
							drawIsCurrentMirrored, animationDeltaReached(item),
							currentAnimationFrameAlive[item]);
				}
			}//end of if alive
		}//end of if visible
	}//end of draw

	/**
	 * The returned list is the same instance each call and is cleared first, so callers must copy
	 * it if they need it after the next call.
	 */
	public ArrayList<HashMap<String, Long>> prepDrawOrderExternal(int zposOffset){
		//call this ONLY if you need to blend this set in, with
		//another ArrayList<HashMap<String>> array list
		//and you need to re-order all of them, so you can
		//draw them in the correct order
		drawOrderExternal.clear();
		mapDrawOrder.clear();

		// A class id of -1 yields the list empty, without ticking any dead counters.
		if (classIdNum == -1l){ //no class id for this object
			return drawOrderExternal;
		}

		for (int counter = 0; counter < itemsInUse; counter++) {
				if (Visible[counter] && Enabled[counter]){
					int currentAnimationFrame = getCurrentFrameToDrawAlive(counter);
					// Items skipped as off-screen still tick their dead counter, so a death keeps
					// running out while it cannot be seen.
					if (Xpos[counter] + XposAdj[counter] +
							XposAnimationDiffFrom1stFrameAlive.get(currentAnimationFrame) + getWidth(counter) < 0) {
						//has scrolled off the left-side of the screen, don't draw it
						if (getIsDead(counter)){
							tickDeadCounter(counter);//increment death-time remaining to get it closer to ending
						}
						continue;
					}else if (Xpos[counter] + XposAdj[counter] -
							getAnimationSpriteWidthAlive(currentAnimationFrame) > screenWidth){
						//has scrolled off the right-side of the screen, don't draw it
						if (getIsDead(counter)){
							tickDeadCounter(counter);//increment death-time remaining to get it closer to ending
						}
						continue;
					}

					//the Y-Pos is evaluated on the dead sprite when the object is dead,
					//otherwise on the alive sprite
					float objectYpos = YposAnimationDiffFrom1stFrameAlive.get(0) + spritesAtlasAlive.get(0).spriteHeight;
					if (getIsDead(counter) && spritesAtlasDead.size() > 0) {
						int deadAnimationFrame = getCurrentFrameToDrawDead(counter);

						if (Xpos[counter] + XposAdj[counter] +
								XposAnimationDiffFrom1stFrameDead.get(deadAnimationFrame) + getWidth(counter) < 0) {
							//has scrolled off the left-side of the screen, don't draw it
							tickDeadCounter(counter);//increment death-time remaining to get it closer to ending
							continue;
						}else if (Xpos[counter] + XposAdj[counter] -
								getAnimationSpriteWidthDead(deadAnimationFrame) > screenWidth){
							//has scrolled off the right-side of the screen, don't draw it
							tickDeadCounter(counter);//increment death-time remaining to get it closer to ending
							continue;
						}

						objectYpos = YposAnimationDiffFrom1stFrameDead.get(0) + spritesAtlasDead.get(0).spriteHeight;
					}
					// A new map is needed for each item because the list keeps references; reusing
					// one map would make every entry show the last item.
					mapDrawOrder = new HashMap<String, Long>();
					mapDrawOrder.put("item", Long.valueOf(counter));
					mapDrawOrder.put("object", classIdNum);
					// The sort key is the sprite's bottom edge, truncated to long, e.g. Ypos 100,
					// YposAdj 5, frame offset 2, height 30 and zposOffset 0 give 137.
					mapDrawOrder.put("zpos", Long.valueOf((long)(getYpos(counter) + YposAdj[counter] + objectYpos + zposOffset)));

					drawOrderExternal.add(mapDrawOrder);
					//this calc is tricking it into drawing the ships with the highest YPos, at the top of
					// the draw order
				}//end of if visible
		}//end of loop of animated items

		return drawOrderExternal;
	}

	/**
	 * Builds drawOrder as an insertion sort of visible, on-screen items by bottom edge, smallest
	 * first, so lower items are drawn over higher ones.
	 */
	public void prepDrawZorder(){
		drawOrder.clear();
		for (int counter=0;counter<itemsInUse;counter++) {
			if (Visible[counter] && Enabled[counter]) {
				int currentAnimationFrame = getCurrentFrameToDrawAlive(counter);
				// These bounds use only the frame offset and width, not Xpos.
				if (XposAnimationDiffFrom1stFrameAlive.get(currentAnimationFrame) +
						getCurrentAnimationImageAliveWidth(counter) < 0) {
					//has scrolled off the left-side of the screen, don't draw it
					if (getIsDead(counter)){
						tickDeadCounter(counter);//increment death-time remaining to get it closer to ending
					}
					continue;
				}else if (XposAnimationDiffFrom1stFrameAlive.get(currentAnimationFrame) >
						screenWidth){
					//has scrolled off the right-side of the screen, don't draw it
					if (getIsDead(counter)){
						tickDeadCounter(counter);//increment death-time remaining to get it closer to ending
					}
					continue;
				}

				if (getIsDead(counter) && spritesAtlasDead.size() > 0) {
					int deadAnimationFrame = getCurrentFrameToDrawDead(counter);

					if (XposAnimationDiffFrom1stFrameDead.get(deadAnimationFrame) +
							getCurrentAnimationImageDeadWidth(counter) < 0) {
						//has scrolled off the left-side of the screen, don't draw it
						tickDeadCounter(counter);//increment death-time remaining to get it closer to ending
						continue;
					}else if (XposAnimationDiffFrom1stFrameDead.get(deadAnimationFrame) > screenWidth){
						//has scrolled off the right-side of the screen, don't draw it
						tickDeadCounter(counter);//increment death-time remaining to get it closer to ending
						continue;
					}
				}

				//this is sorting items in the drawOrder, by the object with the SMALLEST YPos value at the beginning
				// of the drawOrder ArrayList
				if (drawOrder.size() != 0){
					//this controls the order of what is drawn over/under other things
					//only do the below if there are drawn objects in this arraylist
					//first we find out how low the object is, on the y-axis
					int currentAnimationFrmAlive = getCurrentFrameToDrawAlive(counter);
					// A frame index past the loaded sprites falls back to frame 0 so the lookup
					// stays in range.
					if (currentAnimationFrmAlive >= spritesAtlasAlive.size()){
						currentAnimationFrmAlive = 0;
					}
					float objectAliveYpos = YposAnimationDiffFrom1stFrameAlive.get(currentAnimationFrmAlive) + spritesAtlasAlive.get(currentAnimationFrmAlive).spriteHeight;
					if (getIsDead(counter) && spritesAtlasDead.size() > 0) {
						int currentAnimationFrmDead = getCurrentFrameToDrawDead(counter);
						if (currentAnimationFrmDead >= spritesAtlasDead.size()){
							currentAnimationFrmDead = 0;
						}
						objectAliveYpos = YposAnimationDiffFrom1stFrameDead.get(currentAnimationFrmDead) + spritesAtlasDead.get(currentAnimationFrmDead).spriteHeight;
					}
					// The size is taken before the loop because the insert grows the list; the
					// loop breaks right after inserting.
					int drawOrderSize = drawOrder.size();
					for (int counterDraw=0;counterDraw<drawOrderSize;counterDraw++) {
						int compareToObject = drawOrder.get(counterDraw);
						int currentAnimationFrmAliveObj = getCurrentFrameToDrawAlive(compareToObject);
						if (currentAnimationFrmAliveObj >= spritesAtlasAlive.size()){
							currentAnimationFrmAliveObj = 0;
						}
						float objectAliveYposObj = YposAnimationDiffFrom1stFrameAlive.get(currentAnimationFrmAliveObj) + spritesAtlasAlive.get(currentAnimationFrmAliveObj).spriteHeight;
						if (getIsDead(compareToObject) && spritesAtlasDead.size() > 0) {
							int currentAnimationFrmDeadObj = getCurrentFrameToDrawDead(compareToObject);
							if (currentAnimationFrmDeadObj >= spritesAtlasDead.size()){
								currentAnimationFrmDeadObj = 0;
							}
							objectAliveYposObj = YposAnimationDiffFrom1stFrameDead.get(currentAnimationFrmDeadObj) + spritesAtlasDead.get(currentAnimationFrmDeadObj).spriteHeight;
						}
						// Strict less-than means an item whose bottom edge equals an existing one
						// goes after it, so equal items keep their loop order.
						if ( (Ypos[counter] + YposAdj[counter] + objectAliveYpos) <
								(Ypos[compareToObject] + YposAdj[compareToObject] + objectAliveYposObj ) ){
							//the current object being addressed in the for loop has a LOWER Y-Pos value, so it should be
							// drawn FIRST...so positioned at an earlier point in the drawOrder array list, insert here
							drawOrder.add(counterDraw, counter);
							break;
						}else{
							// Only reached when the item is not above any listed item, so it is
							// appended once at the tail.
							if (counterDraw == drawOrderSize - 1){
								//we are at the end-of-the list...just add it here
								drawOrder.add(counter);
							}
						}
					}//end of loop of drawOrder list items already in the list
				}else{
					//the item currently being addressed in the for loop is an item that must be drawn
					//here for the first time
					drawOrder.add(counter);//just add at end of drawOrder list for first such item
				}
			}//end of if visible
		}//end of loop of in-use items

		if (_dropFrame){
			_dropFrame = false;
		}
	}
}
