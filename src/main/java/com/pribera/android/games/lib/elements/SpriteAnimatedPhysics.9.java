package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.util.ArrayList;
import java.util.Random;

/**
 * SpriteAnimatedPhysics ------------- Animates a set of sprites from preloaded atlases, with separate alive and dead animation sets.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {

   ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
   ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;

   ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
   ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
   /**
    * Receives the alive sets when they are released.
    */
   ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDeleted;

   /**
    * Bitmaps are used when usingGLSV is false. The GLSV path reads sizes from the atlas entries
    * instead.
    */
   public ArrayList<Bitmap> imgObjectAlive;
   /*
    * Keep instances of the different animation images so that they don't have to be reloaded.
    */
   public ArrayList<Bitmap> imgObjectDead;

   boolean isChild;

   boolean jitImageLoading; // flag to load images on the fly or initially
   ArrayList<Integer> jitImageIdAlive; // image to match resource
   ArrayList<Integer> jitImageIdDead;

   boolean bRandomSpeed; // variable speed
   float randomSpeedLow;// random speed - starting
   float randomSpeedHigh;// random speed - maximum
   public static Random random;

   /**
    * Returns the current alive frame's width times the instance's draw scale, truncated to int.
    * For example, 64 at scale 1.5 gives 96. The result is 0 for an out-of-range instance or an
    * empty atlas. With just-in-time loading only entry 0 is read.
    */
   public int getCurrentAnimationImageAliveWidth(int itemClassInstanceId) {

      if (isItemOver(itemClassInstanceId)) {
         return 0;
      }

      if (spritesAtlasAlive.size() == 0) {
         return 0;
      }

      int index = getCurrentFrameToDrawAlive(itemClassInstanceId);
      if (jitImageLoading) {
         index = 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasAlive.get(index).spriteWidth * scaleDraw[itemClassInstanceId]);
      } else {
         // The bitmap path falls back to frame 0 when the frame index is past the atlas count.
         if (index >= spritesAtlasAlive.size()) {
            index = 0;
         }
         return (int) ((imgObjectAlive.get(index).getWidth() * scaleDraw[itemClassInstanceId]));
      }

   }

   public int getCurrentAnimationImageDeadWidth(int itemClassInstanceId) {

      if (isItemOver(itemClassInstanceId)) {
         return 0;
      }

      if (spritesAtlasDead.size() == 0) {
         return 0;
      }

      int index = getCurrentFrameToDrawDead(itemClassInstanceId);
      if (jitImageLoading) {
         index = 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasDead.get(index).spriteWidth * scaleDraw[itemClassInstanceId]);
      } else {

         if (index >= spritesAtlasDead.size()) {
            index = 0;
         }
         return (int) ((imgObjectDead.get(index).getWidth() * scaleDraw[itemClassInstanceId]));
      }

   }

   public int getCurrentAnimationImageAliveHeight(int itemClassInstanceId) {

      if (isItemOver(itemClassInstanceId)) {
         return 0;
      }

      if (spritesAtlasAlive.size() == 0) {
         return 0;
      }

      int index = getCurrentFrameToDrawAlive(itemClassInstanceId);
      if (jitImageLoading) {
         index = 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasAlive.get(index).spriteHeight * scaleDraw[itemClassInstanceId]);
      } else {
         if (index >= spritesAtlasAlive.size()) {
            index = 0;
         }
         return (int) ((imgObjectAlive.get(index).getHeight() * scaleDraw[itemClassInstanceId]));
      }

   }

   public int getCurrentAnimationImageDeadHeight(int itemClassInstanceId) {

      if (isItemOver(itemClassInstanceId)) {
         return 0;
      }

      if (spritesAtlasDead.size() == 0) {
         return 0;
      }

      int index = getCurrentFrameToDrawDead(itemClassInstanceId);
      if (jitImageLoading) {
         index = 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasDead.get(index).spriteHeight * scaleDraw[itemClassInstanceId]);
      } else {

         if (index >= spritesAtlasDead.size()) {
            index = 0;
         }
         return (int) ((imgObjectDead.get(index).getHeight() * scaleDraw[itemClassInstanceId]));
      }

   }

   /**
    * This width is unscaled, and the result is 0 for an out-of-range instance.
    */
   public int getCurrentAnimationSpriteAliveOrigWidth(int itemClassInstanceId) {
      if (isItemOver(itemClassInstanceId)) {
         return 0;
      }

      int index = getCurrentFrameToDrawAlive(itemClassInstanceId);
      if (jitImageLoading) {
         index = 0;
      }

      return getAnimationSpriteWidthAlive(index);

   }

   public int getCurrentAnimationSpriteDeadOrigWidth(int itemClassInstanceId) {
      if (isItemOver(itemClassInstanceId)) {
         return 0;
      }

      int index = getCurrentFrameToDrawDead(itemClassInstanceId);
      if (jitImageLoading) {
         index = 0;
      }

      return getAnimationSpriteWidthDead(index);

   }

   public int getCurrentAnimationSpriteAliveOrigHeight(int itemClassInstanceId) {
      int index = getCurrentFrameToDrawAlive(itemClassInstanceId);
      if (jitImageLoading) {
         index = 0;
      }

      return getAnimationSpriteHeightAlive(index);

   }

   public int getCurrentAnimationSpriteDeadOrigHeight(int itemClassInstanceId) {
      if (isItemOver(itemClassInstanceId)) {
         return 0;
      }

      int index = getCurrentFrameToDrawDead(itemClassInstanceId);
      if (jitImageLoading) {
         index = 0;
      }

      return getAnimationSpriteHeightDead(index);

   }


   /**
    * An index past the atlas falls back to frame 0 instead of throwing. The result is 0 only when
    * the atlas is empty.
    */
   public int getAnimationSpriteWidthAlive(int index) {
      if (spritesAtlasAlive.size() == 0) {
         return 0;
      }

      if (index >= spritesAtlasAlive.size()) {
         index = 0;
      }
      if (jitImageLoading) {
         index = 0;
      }
      return (int) ((spritesAtlasAlive.get(index).spriteWidth));

   }

   public int getAnimationSpriteHeightAlive(int index) {
      if (spritesAtlasAlive.size() == 0) {
         return 0;
      }

      if (index >= spritesAtlasAlive.size()) {
         index = 0;
      }
      if (jitImageLoading) {
         index = 0;
      }
      return (int) ((spritesAtlasAlive.get(index).spriteHeight));

   }

   public int getAnimationSpriteWidthDead(int index) {
      if (spritesAtlasDead.size() == 0) {
         return 0;
      }

      if (index >= spritesAtlasDead.size()) {
         index = 0;
      }
      if (jitImageLoading) {
         index = 0;
      }
      return (int) (spritesAtlasDead.get(index).spriteWidth);

   }

   public int getAnimationSpriteHeightDead(int index) {
      if (spritesAtlasDead.size() == 0) {
         return 0;
      }

      if (index >= spritesAtlasDead.size()) {
         index = 0;
      }
      if (jitImageLoading) {
         index = 0;
      }
      return (int) (spritesAtlasDead.get(index).spriteHeight);

   }

   /**
    * This is the origWidth field, as distinct from spriteWidth, and uses the same index fallback.
    */
   public int getAnimationSpriteOrigWidthAlive(int index) {
      if (spritesAtlasAlive.size() == 0) {
         return 0;
      }

      if (index >= spritesAtlasAlive.size()) {
         index = 0;
      }
      if (jitImageLoading) {
         index = 0;
      }
      return spritesAtlasAlive.get(index).origWidth;

   }

   public int getAnimationSpriteOrigHeightAlive(int index) {
      if (spritesAtlasAlive.size() == 0) {
         return 0;
      }

      if (index >= spritesAtlasAlive.size()) {
         index = 0;
      }
      if (jitImageLoading) {
         index = 0;
      }
      return spritesAtlasAlive.get(index).origHeight;

   }

   public int getAnimationSpriteOrigWidthDead(int index) {
      if (spritesAtlasDead.size() == 0) {
         return 0;
      }

      if (index >= spritesAtlasDead.size()) {
         index = 0;
      }
      if (jitImageLoading) {
         index = 0;
      }
      return spritesAtlasDead.get(index).origWidth;

   }

   public int getAnimationSpriteOrigHeightDead(int index) {
      if (spritesAtlasDead.size() == 0) {
         return 0;
      }

      if (index >= spritesAtlasDead.size()) {
         index = 0;
      }
      if (jitImageLoading) {
         index = 0;
      }
      return spritesAtlasDead.get(index).origHeight;

   }

   /**
    * Resolves a set number and a position within the set to an atlas frame. The result is 0 when
    * that frame lies past the atlas. Both renderer paths read the same field.
    */
   public int getAnimationSpriteWidthAlive(int animationSet, int animationArrayIndex) {

      int index;

      index = getAnimationFrameBySetAlive(animationSet, animationArrayIndex);

      if (index >= spritesAtlasAlive.size()) {
         return 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasAlive.get(index).spriteWidth);
      } else {
         return (int) (spritesAtlasAlive.get(index).spriteWidth);
      }

   }

   public int getAnimationSpriteHeightAlive(int animationSet, int animationArrayIndex) {
      int index;

      index = getAnimationFrameBySetAlive(animationSet, animationArrayIndex);

      if (index >= spritesAtlasAlive.size()) {
         return 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasAlive.get(index).spriteHeight);
      } else {
         return (int) (spritesAtlasAlive.get(index).spriteHeight);
      }

   }

   public int getAnimationSpriteWidthDead(int animationSet, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetDead(animationSet, animationArrayIndex);

      if (index >= spritesAtlasDead.size()) {
         return 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasDead.get(index).spriteWidth);
      } else {
         return (int) (spritesAtlasDead.get(index).spriteWidth);
      }

   }

   public int getAnimationSpriteHeightDead(int animationSet, int animationArrayIndex) {
      int index;

      index = getAnimationFrameBySetDead(animationSet, animationArrayIndex);

      if (index >= spritesAtlasDead.size()) {
         return 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasDead.get(index).spriteHeight);
      } else {
         return (int) (spritesAtlasDead.get(index).spriteHeight);
      }

   }

   /**
    * The set is looked up by name first and then resolved like the numbered overload.
    */
   public int getAnimationSpriteWidthAlive(String animationName, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetAlive(getAnimationSetNumberAlive(animationName), animationArrayIndex);
      if (index >= spritesAtlasAlive.size()) {
         return 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasAlive.get(index).spriteWidth);
      } else {
         return (int) (spritesAtlasAlive.get(index).spriteWidth);
      }

   }

   public int getAnimationSpriteHeightAlive(String animationName, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetAlive(getAnimationSetNumberAlive(animationName), animationArrayIndex);
      if (index >= spritesAtlasAlive.size()) {
         return 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasAlive.get(index).spriteHeight);
      } else {
         return (int) (spritesAtlasAlive.get(index).spriteHeight);
      }

   }

   public int getAnimationSpriteWidthDead(String animationName, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetDead(getAnimationSetNumberDead(animationName), animationArrayIndex);
      if (index >= spritesAtlasDead.size()) {
         return 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasDead.get(index).spriteWidth);
      } else {
         return (int) (spritesAtlasDead.get(index).spriteWidth);
      }

   }

   public int getAnimationSpriteHeightDead(String animationName, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetDead(getAnimationSetNumberDead(animationName), animationArrayIndex);
      if (index >= spritesAtlasDead.size()) {
         return 0;
      }

      if (usingGLSV) {
         return (int) (spritesAtlasDead.get(index).spriteHeight);
      } else {
         return (int) (spritesAtlasDead.get(index).spriteHeight);
      }

   }

   /**
    * Builds a collider from the instance's scaled position plus the current frame's offset from
    * the first frame. Past the max item index, it returns a collider with only the ids and type
    * set and every size and edge left at zero.
    */
   @Override
   public Elements.Collider getCollider(int itemClassInstanceId, float marginx, float marginy, int colliderType) {

      Elements.Collider collider = new Elements.Collider();

      collider.callingItem = itemClassInstanceId;
      collider.collidedItem = -1;
      collider.colliderType = colliderType;


      if (isItemOverMax(itemClassInstanceId)) {
         return collider;
      }

      collider.width = getWidth(itemClassInstanceId) + marginx * 2;
      collider.height = (getHeight(itemClassInstanceId) + marginy * 2);

      float xmod = 0;
      float ymod = 0;
      int index = getCurrentFrameToDrawAlive(itemClassInstanceId);

      // Child instances get no per-frame offset. A dead instance uses the dead frame's offsets
      // instead of the alive ones, and a mirrored instance flips the x offset.
      if (!isChild) {
         xmod = getXposAnimationDiffFrom1stFrameAlive(index);
         ymod = getYposAnimationDiffFrom1stFrameAlive(index);
         if (isDead[itemClassInstanceId]) {
            index = getCurrentFrameToDrawDead(itemClassInstanceId);
            xmod = getXposAnimationDiffFrom1stFrameDead(index);
            ymod = getYposAnimationDiffFrom1stFrameDead(index);
         }
         if (IsDrawMirror(itemClassInstanceId)) {
            xmod *= -1;
         }
      }

      // collider type 1: position is the center of the collider
      if (colliderType == 1) {
         collider.x = (getXposPlusAdjScaled(itemClassInstanceId) + xmod - marginx) + (collider.width / 2);
         collider.y = (getYposPlusAdjScaled(itemClassInstanceId) + ymod - marginy) + (collider.height / 2);
      } else {
         collider.x = getXposPlusAdjScaled(itemClassInstanceId) + xmod - marginx;
         collider.y = getYposPlusAdjScaled(itemClassInstanceId) + ymod - marginy;
      }

      // centerX and centerY always add half the size to x and y. For type 1, x and y have already
      // been moved by that half.
      collider.radius = collider.width / 2;

      collider.leftEdge = collider.x;
      collider.rightEdge = collider.x + collider.width;
      collider.topEdge = collider.y;
      collider.bottomEdge = collider.y + collider.height;

      collider.centerX = collider.x + collider.width / 2;
      collider.centerY = collider.y + collider.height / 2;

      return collider;
   }

   /**
    * Only indices below itemsInUse are counted. Each dead one among them lowers the total by one.
    */
   public int getLiveItemsCount() {
      int liveItems = itemsInUse;

      for (int i = 0; i < itemsInUse; i++) {
         if (getIsDead(i) == true) {
            liveItems--;
         }
      }

      return liveItems;
   }

   public void setbRandomSpeed(boolean bRandomSpeed) {
      this.bRandomSpeed = bRandomSpeed;
   }

   public void setRandomSpeedHigh(float randomSpeedHigh) {
      this.randomSpeedHigh = randomSpeedHigh;
   }

   public void setRandomSpeedLow(float randomSpeedLow) {
      this.randomSpeedLow = randomSpeedLow;
   }



   /**
    * Returns low + nextInt((int) high), so speeds range from low to low + high - 1. For example,
    * low 2 and high 5 give 2 to 6. randomSpeedHigh must be at least 1 or nextInt throws
    * IllegalArgumentException. The generator is static and shared by every instance, and it is
    * reseeded from the clock on each call.
    */
   public float applyAutoSpeed(int itemClassInstanceId) {

      if (bRandomSpeed) {
         float rSpeed;

         random.setSeed(System.currentTimeMillis());
         rSpeed = randomSpeedLow + random.nextInt((int) randomSpeedHigh);

         // zero based first position will always have random speed, don't keep
         // looking
         if (itemClassInstanceId == 0) {
            return rSpeed;
         }

         // avoid 2 next to each other
         if (rSpeed == speed[itemClassInstanceId - 1]) {
            // Only one redraw is made, so the result can still equal the neighbour's speed.
            rSpeed = randomSpeedLow + random.nextInt((int) randomSpeedHigh);
         }

         // adjust for invalid random
         if (rSpeed < randomSpeedLow) {
            rSpeed = randomSpeedLow;
         }

         return rSpeed;
      } else {
         return defaultSpeed;
      }
   }


   /**
    * Placements are removed before the images and sets they refer to are released.
    */
   @Override
   public void recycleResources() {

      removePlacementAll();
      recycleResourcesAlive();
      recycleResourcesDead();

   }
   
   /**
    * Also resets Width and Height to 0 and clears the alive frame offsets and the just-in-time
    * ids. The alive bitmaps are recycled, with null entries skipped.
    */
   public void recycleResourcesAlive(){

      Width = 0;
      Height = 0;

      spritesAtlasAlive.clear();
      // The alive sets must be added to animationSetsDeleted before the list is cleared, or
      // nothing would be carried over.
      animationSetsDeleted.addAll(animationSetsAlive);
      animationSetsAlive.clear();
      jitImageIdAlive.clear();
      XposAnimationDiffFrom1stFrameAlive.clear();
      YposAnimationDiffFrom1stFrameAlive.clear();
      for (int i = 0; i < imgObjectAlive.size(); i++) {
         if (imgObjectAlive.get(i) != null) {
            imgObjectAlive.get(i).recycle();
         }
      }
      imgObjectAlive.clear();

   }


   /**
    * The bitmaps are recycled before the list is cleared, and null entries are skipped. A recycled
    * bitmap must not be drawn again.
    */
   public void recycleResourcesDead() {

      spritesAtlasDead.clear();
      animationSetsDead.clear();
      animationSetsDeleted.addAll(animationSetsDead);
      jitImageIdDead.clear();

      XposAnimationDiffFrom1stFrameDead.clear();
      YposAnimationDiffFrom1stFrameDead.clear();

      for (int i = 0; i < imgObjectDead.size(); i++) {
         if (imgObjectDead.get(i) != null) {
            imgObjectDead.get(i).recycle();
         }
      }
      imgObjectDead.clear();
   }


   /**
    * Builds a new DrawCall each time, copying the frame's texture id, sprite size and atlas region
    * and size.
    */
   private RendererGLSV.DrawCall copySpriteAtlasInfoToDrawCall(TextureAtlasParserXml.FramesInSet frame){

      RendererGLSV.DrawCall drawCall = new RendererGLSV.DrawCall();

      drawCall.textureId = frame.textureId;
      drawCall.width = frame.spriteWidth;
      drawCall.height = frame.spriteHeight;

      drawCall.spriteAtlasXpos = frame.spriteAtlasXpos;
      drawCall.spriteAtlasYpos = frame.spriteAtlasYpos;

      drawCall.spriteAtlasWidth = frame.spriteAtlasWidth;
      drawCall.spriteAtlasHeight = frame.spriteAtlasHeight;

      drawCall.atlasWidth = frame.atlasWidth;
      drawCall.atlasHeight = frame.atlasHeight;

      return drawCall;

   }

   /**
    * The name match ignores case and the first match wins. The result is null when no set matches.
    */
   public RendererGLSV.DrawCall getTextureAliveInfoBySetName(String setName){
      RendererGLSV.DrawCall drawCall = null;
      for (int i = 0; i < animationSetsAlive.size(); i++) {
         if (animationSetsAlive.get(i).setName.compareToIgnoreCase(setName) == 0) {

            drawCall = this.copySpriteAtlasInfoToDrawCall(animationSetsAlive.get(i));
            break;

         } // end of if compare strings

      } // each animation resource

      return drawCall;
   }

   /**
    * There is no break, so if several dead sets share the name, the last match is returned. The
    * result is null when none match.
    */
   public RendererGLSV.DrawCall getTextureDeadInfoBySetName(String setName) {

      RendererGLSV.DrawCall drawCall = null;

      for (int i = 0; i < animationSetsDead.size(); i++) {
         if (animationSetsDead.get(i).setName.compareToIgnoreCase(setName) == 0) {

            drawCall = this.copySpriteAtlasInfoToDrawCall(animationSetsDead.get(i));

         } // end of if compare strings
      } // each animation atlas

      return drawCall;
   }

   /**
    * Splits the alive frames evenly over totalAnimations sets, using the one set already present
    * as the first. For example, 10 frames over 3 animations gives 3 frames per set, starting at
    * offsets s, s+3 and s+6, where s is the first set's start. The leftover 1 frame belongs to no
    * set. Each new set's start is taken from the entry added just before it, so this expects
    * exactly one set in the list on entry.
    */
   public void setAnimationSetsAlive(int totalAnimations) {
       int index;

       // skipping the initial since that value can only get updated if just 1 animation exists
       if (animationSetsAlive.size() == 0) return;

       // with a single animation nothing needs to be split
       if (totalAnimations < 2) return;

       int totalAnimationFrames = spritesAtlasAlive.size();
       int averageFrames;
       averageFrames = totalAnimationFrames / totalAnimations;  // integer division to get floor

       // recalculate the 1st
       animationSetsAlive.get(0).framesInSet = averageFrames;
       // add the addl animations
       for (index = 1; index < totalAnimations; index++) {
           TextureAtlasParserXml.FramesInSet anim = new TextureAtlasParserXml.FramesInSet();
           anim.setNumber = index + 1; // always set to 1 based
           anim.framesInSet = averageFrames;
           anim.setsArrayStartPosition = animationSetsAlive.get(index - 1).setsArrayStartPosition + averageFrames;
           animationSetsAlive.add(anim);
       }
   }

   /**
    * The animation argument is 1 based. This updates the zero-based entry animation-1, then
    * appends a new entry with setNumber equal to animation, starting right after that entry's
    * frames. At least animation entries must already exist, or get() throws
    * IndexOutOfBoundsException.
    */
   public void setAnimationsFramesInSetAlive(int animation, int frames) {

      // skip initial, only can set other animations
      if (animation < 2) return;
      animationSetsAlive.get(animation-1).framesInSet = frames;
      TextureAtlasParserXml.FramesInSet anim = new TextureAtlasParserXml.FramesInSet();
      anim.setNumber = animation;
      anim.framesInSet = frames;
      anim.setsArrayStartPosition = animationSetsAlive.get(animation - 1).setsArrayStartPosition + frames;
      animationSetsAlive.add(anim);

   }

}
