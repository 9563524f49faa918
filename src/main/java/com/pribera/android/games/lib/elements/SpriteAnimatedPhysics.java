package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.opengl.GLUtils;
import android.util.Log;

import com.pribera.android.games.lib.abstracts.ViewSurfaceParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Each item's state lives at the same index across parallel arrays sized maxItems in Initialize,
 * with separate alive and dead animation sets, frames and textures.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
    public final static int TYPE_OVERLAY = 0;
    public final static int TYPE_RECTANGLE = 1;
    public final static int TYPE_CIRCLE = 2;

    public final static int ANIMATION_ONE = 1;
    public final static int ANIMATION_TWO = 2;

    public final static int CHILD_DRAW_ZPOS_FRONT = 100;
    public final static int CHILD_DRAW_ZPOS_BACK = 101;

    public final static int DEFAULT_ANIMATION_DELTA = 25;

    public final static int IMAGE_ALIVE = 1;
    public final static int IMAGE_ALIVE_MIRROR = 3;
    public final static int IMAGE_DEAD = 5;
    public final static int IMAGE_DEAD_MIRROR = 7;

    public static Random random;

    String classId;
    long classIdNum;

    int animationDeltaDefault;
    int[] animationDelta;
    int[] animationDeltaOverride;
    int[] animationDeltaElapsed;

    boolean parentAnimationDeltaReached;

    Matrix matrix;
    Paint bitmapPaint;
    boolean isChild;
    int childDrawZposition;
    ArrayList<SpriteAnimatedPhysicsInterface> childInterface;
    public ArrayList<Bitmap> imgObjectAlive;
    public ArrayList<Bitmap> imgObjectDead;
    ArrayList<Integer> jitImageIdAlive;
    ArrayList<Integer> jitImageIdDead;
    float imageLoadScale;

    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;

    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDeleted;

    boolean useDrawOrder;
    ArrayList<Integer> drawOrder;
    HashMap<String, Long> mapDrawOrder;
    ArrayList<HashMap<String, Long>> drawOrderExternal;

    boolean XposLock;
    boolean YposLock;

    boolean useDrawSkinTexIdCache;

    boolean jitImageLoading;

    boolean isAnimationIdle;
    boolean isAnimationIdleInitializing;
    boolean pauseAnimation;
    boolean pauseAnimationChildExclude;
    boolean idleAnimationChildExclude;
    boolean firstFrameIsIdleAlive;
    boolean firstFrameIsIdleDead;
    int setNumberAfterAnimationLoopAlive[];
    int setNumberAfterAnimationLoopDead[];
    int currentAnimationSetAlive[];
    int currentAnimationSetDead[];
    int defaultAnimationSetAlive;
    int defaultAnimationSetDead;
    int XposAttract;
    int YposAttract;

    boolean drawIsCurrentDead;
    boolean drawIsCurrentMirrored;
    boolean drawMirrorBitmap[];
    boolean mirrorOnDirectionLeft[];
    boolean mirrorOnDirectionRight[];

    float worldFloor;
    float hitCounter[];
    float deadCounter[];
    float hitCounterMax;
    float deadCounterMax;

    boolean visibleAfterLastFrame;
    boolean lockDirection;
    boolean animationAliveLoop;
    boolean animationDeadLoop;

    boolean bRandomSpeed;
    float randomSpeedLow;
    float randomSpeedHigh;

    int parentCurrentFrameAlive;
    int parentCurrentFrameDead;
    int currentAnimationFrameAlive[];
    int currentAnimationFrameDead[];

    int currentAnimationLastFrameAlive[];
    int currentAnimationLastFrameDead[];

    boolean animationPause[];
    boolean animationComplete[];

    boolean drawDebugData;

    boolean limitOneChildItemPerParentItem;


    public SpriteAnimatedPhysics(int maxItems, CanvasObjectCallback canvasObjectCallback) {
        ViewSurfaceParams tViewSurfaceParams = canvasObjectCallback.onGetViewSurfaceParams();
        _context = tViewSurfaceParams.getContext();
        _canvasCallback = canvasObjectCallback;
        // This object is registered before Initialize runs, so the lists initTextures reads do not
        // exist until the constructor returns.
        canvasObjectCallback.onAddInitTextureList(this);
        usingGLSV = false;
        // Only surface type 1 turns on the GL path; initTextures and initTexturesJit return at
        // once otherwise.
        if(tViewSurfaceParams.getSurfaceType() == 1) {
            usingGLSV = true;
        }
        //Screen Data
        screenWidth = tViewSurfaceParams.getSurfaceWidth();
        screenHeight = tViewSurfaceParams.getSurfaceHeight();
        // 25 ms is kept whenever the surface reports a draw delta of zero or less.
        deltaLoopThread = 25.0f;
        if(tViewSurfaceParams.getDeltaDraw() > 0) {
            deltaLoopThread = tViewSurfaceParams.getDeltaDraw();
        }
        Initialize(maxItems);
        _appName.append(tViewSurfaceParams.getContext().getApplicationInfo().loadLabel(tViewSurfaceParams.getContext().getPackageManager()));
    }
    public long getClassIdNum(){return classIdNum;}
    public String getClassId(){return classId;}


    @Override
    public void Initialize(int maxItems) {
        // The loop below writes Xpos, Visible, points and other inherited arrays, so they must
        // already hold maxItems entries when the base call returns.
        super.Initialize(maxItems);
        classId = "";
        classIdNum = -1;
        // The text after the last '@' in toString() becomes classId and, if it parses as hex,
        // classIdNum. Without an '@' they stay "" and -1; non-hex text leaves classIdNum at -1.
        int classIdSpot = toString().lastIndexOf("@");
        if(classIdSpot != -1) {
            classId = toString().substring(classIdSpot + 1);
            try {
                classIdNum = Long.valueOf(toString().substring(classIdSpot + 1), 16);
            }catch(NumberFormatException nfe) {}
        }
        // The field is static, so each new instance replaces the generator shared by all
        // instances.
        random = new Random();
        animationDeltaDefault = 25;
        animationDelta = new int[maxItems];
        animationDeltaOverride = new int[maxItems];
        animationDeltaElapsed = new int[maxItems];
        parentAnimationDeltaReached = false;

        matrix = new Matrix();
        bitmapPaint = new Paint();
        isChild = false;
        childDrawZposition = CHILD_DRAW_ZPOS_BACK;
        childInterface = new ArrayList<>();
        imgObjectAlive = new ArrayList<Bitmap>();
        imgObjectDead = new ArrayList<Bitmap>();
        jitImageIdAlive = new ArrayList<Integer>();
        jitImageIdDead = new ArrayList<Integer>();

        spritesAtlasAlive = new ArrayList<TextureAtlasParserXml.TextureAtlas>();
        spritesAtlasDead = new ArrayList<TextureAtlasParserXml.TextureAtlas>();

        animationSetsAlive = new ArrayList<TextureAtlasParserXml.FramesInSet>();
        animationSetsDead = new ArrayList<TextureAtlasParserXml.FramesInSet>();
        animationSetsDeleted = new ArrayList<TextureAtlasParserXml.FramesInSet>();

        useDrawOrder = false;
        drawOrder = new ArrayList<Integer>();
        mapDrawOrder = new HashMap<String, Long>();
        drawOrderExternal = new ArrayList<HashMap<String, Long>>();
        XposLock = false;
        YposLock = false;

        useDrawSkinTexIdCache = true;
        jitImageLoading = false;
        isAnimationIdle = false;
        isAnimationIdleInitializing = false;
        pauseAnimation = false;
        pauseAnimationChildExclude = false;
        idleAnimationChildExclude = false;
        firstFrameIsIdleAlive = false;
        firstFrameIsIdleDead = false;

        setNumberAfterAnimationLoopAlive = new int[maxItems];
        setNumberAfterAnimationLoopDead = new int[maxItems];

        currentAnimationSetAlive = new int[maxItems];
        currentAnimationSetDead = new int[maxItems];
        defaultAnimationSetAlive = 0;
        defaultAnimationSetDead = 0;
        XposAttract = -1;
        YposAttract = -1;

        drawIsCurrentDead = false;
        drawIsCurrentMirrored = false;
        drawMirrorBitmap = new boolean[maxItems];
        mirrorOnDirectionLeft = new boolean[maxItems];
        mirrorOnDirectionRight = new boolean[maxItems];
        // Depends on screenHeight, which the constructor sets before calling Initialize.
        worldFloor = screenHeight;
        hitCounter = new float[maxItems];
        isDead = new boolean[maxItems];
        deadCounter = new float[maxItems];
        hitCounterMax = 0;
        deadCounterMax = 30;

        visibleAfterLastFrame = true;
        lockDirection = false;
        animationAliveLoop = false;
        animationDeadLoop = false;

        defaultPoints = 0;
        defaultSpeed = 0f;
        bRandomSpeed = false;
        randomSpeedLow = 0f;
        randomSpeedHigh = 0f;
        parentCurrentFrameAlive = 0;
        parentCurrentFrameDead = 0;
        currentAnimationFrameAlive = new int[maxItems];
        currentAnimationFrameDead = new int[maxItems];
        currentAnimationLastFrameAlive = new int[maxItems];
        currentAnimationLastFrameDead = new int[maxItems];
        animationPause = new boolean[maxItems];
        animationComplete = new boolean[maxItems];

        limitOneChildItemPerParentItem = false;

        for(int cLoop = 0; cLoop < maxItems; cLoop++) {
            Xpos[cLoop] = 0;
            Ypos[cLoop] = 0;
            Zpos[cLoop] = 0;
            directionX[cLoop] = 0;
            directionY[cLoop] = 0;
            speed[cLoop] = 0f;
            power[cLoop] = 0;
            Visible[cLoop] = true;
            Enabled[cLoop] = true;
            points[cLoop] = 0;
            hitCounter[cLoop] = 0;
            isDead[cLoop] = false;
            deadCounter[cLoop] = 0;
            drawMirrorBitmap[cLoop] = false;
            mirrorOnDirectionLeft[cLoop] = false;
            mirrorOnDirectionRight[cLoop] = false;
            currentAnimationSetAlive[cLoop] = 0;
            currentAnimationSetDead[cLoop] = 0;
            currentAnimationFrameAlive[cLoop] = 0;
            currentAnimationFrameDead[cLoop] = 0;
            // -1 rather than 0, so it cannot be mistaken for frame index 0.
            currentAnimationLastFrameAlive[cLoop] = -1;
            currentAnimationLastFrameDead[cLoop] = -1;
            // -1 rather than 0, so it cannot be mistaken for set index 0.
            setNumberAfterAnimationLoopAlive[cLoop] = -1;
            setNumberAfterAnimationLoopDead[cLoop] = -1;
            animationPause[cLoop] = false;
            animationComplete[cLoop] = false;
        }
    }

    public void tickAnimationDelta(int animationId) {
        // Children keep no timing of their own, so their elapsed counters never advance.
        if(isChild) {
            return;
        }
        // Reset to 0 only once elapsed is positive and has reached both the per-item delta and the
        // loop override; otherwise a tick is added. With delta 100 and a 25 ms loop, elapsed runs
        // 0, 25, 50, 75, 100, 0, so the reached state comes back every fifth tick.
        if(animationDeltaElapsed[animationId] > 0 && animationDeltaElapsed[animationId] >= animationDelta[animationId]
                && animationDeltaElapsed[animationId] >= animationDeltaOverride[animationId]) {
            animationDeltaElapsed[animationId] = 0;
        }else {
            // The compound assignment casts the float sum back to int, so a fractional loop delta
            // loses its fraction every tick: 16.7 gives 16, then 32, then 48.
            animationDeltaElapsed[animationId] += deltaLoopThread;
        }
    }

    /**
     * Children follow their parent's flag instead of their own counters. For others, a delta of 0
     * means every tick is reached; the override only affects when tickAnimationDelta resets.
     */
    private boolean animationDeltaReached(int animationId) {
        boolean deltaReached = false;
        if(isChild) {
            deltaReached = parentAnimationDeltaReached;
        }else {
            if(animationDeltaElapsed[animationId] == 0) {
                deltaReached = true;
            }else if(animationDelta[animationId] == 0) {
                deltaReached = true;
            }
        }
        return deltaReached;
    }

    public void setAnimationDeltaDefault(int millisecondsPerLoop) {
        animationDeltaDefault = millisecondsPerLoop;
    }
    public void setAnimationDelta(int animationId, int millisecondsPerLoop) {
        // Ignored when isItemOver(animationId) is true; the override setter below has no such
        // check.
        if(isItemOver(animationId)) {
            return;
        }
        animationDelta[animationId] = millisecondsPerLoop;
    }
    public void setAnimationLoopDeltaOverride(int animationId, int overrideDelta) {
        animationDeltaOverride[animationId] = overrideDelta;
    }
    public void setAnimationFramesPerSecondDefault(int framesPerSecond) {
        // Integer division: 30 fps gives 33 ms, any rate above 1000 gives 0 (every tick), and 0
        // throws ArithmeticException.
        animationDeltaDefault = (1000 / framesPerSecond);
    }
    public void setAnimationFramesPerSecond(int animationId, int framesPerSecond) {
        if(isItemOver(animationId)) {
            return;
        }
        animationDelta[animationId] = (1000 / framesPerSecond);
    }

    public void setUsingGLSV(boolean isUsingGLSV) {
        usingGLSV = isUsingGLSV;
    }
    public boolean isUsingGLSV() {
        return usingGLSV;
    }

    /**
     * Called with a live GL context. Each alive and dead set gets a texture id and atlas size,
     * either newly loaded or copied from the set that loaded its atlas.
     */
    public void initTextures(GL10 gl) {
        if(!usingGLSV) {
            return;
        }
        int[] texture = new int[1];
        int lastDraw = 0;

        //Load Alive Atlas Image
        int atlasResourceId = 0;
        // A texture is generated only when atlasResId differs from the previous set's, so sets
        // sharing an atlas must sit next to each other to share one texture. Ids 5, 5, 7, 5 load,
        // copy, load, and load again.
        for(int a = 0; a < animationSetsAlive.size(); a++) {
            // atlasResourceId starts at 0, so a first set whose atlasResId is 0 takes the copy
            // branch and copies from itself, keeping whatever textureId it already had.
            if(animationSetsAlive.get(a).atlasResId != atlasResourceId) {
                atlasResourceId = animationSetsAlive.get(a).atlasResId;
                lastDraw = a;
                Bitmap imgObjectBitmap = LoadImageStream(animationSetsAlive.get(a).atlasResId);
                if(imgObjectBitmap != null) {
                    gl.glGenTextures(1, texture, 0);
                    Log.d("initTexture SpriteAni", "InitTexture Atlas SetName: "+animationSetsAlive.get(a).setName+" - ID: " + String.valueOf(texture[0]));
                    Log.d("initTexture SpriteAni", "Atlas Texture W: " + String.valueOf(imgObjectBitmap.getWidth()) + " / H: " + String.valueOf(imgObjectBitmap.getHeight()));
                    animationSetsAlive.get(a).textureId = texture[0];
                    animationSetsAlive.get(a).atlasWidth = imgObjectBitmap.getWidth();
                    animationSetsAlive.get(a).atlasHeight = imgObjectBitmap.getHeight();
                    gl.glBindTexture(gl.GL_TEXTURE_2D, animationSetsAlive.get(a).textureId);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_LINEAR);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER, gl.GL_LINEAR);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_S, gl.GL_CLAMP_TO_EDGE);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_T, gl.GL_CLAMP_TO_EDGE);
                    GLUtils.texImage2D(gl.GL_TEXTURE_2D, 0, imgObjectBitmap, 0);
                    // texImage2D has already copied the pixels into GL, so the bitmap is no longer
                    // needed.
                    imgObjectBitmap.recycle();

                    //Recycle All Images
                    for(int recycle = 0; recycle < imgObjectAlive.size(); recycle++) {
                        if(imgObjectAlive.get(recycle) != null) {
                            imgObjectAlive.get(recycle).recycle();
                        }
                    }
                }else {
                    // -1 marks a set whose atlas image could not be loaded.
                    animationSetsAlive.get(a).textureId = -1;
                }
            }else {
                // Copies from lastDraw, the set that started this run of equal ids, including the
                // -1 when that load failed.
                animationSetsAlive.get(a).textureId = animationSetsAlive.get(lastDraw).textureId;
                animationSetsAlive.get(a).atlasWidth = animationSetsAlive.get(lastDraw).atlasWidth;
                animationSetsAlive.get(a).atlasHeight = animationSetsAlive.get(lastDraw).atlasHeight;
            }
        }

        //Load Dead Atlas Image
        atlasResourceId = 0;
        // lastDraw is reset so dead sets never copy texture data from an alive set's index.
        lastDraw = 0;
        for(int a = 0; a < animationSetsDead.size(); a++) {
            if(animationSetsDead.get(a).atlasResId != atlasResourceId) {
                atlasResourceId = animationSetsDead.get(a).atlasResId;
                lastDraw = a;
                Bitmap imgObjectBitmap = LoadImageStream(animationSetsDead.get(a).atlasResId);
                if(imgObjectBitmap != null) {
                    gl.glGenTextures(1, texture, 0);
                    animationSetsDead.get(a).textureId = texture[0];
                    animationSetsDead.get(a).atlasWidth = imgObjectBitmap.getWidth();
                    animationSetsDead.get(a).atlasHeight = imgObjectBitmap.getHeight();
                    gl.glBindTexture(gl.GL_TEXTURE_2D, animationSetsDead.get(a).textureId);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_LINEAR);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER, gl.GL_LINEAR);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_S, gl.GL_CLAMP_TO_EDGE);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_T, gl.GL_CLAMP_TO_EDGE);
                    GLUtils.texImage2D(gl.GL_TEXTURE_2D, 0, imgObjectBitmap, 0);
                    imgObjectBitmap.recycle();

                    //Recycle All Images
                    for(int recycle = 0; recycle < imgObjectDead.size(); recycle++) {
                        if(imgObjectDead.get(recycle) != null) {
                            imgObjectDead.get(recycle).recycle();
                        }
                    }
                }else {
                    animationSetsDead.get(a).textureId = -1;
                }
            }else {
                animationSetsDead.get(a).textureId = animationSetsDead.get(lastDraw).textureId;
                animationSetsDead.get(a).atlasWidth = animationSetsDead.get(lastDraw).atlasWidth;
                animationSetsDead.get(a).atlasHeight = animationSetsDead.get(lastDraw).atlasHeight;
            }
        }
    }

    /*
    *
    * Jit Atlas Load: loads the image of the current frame as the texture of the current alive set
    *
     */
    public void initTexturesJit(GL10 gl) {
        if(!usingGLSV) {
            return;
        }
        int[] texture = new int[1];

        //Load Alive Atlas Image
        int atlasResourceId = animationSetsAlive.get(0).atlasResId;
        int setId = currentAnimationSetAlive[atlasResourceId];
        // The current set's atlasResId is overwritten with the image id for the current frame, so
        // the set refers to whichever frame image was loaded last.
        animationSetsAlive.get(setId).atlasResId = jitImageIdAlive.get(currentAnimationFrameAlive[atlasResourceId]);
        int subAtlasRes = animationSetsAlive.get(setId).atlasResId;
        Bitmap imgObjectBitmap = LoadImageStream(animationSetsAlive.get(setId).atlasResId);
        if(imgObjectBitmap != null) {
            gl.glGenTextures(1, texture, 0);
            animationSetsAlive.get(setId).textureId = texture[0];
            animationSetsAlive.get(setId).atlasWidth = imgObjectBitmap.getWidth();
            animationSetsAlive.get(setId).atlasHeight = imgObjectBitmap.getHeight();
            // The loaded image is the entire frame, so the atlas size and the sprite size are the
            // same values.
            animationSetsAlive.get(setId).spriteAtlasWidth = imgObjectBitmap.getWidth();
            animationSetsAlive.get(setId).spriteAtlasHeight = imgObjectBitmap.getHeight();
            spritesAtlasAlive.get(currentAnimationFrameAlive[atlasResourceId]).spriteAtlasWidth = imgObjectBitmap.getWidth();
            spritesAtlasAlive.get(currentAnimationFrameAlive[atlasResourceId]).spriteAtlasHeight = imgObjectBitmap.getHeight();
            gl.glBindTexture(gl.GL_TEXTURE_2D, animationSetsAlive.get(setId).textureId);
            gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_LINEAR);
            gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER, gl.GL_LINEAR);
            gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_S, gl.GL_CLAMP_TO_EDGE);
            gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_T, gl.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(gl.GL_TEXTURE_2D, 0, imgObjectBitmap, 0);
            imgObjectBitmap.recycle();

            //Recycle All Images
            for(int recycle = 0; recycle < imgObjectAlive.size(); recycle++) {
                if(imgObjectAlive.get(recycle) != null) {
                    imgObjectAlive.get(recycle).recycle();
                }
            }
        }else {
            // -1 marks that the frame image could not be loaded.
            animationSetsAlive.get(setId).textureId = -1;
        }
    }

}
