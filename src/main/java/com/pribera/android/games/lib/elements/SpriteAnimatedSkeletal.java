package com.pribera.android.games.lib.elements;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class SpriteAnimatedSkeletal extends Elements {
	public static final float DEFAULT_ANIMATION_DELTA = 33.33f;

	
	public static final int ANIMATION_ONE = 1;
	public static final int ANIMATION_TWO = 2;
	
	public static final int TYPE_OVERLAY = 0;
	public static final int TYPE_RECTANGLE = 1;
	public static final int TYPE_CIRCLE = 2;
		
	public static class SpritePartsTextureData {
		public boolean isRotated90;
		public int atlasResId;
		public String atlasName;
		public String partName;
		public int setNumber;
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
		public int frame;
		public int textureId;
		public int atlasWidth;
		public int atlasHeight;
		
		// Used for performance in checking for part names
		int partNameHash;
		
		public SpritePartsTextureData() {
			isRotated90 = false;
		}
	}	
	
	public static class SpritePartsAnimationChanges {
		public double x;	//xoffset
		public double y;	//yoffset
		public double angle;	//rotation
		public float scaleX;
		public float scaleY;
		public String animationName;
		
		// Used for performance 
		int animationNameHash;
		
		public SpritePartsAnimationChanges() {	
			
		}
		
		public SpritePartsAnimationChanges(double angleIn, double xIn, double yIn, double scaleXIn, double scaleYIn) {
			angle = angleIn;
			x = xIn;
			y = yIn;
			scaleX = (float) scaleXIn;
			scaleY = (float) scaleYIn;
			animationName = "";
			animationNameHash = 0;
		}
	}
	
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
		
		boolean bendPositive;
		
		public SpritePartsBonesIk() {
			 
		}
		
		public SpritePartsBonesIk(String boneTargetIn, String boneBaseIn, String boneMidIn, boolean bendPositiveIn) {
			boneTarget = boneTargetIn;
			boneTargetId = -1;
			// Names are stored as hashes of their lower-case form, so lookups ignore case and
			// compare ints. A null name throws here.
			boneTargetHash = boneTargetIn.toLowerCase().hashCode();
			boneBase = boneBaseIn;
			boneBaseId = -1;
			boneBaseHash = boneBaseIn.toLowerCase().hashCode();
			boneMid = boneMidIn;
			boneMidId = -1;
			boneMidHash = boneMidIn.toLowerCase().hashCode();
			bendPositive = bendPositiveIn;
		}
	}
	
	public static class SpritePartsSlotsData {
		public String slotName;
		public String boneName;
		public String attachmentName;
		public String origAttachmentName;
		public int colorOrig;
		public int color;
		
		// Used for performance in checking for slot names
		public int slotNameHash;
		public int boneNameHash;
		public int attachmentNameHash;
		public int origAttachmentNameHash;
		public int changedAttachmentNameHash;
		
		public SpritePartsSlotsData() {
			
		}
		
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
		}
	}	
	
	// Temporary Debug Vars
	boolean drawDebugData;
	boolean drawOffScreen;		
	
	boolean drawBonePositions;	
	
	// Temporary DebugPose BB Vars
	boolean drawPoseBB;		
	ArrayList<RendererGLSV.DrawCall> _drawCallsBB;	
	
	public Bitmap getSpriteBmp(int index) { return imgObject.get(index); }
	/**
	 * Inserts and shifts later bitmaps up by one; it does not overwrite.
	 */
	public void setSpriteBmp(int index, Bitmap input) { imgObject.add(index, input); }
	/**
	 * add() shifts the old bitmap to index+1 and remove() drops it, so the net effect is a
	 * replacement. The index must already exist, or the remove fails.
	 */
	public void replaceSpriteBmp(int index, Bitmap input) { 
		imgObject.add(index, input);
		imgObject.remove(index + 1);
	}
	
	public ArrayList<Bitmap> imgObject;
	ArrayList<SpritePartsTextureData> spriteParts;
	ArrayList<SpritePartsBonesData> spritePartsBones;	
	ArrayList<SpritePartsSlotsData> spritePartsSlots;
	ArrayList<SpritePartsBonesIk> spritePartsBonesIk;
	ArrayList<SpritePartsSkinsData> spritePartsSkins;
	ArrayList<SpritePartsSkinsData> spritePartsSkinsAnimated;
	ArrayList<SpritePartsAnimationData> spritePartsAnimation;
	ArrayList<SpritePartsAnimationData> animationSetsDeleted;
	ArrayList<SpritePartsAnimationChanges> spritePartsAnimationChanges;
	
	HashMap<Integer, String> mapAnimations;
	HashMap<Integer, Float> mapAnimationsMaxTime;
	
	HashMap<Integer, Integer> mapAnimationsStartIdx;
	HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>> mapAnimatedBones;
	
	ArrayList<HashMap<String, Long>> drawOrderExternal;
	
	boolean useDrawOrder;
	ArrayList<Integer> drawOrder;
	HashMap<String, Long> mapDrawOrder;
	
	boolean XposLock;
	boolean YposLock;
	
	float[] animationDelta;
	float animationDeltaDefault;
	float[] animationDeltaElapsed;
	float[] animationTimeMax; // For overall animation
	float[] animationMixTimeMax; // For overall animation mix	
	float[] animationTimeElapsed; // For overall animation 
	float[] animationMixTimeElapsed; // for overall animation mix
	float[] animationDeltaOverride;
	
	Matrix matrix;	
	Paint bitmapPaint;		

	boolean animateOnlyIfChangedMix;	
	
	boolean isAnimationIdle;
	boolean isAnimationIdleInitializing;
	boolean pauseAnimation;
	boolean firstFrameIsIdle;
	int[] setNumberAfterAnimationLoop;
	
	int defaultSpriteSkin;
	int[] currentSpriteSkin;
	
	int[] animationNameCurrent;
	int[] animationNameNextQueue;
	
	int[] animationMixNameCurrentQueue;
	int[] animationMixNameCurrent;
	int[] animationMixNameNextQueue;		

	boolean[] drawMirrorBitmap;
	boolean[] mirrorOnDirectionLeft;
	boolean[] mirrorOnDirectionRight;
	
	int defaultAnimationHash;
	
	int XposAttract;
	int YposAttract;

	float worldFloor;
	
	float[] deadCounter;
	float[] hitCounter;
	float hitCounterMax;
	float deadCounterMax;
	boolean visibleAfterLastFrame;
	
	boolean lockDirection;
	
	boolean animationLoop;
	
	// Random speed settings
	boolean bRandomSpeed;	
	float randomSpeedLow;
	float randomSpeedHigh;
	
	public static Random random;
	
	boolean[] animationPause;
	boolean[] animationComplete;	
	
	float imageLoadScale;
	
	/**
	 * Precomputed hashes of lower-case keys, compared against the name hashes above.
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
		
	long classIdNum;
	String classId;
	
	public SpriteAnimatedSkeletal(int maxItems, CanvasObjectCallback canvasCallback) {		
		ViewSurfaceParams viewSurfaceParams;
		
		viewSurfaceParams = canvasCallback.onGetViewSurfaceParams();
		
		// Create this by passing to it Context object, and maxItems desired
	
		_context = viewSurfaceParams.getContext();
		_canvasCallback = canvasCallback;			
		// The instance is registered before Initialize runs, so its arrays are still null at that
		// moment.
		_canvasCallback.onAddInitTextureList(this);

		usingGLSV = false;
		if(viewSurfaceParams.getSurfaceType() == 1) usingGLSV = true;
		screenWidth = viewSurfaceParams.getSurfaceWidth();
		screenHeight = viewSurfaceParams.getSurfaceHeight();	
		deltaLoopThread = DEFAULT_ANIMATION_DELTA;
		// A draw delta of 0 or less keeps the default of 33.33 ms per tick.
		if(viewSurfaceParams.getDeltaDraw() > 0) deltaLoopThread = viewSurfaceParams.getDeltaDraw();
		
		
		Initialize(maxItems);				
	    _appName.append(_context.getApplicationInfo().loadLabel(_context.getPackageManager()));
	}
	
	public long getClassIdNum() { return classIdNum; }
	public String getClassId() { return classId; }	
	
	@Override
	public void Initialize(int maxItems) {
		super.Initialize(maxItems);
		
		int idx;
		classId = "";
		classIdNum = -1;
		// With the default toString, the text after the last '@' is the hex hash code. For
		// example, "...@1a2b3c" gives classId "1a2b3c" and classIdNum 1715004. classIdNum stays -1
		// if the text is not valid hex.
		idx = this.toString().lastIndexOf("@");
		if(idx != -1) {
			classId = this.toString().substring(idx+1);
			try {
				classIdNum = Long.valueOf(this.toString().substring(idx+1), 16);
			} catch (NumberFormatException ex) {

			}
		}
		
		// random is static, so each new instance replaces the generator shared by all instances.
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

		// The floor defaults to the bottom edge of the surface.
		worldFloor = screenHeight;
				
		hitCounter = new float[maxItems];
		isDead = new boolean[maxItems];
		deadCounter = new float[maxItems];
		hitCounterMax = 0.0f;
		// Because this is non-zero, the end of an animation does not hide the item until
		// deadCounterMax is set to 0.
		deadCounterMax = 30.0f;
		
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
						
		// Relies on super.Initialize having sized Xpos, Visible and the other base arrays to at
		// least maxItems.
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
	 * Call once per game-loop tick for item i. The frame counter is reset on the call after it
	 * reaches both animationDelta and the override. A counter at exactly 0 always advances first.
	 * With deltaLoopThread 33.33 and animationDelta 100 it goes 0, 33.33, 66.66, 99.99, 133.32 and
	 * then resets.
	 */
	public void tickAnimationDelta(int i) {
		
		if(animationDeltaElapsed[i] > 0.0f && animationDeltaElapsed[i] >= animationDelta[i] && animationDeltaElapsed[i] >= animationDeltaOverride[i]) {
			animationDeltaElapsed[i] = 0.0f;
		} else {
			animationDeltaElapsed[i] += deltaLoopThread;
		}

		// The override is added to every step, so a positive override makes the animation time run
		// faster. It is cleared each time the animation wraps.
		animationTimeElapsed[i] += (deltaLoopThread + animationDeltaOverride[i]);

		// With a queued next animation, that animation starts. With nothing queued and looping
		// off, the animation is set to -1 and the item is marked dead. Only a deadCounterMax of 0
		// also hides it and marks it complete.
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
		
		
		// A negative mix time is snapped to 0 on this tick without adding time, so it holds the
		// mix for one tick.
		if(animationMixTimeElapsed[i] < 0.0f) {
			animationMixTimeElapsed[i] = 0.0f;
		} else {
			animationMixTimeElapsed[i] += (deltaLoopThread + animationDeltaOverride[i]);
		}
		
		// A pending animationMixNameCurrentQueue forces this branch on every tick, whatever the
		// elapsed time. A queued current mix is applied before a queued next mix is promoted.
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
	
	public void setLoopThreadDelta(float in) {
		deltaLoopThread = in;
	}
	
	public float getLoopThreadDelta() {
		return deltaLoopThread;
	}
	
	/**
	 * These getters report 0 for any index that isItemOver flags, so tickAnimationDelta sees a
	 * time max of 0 for such items.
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
	 * Unlike setAnimationDelta, this setter writes even for items that isItemOver flags.
	 */
	public void setAnimationLoopDeltaOverride(int i, int in) {
		animationDeltaOverride[i] = in;
	}
	
	public void setAnimationFramesPerSecondDefault(int in) {
		// Integer division: 30 fps gives 33 ms, not 33.33. An input of 0 throws
		// ArithmeticException, and inputs above 1000 give 0.
		animationDeltaDefault = 1000/in;
	}	
	
	public void setAnimationFramesPerSecond(int i, int in) {
		if(isItemOver(i) == true) {
		} else {
			// Same integer division as the default: 60 fps gives 16 ms.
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
	 * Does nothing unless usingGLSV is set. The GL calls must run on the thread that owns the GL
	 * context.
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
			// Only a change of atlasResId from the previous part loads a new atlas, so parts
			// sharing an atlas must be consecutive. Each later part copies the texture id and size
			// from the first part of its run. tempId starts at 0, so a leading part with
			// atlasResId 0 loads nothing and copies its own fields.
			if(spriteParts.get(i).atlasResId != tempId) {
				tempId = spriteParts.get(i).atlasResId;
				tempIdx = i;

				Log.d("initTexture SpriteSkel", "InitTexture AtlasName: " + spriteParts.get(i).atlasName + " - ResID: " + String.valueOf(spriteParts.get(i).atlasResId));
				bmp = LoadImageStream(spriteParts.get(i).atlasResId);								
				if(bmp != null) {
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
					// -1 marks a part whose atlas failed to decode.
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
	 * Runs once per _changeTexture request. Old draw calls and deleted animation sets are dropped
	 * before the textures are rebuilt. pauseAnimation is held true for the duration of the reload.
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

	private Bitmap LoadImageAsset(String filename, float imageScale) {
		/** The bitmap we want to load as a texture. */
		Bitmap bmp = null;
				
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false keeps the file's pixel size regardless of screen density.
		options.inScaled = false;

		// Open an asset using the keys provided
        AssetManager assets = _context.getAssets();
        InputStream is;
        
		// A missing asset or an out-of-memory decode returns null.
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
			return null;
		}	
		
		if (imageScale == 1) {
			return bmp;
		}
		
		// For example, a 200x100 image at scale 0.5 becomes 100x50. Rounding can leave the size
		// unchanged, such as 100 px at 0.999, and then the original is returned.
		int width = Math.round(bmp.getWidth() * imageScale);
		int height = Math.round(bmp.getHeight() * imageScale);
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
	 * Returns null if decoding runs out of memory.
	 */
	private Bitmap decodeImage(int decodebitmap) {
		
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
            
        try{                                             //image is being loaded     	
        	return BitmapFactory.decodeResource(_context.getResources(), decodebitmap, options);
        }catch(OutOfMemoryError e1){                                 //catch out of memory error
        	Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
            System.gc();
        }
        
        return null;
    } 	
	
	private Bitmap LoadImageStream(int resourceId) {
		/** The bitmap we want to load as a texture. */
		Bitmap bmp;
		
		// Read in the resource
	    InputStream rawis = _context.getResources().openRawResource(resourceId);
	 
	    bmp = null;
	    // The stream is always closed, even when decoding throws. The result is null if the data
	    // cannot be decoded.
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
 
}
