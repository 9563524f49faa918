package com.pribera.android.games.lib.elements;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.GLUtils;
import android.util.Log;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import com.pribera.android.games.lib.misc.RendererGLSV;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.xmlpull.v1.XmlPullParserException;

/**
 * This class draws a sprite assembled from slots, bones and skins. It fills GL draw calls when
 * usingGLSV is set and otherwise draws straight onto a Canvas.
 *
 * Skeletal sprite whose per-instance state sits in parallel arrays indexed by slot. Bone poses per
 * slot are kept in mapAnimatedBones.
 *
 * Skeletal sprite whose per-item state sits in arrays indexed by callingItem. The bones, slots and
 * skins lists are shared by all items. mapAnimatedBones holds each item's interpolated bones,
 * keyed by item index.
 */
public class SpriteAnimatedSkeletal extends Elements {
	/**
	 * Default time step in milliseconds added to the animation clocks on each tick when the
	 * surface reports no draw delta of its own; 1000 / 33.33 is about 30 ticks per second.
	 * Keyframe times are kept in milliseconds, so both sides use the same unit.
	 */
	public static final float DEFAULT_ANIMATION_DELTA = 33.33f;

	
	public static final int ANIMATION_ONE = 1;
	public static final int ANIMATION_TWO = 2;
	
	public static final int TYPE_OVERLAY = 0;
	public static final int TYPE_RECTANGLE = 1;
	public static final int TYPE_CIRCLE = 2;
		
	/**
	 * One region cut from a texture atlas. drawObject finds the region for a skin by comparing
	 * partNameHash with the skin's actualAttachmentNameHash. In GL mode, initTextures fills
	 * textureId, atlasWidth and atlasHeight from the atlas that atlasResId points to.
	 */
	public static class SpritePartsTextureData {
		/**
		 * When set, the GL loader swaps spriteWidth and spriteHeight, and the Canvas loader cuts
		 * the region and turns it upright, then reads the size back from the new bitmap.
		 */
		public boolean isRotated90;
		/**
		 * initTextures uploads one GL texture for each run of consecutive parts that share this
		 * id, and the later parts of the run copy the first part's texture id and atlas size.
		 */
		public int atlasResId;
		//Multiple Sprites can come from one atlas
		public String atlasName;
		public String partName;
		public int setNumber;
		//if images are like player0001, player0002
		public String imageName;
		public int spriteWidth;
		public int spriteHeight;
		public int spriteAtlasWidth;
		public int spriteAtlasHeight;
		public float spriteXpos;
		public float spriteYpos;
		public float spriteAtlasXpos;
		public float spriteAtlasYpos;
		public int origPreAtlasWidth;
		public int origPreAtlasHeight;
		public float origPreAtlasXpos;
		public float origPreAtlasYpos;
		//if it is 0001 and not 0013
		public int frame;
		//used by GLES platform
		public int textureId;
		//dimensions of large atlas, not sprite
		public int atlasWidth;
		public int atlasHeight;
		
		// Used for performance in checking for part names
		//literally a Hashcode of the name in following field
		int partNameHash;
		
		public SpritePartsTextureData() {
			isRotated90 = false;
		}
	}	
	
	//The following object is used to store changed values from Anim json to be used in between building values
	public static class SpritePartsAnimationChanges {
		/**
		 * The list of these changes has one entry for each bone, at the same index as
		 * spritePartsBones. Keyframes write into an entry during a frame, animationChangesClearAll
		 * resets it, and applyAnimationsBones reads it to place the bone. x and y are offsets
		 * added to the bone's setup offset before the bone is placed around its parent.
		 */
		public double x;	//xoffset
		public double y;	//yoffset
		public double angle;	//rotation
		public float scaleX;
		public float scaleY;
		public String animationName;
		
		// Used for performance 
		int animationNameHash;
		
		/**
		 * Leaves every field at its Java default, including scaleX and scaleY at 0, unlike the
		 * neutral scale of 1 set by the other constructor.
		 */
		public SpritePartsAnimationChanges() {	
			
		} // constructor SpritePartsAnimationChanges()
		
		// constructor with all optional data
		public SpritePartsAnimationChanges(double angleIn, double xIn, double yIn, double scaleXIn, double scaleYIn) {
			// The argument order is angle, then x and y, then the two scales, so (0, 0, 0, 1, 1)
			// gives the neutral entry that the loaders add for each bone. animationNameHash starts
			// at 0, so the entry belongs to no animation until a keyframe stamps it.
			angle = angleIn;
			x = xIn;
			y = yIn;
			scaleX = (float) scaleXIn;
			scaleY = (float) scaleYIn;
			animationName = "";
			animationNameHash = 0;
		} // constructor with all optional data
	} // spritePartsAnimationChanges
	
	/**
	 * One two-bone IK chain. applyAnimationsBonesIk turns the base and mid bones so that the chain
	 * reaches the target bone. The bone ids are filled in on first use by findBoneIkIndex, from
	 * the name hashes.
	 */
	public static class SpritePartsBonesIk {
		public String boneTarget;
		public String boneBase;
		public String boneMid;
		public int boneTargetId;
		public int boneBaseId;
		public int boneMidId;
		
		// Used for performance in checking for bone names
		public int boneTargetHash;
		public int boneBaseHash;
		public int boneMidHash;
		
		/**
		 * Passed to IkSolver.CalcIK_2D_TwoBoneAnalytic to choose which of the two bend directions
		 * the solved chain takes.
		 */
		boolean bendPositive;
		
		public SpritePartsBonesIk() {
			 
		} // constructor SpritePartsBonesIk()
		
		// constructor with all optional data
		/**
		 * Bone ids start at -1 and are used directly as list indices when solving, so they must be
		 * set to real bone indices first.
		 * Null names throw NullPointerException; the no-arg constructor leaves all hashes and ids
		 * at 0.
		 */
		public SpritePartsBonesIk(String boneTargetIn, String boneBaseIn, String boneMidIn, boolean bendPositiveIn) {
			boneTarget = boneTargetIn;
			// -1 marks the id as not yet resolved; findBoneIkIndex tests this.
			// -1 ids mean the bone has not been resolved yet; the hashes of the lower-cased names
			// let lookups ignore case.
			boneTargetId = -1;
			boneTargetHash = boneTargetIn.toLowerCase().hashCode();
			boneBase = boneBaseIn;
			boneBaseId = -1;
			boneBaseHash = boneBaseIn.toLowerCase().hashCode();
			boneMid = boneMidIn;
			boneMidId = -1;
			boneMidHash = boneMidIn.toLowerCase().hashCode();
			bendPositive = bendPositiveIn;
		} // constructor with all optional data
	} // spritePartsBonesIK
	
	/**
	 * Binds an attachment to a bone. drawObject walks slots in list order, so that order is the
	 * draw order, and it skips any slot whose attachmentNameHash is 0. Attachment keyframes change
	 * the current attachment, and animationChangesClearAll restores origAttachmentNameHash on
	 * every frame.
	 */
	public static class SpritePartsSlotsData {
		public String slotName;
		// name of the bone the slot belongs to
		public String boneName;
		public String attachmentName;
		/**
		 * Holds the attachment given at construction, while attachmentName and its hash can be
		 * changed by animation keys.
		 * The orig fields keep the construction-time attachment and color; later changes to
		 * attachmentName or color do not overwrite them.
		 */
		public String origAttachmentName;
		public int colorOrig;
		// color to apply on the sprite
		public int color;
		
		// Used for performance in checking for slot names
		public int slotNameHash;
		/**
		 * These hashes come from lower-cased names, so they match the lower-cased hashes stored in
		 * bones, skins and keyframes whatever the case of the source names.
		 */
		public int boneNameHash;
		public int attachmentNameHash;
		public int origAttachmentNameHash;
		// the changedAttachmentNameHash is for changing the attachment using the keys
		public int changedAttachmentNameHash;
		
		public SpritePartsSlotsData() {
			
		} // constructor SpritePartsSlotsData()
		
		// constructor with all optional data
		/**
		 * Name hashes are taken from lowercase names, so matching ignores case. The original
		 * attachment and color are kept so changes can be restored. A null name throws.
		 * Hashes are taken of the lower-case names so lookups ignore case, and null names throw
		 * here. The original attachment and color are kept so the clear methods can restore them.
		 */
		public SpritePartsSlotsData(String slotNameIn, String boneNameIn, String attachmentNameIn, int colorIn) {
			slotName = slotNameIn;
			slotNameHash = slotNameIn.toLowerCase().hashCode();
			color = colorIn;
			colorOrig = colorIn;
			boneName = boneNameIn;
			boneNameHash = boneNameIn.toLowerCase().hashCode();
			attachmentName = attachmentNameIn;	
			attachmentNameHash = attachmentNameIn.toLowerCase().hashCode();
			origAttachmentName = attachmentNameIn;
			origAttachmentNameHash = attachmentNameIn.toLowerCase().hashCode();
		} // constructor with all optional data
	} // spritePartsSlots
	

    /**
     * Setup pose of one bone as read from the skeleton data. Its position in spritePartsBones is
     * the bone index that the change list and every item's animated copy use. Bone 0's poseWidth
     * and poseHeight serve as the sprite's size in the width and height getters and in the
     * loaders.
     */
    public static class SpritePartsBonesData{

        public String boneName,parent;
        public int boneNameHash,parentHash;
        float interpX,interpY;
        float origX,origY;
        float length,rotation;
        float poseWidth,poseHeight;
        float parentX,parentY,parentAngle,scaleApp,parentDistance,fps=30.0f;
        boolean inheritRotation;
        float scaleX,scaleY;
        public int color;

        public SpritePartsBonesData(String boneName,String parent,double xpos,double ypos,double length,double rotation,boolean inheritRotation,int color)
        {
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();
            this.parent=parent;
            // An empty parent name marks a root bone with parentHash 0. The bone-positioning
            // methods place a bone with parentHash 0 from its own offset instead of around a
            // parent.
            if(parent.isEmpty())
            {
                this.parentHash=0;
            }else{
                this.parentHash=parent.toLowerCase().hashCode();
            }
            this.interpX =(float)xpos;
            this.interpY =(float)ypos;
            this.length =(float)length;
            this.rotation =(float)rotation;
            this.inheritRotation = inheritRotation;
            this.color=color;
            scaleX=1.0f;
            scaleY=1.0f;
        }
    }

    /**
     * Per-item working copy of one bone. applyAnimationsBones rewrites its position, rotation and
     * scale on every frame from the setup bone and the change list, so values written here between
     * frames are overwritten.
     */
    public static class SpritePartsBonesAnimatedData{
        public int boneNameHash;
        public int parentHash;
        float interpX,interpY;
        float origX,origY;
        float length,rotation;
        float parentAngle;
        boolean inheritRotation;
        float scaleX,scaleY;
        /**
         * Multiplier applied to the bone's offset in applyBonePositionTrans, copied from the setup
         * bone.
         */
        float scaleApp;
        /**
         * ARGB color set through setBoneColor. When nonzero, populateDrawCall uses it in place of
         * the slot color.
         */
        public int color;

        /**
         * Unit scale, so an unanimated bone keeps the skin's own size in populateDrawCall.
         */
        public SpritePartsBonesAnimatedData()
        {
            scaleX=1.0f;
            scaleY=1.0f;
        }

        /**
         * origX and origY stay 0 here, so a bone built this way has a zero setup offset in
         * applyBonePositionTrans.
         */
        public SpritePartsBonesAnimatedData(String boneName, String parent, double xpos, double ypos, double length, double rotation, boolean inheritRotation, String sectionName)
        {
            this.boneNameHash=boneName.toLowerCase().hashCode();
            if(parent.isEmpty())
            {
                this.parentHash=0;
            }else{
                this.parentHash=parent.toLowerCase().hashCode();
            }
            this.interpX =(float)xpos;
            this.interpY =(float)ypos;
            this.length =(float)length;
            this.rotation =(float)rotation;
            this.inheritRotation = inheritRotation;
            scaleX=1.0f;
            scaleY=1.0f;
        }
        /**
         * Field-by-field copy that leaves color at 0 in the new object.
         */
        public SpritePartsBonesAnimatedData(SpritePartsBonesAnimatedData copyMe)
        {
            this.boneNameHash=copyMe.boneNameHash;
            this.parentHash=copyMe.parentHash;
            this.interpX =copyMe.interpX;
            this.interpY =copyMe.interpY;
            this.origX =copyMe.origX;
            this.origY =copyMe.origY;
            this.length =copyMe.length;
            this.rotation =copyMe.rotation;
            this.parentAngle=copyMe.parentAngle;
            this.inheritRotation = copyMe.inheritRotation;
            this.scaleX=copyMe.scaleX;
            this.scaleY=copyMe.scaleY;
            this.scaleApp=copyMe.scaleApp;
        }
        public SpritePartsBonesAnimatedData(SpritePartsBonesData copyMe)
        {
            this.boneNameHash=copyMe.boneNameHash;
            this.parentHash=copyMe.parentHash;
            this.interpX =copyMe.interpX;
            this.interpY =copyMe.interpY;
            this.origX =copyMe.origX;
            this.origY =copyMe.origY;
            this.length =copyMe.length;
            this.rotation =copyMe.rotation;
            this.parentAngle=copyMe.parentAngle;
            this.inheritRotation = copyMe.inheritRotation;
            this.scaleX=copyMe.scaleX;
            this.scaleY=copyMe.scaleY;
            this.scaleApp=copyMe.scaleApp;
        }

        /**
         * Builds separate objects from the setup bones so that each item's bones can be changed
         * without touching spritePartsBones or another item's list. The loaders call it once for
         * each item.
         */
        public static ArrayList<SpritePartsBonesAnimatedData> cloneListBD(ArrayList<SpritePartsBonesData> origList)
        {
            ArrayList<SpritePartsBonesAnimatedData> newList = new ArrayList<>();

            for(int i=0;i<origList.size();i++)
            {
                newList.add(cloneItems(origList.get(i)));
            }
            return newList;
        }

        /**
         * Copies the pose and scale fields. color is not copied, so the copy starts with 0, which
         * populateDrawCall reads as no bone color.
         */
        public static SpritePartsBonesAnimatedData cloneItems(SpritePartsBonesData copyMe)
        {
            SpritePartsBonesAnimatedData newCopy = new SpritePartsBonesAnimatedData();

            newCopy.boneNameHash=copyMe.boneNameHash;
            newCopy.parentHash=copyMe.parentHash;
            newCopy.interpX =copyMe.interpX;
            newCopy.interpY =copyMe.interpY;
            newCopy.origX =copyMe.origX;
            newCopy.origY =copyMe.origY;
            newCopy.length =copyMe.length;
            newCopy.rotation =copyMe.rotation;
            newCopy.parentAngle=copyMe.parentAngle;
            newCopy.inheritRotation = copyMe.inheritRotation;
            newCopy.scaleX=copyMe.scaleX;
            newCopy.scaleY=copyMe.scaleY;
            newCopy.scaleApp=copyMe.scaleApp;

            return newCopy;
        }

        /**
         * Same deep copy as cloneListBD, for a list of animated bones.
         */
        public static ArrayList<SpritePartsBonesAnimatedData> cloneListBAD(ArrayList<SpritePartsBonesAnimatedData> origList)
        {
            ArrayList<SpritePartsBonesAnimatedData> newList = new ArrayList<>();

            for(int i=0;i<origList.size();i++)
            {
                newList.add(cloneItems(origList.get(i)));
            }
            return newList;
        }

        public static SpritePartsBonesAnimatedData cloneItems(SpritePartsBonesAnimatedData copyMe)
        {
            SpritePartsBonesAnimatedData newCopy = new SpritePartsBonesAnimatedData();

            newCopy.boneNameHash=copyMe.boneNameHash;
            newCopy.parentHash=copyMe.parentHash;
            newCopy.interpX =copyMe.interpX;
            newCopy.interpY =copyMe.interpY;
            newCopy.origX =copyMe.origX;
            newCopy.origY =copyMe.origY;
            newCopy.length =copyMe.length;
            newCopy.rotation =copyMe.rotation;
            newCopy.parentAngle=copyMe.parentAngle;
            newCopy.inheritRotation = copyMe.inheritRotation;
            newCopy.scaleX=copyMe.scaleX;
            newCopy.scaleY=copyMe.scaleY;
            newCopy.scaleApp=copyMe.scaleApp;

            return newCopy;
        }

    }

    /**
     * One skin attachment of a slot. attachmentType 1 marks a mesh with vertices, uvs and
     * triangles, and other values are drawn as an image region centered at x and y from the bone,
     * with its own rotation and scale. spritePartsSkinsAnimated holds a second copy of each entry
     * at the same index, into which deformed vertices are written.
     */
    public static class SpritePartsSkinsData {
        public String skinName,slotName,attachmentName,actualAttachmentName;
        public int slotNameHash,attachmentNameHash,actualAttachmentNameHash;
        /**
         * When nonzero, populateDrawCall takes the uvs, triangles and vertices from the skin in
         * the same slot whose skinName hashes to this value, and falls back to this skin when none
         * does.
         */
        public int skinVerticesHolderHash;

        public int attachmentType;
        public static final int TYPE_SPRITE = 0;
        public static final int TYPE_VERTICES = 1;

        float rotation,x,y,width,height,scaleX,scaleY;

        /**
         * Mesh vertices take one of two forms: plain x,y pairs, or weighted records made of a bone
         * count followed by id, x, y and weight for each bone. Callers tell them apart by
         * comparing this list's size with the uvs list.
         */
        ArrayList<Float> vertices;
        ArrayList<Float> uvs;
        ArrayList<Short> triangles;

        /**
         * Set by setInterpAnimationVertices. animationDeformChangesClearAll copies the base
         * vertices back only for skins that have this flag, then clears it.
         */
        boolean verticeAnimated;

        public SpritePartsSkinsData()
        {
            verticeAnimated=false;
        }

        public SpritePartsSkinsData(String skinName,String slotName,String attachmentName,String actualAttachmentName,double rotation,double x, double y,double width,double height,double scaleX,double scaleY)
        {
            this.skinName=skinName;
            this.slotName=slotName;
            this.slotNameHash=slotName.toLowerCase().hashCode();
            this.attachmentName=attachmentName;
            this.attachmentNameHash=attachmentName.toLowerCase().hashCode();
            this.actualAttachmentName=actualAttachmentName;
            this.actualAttachmentNameHash=actualAttachmentName.toLowerCase().hashCode();
            this.rotation=(float)rotation;
            this.x=(float)x;
            this.y=(float)y;
            this.width=(float)width;
            this.height=(float)height;
            this.scaleX=(float)scaleX;
            this.scaleY=(float)scaleY;
            verticeAnimated=false;
        }
    }

    /**
     * One keyframe. spritePartsAnimation holds the keyframes of all animations in one flat list.
     * The keys of each animation must be contiguous, and within an animation the entry directly
     * after a key, if it is on the same timeline, is the value that key interpolates toward. For
     * slot keys boneNameHash holds the slot name hash.
     */
    public static class SpritePartsAnimationData {
        public String animationName,attachmentName,boneName;
        public int animationNameHash,attachmentNameHash,boneNameHash;
        /**
         * Compared through its hash with hashRotate, hashTranslate, hashScale, hashAttachment or
         * hashColor, and sectionHash with hashBones, hashSlots or hashDeform, to choose how
         * applyAnimations uses the key.
         */
        public String timelineType;
        public int timelineTypeHash;
        /**
         * Milliseconds from the start of the animation. The constructors multiply the seconds they
         * receive by 1000.
         */
        public double time;
        public double lastTime;
        public String section;
        public int sectionHash;
        /**
         * For deform keys, keyframe vertex indices below this value count as not covered by the
         * key in setInterpAnimationVertices.
         */
        public int verticesOffset;

        /**
         * Deform offsets of this key, added to the skin's base vertex values.
         */
        ArrayList<Float> vertices = new ArrayList<Float>();

        int color;
        public float spriteXpos,spriteYpos;
        public int spriteWidth,spriteHeight;
        public int setNumber;
        /**
         * Start index into spriteParts of a frame set, used by getAnimationFrameBySet and set by
         * the set-building methods.
         */
        public int setsArrayStartPosition;
        public int framesInSet;
        public String setName;

        public int skinNameHash;

        //animation setups
        public double x;
        public double y;
        public double angle;

        public SpritePartsAnimationData()
        {

        }
        /**
         * Slot key carrying an attachment name and an ARGB color; angle, x and y stay 0.
         */
        public SpritePartsAnimationData(String animationName, String boneName,String timelineType,double time,double lastTime, String attachment,String section, int color)
        {
            this.animationNameHash=animationName.toLowerCase().hashCode();
            this.animationName=animationName;
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();

            this.timelineType = timelineType;
            this.timelineTypeHash= timelineType.toLowerCase().hashCode();

            // Example: a key at 0.25 seconds is stored as 250, on the same scale as the item
            // clocks. lastTime is stored as given and not scaled.
            this.time=time*1000;
            this.lastTime=lastTime;

            this.attachmentName=attachment;
            this.attachmentNameHash=attachment.toLowerCase().hashCode();

            this.color=color;

            this.section=section;
            this.sectionHash=section.toLowerCase().hashCode();
        }
        /**
         * Bone key. For scale timelines, x and y carry the scale factors, which
         * interpolateAnimationScale reads.
         */
        public SpritePartsAnimationData(String animationName, String boneName,String timelineType,double time,double lastTime, double angle, double x, double y,String section)
        {
            this.animationNameHash=animationName.toLowerCase().hashCode();
            this.animationName=animationName;
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();

            this.timelineType = timelineType;
            this.timelineTypeHash= timelineType.toLowerCase().hashCode();

            this.time=time*1000;
            this.lastTime=lastTime;

            this.angle=angle;
            this.x=x;
            this.y=y;

            this.section=section;
            this.sectionHash=section.toLowerCase().hashCode();
        }
        /**
         * Deform key. timelineType stays null and its hash 0, and applyAnimations routes these
         * keys by sectionHash alone.
         */
        public SpritePartsAnimationData(String animationName, String boneName, double time, double lastTime, int verticesOffset,String attachment, String section)
        {
            this.animationNameHash=animationName.toLowerCase().hashCode();
            this.animationName=animationName;
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();

            this.time=time*1000;
            this.lastTime=lastTime;

            this.angle=0;
            this.x=0;
            this.y=0;

            this.section=section;
            this.sectionHash=section.toLowerCase().hashCode();

            this.verticesOffset=verticesOffset;

            this.attachmentName=attachment;
            this.attachmentNameHash=attachment.toLowerCase().hashCode();
        }
    }	
	
	// Temporary Debug Vars
	boolean drawDebugData;
	// animation
	boolean drawOffScreen;		
	
	/**
	 * When set, both the Canvas and GL paths mark each drawn slot's bone position.
	 */
	boolean drawBonePositions;	
	
	// Temporary DebugPose BB Vars
	boolean drawPoseBB;		
	/**
	 * Collider boxes queued by getColliderBonePoint when drawPoseBB is set. drawObject appends
	 * them to _drawCalls after its slots and then empties this list.
	 */
	ArrayList<RendererGLSV.DrawCall> _drawCallsBB;	
	
	/**
	 * Index into imgObject, which on the Canvas path lines up with the spriteParts index.
	 */
	public Bitmap getSpriteBmp(int index) { return imgObject.get(index); }
	/**
	 * ArrayList.add(index, …) inserts, so every later bitmap moves up one place.
	 */
	public void setSpriteBmp(int index, Bitmap input) { imgObject.add(index, input); }
	/**
	 * Inserts the new bitmap, then removes the old one, which the insert has moved to index + 1.
	 * The old bitmap is not recycled here.
	 */
	public void replaceSpriteBmp(int index, Bitmap input) { 
		imgObject.add(index, input);
		imgObject.remove(index + 1);
	}
	
	/**
	 * On the Canvas path, each sprite part loaded adds one bitmap here, or a null for a part of
	 * zero size, so drawObject can index it with the part index. Bitmaps reused for parts at the
	 * same atlas position are the same object.
	 */
	public ArrayList<Bitmap> imgObject;
	ArrayList<SpritePartsTextureData> spriteParts;
	/**
	 * Setup bones in file order. A bone's index here is its index in the change list and in every
	 * item's animated bone list, and the bone pass in applyAnimationsBones reads parents from the
	 * same list as it goes.
	 */
	ArrayList<SpritePartsBonesData> spritePartsBones;	
	ArrayList<SpritePartsSlotsData> spritePartsSlots;
	ArrayList<SpritePartsBonesIk> spritePartsBonesIk;
	ArrayList<SpritePartsSkinsData> spritePartsSkins;
	/**
	 * Second parse of the same skins, at the same indices as spritePartsSkins, so deform and mesh
	 * code can write vertices here while the base list keeps the undeformed values.
	 */
	ArrayList<SpritePartsSkinsData> spritePartsSkinsAnimated;
	ArrayList<SpritePartsAnimationData> spritePartsAnimation;
	/**
	 * recycleSprites moves the keyframes here when it clears them, and initChangedTextures empties
	 * it.
	 */
	ArrayList<SpritePartsAnimationData> animationSetsDeleted;
	ArrayList<SpritePartsAnimationChanges> spritePartsAnimationChanges;
	
	// just for distinct animation names
	HashMap<Integer, String> mapAnimations;
	/**
	 * Largest keyframe time, in milliseconds, per animation hash. setAnimationTimeMax and
	 * setAnimationMixTimeMax copy it into the item's time limit.
	 */
	HashMap<Integer, Float> mapAnimationsMaxTime;
	
	//animation name hash -> first keyframe index
	HashMap<Integer, Integer> mapAnimationsStartIdx;
	/**
	 * Keyed by item index, from 0 to itemsMax - 1. Methods that take an animationNameHash
	 * parameter and use it as a key here are given the item index by their callers.
	 */
	HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>> mapAnimatedBones;
	
	ArrayList<HashMap<String, Long>> drawOrderExternal;
	
	boolean useDrawOrder;
	ArrayList<Integer> drawOrder;
	HashMap<String, Long> mapDrawOrder;
	
	boolean XposLock;
	boolean YposLock;
	
	/**
	 * Per-item frame interval in milliseconds, set from a frames-per-second value or from
	 * animationDeltaDefault at spawn.
	 */
	float[] animationDelta;
	float animationDeltaDefault;
	float[] animationDeltaElapsed;
	//linked to animationNameCurrent
	float[] animationTimeMax; // For overall animation
	float[] animationMixTimeMax; // For overall animation mix	
	float[] animationTimeElapsed; // For overall animation 
	float[] animationMixTimeElapsed; // for overall animation mix
	/**
	 * Extra milliseconds added on each tick to both the animation and the mix clock.
	 * tickAnimationDelta clears it when the animation wraps.
	 */
	float[] animationDeltaOverride;
	
	/**
	 * Shared Canvas matrix. drawObject sets the rotations and drawSpritePart adds flip, scale and
	 * translation before drawing, so no other item may use it in between.
	 */
	Matrix matrix;	
	/**
	 * Shared paint. Debug drawing changes its color and text size, and setUseBilinearOnScaling
	 * sets its bitmap filter.
	 */
	Paint bitmapPaint;		

	//Flag determines if current animation should only animate if data has value or not.
	// Example.  If false, animation will override anything else that moved a bone regardless of value.
	// If true, ignoring animation if animation data is blank for bone.
	boolean animateOnlyIfChangedMix;	
	
	boolean isAnimationIdle;
	boolean isAnimationIdleInitializing;
	boolean pauseAnimation;
	boolean firstFrameIsIdle;
	int[] setNumberAfterAnimationLoop;
	
	/**
	 * Skin name hash copied into currentSpriteSkin on each spawn.
	 */
	int defaultSpriteSkin;
	/**
	 * Per-item skin name hash. In drawObject a value of 0 accepts a slot's skin from any skin.
	 */
	int[] currentSpriteSkin;
	
	/**
	 * Per-item current animation hash. 0 means none, and applyAnimations then leaves the bones
	 * untouched.
	 */
	int[] animationNameCurrent;
	/**
	 * Animation to start once the current one passes its time limit. tickAnimationDelta and
	 * applyAnimations both start it.
	 */
	int[] animationNameNextQueue;
	
	/**
	 * Mix waiting to start. tickAnimationDelta makes it the current mix on the next tick.
	 */
	int[] animationMixNameCurrentQueue;
	int[] animationMixNameCurrent;
	/**
	 * Mix to start after the current mix ends. setAnimationMixTo writes its mixCount argument
	 * here.
	 */
	int[] animationMixNameNextQueue;		

	/**
	 * Per-item mirror flag. When set, drawObject and populateDrawCall negate x offsets and
	 * rotations and draw with negative width.
	 */
	boolean[] drawMirrorBitmap;
	/**
	 * Read by setDirectionX when autoFlip is on: facing left mirrors when this is true (the
	 * default), and facing right mirrors when mirrorOnDirectionRight is true (default false).
	 */
	boolean[] mirrorOnDirectionLeft;
	boolean[] mirrorOnDirectionRight;
	
	/**
	 * Animation started on each spawn. With 0, setAnimationTo returns early and the item starts
	 * with no animation.
	 */
	int defaultAnimationHash;
	
	/**
	 * X position that drawMirrored turns items toward; -1 turns this off.
	 */
	int XposAttract;
	int YposAttract;

	float worldFloor;
	
	/**
	 * Counts draws while an item is dead. tickDeadCounter hides the item once the count passes
	 * deadCounterMax.
	 */
	float[] deadCounter;
	/**
	 * Damage total added by tickHitCounter. The item becomes dead once it passes hitCounterMax.
	 */
	float[] hitCounter;
	float hitCounterMax;
	float deadCounterMax;
	boolean visibleAfterLastFrame;
	
	/**
	 * When set, drawMirrored keeps the stored mirror flag even if an attraction point is set.
	 */
	boolean lockDirection;
	
	/**
	 * When false, an animation that ends with nothing queued is set to -1 and the item is marked
	 * dead, and a mix that ends with nothing queued is replaced by -1.
	 */
	boolean animationLoop;
	
	// Random speed settings
	boolean bRandomSpeed;	
	float randomSpeedLow;
	float randomSpeedHigh;
	
	/**
	 * Static, and replaced by every Initialize call, so all instances use the generator made last.
	 */
	public static Random random;
	
	boolean[] animationPause;
	/**
	 * spawnPlacement reuses an in-use slot only when this is true and the slot is not visible.
	 */
	boolean[] animationComplete;	
	
	/**
	 * Set by the first load that finds it 0; later loads keep it. It scales weighted mesh offsets,
	 * plain mesh draws, IK base length and collider sizes.
	 */
	float imageLoadScale;
	
	/**
	 * Hashes of the lower-cased section and timeline names, compared with the sectionHash and
	 * timelineTypeHash of keyframes.
	 */
	final public int hashRoot = "root".toLowerCase().hashCode();
	final public int hashBones = "bones".toLowerCase().hashCode();
	final public int hashSlots = "slots".toLowerCase().hashCode();
	final public int hashColor = "color".toLowerCase().hashCode();
	final public int hashRotate = "rotate".toLowerCase().hashCode();
	final public int hashTranslate = "translate".toLowerCase().hashCode();
	final public int hashScale = "scale".toLowerCase().hashCode();
	final public int hashAttachment = "attachment".toLowerCase().hashCode();
	final public int hashDeform = "deform".toLowerCase().hashCode();	
		
	/**
	 * Parsed from the hexadecimal suffix of the default toString, or -1 when there is none or it
	 * cannot be parsed.
	 */
	long classIdNum;
	String classId;
	
	/**
	 * Reads the surface settings, registers this element for texture setup and allocates the
	 * per-item arrays sized to maxItems. The surface size must be known before Initialize runs,
	 * because Initialize copies screenHeight into worldFloor.
	 */
	public SpriteAnimatedSkeletal(int maxItems, CanvasObjectCallback canvasCallback) {		
		ViewSurfaceParams viewSurfaceParams;
		
		viewSurfaceParams = canvasCallback.onGetViewSurfaceParams();
		
		// Create this by passing to it Context object, and maxItems desired
	
		_context = viewSurfaceParams.getContext();
		_canvasCallback = canvasCallback;			
		// Registers this element on the texture init list before its arrays exist, so the callback
		// must not draw it during this call.
		_canvasCallback.onAddInitTextureList(this);

		usingGLSV = false;
		// Surface type 1 selects GL draw calls; any other value draws onto a Canvas.
		if(viewSurfaceParams.getSurfaceType() == 1) usingGLSV = true;
		screenWidth = viewSurfaceParams.getSurfaceWidth();
		screenHeight = viewSurfaceParams.getSurfaceHeight();	
		deltaLoopThread = DEFAULT_ANIMATION_DELTA;
		// A positive draw delta from the surface replaces the 33.33 ms default for all animation
		// clocks.
		if(viewSurfaceParams.getDeltaDraw() > 0) deltaLoopThread = viewSurfaceParams.getDeltaDraw();
		
		
		Initialize(maxItems);				
	    _appName.append(_context.getApplicationInfo().loadLabel(_context.getPackageManager()));
	}
	
	public long getClassIdNum() { return classIdNum; }
	public String getClassId() { return classId; }	
	
	/**
	 * Allocates every per-item array and resets the shared lists, maps and flags. Calling it again
	 * drops all loaded parts, bones and keyframes.
	 */
	@Override
	public void Initialize(int maxItems) {
		super.Initialize(maxItems);
		
		int idx;
		classId = "";
		classIdNum = -1;
		idx = this.toString().lastIndexOf("@");
		// Example: a toString ending in "@1a2b" gives classId "1a2b" and classIdNum 6699. A suffix
		// that is not hexadecimal leaves classIdNum at -1.
		if(idx != -1) {
			classId = this.toString().substring(idx+1);
			try {
				classIdNum = Long.valueOf(this.toString().substring(idx+1), 16);
			} catch (NumberFormatException ex) {

			}
		}
		
		random = new Random();
		
		animationDeltaDefault = DEFAULT_ANIMATION_DELTA;
		
		animationDelta = new float[maxItems];
		animationDeltaOverride = new float[maxItems];
		animationDeltaElapsed = new float[maxItems];
		animationTimeMax = new float[maxItems];
		animationMixTimeMax = new float[maxItems];
		animationTimeElapsed = new float[maxItems];
		animationMixTimeElapsed = new float[maxItems];		
		
		matrix = new Matrix();
		bitmapPaint = new Paint();
		
		_drawCallsBB = new ArrayList<RendererGLSV.DrawCall>();
		
		imgObject = new ArrayList<Bitmap>();
		spriteParts = new ArrayList<SpritePartsTextureData>();
		spritePartsBones = new ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData>();
		spritePartsSlots = new ArrayList<SpritePartsSlotsData>();
		spritePartsBonesIk = new ArrayList<SpritePartsBonesIk>();
		spritePartsSkins = new ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData>();
		spritePartsSkinsAnimated  = new ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData>();
		spritePartsAnimation = new ArrayList<SpritePartsAnimationData>();
		animationSetsDeleted = new ArrayList<SpritePartsAnimationData>();
		spritePartsAnimationChanges = new ArrayList<SpritePartsAnimationChanges>();

		mapAnimatedBones = new HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>>();
		mapAnimationsStartIdx = new HashMap<Integer, Integer>();
		mapAnimations = new HashMap<Integer, String>();
		mapAnimationsMaxTime = new HashMap<Integer, Float>();
		
		// Load using draw order
		useDrawOrder = false;
		drawOrder = new ArrayList<Integer>();
		mapDrawOrder = new HashMap<String, Long>();
		drawOrderExternal = new ArrayList<HashMap<String,Long>>();
		
		XposLock = false;
		YposLock = false;
		
		animateOnlyIfChangedMix = false;
		
		isAnimationIdle = false;
		isAnimationIdleInitializing = false;
		pauseAnimation = false;
		firstFrameIsIdle = false;

		setNumberAfterAnimationLoop = new int[maxItems];
		
		// drawObject also accepts any skin whose name hashes to this same constant, whatever the
		// item's chosen skin.
		defaultSpriteSkin = 1544803905;
		
		currentSpriteSkin = new int[maxItems];
				
		animationNameCurrent = new int[maxItems];
		animationNameNextQueue = new int[maxItems];
		
		animationMixNameCurrentQueue = new int[maxItems];
		animationMixNameCurrent = new int[maxItems];
		animationMixNameNextQueue = new int[maxItems];
		
		defaultAnimationHash = 0;
		
		XposAttract = -1;
		YposAttract = -1;
		
		drawMirrorBitmap = new boolean[maxItems];
		mirrorOnDirectionLeft = new boolean[maxItems];
		mirrorOnDirectionRight = new boolean[maxItems];

		worldFloor = screenHeight;
				
		hitCounter = new float[maxItems];
		isDead = new boolean[maxItems];
		deadCounter = new float[maxItems];
		hitCounterMax = DEFAULT_HIT_COUNTER;
		deadCounterMax = DEFAULT_DEAD_COUNTER;
		
		visibleAfterLastFrame = true;
		
		lockDirection = false;
		
		animationLoop = true;
		
		defaultPoints = 0;
		defaultSpeed = 0;
				
		// Random speed settings
		bRandomSpeed = false;	
		randomSpeedLow = 0.0f;
		randomSpeedHigh = 0.0f;			
		
		animationPause = new boolean[maxItems];
		animationComplete = new boolean[maxItems];
						
		// Every item starts visible and enabled with skin 0. Spawning later replaces the skin with
		// defaultSpriteSkin.
		for(int i=0;i < maxItems;i++){

			Xpos[i] = 0.0f;
			Ypos[i] = 0.0f;	
			Zpos[i] = 0.0f;			
			directionX[i] = 0;
			directionY[i] = 0;
			speed[i] = 0;
			power[i] = 0;
			Visible[i] = true;
			Enabled[i] = true;
			points[i] = 0;
			
			hitCounter[i] = 0.0f;
			isDead[i] = false;
			deadCounter[i] = 0.0f;
			
			drawMirrorBitmap[i] = false;			
			mirrorOnDirectionLeft[i]= true;
			mirrorOnDirectionRight[i] = false;			
			
			currentSpriteSkin[i] = 0;
						
			setNumberAfterAnimationLoop[i] = -1;

			animationNameCurrent[i] = 0;
			animationNameNextQueue[i] = 0;
			
			animationMixNameCurrentQueue[i] = 0;
			animationMixNameCurrent[i] = 0;
			animationMixNameNextQueue[i] = 0;						
						
			animationPause[i] = false;
			animationComplete[i] = false;
		}
	}	
	
	/**
	 * Called after each draw of an item. animationDeltaElapsed runs as a frame counter: it resets
	 * only once it is above 0 and has reached both animationDelta and the override. Example: with
	 * a 33.33 ms tick and a 100 ms delta it reads 33.33, 66.66, 99.99, 133.32, then resets to 0.
	 */
	public void tickAnimationDelta(int i) {
		
		if(animationDeltaElapsed[i] > 0.0f && animationDeltaElapsed[i] >= animationDelta[i] && animationDeltaElapsed[i] >= animationDeltaOverride[i]) {
			animationDeltaElapsed[i] = 0.0f;
		} else {
			animationDeltaElapsed[i] += deltaLoopThread;
		}

		// The animation clock advances by the loop delta plus any override. Example: 33.33 + 0 per
		// tick reaches a 500 ms animation's limit after 16 ticks, at 533.28.
		animationTimeElapsed[i] += (deltaLoopThread + animationDeltaOverride[i]);

		// Wraps the animation. With deadCounterMax 0 the item is hidden, marked complete and dead
		// at the end of every pass. A queued animation starts next; without one and with looping
		// off, the item is set to animation -1 and marked dead; with looping on the clock simply
		// restarts at 0.
		if(animationTimeElapsed[i] > getAnimationTimeMax(i)) {
			if(getDeadCounterMax() == 0.0f) {
				Visible[i] = false;
				setAnimationComplete(i, true);
				setIsDead(i, true);
			}
			animationTimeElapsed[i] = 0.0f;
			animationDeltaOverride[i] = 0.0f;
			if(animationNameNextQueue[i] != 0) {
				setAnimationTo(i, animationNameNextQueue[i], 0);
			} else {
				if(animationLoop == false) {
					setAnimationTo(i, -1, 0);						
					setIsDead(i, true);
				}
			}
		}
		
		
		// setAnimationMixTimeMax marks a new mix with -1, so the first tick clamps the clock to 0
		// instead of advancing it, and the mix starts from its first key.
		if(animationMixTimeElapsed[i] < 0.0f) {
			animationMixTimeElapsed[i] = 0.0f;
		} else {
			animationMixTimeElapsed[i] += (deltaLoopThread + animationDeltaOverride[i]);
		}
		
		// Runs when the mix passes its limit or a mix is waiting. A waiting mix becomes current.
		// Otherwise a queued next mix goes through setAnimationMixTo and is made current in the
		// same tick. Otherwise, with looping off, -1 is queued, and the next tick makes it
		// current, which applyAnimationsMix treats as no mix.
		if(animationMixTimeElapsed[i] > getAnimationMixTimeMax(i) || animationMixNameCurrentQueue[i] != 0) {
			if(animationMixNameCurrentQueue[i] != 0) {
				setAnimationMixTimeMax(i, animationMixNameCurrentQueue[i], animationMixNameNextQueue[i]);
			} else if(animationMixNameNextQueue[i] != 0) {
				setAnimationMixTo(i, animationMixNameNextQueue[i], 0);
				setAnimationMixTimeMax(i, animationMixNameCurrentQueue[i], 0);
			} else {
				if(animationLoop == false) {
					setAnimationMixTo(i, -1, 0);
				}
			}			
			animationMixTimeElapsed[i] = 0.0f;
		}
	}		
	
	/**
	 * Milliseconds added to the animation clocks on each tick, for every item.
	 */
	public void setLoopThreadDelta(float in) {
		deltaLoopThread = in;
	}
	
	public float getLoopThreadDelta() {
		return deltaLoopThread;
	}
	
	/**
	 * Items rejected by isItemOver read 0 from this and the other clock getters.
	 */
	private float getAnimationDeltaElapsed(int i) {
		if(isItemOver(i) == true) {
			return 0.0f;
		} else {
			return animationDeltaElapsed[i];
		}
	}
	
	public float getAnimationTimeElapsed(int i) {
		if(isItemOver(i) == true) {
			return 0.0f;
		} else {
			return animationTimeElapsed[i];
		}
	}
	
	public float getAnimationMixTimeElapsed(int i) {
		if(isItemOver(i) == true) {
			return 0.0f;
		} else {
			return animationMixTimeElapsed[i];
		}
	}	
	
	/**
	 * Items rejected by isItemOver get a limit of 0 here, so tickAnimationDelta wraps them on
	 * every tick.
	 */
	public float getAnimationTimeMax(int i) {
		if(isItemOver(i) == true) {
			return 0.0f;
		} else {
			return animationTimeMax[i];
		}
	}
	
	public float getAnimationMixTimeMax(int i) {
		if(isItemOver(i) == true) {
			return 0.0f;
		} else {
			return animationMixTimeMax[i];
		}
	}	
	
	/**
	 * Copied into animationDelta of each item at spawn; items already placed keep their own value.
	 */
	public void setAnimationDeltaDefault(int in) {
		animationDeltaDefault = in;
	}
	
	public void setAnimationDelta(int i, int in) {
		if(isItemOver(i) == true) {
		} else {
			animationDelta[i] = in;
		}
	}
	
	/**
	 * No range check on the item index.
	 */
	public void setAnimationLoopDeltaOverride(int i, int in) {
		animationDeltaOverride[i] = in;
	}
	
	/**
	 * Integer division: 30 frames per second gives 33 ms and 7 gives 142. An input of 0 throws
	 * ArithmeticException.
	 */
	public void setAnimationFramesPerSecondDefault(int in) {
		animationDeltaDefault = 1000/in;
	}	
	
	public void setAnimationFramesPerSecond(int i, int in) {
		if(isItemOver(i) == true) {
		} else {
			animationDelta[i] = 1000/in;
		}
	}
	
	public void setUsingGLSV(boolean in) {
		usingGLSV = in;
	}
	
	public boolean isUsingGLSV() {
		return usingGLSV;
	}

	/**
	 * GL only. Walks spriteParts in order and uploads a new texture each time atlasResId differs
	 * from the previous part. Parts continuing a run copy the run's first texture id and atlas
	 * size, while a repeated id that is not adjacent loads the atlas again. A first run whose
	 * atlasResId is 0 is never loaded and copies part 0's own values.
	 */
	public void initTextures(GL10 glUnused) {
		/** The bitmap we want to load as a texture. */
		Bitmap bmp = null;
		if(usingGLSV != true) return;

		int tempId = 0;
		int tempIdx = 0;
		int[] textureIds = new int[1];
				 
		// Loop through all textures; parts sharing an atlas reuse the first part's texture
		for(int i=0;i<spriteParts.size();i++)
		{	
			if(spriteParts.get(i).atlasResId != tempId) {
				tempId = spriteParts.get(i).atlasResId;
				tempIdx = i;

				Log.d("initTexture SpriteSkel", "InitTexture AtlasName: " + spriteParts.get(i).atlasName + " - ResID: " + String.valueOf(spriteParts.get(i).atlasResId));
				// Decodes the raw resource at its stored size; imageLoadScale is not applied to GL
				// atlases.
				bmp = LoadImageStream(spriteParts.get(i).atlasResId);								
				if(bmp != null) {
					// Generates a fresh name on each call, so calling initTextures again creates
					// new textures rather than reusing the old names.
					glUnused.glGenTextures(1, textureIds, 0);
					Log.d("initTexture SpriteSkel", "InitTexture Atlas SetName: " + spriteParts.get(i).partName + " - ID: " + String.valueOf(textureIds[0]));
					Log.d("initTexture SpriteSkel", "Atlas Texture W: " + String.valueOf(bmp.getWidth()) + " / H: " + String.valueOf(bmp.getHeight()));
		        	
					spriteParts.get(i).textureId = textureIds[0];
					spriteParts.get(i).atlasWidth = bmp.getWidth();
					spriteParts.get(i).atlasHeight = bmp.getHeight();
		        
			        // Bind texture to opengl object and set settings
					glUnused.glBindTexture(GL10.GL_TEXTURE_2D, spriteParts.get(i).textureId);
			        // Create Linear Filtered Texture
			        glUnused.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			        glUnused.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			        
			        glUnused.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			        glUnused.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		        
			        // Use the Android GLUtils to specify a two-dimensional texture image from our bitmap
			        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
			     
			        // Clean up
			        bmp.recycle();
			        
					// Clear recycled images
					for(int j=0;j<imgObject.size();j++)
					{			
						if(imgObject.get(j) != null) {
							imgObject.get(j).recycle();
						}
					}
			        
				} else {
					// getCurrentTextureIdToDraw reads part 0's id for every slot, and
					// populateDrawCall skips the draw when that id is -1.
					spriteParts.get(i).textureId = -1;
					Log.d("initTexture SpriteSkel", "Atlas = Null - InitTexture AtlasName: " + spriteParts.get(i).atlasName + " - ResID: " + String.valueOf(spriteParts.get(i).atlasResId));
				}
			} else {
				spriteParts.get(i).textureId = spriteParts.get(tempIdx).textureId;
				spriteParts.get(i).atlasWidth = spriteParts.get(tempIdx).atlasWidth;
				spriteParts.get(i).atlasHeight = spriteParts.get(tempIdx).atlasHeight;
				
				Log.d("initTexture SpriteSkel", "InitTexture Atlas SetName: " + spriteParts.get(i).partName + " - ID: " + String.valueOf(spriteParts.get(i).textureId));
				Log.d("initTexture SpriteSkel", "Atlas Texture W: " + String.valueOf(spriteParts.get(i).atlasWidth) + " / H: " + String.valueOf(spriteParts.get(i).atlasHeight));
			}
		} // End Loop
	}

	/**
	 * Runs only once per _changeTexture request. Draw calls and deleted keyframes are cleared
	 * before the textures are uploaded again, and pauseAnimation is set only while the upload
	 * runs.
	 */
	public void initChangedTextures(GL10 glUnused) {
		if(usingGLSV != true) return;
		if(_changeTexture != true) return;
		
		_changeTexture = false;
		pauseAnimation = true;
		
		_drawCalls.clear();
		animationSetsDeleted.clear();
		
		initTextures(glUnused);		
		pauseAnimation = false;
	}	

	/**
	 * Opens an asset by path and decodes it with density scaling off, then resizes it by
	 * imageScale with filtering. Example: scale 0.5 on 1024x512 gives 512x256, and the unscaled
	 * bitmap is recycled. A missing asset, a failed decode or OutOfMemoryError returns null.
	 */
	private Bitmap LoadImageAsset(String filename, float imageScale) {
		/** The bitmap we want to load as a texture. */
		Bitmap bmp = null;
				
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;

		// Open an asset using the keys provided
        AssetManager assets = _context.getAssets();
        InputStream is;
        
		try {
			is = assets.open(filename);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		try{                                             //image is being loaded     	
			bmp = BitmapFactory.decodeStream(is, null,  options);                                      
		}catch(OutOfMemoryError e1){                                 //catch out of memory error
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			System.gc();
			try {
				is.close();
			} catch (IOException e) {
				// Ignore.
			}
			return null;
		}	
		
		try {
			is.close();
		} catch (IOException e) {
			// Ignore.
		}
		
		if (bmp == null) {
			return null;
		}
		
		if (imageScale == 1) {
			return bmp;
		}
		
		int width = Math.round(bmp.getWidth() * imageScale);
		int height = Math.round(bmp.getHeight() * imageScale);
		// When rounding leaves the size unchanged (for example scale 0.999 on a 100 px wide image
		// rounds to 100), the decoded bitmap is returned as is.
		if (bmp.getWidth() == width && bmp.getHeight() == height){
			return bmp;
		}
		
		try{                                             //image is being scaled     	
			Bitmap bmpScaled = Bitmap.createScaledBitmap(bmp, width, height, true);
			// Free Memory
			bmp.recycle();
			return bmpScaled;
		}catch(OutOfMemoryError e1){                                 //catch out of memory error
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			System.gc();
		}
		return null;
	}	
	
	/**
	 * Decodes a drawable resource with density scaling off, so the pixel size matches the atlas
	 * coordinates. Returns null after an OutOfMemoryError.
	 */
	private Bitmap decodeImage(int resourceId) {
		
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
            
        try{                                             //image is being loaded     	
        	return BitmapFactory.decodeResource(_context.getResources(), resourceId, options);
        }catch(OutOfMemoryError e1){                                 //catch out of memory error
        	Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
            System.gc();
        }
        
        return null;
    } 	
	
	/**
	 * Decodes a raw resource stream. The stream is closed in the finally block even if decoding
	 * throws.
	 */
	private Bitmap LoadImageStream(int resourceId) {
		/** The bitmap we want to load as a texture. */
		Bitmap bmp;
		
		// Read in the resource
	    InputStream rawis = _context.getResources().openRawResource(resourceId);
	 
	    bmp = null;
	    try {
	        bmp = BitmapFactory.decodeStream(rawis);
	    } finally {
	    	try {
	    		rawis.close();
	    	} catch (IOException e) {
	    		// Ignore.
	    	}
	    }		
	    
	    return bmp;
	}

    /**
     * Decodes a resource and scales it by the given factor. A scale of 1 skips the size check, and
     * a scale that rounds to the same size returns the decoded bitmap unchanged.
     */
    private Bitmap LoadImage(int img, float scale)
	{
		if (scale == 1.0f)
			return decodeImage(img);

		Bitmap bmp = decodeImage(img);

		if (bmp == null)
			return null;

		int scaleWidth = Math.round(bmp.getWidth()*scale);
		int scaleHeight = Math.round(bmp.getHeight()*scale);
		if (bmp.getWidth() != scaleWidth || bmp.getHeight() != scaleHeight)
		{
			try
			{
				Bitmap outBmp = Bitmap.createScaledBitmap(bmp, scaleWidth, scaleHeight, true);
				bmp.recycle();
				return outBmp;
			}
			catch (OutOfMemoryError oome)
			{
				Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
				System.gc();
			}
			return null;
		}
		else
		{
			return bmp;
		}
	}

	/**
	 * Cuts the region at corX, corY of the given size from the source and applies a rotation about
	 * the region's center, plus a scale when it changes the size. Bitmap.createBitmap sizes the
	 * result to the transformed bounds, so a 40x20 region rotated by 90 comes back as 20x40.
	 * Corner coordinates are truncated to int.
	 */
	private Bitmap LoadImage(Bitmap bitmapSource, float corX, float corY, int imgWidth, int imgHeight, float scale, float rotate)
	{
		//create a matrix object
		Matrix matrix = new Matrix();
		
		if (scale == 1.0f) {
			matrix.postRotate(rotate, imgWidth/2, imgHeight/2 ); // rotating bitmap
		}
		else
		{
			//resize the bit map
			int scaleWidth = Math.round(imgWidth*scale);
			int scaleHeight = Math.round(imgHeight*scale);

			if (imgWidth != scaleWidth || imgHeight != scaleHeight)
			{
				matrix.preScale(scale, scale);
				matrix.postRotate(rotate, imgWidth/2, imgHeight/2 ); // rotating bitmap
			}
			else
			{  //Image is not being scaled
				matrix.postRotate(rotate, imgWidth/2, imgHeight/2 ); // rotating bitmap
			}
		}
		
		int topx = (int) corX;
		int topy = (int) corY;

		try
		{
			return Bitmap.createBitmap(bitmapSource, topx, topy, imgWidth, imgHeight, matrix, true);
		}
		catch (OutOfMemoryError oome)
		{
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			System.gc();
		}
		return null;
	}
	
    private ArrayList<Double> parseVerticesFromWeighted(ArrayList<Double> vertices)
    {
    	int count = vertices.size();
    	ArrayList<Double> NewParsedVertices = new ArrayList<Double>();

    	int nn = 0;
    	for (int ii = 0; ii < count; ii = nn + 1)
	    {
	      nn = ii + (int) vertices.get(ii).doubleValue() * 4;
	      
	      NewParsedVertices.add(vertices.get(nn - 2).doubleValue());
	      
	      NewParsedVertices.add(vertices.get(nn - 1).doubleValue());
	    }
    	
    	return NewParsedVertices;
    }

	/**
	 * Rebuilds the name, start-index and time-limit maps from the flat keyframe list. A new run
	 * starts wherever the animation hash differs from the previous entry. Example: keys A at 0,
	 * 500, 250 then B at 0, 1000 give start A = 0, B = 3 and limits A = 500, B = 1000. The maps
	 * are not cleared first, so names no longer in the list stay.
	 */
	private void mapAnimations()
	{
		if (spritePartsAnimation == null)
			return;
		
		int hash = 0;
		float time = -1.0f;
		for (int ii = 0; ii < spritePartsAnimation.size(); ii++)
	    {
			mapAnimations.put(spritePartsAnimation.get(ii).animationNameHash, spritePartsAnimation.get(ii).animationName);
			
			if (hash != spritePartsAnimation.get(ii).animationNameHash)
			{
				hash = spritePartsAnimation.get(ii).animationNameHash;
				mapAnimationsStartIdx.put(hash, ii);
				
				// Each run tracks its own largest time, so if an animation's keys appeared in two
				// separate runs, the later run's start and limit would replace the earlier ones.
				time = -1.0f;;
			}

			if (spritePartsAnimation.get(ii).time > time)
			{
				time = (float) spritePartsAnimation.get(ii).time;
				mapAnimationsMaxTime.put(spritePartsAnimation.get(ii).animationNameHash, time);
			}
	    }
	}

	/**
	 * This function will add and parse a sprite objects images using info within atlasSkeleton
	 * @param atlasSkin  miniAtlas from a Spine export similar to game texture atlas
	 * @param atlasSkeleton atlasSkeletal JSON file
	 * @param skeletonJson file that has bone and animation info
	 * @param imgLoadScale scale applied to the loaded images
	 * @return false if no sprite parts could be loaded
	 */
	public boolean addSpritePartsSpineExportGL(int atlasSkin, int atlasSkeleton, int skeletonJson, float imgLoadScale)
	{
		Log.d("CT Check", "addSpritePartsSpineExport: " + String.valueOf(atlasSkin) + ", " + String.valueOf(atlasSkeleton) + ", " + String.valueOf(skeletonJson) + ", " + String.valueOf(imgLoadScale));
		
		// A resource id of 0 means no atlas and stops the load.
		if (atlasSkin == 0)
			return false;
		
		// The first load that sets imageLoadScale fixes it; later loads with another scale keep
		// the first value, although their own parsing uses imgLoadScale.
		if (imageLoadScale == 0)
			imageLoadScale = imgLoadScale;
		
		ArrayList<SpritePartsTextureData> NewSprites = null;
		
		try
		{
			// Parse errors are logged and leave NewSprites null, which returns false below.
			NewSprites = TextureAtlasParserJson.parseJson(_context, atlasSkin, atlasSkeleton, skeletonJson, imgLoadScale, getSpritePartsAnimation());
		}
		catch (XmlPullParserException e)
		{
			Log.d("SpriteAni", "XmlPullParserException 1: ");

			e.printStackTrace();
		}
		catch (IOException e)
		{
			Log.d("SpriteAni", "XmlPullParserException 2: ");

			e.printStackTrace();
		}

		if (NewSprites == null)
			return false;
		
		if (NewSprites.size() == 0)
			return false;
		
		Log.d("SpriteAni", "Started Load AtlasName: " + NewSprites.get(0).atlasName);

		int idx = 0;

		for (int ii = 0; ii < NewSprites.size(); ii++)
	    {
			Log.d("CT Check", "SkeletalTimeAni Post Load: Name, Rotate, X, Y, W, H: " + NewSprites.get(ii).imageName + ", " + String.valueOf(NewSprites.get(ii).isRotated90) + ", "
					+ String.valueOf(NewSprites.get(ii).spriteXpos) + ", " + String.valueOf(NewSprites.get(ii).spriteYpos) + ", "
					+ String.valueOf(NewSprites.get(ii).spriteWidth) + ", " + String.valueOf(NewSprites.get(ii).spriteHeight));

			// A part of zero size is logged and left unswapped. It is still added to spriteParts
			// below.
			if (NewSprites.get(ii).spriteWidth == 0 || NewSprites.get(ii).spriteHeight == 0)
			{
				Log.d("CT Check", "Error SkeletalTimeAni Post Load; Image is missing as width and/or height is zero");
				continue;
			}
			
			if (idx > -1)
				idx = 0;
            
			// Rotated atlas entries hold their dimensions swapped
			if (NewSprites.get(ii).isRotated90)
			{
				// Example: a rotated entry read as 40 wide and 20 high is stored as 20 wide and 40
				// high.
				int tempWidth = NewSprites.get(ii).spriteWidth;
				
				NewSprites.get(ii).spriteWidth = NewSprites.get(ii).spriteHeight;
				
				NewSprites.get(ii).spriteHeight = tempWidth;
			}
			
			Log.d("CT Check", "Loaded Atlas Image: " + String.valueOf(imgObject.size()));
			idx++;
	    }

		if (NewSprites.size() > 0)
		{
			try
			{
				// Both skin reads parse the same data, so spritePartsSkinsAnimated gets separate
				// objects at the same indices. An IOException stops the reads at that point and
				// leaves the remaining lists as they were.
				spritePartsBones = TextureAtlasParserSpine.readSpritePartsBonesData(_context, skeletonJson, imgLoadScale);
				spritePartsSlots = TextureAtlasParserSpine.readSpritePartsSlotsData(_context, skeletonJson);
				
				spritePartsBonesIk = TextureAtlasParserSpine.readSpritePartsBonesIkData(_context, skeletonJson);
				
				// An empty list lets applyAnimationsBones loop over IK chains without a null
				// check.
				if (spritePartsBonesIk == null)
					spritePartsBonesIk = new ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk>();
				
				spritePartsSkins = TextureAtlasParserSpine.readSpritePartsSkinsData(_context, skeletonJson, imgLoadScale);
				spritePartsSkinsAnimated = TextureAtlasParserSpine.readSpritePartsSkinsData(_context, skeletonJson, imgLoadScale);
				spritePartsAnimation = TextureAtlasParserSpine.readSpritePartsAnimationData(_context, skeletonJson);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			if (spritePartsBones != null)
			{
				// Bone 0's pose size becomes the element's Width and Height.
				Width = (int) spritePartsBones.get(0).poseWidth;
				Height = (int) spritePartsBones.get(0).poseHeight;
				
				//Add a list of bones for animations to be built upon
				Log.d("SpriteAnimatedSkeleton", "InitMap MaxItems: " + String.valueOf(itemsMax));
				
				// Replaces every item's animated bones, up to itemsMax and not only the items in
				// use, with fresh copies of the new setup bones.
				for (int ii = 0; ii < itemsMax; ii++)
				{
					mapAnimatedBones.put(ii, new ArrayList<SpritePartsBonesAnimatedData>(spritePartsBones.size()));
					mapAnimatedBones.get(ii).addAll(SpritePartsBonesAnimatedData.cloneListBD(spritePartsBones));
				}
				
				spritePartsAnimationChanges.clear();
				for (int ii = 0; ii < spritePartsBones.size(); ii++)
				{
					// One neutral change per bone: no rotation, no offset, scale 1. Repeated calls
					// replace the earlier entries.
					spritePartsAnimationChanges.add(new SpritePartsAnimationChanges(0, 0, 0, 1, 1));
				}
			}
			
			mapAnimations();
			
		    // spriteParts is appended to, while bones, slots, skins and keyframes are replaced by
		    // this load.
		    spriteParts.addAll(NewSprites);
		}
	    
	    Log.d("SpriteAni", "Completed Load AtlasName: " + NewSprites.get(0).atlasName);
	    
	    NewSprites.clear();
	    
	    System.gc();

	    return true;
	}

	/**
	 * This function will add and parse a sprite objects images using info within atlasSkeleton
	 * @param atlasSkin  miniAtlas from a Spine export similar to game texture atlas
	 * @param atlasSkeleton atlasSkeletal JSON file
	 * @param skeletonJson file that has bone and animation info
	 * @param imgLoadScale scale applied to the loaded images
	 * @return false if no sprite parts could be loaded
	 */
	public boolean addSpritePartsSpineExport(int atlasSkin, int atlasSkeleton, int skeletonJson, float imgLoadScale)
	{
		//This function will add and parse a sprite objects images
		if (usingGLSV)
			return addSpritePartsSpineExportGL(atlasSkin, atlasSkeleton, skeletonJson, imgLoadScale);
				
		Log.d("CT Check", "addSpritePartsSpineExport: " + String.valueOf(atlasSkin) + ", " + String.valueOf(atlasSkeleton) + ", " + String.valueOf(skeletonJson) + ", " + String.valueOf(imgLoadScale));
		
		if (atlasSkin == 0)
			return false;
		
		if (imageLoadScale == 0)
			imageLoadScale = imgLoadScale;
		
		Log.d("CT Check", "Imageload Scale: " + String.valueOf(imgLoadScale));
	
		Bitmap bitmapSkin = LoadImage(atlasSkin, imgLoadScale);
		
		if (bitmapSkin == null)
			return false;
		
		Log.d("CT Check", "Loaded Sprite Atlas, Width: " + String.valueOf(bitmapSkin.getWidth()));
		
		ArrayList<SpritePartsTextureData> NewSprites = null;
		
		try
		{
			NewSprites = TextureAtlasParserJson.parseJson(_context, atlasSkin, atlasSkeleton, skeletonJson, imgLoadScale, getSpritePartsAnimation());
		}
		catch (XmlPullParserException e)
		{
			Log.d("SpriteAni", "XmlPullParserException 1: ");

			e.printStackTrace();
		}
		catch (IOException e)
		{
			Log.d("SpriteAni", "XmlPullParserException 2: ");

			e.printStackTrace();
		}

		if (NewSprites == null)
			return false;
		
		if (NewSprites.size() == 0)
			return false;
		
		Log.d("SpriteAni", "Started Load AtlasName: " + NewSprites.get(0).atlasName);

		int idx = 0;
		
		// Example: with 3 images already loaded, baseImage is 3, so a match at jj = 1 reuses
		// imgObject[4].
		int baseImage = imgObject.size();

		for (int ii = 0; ii < NewSprites.size(); ii++)
	    {
			Log.d("CT Check", "SkeletalTimeAni Post Load: Name, Rotate, X, Y, W, H: " + NewSprites.get(ii).imageName + ", " + String.valueOf(NewSprites.get(ii).isRotated90) + ", "
					+ String.valueOf(NewSprites.get(ii).spriteXpos) + ", " + String.valueOf(NewSprites.get(ii).spriteYpos) + ", "
					+ String.valueOf(NewSprites.get(ii).spriteWidth) + ", " + String.valueOf(NewSprites.get(ii).spriteHeight));
			
			Bitmap bitmap = null;

			if (NewSprites.get(ii).spriteWidth == 0 || NewSprites.get(ii).spriteHeight == 0)
			{
				Log.d("CT Check", "Error SkeletalTimeAni Post Load; Image is missing as width and/or height is zero");
				// GL surfaces returned above, so this always adds a null, which keeps imgObject
				// aligned with the part index.
				if (usingGLSV == false)
					imgObject.add(null);
				continue;
			}
			
			if (idx > -1)
				idx = 0;
				
			float rotation = 0.0f;
			if (NewSprites.get(ii).isRotated90)
				rotation = 90.0f;
			
			// Look for an earlier sprite at the same atlas position to reuse its image
			int jj;
			
			// Looks for an earlier part at the same atlas x and y. The loop ends with jj equal to
			// ii when none matched, which the next test turns into -1.
			for (jj = 0; jj < ii; jj++)
			{
				if (jj != ii && NewSprites.get(ii).spriteXpos == NewSprites.get(jj).spriteXpos && NewSprites.get(ii).spriteYpos == NewSprites.get(jj).spriteYpos)
				{
					break;
				}
			}
			
			if (jj >= ii)
				jj = -1;
			
			if (jj != -1)
			{
				Log.d("SpriteAni", "Found identical image  - Idx: " + String.valueOf(jj) + " ImgName: " + NewSprites.get(ii).imageName);
				
				// The earlier part's Bitmap object is shared, not copied.
				bitmap = imgObject.get(baseImage + jj);
			}
			else if (NewSprites.get(ii).isRotated90)
			{
				// A rotated entry's region spans spriteHeight across and spriteWidth down in the
				// atlas. It is cut with those sizes and turned 90 degrees, and the upright size is
				// read back from the bitmap below.
				bitmap = LoadImage(bitmapSkin, NewSprites.get(ii).spriteXpos, NewSprites.get(ii).spriteYpos, NewSprites.get(ii).spriteHeight, NewSprites.get(ii).spriteWidth, 1.0f, rotation);
			}
			else
			{
				bitmap = LoadImage(bitmapSkin, NewSprites.get(ii).spriteXpos, NewSprites.get(ii).spriteYpos, NewSprites.get(ii).spriteWidth, NewSprites.get(ii).spriteHeight, 1.0f, rotation);
			}

			// One failed cut abandons the whole load and returns false. The bitmaps already added
			// stay in imgObject and the atlas bitmap is not recycled.
			if (bitmap == null)
				return false;
            
			if (NewSprites.get(ii).isRotated90)
			{
				NewSprites.get(ii).spriteWidth = bitmap.getWidth();
				NewSprites.get(ii).spriteHeight = bitmap.getHeight();
			}

			if (usingGLSV == false)
				imgObject.add(bitmap);
			else
				bitmap.recycle();
			
			Log.d("CT Check", "Loaded Atlas Image: " + String.valueOf(imgObject.size()));
			idx++;
	    }


		if (NewSprites.size() > 0)
		{
			try
			{
				spritePartsBones = TextureAtlasParserSpine.readSpritePartsBonesData(_context, skeletonJson, imgLoadScale);
				spritePartsSlots = TextureAtlasParserSpine.readSpritePartsSlotsData(_context, skeletonJson);
				spritePartsSkins = TextureAtlasParserSpine.readSpritePartsSkinsData(_context, skeletonJson, imgLoadScale);
				spritePartsSkinsAnimated = TextureAtlasParserSpine.readSpritePartsSkinsData(_context, skeletonJson, imgLoadScale);
				spritePartsAnimation = TextureAtlasParserSpine.readSpritePartsAnimationData(_context, skeletonJson);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			if (spritePartsBones != null)
			{
				Width = (int) spritePartsBones.get(0).poseWidth;
				Height = (int) spritePartsBones.get(0).poseHeight;
				
				Log.d("SpriteAnimatedSkeleton", "InitMap MaxItems: " + String.valueOf(itemsMax));
				
				for (int ii = 0; ii < itemsMax; ii++)
				{
					mapAnimatedBones.put(ii, new ArrayList<SpritePartsBonesAnimatedData>(spritePartsBones.size()));
					mapAnimatedBones.get(ii).addAll(SpritePartsBonesAnimatedData.cloneListBD(spritePartsBones));
					
					Log.d("SpriteAnimatedSkeleton", "MapNum: " + String.valueOf(ii) + ", MapSize" + String.valueOf(mapAnimatedBones.get(ii).size()));
				}
				
				spritePartsAnimationChanges.clear();
				for (int ii = 0; ii < spritePartsBones.size(); ii++)
				{
					spritePartsAnimationChanges.add(new SpritePartsAnimationChanges(0, 0, 0, 1, 1));
				}
			}
			
			// The same map building as mapAnimations, done inline.
			if (spritePartsAnimation != null)
			{
				int hash = 0;
				float time = -1.0f;
				for (int ii = 0; ii < spritePartsAnimation.size(); ii++)
			    {
					mapAnimations.put(spritePartsAnimation.get(ii).animationNameHash, spritePartsAnimation.get(ii).animationName);
					
					if (hash != spritePartsAnimation.get(ii).animationNameHash)
					{
						hash = spritePartsAnimation.get(ii).animationNameHash;
						mapAnimationsStartIdx.put(hash, ii);
						time = -1.0f;
					}

					if (spritePartsAnimation.get(ii).time > time)
					{
						time = (float) spritePartsAnimation.get(ii).time;
						mapAnimationsMaxTime.put(spritePartsAnimation.get(ii).animationNameHash, time);
					}
			    }
			}
			
		    spriteParts.addAll(NewSprites);
		}
	    
	    Log.d("SpriteAni", "Completed Load AtlasName: " + NewSprites.get(0).atlasName);
	    
	    NewSprites.clear();
	    
	    // The parts were cut into their own bitmaps, so the full atlas is released here.
	    bitmapSkin.recycle();
	    
	    System.gc();

	    return true;
	}

	/**
	 * This function will add and parse a sprite objects images using info within atlasSkeleton
	 * @param pathAtlas  miniAtlas from a Spine export similar to game texture atlas
	 * @param atlasSkeleton atlasSkeletal JSON file
	 * @param skeletonJson file that has bone manipulation info
	 * @param imgLoadScale scale applied to the loaded images
	 * @return false if no sprite parts could be loaded
	 */
	public boolean addSpritePartsSpineExport(String pathAtlas, int atlasSkeleton, int skeletonJson, float imgLoadScale)
	{
		if (pathAtlas.length() == 0)
			return false;
		
		if (imageLoadScale == 0)
			imageLoadScale = imgLoadScale;
		
		Bitmap bitmapSkin = LoadImageAsset(pathAtlas, imgLoadScale);
		if (bitmapSkin == null)
			return false;
		
		ArrayList<SpritePartsTextureData> NewSprites = null;
		
		try
		{
			NewSprites = TextureAtlasParserJson.parseJson(_context, 0, atlasSkeleton, skeletonJson, imgLoadScale, getSpritePartsAnimation());
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		if (NewSprites == null)
			return false;
		
		if (NewSprites.size() == 0)
			return false;

		int idx = 0;
		
		for (int ii = 0; ii < NewSprites.size(); ii++)
	    {
			if (idx > -1)
				idx = 0;
				
			float rotation = 0.0f;
			if (NewSprites.get(ii).isRotated90)
				rotation = 270.0f;
			
			Bitmap bitmap = LoadImage(bitmapSkin, NewSprites.get(ii).spriteXpos, NewSprites.get(ii).spriteYpos, NewSprites.get(ii).spriteWidth, NewSprites.get(ii).spriteHeight, 1.0f, rotation);
			
			if (bitmap == null)
				return false;
            
			if (NewSprites.get(ii).isRotated90)
			{
				NewSprites.get(ii).spriteWidth = bitmap.getWidth();
				NewSprites.get(ii).spriteHeight = bitmap.getHeight();
			}
			
			if (Width == 0)
			{
				Width = bitmap.getWidth();
				Height = bitmap.getHeight();
			}

			if (usingGLSV == false)
				imgObject.add(bitmap);
			else
				bitmap.recycle();
			
			idx++;
	    }
		
		if (NewSprites.size() > 0)
			spriteParts.addAll(NewSprites);
	    
	    NewSprites.clear();
	    
	    bitmapSkin.recycle();
	    System.gc();

	    return true;
	}
	
	/**
	 * With reset, the matrix starts from identity. modify post-rotates, so the rotation applies
	 * after the existing transform; otherwise it pre-rotates, so the rotation applies to points
	 * before the existing transform. drawObject uses two pre-rotations, so a point turns by the
	 * skin rotation first and then by the bone rotation.
	 */
	private void directMatrixRotate(float rotate, float corX, float corY, boolean modify, boolean reset)
	{
		if (reset)
			matrix.reset();

		if (modify)
			matrix.postRotate(rotate, corX, corY );
		else
			matrix.preRotate(rotate, corX, corY );
	}
	
	/**
	 * Draws one bitmap at x, y with the item's scaleDraw and an optional horizontal flip.
	 * defaultRotatePoint 21 keeps the rotation that drawObject built in the matrix, and any other
	 * value starts from identity. Nothing is drawn while _dropFrame is set.
	 */
	private void drawSpritePart(Canvas canvas, int ItemsAt, Bitmap bmp, float x, float y, boolean flip)
	{
		if (_dropFrame || bmp == null)
			return;
				
		if (defaultRotatePoint != 21)
			matrix.reset();
		
		float offsetX = 0;
		float offsetY = 0;
		
		if (centerScaleDrawingX || centerScaleDrawingY)
		{
			// Centers the scaled image inside its unscaled box. Example: width 100 at scale 0.5
			// gives an offset of (100 - 50) / 2 = 25.
			if (centerScaleDrawingX)
				offsetX = (bmp.getWidth() - (bmp.getWidth() * scaleDraw[ItemsAt])) / 2;
			
			if (centerScaleDrawingY)
				offsetY = (bmp.getHeight() - (bmp.getHeight() * scaleDraw[ItemsAt])) / 2;
		}
		
		boolean usedMatrix = (defaultRotatePoint == 21);
		
		float bmpFlip = 0;
		
		// If the image is flipped or scaled use the matrix and draw bitmap (instead of draw bitmap using left/top)
		if (flip) 
		{
			usedMatrix = true;

			// Mirroring about x = 0 puts the image at -width..0. bmpFlip, the scaled width, is
			// added to the translation to move it back to x..x + width.
			matrix.preScale(-1, 1);
			
			bmpFlip = bmp.getWidth() * scaleDraw[ItemsAt];
		}

		// Correctly scale the display object - this does change anchor location, so x, y have been offset 
		//from above to compensate
		if (scaleDraw[ItemsAt] != 1)
		{
			usedMatrix = true;

			matrix.preScale(scaleDraw[ItemsAt], scaleDraw[ItemsAt]);
		}
		
		//Draw the image using x,y and the matrix
		if (usedMatrix)
		{
			// The final translate is applied after scale, flip and the rotations, so x, y become
			// the image's position on screen.
			matrix.postTranslate(x + bmpFlip + offsetX, y + offsetY);

			canvas.drawBitmap(bmp, matrix, bitmapPaint);
		}
		else //Draw the image using just x,y as anchor
		{
			// Without a kept matrix (21), flip or scale, x and y alone place the image.
			canvas.drawBitmap(bmp, x, y, bitmapPaint);
		}
		
		if (drawDebugData)
		{
			bitmapPaint.setTextSize(22f);

			bitmapPaint.setTextAlign(Paint.Align.CENTER);
			
			bitmapPaint.setColor(Color.WHITE);
			
			canvas.drawText("Item: " + String.valueOf(ItemsAt), x, y, bitmapPaint);
			canvas.drawText("Delta: " + String.valueOf(animationDeltaElapsed[ItemsAt]), x, y + (bitmapPaint.getFontSpacing() * 3), bitmapPaint);
		}
	}

    /**
     * Poses this item's bones from its current animation and mix, then draws each slot in list
     * order. For each slot it looks up the bone by name, takes the first skin for that slot that
     * fits the item's skin and the slot's current attachment and has an atlas part, and places it
     * from the bone's animated position. Slots with no attachment, no bone, no matching skin or no
     * part are skipped.
     */
    private void drawObject(Canvas canvas, int callingItem){
        applyAnimations(callingItem);
        applyAnimationsBones(callingItem, animationNameCurrent[callingItem], animationMixNameCurrent[callingItem]);

        ArrayList<SpritePartsBonesAnimatedData> aniSpritePartBones = mapAnimatedBones.get(callingItem);

        int defaultBoneId =-1;
        int slotId;
        float bonePosX=0, bonePosY=0;
        double boneRotation=0;
        double skinRotation=0;

        /* lets first get the slot we want to display */
        for (slotId=0; slotId < spritePartsSlots.size(); slotId++){
            if (spritePartsSlots.get(slotId).attachmentNameHash == 0 ){
                continue;
            }

            /* get the bone position that this slots points to */
            SpritePartsSlotsData slotsData = spritePartsSlots.get(slotId);
            defaultBoneId = -1;
            for (int i=0; i< aniSpritePartBones.size(); i++){
                // The index comes from the setup bone list and is then read from this item's
                // animated copy; both lists share one order.
                if (spritePartsBones.get(i).boneNameHash == slotsData.boneNameHash){
                    defaultBoneId=i;
                    bonePosX = ( (IsDrawMirror(callingItem) ) ?-1:1) * aniSpritePartBones.get(defaultBoneId).interpX;
                    // Skeleton y is negated so that a positive bone y moves up the screen, and x
                    // is negated for mirrored items.
                    bonePosY =-1 * aniSpritePartBones.get(defaultBoneId).interpY;
                    break;
                }
            }

            if (defaultBoneId==-1){
                continue;
            }

            // find the skin
            int x=-1;
            int sprSkinId=-1;
            float skinPosX = 0;
            float skinPosY = 0;
            for(int i=0;i<spritePartsSkins.size(); i++){
                if ((spritePartsSkins.get(i).slotNameHash == slotsData.slotNameHash) &&
                    (aniSpritePartBones.get(defaultBoneId).boneNameHash == slotsData.boneNameHash)
                ) {
                    sprSkinId = i;
                    SpritePartsSkinsData skinsData = spritePartsSkins.get(sprSkinId);

                    /* check to see if we are on a custom skin */
                    if ((currentSpriteSkin[callingItem] == 0 || skinsData.skinName.hashCode() == currentSpriteSkin[callingItem]) ||
                        (skinsData.skinName.hashCode() == 1544803905)) {
                        if (slotsData.attachmentNameHash == skinsData.attachmentNameHash) {
                            for (x = 0; x < spriteParts.size(); x++) {
                                if (spriteParts.get(x).partNameHash == skinsData.actualAttachmentNameHash) {
                                    break;
                                }
                            }
                            // Running off the end of the parts means no atlas region has that
                            // name, which is marked as -1.
                            if (x==spriteParts.size()){
                                x=-1;
                            }

                            /* keep looking at the other skins when no sprite part matched */
                            if (x != -1) {
                                break;
                            }
                        }
                    }
                }
            }

            if (x == -1){
                continue;
            }

            // Centers the region on its skin offset. Example: skin x 10, y 20, width 40, height
            // 30, not mirrored, gives skinPosX = 10 - 20 = -10 and skinPosY = -20 - 15 = -35.
            skinPosX = ((IsDrawMirror(callingItem)) ?-1:1) * spritePartsSkins.get(sprSkinId).x -
                    (spritePartsSkins.get(sprSkinId).width / 2.0F);
            skinPosY = -1 * spritePartsSkins.get(sprSkinId).y -
            (spritePartsSkins.get(sprSkinId).height / 2.0F);

            // Both rotations are negated to match the negated y axis.
            boneRotation = PhysicsActions.rotationNormalize(-1*aniSpritePartBones.get(defaultBoneId).rotation);
            skinRotation = PhysicsActions.rotationNormalize(-1*spritePartsSkins.get(sprSkinId).rotation);

            if (usingGLSV) {
                RendererGLSV.CallRotate crBone = null;
                RendererGLSV.CallRotate crSkin = null;

                // Mirrored items rotate by the opposite angles, with pivots moved across by a
                // width. Mesh attachments (type 1) get only a bone rotation about 0,0 and no skin
                // rotation, because their vertices already carry the skin layout.
                if (IsDrawMirror(callingItem)) {
                    if (!(spritePartsSkins.get(sprSkinId).attachmentType == 1)) {
                        crBone = new RendererGLSV.CallRotate(
                                (spritePartsSkins.get(sprSkinId).width / 2.0F) - (spritePartsSkins.get(sprSkinId).width) + spritePartsSkins.get(sprSkinId).x,
                                (spritePartsSkins.get(sprSkinId).height / 2.0F) + spritePartsSkins.get(sprSkinId).y,
                                (float) (boneRotation * -1)
                        );

                        crSkin = new RendererGLSV.CallRotate(
                                (spritePartsSkins.get(sprSkinId).width / 2.0F) - (spritePartsSkins.get(sprSkinId).width),
                                (spritePartsSkins.get(sprSkinId).height / 2.0F),
                                (float) (skinRotation * -1)
                        );
                    } else {
                        /* here we will handle mesh draws since they have special requirements */
                        crBone = new RendererGLSV.CallRotate(0,0,(float) (boneRotation * -1));
                    }
                } else {
                    if (!(spritePartsSkins.get(sprSkinId).attachmentType == 1)) {
                        crBone = new RendererGLSV.CallRotate(
                                (spritePartsSkins.get(sprSkinId).width / 2.0F) - (spritePartsSkins.get(sprSkinId).x),
                                (spritePartsSkins.get(sprSkinId).height / 2.0F) + spritePartsSkins.get(sprSkinId).y,
                                (float) boneRotation);

                        crSkin = new RendererGLSV.CallRotate(
                                (spritePartsSkins.get(sprSkinId).width / 2.0F),
                                (spritePartsSkins.get(sprSkinId).height / 2.0F),
                                (float) skinRotation);
                    } else {
                        /* here we will handle mesh draws since they have special requirements */
                        crBone = new RendererGLSV.CallRotate(0,0,(float) boneRotation);
                    }

                }

                // Passes the item's origin, and populateDrawCall adds the bone and skin offsets.
                // The texture id comes from part 0 for every slot.
                populateDrawCall(callingItem,
                    x,
                    Xpos[callingItem] + XposAdj[callingItem],
                    Ypos[callingItem] + YposAdj[callingItem],
                    Zpos[callingItem],
                    sprSkinId,
                    crBone,
                    crSkin,
                    getCurrentTextureIdToDraw(callingItem),
                    defaultBoneId,
                    slotId
                );
            } else {
                SpritePartsSkinsData skinsData = spritePartsSkins.get(sprSkinId);

                matrix.reset();

                // 21 makes drawSpritePart keep the matrix built here instead of resetting it.
                setDefaultRotatePoint(21);

                // Mirrored as in the GL branch: both rotations negated, both pivots' x mirrored.
                float mirrorX = (IsDrawMirror(callingItem)) ? -1 : 1;
                float skinPosX2 = mirrorX * ((skinsData.width / 2.0F) - skinsData.x);
                float skinPosY2 = skinsData.height / 2;

                /* bone rotation */
                directMatrixRotate(mirrorX * (float) boneRotation, skinPosX2, skinPosY2 + skinsData.y, false, true);
                directMatrixRotate(mirrorX * (float) skinRotation, mirrorX * skinsData.width / 2.0F, skinsData.height / 2.0F, false, false);

                /* draw the sprite */
                drawSpritePart(
                    canvas,
                    callingItem,
                    imgObject.get(x),
                    Xpos[callingItem] + XposAdj[callingItem] + bonePosX + skinPosX,
                    Ypos[callingItem] + YposAdj[callingItem] + bonePosY + skinPosY,
                    IsDrawMirror(callingItem)
                );

                // With drawBonePositions set, a red circle of radius 8 marks the bone position.
                bitmapPaint.setColor(Color.RED);
                /* draw where the bone position is */
                if(drawBonePositions)
                    canvas.drawCircle(Xpos[callingItem] + bonePosX,Ypos[callingItem] + bonePosY,8,bitmapPaint);

                bitmapPaint.setTextSize(24);
                bitmapPaint.setColor(Color.GREEN);
            }

            // Set back after each slot so other drawSpritePart callers reset the matrix again.
            setDefaultRotatePoint(0);
        }

        // Adds collider boxes queued by getColliderBonePoint since the previous drawObject call.
        _drawCalls.addAll(_drawCallsBB);
        _drawCallsBB.clear();
    }

    /**
     * Returns the first skin in the given slot whose skinName.hashCode() equals skinNameHash, or
     * -1. The name is hashed as written, without lower-casing.
     */
    private int getSkinMeshMasterId(int skinNameHash, int slotNameHash){
        int ret=-1;
        for(int i=0;i< spritePartsSkins.size(); i++) {
            SpritePartsSkinsData skinsData = spritePartsSkins.get(i);
            if (skinsData.slotNameHash==slotNameHash && skinsData.skinName.hashCode() == skinNameHash){
                ret = i;
                break;
            }
        }

        return (ret);
    }

    private void populateDrawCallShowBones(int callingItem, float x, float y, float z, int spriteSkinId){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();

        if (IsDrawMirror(callingItem)){
            dc.Xpos = x -
                (spritePartsSkins.get(spriteSkinId).x * -1) +
                (spritePartsSkins.get(spriteSkinId).width / 2.0F);
        } else {
            dc.Xpos = x -
                (spritePartsSkins.get(spriteSkinId).x) +
                (spritePartsSkins.get(spriteSkinId).width / 2.0F);
        }


        dc.Ypos = y +
            (spritePartsSkins.get(spriteSkinId).y) +
            (spritePartsSkins.get(spriteSkinId).height / 2.0F);

        dc.Zpos = z;
        dc.textSize = 24;
        dc.text = "o";
        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.WHITE);


        _drawCalls.add(dc);
    }
    /**
     * Queues a white "o" text marker of size 28 at a bone's screen position.
     */
    private void populateDrawCallShowBones(int callingItem, float x, float y, float z){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.Xpos = x;
        dc.Ypos = y;
        dc.Zpos = z;
        dc.textSize = 28;
        dc.text = "o";

        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.WHITE);

        _drawCalls.add(dc);
    }

    private void populateDrawCallShowColliderBB(int callingItem,  int attachmentNameHash, float z){
        Elements.Collider collider = getColliderBB(callingItem, attachmentNameHash, 0, false);
        ArrayList<Float> vertex = new ArrayList<>();

        populateDrawCallShowCollider(collider,vertex,z);
    }

    private void populateDrawCallShowCollider(Elements.Collider collider, ArrayList<Float> vertices, float z) {
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.drawType = RendererGLSV.DrawCall.TYPE_PRIMATIVE;

        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.parseColor("#7700ffff"));

        dc.Xpos = collider.x;
        dc.Ypos = collider.y;
        dc.Zpos = z;
        dc.scaleX = imageLoadScale;
        dc.scaleY = imageLoadScale;
        dc.width = (int) collider.width;
        dc.height = (int) collider.height;

        dc.indices.add((short) 0);
        dc.indices.add((short) 1);
        dc.indices.add((short) 2);
        dc.indices.add((short) 0);
        dc.indices.add((short) 2);
        dc.indices.add((short) 3);

        _drawCallsBB.add(dc);
    }

    /**
     * Queues a translucent primitive quad at the collider's position and size, scaled by
     * imageLoadScale. Indices 0,1,2 and 0,2,3 split the four corners into two triangles. The call
     * goes to _drawCallsBB, which the next drawObject moves into _drawCalls.
     */
    private void populateDrawCallShowCollider(Elements.Collider collider, float z){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.drawType = RendererGLSV.DrawCall.TYPE_PRIMATIVE;

        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.parseColor("#7700ffff"));

        dc.Xpos = collider.x;
        dc.Ypos = collider.y;
        dc.Zpos = z;
        dc.scaleX = imageLoadScale;
        dc.scaleY = imageLoadScale;
        dc.width = (int) collider.width;
        dc.height = (int) collider.height;

        dc.indices.add((short) 0);
        dc.indices.add((short) 1);
        dc.indices.add((short) 2);
        dc.indices.add((short) 0);
        dc.indices.add((short) 2);
        dc.indices.add((short) 3);

        _drawCallsBB.add(dc);
    }

    private void populateBB(int callingItem, float x, float y, float z, int sprSkinId, int boneIndex, int markSkinInvisible) {
        SpritePartsSkinsData skinsData = spritePartsSkins.get(sprSkinId);
        SpritePartsBonesAnimatedData spritePartsAniBoneData = mapAnimatedBones.get(callingItem).get(boneIndex);
        SpritePartsSkinsData spriteAniSkinData = spritePartsSkinsAnimated.get(sprSkinId);

        float interpScaleX = spritePartsAniBoneData.scaleX;
        float interpScaleY = spritePartsAniBoneData.scaleY;

        float scaleX = skinsData.scaleX * scaleDraw[callingItem];
        float scaleY = skinsData.scaleY * scaleDraw[callingItem];

        float bonePosX = x + ((IsDrawMirror(callingItem) ) ? -1 : 1) * spritePartsAniBoneData.interpX * scaleX;
        float bonePosY = y + (-1 * spritePartsAniBoneData.interpY * scaleY);

        if(drawBonePositions){
            populateDrawCallShowBones(callingItem, bonePosX, bonePosY, z);
        }

        if (skinsData.vertices.size() > 0) {
            spriteAniSkinData.vertices = new ArrayList<>(skinsData.vertices);

            if (IsDrawMirror(callingItem)){
                spriteAniSkinData.x = bonePosX;
            }else{
                spriteAniSkinData.x = bonePosX;
            }

            spriteAniSkinData.y = bonePosY;
        } else {
            if (IsDrawMirror(callingItem)){
                spriteAniSkinData.x = bonePosX + ((( -skinsData.x) - skinsData.width / 2.0F) * scaleX * interpScaleX) + (skinsData.width * interpScaleX * scaleX);
            }else{
                spriteAniSkinData.x = bonePosX + ((skinsData.x - skinsData.width / 2.0F) * scaleX * interpScaleX);
            }
            spriteAniSkinData.y = bonePosY + ((-skinsData.y - skinsData.height / 2.0F) * scaleY * interpScaleY);
        }

        // determine the scaledWidth and scaledHeight
        spriteAniSkinData.width = (int) (skinsData.width * scaleX * interpScaleX);
        if (IsDrawMirror(callingItem)){
            spriteAniSkinData.width = (int) (-skinsData.width * scaleX * interpScaleX);
        }
        spriteAniSkinData.height = (int) (skinsData.height * scaleY * interpScaleY);
    }

    /**
     * Builds one GL draw call for a slot. The bone position is the item origin plus the bone's
     * animated offset, scaled by the skin scale times scaleDraw, with x mirrored and y negated.
     * Example: origin x 100, bone x 50, skin scale 1, scaleDraw 2 gives 200. Regions are then
     * offset to their skin center; meshes supply vertices relative to the bone.
     */
    private void populateDrawCall(
        int callingItem,
        int sprPartId,
        float x,
        float y,
        float z,
        int sprSkinId,
        RendererGLSV.CallRotate crBone,
        RendererGLSV.CallRotate crSkin,
        int textureId,
        int boneIndex,
        int slotId) {
        if (textureId==-1){
            return;   // nothing to show
        }

        SpritePartsTextureData sprPartData = spriteParts.get(sprPartId);
        SpritePartsSkinsData skinsData = spritePartsSkins.get(sprSkinId);
        SpritePartsBonesAnimatedData spritePartsAniBoneData = mapAnimatedBones.get(callingItem).get(boneIndex);

        float interpScaleX = spritePartsAniBoneData.scaleX;
        float interpScaleY = spritePartsAniBoneData.scaleY;

        float scaleX = skinsData.scaleX * scaleDraw[callingItem];
        float scaleY = skinsData.scaleY * scaleDraw[callingItem];

        float bonePosX = x + ((IsDrawMirror(callingItem) ) ? -1 : 1) * spritePartsAniBoneData.interpX * scaleX;
        float bonePosY = y + (-1 * spritePartsAniBoneData.interpY * scaleY);

        if(drawBonePositions){
            populateDrawCallShowBones(callingItem, bonePosX, bonePosY, z);
        }

        int currSlotColor = spritePartsSlots.get(slotId).color;

        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.textureId = textureId;
        // Draw-call key made from this object's hash, the texture id times 10 and the skin index.
        dc.skinId = this.hashCode() + (textureId * 10) + sprSkinId;

        /* color overide from slot color, only if no animated color given */
        if (spritePartsAniBoneData.color != 0) {
            dc.rbga = new RendererGLSV.DrawCall.RGBA(spritePartsAniBoneData.color);
        } else {
            dc.rbga = new RendererGLSV.DrawCall.RGBA((currSlotColor == 0) ? Color.WHITE : currSlotColor);
        }

        dc.drawType = skinsData.attachmentType;

        if (skinsData.attachmentType == 1){
            /* get the skin attachment uv's */
            int skinMasterId = (skinsData.skinVerticesHolderHash == 0) ? sprSkinId : -1; // if skinVerticesHolderHash is set then we need to find its mesh skin attachment and use that
            if (skinsData.skinVerticesHolderHash != 0){
                /* master mesh skin id */
                skinMasterId = getSkinMeshMasterId(skinsData.skinVerticesHolderHash, skinsData.slotNameHash);
                if (skinMasterId == -1)
                    skinMasterId = sprSkinId;
            }
            skinsData = spritePartsSkins.get(skinMasterId);
            dc.uvs = skinsData.uvs;
            dc.indices = skinsData.triangles;

            /* do we need to add the vertices weighted or direct? */
            SpritePartsSkinsData skinsData2 = spritePartsSkinsAnimated.get(skinMasterId);
            // Weighted records take 1 + 4 floats per bone for each vertex, while plain meshes take
            // 2 per vertex, the same as their uv count. Example: 3 vertices each bound to one bone
            // take 15 floats against 6 uvs, so a longer list means weighted.
            if (skinsData2.vertices.size() > skinsData.uvs.size()) {
                crBone.angle = 0; // weighted vertices already carry the bone rotation

                // Weighted vertices are built from bone positions that already include
                // imageLoadScale, so only the skin and bone scales apply here; plain vertices
                // below also get imageLoadScale.
                dc.scaleX = scaleX * interpScaleX;
                dc.scaleY = scaleY * interpScaleY;

                dc.vertices = getVertexCoordsVerticesWeighted(
                    callingItem,
                    spritePartsSkinsAnimated.get(skinMasterId).vertices,
                    boneIndex
                );
            } else {
                dc.scaleX = imageLoadScale * scaleX * interpScaleX;
                dc.scaleY = imageLoadScale * scaleY * interpScaleY;

                dc.vertices = new ArrayList<>(spritePartsSkinsAnimated.get(skinMasterId).vertices);
            }

            if (IsDrawMirror(callingItem)){
                dc.Xpos = bonePosX;
            }else{
                dc.Xpos = bonePosX;
            }
            dc.Ypos = bonePosY;
        } else {
            if (IsDrawMirror(callingItem)){
                dc.Xpos = bonePosX + ((( -skinsData.x) - skinsData.width / 2.0F) * scaleX * interpScaleX) + (skinsData.width * interpScaleX * scaleX);
            }else{
                dc.Xpos = bonePosX + ((skinsData.x - skinsData.width / 2.0F) * scaleX * interpScaleX);
            }
            dc.Ypos = bonePosY + (-skinsData.y - skinsData.height / 2.0F) * scaleY * interpScaleY;

            // Region pivots are in unscaled skin units and are scaled to match the drawn size.
            crSkin.x = crSkin.x * scaleX * interpScaleX;
            crSkin.y = crSkin.y * scaleY * interpScaleY;
            dc.crSkin = crSkin;
        }

        crBone.x = crBone.x * scaleX * interpScaleX;
        crBone.y = crBone.y * scaleY * interpScaleY;
        dc.crBone = crBone;

        dc.Zpos = z;

        /* normal uv's dependent on width and height */
        dc.width = (int) (skinsData.width  * scaleX * interpScaleX);
        // A negative width tells the renderer to draw mirrored items flipped.
        if (IsDrawMirror(callingItem)){
            dc.width = (int) (-skinsData.width  * scaleX * interpScaleX);
        }
        dc.height = (int) (skinsData.height * scaleY * interpScaleY);

        dc.spriteAtlasXpos = sprPartData.spriteAtlasXpos;
        dc.spriteAtlasYpos = sprPartData.spriteAtlasYpos;

        dc.spriteAtlasWidth = sprPartData.spriteAtlasWidth;
        dc.spriteAtlasHeight = sprPartData.spriteAtlasHeight;

        dc.atlasWidth = sprPartData.atlasWidth;
        dc.atlasHeight = sprPartData.atlasHeight;

        _drawCalls.add(dc);
    }
    /**
     * Turns weighted mesh records into x,y pairs relative to the main bone. Each influence is the
     * vertex's local offset, scaled by the influencing bone's scale (0 read as 1) and by
     * imageLoadScale, turned by that bone's rotation, added to that bone's position and weighted.
     * Example record [1, 2, 10, 0, 1.0]: one bone, id 2, local (10, 0), weight 1, and the next
     * record starts 5 floats later.
     */
    private ArrayList<Float> getVertexCoordsVerticesWeighted(int callingItem, ArrayList<Float> vertices, int boneIndex){
        ArrayList<SpritePartsBonesAnimatedData> aniSpritePartBones = mapAnimatedBones.get(callingItem);
        SpritePartsBonesAnimatedData mainBone = aniSpritePartBones.get(boneIndex);

        int bPos = 0;
        int bCount = vertices.size();
        int boneCount = 0;
        int boneId = 0;
        double vOrigX =0,vOrigY=0;

        double newX,newY;
        double weight=0;

        ArrayList<Float> verticesTmp=new ArrayList<>();

        /* each vertex: bone count, then per bone its id, x, y and weight */
        while (bPos < bCount){
            boneCount = (int) vertices.get(bPos).floatValue();
            newX=0;
            newY=0;

            for (int i=0;i<boneCount;i++) {
                boneId = vertices.get((bPos + 1) + (i * 4)).intValue();
                vOrigX = vertices.get((bPos + 2) + (i * 4)).floatValue();
                vOrigY = vertices.get((bPos + 3) + (i * 4)).floatValue();
                weight = vertices.get((bPos + 4) + (i * 4));

                /* weighted coordinates */
                SpritePartsBonesAnimatedData bone = aniSpritePartBones.get(boneId);
                double boneRotation = PhysicsActions.rotationNormalize(bone.rotation);

                float scaleX = bone.scaleX;
                float scaleY = bone.scaleY;

                // A scale of 0 would collapse the vertex onto its bone, so it is read as 1.
                if (scaleX==0)
                    scaleX=1;

                if (scaleY==0)
                    scaleY=1;

                double offX = this.imageLoadScale  * PhysicsActions.getDistanceToPoint(0,0,vOrigX*scaleX,vOrigY*scaleY);
                double offY = this.imageLoadScale * PhysicsActions.getDistanceToPoint(0,0,vOrigX*scaleX,vOrigY*scaleY);

                double offRotation = PhysicsActions.rotationNormalize((90 + ( -1 * PhysicsActions.getAngleTopoint(0,0,vOrigX,vOrigY)) )+ boneRotation);

                offX = (offX * Math.cos(Math.toRadians(offRotation)));
                offY = (offY * Math.sin(Math.toRadians(offRotation)));

                // Weighted sum over the influencing bones, taken relative to the main bone,
                // because populateDrawCall places the draw call at the main bone's position.
                newX += (weight * (bone.interpX - mainBone.interpX + offX));
                newY += (weight * (bone.interpY - mainBone.interpY + offY));
            }

            verticesTmp.add((float) newX);
            verticesTmp.add((float) newY);

            bPos = bPos + (1 + (boneCount * 4));
        }

        return (verticesTmp);
    }

    private void populateDrawPrimative(ArrayList<Float> vertices, int color, float x, float y, float z){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.drawType = RendererGLSV.DrawCall.TYPE_PRIMATIVE;
        dc.textureId = 0;
        dc.Xpos = x;
        dc.Ypos = y;
        dc.Zpos = z;

        dc.vertices = new ArrayList<>(vertices);

        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);

        _drawCalls.add(dc);
    }

    private void populateDrawCallText(String text, int size, int color, Paint.Align align, float x, float y, float z){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.textureId = 0;
        dc.Xpos = x;
        dc.Ypos = y;
        dc.Zpos = z;
        dc.text = text;
        dc.textSize=24;
        dc.textAlign = align;

        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);

        _drawCalls.add(dc);
    }

    /**
     * Draws an item only while it is visible and enabled. Dead items advance their dead counter on
     * every draw. Items more than one sprite width off the left or right edge are skipped unless
     * drawOffScreen is set, using getWidth(), which scales by item 0. The clocks advance after
     * drawing, so each frame shows the pose from before the tick.
     */
    @Override
    protected void draw(Canvas canvas, int callingItem) {
        if (Visible[callingItem]  && Enabled[callingItem]) {
            if (getIsDead(callingItem)) {
                tickDeadCounter(callingItem);
            }

            if (((Xpos[callingItem] + getWidth()) < 0 || (Xpos[callingItem] - getWidth()) > screenWidth) && !drawOffScreen) {
                return;
            } else {
                if (spriteParts.size() > 0) {
                    drawObject(canvas, callingItem);

                    tickAnimationDelta(callingItem);
                }
            }
        }
    }


	/**
	 * _drawLayerDefault above 0 hands drawing to drawSetLayers. Draw calls are cleared once, then
	 * every in-use item adds its own. _dropFrame lasts for one pass, during which drawSpritePart
	 * draws no bitmaps.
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
			_dropFrame = false;
		}
		
	} // void drawLayers()

	/**
	 * Clears _drawCalls before drawing, so only this item's calls remain afterwards.
	 */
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
	 * The counterpart of drawLayers for elements with a positive _drawLayerDefault. Unlike
	 * drawLayers it is not synchronized.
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
	
	
	/**
	 * Makes an animation show the given attachment on a slot. When the animation already has a key
	 * for that slot, the first such key is changed. Otherwise a slot attachment key at time 0 is
	 * inserted right after the animation's last key. An existing key whose attachment hash is 0
	 * reads as missing, so a new key is inserted. Nothing happens when the animation has no keys.
	 */
	public void createAnimationAttachment(String animName, String boneName, String attachmentName) {
		
		// if the attachment is not set up for that animName/boneName key
		// then it needs to be created
		int animNameHash = animName.toLowerCase().hashCode();
		int slotNameHash = boneName.toLowerCase().hashCode();
		
		// check to see if the animation has been created with this slot before
		if (getAnimationAttachmentHash(animNameHash, slotNameHash) != 0) {
			setAnimationAttachment(animNameHash, slotNameHash, attachmentName.toLowerCase().hashCode());
			return;
		} // if(attachment has changed
		
		double maxTime = 0.0;
		int insertIndex = 0;
		boolean inAnimation = false;
		
		// Entries of one animation must be contiguous. The loop stops at the first non-matching
		// entry after the run, and insertIndex ends just after the run's last entry, whose time
		// becomes maxTime.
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
			
			insertIndex = spaI + 1;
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
		newSpa.animationNameHash = animNameHash;
		
		newSpa.boneName = boneName;
		newSpa.boneNameHash = slotNameHash;
		
		newSpa.attachmentName = attachmentName;
		newSpa.attachmentNameHash = attachmentName.toLowerCase().hashCode();
				
		// When the animation's run ends the list, insertIndex equals the size and the key is
		// appended instead.
		if (insertIndex < spritePartsAnimation.size()) {
			
			// add(index) shifts the following entries right, so the new entry lands just after
			// the animation's last entry.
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
	
	/**
	 * Hash-based form of the method above. The new key's names stay null; only the hashes are set.
	 */
	public void createAnimationAttachment(int animNameHash, int slotNameHash, int attachmentNameHash) {

		// check to see if the animation has been created with this slot before
		if (getAnimationAttachmentHash(animNameHash, slotNameHash) != 0) {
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
			
			insertIndex = spaI + 1;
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
	
	
	
	/**
	 * Changes the attachment hash of the first matching key, then returns. With animNameHash -1,
	 * the first key in any animation whose boneNameHash equals the slot hash matches. Keys are not
	 * filtered by section, so a bone key whose bone name hashes the same as the slot also matches.
	 */
	public void setAnimationAttachment(int animNameHash, int slotNameHash, int attachmentNameHash) {	

		int spaI, size;								
		SpritePartsAnimationData spa;
		
		size = spritePartsAnimation.size();
		
		for (spaI=0; spaI<size; spaI++) {
						
			spa = spritePartsAnimation.get(spaI);
					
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
	 * Returns the attachment hash of the first key in the animation whose boneNameHash equals
	 * slotNameHash, or 0 when there is none. As in setAnimationAttachment, the section is not
	 * checked.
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
	
	/**
	 * Index of the first setup bone with the given name hash, or -1.
	 */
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
	 * Returns the IK chain index when the bone is a chain's target, -2 when it is only the base or
	 * mid of some chain, and -1 otherwise. A target match returns at once, so a bone that is the
	 * mid of chain 0 and the target of chain 1 gets 1.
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
	 * Returns the index of the bone's parent, or -1 when the index is out of range or no bone has
	 * the parent's name hash, which is the case for root bones (parentHash 0).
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
	
	/**
	 * mapAnimatedBones is keyed by item index, so the first argument selects the item whose bone
	 * color is set. A nonzero color replaces the slot color in populateDrawCall. A key that is not
	 * in the map throws NullPointerException.
	 */
	public void setBoneColor(int animNameHash, int boneNameHash, int colorARGB) {
		
		// get the bone index
		// change the animated color
	
		int boneIndex = 0;
		for (boneIndex=0; boneIndex< mapAnimatedBones.get(animNameHash).size(); boneIndex++) {

			// find the matching bone
			if (spritePartsBones.get(boneIndex).boneNameHash != boneNameHash) { continue; }
			
			// found the bones data
			mapAnimatedBones.get(animNameHash).get(boneIndex).color = colorARGB;
			break;

		} // for(index) through spritePartsBones

	} // setBoneColor()
	
	
	/**
	 * Compares only the two given entries, so the interpolators treat the key directly after a key
	 * as its next value only when it is in the same animation, bone and timeline type. Keys of one
	 * timeline must be adjacent and in time order.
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

		// Stores the angle in the change entry of the bone whose setup name matches the key, and
		// stamps it with the key's animation hash. The first parameter only picks which map
		// entry's size bounds the loop.
		int bi, size;
		
		SpritePartsAnimationData spa = spritePartsAnimation.get(spaIndex);
		
		size = mapAnimatedBones.get(animationNameHash).size();
		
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


	
	/**
	 * Same as applyAnimationAngle for the x and y offset.
	 */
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
	
	/**
	 * Same as applyAnimationAngle for the x and y scale.
	 */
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

		// Sets the slot's current attachment from the key. A hash of 0 hides the slot, because
		// drawObject skips slots with no attachment. changedAttachmentNameHash is what
		// getColliderBonePoint checks for active attachments.
		int si;
		
		SpritePartsAnimationData spa = spritePartsAnimation.get(spaIndex);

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
	
	
	/**
	 * A color of 0 leaves the slot color unchanged; interpolateAnimationAlpha returns 0 for keys
	 * whose color is 0.
	 */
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
				spsd.color = setColor;
			}
			break;

		} // for(si)

	} // applyAnimationAttachmentColor()
	
	

	/**
	 * Interpolates from this key toward the next key on the same timeline. When the clock has
	 * already reached the next key, this returns without writing and lets the later key write
	 * instead. Example: keys at 200 ms (10 degrees) and 600 ms (50 degrees) at 300 ms give ratio
	 * 0.25 and an angle of 20. A key with no next key, or at the animation's limit, applies its
	 * own angle.
	 */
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
		
		if (isSameAnimationTimeline(spaIndex, spaIndex+1) == true) {
			SpritePartsAnimationData spaNext = spritePartsAnimation.get(spaIndex+1);
			
			siNext = spaIndex + 1;
			angleNew = (float) spaNext.angle;
			tSeekNext = (float) spaNext.time;
		}

		// out of bounds
		if (tSeek >= tSeekNext && maxTime != 0) {
			return;
		}			 
		
		// calculate the ratios
		tRatio = (tSeek-spaPrev.time) / (tSeekNext-spaPrev.time);

		// when there is no next on the same animation
		if (siNext == -1) { 
			tRatio = 1;
		}
		
		// the very last frame
		if (spaPrev.time == maxTime) { 
			tRatio = 1;		
		}
		
		float rotationPrev = (float) PhysicsActions.rotationNormalize((float)spaPrev.angle);
		float rotationNew = (float) PhysicsActions.rotationNormalize(angleNew-rotationPrev);
		
		// take the shorter way around
		if (rotationNew >= 180f) { rotationNew = (float) PhysicsActions.rotationNormalize(rotationNew, -360); }
		else if (rotationNew <= -180f) { rotationNew = (float) PhysicsActions.rotationNormalize(rotationNew, 360); }
		
		
		angleNew = (float) PhysicsActions.rotationNormalize(rotationPrev+ (float) (rotationNew * tRatio));  

		applyAnimationAngle(animationNameHash, spaIndex, angleNew);

	} // interpolateAnimationAngle()


	
	/**
	 * Linear interpolation of the x and y offset, with the same key selection as
	 * interpolateAnimationAngle. Example: (0, 0) at 0 ms and (20, -10) at 400 ms give (5, -2.5) at
	 * 100 ms.
	 */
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
		tRatio = (tSeek-spaPrev.time) / (tSeekNext-spaPrev.time);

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


	
	/**
	 * Linear interpolation of the scale, which scale keys store in x and y. Example: 1 at 0 ms and
	 * 2 at 1000 ms give 1.5 at 500 ms.
	 */
	private void interpolateAnimationScale(int animationNameHash, 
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
		tRatio = (tSeek-spaPrev.time) / (tSeekNext-spaPrev.time);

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
		tRatio = (tSeek-spaPrev.time) / (tSeekNext-spaPrev.time);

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

    /**
     * Applies a deform key to the mesh skin whose attachment hash matches it. The ratio runs from
     * this key's time toward the next key's time on the same timeline, or toward the animation's
     * limit when there is none, and it is 0 for a key that sits at the limit. Plain meshes deform
     * each float in place. Weighted meshes deform only the first bone's local x and y of each
     * record, and the key's offsets count two per vertex.
     */
    private void interpolateAnimationVertices(int animationNameIdx, int keyframeIdx, float animationTimeElapsed, float animationTimeMax){
        float now = animationTimeMax;

        int nextKeyframeId = -1; // get Next KeyFrame Idx
        if (isSameAnimationTimeline(keyframeIdx, keyframeIdx + 1))
        {
            nextKeyframeId = keyframeIdx + 1;
            now = (float)spritePartsAnimation.get(nextKeyframeId).time;
        }

        if(animationTimeElapsed < now || animationTimeMax == 0) {
            double elapsed = animationTimeElapsed;
            double duration = now;

            SpritePartsAnimationData spritePartsAnimationData = spritePartsAnimation.get(keyframeIdx);
            double elapsedTime = (elapsed - spritePartsAnimation.get(keyframeIdx).time) / (duration - spritePartsAnimation.get(keyframeIdx).time);
            if(spritePartsAnimation.get(keyframeIdx).time == animationTimeMax) elapsedTime = 0;

            int spriteSkinId = -1;
            SpritePartsSkinsData spritePartsSkinData = null;
            // The loop is bounded by the base list but reads the animated list; both have one
            // entry per skin.
            for(int f=0, fm=spritePartsSkins.size(); f<fm; f++){
                spritePartsSkinData = spritePartsSkinsAnimated.get(f);
                if(spritePartsSkinData.attachmentNameHash == spritePartsAnimationData.attachmentNameHash) {
                    spriteSkinId = f;
                    break;
                }
            }
            if(spriteSkinId == -1) return;

            SpritePartsSkinsData spritePartsSkinBaseData = spritePartsSkins.get(spriteSkinId);
            int verticesSize = spritePartsSkinBaseData.vertices.size();
            int verticesArrayIdx = 0;
            if(verticesSize > spritePartsSkinBaseData.uvs.size()){
                // Example: a record bound to 2 bones spans 1 + 2 * 4 = 9 floats, so its x and y
                // are at 2 and 3 and the next record starts at 9.
                for(int f=0; f<verticesSize;
                    f+= spritePartsSkinBaseData.vertices.get(f).intValue()*4+1){ //1 vert count, 4 floats per vertex (4xfloat)
                    setInterpAnimationVertices(spritePartsAnimationData, nextKeyframeId, spritePartsSkinData, spriteSkinId, f+2, verticesArrayIdx, (float) elapsedTime);
                    verticesArrayIdx++;
                    setInterpAnimationVertices(spritePartsAnimationData, nextKeyframeId, spritePartsSkinData, spriteSkinId, f+3, verticesArrayIdx, (float) elapsedTime);
                    verticesArrayIdx++;
                }
            }
            else{
                for(int f=0; f<verticesSize; f++){
                    setInterpAnimationVertices(spritePartsAnimationData, nextKeyframeId, spritePartsSkinData, spriteSkinId, f, f, (float) elapsedTime);
                }
            }

            Log.d("interpolateAnimVerts", "spritePartsSkinsAnimated Attach/ActAttach Name: "+ spritePartsSkinData.attachmentName +" / "+
                    spritePartsSkinData.actualAttachmentName +
                    ", x/y: "+ spritePartsSkinData.x +" / "+ spritePartsSkinData.y +", w/h: "+ spritePartsSkinData.width +" / "+ spritePartsSkinData.height +", AnimName: "+ spritePartsAnimationData.animationName);
        }
    }

    /**
     * Returns this key's color with only the alpha interpolated toward the next key on the same
     * timeline; red, green and blue stay this key's. Example: alpha 255 at 0 ms and 0 at 1000 ms
     * give 255 - 63 = 192 at 250 ms, because the int cast truncates -63.75. A key whose color is 0
     * returns 0.
     */
    private int interpolateAnimationAlpha(int animationNameIdx, int keyframeIdx, float animationTimeElapsed, float animationTimeMax){
        float now = animationTimeMax;
        if(spritePartsAnimation.get(keyframeIdx).color == 0) return 0; //If set to color 00000000 then ignore animation
        int nextKeyframeId = keyframeIdx + 1;
        int alphaEnd = Color.alpha(spritePartsAnimation.get(keyframeIdx).color);
        SpritePartsAnimationData spritePartsAnimationData = spritePartsAnimation.get(keyframeIdx);
        if(isSameAnimationTimeline(keyframeIdx, keyframeIdx +1)){
            now = (float)spritePartsAnimation.get(nextKeyframeId).time;
            alphaEnd = Color.alpha(spritePartsAnimation.get(nextKeyframeId).color);
        }

        if(animationTimeElapsed < now || animationTimeMax == 0) {
            double elapsed = animationTimeElapsed;
            double duration = now;
            double elapsedTime = (elapsed - spritePartsAnimationData.time) / (duration - spritePartsAnimationData.time);
            // A key at the animation's limit takes the target alpha in full, which is its own
            // alpha when it has no next key.
            if (spritePartsAnimationData.time == animationTimeMax) elapsedTime = 1;

            //Interpolate Values
            int alphaValBase = Color.alpha(spritePartsAnimationData.color);
            int alphaValModify = alphaEnd - alphaValBase;
            int alphaValResult = alphaValBase + (int)((double)alphaValModify * elapsedTime);
            return Color.argb(alphaValResult,
                    Color.red(spritePartsAnimationData.color),
                    Color.green(spritePartsAnimationData.color),
                    Color.blue(spritePartsAnimationData.color));
        }
        return spritePartsAnimation.get(keyframeIdx).color;
    }

    /**
     * Writes one deformed vertex value into the animated skin. With no next key, the value is the
     * base plus this key's offset, or the base when this key does not cover the index. With a next
     * key, an uncovered index moves from the base by the next key's offset, and if the next key
     * does not cover it either, the vertex is left as it is. A covered index moves from its offset
     * value toward the next key's offset, or back to the base when the next key does not cover it.
     */
    private void setInterpAnimationVertices(SpritePartsAnimationData spritePartsAnimationData,
                                                         int nextKeyframeId,
                                                         SpritePartsSkinsData spritePartsSkinsAnimatedData,
                                                         int spriteSkinId, int vertexIdx, int verticesOffsetIdx,
                                                         float elapsedTime){
        Float vertexBaseVal =  spritePartsSkins.get(spriteSkinId).vertices.get(vertexIdx);
        Float vertexLocal = 0f;
        Float vertexTarget = 0f;

        if(nextKeyframeId == -1){
            if(verticesOffsetIdx < spritePartsAnimationData.verticesOffset ||
                    spritePartsAnimationData.vertices.size() <= verticesOffsetIdx) {
                vertexLocal = vertexBaseVal;
                vertexTarget = vertexLocal - vertexLocal;
            }else{
                vertexLocal = vertexBaseVal + spritePartsAnimationData.vertices.get(verticesOffsetIdx);
                vertexTarget = vertexLocal - vertexLocal;
            }
        }
        else if(verticesOffsetIdx < spritePartsAnimationData.verticesOffset ||
                spritePartsAnimationData.vertices.size() <= verticesOffsetIdx) {
            if(spritePartsAnimation.get(nextKeyframeId).vertices.size() <= verticesOffsetIdx) return;
            else{
                vertexLocal = vertexBaseVal;
                vertexTarget = spritePartsAnimation.get(nextKeyframeId).vertices.get(verticesOffsetIdx);
            }
        }else {
            vertexLocal = vertexBaseVal + spritePartsAnimationData.vertices.get(verticesOffsetIdx);
            if(spritePartsAnimation.get(nextKeyframeId).vertices.size() <= verticesOffsetIdx){
                vertexTarget = vertexLocal;
                vertexTarget = vertexBaseVal - vertexTarget;
            }
            else{
                vertexTarget = spritePartsAnimation.get(nextKeyframeId).vertices.get(verticesOffsetIdx) - spritePartsAnimationData.vertices.get(verticesOffsetIdx);
            }
        }

        // Lets animationDeformChangesClearAll restore only the skins that were changed.
        spritePartsSkinsAnimatedData.verticeAnimated = true;
        // At this point vertexTarget is a delta from vertexLocal, and the result is vertexLocal +
        // delta * elapsedTime. Example: base 10, this keyframe's offset 2, next keyframe's offset
        // 6 and elapsedTime 0.25 give 12 + (6 - 2) * 0.25 = 13.
        vertexTarget = (vertexLocal+vertexTarget) - vertexLocal;
        vertexTarget = vertexLocal + ( vertexTarget * elapsedTime );
        spritePartsSkinsAnimatedData.vertices.set(vertexIdx, vertexTarget);
    }

    /**
     * Resets every bone's change entry to neutral and restores the construction-time attachment of
     * every slot on that bone. It runs at the start of each frame, so attachment keys take effect
     * only because applyAnimations applies every key that has passed again on every frame. Slots
     * on bones beyond the change list's length are not restored.
     */
    private void animationChangesClearAll(){
        SpritePartsBonesData spritePartsBone;
        SpritePartsAnimationChanges spritePartsAnimationChange;
        SpritePartsSlotsData spritePartsSlot;
        int spritePartsSlotSize = spritePartsSlots.size();
        int numAnimationChanges = spritePartsAnimationChanges.size();
        for(int f=0; f<numAnimationChanges; f++){
            spritePartsBone = spritePartsBones.get(f);
            spritePartsAnimationChange = spritePartsAnimationChanges.get(f);
            spritePartsAnimationChange.x = 0.0;
            spritePartsAnimationChange.y = 0.0;
            spritePartsAnimationChange.angle = 0.0;
            spritePartsAnimationChange.scaleX = 1;
            spritePartsAnimationChange.scaleY = 1;
            spritePartsAnimationChange.animationNameHash = 0;
            //Clear Original Animated Attachment to Original Baked Attachment
            for(int g=0; g<spritePartsSlotSize; g++){
                spritePartsSlot = spritePartsSlots.get(g);
                if(spritePartsSlot.boneNameHash == spritePartsBone.boneNameHash){
                    spritePartsSlot.attachmentNameHash = spritePartsSlot.origAttachmentNameHash;
                    spritePartsSlot.changedAttachmentNameHash = 0;
                }
            }
        }
    }

    /**
     * Slots built with color 0 are not restored and keep the last color a key gave them.
     */
    private void animationAttachmentColorClearAll(){
        SpritePartsSlotsData spritePartsSlot;
        int spritePartsSlotSize = spritePartsSlots.size();
        for(int f=0; f<spritePartsSlotSize; f++){
            spritePartsSlot = spritePartsSlots.get(f);
            if(spritePartsSlot.colorOrig != 0) spritePartsSlot.color = spritePartsSlot.colorOrig;
        }
    }

    /**
     * Copies base vertices back into the animated mesh skins that a deform key changed, then
     * clears their flag.
     */
    private void animationDeformChangesClearAll(){
        for(int f=0, fm=spritePartsSkins.size(); f<fm; f++){
            if(spritePartsSkins.get(f).attachmentType == 1 &&
                    spritePartsSkins.get(f).vertices.size()!=0){
                SpritePartsSkinsData spritePartsSkinsData = spritePartsSkins.get(f);
                SpritePartsSkinsData spritePartsSkinsDataAnimated = spritePartsSkinsAnimated.get(f);
                if(!spritePartsSkinsDataAnimated.verticeAnimated) continue; //this vertice was not changed
                spritePartsSkinsDataAnimated.verticeAnimated = false;
                for(int g=0;g<spritePartsSkinsData.vertices.size();g+=1){
                    spritePartsSkinsDataAnimated.vertices.set(g, spritePartsSkinsData.vertices.get(g));
                }
            }
        }
    }

    private void animationDeformChangesClearAllOrig(){
        for(int f=0; f<spritePartsSkins.size(); f++){
            if(spritePartsSkins.get(f).attachmentType == 1 &&
                    spritePartsSkins.get(f).vertices.size()!=0){
                for(int g=0;g<spritePartsSkins.get(f).vertices.size();g+=1){
                    spritePartsSkinsAnimated.get(f).vertices.set(g, spritePartsSkins.get(f).vertices.get(g));
                }
            }
        }
    }

    //Returns the first keyframe index of the animation, or -1 if it is not registered
    private int findAnimationRange(int animationNameHash){
        try{
            return mapAnimationsStartIdx.get(animationNameHash).intValue();
        }catch(NullPointerException e){
            Log.d("findAnimationRange", "animationNameHash Idx"+ animationNameHash +" - NullPointerException: "+ e.toString());
            return -1;
        }
    }

    /**
     * Takes an item index. Switches to a queued animation once the clock reaches the limit, clears
     * the shared changes, deforms and slot colors, then walks the current animation's keys in list
     * order and applies every key whose time has passed. The interpolators return early for keys
     * whose next key has also passed, so for each timeline the key of the current segment is the
     * one that writes. The mix is applied last, on top.
     */
    private void applyAnimations(int animSetId){
        if(animationNameCurrent[animSetId] == 0) return;
        if(getAnimationTimeElapsed(animSetId) >= animationTimeMax[animSetId]){
            if(animationNameNextQueue[animSetId] != 0) setAnimationTo(animSetId, animationNameNextQueue[animSetId], 0);
        }
        animationChangesClearAll();
        animationDeformChangesClearAll();
        animationAttachmentColorClearAll();
        int keyframeIdx = findAnimationRange(animationNameCurrent[animSetId]);
        if(keyframeIdx == -1) return;

        for(int numKeyframes=spritePartsAnimation.size(); keyframeIdx<numKeyframes; keyframeIdx++){
            SpritePartsAnimationData spritePartsAnimationData = spritePartsAnimation.get(keyframeIdx);
            if(spritePartsAnimationData.animationNameHash != animationNameCurrent[animSetId]) break;
            int sectionHash = spritePartsAnimationData.sectionHash;
            if(sectionHash == hashBones){
                if(getAnimationTimeElapsed(animSetId) >= spritePartsAnimationData.time){
                    int timelineTypeHash = spritePartsAnimationData.timelineTypeHash;
                    if(timelineTypeHash == hashRotate){
                        interpolateAnimationAngle(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                getAnimationTimeMax(animSetId));
                    }else if(timelineTypeHash == hashTranslate){
                        interpolateAnimationTrans(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                getAnimationTimeMax(animSetId));
                    }else if(timelineTypeHash == hashScale){
                        interpolateAnimationScale(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                getAnimationTimeMax(animSetId));
                    }
                }
            }else if(sectionHash == hashDeform){
                if(getAnimationTimeElapsed(animSetId) >= spritePartsAnimationData.time){
                    interpolateAnimationVertices(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                            getAnimationTimeMax(animSetId));
                }
            }else if(sectionHash == hashSlots && getAnimationTimeElapsed(animSetId) >= spritePartsAnimationData.time){
                if(spritePartsAnimationData.timelineTypeHash == hashAttachment){
                    applyAnimationAttachment(animSetId, keyframeIdx);
                }else if(spritePartsAnimationData.timelineTypeHash == hashColor){
                    applyAnimationAttachmentColor(animSetId, keyframeIdx,
                            interpolateAnimationAlpha(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                    getAnimationTimeMax(animSetId)));
                }
            }
        }
        applyAnimationsMix(animSetId);
    }

    /**
     * Same walk for the item's mix animation, timed by the mix clock and written into the same
     * change entries, so the mix overrides the main animation where both set a value. -1 counts as
     * no mix. Deform and slot color keys here are timed with the main animation clock. With
     * animateOnlyIfChangedMix set, rotate keys of 0, translate keys of 0,0 and scale keys at time
     * 0 are skipped.
     */
    private void applyAnimationsMix(int animSetId){
        if(animationMixNameCurrent[animSetId] == 0 || animationMixNameCurrent[animSetId] == -1) return;
        if(animationMixTimeElapsed[animSetId] < 0) animationMixTimeElapsed[animSetId] = 0;
        int keyframeIdx = findAnimationRange(animationMixNameCurrent[animSetId]);
        if(keyframeIdx == -1) return;

        for(int numKeyframes=spritePartsAnimation.size(); keyframeIdx<numKeyframes; keyframeIdx++){
            SpritePartsAnimationData spritePartsAnimationData = spritePartsAnimation.get(keyframeIdx);
            if(spritePartsAnimationData.animationNameHash != animationMixNameCurrent[animSetId]) return;
            int sectionHash = spritePartsAnimationData.sectionHash;
            double time = spritePartsAnimationData.time;
            if(sectionHash == hashBones){
                if(getAnimationMixTimeElapsed(animSetId) >= time){
                    int timelineTypeHash = spritePartsAnimationData.timelineTypeHash;
                    if(timelineTypeHash == hashRotate){
                        if(!animateOnlyIfChangedMix || spritePartsAnimationData.angle != 0.0){
                            interpolateAnimationAngle(animSetId, keyframeIdx, getAnimationMixTimeElapsed(animSetId),
                                    getAnimationMixTimeMax(animSetId));
                        }
                    }else if(timelineTypeHash == hashTranslate){
                        if(!animateOnlyIfChangedMix || spritePartsAnimationData.x != 0.0 || spritePartsAnimationData.y != 0.0){
                            interpolateAnimationTrans(animSetId, keyframeIdx, getAnimationMixTimeElapsed(animSetId),
                                    getAnimationMixTimeMax(animSetId));
                        }
                    }else if(timelineTypeHash == hashScale && (!animateOnlyIfChangedMix || time > 0.0)){
                        interpolateAnimationScale(animSetId, keyframeIdx, getAnimationMixTimeElapsed(animSetId),
                                getAnimationMixTimeMax(animSetId));
                    }
                }
            }else if(sectionHash == hashDeform){
                if(getAnimationTimeElapsed(animSetId) >= time){
                    interpolateAnimationVertices(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                            getAnimationTimeMax(animSetId));
                }
            }else if(sectionHash == hashSlots && getAnimationMixTimeElapsed(animSetId) >= time){
                if(spritePartsAnimationData.timelineTypeHash == hashAttachment){
                    applyAnimationAttachment(animSetId, keyframeIdx);
                }else if(spritePartsAnimationData.timelineTypeHash == hashColor){
                    applyAnimationAttachmentColor(animSetId, keyframeIdx,
                            interpolateAnimationAlpha(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                    getAnimationTimeMax(animSetId)));
                }
            }
        }
    }

    /**
     * Solves one two-bone chain with IkSolver.CalcIK_2D_TwoBoneAnalytic. The first length is the
     * distance from the base to the mid bone's setup offset, scaled by imageLoadScale, and the
     * second is the mid bone's length. The goal is the target's position relative to the base. The
     * base change gets the first angle, and the mid change gets the sum of both, an absolute angle
     * that applyBonePositionAngleIk sets directly on bones that inherit rotation.
     */
    private void applyAnimationsBonesIk(int ikIdx, int boneTargetId, int animSetId){
        ArrayList<IkSolver.Bone_2D_CCD> ikBones = new ArrayList<>();
        SpritePartsBonesIk spritePartsBonesIkData = spritePartsBonesIk.get(ikIdx);
        SpritePartsBonesAnimatedData baseBone = mapAnimatedBones.get(animSetId).get(spritePartsBonesIkData.boneBaseId);
        SpritePartsBonesAnimatedData midBone = mapAnimatedBones.get(animSetId).get(spritePartsBonesIkData.boneMidId);
        //Base bone length is the distance from the base to the mid bone's origin
        double baseLength = Math.sqrt(Math.pow(midBone.origX, 2.0) + Math.pow(midBone.origY, 2.0));
        ikBones.add(new IkSolver.Bone_2D_CCD(0.0, baseLength * imageLoadScale));
        ikBones.add(new IkSolver.Bone_2D_CCD(0.0, midBone.length));
        SpritePartsAnimationChanges baseChanges = spritePartsAnimationChanges.get(spritePartsBonesIkData.boneBaseId);
        SpritePartsAnimationChanges midChanges = spritePartsAnimationChanges.get(spritePartsBonesIkData.boneMidId);
        SpritePartsBonesAnimatedData targetBone = mapAnimatedBones.get(animSetId).get(spritePartsBonesIkData.boneTargetId);
        IkSolver.CalcIK_2D_TwoBoneAnalytic(ikBones, spritePartsBonesIkData.bendPositive, targetBone.interpX - baseBone.interpX,
                targetBone.interpY - baseBone.interpY);
        baseChanges.angle = ikBones.get(0).angle;
        midChanges.angle = ikBones.get(1).angle + ikBones.get(0).angle;
    }

    private void applyAnimationsBones(int animSetId, int animationNameHash){
        if(animationNameHash == 0) return;
        ArrayList<SpritePartsBonesAnimatedData> animatedBones = mapAnimatedBones.get(animSetId);
        int numBones = spritePartsBones.size();
        for(int f=0; f<spritePartsBonesIk.size(); f++){
            if(findBoneIkIndex(0, spritePartsBonesIk.get(f).boneTargetHash) >= 0){
                int boneTargetId = spritePartsBonesIk.get(f).boneTargetId;
                SpritePartsAnimationChanges targetChanges = spritePartsAnimationChanges.get(boneTargetId);
                if(targetChanges.animationNameHash == animationNameHash){
                    SpritePartsBonesData targetBone = spritePartsBones.get(boneTargetId);
                    SpritePartsBonesAnimatedData targetAnimatedBone = animatedBones.get(boneTargetId);
                    targetAnimatedBone.interpX = targetBone.interpX;
                    targetAnimatedBone.interpY = targetBone.interpY;
                    applyBonePositionTrans(animSetId, boneTargetId, targetChanges.x, targetChanges.y);
                    int boneBaseId = spritePartsBonesIk.get(f).boneBaseId;
                    SpritePartsAnimationChanges baseChanges = spritePartsAnimationChanges.get(boneBaseId);
                    SpritePartsBonesData baseBone = spritePartsBones.get(boneBaseId);
                    SpritePartsBonesAnimatedData baseAnimatedBone = animatedBones.get(boneBaseId);
                    baseAnimatedBone.interpX = baseBone.interpX;
                    baseAnimatedBone.interpY = baseBone.interpY;
                    baseAnimatedBone.scaleX = baseChanges.scaleX;
                    baseAnimatedBone.scaleY = baseChanges.scaleY;
                    applyBonePositionTrans(animSetId, boneBaseId, baseChanges.x, baseChanges.y);
                    applyBonePositionScale(animSetId, boneBaseId, baseChanges.scaleX, baseChanges.scaleY);
                    applyAnimationsBonesIk(f, boneTargetId, animSetId);
                }
            }
        }
        for(int f=0; f<numBones; f++){
            SpritePartsAnimationChanges changes = spritePartsAnimationChanges.get(f);
            if(changes.animationNameHash == animationNameHash){
                SpritePartsBonesData bone = spritePartsBones.get(f);
                int boneIkIndex = findBoneIkIndex(f, bone.boneNameHash);
                SpritePartsBonesAnimatedData animatedBone = animatedBones.get(f);
                animatedBone.interpX = bone.interpX;
                animatedBone.interpY = bone.interpY;
                animatedBone.rotation = bone.rotation;
                animatedBone.scaleX = changes.scaleX;
                animatedBone.scaleY = changes.scaleY;
                if(boneIkIndex != -2){
                    applyNonIkBonePosition(animSetId, f, changes.angle, changes.x, changes.y, changes.scaleX, changes.scaleY);
                }else{
                    applyBonePositionTrans(animSetId, f, changes.x, changes.y);
                    applyBonePositionScale(animSetId, f, changes.scaleX, changes.scaleY);
                    applyBonePositionAngleIk(animSetId, f, changes.angle);
                }
            }
        }
    }

    /**
     * Poses one item's bones from the change list. First, each chain whose target resolves is
     * solved after its target and base are reset and moved. Then every bone in list order is reset
     * to its setup pose and given its change. Chain bases and mids use the IK angle, and all other
     * bones rotate relative to their parent. Parents are read from the same list as it is being
     * updated, so a parent must come before its children in spritePartsBones.
     */
    private void applyAnimationsBones(int animSetId, int animationNameHash, int animationMixNameHash){
        if(animationNameHash == 0 && animationMixNameHash == 0) return;
        ArrayList<SpritePartsBonesAnimatedData> animatedBones = mapAnimatedBones.get(animSetId);
        int numBones = spritePartsBones.size();
        for(int f=0; f<spritePartsBonesIk.size(); f++){
            if(findBoneIkIndex(0, spritePartsBonesIk.get(f).boneTargetHash) >= 0){
                int boneTargetId = spritePartsBonesIk.get(f).boneTargetId;
                SpritePartsAnimationChanges targetChanges = spritePartsAnimationChanges.get(boneTargetId);
                SpritePartsBonesData targetBone = spritePartsBones.get(boneTargetId);
                SpritePartsBonesAnimatedData targetAnimatedBone = animatedBones.get(boneTargetId);
                targetAnimatedBone.interpX = targetBone.interpX;
                targetAnimatedBone.interpY = targetBone.interpY;
                applyBonePositionTrans(animSetId, boneTargetId, targetChanges.x, targetChanges.y);
                int boneBaseId = spritePartsBonesIk.get(f).boneBaseId;
                SpritePartsAnimationChanges baseChanges = spritePartsAnimationChanges.get(boneBaseId);
                SpritePartsBonesData baseBone = spritePartsBones.get(boneBaseId);
                SpritePartsBonesAnimatedData baseAnimatedBone = animatedBones.get(boneBaseId);
                baseAnimatedBone.interpX = baseBone.interpX;
                baseAnimatedBone.interpY = baseBone.interpY;
                baseAnimatedBone.scaleX = baseChanges.scaleX;
                baseAnimatedBone.scaleY = baseChanges.scaleY;
                applyBonePositionTrans(animSetId, boneBaseId, baseChanges.x, baseChanges.y);
                applyBonePositionScale(animSetId, boneBaseId, baseChanges.scaleX, baseChanges.scaleY);
                applyAnimationsBonesIk(f, boneTargetId, animSetId);
            }
        }
        for(int f=0; f<numBones; f++){
            SpritePartsAnimationChanges changes = spritePartsAnimationChanges.get(f);
            SpritePartsBonesData bone = spritePartsBones.get(f);
            int boneIkIndex = findBoneIkIndex(f, bone.boneNameHash);
            SpritePartsBonesAnimatedData animatedBone = animatedBones.get(f);
            animatedBone.interpX = bone.interpX;
            animatedBone.interpY = bone.interpY;
            animatedBone.rotation = bone.rotation;
            animatedBone.scaleX = changes.scaleX;
            animatedBone.scaleY = changes.scaleY;
            if(boneIkIndex != -2){
                applyNonIkBonePosition(animSetId, f, changes.angle, changes.x, changes.y, changes.scaleX, changes.scaleY);
            }else{
                applyBonePositionTrans(animSetId, f, changes.x, changes.y);
                applyBonePositionScale(animSetId, f, changes.scaleX, changes.scaleY);
                applyBonePositionAngleIk(animSetId, f, changes.angle);
            }
        }
    }
	
	/**
	 * Root bones add the angle to their normalized rotation. Child bones that inherit rotation
	 * take the angle as their absolute rotation, which suits the angles the IK solve produced;
	 * other children add it to their setup rotation. Child bones also record the parent's current
	 * rotation in parentAngle.
	 */
	private void applyBonePositionAngleIk(int item, int boneIndex, double value) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		if(tempBone.parentHash == 0) {
			tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
			tempBone.rotation += value;
			return;
		}
		int parentIndex = findBoneParentIndex(boneIndex);
		if(parentIndex == -1) return;
		if(tempBone.inheritRotation) {
			tempBone.rotation = (float) PhysicsActions.rotationNormalize(value);
		} else {
			tempBone.rotation += value;
		}
		tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
		tempBone.parentAngle = bones.get(parentIndex).rotation;
	}
	
	/**
	 * Root bones add the key angle, except the bone named "root", which takes the item's current
	 * rotate value whenever that value is nonzero. A child that inherits rotation gets the
	 * parent's current rotation plus the setup difference between the two plus the key angle.
	 * Example: parent setup 30, child setup 50, parent now 40 and key 5 give 40 + 20 + 5 = 65.
	 */
	private void applyBonePositionAngle(int item, int boneIndex, double value) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		
		if(tempBone.parentHash == 0) {
			if(getRotateCurrentValue(item) != 0 && tempBone.boneNameHash == hashRoot) {
				tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) getRotateCurrentValue(item));
			} else {
				tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
				tempBone.rotation += value;
			}
			return;
		}
		int parentIndex = findBoneParentIndex(boneIndex);
		if(parentIndex == -1) return;
		if(tempBone.inheritRotation) {
			// parent rotation plus the bone's setup-pose offset from its parent
			tempBone.rotation = (float) (PhysicsActions.rotationNormalize((double) bones.get(parentIndex).rotation + PhysicsActions.rotationNormalize((spritePartsBones.get(boneIndex).rotation - spritePartsBones.get(parentIndex).rotation))) + value);
		} else {
			tempBone.rotation = (float) ((double) tempBone.rotation + value);
		}
		tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
		tempBone.parentAngle = bones.get(parentIndex).rotation;
	}
	
	/**
	 * A root bone sits at its setup offset plus the key offset, times scaleApp. A child is placed
	 * at the distance of that offset from its parent, turned by the parent's rotation. Negating
	 * atan2(x, y) and adding 90 equals the offset's own angle atan2(y, x). Example: offset (0, 10)
	 * under a parent at 90 degrees gives an angle of 180 and a position 10 to the left of the
	 * parent.
	 */
	private void applyBonePositionTrans(int item, int boneIndex, double xValue, double yValue) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		
		if(tempBone.parentHash == 0) {
			tempBone.interpX = (((float) (((double) tempBone.origX + xValue)) * tempBone.scaleApp));
			tempBone.interpY = (((float) (((double) tempBone.origY + yValue)) * tempBone.scaleApp));
			return;
		}
		int parentIndex = findBoneParentIndex(boneIndex);
		if(parentIndex == -1) return;
		// place the bone at its offset distance, rotated by the parent's rotation
		double tempDistance = Math.sqrt((Math.pow((tempBone.origX + xValue), 2) + Math.pow((tempBone.origY + yValue), 2)));
		tempDistance *= ((double) tempBone.scaleApp);
		double tempAngle = (PhysicsActions.rotationNormalize(Math.toDegrees(Math.atan2((tempBone.origX + xValue), (tempBone.origY + yValue)))))*-1;
		tempAngle += (double) bones.get(parentIndex).rotation;
		tempAngle = PhysicsActions.rotationNormalize(tempAngle);
		tempAngle += 90.0;
		tempAngle = PhysicsActions.rotationNormalize(tempAngle);
		tempBone.interpX = (float) (((double) bones.get(parentIndex).interpX + (tempDistance * Math.cos(Math.toRadians(tempAngle)))));
		tempBone.interpY = (float) (((double) bones.get(parentIndex).interpY + (tempDistance * Math.sin(Math.toRadians(tempAngle)))));
		tempBone.parentAngle = bones.get(parentIndex).rotation;
	}
	
	/**
	 * Sets the scale directly; populateDrawCall reads it when sizing the skin.
	 */
	private void applyBonePositionScale(int item, int boneIndex, double xValue, double yValue) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		
		tempBone.scaleX = (float) xValue;
		tempBone.scaleY = (float) yValue;
	}
	
	/**
	 * Position comes before rotation because the offset is turned by the parent's rotation, not by
	 * this bone's.
	 */
	private void applyNonIkBonePosition(int instance, int boneIndex, double rotateValue, double xValue, double yValue, double scaleXValue, double scaleYValue) {
		applyBonePositionTrans(instance, boneIndex, xValue, yValue);
		applyBonePositionScale(instance, boneIndex, scaleXValue, scaleYValue);
		applyBonePositionAngle(instance, boneIndex, rotateValue);
	}
	
	private void applyBonePositionOld(int item, int boneIndex, double value, double xValue, double yValue) {
		ArrayList<SpritePartsBonesAnimatedData> bones = mapAnimatedBones.get(item);
		SpritePartsBonesAnimatedData tempBone = bones.get(boneIndex);
		
		if(tempBone.parentHash == 0) {
			tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
			tempBone.rotation += value;
			tempBone.interpX = (((float) (((double) tempBone.origX + xValue)) * tempBone.scaleApp));
			tempBone.interpY = (((float) (((double) tempBone.origY + yValue)) * tempBone.scaleApp));
			return;
		}
		int parentIndex = findBoneParentIndex(boneIndex);
		if(parentIndex == -1) return;
		double tempDistance = Math.sqrt((Math.pow((tempBone.origX + xValue), 2) + Math.pow((tempBone.origY + yValue), 2)));
		tempDistance *= ((double) tempBone.scaleApp);
		double tempAngle = (PhysicsActions.rotationNormalize(Math.toDegrees(Math.atan2((tempBone.origX + xValue), (tempBone.origY + yValue)))))*-1;
		tempAngle += (double) bones.get(parentIndex).rotation;
		tempAngle = PhysicsActions.rotationNormalize(tempAngle);
		tempAngle += 90.0;
		tempAngle = PhysicsActions.rotationNormalize(tempAngle);
		if(tempBone.inheritRotation) {
			tempBone.rotation = (float) (PhysicsActions.rotationNormalize((double) bones.get(parentIndex).rotation + PhysicsActions.rotationNormalize((spritePartsBones.get(boneIndex).rotation - spritePartsBones.get(parentIndex).rotation))) + value);
		} else {
			tempBone.rotation = (float) ((double) tempBone.rotation + value);
		}
		tempBone.rotation = (float) PhysicsActions.rotationNormalize((double) tempBone.rotation);
		tempBone.interpX = (float) (((double) bones.get(parentIndex).interpX + (tempDistance * Math.cos(Math.toRadians(tempAngle)))));
		tempBone.interpY = (float) (((double) bones.get(parentIndex).interpY + (tempDistance * Math.sin(Math.toRadians(tempAngle)))));
		tempBone.parentAngle = bones.get(parentIndex).rotation;
	}
	
	/**
	 * Hides and completes every dead item up to itemsMax, which lets spawnPlacement reuse those
	 * slots.
	 */
	public void removeDeadPlacements() {
		for(int i=0; i < itemsMax; i++) {
    		if(getIsDead(i)) {
    			Visible[i] = false;
    			Enabled[i] = false;
    			setIsDead(i, true);
    			animationPause[i] = false;
    			animationComplete[i] = true;
    			resetCurrentAnimationCounter(i);
    			setAnimationComplete(i, true);
    		}
    	}
	}
	
	/**
	 * Hides every slot up to itemsMax and sets itemsInUse to 0, so new placements fill from index
	 * 0 again. resetCurrentAnimationCounters runs while itemsInUse still holds the old count.
	 */
	public void removePlacementAll() {
		for(int i=0; i < itemsMax; i++) {
    			Visible[i] = false;
    			Enabled[i] = false;
    			setIsDead(i, true);
    			animationPause[i] = false;
    			animationComplete[i] = true;
    	}
		resetCurrentAnimationCounters();
		itemsInUse = 0;
		_drawCalls.clear();
	}
	
	/**
	 * Hides the item and marks it complete, which makes its slot free for spawnPlacement.
	 */
	public void removePlacement(int item) {
		if(isItemOver(item)) {
			return;
		}
		Visible[item] = false;
		Enabled[item] = false;
		setIsDead(item, true);
		animationPause[item] = false;
		resetCurrentAnimationCounter(item);
		setAnimationComplete(item, true);
	}
	
	/**
	 * A successful spawn sets the draw layer of the whole element, not of the single item.
	 */
	@Override
	public int onSpawnSpriteItem(float xPos, float yPos, float zPos, int drawLayer) {
		int actionPlacement = spawnPlacement(xPos, yPos, zPos);
		if(actionPlacement >= 0) {
			_drawLayerDefault = drawLayer;
		}
		return actionPlacement;
	}

	@Override
	public void onRemoveCanvasPlacement(int item) {
		removePlacement(item);
	}

	@Override
	public void onRemoveCanvasPlacementAll() {
		removePlacementAll();
	}
	
	/**
	 * Sets up the next unused slot, or, when all itemsMax slots are in use, hands over to
	 * spawnPlacement to reuse a finished one. spawnPlacement calls back here only while a slot is
	 * unused, so the two cannot recurse. The default animation starts after every counter is
	 * reset, because resetCurrentAnimationCounter sets the current animation to 0.
	 */
	@Override
	protected int setPlacement(float xPos, float yPos, float zPos) {
		if(itemsInUse >= itemsMax) {
			return spawnPlacement(xPos, yPos, zPos);
		}
		hitCounter[itemsInUse] = 0;
		deadCounter[itemsInUse] = 0;
		setIsDead(itemsInUse, false);
		Xpos[itemsInUse] = xPos;
		Ypos[itemsInUse] = yPos;
		Zpos[itemsInUse] = zPos;
		XposAdj[itemsInUse] = 0;
		YposAdj[itemsInUse] = 0;
		directionX[itemsInUse] = 0;
		directionY[itemsInUse] = 0;
		points[itemsInUse] = defaultPoints;
		resetDynamicValue(itemsInUse);
		speed[itemsInUse] = applyAutoSpeed(itemsInUse);
		power[itemsInUse] = defaultPower;
		Visible[itemsInUse] = true;
		Enabled[itemsInUse] = true;
		animationTimeMax[itemsInUse] = 0;
		animationMixTimeMax[itemsInUse] = 0;
		animationTimeElapsed[itemsInUse] = 0;
		animationDeltaElapsed[itemsInUse] = 0;
		animationDelta[itemsInUse] = animationDeltaDefault;
		animationDeltaOverride[itemsInUse] = 0;
		drawMirrorBitmap[itemsInUse] = false;
		angleX[itemsInUse] = 0;
		angleY[itemsInUse] = 0;
		rotating[itemsInUse] = false;
		rotateDirection[itemsInUse] = 0;
		rotateValue[itemsInUse] = 0;
		rotateCurrentValue[itemsInUse] = 0;
		rotateOneTimeValue[itemsInUse] = 0;
		rotateOneTimeRepeat[itemsInUse] = 0;
		currentSpriteSkin[itemsInUse] = defaultSpriteSkin;
		setNumberAfterAnimationLoop[itemsInUse] = -1;
		resetCurrentAnimationCounter(itemsInUse);
		itemsInUse += 1;
		setAnimationTo(itemsInUse-1, defaultAnimationHash, 0);
		return itemsInUse-1;
	}
	
	/**
	 * Reuses the first in-use slot that is complete and hidden. Otherwise a new slot is taken
	 * while there is room, and -1 is returned when every slot is busy.
	 */
	@Override
	public int spawnPlacement(float xPos, float yPos, float zPos) {
		int placement = -1;
		// reuse the first finished, hidden slot
    	for(int i=0; i < itemsInUse; i++) {
    		if(!animationComplete[i]) continue;
    		if(!Visible[i]) {
    			placement = i;
    			break;
    		}
    	}
    	if(placement == -1) {
    		if(itemsInUse < itemsMax) {
    			return setPlacement(xPos, yPos, zPos);
    		} else {
    			return placement;
    		}
    	} else {
    		hitCounter[placement] = 0;
    		deadCounter[placement] = 0;
    		setIsDead(placement, false);
    		Xpos[placement] = xPos;
    		Ypos[placement] = yPos;
    		XposAdj[placement] = 0;
    		YposAdj[placement] = 0;
    		Zpos[placement] = zPos;
    		directionX[placement] = 0;
    		directionY[placement] = 0;
    		points[placement] = defaultPoints;
    		resetDynamicValue(placement);
    		speed[placement] = applyAutoSpeed(placement);
    		power[placement] = defaultPower;
    		Visible[placement] = true;
    		Enabled[placement] = true;
    		animationTimeMax[placement] = 0;
    		animationMixTimeMax[placement] = 0;
    		animationTimeElapsed[placement] = 0;
    		animationDeltaElapsed[placement] = 0;
    		animationDelta[placement] = animationDeltaDefault;
    		animationDeltaOverride[placement] = 0;
    		drawMirrorBitmap[placement] = false;
    		angleX[placement] = 0;
    		angleY[placement] = 0;
    		rotating[placement] = false;
    		rotateDirection[placement] = 0;
    		rotateValue[placement] = 0;
    		rotateCurrentValue[placement] = 0;
    		rotateOneTimeValue[placement] = 0;
    		rotateOneTimeRepeat[placement] = 0;
    		currentSpriteSkin[placement] = defaultSpriteSkin;
    		setNumberAfterAnimationLoop[placement] = -1;
    		resetCurrentAnimationCounter(placement);
    		setAnimationTo(placement, defaultAnimationHash, 0);
    		return placement;
    	}
    }

	/**
	 * Starts animationHash from timeElapsed and queues nextAnimationHash behind it. An unknown
	 * hash gets a limit of 0, so the animation wraps on every tick. With animationHash 0 only the
	 * queue changes, and nothing changes when the queue already names the current animation.
	 * Shared deform changes are cleared because the skins are shared by all items.
	 */
	private void setAnimationTimeMax(int item, int animationHash, int nextAnimationHash, float timeElapsed) {
		if(animationHash == 0 && animationNameCurrent[item] == nextAnimationHash) {
			return;
		}
		if(nextAnimationHash != 0) {
			animationNameNextQueue[item] = 0;
		}
		float timeMax = 0;
		for(int nameHash : mapAnimationsMaxTime.keySet()) {
			if(animationHash != 0) {
				if(nameHash == animationHash) {
					if(mapAnimationsMaxTime.get(nameHash) > 0) {
						timeMax = mapAnimationsMaxTime.get(nameHash);
						break;
					}
				}
			}
		}
		if(animationHash != 0) {
			animationNameCurrent[item] = animationHash;
			animationTimeElapsed[item] = timeElapsed;
			animationTimeMax[item] = timeMax;
			animationDeformChangesClearAll();
		}
		animationNameNextQueue[item] = nextAnimationHash;
	}
	
	/**
	 * Does nothing when the item already plays this animation, so the clock is not restarted.
	 * Example: setAnimationTo(i, walk, run) plays walk once and starts run when walk's time runs
	 * out.
	 */
	public void setAnimationTo(int item, int animationHash, int nextAnimationHash) {
		if(isItemOver(item)) {
			return;
		}
		if(getCurrentAnimation(item) == animationHash) {
			return;
		}
		setAnimationTimeMax(item, animationHash, nextAnimationHash, 0);
		
	}
	
	/**
	 * Same, but the new animation starts timeElapsed milliseconds in.
	 */
	public void setAnimationTo(int item, int animationHash, int nextAnimationHash, float timeElapsed) {
		if(isItemOver(item)) {
			return;
		}
		if(getCurrentAnimation(item) == animationHash) {
			return;
		}
		setAnimationTimeMax(item, animationHash, nextAnimationHash, timeElapsed);
	}
	
	/**
	 * Makes the mix current, clears the waiting mix and queues the next one. The limit is one loop
	 * step shorter than the mix's last key. Example: 1000 ms with a 33.33 ms step gives 966.67.
	 * The clock is set to -1 so the next tick starts it at 0.
	 */
	private void setAnimationMixTimeMax(int item, int animationMixHash, int nextAnimationMixHash) {
		if(animationMixHash == 0 && animationNameCurrent[item] == nextAnimationMixHash) {
			return;
		}
		animationMixNameCurrentQueue[item] = 0;
		if(nextAnimationMixHash != 0) {
			animationMixNameNextQueue[item] = 0;
		}
		float timeMax = 0;
		for(int nameHash : mapAnimationsMaxTime.keySet()) {
			if(animationMixHash != 0) {
				if(nameHash == animationMixHash) {
					if(mapAnimationsMaxTime.get(nameHash) > 0) {
						timeMax = mapAnimationsMaxTime.get(nameHash);
						break;
					}
				}
			}
		}
		if(timeMax > 0) {
			timeMax -= deltaLoopThread;
		}
		if(animationMixHash != 0) {
			animationMixNameCurrent[item] = animationMixHash;
			animationMixTimeElapsed[item] = -1;
			animationMixTimeMax[item] = timeMax;
		}
		animationMixNameNextQueue[item] = nextAnimationMixHash;
	}
	
	/**
	 * Queues a mix for tickAnimationDelta to start on its next tick. -1 with a positive mixCount
	 * queues -1 at once. A mixCount of -2 waits until the current mix clock is exactly 0. mixCount
	 * itself is stored as the mix to follow, so 0 means nothing follows.
	 */
	public void setAnimationMixTo(int item, int animationMixHash, int mixCount) {
		if(isItemOver(item)) {
			return;
		}
		if((animationMixHash == -1) && (mixCount > 0)) {
			animationMixNameCurrentQueue[item] = animationMixHash;
		}
		if(mixCount == -2) {
			//wait for the current mix action to finish
			if(animationMixTimeElapsed[item] != 0) {
				return;
			}
		}
		if(getCurrentAnimationMix(item) == animationMixHash) {
			return;
		}
		animationMixNameCurrentQueue[item] = animationMixHash;
		animationMixNameNextQueue[item] = mixCount;
	}
	
	public int getCurrentAnimation(int item) {
		if(isItemOver(item)) {
			return 0;
		}
		return animationNameCurrent[item];
	}
	
	public int getCurrentAnimationMix(int item) {
		if(isItemOver(item)) {
			return 0;
		}
		return animationMixNameCurrent[item];
	}
	
	public void setAnimationLoop(boolean value) {
		animationLoop = value;
	}
	
	public void setXposAttract(int value) {
		XposAttract = value;
	}
	
	public void setYposAttract(int value) {
		YposAttract = value;
	}
	
	public void setUseDrawOrder(boolean value) {
		useDrawOrder = value;
	}
	
	/**
	 * Affects Canvas drawing only, through the shared paint.
	 */
	public void setUseBilinearOnScaling(boolean value) {
		bitmapPaint.setFilterBitmap(value);
	}
	
	public void setDrawMirrorBitmap(int item, boolean value) {
		if(isItemOverMax(item)) {
			return;
		}
		drawMirrorBitmap[item] = value;
	}
	
	public void setDrawMirrorBitmapAll(boolean value) {
		for(int i=0; i < itemsMax; i++) {
			drawMirrorBitmap[i] = value;
		}
	}
	
	public void setMirrorOnDirectionLeft(int item, boolean value) {
		if(isItemOverMax(item)) {
			return;
		}
		mirrorOnDirectionLeft[item] = value;
	}
	
	public void setMirrorOnDirectionLeft(boolean value) {
		for(int i=0; i < itemsMax; i++) {
			mirrorOnDirectionLeft[i] = value;
		}
	}
	
	public void setMirrorOnDirectionRight(int item, boolean value) {
		if(isItemOverMax(item)) {
			return;
		}
		mirrorOnDirectionRight[item] = value;
	}
	
	public void setMirrorOnDirectionRight(boolean value) {
		for(int i=0; i < itemsMax; i++) {
			mirrorOnDirectionRight[i] = value;
		}
	}
	
	/**
	 * Sets the direction. Without autoFlip the mirror is turned off. With it, right and left
	 * mirror according to the per-item flags, and other values leave the mirror flag as it was.
	 */
	public void setDirectionX(int item, int value, boolean autoFlip) {
		if(isItemOverMax(item)) {
			return;
		}
		super.setDirectionX(item, value);
		if(!autoFlip) {
			setDrawMirrorBitmap(item, false);
			return;
		}
		if(value == X_RIGHT) {
			if(mirrorOnDirectionRight[item]) {
				setDrawMirrorBitmap(item, true);
			} else {
				setDrawMirrorBitmap(item, false);
			}
		} else if(value == X_LEFT) {
			if(mirrorOnDirectionLeft[item]) {
				setDrawMirrorBitmap(item, true);
			} else {
				setDrawMirrorBitmap(item, false);
			}
		}
	}
	
	public void resetDeadCounter() {
		for(int i=0; i < itemsMax; i++) {
			deadCounter[i] = 0;
		}
	}
	
	/**
	 * Counts one per draw while the item is dead. Example: with a max of 30, the item is hidden on
	 * its 31st dead draw. DEFAULT_DEAD_COUNTER_INFINITY turns hiding off.
	 */
	public void tickDeadCounter(int item) {
		if(isItemOver(item)) {
			return;
		}
		if(deadCounterMax == DEFAULT_DEAD_COUNTER_INFINITY) {
			return;
		}
		deadCounter[item] += 1;
		if(deadCounter[item] > deadCounterMax) {
            Visible[item] = false;
            setAnimationComplete(item, true);
		}
	}
	
	/**
	 * Sets the count directly and hides the item at once if it is already past the max.
	 */
	public void setDeadCounter(int item, int value) {
		if(isItemOver(item)) {
			return;
		}
		deadCounter[item] = (float) value;
		if(deadCounterMax == DEFAULT_DEAD_COUNTER_INFINITY) {
			return;
		}
		if(deadCounter[item] > deadCounterMax) {
			Visible[item] = false;
			setAnimationComplete(item, true);
		}
	}
	
	/**
	 * Brings every slot back to life with no damage.
	 */
	public void resetHitCounter() {
		for(int i=0; i < itemsMax; i++) {
			setIsDead(i, false);
			hitCounter[i] = 0;
		}
	}
	
	/**
	 * Example: with a max of 3 and hits of 1, the item becomes dead on the fourth hit, because
	 * only a total above the max counts.
	 */
	public void tickHitCounter(int item, float value) {
		if(isItemOver(item)) {
			return;
		}
		hitCounter[item] += value;
		if(hitCounter[item] > hitCounterMax) {
            setIsDead(item, true);
		}
	}
	
	public float getHitCounter(int item) {
		if(isItemOver(item)) {
			return 0;
		}
		return hitCounter[item];
	}
	
	/**
	 * No index check, unlike tickHitCounter.
	 */
	public void setHitCounter(int item, float value) {
		hitCounter[item] = value;
		if(hitCounter[item] > hitCounterMax) {
            setIsDead(item, true);
		}
	}
	
	public void setHitCounterMax(float value) {
		hitCounterMax = value;
	}
	
	public float getHitCounterMax() {
		return hitCounterMax;
	}
	
	public void setDeadCounterMax(float value) {
		deadCounterMax = value;
	}
	
	public float getDeadCounterMax() {
		return deadCounterMax;
	}
	
	/**
	 * Only items in use are reset; mix clocks and mix queues are left as they are.
	 */
	public void resetCurrentAnimationCounters() {
		for(int i=0; i < itemsInUse; i++) {
			animationComplete[i] = false;
			animationNameCurrent[i] = 0;
			animationMixNameCurrent[i] = 0;
			animationTimeElapsed[i] = 0;
			animationTimeMax[i] = 0;
			animationNameNextQueue[i] = 0;
			animationDeltaOverride[i] = 0;
		}
	}
	
	public int getAnimationFrames() {
		return spriteParts.size();
	}
	
	public void resetCurrentAnimationCounter(int callingItem) {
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
	
	/**
	 * Indices above itemsInUse read as complete; an index equal to itemsInUse reads its array
	 * entry.
	 */
	public boolean getAnimationComplete(int callingItem) {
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
	/**
	 * With an attraction point, stores and returns a facing toward it, using a margin of twice
	 * Width around the point so the facing does not flip back and forth near it. Example: Width
	 * 50, attraction x 500 and an unmirrored item at x 420 give 420 > 400, so the item becomes
	 * mirrored. A locked direction or a dead item keeps the stored flag.
	 */
	public boolean drawMirrored(int callingItem) {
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
	 * Same test as drawMirrored with the opposite flag set and returned in each case.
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
	
	public void setLockDirection(boolean val) {
		this.lockDirection = val;
	}
	
	public boolean IsLockDirection() {
		return this.lockDirection;
	}
	
	/**
	 * The plain stored flag, without any attraction logic; drawing and colliders use this.
	 */
	public boolean IsDrawMirror(int callingItem) {
			return drawMirrorBitmap[callingItem];
	}
	
	public void setXposLock(boolean lockPos) {
		this.XposLock = lockPos;
	}

	public void setYposLock(boolean lockPos) {
		this.YposLock = lockPos;
	}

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
	
	/**
	 * Adds half of bone 0's pose width to the adjusted x, unscaled.
	 */
	@Override
	public int getCenterXpos(int callingItem) {
		if (isItemOver(callingItem))
			return 0;
		
		float xPos = 0.0f;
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

		return spriteParts.get(frameID).origPreAtlasXpos;
	}

	public float getOrigYImage(int frameID) {
		if (frameID >= getAnimationFrames())
			return 0;

		if (frameID >= spriteParts.size())
			return 0;
		
		return spriteParts.get(frameID).origPreAtlasYpos;
	}
	
	@Override
	public float getXposPlusAdjScaled(int callingItem) {
		if (callingItem >= itemsMax)
			return 0;
		
		return Xpos[callingItem] + XposAdj[callingItem];
	}

	/**
	 * Returns the adjusted y minus half of the item's scaled height.
	 */
	@Override
	public float getYposPlusAdjScaled(int callingItem) {
		if (callingItem >= itemsMax)
			return 0;

		return (Ypos[callingItem]  - getHeight(callingItem)/2 + YposAdj[callingItem]);
	}
	
	/**
	 * Checks that another object's y lies at or below this item's adjusted y and within half of
	 * offsetOtherYposHigh of the item's height scaled by shrinkHeight. A -1 for either bound
	 * accepts any y.
	 */
	@Override
	public boolean inRangeYpos(int callingItem, int startAreaOtherYpos, int offsetOtherYposHigh, float shrinkHeight) {
		if (callingItem >= itemsInUse)
			return false;

		if (startAreaOtherYpos == -1 || offsetOtherYposHigh == -1)
			return true;

		if (startAreaOtherYpos < getYposPlusAdjScaled(callingItem))
			return false;

		int chkYpos = startAreaOtherYpos - (int)((getYposPlusAdjScaled(callingItem) + getHeight(callingItem) * shrinkHeight));

		if (Math.abs(chkYpos) > offsetOtherYposHigh / 2)
			return false;

		return true;
	}

	/**
	 * Checks the horizontal extent only; vertical position is not tested.
	 */
	@Override
	public boolean isObjectInView(int callingItem, boolean includeDead) {
		if (includeDead == false && getIsDead(callingItem))
			return false;

		if ((getXpos(callingItem) - getWidth(callingItem)/2) > screenWidth)
			return false;

		if ((getXpos(callingItem) + getWidth(callingItem)/2) < 0)
			return false;

		return true;
}

	/**
	 * When bone 0 has no pose width, it is filled once from the first skin whose attachment hash
	 * equals the fixed constant, times that skin's x scale, and Width is updated too. The result
	 * uses item 0's scaleDraw. Setting a to the size ends the loop after the first match.
	 */
	@Override
	public int getWidth() {
		if (spritePartsBones.get(0).poseWidth == 0) {
			for (int a = 0; a < spritePartsSkins.size(); a++) {
				if (spritePartsSkins.get(a).attachmentNameHash == -322114256) {
					spritePartsBones.get(0).poseWidth = spritePartsSkins.get(a).width * spritePartsSkins.get(a).scaleX;
					Width = (int)spritePartsBones.get(0).poseWidth;
					a = spritePartsSkins.size();
				}
			}
		}
		
		return (int)(spritePartsBones.get(0).poseWidth * scaleDraw[0]);
	}
	
	/**
	 * Same lazy fill as getWidth, without scaling.
	 */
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
	
	/**
	 * Same lazy fill as getWidth, scaled by the given item's scaleDraw.
	 */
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

	/**
	 * Height counterpart of getWidth, using the skin's height and y scale and item 0's scaleDraw.
	 */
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
	
	/**
	 * Box of the item's scaled size plus the padding on each side. Example: width 100 with
	 * xAdjPlus 5 gives 110. Round colliders move x right by half the width and y up by half the
	 * height; box colliders put y a full height above the adjusted y.
	 */
	@Override
	public Collider getCollider(int callingItem, float xAdjPlus, float yAdjPlus, int colliderType) {
		Collider myCollider = new Collider();

		myCollider.callingItem = callingItem;
		myCollider.collidedItem = -1;
		myCollider.colliderType = colliderType;

		if (isItemOverMax(callingItem))
			return myCollider;

		myCollider.width = getWidth(callingItem) + (xAdjPlus * 2);
		myCollider.height = getHeight(callingItem) + (yAdjPlus * 2);
		
		float xDraw =  0;
		if (IsDrawMirror(callingItem)) {
			xDraw = -0.0f;
		}
		
		if (colliderType == Collider.COLIDER_TYPE_ROUND) {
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
		myCollider.centerX = myCollider.x + myCollider.width/2;
		myCollider.centerY = myCollider.y + myCollider.height/2;

		return myCollider;
	}
	
	/**
	 * Builds the collider of one skin on the slot's bone for this item. An active check passes
	 * only when an attachment key this frame set that attachment, because
	 * changedAttachmentNameHash is 0 for construction-time attachments and is cleared on every
	 * frame. Region skins are centered on their offset; box skins with four corners are anchored
	 * at their corner extents.
	 */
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
			if (spritePartsSlots.get(colliderSlotID).changedAttachmentNameHash != attachmentNameHash) {
				return myCollider;
			}
		}

		float xAdjust = 1.0f;
		if (IsDrawMirror(callingItem))
			xAdjust = -1.0f;

		// A box stored as four corners with width -1 is turned into a size and offset once. The
		// corners are rotated in place by the bone's setup rotation, the width is taken from
		// corner 1 to 2 and the height from corner 1 to 4, and both are scaled by imageLoadScale.
		// Writing the width ends the -1 case for later calls. Example: corners (0,0), (10,0),
		// (10,10), (0,10) at rotation 0 give width and height 10 times the scale.
		if (skinData.width == -1 && skinData.vertices.size() == 8) {
			ArrayList<Float> vertices = skinData.vertices;

			//rotate
			double radians = Math.toRadians(spritePartsBones.get(boneID).rotation);

			for (int a = 0; a < vertices.size(); a=a+2) {
				double x1 = (double)vertices.get(a);
				double y1 = (double)vertices.get(a+1);
				double x2 = (double)vertices.get(a);
				double y2 = (double)vertices.get(a+1);
				
				x1 = x1 * Math.cos(radians) - y1 * Math.sin(radians);
				y2 = x2 * Math.sin(radians) + y2 * Math.cos(radians);
				
				vertices.set(a, (float)x1);
				vertices.set(a+1, (float)y2);
			}
			
			//width is the distance from the 1st to the 2nd vertex, height from the 1st to the 4th
			double sqrtWidth = Math.sqrt(Math.pow((vertices.get(2) - vertices.get(0)), 2) + Math.pow((vertices.get(3) - vertices.get(1)), 2));
			double sqrtHeight = Math.sqrt(Math.pow((vertices.get(0) - vertices.get(6)), 2) + Math.pow((vertices.get(1) - vertices.get(7)), 2));
			
			skinData.width = (float) (sqrtWidth * imageLoadScale);
			skinData.height = (float) (sqrtHeight * imageLoadScale);
			
			skinData.x = PhysicsActions.getMinValueX(vertices, true) * imageLoadScale;
			skinData.y = PhysicsActions.getMaxValueY(vertices, true) * imageLoadScale;
		}
		
		myCollider.width = skinData.width * skinData.scaleX;
		myCollider.height = skinData.height * skinData.scaleY;

		float centerPoint = 0;

		if (skinData.vertices.size() == 0)
			centerPoint = .5f;

		float skinX = skinData.x;
		float skinY = skinData.y;

		// Uses this item's animated bone position, mirrored in x and negated in y as drawObject
		// does.
		float adjustX = ((skinX * xAdjust) + (mapAnimatedBones.get(callingItem).get(boneID).interpX * xAdjust)) - (myCollider.width * centerPoint);
		float adjustY = -(mapAnimatedBones.get(callingItem).get(boneID).interpY) - skinY - (myCollider.height * centerPoint);

		myCollider.x = getXpos(callingItem) + adjustX;
		myCollider.y = getYpos(callingItem) + adjustY;

		// Mirrored boxes extend to the left of the mirrored anchor.
		if (xAdjust == -1)
			myCollider.x = myCollider.x - myCollider.width;

		myCollider.radius = myCollider.width/2;

		myCollider.leftEdge = myCollider.x;
		myCollider.rightEdge = myCollider.x + myCollider.width;
		myCollider.topEdge = myCollider.y;
		myCollider.bottomEdge = myCollider.y + myCollider.height;
		myCollider.centerX = myCollider.x + myCollider.width/2;
		myCollider.centerY = myCollider.y + myCollider.height/2;

		if (drawPoseBB) {
			populateDrawCallShowCollider(myCollider, -.01f);
		}
		return myCollider;
	}
	
	/**
	 * Finds the first skin with the attachment, then the last slot with that skin's slot name, and
	 * builds the collider from them. An unknown attachment or slot returns an empty collider whose
	 * width and height stay 0.
	 */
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
	

	
	/**
	 * Stops at the first in-use item that collides; the target's collidedItem then holds that
	 * item.
	 */
	public boolean colliderCollisionAll(int attachmentNameHash, Collider checkingColliderTarget, boolean checkActiveAttachment) {
		return colliderCollisionAll(attachmentNameHash, checkingColliderTarget, checkActiveAttachment, false);
	}

	public boolean colliderCollisionAll(int attachmentNameHash, Collider checkingColliderTarget, boolean checkActiveAttachment, boolean includeDead) {
		for (int a = 0; a < itemsInUse; a++) {
			if (colliderCollisionItem(a, attachmentNameHash, checkingColliderTarget, checkActiveAttachment, includeDead) == true)
				return true;
		}
		
		return false;
	}

	/**
	 * Items fully off screen, dead (unless includeDead), hidden or disabled, and colliders of zero
	 * size never collide. Box and round targets record the hit item or -1 in collidedItem. Other
	 * collider types leave collidedItem unchanged, so the result then comes from its earlier
	 * value.
	 */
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

		if (checkingCollider.width == 0 || checkingCollider.height == 0)
			return false;

		switch(checkingColliderTarget.colliderType) {
		case Collider.COLIDER_TYPE_BOX:
			if (Collider.collisionCheckBox(checkingCollider, checkingColliderTarget))
				checkingColliderTarget.collidedItem = checkingColliderItem;
			else
				checkingColliderTarget.collidedItem = -1;
			break;
		case Collider.COLIDER_TYPE_ROUND:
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

	
	/**
	 * Returns the nearest live, visible item whose collider center lies at or right of the source
	 * center, no further than maxWidth away, and optionally overlapping it in y. Example: source
	 * center 100, items at 150 and 130, maxWidth 60, gives the item at 130. Returns -1 when none
	 * qualifies.
	 */
	public int getClosesRightSide(int attachmentNameHash, Collider sourceCollider, boolean checkActiveAttachment, boolean bOverlap, int maxWidth) {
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
			
			float distSource = sourceCollider.centerX - callingCollider.centerX;
			
			if (distSource > 0)
				continue;

			distSource = Math.abs(distSource);
			
			if (distSource > maxWidth)
				continue;

			if (distSource < closestValue) {
				closestValue = distSource;
				closestItem = a;
			}
		}

		return closestItem;
	}

	/**
	 * Mirror of getClosesRightSide for items at or left of the source center.
	 */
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
			
			float distSource = sourceCollider.centerX - callingCollider.centerX;
			
			if (distSource < 0)
				continue;

			distSource = Math.abs(distSource);
			
			if (distSource > maxWidth)
				continue;

			if (distSource < closestValue) {
				closestValue = distSource;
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
	 * Draws low + nextInt(high), so low 2 and high 5 give 2 to 6; a high below 1 makes nextInt
	 * throw. The generator is reseeded with the clock on each call, so calls in the same
	 * millisecond draw the same value. One redraw is taken when the value equals the previous
	 * item's speed.
	 */
	public float applyAutoSpeed(int callingItem) {
		float tmpSpeed = 0;

		if (bRandomSpeed) {
			random.setSeed(System.currentTimeMillis());
			tmpSpeed = randomSpeedLow + (float) (random.nextInt((int) randomSpeedHigh));

			if (callingItem == 0)
				return tmpSpeed;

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
		removePlacementAll();

		recycleSprites();
	}
	
	/**
	 * Drops parts and bitmaps and moves the keyframes to animationSetsDeleted. Bones, slots and
	 * skins stay loaded.
	 */
	private void recycleSprites() {
		Width = 0;
		Height = 0;
		
		spriteParts.clear();
		animationSetsDeleted.addAll(spritePartsAnimation);
		spritePartsAnimation.clear();
		
		for (int a = 0; a < imgObject.size(); a++) {
			if (imgObject.get(a) != null)
				imgObject.get(a).recycle();
		}
		
		imgObject.clear();
	}

    /**
     * Copies a part's texture and atlas geometry into a new draw call that can be drawn on its
     * own.
     */
    private RendererGLSV.DrawCall copySpriteAtlasInfoToDrawCall(SpritePartsTextureData place)
    {
        RendererGLSV.DrawCall drawCall = new RendererGLSV.DrawCall();

        drawCall.textureId=place.textureId;

        drawCall.width=place.spriteWidth;
        drawCall.height=place.spriteHeight;
        drawCall.spriteAtlasXpos=place.spriteAtlasXpos;
        drawCall.spriteAtlasYpos=place.spriteAtlasYpos;
        drawCall.spriteAtlasWidth=place.spriteAtlasWidth;
        drawCall.spriteAtlasHeight=place.spriteAtlasHeight;
        drawCall.atlasWidth=place.atlasWidth;
        drawCall.atlasHeight=place.atlasHeight;

        return drawCall;
    }

    /**
     * Case-insensitive match on the part name. Returns null when no part matches.
     */
    public RendererGLSV.DrawCall getTextureInfoBySetName(String setName)
    {
        for(int i=0;i<spriteParts.size();i++)
        {
            if(spriteParts.get(i).partName.compareToIgnoreCase(setName)==0)
            {
                return copySpriteAtlasInfoToDrawCall(spriteParts.get(i));

            }
        }
        return null;
    }

    //create the number of sets given using even ditribution
    public void setspritePartsAnimation(int NumberOfSets)
    {
        if(spritePartsAnimation.size()==0) {
            return;
        }
        if(NumberOfSets<2){
            return;
        }
        int setsLength=spriteParts.size()/NumberOfSets;
        for(int i=1;i<NumberOfSets;i++)
        {
            SpritePartsAnimationData spritePart=new SpritePartsAnimationData();
            spritePart.setNumber=i+1;
            spritePart.setsArrayStartPosition=spritePartsAnimation.get(i-1).setsArrayStartPosition+setsLength;
            spritePartsAnimation.add(spritePart);
        }
    }
    /**
     * Adds set number setNumber, starting setsArrayStartPosition after list entry setNumber - 1.
     * Numbers below 2 are ignored.
     */
    public void setAnimationsSpritePartsAnimationData(int setNumber,int setsArrayStartPosition)
    {
        if(setNumber<2){
            return;
        }
        SpritePartsAnimationData spritePart=new SpritePartsAnimationData();
        spritePart.setNumber=setNumber;
        spritePart.setsArrayStartPosition=spritePartsAnimation.get(setNumber-1).setsArrayStartPosition+setsArrayStartPosition;
        spritePartsAnimation.add(spritePart);
    }

    /**
     * Number of entries in the keyframe and set list. The loaders pass it to the atlas parser.
     */
    public int getSpritePartsAnimation()
    {
        return spritePartsAnimation.size();
    }

    public int getCurrentSpriteSkinNameHash(int idx)
    {
        if(isItemOverMax(idx)) {return 0;}

        return currentSpriteSkin[idx];
    }

    /**
     * Clamps the set to the list size and returns the part index of the frame in that set, or 0
     * when it is out of range. Example: set 2, frame 1, with entry 1 starting at 4 and 12 parts,
     * gives 5.
     */
    public int getAnimationFrameBySet(int set, int frame)
    {
        if(set<1){ set=1;}
        if(set>getSpritePartsAnimation()) { set=getSpritePartsAnimation(); }
        if(set==0) { return 0; }

        //let's see if we are using the standard settings and if we are let's grab the data directly otherwise we will go to that location in the structure
        if(spritePartsAnimation.size()>(set-1))
        {
            if(spriteParts.size()>(spritePartsAnimation.get(set-1).setsArrayStartPosition+frame))
            {
                return (spritePartsAnimation.get(set-1).setsArrayStartPosition+frame);
            }

        }else{
            if(set==1)
            {
                if(spriteParts.size()>frame)
                {
                    return frame;
                }
            }
        }
        return 0;
    }

    public int getCurrentFrameToDraw(int idx)
    {
        if(isItemOver(idx)) {return 0;}

        return 0;
    }

    public void setDefaultAnimation(int AnimationHash)
    {
        defaultAnimationHash=AnimationHash;
    }

    public void setCurrentSpriteSkin(int idx,int spriteSkinNameHash)
    {
        if(isItemOver(idx)) {return;}

        currentSpriteSkin[idx]=spriteSkinNameHash;
    }

    public void setDefaultSpriteSkin(int spriteSkinNameHash)
    {
        defaultSpriteSkin=spriteSkinNameHash;
    }

    /**
     * Every slot uses part 0's texture, so all parts are expected to come from one atlas texture.
     */
    private int getCurrentTextureIdToDraw(int idx)
    {
        if(isItemOver(idx)) {return -1;}

        return spriteParts.get(0).textureId;
    }


    public void setPauseAnimation(boolean pause,boolean reset)
    {
        pauseAnimation=pause;

        if(reset) {
            resetCurrentAnimationCounters();
        }
    }

    public boolean isPauseAnimation()
    {
        return pauseAnimation;
    }

    /**
     * Does nothing when the idle state is unchanged. The initializing flag follows the new idle
     * value only when initializing is true, and counters are reset only for a reset that is not
     * initializing.
     */
    public void setAnimationIdle(boolean idle,boolean initializing,boolean reset)
    {
        if(isAnimationIdle==idle)
        {
            return;
        }

        isAnimationIdle=idle;
        isAnimationIdleInitializing=idle;

        if(!initializing)
        {
            isAnimationIdleInitializing=false;
        }

        if(reset)
        {
            if(!initializing) {
                resetCurrentAnimationCounters();
            }
        }

    }
    public boolean isAnimationIdle()
    {
        return isAnimationIdle;
    }
    public boolean isAnimationIdleInitializing()
    {
        return isAnimationIdleInitializing;
    }
    public void setAnimationIdleInitializing(boolean initializing)
    {
        isAnimationIdleInitializing=initializing;
    }

    public void setDrawDebugData(boolean showData)
    {
        drawDebugData=showData;
    }
    public boolean isDrawBonePositions()
    {
        return drawBonePositions;
    }
    public void setDrawBonePositions(boolean showBones)
    {
        drawBonePositions=showBones;
    }
    public boolean isDrawPoseBB()
    {
        return drawPoseBB;
    }
    public void setDrawPoseBB(boolean showPose)
    {
        drawPoseBB=showPose;
    }
    public void setanimateOnlyIfChangedMix(boolean mixOnly)
    {
        animateOnlyIfChangedMix=mixOnly;
    }
    public boolean isanimateOnlyIfChangedMix()
    {
        return animateOnlyIfChangedMix;
    }

    @Override
    public void onActivityDestroy() {
        recycleResources();
    }

    /**
     * _autoZorder computes depth from y, so items lower on the screen get smaller values. Example:
     * y 300 on a 1200 high screen gives 0.75.
     */
    @Override
    public float onSetZorder(int idx) {
        if(idx <0){ return 0; }

        if(!(!_autoZorder)) {
            Zpos[idx]=((float)1.0-(getYpos(idx)/screenHeight));
        }else{
            return Zpos[idx];
        }
        return Zpos[idx];
    }

    @Override
    public float onGetZorder(int idx) {
        if(idx < 0){ return 0; }
        return Zpos[idx];
    }

    /**
     * GL surfaces only; Canvas elements have no textures to upload.
     */
    @Override
    public void onInitTextures(GL10 gl) {
        if(!usingGLSV){ return;}
        initTextures(gl);
    }

    @Override
    public void onChangeTextures(GL10 gl) {
        if(!usingGLSV){ return;}
        initChangedTextures(gl);
    }	
 
} // class SpriteAnimatedSkeletal
