/*
 * Keeps up to maxItems placements of one animated sprite. Each placement has its own position,
 * frame counters, mirroring, rotation and alive or dead state, held at the same index across
 * per-item arrays. Loaders append frames, per-frame offsets and FramesInSet entries; each entry's
 * setsArrayStartPosition points into one flat frame list, so a placement's set and frame resolve
 * to one frame index. Each draw pass advances frames on a time delta and ticks counters, then
 * draws child sprites behind the placement, the placement itself, and children in front. Canvas
 * mode draws Bitmaps directly, while GL mode queues DrawCall records and relies on initTextures
 * running on the GL thread.
 */
package com.pribera.android.games.lib.elements;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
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
 * Each item's state lives at the same index across parallel arrays sized maxItems in Initialize,
 * with separate alive and dead animation sets, frames and textures.
 *
 * Animated sprite with separate alive and dead frame lists. Frames come from single images, with
 * optional JIT loading where only the first image is decoded, and are drawn on a canvas or
 * uploaded as GL textures.
 *
 * Holds alive and dead animation frames. Each state keeps its parsed atlas entries, its cropped
 * bitmaps, its per-set index and per-frame position offsets, and each load appends to these.
 *
 * The per-element arrays are indexed by elementId and hold separate alive and dead animation
 * state.
 *
 * Draws many items in alive and dead animation states, through Canvas or as GL draw calls, with
 * child sprites layered behind and in front.
 *
 * Animated sprite with multiple placements on screen.
 * Each placement can move over the X and Y axis and can be rotated.
 *
 * SpriteAnimatedPhysics ------------- Animates a set of sprites from preloaded atlases, with separate alive and dead animation sets.
 *
 * Per-item animation state for alive and dead sprites. Set numbers passed in and returned are
 * 1-based, but the currentAnimationSet arrays store them 0-based, so set 3 is kept as 2.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
    public final static int TYPE_OVERLAY = 0;
    public final static int TYPE_RECTANGLE = 1;
    public final static int TYPE_CIRCLE = 2;

    public final static int ANIMATION_ONE = 1;
    public final static int ANIMATION_TWO = 2;

    /**
     * drawChildren*InFront compares childDrawZposition with the literal 100 and
     * drawChildren*InBack with 101, so these two values must stay in step with those checks.
     */
    public final static int CHILD_DRAW_ZPOS_FRONT = 100;
    public final static int CHILD_DRAW_ZPOS_BACK = 101;

    public final static int DEFAULT_ANIMATION_DELTA = 25;

    public final static int IMAGE_ALIVE = 1;
    public final static int IMAGE_ALIVE_MIRROR = 3;
    public final static int IMAGE_DEAD = 5;
    public final static int IMAGE_DEAD_MIRROR = 7;

    /**
     * Shared by every instance because it is static. Each Initialize replaces it, and
     * applyAutoSpeed reseeds it from the clock on every call.
     */
    public static Random random;

    /**
     * classId is the hex suffix after '@' in toString. classIdNum is its numeric value and stays
     * -1 when there is no '@' or the suffix is not hex; prepDrawOrderExternal then returns an
     * empty list.
     */
    String classId;
    long classIdNum;

    /**
     * animationDeltaDefault is the number of milliseconds per frame copied into animationDelta
     * when a slot is placed. animationDeltaElapsed adds deltaLoopThread on every tick.
     * animationDeltaOverride holds back the reset for one loop and is cleared at that loop's end.
     */
    int animationDeltaDefault;
    int[] animationDelta;
    int[] animationDeltaOverride;
    int[] animationDeltaElapsed;

    /**
     * Frame-step flag for the current tick. A parent sets it from its own timer in
     * incrementFramesAlive or incrementFramesDead. A child gets it through the drawChildren
     * methods and keeps no timer of its own.
     */
    boolean parentAnimationDeltaReached;

    /**
     * Reused by drawBitmap on every draw, which resets it first, so draws on this object must not
     * overlap.
     */
    Matrix matrix;
    Paint bitmapPaint;
    /*
     * Is this item being used as a child item?
     */
    boolean isChild;
    /* Depending on the draw position different functions will get called */
    int childDrawZposition;
    //drawn by children, or parents
    /*
     * Setup a array of child items that will draw and update on top of this
     * item
     */
    ArrayList<SpriteAnimatedPhysicsInterface> childInterface;
    /**
     * In canvas mode this holds one decoded Bitmap per alive frame, in the same order as
     * spritesAtlasAlive. With JIT loading it holds only the currently loaded image, at index 0. In
     * GL mode the bitmaps are recycled once the textures are uploaded.
     */
    public ArrayList<Bitmap> imgObjectAlive;
    /*
     * Keep instances of the different animation images so that they don't have to be reloaded.
     */
    public ArrayList<Bitmap> imgObjectDead;
    /**
     * Resource ids in frame order, recorded only with JIT loading.
     *
     * The image ids are indexed by frame and passed to LoadImage when a frame is loaded on demand.
     */
    ArrayList<Integer> jitImageIdAlive; // image to match resource
    /**
     * Dead counterpart of jitImageIdAlive, filled by the dead loaders when JIT loading is on.
     */
    ArrayList<Integer> jitImageIdDead;
    /**
     * Set by the first loader call that finds it still 0. The JIT reloads in incrementFramesAlive
     * and incrementFramesDead reuse it for every frame, so later loader calls with another scale
     * do not change it.
     */
    float imageLoadScale;

    //animation settings
    /**
     * Entries from every loaded atlas are appended in load order, so a frame's position here
     * matches its place in the flat range that setsArrayStartPosition indexes.
     *
     * Atlas entries paired with animationSetsAlive. onGetZorder reads the sprite height of entry
     * 0.
     */
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive; //animation sprites for alive - each atlas is a file and all sprites in file
    /**
     * Dead frame entries, laid out like the alive list and indexed through the dead sets' start
     * positions.
     */
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead; //animation sprites for dead - each atlas is a file and all sprites in file

    /**
     * animationSetAlive holds the information about what animations are stored
     * for each of the different resources and how many frames are in each
     * resource.
     */
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
    /**
     * animationSetDead is used when a item is in a dead state and can be drawn
     * differently then when it is alive such as a stunned animation
     */
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
    /**
     * Sets whose textures are deleted, after which the list is cleared, by the initChanged
     * methods.
     *
     * Receives the alive and dead sets when they are released.
     */
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDeleted;

    /**
     * When this is true and prepDrawZorder has filled drawOrder, the private draw pass walks items
     * in drawOrder's sorted order instead of index order.
     */
    boolean useDrawOrder;
    ArrayList<Integer> drawOrder; //item indexes ordered by Y position...for drawing
    /**
     * Both are rebuilt by prepDrawOrderExternal. Each entry maps the keys item, object and zpos to
     * Long values.
     */
    HashMap<String, Long> mapDrawOrder;
    ArrayList<HashMap<String, Long>> drawOrderExternal;

    /**
     * When set, calculateChildDrawPosition keeps the child item's current X or Y instead of
     * following the parent.
     */
    boolean XposLock;
    boolean YposLock;

    /**
     * When this is true and JIT loading is off, populateDrawCallAlive builds each draw call's
     * skinId from the texture and the frame; otherwise skinId is 0.
     */
    boolean useDrawSkinTexIdCache;

    // flag to load images on the fly or initially
    boolean jitImageLoading; // load the images only when needed, just before drawing

    /**
     * isAnimationIdle stops frame advance. While isAnimationIdleInitializing is also set, an idle
     * alive item keeps stepping. When firstFrameIsIdleAlive is on and the set wraps, the flag is
     * cleared and the item parks on frame 0. Dead frames never step during this phase.
     */
    boolean isAnimationIdle;
    boolean isAnimationIdleInitializing;
    /**
     * pauseAnimation stops frame advance for every item. The two ChildExclude flags let a child
     * ignore pause or idle changes passed down from its parent.
     */
    boolean pauseAnimation;
    boolean pauseAnimationChildExclude;
    boolean idleAnimationChildExclude;
    /**
     * When set and the set has more than one frame, a looping set restarts at frame 1 instead of
     * 0. Frame 0 then shows only as the idle pose.
     */
    boolean firstFrameIsIdleAlive;
    boolean firstFrameIsIdleDead;
    //after animation completes, play this animation set number
    /**
     * -1 means no set is queued for when the current loop ends.
     *
     * setNumberAfterAnimationLoopAlive gives us a way to force to set a new set
     */
    int setNumberAfterAnimationLoopAlive[];
    int setNumberAfterAnimationLoopDead[];
    /**
     * currentAnimationSetAlive holds, for each item, the index of the
     * animation set to apply from animationSetsAlive.
     */
    int currentAnimationSetAlive[];
    /**
     * Dead counterpart, also stored 0-based.
     */
    int currentAnimationSetDead[];
    /**
     * Copied as stored into the currentAnimationSet arrays when a slot is placed, so these are
     * 0-based: 0 selects set 1.
     */
    int defaultAnimationSetAlive;
    int defaultAnimationSetDead;
    /**
     * X position that placements turn to face in drawMirrored. -1 turns that logic off, and the
     * stored mirror flag is used as is.
     */
    int XposAttract; // -1 will ignore
    int YposAttract;

    /**
     * Set at the start of each draw(canvas, item) call for that one item, so a value from the
     * setter lasts only until the next draw.
     */
    boolean drawIsCurrentDead;
    //drawing all code plus override items
    boolean drawIsCurrentMirrored;
    /**
     * drawMirrorBitmap is each item's current horizontal flip. setDirectionX sets it from
     * mirrorOnDirectionLeft or mirrorOnDirectionRight whenever the X direction becomes left or
     * right.
     */
    boolean drawMirrorBitmap[];
    boolean mirrorOnDirectionLeft[];
    boolean mirrorOnDirectionRight[];

    float worldFloor;
    /**
     * hitCounter accumulates per item in tickHitCounter and marks the item dead once it rises
     * above hitCounterMax. deadCounter counts draws after death and hides the item once it rises
     * above deadCounterMax.
     */
    float hitCounter[];
    float deadCounter[];
    float hitCounterMax;
    float deadCounterMax;

    boolean visibleAfterLastFrame; // on last frame do not make this object disappear
    boolean lockDirection;
    /**
     * When false, an alive set that runs past its last frame holds that frame and marks the item
     * dead. When true, the set wraps and keeps playing.
     */
    boolean animationAliveLoop; // animate forever
    boolean animationDeadLoop;

    /**
     * When bRandomSpeed is set, applyAutoSpeed picks randomSpeedLow plus a whole number below
     * (int) randomSpeedHigh, so randomSpeedHigh acts as a span, not a maximum.
     */
    boolean bRandomSpeed; // variable speed
    float randomSpeedLow;// random speed - starting
    float randomSpeedHigh;// random speed - maximum

    /*
     * When the parent draws we pass the parent current frame so the special
     * child sets can use the sync with variable
     */
    int parentCurrentFrameAlive;
    int parentCurrentFrameDead;
    /**
     * In the last-frame arrays, -1 means no pending resume frame.
     *
     * Array for tracking current frame count.
     */
    int currentAnimationFrameAlive[];
    int currentAnimationFrameDead[];

    //-1 means full length of animation set
    int currentAnimationLastFrameAlive[];
    //-1 means full length of animation set
    int currentAnimationLastFrameDead[];

    /**
     * animationPause stops one item's frames. animationComplete together with Visible false marks
     * a slot that spawnPlacement may reuse.
     */
    boolean animationPause[];
    boolean animationComplete[];

    /**
     * When set, drawBitmap writes item, frame, set length and elapsed-delta text under each canvas
     * bitmap draw.
     */
    boolean drawDebugData;

    /*
     * limitOneChildItemPerParentItem param ensures only one child item is drawn
     * and tracked for each parent item
     */
    boolean limitOneChildItemPerParentItem;


    /**
     * Screen size and deltaLoopThread are set before Initialize because Initialize copies
     * screenHeight into worldFloor. Surface type 1 selects the GL path, and any other value draws
     * on Canvas. A draw delta of 0 or less keeps the 25 ms default tick.
     */
    public SpriteAnimatedPhysics(int maxItems, CanvasObjectCallback canvasObjectCallback) {
        ViewSurfaceParams tViewSurfaceParams = canvasObjectCallback.onGetViewSurfaceParams();
        _context = tViewSurfaceParams.getContext();
        _canvasCallback = canvasObjectCallback;
        canvasObjectCallback.onAddInitTextureList(this);
        usingGLSV = false;
        if(tViewSurfaceParams.getSurfaceType() == 1) {
            usingGLSV = true;
        }
        //Screen Data
        screenWidth = tViewSurfaceParams.getSurfaceWidth();
        screenHeight = tViewSurfaceParams.getSurfaceHeight();
        deltaLoopThread = 25.0f;
        if(tViewSurfaceParams.getDeltaDraw() > 0) {
            deltaLoopThread = tViewSurfaceParams.getDeltaDraw();
        }
        Initialize(maxItems);
        _appName.append(tViewSurfaceParams.getContext().getApplicationInfo().loadLabel(tViewSurfaceParams.getContext().getPackageManager()));
    }
    public long getClassIdNum(){return classIdNum;}
    public String getClassId(){return classId;}


    /**
     * Recreates every per-item array at maxItems length and replaces all frame, set and image
     * lists with empty ones. Loaded animations are dropped this way without recycling their
     * bitmaps; recycleResources is the path that recycles them.
     */
    @Override
    public void Initialize(int maxItems) {
        // The superclass runs first. The loop at the end writes inherited arrays such as Xpos,
        // Visible and Enabled at every index below maxItems.
        super.Initialize(maxItems);
        classId = "";
        classIdNum = -1;
        // Example: the suffix 1f after '@' gives classId "1f" and classIdNum 31. A non-hex suffix
        // throws NumberFormatException inside the try and leaves classIdNum at -1.
        int classIdSpot = toString().lastIndexOf("@");
        if(classIdSpot != -1) {
            classId = toString().substring(classIdSpot + 1);
            try {
                classIdNum = Long.valueOf(toString().substring(classIdSpot + 1), 16);
            }catch(NumberFormatException nfe) {}
        }
        random = new Random();
        // 25 ms per frame, later copied into each item's animationDelta by setPlacement and
        // spawnPlacement.
        animationDeltaDefault = 25;
        // These three arrays stay zero until a slot is placed. An animationDelta of 0 makes
        // animationDeltaReached return true on every tick.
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
        // -1 turns off attraction-based mirroring in drawMirrored until setXposAttract gives a
        // position.
        XposAttract = -1;
        YposAttract = -1;

        drawIsCurrentDead = false;
        drawIsCurrentMirrored = false;
        drawMirrorBitmap = new boolean[maxItems];
        mirrorOnDirectionLeft = new boolean[maxItems];
        mirrorOnDirectionRight = new boolean[maxItems];
        // Relies on the constructor having set screenHeight before calling Initialize.
        worldFloor = screenHeight;
        hitCounter = new float[maxItems];
        isDead = new boolean[maxItems];
        deadCounter = new float[maxItems];
        hitCounterMax = DEFAULT_HIT_COUNTER;
        deadCounterMax = DEFAULT_DEAD_COUNTER;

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

        // Every slot starts visible and enabled at the origin. -1 in the last-frame and after-loop
        // arrays means no frame limit and no queued set.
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
            currentAnimationLastFrameAlive[cLoop] = -1;
            currentAnimationLastFrameDead[cLoop] = -1;
            setNumberAfterAnimationLoopAlive[cLoop] = -1;
            setNumberAfterAnimationLoopDead[cLoop] = -1;
            animationPause[cLoop] = false;
            animationComplete[cLoop] = false;
        }
    }

    /**
     * Advances or resets one item's frame timer. Once elapsed is positive and has reached both
     * animationDelta and animationDeltaOverride, it drops to 0, the tick that
     * animationDeltaReached treats as due. Example with a delta of 100 and a 25 ms tick: elapsed
     * goes 25, 50, 75, 100, then 0, so the frame steps on every fifth tick, every 125 ms.
     */
    public void tickAnimationDelta(int animationId) {
        // Children keep no timer; they follow the flag their parent passes down while drawing
        // them.
        if(isChild) {
            return;
        }
        // The elapsed > 0 test stops a freshly placed item, whose elapsed starts at 0, from
        // resetting again before it has counted up.
        if(animationDeltaElapsed[animationId] > 0 && animationDeltaElapsed[animationId] >= animationDelta[animationId]
                && animationDeltaElapsed[animationId] >= animationDeltaOverride[animationId]) {
            animationDeltaElapsed[animationId] = 0;
        }else {
            animationDeltaElapsed[animationId] += deltaLoopThread;
        }
    }

    /**
     * True when this item should step a frame this tick. A child copies its parent's flag. A
     * parent reports true when its timer has just reset or its delta is 0.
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

    /**
     * Affects only slots placed afterwards, because the default is copied at placement.
     */
    public void setAnimationDeltaDefault(int millisecondsPerLoop) {
        animationDeltaDefault = millisecondsPerLoop;
    }
    public void setAnimationDelta(int animationId, int millisecondsPerLoop) {
        if(isItemOver(animationId)) {
            return;
        }
        animationDelta[animationId] = millisecondsPerLoop;
    }
    /**
     * No bounds check. The override stays until the item's set loops, when incrementFramesAlive or
     * incrementFramesDead clears it.
     */
    public void setAnimationLoopDeltaOverride(int animationId, int overrideDelta) {
        animationDeltaOverride[animationId] = overrideDelta;
    }
    /**
     * Integer division: 30 fps gives 33 ms, and a framesPerSecond of 0 throws ArithmeticException.
     */
    public void setAnimationFramesPerSecondDefault(int framesPerSecond) {
        animationDeltaDefault = (1000 / framesPerSecond);
    }
    /**
     * Same conversion for one item, for example 40 fps gives 25 ms.
     */
    public void setAnimationFramesPerSecond(int animationId, int framesPerSecond) {
        if(isItemOver(animationId)) {
            return;
        }
        animationDelta[animationId] = (1000 / framesPerSecond);
    }

    /**
     * Only switches the drawing path. Textures and bitmaps already prepared for the other path are
     * not converted.
     */
    public void setUsingGLSV(boolean isUsingGLSV) {
        usingGLSV = isUsingGLSV;
    }
    public boolean isUsingGLSV() {
        return usingGLSV;
    }

    /**
     * Runs on the GL thread. Each run of consecutive alive sets, then dead sets, that share an
     * atlasResId gets one texture. Later sets in a run copy textureId and atlas size from the set
     * that loaded it, so an atlas that appears again after a different one is uploaded a second
     * time. A set whose image fails to decode gets textureId -1, which both draw-call builders
     * skip.
     */
    public void initTextures(GL10 gl) {
        if(!usingGLSV) {
            return;
        }
        // One-slot buffer reused for every glGenTextures call in both passes.
        int[] texture = new int[1];
        int lastDraw = 0;

        //Load Alive Atlas Image
        int atlasResourceId = 0;
        // atlasResourceId starts at 0, and every loader rejects 0 as a resource id, so the first
        // set always loads its image. A new texture is made only when a set's atlasResId differs
        // from the previous set's.
        for(int a = 0; a < animationSetsAlive.size(); a++) {
            if(animationSetsAlive.get(a).atlasResId != atlasResourceId) {
                atlasResourceId = animationSetsAlive.get(a).atlasResId;
                lastDraw = a;
                // Decodes the whole atlas from the raw resource each time; the bitmap is needed
                // only for the upload.
                Bitmap imgObjectBitmap = LoadImageStream(animationSetsAlive.get(a).atlasResId);
                if(imgObjectBitmap != null) {
                    gl.glGenTextures(1, texture, 0);
                    Log.d("initTexture SpriteAni", "InitTexture Atlas SetName: "+animationSetsAlive.get(a).setName+" - ID: " + String.valueOf(texture[0]));
                    Log.d("initTexture SpriteAni", "Atlas Texture W: " + String.valueOf(imgObjectBitmap.getWidth()) + " / H: " + String.valueOf(imgObjectBitmap.getHeight()));
                    animationSetsAlive.get(a).textureId = texture[0];
                    animationSetsAlive.get(a).atlasWidth = imgObjectBitmap.getWidth();
                    animationSetsAlive.get(a).atlasHeight = imgObjectBitmap.getHeight();
                    gl.glBindTexture(gl.GL_TEXTURE_2D, animationSetsAlive.get(a).textureId);
                    // Clamp-to-edge stops sampling from wrapping to the opposite edge of the atlas
                    // at its borders.
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MIN_FILTER, gl.GL_LINEAR);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_MAG_FILTER, gl.GL_LINEAR);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_S, gl.GL_CLAMP_TO_EDGE);
                    gl.glTexParameterf(gl.GL_TEXTURE_2D, gl.GL_TEXTURE_WRAP_T, gl.GL_CLAMP_TO_EDGE);
                    GLUtils.texImage2D(gl.GL_TEXTURE_2D, 0, imgObjectBitmap, 0);
                    // After texImage2D the GL copy is used, so the decoded atlas is recycled. In
                    // GL mode per-frame bitmaps are never drawn, so every cached alive frame
                    // bitmap is recycled too.
                    imgObjectBitmap.recycle();

                    //Recycle All Images
                    for(int recycle = 0; recycle < imgObjectAlive.size(); recycle++) {
                        if(imgObjectAlive.get(recycle) != null) {
                            imgObjectAlive.get(recycle).recycle();
                        }
                    }
                }else {
                    animationSetsAlive.get(a).textureId = -1;
                }
            }else {
                // Shares the texture and atlas size of the set at lastDraw, the most recent set
                // that started a new atlas run.
                animationSetsAlive.get(a).textureId = animationSetsAlive.get(lastDraw).textureId;
                animationSetsAlive.get(a).atlasWidth = animationSetsAlive.get(lastDraw).atlasWidth;
                animationSetsAlive.get(a).atlasHeight = animationSetsAlive.get(lastDraw).atlasHeight;
            }
        }

        //Load Dead Atlas Image
        atlasResourceId = 0;
        // The dead pass repeats the same scheme with its own run tracking.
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
        animationSetsAlive.get(setId).atlasResId = jitImageIdAlive.get(currentAnimationFrameAlive[atlasResourceId]);
        int subAtlasRes = animationSetsAlive.get(setId).atlasResId;
        Bitmap imgObjectBitmap = LoadImageStream(animationSetsAlive.get(setId).atlasResId);
        if(imgObjectBitmap != null) {
            gl.glGenTextures(1, texture, 0);
            animationSetsAlive.get(setId).textureId = texture[0];
            animationSetsAlive.get(setId).atlasWidth = imgObjectBitmap.getWidth();
            animationSetsAlive.get(setId).atlasHeight = imgObjectBitmap.getHeight();
            // The whole image is the sprite, so its full size serves as atlas size, region size
            // and frame size, and the frame's atlas entry gets the same values.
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
            animationSetsAlive.get(setId).textureId = -1;
        }
    }
	
	/**
	 * Uploads bitmaps already decoded instead of reloading resources. For each alive or dead set
	 * that starts a new atlasResId run, the bitmap at the same list position as the set is
	 * uploaded, and the rest of the run shares that texture. All alive, then all dead, bitmaps are
	 * recycled after their pass, and the lists keep the recycled objects until they are cleared.
	 */
	public void initTexturesImageObjects(GL10 gl){
		//only used when running with a GLSurfaceView
		if (!usingGLSV) return;
		
		int iCount;
		int atlasResId = 0; 
		int lastTextureResId = 0;
		
		int textures[] = new int[1];
		
		for (iCount = 0; iCount < animationSetsAlive.size(); iCount++){
			if (animationSetsAlive.get(iCount).atlasResId != atlasResId){
				atlasResId = animationSetsAlive.get(iCount).atlasResId;
				//gen texture
				Bitmap bitmap = imgObjectAlive.get(iCount);
				
				// Bitmaps are indexed by set position here, so the bitmap list needs at least as
				// many entries as there are sets.
				if (bitmap != null){
					gl.glGenTextures(1, textures, 0);
					animationSetsAlive.get(iCount).textureId = textures[0];
					
					animationSetsAlive.get(iCount).atlasWidth = bitmap.getWidth(); 
					animationSetsAlive.get(iCount).atlasHeight = bitmap.getHeight();
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, animationSetsAlive.get(iCount).textureId);
			  
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
						
						//REPEAT makes texture to repeat, CLAMP_TO_EDGE makes it so last pixel on edge is repeated.
	
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
					
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
					}else{
						// lastTextureResId still moves to this set, so later sets in the same run
						// copy the -1 as well.
						animationSetsAlive.get(iCount).textureId = -1;
					}
				
				lastTextureResId = iCount;
				
			}else{ //use existing texture id
				
				animationSetsAlive.get(iCount).textureId =  animationSetsAlive.get(lastTextureResId).textureId;
				animationSetsAlive.get(iCount).atlasWidth =  animationSetsAlive.get(lastTextureResId).atlasWidth;
				animationSetsAlive.get(iCount).atlasHeight =  animationSetsAlive.get(lastTextureResId).atlasHeight;
				
			}

		}

		for (iCount = 0; iCount < imgObjectAlive.size(); iCount++){
			if (imgObjectAlive.get(iCount) != null){
				imgObjectAlive.get(iCount).recycle();
			}
		}
		
		atlasResId = 0; 
		lastTextureResId = 0;
		for (iCount = 0; iCount < animationSetsDead.size(); iCount++){
			if (animationSetsDead.get(iCount).atlasResId != atlasResId){
				atlasResId = animationSetsDead.get(iCount).atlasResId;
				//gen texture
				Bitmap bitmap = imgObjectDead.get(iCount);
				
				if (bitmap != null){
					gl.glGenTextures(1, textures, 0);
					animationSetsDead.get(iCount).textureId = textures[0];
					
					animationSetsDead.get(iCount).atlasWidth = bitmap.getWidth(); 
					animationSetsDead.get(iCount).atlasHeight = bitmap.getHeight();
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, animationSetsDead.get(iCount).textureId);
			  
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
						
						//REPEAT makes texture to repeat, CLAMP_TO_EDGE makes it so last pixel on edge is repeated.
	
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
					
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
					}else{
						animationSetsDead.get(iCount).textureId = -1;
					}
				
				lastTextureResId = iCount;
				
			}else{ //use existing texture id
				
				animationSetsDead.get(iCount).textureId =  animationSetsDead.get(lastTextureResId).textureId;
				animationSetsDead.get(iCount).atlasWidth =  animationSetsDead.get(lastTextureResId).atlasWidth;
				animationSetsDead.get(iCount).atlasHeight =  animationSetsDead.get(lastTextureResId).atlasHeight;
				
			}

		}
		
		for (iCount = 0; iCount < imgObjectDead.size(); iCount++){
			if (imgObjectDead.get(iCount) != null){
				imgObjectDead.get(iCount).recycle();
			}
		}
		
	}
	
	/**
	 * Checks if any objects/textures were deleted (say go from landscape to portrate mode) and if so then 
	 * deletes those textures and loads in new textures
	 */
	public void initChangedTextures(GL10 gl){
		//only used when running with a GLSurfaceView
		if (!usingGLSV) return;
		// _changeTexture is set, for example, by the JIT GL path in incrementFramesAlive when the
		// frame changes. It is cleared before reloading.
		if (!_changeTexture) return;
		
		_changeTexture = false;
		// Pauses frame advance while textures are rebuilt, then clears pauseAnimation at the end
		// whatever its value was on entry.
		pauseAnimation = true;
		
		//loop through removed items and delete their textures
		int[] textureDeleteArr = new int[1];
		
		// Frees the GL textures of sets released by recycleResourcesAlive and recycleResourcesDead
		// before any new texture is generated.
		for (int i=0; i < animationSetsDeleted.size(); i++){
			
			textureDeleteArr[0] = animationSetsDeleted.get(i).textureId;
			gl.glDeleteTextures(1, textureDeleteArr, 0);
		}
		
		animationSetsDeleted.clear();
		
		// JIT mode reloads only the current frame's image; otherwise every atlas is uploaded
		// again.
		if (this.jitImageLoading){
			initTexturesJit(gl);
		}else{
			initTextures(gl);
		}
		
		pauseAnimation = false;
	}

	/**
	 * Same as initChangedTextures, but it rebuilds textures from the decoded bitmap lists and
	 * first empties _drawCalls, whose entries may name the textures about to be deleted.
	 */
	public void initChangedTexturesImageObjects(GL10 gl){
		//only used when running with a GLSurfaceView
		if (!usingGLSV) return;
		if (!_changeTexture) return;
		
		_changeTexture = false;
		pauseAnimation = true;
		
		this._drawCalls.clear();
		
		//loop through removed items and delete their textures
		int[] textureDeleteArr = new int[1];
		
		for (int i=0; i < animationSetsDeleted.size(); i++){
			
			textureDeleteArr[0] = animationSetsDeleted.get(i).textureId;
			gl.glDeleteTextures(1, textureDeleteArr, 0);
		}
		
		animationSetsDeleted.clear();
		
		initTexturesImageObjects(gl);
		
		pauseAnimation = false;
	}
	
	/**
	 * Returns the cached bitmap at that list position. It throws IndexOutOfBoundsException when
	 * the position is not in the list, and in GL mode the bitmap may already be recycled.
	 */
	public Bitmap getSpriteBmpAlive(int iSpriteSet){
		return imgObjectAlive.get(iSpriteSet);
	}
	public Bitmap getSpriteBmpDead(int iSpriteSet){
		return imgObjectDead.get(iSpriteSet);
	}
	/**
	 * Inserts rather than replaces: the bitmap already at iSpriteSet and every later one shift up
	 * one place. Valid positions run from 0 to the list size.
	 */
	public void setSpriteBmpAlive(int iSpriteSet, Bitmap bmp){
		imgObjectAlive.add(iSpriteSet, bmp);
	}
	public void setSpriteBmpDead(int iSpriteSet, Bitmap bmp){
		imgObjectDead.add(iSpriteSet, bmp);
	}
	/**
	 * Inserting and then removing the shifted old entry gives a replacement in place. The old
	 * bitmap is not recycled here, and iSpriteSet must be below the list size or the remove
	 * throws.
	 */
	public void replaceSpriteBmpAlive(int iSpriteSet, Bitmap bmp){
		imgObjectAlive.add(iSpriteSet, bmp);
		imgObjectAlive.remove(iSpriteSet+1);
	}
	public void replaceSpriteBmpDead(int iSpriteSet, Bitmap bmp){
		imgObjectDead.add(iSpriteSet, bmp);
		imgObjectDead.remove(iSpriteSet+1);
	}
	
	/**
	 * Decodes a raw resource with default options and returns null when the data cannot be
	 * decoded. The stream is closed in every case. Only initTextures and initTexturesJit use it,
	 * since GL needs the image only for the upload.
	 */
	private Bitmap LoadImageStream(int resourceId){
		
		InputStream is = _context.getResources().openRawResource(resourceId);
		Bitmap bitmap = null;
		
		try {
		  //BitmapFactory is an Android graphics utility for images
		  bitmap = BitmapFactory.decodeStream(is);
		} 
		finally {
		  //Always clear and close
		  try {
		    // A failing close is ignored, because decoding has already succeeded or failed by
		    // then.
		    is.close();
		    is = null;
		  } catch (IOException e) {
			
		  }
		}
		
		return bitmap;
	}

	/**
	 * Decodes an image from the app's assets at its stored pixel size and optionally rescales it.
	 * Returns null on a missing asset, an undecodable file or out-of-memory. Example: a 200x100
	 * image at scale 0.5 becomes 100x50, while at scale 1.002 the rounded size is still 200x100
	 * and the original is returned unscaled.
	 */
	private Bitmap LoadImageAsset(String sName, float imageLoadScale){
		
		Bitmap returnImage = null;
		
		AssetManager assetManager;
        InputStream assetStream;
        
        // With inScaled false no density scaling happens, so imageLoadScale is the only resize
        // applied.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        
        //don't use inScaled, we will overwrite it if needed locally
		opts.inScaled = false;
		
		//********************************** make sure no scaling happens below *************************
        
        assetManager = _context.getAssets();
        
        try {
            assetStream = assetManager.open(sName);
        }
        
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        
		try{
			try{
				returnImage = BitmapFactory.decodeStream(assetStream, null, opts);
			}finally{
				try { assetStream.close(); } catch (IOException e) {}
			}
		}catch (OutOfMemoryError ome){
			// Out-of-memory is caught, a collection is requested, and null tells the caller the
			// load failed.
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
		    System.gc();  
		    
		    
		    return null;
		}
		
		if (returnImage == null) return null;
		
		int iWidth = 0;
		int iHeight = 0;
		
		if (imageLoadScale == 1){
			//return immediately
    		return returnImage;
    	}
    	
	    	iWidth = Math.round(returnImage.getWidth() * imageLoadScale);
	    	iHeight = Math.round(returnImage.getHeight() * imageLoadScale);
	    	
	    	if (returnImage.getWidth() == iWidth && returnImage.getHeight() == iHeight){
	    		//no change in size, return immediately
	    		return returnImage;
	    	}
	    	
	    	try{
		    	Bitmap newImage = Bitmap.createScaledBitmap(returnImage, iWidth, iHeight, true);

		    	// The scaled copy replaces the source, which is recycled straight away to release
		    	// its pixels.
		    	returnImage.recycle();
		    	return newImage;
	    	}catch (OutOfMemoryError ome){
				Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			    System.gc();  		    
			    
			    return null;
			}
	}
	
	/**
	 * Decodes a resource without density scaling and returns null on out-of-memory. BitmapFactory
	 * also returns null when the data is not an image.
	 */
	private Bitmap decodeImage(int resourceId){
		Bitmap testBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
	    
	    //don't use inScaled, we will overwrite it if needed locally
		options.inScaled = false;
		
		//********************************** make sure no scaling happens below *************************
		
    	try{
	    	testBitmap = BitmapFactory.decodeResource(_context.getResources(), resourceId, options);
    	}catch (OutOfMemoryError ome){
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
		    System.gc();  		    
		    
		    return null;
		}
    	
    	return testBitmap;
	}
	/**
	 * Scale 1 skips the extra copy. Other scales round the target size and skip the resize when
	 * rounding gives the same size, as in LoadImageAsset.
	 */
	private Bitmap LoadImage(int resourceId, float imageLoadScale){
		
		Bitmap returnImage = null;
		int iWidth = 0;
		int iHeight = 0;
		
		if (imageLoadScale == 1){
			//use local decodeImage to load in image
    		return decodeImage(resourceId);
    	}
    	
    	returnImage = decodeImage(resourceId);
    	
    	if (returnImage == null) return null;
    	
	    	iWidth = Math.round(returnImage.getWidth() * imageLoadScale);
	    	iHeight = Math.round(returnImage.getHeight() * imageLoadScale);
	    	
	    	if (returnImage.getWidth() == iWidth && returnImage.getHeight() == iHeight){
	    		//no change in size, return immediately
	    		return returnImage;
	    	}

			try{
		    	Bitmap newImage = Bitmap.createScaledBitmap(returnImage, iWidth, iHeight, true);
		    
		    	returnImage.recycle();
		    	
		    	
		    	return newImage;
	    	}catch (OutOfMemoryError ome){
				Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			    System.gc();  		    
			    
			    return null;
			}
	}
	/**
	 * Cuts one sprite region out of a decoded atlas, rotating it and optionally scaling it, in a
	 * single createBitmap call. createBitmap sizes the result to the transformed region, so a
	 * region 30 wide and 60 high rotated by 270 degrees comes back 60 wide and 30 high. The atlas
	 * loaders therefore read width and height back from the result for rotated entries.
	 */
	private Bitmap LoadImage(Bitmap bitmap, float posx, float posy, int spriteWidth, int spriteHeight, float imageLoadScale, float rotationDegreesDestRect){
		Matrix matrix = new Matrix();
		
		// createBitmap shifts its output to the transformed bounds, so the rotation pivot changes
		// nothing in the result; only the angle and scale matter.
		if (imageLoadScale == 1){
			//still rotating image though - using functionality here to flip image
	    		matrix.postRotate(rotationDegreesDestRect, (spriteWidth/2), (spriteHeight/2));
	    	
		}else{
		
			int iWidth = Math.round(spriteWidth * imageLoadScale);
			int iHeight = Math.round(spriteHeight * imageLoadScale);
			
			if (spriteWidth == iWidth && spriteHeight == iHeight){
				//no change in size
				//still rotating image though - using functionality here to flip image
	    		matrix.postRotate(rotationDegreesDestRect, (spriteWidth/2), (spriteHeight/2));
			}else{
				
				//scale and rotate
				matrix.preScale(imageLoadScale, imageLoadScale);
				matrix.postRotate(rotationDegreesDestRect, spriteWidth/2, spriteHeight/2);
			}
		}
    	
		// Atlas coordinates are truncated toward zero, so 12.7 becomes 12.
		int posxInt = (int)posx;
		int posyInt = (int)posy;
		
		try{
			// The region must lie inside the atlas bitmap, or createBitmap throws
			// IllegalArgumentException, which is not caught here.
			return Bitmap.createBitmap(bitmap, posxInt, posyInt, spriteWidth, spriteHeight, matrix, true);
		}catch (OutOfMemoryError ome){
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
		    System.gc();  		    
		    
		    return null;
		}

	}
	
	/**
	 * Appends one whole image as the next frame of alive set 1. Without JIT loading each image is
	 * decoded now and, in canvas mode, kept. With JIT loading only the first image is decoded and
	 * the rest are recorded by id for loading when shown. Each call adds one atlas entry and one
	 * X/Y offset, so after three calls set 1 has 3 frames at flat indexes 0 to 2. Returns false
	 * for id 0 or a failed decode, before anything is appended.
	 */
	public boolean addAnimationSpriteAlive(int resourceId, float XposAnimationDiffFrom1stFrame, float YposAnimationDiffFrom1stFrame, float imageLoadScale){
		
		if (resourceId == 0) return false;
		
		// Only the first non-zero scale sticks; JIT reloads reuse it for every frame.
		if (this.imageLoadScale == 0) this.imageLoadScale = imageLoadScale;
				
		Bitmap bitmap = null;
		
		if (jitImageLoading){
			// Only the very first JIT image is decoded. It stays at index 0 and is swapped for
			// other frames as they are shown.
			if (imgObjectAlive.size() == 0){
				bitmap = LoadImage(resourceId, imageLoadScale);
				if (bitmap == null){
					return false;
				}
				imgObjectAlive.add(bitmap);
			}
			this.jitImageIdAlive.add(resourceId);
		}else{
			
			bitmap = LoadImage(resourceId, imageLoadScale);
			if (bitmap == null){
				return false;
			}
			//no Jit image loading, add to array after FramesInSet added
			
		}
		
		
		// The object's nominal Width and Height come from the first decoded image and later feed
		// mirroring, offsets and rotation nudges.
		if (this.Width == 0){
			if (bitmap != null){
				this.Width = bitmap.getWidth();
				this.Height = bitmap.getHeight();
			}
		}
		
		this.XposAnimationDiffFrom1stFrameAlive.add(XposAnimationDiffFrom1stFrame);
		this.YposAnimationDiffFrom1stFrameAlive.add(YposAnimationDiffFrom1stFrame);
		
		TextureAtlasParserXml.TextureAtlas textureAtlas = new TextureAtlasParserXml.TextureAtlas();
		
		//spriteWidth/spriteHeight get set to image width/height
		if (jitImageLoading){
			// With JIT loading, frames not yet decoded are given the first image's size. The
			// canvas JIT path in incrementFramesAlive corrects an entry when its image is actually
			// loaded.
			textureAtlas.spriteWidth = this.Width;
			textureAtlas.spriteHeight = this.Height;
		}else{
			textureAtlas.spriteWidth = bitmap.getWidth();
			textureAtlas.spriteHeight = bitmap.getHeight();
		}
		
		// Whole-image frames sit at atlas position 0,0 and use their full size as the region.
		textureAtlas.atlasResId = resourceId;
		textureAtlas.spriteAtlasXpos = 0;
		textureAtlas.spriteAtlasYpos = 0;
		textureAtlas.spriteAtlasWidth = textureAtlas.spriteWidth;
		textureAtlas.spriteAtlasHeight = textureAtlas.spriteHeight;
		
		
		this.spritesAtlasAlive.add(textureAtlas);
		
		// The first call creates set 1 starting at flat index 0; later calls only lengthen it.
		if (animationSetsAlive.size() == 0){
			TextureAtlasParserXml.FramesInSet framesInSet = new TextureAtlasParserXml.FramesInSet();
			if (jitImageLoading) framesInSet.setName = "Jit Loading";
			framesInSet.setNumber = 1;
			framesInSet.framesInSet = 1;
			// initTextures uploads the image under this id, the first image added, as the set's
			// texture.
			framesInSet.atlasResId = resourceId;
			framesInSet.setsArrayStartPosition = 0;
			
			framesInSet.spriteWidth = textureAtlas.spriteWidth;
			framesInSet.spriteHeight = textureAtlas.spriteHeight;
			
			framesInSet.spriteAtlasXpos = 0;
			framesInSet.spriteAtlasYpos = 0;
			framesInSet.spriteAtlasWidth = textureAtlas.spriteWidth;
			framesInSet.spriteAtlasHeight = textureAtlas.spriteHeight;
			framesInSet.atlasWidth = textureAtlas.spriteWidth;
			framesInSet.atlasHeight = textureAtlas.spriteHeight;
			
			animationSetsAlive.add(framesInSet);
		}else{
			animationSetsAlive.get(0).framesInSet = animationSetsAlive.get(0).framesInSet + 1;
			
		}
		
		// In GL mode the decoded image is not kept, because drawing uses the texture uploaded
		// later.
		if (usingGLSV){
			
			if (bitmap != null){
				bitmap.recycle();
			}
		}else{
			if (!jitImageLoading){
				imgObjectAlive.add(bitmap);
			}
		}
		
		Log.d("CT Check", "Single - SetName: " + animationSetsAlive.get(0).setName + "; " + " addAnimationSpriteAlive, animationSetsAlive - size: " + String.valueOf(spritesAtlasAlive.size()) + ", " + String.valueOf(animationSetsAlive.size()));
		
		return true;
	}
	
	/**
	 * Dead counterpart of the single-image loader: appends one whole image as the next frame of
	 * dead set 1. Width, Height and imageLoadScale stay as the alive loaders set them.
	 */
	public boolean addAnimationSpriteDead(int resourceId, float XposAnimationDiffFrom1stFrame, float YposAnimationDiffFrom1stFrame, float imageLoadScale){
		
		if (resourceId == 0) return false;
		
		Bitmap bitmap = null;
		
		if (jitImageLoading){
			if (imgObjectDead.size() == 0){
				bitmap = LoadImage(resourceId, imageLoadScale);
				if (bitmap == null){
					return false;
				}
				imgObjectDead.add(bitmap);
			}
			this.jitImageIdDead.add(resourceId);
		}else{
			
			bitmap = LoadImage(resourceId, imageLoadScale);
			if (bitmap == null){
				return false;
			}
			//no Jit image loading, add to array after FramesInSet added
			
		}
		
		this.XposAnimationDiffFrom1stFrameDead.add(XposAnimationDiffFrom1stFrame);
		this.YposAnimationDiffFrom1stFrameDead.add(YposAnimationDiffFrom1stFrame);
		
		TextureAtlasParserXml.TextureAtlas textureAtlas = new TextureAtlasParserXml.TextureAtlas();
		
		//spriteWidth/spriteHeight get set to image width/height
		if (jitImageLoading){
			// JIT frames copy the size of the first dead entry, or of the first dead image when
			// this is the first entry.
			if (spritesAtlasDead.size() > 0){
				textureAtlas.spriteWidth = spritesAtlasDead.get(0).spriteWidth;
				textureAtlas.spriteHeight = spritesAtlasDead.get(0).spriteHeight;
			}else{
				textureAtlas.spriteWidth = imgObjectDead.get(0).getWidth();
				textureAtlas.spriteHeight = imgObjectDead.get(0).getHeight();
			}
		}else{
			textureAtlas.spriteWidth = bitmap.getWidth();
			textureAtlas.spriteHeight = bitmap.getHeight();
		}
		
		textureAtlas.spriteAtlasXpos = 0;
		textureAtlas.spriteAtlasYpos = 0;
		textureAtlas.spriteAtlasWidth = textureAtlas.spriteWidth;
		textureAtlas.spriteAtlasHeight = textureAtlas.spriteHeight;
		
		this.spritesAtlasDead.add(textureAtlas);
		
		// The first call creates dead set 1; later calls lengthen it.
		if (animationSetsDead.size() == 0){
			TextureAtlasParserXml.FramesInSet framesInSet = new TextureAtlasParserXml.FramesInSet();
			framesInSet.setNumber = 1;
			framesInSet.framesInSet = 1;
			framesInSet.setsArrayStartPosition = 0;
			
			framesInSet.spriteWidth = textureAtlas.spriteWidth;
			framesInSet.spriteHeight = textureAtlas.spriteHeight;
			
			framesInSet.spriteAtlasXpos = 0;
			framesInSet.spriteAtlasYpos = 0;
			framesInSet.spriteAtlasWidth = textureAtlas.spriteWidth;
			framesInSet.spriteAtlasHeight = textureAtlas.spriteHeight;
			framesInSet.atlasWidth = textureAtlas.spriteWidth;
			framesInSet.atlasHeight = textureAtlas.spriteHeight;
			
			animationSetsDead.add(framesInSet);
		}else{
			animationSetsDead.get(0).framesInSet = animationSetsDead.get(0).framesInSet + 1;
			
		}
		
		
		if (usingGLSV){
			if (bitmap != null){
				
				bitmap.recycle();
				
				if (!imgObjectAlive.isEmpty() && imgObjectAlive.get(0) != null){
					imgObjectAlive.get(0).recycle();
				}
			}
		}else{
			if (!jitImageLoading){
				imgObjectDead.add(bitmap);
			}
		}
		
		return true;
	}

	/**
	 * Add sprite to an existing animation Set, additional set number (after currenct animationSets) will be created if not found
	 * @param resourceId
	 * @param setNumber
	 * @return
	 */
	public boolean addAnimationSpriteAlive(int resourceId, int setNumber, float XposAnimationDiffFrom1stFrame, float YposAnimationDiffFrom1stFrame, float imageLoadScale){
		
		if (resourceId == 0) return false;
		
		// Set numbers are 1-based. They must equal the current set count, which adds to the last
		// set, or be one more, which starts a new set. With 2 sets, 2 and 3 are accepted while 1
		// and 4 return false, and with no sets only 1 works.
		if (setNumber < 1) return false;
		if (animationSetsAlive.size() > setNumber) return false; //can only add to the last set or start the next one
		if (setNumber > (animationSetsAlive.size() + 1)) return false;  //will always add the last on the end ... can't jump ahead
		
		if (this.imageLoadScale == 0) this.imageLoadScale = imageLoadScale;
		
		Bitmap bitmap = null;
		
		if (jitImageLoading){
			if (imgObjectAlive.size() == 0){
				bitmap = LoadImage(resourceId, imageLoadScale);
				if (bitmap == null){
					return false;
				}
				imgObjectAlive.add(bitmap);
			}
			this.jitImageIdAlive.add(resourceId);
		}else{
			
			bitmap = LoadImage(resourceId, imageLoadScale);
			if (bitmap == null){
				return false;
			}
			//no Jit image loading, add to array after FramesInSet added
			
		}
		
		if (this.Width == 0){
			if (bitmap != null){
				this.Width = bitmap.getWidth();
				this.Height = bitmap.getHeight();
			}
		}

		//only adding one here
		this.XposAnimationDiffFrom1stFrameAlive.add(XposAnimationDiffFrom1stFrame);
		this.YposAnimationDiffFrom1stFrameAlive.add(YposAnimationDiffFrom1stFrame);

		
		TextureAtlasParserXml.TextureAtlas textureAtlas = new TextureAtlasParserXml.TextureAtlas();
		
		//spriteWidth/spriteHeight get set to image width/height
		if (jitImageLoading){
			// JIT frames take the first alive entry's size, so every JIT frame starts with one
			// shared size until its image is loaded.
			if (spritesAtlasAlive.size() > 0){
				textureAtlas.spriteWidth = spritesAtlasAlive.get(0).spriteWidth;
				textureAtlas.spriteHeight = spritesAtlasAlive.get(0).spriteHeight;
			}else{
				textureAtlas.spriteWidth = imgObjectAlive.get(0).getWidth();
				textureAtlas.spriteHeight = imgObjectAlive.get(0).getHeight();
			}
		}else{
			textureAtlas.spriteWidth = bitmap.getWidth();
			textureAtlas.spriteHeight = bitmap.getHeight();
		}
		
		textureAtlas.spriteAtlasXpos = 0;
		textureAtlas.spriteAtlasYpos = 0;
		textureAtlas.spriteAtlasWidth = textureAtlas.spriteWidth;
		textureAtlas.spriteAtlasHeight = textureAtlas.spriteHeight;
		
		
		spritesAtlasAlive.add(textureAtlas);
		
		// A new set starts right after the previous set's frames: if set 1 starts at 0 with 4
		// frames, set 2 starts at flat index 4. No start position is assigned here for set 1.
		if (animationSetsAlive.size() < setNumber){
			TextureAtlasParserXml.FramesInSet framesInSet = new TextureAtlasParserXml.FramesInSet();
			framesInSet.setNumber = setNumber;
			framesInSet.framesInSet = 1;
			if (setNumber > 1){
				int iStartPosition = (animationSetsAlive.get(setNumber-2).setsArrayStartPosition + animationSetsAlive.get(setNumber-2).framesInSet);
				framesInSet.setsArrayStartPosition = iStartPosition;
			}
			
			framesInSet.spriteWidth = textureAtlas.spriteWidth;
			framesInSet.spriteHeight = textureAtlas.spriteHeight;
			
			framesInSet.spriteAtlasXpos = 0;
			framesInSet.spriteAtlasYpos = 0;
			framesInSet.spriteAtlasWidth = textureAtlas.spriteWidth;
			framesInSet.spriteAtlasHeight = textureAtlas.spriteHeight;
			framesInSet.atlasWidth = textureAtlas.spriteWidth;
			framesInSet.atlasHeight = textureAtlas.spriteHeight;
			
			animationSetsAlive.add(framesInSet);
		}else{
			// Extending only the last set keeps counts and the flat list aligned, because the new
			// entry was appended at the end.
			animationSetsAlive.get(setNumber-1).framesInSet = animationSetsAlive.get(setNumber-1).framesInSet + 1;
			
		}
		
		if (usingGLSV){
			
			if (bitmap != null){   //with jit loading bitmap is null after the first image
				
				bitmap.recycle();

				if (!imgObjectAlive.isEmpty() && imgObjectAlive.get(0) != null){
					imgObjectAlive.get(0).recycle();
				}
			}
		}else{
			if (!jitImageLoading){
				imgObjectAlive.add(bitmap);
			}
		}
		
		return true;
	}

	/**
	 * Dead counterpart of the numbered loader. It appends one image to the last dead set or starts
	 * the next one, using the same 1-based numbering rule.
	 */
	public boolean addAnimationSpriteDead(int id, int set, float xOffset, float yOffset, float loadScale) {
		if (id == 0)
			return false;

		if (set < 1)
			return false;

		// The dead set number must equal the number of dead sets or be one past it. With 3 dead
		// sets, only set 3 or 4 is accepted.
		if (animationSetsDead.size() > set)
			return false;

		if (set > animationSetsDead.size() + 1)
			return false;

		Bitmap bm = null;

		if (jitImageLoading) {
			if (imgObjectDead.size() == 0) {
				bm = LoadImage(id, loadScale);
				if (bm == null)
					return false;
				imgObjectDead.add(bm);
			}
			jitImageIdDead.add(id);

		} else {
			bm = LoadImage(id, loadScale);
			if (bm == null)
				return false;
		}

		XposAnimationDiffFrom1stFrameDead.add(xOffset);
		YposAnimationDiffFrom1stFrameDead.add(yOffset);

		TextureAtlasParserXml.TextureAtlas sprites = new TextureAtlasParserXml.TextureAtlas();

		if (jitImageLoading) {
			if (spritesAtlasDead.size() > 0) {
				sprites.spriteWidth = spritesAtlasDead.get(0).spriteWidth;
				sprites.spriteHeight = spritesAtlasDead.get(0).spriteHeight;
			} else {
				sprites.spriteWidth = imgObjectDead.get(0).getWidth();
				sprites.spriteHeight = imgObjectDead.get(0).getHeight();
			}
		} else {
			sprites.spriteWidth = bm.getWidth();
			sprites.spriteHeight = bm.getHeight();
		}

		sprites.spriteAtlasXpos = 0;
		sprites.spriteAtlasYpos = 0;
		sprites.spriteAtlasWidth = sprites.spriteWidth;
		sprites.spriteAtlasHeight = sprites.spriteHeight;

		spritesAtlasDead.add(sprites);

		// Start positions chain as in the alive loader: the previous set's start plus its frame
		// count.
		if (animationSetsDead.size() < set) {
			TextureAtlasParserXml.FramesInSet set1 = new TextureAtlasParserXml.FramesInSet();
			set1.setNumber = set;
			set1.framesInSet = 1;
			if (set > 1) {
				set1.setsArrayStartPosition = animationSetsDead.get(set - 2).setsArrayStartPosition + animationSetsDead.get(set - 2).framesInSet;
			}
			set1.spriteWidth = sprites.spriteWidth;
			set1.spriteHeight = sprites.spriteHeight;
			set1.spriteAtlasXpos = 0;
			set1.spriteAtlasYpos = 0;
			set1.spriteAtlasWidth = sprites.spriteWidth;
			set1.spriteAtlasHeight = sprites.spriteHeight;
			set1.atlasWidth = sprites.spriteWidth;
			set1.atlasHeight = sprites.spriteHeight;
			animationSetsDead.add(set1);
		} else {
			animationSetsDead.get(set - 1).framesInSet++;
		}

		if (usingGLSV) {
			if (bm != null) {
				bm.recycle();
				if (!imgObjectAlive.isEmpty() && imgObjectAlive.get(0) != null) {
					imgObjectAlive.get(0).recycle();
				}
			}
		} else {
			// With JIT loading in canvas mode the image is not stored here; it is loaded when its
			// frame is shown.
			if (jitImageLoading)
				return true;

			imgObjectDead.add(bm);
		}

		return true;
	}

	/**
	 * Loads alive frames from an atlas image and its XML description, both identified by atlasXml,
	 * and appends them as one or more new sets after the existing ones. In canvas mode each region
	 * is cut into its own bitmap, and a region at the same atlas position as an earlier entry
	 * reuses that entry's bitmap. GL mode is delegated and keeps only metadata. Returns false when
	 * nothing was parsed or a region fails to load.
	 */
	public boolean addAnimationSpriteAliveXmlAtlas(int atlasXml, int setsToLoad,
													 SpriteAnimatedPhysics originalAnimation, float loadScale) {
		// GL mode needs no per-frame bitmaps, so the metadata-only loader handles it.
		if (usingGLSV)
			return addAnimationSpriteAliveXmlAtlasGL(atlasXml, setsToLoad, originalAnimation, loadScale);

		if (atlasXml == 0)
			return false;

		if (imageLoadScale == 0)
			imageLoadScale = loadScale;

		// The atlas is decoded at loadScale and regions are then cut at scale 1; loadScale is also
		// passed to parseXML.
		Bitmap bmAtlas = LoadImage(atlasXml, loadScale);
		if (bmAtlas == null)
			return false;

		ArrayList<TextureAtlasParserXml.TextureAtlas> textureAtlas = null;
		// The current alive set count goes to the parser along with setsToLoad. Parse errors are
		// printed and leave the list null, which returns false below.
		try {
			textureAtlas = TextureAtlasParserXml.parseXML(_context, atlasXml, setsToLoad, loadScale,
					getAnimationSetsAlive());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (textureAtlas == null) {
			return false;
		}
		if (textureAtlas.size() == 0) {
			return false;
		}

		Log.d("SpriteAni", "Started Load AtlasName: " + textureAtlas.get(0).atlasName);

		// Frame count of the reference object's set 1. count cycles from 0 to that count minus
		// one, so each new frame is compared with the reference frame at the same position: with 4
		// reference frames and 10 entries, count runs 0,1,2,3,0,1,2,3,0,1.
		int animationSize = originalAnimation != null ?  originalAnimation.getAnimationsFramesInSetAlive(1) : 0;
		int count = 0;

		// This atlas's bitmaps are appended after those already held, so entry i of this atlas
		// sits at imgObjectAlive position idxAdjust + i.
		int idxAdjust = imgObjectAlive.size();

		for (int spr = 0; spr < textureAtlas.size(); spr++) {

			if (count > animationSize - 1)
				count = 0;

			float rotation = 0.0f;

			if (textureAtlas.get(spr).isRotated90)
				rotation = 270;

			// reuse an already loaded bitmap when an earlier frame has the same atlas position
			int idxIdentical = -1;

			for (int i = 0; i < spr; i++) {
				if (i != spr) {
					if (((textureAtlas.get(spr).spriteXpos == textureAtlas.get(i).spriteXpos) &&
								(textureAtlas.get(spr).spriteYpos == textureAtlas.get(i).spriteYpos))) {
						idxIdentical = i;
						break;
					}
				}
			}

			Bitmap bmSprite;

			if (idxIdentical != -1) {
				Log.d("SpriteAni", "Found identical image Alive - Idx: " + String.valueOf(idxIdentical) + " ImgName: " +
						textureAtlas.get(spr).imageName);
				// The same Bitmap object is shared with the earlier entry, so recycling one
				// recycles both.
				bmSprite = imgObjectAlive.get(idxIdentical + idxAdjust);

			} else {
				bmSprite = LoadImage(bmAtlas, textureAtlas.get(spr).spriteXpos, textureAtlas.get(spr).spriteYpos,
						textureAtlas.get(spr).spriteWidth, textureAtlas.get(spr).spriteHeight, 1.0f, rotation);
			}

			// A failed cut stops the load midway. Bitmaps and offsets already appended for this
			// atlas stay, but no sets or atlas entries are added.
			if (bmSprite == null) {
				return false;
			}

			// For flagged entries the cut bitmap differs from the XML region by the quarter turn,
			// so the entry takes the bitmap's size.
			if (textureAtlas.get(spr).isRotated90) {
				textureAtlas.get(spr).spriteWidth = bmSprite.getWidth();
				textureAtlas.get(spr).spriteHeight = bmSprite.getHeight();
			}

			// Width and Height come from the first frame ever cut, which belongs to this atlas
			// only if nothing was loaded before it.
			if (Width == 0) {
				Width = bmSprite.getWidth();
				Height = bmSprite.getHeight();
			}

			if (usingGLSV)
				bmSprite.recycle();
			else
				imgObjectAlive.add(bmSprite);

			// Each offset is measured from a reference frame: the entry's origXpos minus the
			// reference's. Example: origXpos 12 against a reference of 10 gives an X offset of 2
			// pixels.
			if (originalAnimation != null) {
				XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos -
						originalAnimation.getOrigXImageAlive(count));
				YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos -
						originalAnimation.getOrigYImageAlive(count));
			} else {
				// spritesAtlasAlive does not yet contain this atlas's entries, which are appended
				// after the set loop. An empty list therefore means this is the first atlas, and
				// its entry 0 is the reference.
				if (spritesAtlasAlive.size() == 0) {
					XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos - textureAtlas.get(0).origXpos);
					YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos - textureAtlas.get(0).origYpos);
				} else {
					XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos - getOrigXImageAlive(0));
					YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos - getOrigYImageAlive(0));
				}
			}
			count++;
		}

		if (textureAtlas.size() > 0) {
			int startPosition = 0;

			// New sets continue the flat numbering: if the last set starts at 4 with 6 frames, the
			// first new set starts at 10.
			if (animationSetsAlive.size() > 0) {
				startPosition = animationSetsAlive.get(animationSetsAlive.size() - 1).setsArrayStartPosition +
						animationSetsAlive.get(animationSetsAlive.size() - 1).framesInSet;
			}

			int previousRow = -1;

			// a set ends where the set number changes and at the end of the list
			for (int j = 0; j < textureAtlas.size() + 1; j++) {
				boolean setComplete = false;

				if (j < textureAtlas.size()) {
					if ((textureAtlas.get(j).setNumber != previousRow) && (j > 0)) {
						setComplete = true;
					}
				}

				// The closed set takes its geometry from its last entry, j-1, and its length from
				// that entry's frame number plus one, so a set's entries must be contiguous and
				// numbered from 0. Example: set numbers 1,1,1,2,2 with frames 0,1,2,0,1 give set 1
				// with 3 frames at start 0 and set 2 with 2 frames at start 3.
				if ((setComplete && (j > 0)) || (j == textureAtlas.size())) {

					TextureAtlasParserXml.FramesInSet animationSet = new TextureAtlasParserXml.FramesInSet();
					animationSet.atlasResId = atlasXml;

					animationSet.spriteXpos = (int)(textureAtlas.get(j - 1).spriteXpos * 1.0f);
					animationSet.spriteYpos = (int)(textureAtlas.get(j - 1).spriteYpos * 1.0f);
					animationSet.spriteWidth = (int)(textureAtlas.get(j - 1).spriteWidth * 1.0f);
					animationSet.spriteHeight = (int)(textureAtlas.get(j - 1).spriteHeight * 1.0f);
					animationSet.spriteAtlasXpos = (int)(textureAtlas.get(j - 1).spriteAtlasXpos);
					animationSet.spriteAtlasYpos = (int)(textureAtlas.get(j - 1).spriteAtlasYpos);
					animationSet.spriteAtlasWidth = textureAtlas.get(j - 1).spriteAtlasWidth;
					animationSet.spriteAtlasHeight = textureAtlas.get(j - 1).spriteAtlasHeight;
					animationSet.origXpos = textureAtlas.get(j - 1).origXpos;
					animationSet.origYpos = textureAtlas.get(j - 1).origYpos;
					animationSet.origWidth = textureAtlas.get(j - 1).origWidth;
					animationSet.origHeight = textureAtlas.get(j - 1).origHeight;
					animationSet.framesInSet = textureAtlas.get(j - 1).frame + 1;
					animationSet.setsArrayStartPosition = startPosition;

					animationSet.setNumber = textureAtlas.get(j - 1).setNumber;
					animationSet.setName = textureAtlas.get(j - 1).setName;

					animationSetsAlive.add(animationSet);

					// At j equal to the list size there is no entry j to read, so the loop ends
					// right after adding the final set.
					if (j == textureAtlas.size())
						break;

					startPosition += animationSet.framesInSet;
				}
				// Remembers this entry's set number so that the next entry can tell whether a new
				// set begins.
				previousRow = textureAtlas.get(j).setNumber;
			}

			// Entries are appended only now, after every offset has been computed against the
			// earlier frames.
			spritesAtlasAlive.addAll(textureAtlas);
		}

		Log.d("SpriteAni", "Completed Load AtlasName: " + textureAtlas.get(0).atlasName);

		// addAll copied the references, so clearing the parsed list leaves spritesAtlasAlive
		// intact.
		textureAtlas.clear();
		bmAtlas.recycle();
		System.gc();
		return true;
	}

	/**
	 * Metadata-only loader for GL mode. It parses the XML and records offsets, sets and atlas
	 * entries as the canvas loader does, but cuts no bitmaps. initTextures later uploads the image
	 * under atlasXml as the texture of the new sets.
	 */
	public boolean addAnimationSpriteAliveXmlAtlasGL(int atlasXml, int setsToLoad,
													   SpriteAnimatedPhysics originalAnimation, float loadScale) {
		if (atlasXml == 0)
			return false;

		if (imageLoadScale == 0)
			imageLoadScale = loadScale;

		ArrayList<TextureAtlasParserXml.TextureAtlas> textureAtlas = null;
		try {
			textureAtlas = TextureAtlasParserXml.parseXML(_context, atlasXml, setsToLoad, loadScale,
					getAnimationSetsAlive());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (textureAtlas == null) {
			return false;
		}
		if (textureAtlas.size() == 0) {
			return false;
		}

		Log.d("SpriteAni", "Started Load AtlasName: " + textureAtlas.get(0).atlasName);

		int animationSize = originalAnimation != null ?  originalAnimation.getAnimationsFramesInSetAlive(1) : 0;
		int count = 0;

		for (int spr = 0; spr < textureAtlas.size(); spr++) {

			if (count > animationSize - 1)
				count = 0;

			// With no cut bitmap to measure, a flagged entry's width and height are swapped
			// directly, matching the size a 270 degree cut would produce.
			if (textureAtlas.get(spr).isRotated90) {
				int swap = textureAtlas.get(spr).spriteWidth;
				textureAtlas.get(spr).spriteWidth = textureAtlas.get(spr).spriteHeight;
				textureAtlas.get(spr).spriteHeight = swap;
			}

			if (Width == 0) {
				Width = textureAtlas.get(spr).spriteWidth;
				Height = textureAtlas.get(spr).spriteHeight;
			}

			if (originalAnimation != null) {
				XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos -
						originalAnimation.getOrigXImageAlive(count));
				YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos -
						originalAnimation.getOrigYImageAlive(count));
			} else {
				if (spritesAtlasAlive.size() == 0) {
					XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos - textureAtlas.get(0).origXpos);
					YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos - textureAtlas.get(0).origYpos);
				} else {
					XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos - getOrigXImageAlive(0));
					YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos - getOrigYImageAlive(0));
				}
			}

			count++;

		}

		if (textureAtlas.size() > 0) {
			int startPosition = 0;

			if (animationSetsAlive.size() > 0) {
				startPosition = animationSetsAlive.get(animationSetsAlive.size() - 1).setsArrayStartPosition +
						animationSetsAlive.get(animationSetsAlive.size() - 1).framesInSet;
			}

			int previousRow = -1;

			// a set ends where the set number changes and at the end of the list
			for (int j = 0; j < textureAtlas.size() + 1; j++) {
				boolean setComplete = false;

				if (j < textureAtlas.size()) {
					if ((textureAtlas.get(j).setNumber != previousRow) && (j > 0)) {
						setComplete = true;
					}
				}

				if ((setComplete && (j > 0)) || (j == textureAtlas.size())) {

					TextureAtlasParserXml.FramesInSet animationSet = new TextureAtlasParserXml.FramesInSet();
					animationSet.atlasResId = atlasXml;

					animationSet.spriteXpos = (int)(textureAtlas.get(j - 1).spriteXpos * 1.0f);
					animationSet.spriteYpos = (int)(textureAtlas.get(j - 1).spriteYpos * 1.0f);
					animationSet.spriteWidth = (int)(textureAtlas.get(j - 1).spriteWidth * 1.0f);
					animationSet.spriteHeight = (int)(textureAtlas.get(j - 1).spriteHeight * 1.0f);
					animationSet.spriteAtlasXpos = (int)(textureAtlas.get(j - 1).spriteAtlasXpos);
					animationSet.spriteAtlasYpos = (int)(textureAtlas.get(j - 1).spriteAtlasYpos);
					animationSet.spriteAtlasWidth = textureAtlas.get(j - 1).spriteAtlasWidth;
					animationSet.spriteAtlasHeight = textureAtlas.get(j - 1).spriteAtlasHeight;
					animationSet.origXpos = textureAtlas.get(j - 1).origXpos;
					animationSet.origYpos = textureAtlas.get(j - 1).origYpos;
					animationSet.origWidth = textureAtlas.get(j - 1).origWidth;
					animationSet.origHeight = textureAtlas.get(j - 1).origHeight;
					animationSet.framesInSet = textureAtlas.get(j - 1).frame + 1;
					animationSet.setsArrayStartPosition = startPosition;

					animationSet.setNumber = textureAtlas.get(j - 1).setNumber;
					animationSet.setName = textureAtlas.get(j - 1).setName;

					animationSetsAlive.add(animationSet);

					if (j == textureAtlas.size())
						break;

					startPosition += animationSet.framesInSet;
				}
				previousRow = textureAtlas.get(j).setNumber;
			}

			spritesAtlasAlive.addAll(textureAtlas);
		}

		Log.d("SpriteAni", "Completed Load AtlasName: " + textureAtlas.get(0).atlasName);

		textureAtlas.clear();
		System.gc();
		return true;
	}



    /**
     * Dead counterpart of the XML atlas loader, used in both modes. It always decodes and cuts the
     * atlas, recycling the cut bitmaps in GL mode. customPivotPointResourceId goes to parseXML as
     * its third argument, the place where the alive loader passes setsToLoad.
     */
    public boolean addAnimationSpriteDeadXmlAtlas (final int atlasResourceId, final int customPivotPointResourceId, SpriteAnimatedPhysics originalObject, float resizeRatio) {

        if (atlasResourceId == 0)
            return false;

        Bitmap atlasBitMap = LoadImage (atlasResourceId, resizeRatio);
        if (atlasBitMap == null)
            return false;

        ArrayList<TextureAtlasParserXml.TextureAtlas> SpriteAtlas = null;

        try {

            SpriteAtlas = TextureAtlasParserXml.parseXML (_context, atlasResourceId, customPivotPointResourceId, resizeRatio, getAnimationSetsDead ());

        } catch (XmlPullParserException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        }

        if (SpriteAtlas == null)
            return false;

        if (SpriteAtlas.size () == 0)
            return false;

        Log.d ("SpriteAni", "Started Load AtlasName: " + SpriteAtlas.get (0).atlasName);

        int originalFrameCount = 0;

        // The reference frame count comes from the reference object's dead set 1, or from its
        // alive set 1 when it has no dead frames.
        if (originalObject != null) {
            originalFrameCount = originalObject.getAnimationsFramesInSetDead (1);
            if (originalFrameCount == 0)
                originalFrameCount = originalObject.getAnimationsFramesInSetAlive (1);
        }


        Bitmap FullImgBitMap = null;
        int FrameNo = 0;
        int lastImageCount = imgObjectDead.size ();

        for (int i = 0 ; i < SpriteAtlas.size () ; i++) {

            if (FrameNo > originalFrameCount - 1)
                FrameNo = 0;

            float ImgRotate = 0;
            // -90 degrees turns the same way as the 270 used by the alive loaders.
            if (SpriteAtlas.get (i).isRotated90)
                ImgRotate = -90;

            int DupRef = -1; // Check if Picture is a Duplicate
            for (int j = 0 ; j < i ; j++) {
                if (j != i)
                    if (SpriteAtlas.get (i).spriteXpos == SpriteAtlas.get (j).spriteXpos
                            && SpriteAtlas.get (i).spriteYpos == SpriteAtlas.get (j).spriteYpos) {
                        DupRef = j;
                        break;
                    }
            }
            if (DupRef != -1) {
                Log.d ("SpriteAni", "Found identical image Dead - Idx: " + String.valueOf (DupRef) + " ImgName: " + SpriteAtlas.get (i).imageName);
                // Shares the bitmap of the earlier entry, found at lastImageCount plus that
                // entry's index.
                FullImgBitMap = imgObjectDead.get (DupRef + lastImageCount);
            }
            else {
                FullImgBitMap = LoadImage (atlasBitMap, SpriteAtlas.get (i).spriteXpos, SpriteAtlas.get (i).spriteYpos,
                        SpriteAtlas.get (i).spriteWidth, SpriteAtlas.get (i).spriteHeight, 1, ImgRotate);
            }

            if (FullImgBitMap != null) {

                if (SpriteAtlas.get (i).isRotated90) {
                    SpriteAtlas.get (i).spriteWidth = FullImgBitMap.getWidth ();
                    SpriteAtlas.get (i).spriteHeight = FullImgBitMap.getHeight ();
                }

                if ( usingGLSV )
                    FullImgBitMap.recycle ();
                else
                    imgObjectDead.add (FullImgBitMap);

                if (originalObject != null) {
                    XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - originalObject.getOrigXImageDead (FrameNo));
                    YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - originalObject.getOrigYImageDead (FrameNo));
                } else {
                    if (spritesAtlasDead.size() == 0) {
                        XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - SpriteAtlas.get(0).origXpos);
                        YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - SpriteAtlas.get(0).origYpos);
                    }
                    else {
                        XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - getOrigXImageDead (0));
                        YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - getOrigYImageDead (0));
                    }
                }

            } else
                return false;

            FrameNo++;
        }

        if (SpriteAtlas.size () > 0) {

            TextureAtlasParserXml.FramesInSet FrameSetsArr;

            int CurrentFrameCount = 0;
            if (animationSetsDead.size () > 0)
                CurrentFrameCount = animationSetsDead.get (animationSetsDead.size () - 1).setsArrayStartPosition + animationSetsDead.get (animationSetsDead.size () - 1).framesInSet;

            // Sets are closed exactly as in the alive loader; the dead sets built here get no
            // setName.
            int lastSetNumber = -1;

            for (int j = 0 ; j < SpriteAtlas.size () + 1 ; j++) {
                boolean iAmNewSet = false;
                if (j < SpriteAtlas.size ())
                    if (SpriteAtlas.get (j).setNumber != lastSetNumber && j > 0)
                        iAmNewSet = true;

                // A set ends when the set number changes between frames or at the last frame
                if ((iAmNewSet && j > 0) || j == SpriteAtlas.size ()) {

                    FrameSetsArr = new TextureAtlasParserXml.FramesInSet ();
                    FrameSetsArr.atlasResId = atlasResourceId;
                    FrameSetsArr.spriteXpos = (int) (SpriteAtlas.get (j - 1).spriteXpos * 1);
                    FrameSetsArr.spriteYpos = (int) (SpriteAtlas.get (j - 1).spriteYpos * 1);
                    FrameSetsArr.spriteWidth = SpriteAtlas.get (j - 1).spriteWidth;
                    FrameSetsArr.spriteHeight = SpriteAtlas.get (j - 1).spriteHeight;
                    FrameSetsArr.spriteAtlasXpos = (int) SpriteAtlas.get (j - 1).spriteAtlasXpos;
                    FrameSetsArr.spriteAtlasYpos = (int) SpriteAtlas.get (j - 1).spriteAtlasYpos;
                    FrameSetsArr.spriteAtlasWidth = SpriteAtlas.get (j - 1).spriteAtlasWidth;
                    FrameSetsArr.spriteAtlasHeight = SpriteAtlas.get (j - 1).spriteAtlasHeight;
                    FrameSetsArr.origXpos = SpriteAtlas.get (j - 1).origXpos;
                    FrameSetsArr.origYpos = SpriteAtlas.get (j - 1).origYpos;
                    FrameSetsArr.origWidth = SpriteAtlas.get (j - 1).origWidth;
                    FrameSetsArr.origHeight = SpriteAtlas.get (j - 1).origHeight;
                    FrameSetsArr.framesInSet = SpriteAtlas.get (j - 1).frame + 1;
                    FrameSetsArr.setsArrayStartPosition = CurrentFrameCount;
                    FrameSetsArr.setNumber = SpriteAtlas.get (j - 1).setNumber;

                    animationSetsDead.add (FrameSetsArr);

                    if (j == SpriteAtlas.size ())
                        break;

                    CurrentFrameCount += FrameSetsArr.framesInSet;
                }
                lastSetNumber = SpriteAtlas.get (j).setNumber;
            }

            spritesAtlasDead.addAll (SpriteAtlas);
        }

        Log.d ("SpriteAni", "Completed Load AtlasName: " + SpriteAtlas.get (0).atlasName);
        SpriteAtlas.clear();

        atlasBitMap.recycle ();
        System.gc ();

        return true;
    }



    /**
     * Alive loader for an atlas image in assets. Its XML comes from resource xmlResId, which is
     * also passed as the parser's third argument. Unlike the resource-id loader, it cuts every
     * entry separately, even when two share an atlas position, and it decodes the image in GL mode
     * as well. The new sets record xmlResId as their atlasResId.
     */
    public boolean addAnimationSpriteAliveXmlAtlas (String resourceName, int xmlResId, SpriteAnimatedPhysics originalObject, float resizeRatio) {

        // An empty asset name returns false; a null name throws NullPointerException.
        if (resourceName.length () == 0)
            return false;

        if (this.imageLoadScale == 0)
            this.imageLoadScale = resizeRatio;

        Bitmap atlasBitmap = LoadImageAsset (resourceName, resizeRatio);
        if ( atlasBitmap == null )
            return false;

        ArrayList<TextureAtlasParserXml.TextureAtlas> spriteAtlas = null;

        try {

            spriteAtlas = TextureAtlasParserXml.parseXML (_context, xmlResId, xmlResId, resizeRatio, getAnimationSetsAlive ());

        } catch (XmlPullParserException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        }

        if ( spriteAtlas == null )
            return false;

        if ( spriteAtlas.size () == 0 )
            return false;

        int originalFrameCount = 0;

        if (originalObject != null) {
            // Only the reference object's alive set 1 sets the frame cycle here.
            originalFrameCount = originalObject.getAnimationsFramesInSetAlive (1);
        }

        Bitmap FullImgBitMap = null;
        int FrameNo = 0;

        for (int i = 0 ; i < spriteAtlas.size() ; i++) {

            if (FrameNo > originalFrameCount - 1)
                FrameNo = 0;

            float ImgRotate = 0;
            if (spriteAtlas.get (i).isRotated90)
                ImgRotate = 270;

            FullImgBitMap = LoadImage (atlasBitmap, spriteAtlas.get (i).spriteXpos, spriteAtlas.get (i).spriteYpos,
                    spriteAtlas.get (i).spriteWidth, spriteAtlas.get (i).spriteHeight, 1, ImgRotate);

            if (FullImgBitMap != null) {

                if (spriteAtlas.get (i).isRotated90) {
                    spriteAtlas.get (i).spriteWidth = FullImgBitMap.getWidth ();
                    spriteAtlas.get (i).spriteHeight = FullImgBitMap.getHeight ();
                }

                if  (Width == 0 ) {
                    Width = FullImgBitMap.getWidth ();
                    Height = FullImgBitMap.getHeight ();
                }

                if ( usingGLSV )
                    FullImgBitMap.recycle ();
                else
                    imgObjectAlive.add (FullImgBitMap);

                if (originalObject != null) {
                    XposAnimationDiffFrom1stFrameAlive.add (spriteAtlas.get (i).origXpos - originalObject.getOrigXImageAlive (FrameNo));
                    YposAnimationDiffFrom1stFrameAlive.add (spriteAtlas.get (i).origYpos - originalObject.getOrigYImageAlive (FrameNo));
                } else {
                    if (spritesAtlasAlive.size() == 0) {
                        XposAnimationDiffFrom1stFrameAlive.add(spriteAtlas.get(i).origXpos - spriteAtlas.get(0).origXpos);
                        YposAnimationDiffFrom1stFrameAlive.add(spriteAtlas.get(i).origYpos - spriteAtlas.get(0).origYpos);
                    }
                    else {
                        XposAnimationDiffFrom1stFrameAlive.add (spriteAtlas.get (i).origXpos - getOrigXImageAlive (0));
                        YposAnimationDiffFrom1stFrameAlive.add (spriteAtlas.get (i).origYpos - getOrigYImageAlive (0));
                    }
                }

            } else
                return false;

            FrameNo++;
        }

        if (spriteAtlas.size () > 0) {

            int CurrentFrameCount = 0;

            if (animationSetsAlive.size () > 0)
                CurrentFrameCount = animationSetsAlive.get (animationSetsAlive.size () - 1).setsArrayStartPosition + animationSetsAlive.get (animationSetsAlive.size () - 1).framesInSet;

            int lastSetNumber = -1;

            for (int j = 0 ; j < spriteAtlas.size () + 1 ; j++) {
                boolean iAmNewSet = false;
                if (j < spriteAtlas.size ())
                    if (spriteAtlas.get (j).setNumber != lastSetNumber && j > 0)
                        iAmNewSet = true;

                if ((iAmNewSet && j > 0) || j == spriteAtlas.size ()) {

                    TextureAtlasParserXml.FramesInSet FrameSetsArr = new TextureAtlasParserXml.FramesInSet ();
                    FrameSetsArr.atlasResId = xmlResId;
                    FrameSetsArr.spriteXpos = (int) (spriteAtlas.get (j - 1).spriteXpos * 1);
                    FrameSetsArr.spriteYpos = (int) (spriteAtlas.get (j - 1).spriteYpos * 1);
                    FrameSetsArr.spriteWidth = spriteAtlas.get (j - 1).spriteWidth;
                    FrameSetsArr.spriteHeight = spriteAtlas.get (j - 1).spriteHeight;
                    FrameSetsArr.spriteAtlasXpos = (int) spriteAtlas.get (j - 1).spriteAtlasXpos;
                    FrameSetsArr.spriteAtlasYpos = (int) spriteAtlas.get (j - 1).spriteAtlasYpos;
                    FrameSetsArr.spriteAtlasWidth = spriteAtlas.get (j - 1).spriteAtlasWidth;
                    FrameSetsArr.spriteAtlasHeight = spriteAtlas.get (j - 1).spriteAtlasHeight;
                    FrameSetsArr.origXpos = spriteAtlas.get (j - 1).origXpos;
                    FrameSetsArr.origYpos = spriteAtlas.get (j - 1).origYpos;
                    FrameSetsArr.origWidth = spriteAtlas.get (j - 1).origWidth;
                    FrameSetsArr.origHeight = spriteAtlas.get (j - 1).origHeight;
                    FrameSetsArr.framesInSet = spriteAtlas.get (j - 1).frame + 1;
                    FrameSetsArr.setsArrayStartPosition = CurrentFrameCount;
                    FrameSetsArr.setNumber = spriteAtlas.get (j - 1).setNumber;
                    FrameSetsArr.setName = spriteAtlas.get (j - 1).setName;

                    animationSetsAlive.add (FrameSetsArr);

                    if (j == spriteAtlas.size ())
                        break;

                    CurrentFrameCount += FrameSetsArr.framesInSet;
                }
                lastSetNumber = spriteAtlas.get (j).setNumber;
            }

            spritesAtlasAlive.addAll (spriteAtlas);
        }

        spriteAtlas.clear();
        atlasBitmap.recycle();
        System.gc ();

        return true;
    }



    /**
     * Dead counterpart of the asset-based loader. The frame cycle falls back to the reference's
     * alive set 1 when its dead set 1 is empty.
     */
    public boolean addAnimationSpriteDeadXmlAtlas (String resourceName, int xmlResId, SpriteAnimatedPhysics originalObject, float resizeRatio) {

        if (resourceName.length () == 0)
            return false;

        Bitmap atlasBitmap = LoadImageAsset (resourceName, resizeRatio);
        if (atlasBitmap == null)
            return false;

        ArrayList<TextureAtlasParserXml.TextureAtlas> SpriteAtlas = null;

        try {

            SpriteAtlas = TextureAtlasParserXml.parseXML (_context, xmlResId, xmlResId, resizeRatio, getAnimationSetsDead ());

        } catch (XmlPullParserException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        }

        if (SpriteAtlas == null)
            return false;

        if (SpriteAtlas.size () == 0)
            return false;

        int originalFrameCount = 0;

        if (originalObject != null) {
            // Dead set 1 of the reference comes first, and its alive set 1 is the fallback.
            originalFrameCount = originalObject.getAnimationsFramesInSetDead (1);
            if (originalFrameCount == 0)
                originalFrameCount = originalObject.getAnimationsFramesInSetAlive (1);
        }

        Bitmap FullImgBitMap = null;
        int FrameNo = 0;

        for (int i = 0 ; i < SpriteAtlas.size () ; i++) {

            if (FrameNo > originalFrameCount - 1)
                FrameNo = 0;

            float ImgRotate = 0;
            if (SpriteAtlas.get (i).isRotated90)
                ImgRotate = -90;

            FullImgBitMap = LoadImage (atlasBitmap, SpriteAtlas.get (i).spriteXpos, SpriteAtlas.get (i).spriteYpos,
                    SpriteAtlas.get (i).spriteWidth, SpriteAtlas.get (i).spriteHeight, 1, ImgRotate);

            if (FullImgBitMap != null) {

                if (SpriteAtlas.get (i).isRotated90) {
                    SpriteAtlas.get (i).spriteWidth = FullImgBitMap.getWidth ();
                    SpriteAtlas.get (i).spriteHeight = FullImgBitMap.getHeight ();
                }

                if ( usingGLSV )
                    FullImgBitMap.recycle ();
                else
                    imgObjectDead.add (FullImgBitMap);

                if (originalObject != null) {
                    XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - originalObject.getOrigXImageDead (FrameNo));
                    YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - originalObject.getOrigYImageDead (FrameNo));
                }
                else {
                    if (spritesAtlasDead.size() == 0) {
                        XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - SpriteAtlas.get(0).origXpos);
                        YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - SpriteAtlas.get(0).origYpos);
                    }
                    else {
                        XposAnimationDiffFrom1stFrameDead.add(SpriteAtlas.get(i).origXpos - getOrigXImageDead(0));
                        YposAnimationDiffFrom1stFrameDead.add(SpriteAtlas.get(i).origYpos - getOrigYImageDead(0));
                    }
                }

            } else
                return false;

            FrameNo++;
        }

        if (SpriteAtlas.size () > 0) {

            int CurrentFrameCount = 0;

            if (animationSetsDead.size () > 0)
                CurrentFrameCount = animationSetsDead.get (animationSetsDead.size () - 1).setsArrayStartPosition + animationSetsDead.get (animationSetsDead.size () - 1).framesInSet;

            int lastSetNumber = -1;

            for (int j = 0 ; j < SpriteAtlas.size () + 1 ; j++) {
                boolean iAmNewSet = false;
                if (j < SpriteAtlas.size ())
                    if (SpriteAtlas.get (j).setNumber != lastSetNumber && j > 0)
                        iAmNewSet = true;

                if ((iAmNewSet && j > 0) || j == SpriteAtlas.size ()) {

                    TextureAtlasParserXml.FramesInSet FrameSetsArr = new TextureAtlasParserXml.FramesInSet ();
                    FrameSetsArr.atlasResId = xmlResId;
                    FrameSetsArr.spriteXpos = (int) (SpriteAtlas.get (j - 1).spriteXpos * 1);
                    FrameSetsArr.spriteYpos = (int) (SpriteAtlas.get (j - 1).spriteYpos * 1);
                    FrameSetsArr.spriteWidth = SpriteAtlas.get (j - 1).spriteWidth;
                    FrameSetsArr.spriteHeight = SpriteAtlas.get (j - 1).spriteHeight;
                    FrameSetsArr.spriteAtlasXpos = (int) SpriteAtlas.get (j - 1).spriteAtlasXpos;
                    FrameSetsArr.spriteAtlasYpos = (int) SpriteAtlas.get (j - 1).spriteAtlasYpos;
                    FrameSetsArr.spriteAtlasWidth = SpriteAtlas.get (j - 1).spriteAtlasWidth;
                    FrameSetsArr.spriteAtlasHeight = SpriteAtlas.get (j - 1).spriteAtlasHeight;
                    FrameSetsArr.origXpos = SpriteAtlas.get (j - 1).origXpos;
                    FrameSetsArr.origYpos = SpriteAtlas.get (j - 1).origYpos;
                    FrameSetsArr.origWidth = SpriteAtlas.get (j - 1).origWidth;
                    FrameSetsArr.origHeight = SpriteAtlas.get (j - 1).origHeight;
                    FrameSetsArr.framesInSet = SpriteAtlas.get (j - 1).frame + 1;
                    FrameSetsArr.setsArrayStartPosition = CurrentFrameCount;
                    FrameSetsArr.setNumber = SpriteAtlas.get (j - 1).setNumber;

                    animationSetsDead.add (FrameSetsArr);

                    if (j == SpriteAtlas.size ())
                        break;

                    CurrentFrameCount += FrameSetsArr.framesInSet;
                }
                lastSetNumber = SpriteAtlas.get (j).setNumber;
            }

            spritesAtlasDead.addAll (SpriteAtlas);
        }

        SpriteAtlas.clear();

        atlasBitmap.recycle ();
        System.gc ();

        return true;
    }

    /**
     * Builds the rectangle that children are placed against. left and top hold the frame's
     * on-screen position, while the right and bottom slots carry the frame's width and height, and
     * calculateChildDrawPosition reads them that way. For a mirrored non-child frame the X offset
     * is taken from the far side: with Width 64, a 48 pixel frame and offset 4, x moves by 64 - 48
     * - 4 = 12.
     */
    private RectF GetParentDrawRectF(int elementId, boolean isAlive, boolean useFlipX) {
        int currentAnimationDrawFrame;
        float xpos;
        float ypos;

        //FYI: We need to access the different frame information depending if the player is 'alive' or 'dead'
        currentAnimationDrawFrame = getCurrentFrameToDrawAlive(elementId);
        // The alive frame is read first and replaced by the dead one when isAlive is false.
        if (!isAlive)
            currentAnimationDrawFrame = getCurrentFrameToDrawDead(elementId);

        xpos = Xpos[elementId] + XposAdj[elementId];
        ypos = Ypos[elementId] + YposAdj[elementId];

        if (useFlipX) {
            if (isAlive) {
                // A child's own position already includes its offsets, set by
                // calculateChildDrawPosition, so they are not added again.
                if (!isChild) {
                    xpos = xpos + Width - getAnimationSpriteWidthAlive(currentAnimationDrawFrame) - XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);
                    ypos = ypos +  YposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);
                }

                return new RectF(xpos, ypos,
                            getAnimationSpriteWidthAlive(currentAnimationDrawFrame),
                            getAnimationSpriteHeightAlive(currentAnimationDrawFrame));
            } else {
                if (!isChild) {
                    xpos = xpos + Width - getAnimationSpriteWidthDead(currentAnimationDrawFrame) - XposAnimationDiffFrom1stFrameDead.get(currentAnimationDrawFrame);
                    ypos = ypos + YposAnimationDiffFrom1stFrameDead.get(currentAnimationDrawFrame);
                }

                return new RectF(xpos, ypos,
                            getAnimationSpriteWidthDead(currentAnimationDrawFrame),
                            getAnimationSpriteHeightDead(currentAnimationDrawFrame));
            }
        }

        if (isAlive) {
            if (!isChild) {
                xpos = xpos + XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);
                ypos = ypos + YposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);
            }
            return new RectF(xpos, ypos,
                        getAnimationSpriteWidthAlive(currentAnimationDrawFrame),
                        getAnimationSpriteHeightAlive(currentAnimationDrawFrame));
        } else {
            if (!isChild) {
                xpos = xpos + XposAnimationDiffFrom1stFrameDead.get(currentAnimationDrawFrame);
                ypos = ypos + YposAnimationDiffFrom1stFrameDead.get(currentAnimationDrawFrame);
            }

            return new RectF(xpos, ypos,
                        getAnimationSpriteWidthDead(currentAnimationDrawFrame),
                        getAnimationSpriteHeightDead(currentAnimationDrawFrame));
        }
    }

    /**
     * Advances one alive item by at most one frame when its timer is due, and returns whether it
     * was due. At the end of the set it wraps, switching to a queued set if there is one. Without
     * looping it instead holds the last frame and marks the item dead. With JIT loading it also
     * swaps in the new frame's image while the item is horizontally on screen.
     */
    private boolean incrementFramesAlive(int elementId) {
            int currSetAlive;
            int lastFrameAlive;

            // A parent ticks its own timer and publishes the result for the children drawn in this
            // pass; a child keeps the flag its parent set.
            if (!isChild) {
                tickAnimationDelta(elementId);
                parentAnimationDeltaReached = animationDeltaReached(elementId);
            }

            if (parentAnimationDeltaReached) {
                // Despite its name this is the frame before the step, used below to detect a frame
                // change for JIT loading.
                currSetAlive = currentAnimationFrameAlive[elementId];

                // No step while the object is paused, idle, or paused for this item. An idle item
                // still steps while isAnimationIdleInitializing is set.
                if (!pauseAnimation && !isAnimationIdle && !animationPause[elementId])
                    currentAnimationFrameAlive[elementId]++;
                else if (isAnimationIdle && isAnimationIdleInitializing)
                    currentAnimationFrameAlive[elementId]++;

                //handle looping animations
                if (currentAnimationFrameAlive[elementId] > getAnimationsFramesInCurrentSetAlive(elementId)-1) {
                    if (animationAliveLoop) {
                        // Frame to resume at after a wrap. It is 1 by default, so
                        // firstFrameIsIdleAlive skips frame 0; a child with a frame limit takes
                        // the parent's frame instead.
                        lastFrameAlive = 1;

                        if (currentAnimationLastFrameAlive[elementId] != -1) {
                            if (isChild)
                                lastFrameAlive = parentCurrentFrameAlive;

                            // A frame limit lasts for one pass through the set.
                            currentAnimationLastFrameAlive[elementId] = -1;
                        }

                        // A queued set starts here at lastFrameAlive. The value passed as the next
                        // queued set is -1, so nothing is queued after it.
                        if (setNumberAfterAnimationLoopAlive[elementId] != -1)
                            setCurrentAnimationSetAlive(elementId, setNumberAfterAnimationLoopAlive[elementId], -1, lastFrameAlive, -1, false);

                        // Only sets of more than one frame can skip an idle frame. An idle item is
                        // parked on frame 0 and leaves its initializing phase.
                        if (firstFrameIsIdleAlive && getAnimationsFramesInCurrentSetAlive(elementId) > 1) {
                            if (isAnimationIdle) {
                                isAnimationIdleInitializing = false;
                                setCurrentAnimationFrameAlive(elementId, 0);
                            } else {
                                setCurrentAnimationFrameAlive(elementId, lastFrameAlive);
                            }
                        } else {
                            setCurrentAnimationFrameAlive(elementId, 0);
                        }

                        // An override delay applies to one loop only.
                        if (animationDeltaOverride[elementId] > 0)
                            animationDeltaOverride[elementId] = 0;
                    } else {//animation is dead
                        // Non-looping: the set plays once and stays on its last frame. The item
                        // counts as dead from here, so draw() switches to the dead form when dead
                        // frames exist.
                        setCurrentAnimationFrameAlive(elementId, getAnimationsFramesInCurrentSetAlive(elementId)-1);//keep the last frame active
                        setIsDead(elementId, true);
                    }
                } else {
                    // Mid-set, an idle item past its initializing phase, or a paused object,
                    // switches to its queued set at once, because its frame would never reach the
                    // set's end.
                    if (isAnimationIdle && !isAnimationIdleInitializing && setNumberAfterAnimationLoopAlive[elementId] != -1)
                        setCurrentAnimationSetAlive(elementId, setNumberAfterAnimationLoopAlive[elementId], -1, -1, -1, false);
                    else if (pauseAnimation && setNumberAfterAnimationLoopAlive[elementId] != -1)
                        setCurrentAnimationSetAlive(elementId, setNumberAfterAnimationLoopAlive[elementId], -1, -1, -1, false);
                }

                // JIT loading runs only for items whose left edge plus width is at least 0 and
                // whose left edge is at most screenWidth, so off-screen items skip decoding.
                if (jitImageLoading && !((Xpos[elementId] + XposAdj[elementId] + getWidth()) < 0) && !((Xpos[elementId] + XposAdj[elementId]) > screenWidth)) {
                    if (usingGLSV) {
                        if (currSetAlive != currentAnimationFrameAlive[elementId]) {
                            // The frame is clamped to the last recorded image id, so the lookup
                            // cannot run past jitImageIdAlive.
                            if (currentAnimationFrameAlive[elementId] >= jitImageIdAlive.size())
                                currentAnimationFrameAlive[elementId] = jitImageIdAlive.size()-1;

                            if (currSetAlive != currentAnimationFrameAlive[elementId]) {
                                animationSetsAlive.get(0).atlasResId = elementId;
                                // The texture reload is left to the GL thread: the flag makes the
                                // next initChangedTextures run call initTexturesJit.
                                _changeTexture = true;
                            }

                            return true;
                        }
                    }

                    // Canvas JIT: the single cached bitmap at index 0 is recycled and replaced by
                    // the new frame's image, and that frame's atlas entry takes the image's real
                    // size.
                    if (imgObjectAlive.size() > 0) {
                        if (currSetAlive != currentAnimationFrameAlive[elementId]) {
                            if (currentAnimationFrameAlive[elementId] >= jitImageIdAlive.size())
                                currentAnimationFrameAlive[elementId] = jitImageIdAlive.size()-1;

                            if (currSetAlive != currentAnimationFrameAlive[elementId]) {
                                if (imgObjectAlive.get(0) != null)
                                    imgObjectAlive.get(0).recycle();
                                imgObjectAlive.remove(0);

                                imgObjectAlive.add(LoadImage(jitImageIdAlive.get(currentAnimationFrameAlive[elementId]), imageLoadScale));

                                spritesAtlasAlive.get(currentAnimationFrameAlive[elementId]).spriteWidth = imgObjectAlive.get(0).getWidth();
                                spritesAtlasAlive.get(currentAnimationFrameAlive[elementId]).spriteHeight = imgObjectAlive.get(0).getHeight();
                            }
                        }
                    }
                }
            } else {
                // Not due this tick; the caller still draws the current frame.
                return false;
            }

            return true;
    }

    /**
     * Dead counterpart of incrementFramesAlive. Idle initialization never steps dead frames, and a
     * non-looping dead set just holds its last frame. On a wrap after a frame limit, the resume
     * frame comes from the parent whether or not this object is a child. The JIT swap here covers
     * canvas mode only.
     */
    private boolean incrementFramesDead(int elementId) {
        int currSetDead;
        int lastFrameDead;

        if (!isChild) {
            tickAnimationDelta(elementId);
            parentAnimationDeltaReached = animationDeltaReached(elementId);
        }

        if (parentAnimationDeltaReached) {
            currSetDead = currentAnimationFrameDead[elementId];

            if (!pauseAnimation && !isAnimationIdle && !animationPause[elementId])
                currentAnimationFrameDead[elementId]++;

            //handle looping animations
            if (currentAnimationFrameDead[elementId] > getAnimationsFramesInCurrentSetDead(elementId)-1) {
                if (animationDeadLoop) {
                    lastFrameDead = 1;

                    if (currentAnimationLastFrameDead[elementId] != -1) {
                        currentAnimationLastFrameDead[elementId] = -1;
                        lastFrameDead = parentCurrentFrameDead;
                    }

                    if (setNumberAfterAnimationLoopDead[elementId] != -1)
                        setCurrentAnimationSetDead(elementId, setNumberAfterAnimationLoopDead[elementId], -1, lastFrameDead, -1, false);

                    if (firstFrameIsIdleDead && getAnimationsFramesInCurrentSetDead(elementId) > 1) {
                        if (isAnimationIdle) {
                            isAnimationIdleInitializing = false;
                            setCurrentAnimationFrameDead(elementId, 0);
                        } else {
                            setCurrentAnimationFrameDead(elementId, lastFrameDead);
                        }
                    } else {
                        setCurrentAnimationFrameDead(elementId, 0);
                    }

                    if (animationDeltaOverride[elementId] > 0)
                        animationDeltaOverride[elementId] = 0;

                } else {//animation is dead
                    setCurrentAnimationFrameDead(elementId, getAnimationsFramesInCurrentSetDead(elementId)-1);//keep the last frame active
                }
            } else {
                if (isAnimationIdle && !isAnimationIdleInitializing && setNumberAfterAnimationLoopDead[elementId] != -1)
                    setCurrentAnimationSetDead(elementId, setNumberAfterAnimationLoopDead[elementId], -1, -1, -1, false);
                else if (pauseAnimation && setNumberAfterAnimationLoopDead[elementId] != -1)
                    setCurrentAnimationSetDead(elementId, setNumberAfterAnimationLoopDead[elementId], -1, -1, -1, false);
            }

            if (jitImageLoading && !((Xpos[elementId] + XposAdj[elementId] + getWidth()) < 0) && !((Xpos[elementId] + XposAdj[elementId]) > screenWidth)) {
                if (imgObjectDead.size() > 0) {
                    if (currSetDead != currentAnimationFrameDead[elementId]) {
                        if (currentAnimationFrameDead[elementId] >= jitImageIdDead.size())
                            currentAnimationFrameDead[elementId] = jitImageIdDead.size() - 1;

                        if (currSetDead != currentAnimationFrameDead[elementId]) {
                            if (imgObjectDead.get(0) != null)
                                imgObjectDead.get(0).recycle();
                            imgObjectDead.remove(0);
                            imgObjectDead.add(LoadImage(jitImageIdDead.get(currentAnimationFrameDead[elementId]), imageLoadScale));

                            spritesAtlasDead.get(currentAnimationFrameDead[elementId]).spriteWidth = imgObjectDead.get(0).getWidth();
                            spritesAtlasDead.get(currentAnimationFrameDead[elementId]).spriteHeight = imgObjectDead.get(0).getHeight();
                        }
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Draws one bitmap on the canvas with the item's scale, flip and rotation combined in the
     * shared matrix. The matrix is built by pre-concatenation, so a point is rotated first, then
     * scaled, then flipped, and finally translated to xpos, ypos plus the centering and flip
     * shifts.
     */
    private void drawBitmap(Canvas canvas, int elementId, Bitmap bmpToDraw, float xpos, float ypos, boolean flipX) {
        float xPosAdjusted;
        float yPosAdjusted;

        // Nothing is drawn while _dropFrame is set; the layer loops clear it after one full pass.
        if (_dropFrame)
            return;

        matrix.reset();

        xPosAdjusted = 0;
        yPosAdjusted = 0;

        // Centering keeps a scaled bitmap in the middle of its unscaled box: a 100 pixel wide
        // bitmap at scale 0.5 shifts right by (100 - 50) / 2 = 25.
        if (centerScaleDrawingX || centerScaleDrawingY) {
            if (centerScaleDrawingX)
                xPosAdjusted = (bmpToDraw.getWidth() - (bmpToDraw.getWidth() * scaleDraw[elementId])) / 2;

            if (centerScaleDrawingY)
                yPosAdjusted = (bmpToDraw.getHeight() - (bmpToDraw.getHeight() * scaleDraw[elementId])) / 2;
        }

        boolean matrixTransformed = false;

        // Mirroring about x = 0 moves the image to negative x, so it is shifted right by its
        // scaled width: 100 pixels for a 100 pixel bitmap at scale 1.
        if (flipX) {
            xPosAdjusted += bmpToDraw.getWidth() * scaleDraw[elementId];
            matrix.preScale(-1,1);
            matrixTransformed = true;
        }

        if (scaleDraw[elementId] != 1f) {
            matrix.preScale(scaleDraw[elementId], scaleDraw[elementId]);
            matrixTransformed = true;
        }

        // The pivot is in bitmap pixels and depends on defaultRotatePoint: 1 top centre, 2 bottom
        // centre, 3 left middle, 4 right middle, 5 top-left, 6 top-right, 7 bottom-left, 8
        // bottom-right, and any other value the centre.
        if (getRotateCurrentValue(elementId) != 0f || getRotateOneTimeValue(elementId) != 0f) {
            float rotateValue;

            // A one-time rotation takes precedence over the current angle. Its repeat counter
            // drops by one per draw and the value is cleared once the counter is 0, so it shows
            // for repeat plus one draws.
            rotateValue = getRotateOneTimeValue(elementId);

            if (rotateValue != 0f) {
                if (getRotateOneTimeRepeat(elementId) > 0)
                    setRotateOneTimeRepeat(elementId,getRotateOneTimeRepeat(elementId)-1);
                else
                    setRotateOneTimeValue(elementId, 0f, 0);
            } else
                rotateValue = getRotateCurrentValue(elementId);

            //Android Matrix
            if (defaultRotatePoint == 1)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth()/2, 0);
            else if (defaultRotatePoint == 2)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth()/2, bmpToDraw.getHeight());
            else if (defaultRotatePoint == 3)
                matrix.preRotate(rotateValue, 0, bmpToDraw.getHeight()/2);
            else if (defaultRotatePoint == 4)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth(), bmpToDraw.getHeight()/2);
            else if (defaultRotatePoint == 5)
                matrix.preRotate(rotateValue, 0, 0);
            else if (defaultRotatePoint == 6)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth(), 0);
            else if (defaultRotatePoint == 7)
                matrix.preRotate(rotateValue, 0, bmpToDraw.getHeight());
            else if (defaultRotatePoint == 8)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth(), bmpToDraw.getHeight());
            else
                matrix.preRotate(rotateValue, bmpToDraw.getWidth()/2, bmpToDraw.getHeight()/2);

            matrixTransformed = true;
        }

        // Untransformed bitmaps use the plain positioned drawBitmap call.
        if (matrixTransformed) {
            matrix.postTranslate((xpos + xPosAdjusted), (ypos + yPosAdjusted));
            canvas.drawBitmap(bmpToDraw, matrix, bitmapPaint);
        } else {
            canvas.drawBitmap(bmpToDraw, xpos, ypos, bitmapPaint);
        }

        // The debug text changes size, alignment and colour on bitmapPaint, the same paint used
        // for the bitmaps.
        if (drawDebugData) {
            int xpadding = 0;

            bitmapPaint.setTextSize(22);
            bitmapPaint.setTextAlign(Paint.Align.CENTER);
            bitmapPaint.setColor(Color.WHITE);

            canvas.drawText("Item: " + elementId, xpadding + xpos, (ypos + 0)*1f, bitmapPaint);
            canvas.drawText("CurFrame: " + currentAnimationFrameAlive[elementId], xpadding + xpos, (bitmapPaint.getFontSpacing() + ypos), bitmapPaint);
            canvas.drawText("FramesSet: " + getAnimationsFramesInCurrentSetAlive(elementId), xpadding + xpos, (bitmapPaint.getFontSpacing()*2) + ypos, bitmapPaint);
            canvas.drawText("Delta: " + animationDeltaElapsed[elementId], xpadding + xpos, (bitmapPaint.getFontSpacing()*3) + ypos, bitmapPaint);
        }
    }

    /**
     * Draws an item's current alive frame on the canvas, or queues a GL draw call when GL is in
     * use or no canvas is given.
     */
    private void drawObjectAlive(Canvas canvas, int elementId, boolean flipX) {
        int currentAnimationDrawFrame;

        currentAnimationDrawFrame = getCurrentFrameToDrawAlive(elementId);

        // In canvas mode with JIT loading only one bitmap is held, so a frame index past the list
        // falls back to index 0, where the current frame's image is kept.
        if (!usingGLSV && currentAnimationDrawFrame >= imgObjectAlive.size()) {//which means they are being loaded jit
            currentAnimationDrawFrame = 0;
        }

        if (isChild) {
            if (!usingGLSV && canvas != null)
                drawBitmap(canvas, elementId, imgObjectAlive.get(currentAnimationDrawFrame), Xpos[elementId]+XposAdj[elementId],
                                                                                             Ypos[elementId]+YposAdj[elementId], flipX);
            else
                populateDrawCallAlive(elementId, currentAnimationDrawFrame, Xpos[elementId]+XposAdj[elementId],
                                                                                                Ypos[elementId]+YposAdj[elementId], Zpos[elementId],
                                                                                                getCurrentTextureIdToDrawAlive(elementId));
        } else {
            // Parents add the frame's offset from the first frame. When mirrored, the offset is
            // measured from the right: getWidth() minus the frame width minus the offset.
            float xdiff = XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);

            if (!usingGLSV && canvas != null) {
                if (flipX)
                    xdiff = getWidth() - getCurrentAnimationImageAliveWidth(elementId) - XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);

                drawBitmap(canvas, elementId, imgObjectAlive.get(currentAnimationDrawFrame), Xpos[elementId]+XposAdj[elementId] + xdiff,
                                                                                             Ypos[elementId]+YposAdj[elementId]+YposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame), flipX);
            } else {
                if (flipX)
                    xdiff = getWidth() - getCurrentAnimationImageAliveWidth(elementId) - XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);

                populateDrawCallAlive(elementId, currentAnimationDrawFrame, Xpos[elementId]+XposAdj[elementId] + xdiff,
                                                                                                Ypos[elementId]+YposAdj[elementId]+YposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame),
                                                                                                Zpos[elementId], getCurrentTextureIdToDrawAlive(elementId));
            }
        }
    }

	/**
	 * Dead counterpart of drawObjectAlive, with the same offset and mirroring rules.
	 */
	private void drawObjectDead(Canvas canvas, int item, boolean drawIsCurrentMirrored){
		int currentFrame = getCurrentFrameToDrawDead(item);
		if (!usingGLSV && currentFrame >= imgObjectDead.size()){
			//frame not loaded yet, fall back to the first frame
			currentFrame = 0;
		}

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

	/**
	 * Queues one GL draw call for an alive frame. It carries the screen position with centering
	 * pads, the scaled frame size and the frame's atlas position, plus atlas and region sizes from
	 * the item's current set. Only the persistent rotation is passed on, since one-time rotations
	 * are handled in drawBitmap.
	 */
	private void populateDrawCallAlive(int counter, int currentFrame, float x, float y, float z, int textureId){
		if (textureId == -1){ //no texture to draw
			return;
		}
		RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
		dc.textureId = textureId;
		if (jitImageLoading || !useDrawSkinTexIdCache){
			dc.skinId = 0;
		}else{
			// skinId packs texture and frame: texture 3 with frame 7 gives 307. Pairs stay
			// distinct while frame indexes remain below 100.
			dc.skinId = textureId*100+currentFrame;
		}
		float xPad = 0;
		float yPad = 0;
		// Same centering as drawBitmap, computed from the unscaled atlas size: a 64 pixel frame at
		// scale 0.75 pads by (64 - 48) / 2 = 8.
		if (centerScaleDrawingX){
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
		// Region and atlas sizes come from the current set, which initTextures filled from the
		// uploaded image.
		dc.spriteAtlasWidth = animationSetsAlive.get(currentAnimationSetAlive[counter]).spriteAtlasWidth;
		dc.spriteAtlasHeight = animationSetsAlive.get(currentAnimationSetAlive[counter]).spriteAtlasHeight;
		dc.atlasWidth = animationSetsAlive.get(currentAnimationSetAlive[counter]).atlasWidth;
		dc.atlasHeight = animationSetsAlive.get(currentAnimationSetAlive[counter]).atlasHeight;
		// Rotation is about the centre of the scaled frame.
		if (getRotateCurrentValue(counter) != 0){
			dc.crSkin = new RendererGLSV.CallRotate(dc.width/2, dc.height/2,
					getRotateCurrentValue(counter));
		}
		_drawCalls.add(dc);
	}

	/**
	 * Dead counterpart of populateDrawCallAlive, without skinId or rotation.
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

	/**
	 * Draws every in-use item for objects on the default layer, and for children. Non-child
	 * objects with a positive _drawLayerDefault are drawn by drawSetLayers instead. _drawCalls is
	 * emptied first, so in GL mode it holds only the calls from the latest pass.
	 */
	@Override
	public void drawLayers(Canvas canvas){
		if (_drawPause){
			return;
		}
		_drawCalls.clear();
		if (_drawLayerDefault > 0 && !isChild){
			return;
		}
		for (int counter=0; counter<itemsInUse; counter++){
			draw(canvas, counter);
		}
		// A dropped frame lasts one pass.
		if (_dropFrame){
			_dropFrame = false;
		}
	}

	/**
	 * Single-item version of drawLayers for items that isItemOver does not reject.
	 */
	@Override
	public void drawLayersItem(Canvas canvas, int item){
		if (_drawPause){
			return;
		}
		_drawCalls.clear();
		if (_drawLayerDefault > 0 && !isChild){
			return;
		}

		if (isItemOver(item)){
			return;
		}
		draw(canvas, item);
	}

	/**
	 * Counterpart of drawLayers for objects with a positive _drawLayerDefault.
	 */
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

	/**
	 * The item argument reaches the private draw as its y limit, so this draws items whose bottom
	 * edge is at or below that y on screen.
	 */
	public void drawObjectInFront(Canvas canvas, int item){
		draw(canvas, item, true);
	}

	/**
	 * Draws items whose bottom edge is above the given y, the complement of drawObjectInFront.
	 */
	public void drawObjectInBack(Canvas canvas, int item){
		draw(canvas, item, false);
	}

	/**
	 * Draws one item in order: dead-counter tick, rotation step, mirroring, frame advance for
	 * parents, then children behind, the item, and children in front. Hidden or disabled items are
	 * skipped entirely, so their timers and counters stand still.
	 */
	@Override
	protected void draw(Canvas canvas, int item) {
		if (Visible[item] && Enabled[item]) {
			drawIsCurrentDead = false;
			// The dead form shows only once deadCounter is above 0. The tick comes after this
			// check, so the first draw after death still shows the alive form, and the dead form
			// starts on the next draw if the tick advanced the counter.
			if (getIsDead(item)) {
				//draw the dead form only while the dead counter is still running
				if (deadCounter[item] > 0){
					drawIsCurrentDead = true;
				}
				tickDeadCounter(item);
			}//end of if dying

			// The rotation step runs every draw with resetRotateCountdown false, so a turn must be
			// started by a Rotate call with true. Mirroring is decided after this step because the
			// step may nudge the position that drawMirrored reads.
			if (drawIsCurrentDead) {
				Rotate(getRotateDirection(item), item, 2, false);
			}else{
				Rotate(getRotateDirection(item), item, 1, false);
			}

			//mirror after rotation
			drawIsCurrentMirrored = drawMirrored(item);

			// The dead path needs dead frames; an item that is dead but has none is drawn with its
			// alive frames.
			if (drawIsCurrentDead && spritesAtlasDead.size() > 0) {
				// Child objects are advanced by their parent's drawChildren calls, not here.
				if (!isChild) {
					incrementFramesDead(item);
				}

				// Computed after the frame advance so that children line up with the frame about
				// to be drawn.
				RectF parentDrawRect = GetParentDrawRectF(item, false, drawIsCurrentMirrored);

				//draw any child-objects in the back, that are for the DEAD state
				for (int counterD = 0; counterD < childInterface.size(); counterD++) {
					// Each child receives this item's index, the rectangle, the mirroring, whether
					// the parent stepped a frame this tick, and the parent's frame within its set.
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
	 * Builds one entry per visible, enabled, horizontally on-screen item so callers can merge
	 * several objects and sort them by zpos. zpos is y plus adjustment plus frame 0's Y offset and
	 * height plus zposOffset, truncated to a long: y 100, offset 0, height 40 and zposOffset 5
	 * give 145. The returned list belongs to this object and is cleared on the next call.
	 */
	public ArrayList<HashMap<String, Long>> prepDrawOrderExternal(int zposOffset){
		//call this ONLY if you need to blend this set in, with
		//another ArrayList<HashMap<String>> array list
		//and you need to re-order all of them, so you can
		//draw them in the correct order
		drawOrderExternal.clear();
		mapDrawOrder.clear();

		// Without a class id an entry could not name its object, so the list is returned empty.
		if (classIdNum == -1l){ //no class id for this object
			return drawOrderExternal;
		}

		for (int counter = 0; counter < itemsInUse; counter++) {
				if (Visible[counter] && Enabled[counter]){
					int currentAnimationFrame = getCurrentFrameToDrawAlive(counter);
					// Off-screen items are skipped, but a dead one still ticks its dead counter so
					// it can expire while unseen.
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
					// The dead check and the height use dead frame 0 whenever the item is dead and
					// dead frames exist.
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
					// Each entry gets a fresh map; the field keeps only the last one built.
					mapDrawOrder = new HashMap<String, Long>();
					mapDrawOrder.put("item", Long.valueOf(counter));
					mapDrawOrder.put("object", classIdNum);
					mapDrawOrder.put("zpos", Long.valueOf((long)(getYpos(counter) + YposAdj[counter] + objectYpos + zposOffset)));

					drawOrderExternal.add(mapDrawOrder);
					//this calc is tricking it into drawing the ships with the highest YPos, at the top of
					// the draw order
				}//end of if visible
		}//end of loop of animated items

		return drawOrderExternal;
	}

	/**
	 * Fills drawOrder with visible, enabled items sorted by bottom edge, smallest first, using
	 * insertion. Each item goes before the first listed item whose bottom is lower on screen.
	 * Bottom is y plus adjustment plus the current frame's Y offset and height, using the dead
	 * frame when dead. Example: with bottoms 50 and 80 listed, an item at 60 goes between them,
	 * and an item equal to 50 goes after it.
	 */
	public void prepDrawZorder(){
		drawOrder.clear();
		for (int counter=0;counter<itemsInUse;counter++) {
			if (Visible[counter] && Enabled[counter]) {
				int currentAnimationFrame = getCurrentFrameToDrawAlive(counter);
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
					// Frame indexes past the atlas list fall back to frame 0 before offsets and
					// heights are read.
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
						if ( (Ypos[counter] + YposAdj[counter] + objectAliveYpos) <
								(Ypos[compareToObject] + YposAdj[compareToObject] + objectAliveYposObj ) ){
							//the current object being addressed in the for loop has a LOWER Y-Pos value, so it should be
							// drawn FIRST...so positioned at an earlier point in the drawOrder array list, insert here
							drawOrder.add(counterDraw, counter);
							break;
						}else{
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

	/**
	 * Draws the items on one side of a y limit. With drawAboveLimit true it draws those whose
	 * bottom is at or below yLimit on screen, otherwise those above it. Bottom is y plus
	 * adjustment plus frame 0's Y offset and height. Example with yLimit 300: a bottom at 310 is
	 * drawn by the true pass and one at 290 by the false pass.
	 */
	private void draw(Canvas g, int yLimit, boolean drawAboveLimit){
		// drawOrder is only as current as the last prepDrawZorder call and is not checked for
		// visibility here; draw(g, item) still skips hidden items.
		if (useDrawOrder && drawOrder.size()>0){
			for (int a=0;a<drawOrder.size();a++){
				int item = drawOrder.get(a);
				int ca = getCurrentFrameToDrawAlive(item);

				//too far to the left or right of the screen?
				//off screen items are not drawn, but dead ones still update their dead counter
				if (Xpos[item] + XposAdj[item] + XposAnimationDiffFrom1stFrameAlive.get(ca) + getCurrentAnimationImageAliveWidth(item) < 0){
					if (getIsDead(item))
						tickDeadCounter(item);
				}else if ((Xpos[item] + XposAdj[item] - getCurrentAnimationImageAliveWidth(item)) > screenWidth){
					if (getIsDead(item))
						tickDeadCounter(item);
				}else{
					//take first animation frame's height (needed when we want to draw it underneath something), it has to be the
					//first frame and not the last frame because we don't know which frame is gonna be last really (in animation)
					float spriteOffsetY = YposAnimationDiffFrom1stFrameAlive.get(0) + spritesAtlasAlive.get(0).spriteHeight;

					//death animation?
					if (getIsDead(item) && spritesAtlasDead.size()>0){
						int cd = getCurrentFrameToDrawDead(item);

						//too far to the left or right of the screen?
						if (Xpos[item] + XposAdj[item] + XposAnimationDiffFrom1stFrameDead.get(cd) + getCurrentAnimationImageDeadWidth(item) < 0){
							tickDeadCounter(item);
							continue;
						}
						if ((Xpos[item] + XposAdj[item] - getCurrentAnimationImageDeadWidth(item)) > screenWidth){
							tickDeadCounter(item);
							continue;
						}
						spriteOffsetY = YposAnimationDiffFrom1stFrameDead.get(0) + spritesAtlasDead.get(0).spriteHeight;
					}

					//check for above limit
					if (drawAboveLimit){
						if ((Ypos[item] + YposAdj[item] + spriteOffsetY) >= yLimit)
							draw(g, item);
					}else if (!drawAboveLimit && (Ypos[item] + YposAdj[item] + spriteOffsetY) < yLimit){
						draw(g, item);
					}
				}
			}
			if (_dropFrame)
				_dropFrame = false;
		}else{
			for (int a=0;a<itemsInUse;a++){
				//only visible and enabled items are drawn
				if (Visible[a] && Enabled[a]){

						int ca = getCurrentFrameToDrawAlive(a);

						//too far to the left or right of the screen?
						//off screen items are not drawn, but dead ones still update their dead counter
						if (Xpos[a] + XposAdj[a] + XposAnimationDiffFrom1stFrameAlive.get(ca) + getCurrentAnimationImageAliveWidth(a) < 0){
							if (getIsDead(a))
								tickDeadCounter(a);
							continue;
						}
						if ((Xpos[a] + XposAdj[a] - getCurrentAnimationImageAliveWidth(a)) > screenWidth){
							if (getIsDead(a))
								tickDeadCounter(a);
							continue;
						}

						//take first animation frame's height (needed when we want to draw it underneath something), it has to be the
						//first frame and not the last frame because we don't know which frame is gonna be last really (in animation)
						float spriteOffsetY = YposAnimationDiffFrom1stFrameAlive.get(0) + spritesAtlasAlive.get(0).spriteHeight;

						//death animation?
						if (getIsDead(a) && spritesAtlasDead.size()>0){
							int cd = getCurrentFrameToDrawDead(a);

							//too far to the left or right of the screen?
							if (Xpos[a] + XposAdj[a] + XposAnimationDiffFrom1stFrameDead.get(cd) + getCurrentAnimationImageDeadWidth(a) < 0){
								tickDeadCounter(a);
								continue;
							}
							if ((Xpos[a] + XposAdj[a] - getCurrentAnimationImageDeadWidth(a)) > screenWidth){
								tickDeadCounter(a);
								continue;
							}
							spriteOffsetY = YposAnimationDiffFrom1stFrameDead.get(0) + spritesAtlasDead.get(0).spriteHeight;
						}

						//check for above limit
						if (drawAboveLimit){
							if ((Ypos[a] + YposAdj[a] + spriteOffsetY) >= yLimit)
								draw(g, a);
						}else if (!drawAboveLimit && (Ypos[a] + YposAdj[a] + spriteOffsetY) < yLimit){
							draw(g, a);
						}

				}

			}
			if (_dropFrame)
				_dropFrame = false;
		}
	}

	/**
	 * Nudges an unmirrored item during a right turn by Width / 60 pixels per step, 2 pixels for a
	 * Width of 120. While the remaining rotation is at least angle it moves down and right, and
	 * afterwards down and left. Mirrored items are left to RotateRightMirrored.
	 */
	private void RotateRightNormal(int item, int angle){
		float multEffect = Width / 60.0f;

		if (drawMirrored(item))
			return;

		if (getRotateValue(item) >= angle){
			setYpos(item, getYpos(item) + multEffect);
			setXpos(item, getXpos(item) + multEffect);
		}else if (getRotateValue(item) < angle){
			setYpos(item, getYpos(item) + multEffect);
			setXpos(item, getXpos(item) - multEffect);
		}
	}

	/**
	 * Mirrored counterpart of the right-turn nudge: up and left while the remaining rotation is at
	 * least angle, then up and right.
	 */
	private void RotateRightMirrored(int item, int angle){
		float multEffect = Width / 60.0f;

		if (!drawMirrored(item))
			return;

		if (getRotateValue(item) >= angle){
			setYpos(item, getYpos(item) - multEffect);
			setXpos(item, getXpos(item) - multEffect);
		}else if (getRotateValue(item) < angle){
			setYpos(item, getYpos(item) - multEffect);
			setXpos(item, getXpos(item) + multEffect);
		}
	}

	/**
	 * Left-turn nudge for unmirrored items: up and right while the remaining rotation is at least
	 * angle, then up and left.
	 */
	private void RotateLeftNormal(int item, int angle){
		float multEffect = Width / 60.0f;

		if (drawMirrored(item))
			return;

		if (getRotateValue(item) >= angle){
			setYpos(item, getYpos(item) - multEffect);
			setXpos(item, getXpos(item) + multEffect);
		}else if (getRotateValue(item) < angle){
			setYpos(item, getYpos(item) - multEffect);
			setXpos(item, getXpos(item) - multEffect);
		}
	}

	/**
	 * Left-turn nudge for mirrored items: down and left while the remaining rotation is at least
	 * angle, then down and right.
	 */
	private void RotateLeftMirrored(int item, int angle){
		float multEffect = Width / 60.0f;

		if (!drawMirrored(item))
			return;

		if (getRotateValue(item) >= angle){
			setYpos(item, getYpos(item) + multEffect);
			setXpos(item, getXpos(item) - multEffect);
		}else if (getRotateValue(item) < angle){
			setYpos(item, getYpos(item) + multEffect);
			setXpos(item, getXpos(item) + multEffect);
		}
	}

	/****
	 * Swaps the item's X/Y direction once a rotation has finished
	 */
	public void ChangeDirectionAfterRotate(int item, int rotateDirectionToCheck, boolean overrideRotateCheck){

		//only continue if rotating
		if (getIsRotating(item) || overrideRotateCheck){
			// Runs only while the item is rotating, unless overrideRotateCheck is set. X direction
			// is checked before Y, so an item moving both ways turns by its X direction and its Y
			// direction is cleared.
			switch (rotateDirectionToCheck){
				case ROTATE_RIGHT_180:
				case ROTATE_LEFT_180:
				case ROTATE_TURN_RIGHT_180:
				case ROTATE_TURN_LEFT_180:
					if (getDirectionX(item) == X_RIGHT){
						setDirectionX(item, X_LEFT);
						setDirectionY(item, Y_NONE);
					}else if (getDirectionX(item) == X_LEFT){
						setDirectionX(item, X_RIGHT);
						setDirectionY(item, Y_NONE);
					}else if (getDirectionY(item) == Y_DOWN){
						setDirectionY(item, Y_UP);
						setDirectionX(item, X_NONE);
					}else if (getDirectionY(item) == Y_UP){
						setDirectionY(item, Y_DOWN);
						setDirectionX(item, X_NONE);
					}
					break;
				// A left 90 degree turn maps right to up, up to left, left to down and down to
				// right; the right 90 degree case below is the reverse.
				case ROTATE_LEFT_90:
				case ROTATE_TURN_LEFT_90:
					if (getDirectionX(item) == X_RIGHT){
						setDirectionX(item, X_NONE);
						setDirectionY(item, Y_UP);
					}else if (getDirectionX(item) == X_LEFT){
						setDirectionX(item, X_NONE);
						setDirectionY(item, Y_DOWN);
					}else if (getDirectionY(item) == Y_DOWN){
						setDirectionY(item, Y_NONE);
						setDirectionX(item, X_RIGHT);
					}else if (getDirectionY(item) == Y_UP){
						setDirectionY(item, Y_NONE);
						setDirectionX(item, X_LEFT);
					}
					break;
				case ROTATE_RIGHT_90:
				case ROTATE_TURN_RIGHT_90:
					if (getDirectionX(item) == X_RIGHT){
						setDirectionX(item, X_NONE);
						setDirectionY(item, Y_DOWN);
					}else if (getDirectionX(item) == X_LEFT){
						setDirectionX(item, X_NONE);
						setDirectionY(item, Y_UP);
					}else if (getDirectionY(item) == Y_DOWN){
						setDirectionY(item, Y_NONE);
						setDirectionX(item, X_LEFT);
					}else if (getDirectionY(item) == Y_UP){
						setDirectionY(item, Y_NONE);
						setDirectionX(item, X_RIGHT);
					}
					break;
			}
		}
	}

	/**
	 * Moves the visible angle 4 degrees per call, down for direction 2 and up otherwise, and
	 * counts the remaining turn down by 4, so a 180 degree turn takes 45 calls. The angle wraps to
	 * 356 below 0 and to 4 above 360. Nothing happens once the remaining turn is exactly 0.
	 */
	public void TickRotationValue(int item, int plusOrMinus){
		if (getRotateValue(item) == 0)
			return;

		if (plusOrMinus == 2){
			setRotateCurrentValue(item, getRotateCurrentValue(item) - 4);

			if (getRotateCurrentValue(item) < 0)
				setRotateCurrentValue(item, 356);
		}else{
			setRotateCurrentValue(item, getRotateCurrentValue(item) + 4);
			if (getRotateCurrentValue(item) > 360)
				setRotateCurrentValue(item, 4);
		}

		//count down the remaining rotation
		setRotateValue(item, getRotateValue(item) - 4);
	}

	/****
	 * Handles one rotation step of an item, value 0 stops the rotation,
	 * 12 and 14 turn by 180 degrees, 11 and 13 turn by 90 degrees
	 */
	public void Rotate(int value, int item, int angle, boolean resetRotateCountdown){

		// Runs one step of a turn per call. ROTATE_OFF stops rotating, and the four turn values
		// start or continue a 180 or 90 degree turn. Items with speed 0 never rotate. When the
		// remaining turn reaches 0, the angle resets, ChangeDirectionAfterRotate turns the
		// movement direction, and rotation is switched off.
		if (isItemOver(item))
			return;

		//do nothing if movement is not allowed!
		if (getSpeed(item) == 0)
			return;

		if (value == ROTATE_OFF){
			setRotateDirection(item, value);

			//turn off rotation blocker
			setIsRotating(item, false);
			return;
		}

		if (value == ROTATE_TURN_RIGHT_180){
			// Only a call with resetRotateCountdown loads the full turn; draw() passes false, so
			// its steps continue the countdown.
			if (resetRotateCountdown){
				setRotateValue(item, 180);
			}

			if (getRotateValue(item) == 0){
				//stop center spinning
				setRotateCurrentValue(item, 0);

				ChangeDirectionAfterRotate(item, value, false);

				//turn off rotation blocker
				setIsRotating(item, false);

				setRotateDirection(item, ROTATE_OFF);
				return;
			}

			// Right turns raise the angle, and left turns, which pass direction 2, lower it.
			TickRotationValue(item, 1);

			setRotateDirection(item, value);

			setIsRotating(item, true);

			RotateSwitch(item, value, DEGREES_TURN_180);
		}

		else if (value == ROTATE_TURN_LEFT_180){
			if (resetRotateCountdown){
				setRotateValue(item, 180);
			}

			if (getRotateValue(item) == 0){
				//stop center spinning
				setRotateCurrentValue(item, 0);

				ChangeDirectionAfterRotate(item, value, false);

				//turn off rotation blocker
				setIsRotating(item, false);

				setRotateDirection(item, ROTATE_OFF);
				return;
			}

			TickRotationValue(item, 2);

			setRotateDirection(item, value);

			setIsRotating(item, true);

			RotateSwitch(item, value, DEGREES_TURN_180);
		}

		else if (value == ROTATE_TURN_RIGHT_90){
			if (resetRotateCountdown){
				setRotateValue(item, 90);
			}

			if (getRotateValue(item) == 0){
				//stop center spinning
				setRotateCurrentValue(item, 0);

				ChangeDirectionAfterRotate(item, value, false);

				//turn off rotation blocker
				setIsRotating(item, false);

				setRotateDirection(item, ROTATE_OFF);
				return;
			}

			TickRotationValue(item, 1);

			setRotateDirection(item, value);

			setIsRotating(item, true);

			// For 90 degree turns the nudge threshold depends on whether the item moves vertically
			// or horizontally.
			if (getDirectionY(item) != Y_NONE)
				RotateSwitch(item, value, DEGREES_TURN_Y_90);
			else
				RotateSwitch(item, value, DEGREES_TURN_X_90);
		}

		else if (value == ROTATE_TURN_LEFT_90){
			if (resetRotateCountdown){
				setRotateValue(item, 90);
			}

			if (getRotateValue(item) == 0){
				//stop center spinning
				setRotateCurrentValue(item, 0);

				ChangeDirectionAfterRotate(item, value, false);

				//turn off rotation blocker
				setIsRotating(item, false);

				setRotateDirection(item, ROTATE_OFF);
				return;
			}

			TickRotationValue(item, 2);

			setRotateDirection(item, value);

			setIsRotating(item, true);

			if (getDirectionY(item) != Y_NONE)
				RotateSwitch(item, value, DEGREES_TURN_Y_90);
			else
				RotateSwitch(item, value, DEGREES_TURN_X_90);
		}
	}

	//shifts the item's position for one rotation step, right turns for 3, 4, 11, 12 and left turns for 5, 6, 13, 14
	public void RotateSwitch(int item, int value, int angle){
		// Both variants are called, and each returns unless the item's mirroring matches it, so
		// exactly one of them nudges.
		switch (value){
			case ROTATE_RIGHT_90:
			case ROTATE_RIGHT_180:
			case ROTATE_TURN_RIGHT_90:
			case ROTATE_TURN_RIGHT_180:
				RotateRightNormal(item, angle);
				RotateRightMirrored(item, angle);
				break;
			case ROTATE_LEFT_90:
			case ROTATE_LEFT_180:
			case ROTATE_TURN_LEFT_90:
			case ROTATE_TURN_LEFT_180:
				RotateLeftNormal(item, angle);
				RotateLeftMirrored(item, angle);
				break;
		}
	}

	/**
	 * Retires every dead slot up to itemsMax so spawnPlacement can reuse it: the slot is hidden,
	 * disabled, has its counters reset and is marked complete.
	 */
	public void removeDeadPlacements(){
		for (int a=0;a<itemsMax;a++){
			if (getIsDead(a)){
				Visible[a] = false;
				Enabled[a] = false;
				setIsDead(a, true);
				animationPause[a] = false;
				animationComplete[a] = true;

				// resetCurrentAnimationCounter clears animationComplete, so setAnimationComplete
				// must come after it to leave the slot reusable.
				resetCurrentAnimationCounter(a);
				setAnimationComplete(a, true);
			}
		}
	}

	/**
	 * Retires every slot and sets itemsInUse to 0, so the next placement starts again at slot 0.
	 * resetCurrentAnimationCounters runs before the count is cleared and resets only the slots
	 * that were in use.
	 */
	public void removePlacementAll(){
		for (int a=0;a<itemsMax;a++){
			Visible[a] = false;
			Enabled[a] = false;
			setIsDead(a, true);
			animationPause[a] = false;
			animationComplete[a] = true;
		}

		resetCurrentAnimationCounters();
		itemsInUse = 0;
	}

	/**
	 * Retires one slot. It stays counted in itemsInUse and becomes reusable by spawnPlacement
	 * because it is hidden and complete.
	 */
	public void removePlacement(int item){
		if (isItemOver(item))
			return;

		Visible[item] = false;
		Enabled[item] = false;
		setIsDead(item, true);
		animationPause[item] = false;

		resetCurrentAnimationCounter(item);
		setAnimationComplete(item, true);
	}

	/**
	 * new_aliveAnim is a 1-based set number, and the slot starts that set at frame 0.
	 */
	private int setPlacement(float x, float y, float zindex, int new_aliveAnim){
		int temp = setPlacement(x, y, zindex);

		//placement succeeded
		if (temp != -1){
			setCurrentAnimationSetAlive(temp, new_aliveAnim,true);
		}

		return temp;
	}

	/**
	 * The set is picked by name from the alive atlas entries; unknown names select set 1.
	 */
	private int setPlacement(float x, float y, float zindex, String new_aliveAnim){
		int temp = setPlacement(x, y, zindex);

		//placement succeeded
		if (temp != -1){
			setCurrentSetnameToDrawAlive(temp, new_aliveAnim,true);
		}

		return temp;
	}

	private int setPlacement(float x, float y){
		return setPlacement(x, y, 0.0f);
	}

	/**
	 * Takes the next unused slot while itemsInUse is below itemsMax and resets all of its state.
	 * When full it falls back to spawnPlacement, which reuses a finished slot or returns -1.
	 */
	@Override
	protected int setPlacement(float x, float y, float zindex){
		if (itemsInUse<itemsMax){
			hitCounter[itemsInUse] = deadCounter[itemsInUse] = 0.0f;
			setIsDead(itemsInUse, false);

			Xpos[itemsInUse] = x;
			Ypos[itemsInUse] = y;
			Zpos[itemsInUse] = zindex;
			XposAdj[itemsInUse] = 0.0f;
			YposAdj[itemsInUse] = 0.0f;
			directionX[itemsInUse] = 0;
			directionY[itemsInUse] = 0;
			points[itemsInUse] = defaultPoints;
			resetDynamicValue(itemsInUse);
			// applyAutoSpeed compares against slot itemsInUse - 1, which is already placed at this
			// point.
			speed[itemsInUse] = applyAutoSpeed(itemsInUse);
			power[itemsInUse] = defaultPower;
			Visible[itemsInUse] = true;
			Enabled[itemsInUse] = true;
			animationDeltaElapsed[itemsInUse] = 0;
			animationDelta[itemsInUse] = animationDeltaDefault;
			animationDeltaOverride[itemsInUse] = 0;
			drawMirrorBitmap[itemsInUse] = false;
			angleX[itemsInUse] = 0.0f;
			angleY[itemsInUse] = 0.0f;
			rotating[itemsInUse] = false;
			rotateDirection[itemsInUse] = 0;
			rotateValue[itemsInUse] = 0.0f;
			rotateCurrentValue[itemsInUse] = 0.0f;
			rotateOneTimeValue[itemsInUse] = 0.0f;
			rotateOneTimeRepeat[itemsInUse] = 0;
			// Default sets are copied as stored, so they are 0-based here.
			currentAnimationSetAlive[itemsInUse] = defaultAnimationSetAlive;
			currentAnimationSetDead[itemsInUse] = defaultAnimationSetDead;
			setNumberAfterAnimationLoopAlive[itemsInUse] = -1;
			setNumberAfterAnimationLoopDead[itemsInUse] = -1;

			resetCurrentAnimationCounter(itemsInUse);
			itemsInUse++;

			return itemsInUse-1;
		}else{
			//reached max number of placements, try to reuse a finished one
			return spawnPlacement(x, y, zindex);
		}
	}

	/**
	 * Spawns, then starts alive set new_aliveAnim (1-based) at frame 0. A -1 from the spawn is
	 * passed through unchanged.
	 */
	public int spawnPlacement(float x, float y, float zindex, int new_aliveAnim){
		int temp = spawnPlacement(x, y, zindex);

		//placement succeeded
		if (temp != -1){
			setCurrentAnimationSetAlive(temp, new_aliveAnim,true);
		}

		return temp;
	}

	public int spawnPlacement(float x, float y, float zindex, String new_aliveAnim){
		int temp = spawnPlacement(x, y, zindex);

		//placement succeeded
		if (temp != -1){
			setCurrentSetnameToDrawAlive(temp, new_aliveAnim,true);
		}

		return temp;
	}

	public int spawnPlacement(float x, float y){
		return spawnPlacement(x, y, 0.0f);
	}

	public int spawnPlacement(float x, float y, boolean includeChildren){
		return spawnPlacement(x, y, 0.0f, includeChildren);
	}

	/**
	 * Children spawn at the same x and y but may land in a different slot from the parent's. Only
	 * the parent's index is returned, and zindex is not passed to the children.
	 */
	public int spawnPlacement(float x, float y, float zindex, boolean includeChildren){
		int temp = spawnPlacement(x, y, zindex);

		//also spawn placements on the children
		if (includeChildren){
			for (int a=0;a<childInterface.size();a++)
				childInterface.get(a).spawnChildPlacement(x, y);
		}

		return temp;
	}

	/****
	 * Spawn a new placement by reusing one whose animation is complete and that is no longer visible,
	 * if there is none, a new placement is set while below itemsMax
	 *
	 * @param x new x position
	 * @param y new y position
	 * @param zindex new z position
	 * @return index of the placement, or -1 if none is available
	 */
	@Override
	public int spawnPlacement(float x, float y, float zindex){
		int index = -1;

		//first check to see if there is anything finished
		for (int a=0;a<itemsInUse;a++){
			if (animationComplete[a] && !Visible[a]){
				index = a;
				break;
			}
		}

		if (index != -1){
			hitCounter[index] = deadCounter[index] = 0.0f;
			setIsDead(index, false);

			Xpos[index] = x;
			Ypos[index] = y;
			XposAdj[index] = 0.0f;
			YposAdj[index] = 0.0f;
			Zpos[index] = zindex;
			directionX[index] = 0;
			directionY[index] = 0;
			points[index] = defaultPoints;
			resetDynamicValue(index);
			speed[index] = applyAutoSpeed(index);
			power[index] = defaultPower;
			Visible[index] = true;
			Enabled[index] = true;
			animationDeltaElapsed[index] = 0;
			animationDelta[index] = animationDeltaDefault;
			animationDeltaOverride[index] = 0;
			drawMirrorBitmap[index] = false;
			angleX[index] = 0.0f;
			angleY[index] = 0.0f;
			rotating[index] = false;
			rotateDirection[index] = 0;
			rotateValue[index] = 0.0f;
			rotateCurrentValue[index] = 0.0f;
			rotateOneTimeValue[index] = 0.0f;
			rotateOneTimeRepeat[index] = 0;
			currentAnimationSetAlive[index] = defaultAnimationSetAlive;
			currentAnimationSetDead[index] = defaultAnimationSetDead;
			setNumberAfterAnimationLoopAlive[index] = -1;
			setNumberAfterAnimationLoopDead[index] = -1;

			resetCurrentAnimationCounter(index);
		}else{
			if (itemsInUse<itemsMax){
				setPlacement(x, y, zindex);
				return getCurrentItemsCount()-1;
			}
		}

		return index;
	}

    /**
     * Object-wide: one flag covers every item's alive set.
     */
    public void setAnimationAliveLoop(boolean draw) { this.animationAliveLoop = draw; }

    public void setAnimationDeadLoop(boolean draw) { this.animationDeadLoop = draw; }

    public void setXposAttract( int value) {
        XposAttract = value;
    }
    public void setYposAttract( int value) {
        YposAttract = value;
    }
    public void setIsCurrentDead(boolean draw) { this.drawIsCurrentDead = draw; }
    public void setUseDrawOrder ( boolean state ) { useDrawOrder = state; }
    public void setUseDrawSkinTexIdCache ( boolean state ) { useDrawSkinTexIdCache = state; }
    /**
     * Must be set before frames are loaded, because the loaders decide at load time whether to
     * decode each image.
     */
    public void setJitImageLoading ( boolean state ) { jitImageLoading = state; }
    /**
     * Turns bitmap filtering on the shared paint on or off, which affects scaled and rotated
     * canvas draws.
     */
    public void setUseBilinearOnScaling(boolean value) {
        bitmapPaint.setFilterBitmap(value);
    }
    public void setDrawMirrorBitmap(int index, boolean draw) {
        if (isItemOverMax(index)) return;
        drawMirrorBitmap[index] = draw;
    }
    /**
     * Covers all itemsMax slots, whether in use or not.
     */
    public void setDrawMirrorBitmapAll(boolean draw) {
        for( int i = 0; i < itemsMax; i++) drawMirrorBitmap[i] = draw;
    }
    public void setMirrorOnDirectionLeft(int index, boolean draw) {
        if (isItemOverMax(index)) return;
        mirrorOnDirectionLeft[index] = draw;
    }
    public void setMirrorOnDirectionLeft(boolean draw) {
        for( int i = 0; i < itemsMax; i++) mirrorOnDirectionLeft[i] = draw;
    }
    public void setMirrorOnDirectionRight(int index, boolean draw) {
        if (isItemOverMax(index)) return;
        mirrorOnDirectionRight[index] = draw;
    }
    public void setMirrorOnDirectionRight(boolean draw) {
        for( int i = 0; i < itemsMax; i++) mirrorOnDirectionRight[i] = draw;
    }
    /**
     * X_NONE and any other value leave the mirror flag unchanged.
     */
    @Override
    public void setDirectionX(int index, int direction) {
        if (isItemOverMax(index)) return;
        super.setDirectionX(index, direction);
        if ( direction == X_RIGHT ) { // moving right
            if (mirrorOnDirectionRight[index]) setDrawMirrorBitmap( index,true );
            else setDrawMirrorBitmap( index,false );
        } else if ( direction == X_LEFT ) { // moving left
            if (mirrorOnDirectionLeft[index]) setDrawMirrorBitmap( index,true );
            else setDrawMirrorBitmap( index,false );
        }
    }
    public void resetDeadCounter() {
        for( int i = 0; i < itemsMax; i++) deadCounter[i] = 0;
    }
    /**
     * Counts one draw after death. With a deadCounterMax of 10 the item is hidden and marked
     * complete on the 11th tick, when the counter reaches 11. The infinity value leaves the
     * counter untouched, so the item never expires this way.
     */
    public void tickDeadCounter(int index) {
        if (isItemOver(index)) return;
        if (deadCounterMax == DEFAULT_DEAD_COUNTER_INFINITY) return;
        deadCounter[index]++;
        if ( deadCounter[index] > deadCounterMax ) {
            Visible[index] = false;
            setAnimationComplete( index,true );

        }
        // With one child item per parent item in force, the child item at the same index ticks
        // along.
        if ( limitOneChildItemPerParentItem ) {
            for (int i = 0; i < childInterface.size(); i++) {
                (childInterface.get(i)).tickChildDeadCounter(index);
            }
        }
    }

    /**
     * The counter is written even when the maximum is the infinity value; only the expiry check is
     * skipped.
     */
    public void setDeadCounter(int index, int ticks) {
        if (isItemOver(index)) return;
        deadCounter[index] = ticks;
        if (deadCounterMax == DEFAULT_DEAD_COUNTER_INFINITY) return;
        if ( deadCounter[index] > deadCounterMax ) {
            Visible[index] = false;
            setAnimationComplete( index, true );
        }
    }
    /**
     * Revives every slot up to itemsMax and clears its hit count; dead counters are reset
     * separately by resetDeadCounter.
     */
    public void resetHitCounter() {
        for( int i = 0; i < itemsMax; i++) {
            setIsDead( i,false );
            hitCounter[i] = 0;
        }
    }
    /**
     * Adds deltaTime and marks the item dead once the total rises above hitCounterMax: with a
     * maximum of 3 and steps of 1 it dies on the fourth call. Lowering the total later does not
     * revive it.
     */
    public void tickHitCounter(int index, float deltaTime) {
        if (isItemOver(index)) return;
        hitCounter[index] = hitCounter[index] + deltaTime;
        if (hitCounter[index] > hitCounterMax) setIsDead(index,true);
        if ( limitOneChildItemPerParentItem ) {
            for ( int i = 0; i < childInterface.size(); i++ ) {
                (childInterface.get(i)).tickChildHitCounter(index,deltaTime);
            }
        }
    }

    public float getHitCounter( int index) {
        if (isItemOver(index)) return 0;
        return hitCounter[index];
    }

    /**
     * A value above hitCounterMax marks the item dead at once.
     */
    public void setHitCounter( int index,float value) {
        hitCounter[index] = value;
        if (hitCounter[index] > hitCounterMax) setIsDead(index, true);
    }
    /**
     * Passed on to children only when one child item per parent item is in force.
     */
    public void setHitCounterMax( float max ) {
        hitCounterMax = max;
        if ( limitOneChildItemPerParentItem ) {
            for (int i = 0; i < childInterface.size(); i++) {
                (childInterface.get(i)).setChildHitCounterMax(max);
            }
        }
    }
    public float getHitCounterMax() {
        return hitCounterMax;
    }
    public void setDeadCounterMax( float max ) {
        deadCounterMax = max;
        if ( limitOneChildItemPerParentItem ) {
            for (int i = 0; i < childInterface.size(); i++) {
                (childInterface.get(i)).setChildDeadCounterMax(max);
            }
        }
    }

    public float getDeadCounterMax() {
        return deadCounterMax;
    }
    /**
     * Propagates to every child, so parent and children skip the same frame.
     */
    @Override
    public void setDropFrame( boolean drop) {
        _dropFrame = drop;
        for ( int i = 0; i < childInterface.size(); i++ ) {
            (childInterface.get(i)).setChildDropFrame(_dropFrame);
        }
    }
    /**
     * Covers only in-use slots and, unlike resetCurrentAnimationCounter, leaves animationPause
     * alone.
     */
    public void resetCurrentAnimationCounters() {
        for ( int i = 0; i < itemsInUse; i++ ) {
            currentAnimationFrameAlive[i] = 0;
            currentAnimationFrameDead[i] = 0;
            currentAnimationLastFrameAlive[i] = -1;
            currentAnimationLastFrameDead[i] = -1;
            animationComplete[i] = false;
        }
    }

    /**
     * Total frames over all alive sets, not the length of a single set.
     */
    public int getAnimationFramesAlive() { return spritesAtlasAlive.size(); }
    public int getAnimationFramesDead() { return spritesAtlasDead.size(); }

    public void resetCurrentAnimationCounter(int index) {
        if (isItemOver(index)) return;
        currentAnimationFrameAlive[index] = 0;
        currentAnimationFrameDead[index] = 0;
        currentAnimationLastFrameAlive[index] = -1;
        currentAnimationLastFrameDead[index] = -1;
        animationPause[index] = false;
        animationComplete[index] = false;
    }
    /**
     * Negative frames become 0, and frames at or past the total alive frame count are ignored. The
     * check is against all frames, so a frame past the end of the item's set is accepted and wraps
     * on the next step. Any frame limit is cleared.
     */
    public void setCurrentAnimationFrameAlive(int index,int frame) {
        if (isItemOver(index)) return;
        if (frame < 0) frame = 0;
        if (frame >= spritesAtlasAlive.size()) return;
        currentAnimationFrameAlive[index] = frame;
        currentAnimationLastFrameAlive[index] = -1;
    }
    public void setCurrentAnimationFrameDead(int index,int frame) {
        if (isItemOver(index)) return;
        if (frame < 0) frame = 0;
        if (frame >= spritesAtlasDead.size()) return;
        currentAnimationFrameDead[index] = frame;
        currentAnimationLastFrameDead[index] = -1;
    }

    public int getCurrentAnimationFrameAlive(int index) {

        if (isItemOver(index)) return 0;
        return currentAnimationFrameAlive[index];
    }

    public int getCurrentAnimationFrameDead(int index) {
        if (isItemOver(index)) return 0;
        return currentAnimationFrameDead[index];
    }


    public void setAnimationComplete( int item, boolean value) { animationComplete[item] = value; }

    /**
     * Indices above itemsInUse report true without reading the array.
     */
    public boolean getAnimationComplete(int item) {
        if ( item > itemsInUse ) return true;
        return animationComplete[item];
    }

    public void setAnimationPause( int item, boolean value) {
        animationPause[item] = value;
    }

    public boolean getAnimationPause(int item) {
        if ( item > itemsInUse ) return true;
        return animationPause[item];
    }

    /**
     * Decides mirroring for an item turning to face XposAttract, with a band of 2 x Width on each
     * side so it does not flip back and forth. Example with XposAttract 500, Width 50 and no
     * adjustment: an unmirrored item stays so while x is above 400 and mirrors at 400 or less. A
     * mirrored item stays so while x is below 550 and unmirrors at 550 or more.
     */
    public boolean drawMirrored(int index) {
        if (XposAttract == -1) return drawMirrorBitmap[index];
        if (lockDirection) return drawMirrorBitmap[index]; // direction locked: keep the current mirroring
        if (getIsDead( index )) return drawMirrorBitmap[index]; // if dead keep the current mirroring
        if ((!drawMirrorBitmap[index]) && ((Xpos[index] + XposAdj[index]) > ( XposAttract - Width * 2 ))) {
            // not mirrored and not clearly left of the attract point: stay unmirrored
            drawMirrorBitmap[index] = false;
            return false;
        } else if ((drawMirrorBitmap[index]) && ((Xpos[index] + XposAdj[index]) + (Width) < ( XposAttract + Width * 2))) {
            // mirrored and not clearly right of the attract point: stay mirrored
            return true;
        } else if ((Xpos[index] + Width) < ( XposAttract  )) {
            // left of the attract point, so mirror it.
            drawMirrorBitmap[index] = true;
            return true;
        } else {
            // otherwise do not mirror it.
            drawMirrorBitmap[index] = false;
            return false;
        }
    }

    public void setVisibleAfterLastFrame(boolean state) { visibleAfterLastFrame = state; }

    public void setLockDirection(boolean value) {
        lockDirection = value;
    }
    public boolean IsLockDirection() {
        return lockDirection;
    }
    public boolean IsDrawMirror(int index) {
        return drawMirrorBitmap[index];
    }

    public void setXposLock(boolean state) { XposLock = state; }
    public void setYposLock(boolean state) { YposLock = state; }
    public boolean isXposLock() { return XposLock; }
    public boolean isYposLock() { return YposLock; }

    // Get Position Functions

    public int getAnimatedXpos(int index) {
        // On-screen left edge of the frame being drawn, including its offset and mirroring,
        // truncated to int. Children report their position without offsets.
        if (isItemOver(index)) return 0;
        float diff = 0;
        if ( getIsDead(index) ) {
            int frame = getCurrentFrameToDrawDead( index );
            if ( !isChild )
            {
                diff = XposAnimationDiffFrom1stFrameDead.get(frame).floatValue();
                if (IsDrawMirror( index ) ) diff = ((getWidth() - getCurrentAnimationImageDeadWidth( index )) - (XposAnimationDiffFrom1stFrameDead.get(frame).floatValue()));
            }

        } else {
            int frame = getCurrentFrameToDrawAlive( index );
            if ( !isChild )
            {
                diff = XposAnimationDiffFrom1stFrameAlive.get(frame).floatValue();
                if (IsDrawMirror( index ) ) diff = ((getWidth() - getCurrentAnimationImageAliveWidth( index )) - (XposAnimationDiffFrom1stFrameAlive.get(frame).floatValue()));
            }
        }

        return (int)(Xpos[index] + XposAdj[index] + diff);
    }
    /**
     * Top edge of the frame being drawn, with the frame's Y offset for parents, truncated to int.
     */
    public int getAnimatedYpos(int index) {
        if (isItemOver(index)) return 0;
        float diff = 0;
        if ( getIsDead(index) ) {
            int frame = getCurrentFrameToDrawDead( index );
            if ( !isChild ) diff = YposAnimationDiffFrom1stFrameDead.get(frame).floatValue();
        } else {
            int frame = getCurrentFrameToDrawAlive( index );
            if ( !isChild ) diff = YposAnimationDiffFrom1stFrameAlive.get(frame).floatValue();
        }
        return (int) ( Ypos[index] + YposAdj[index] + diff );
    }
    /**
     * Centre from the position and the scaled alive frame size. It ignores frame offsets and uses
     * the alive frame even when the item is dead.
     */
    public int getAliveCenterXpos(int index) {
        if (isItemOver(index)) return 0;
        return (int)(Xpos[index] + XposAdj[index] + (getCurrentAnimationImageAliveWidth( index ) / 2));
    }
    public int getAliveCenterYpos(int index) {
        if (isItemOver(index)) return 0;
        return (int) ( Ypos[index] + YposAdj[index] + ( getCurrentAnimationImageAliveHeight( index ) / 2 ) );
    }
    /**
     * Original X recorded for a flat frame index by the atlas parser, or 0 for frames out of
     * range. The atlas loaders use it as the reference when computing offsets.
     */
    public float getOrigXImageAlive(int item) {
        if ( item >= getAnimationFramesAlive() ) return 0;
        if ( item >= spritesAtlasAlive.size() ) return 0;
        return spritesAtlasAlive.get(item).origXpos;
    }
    public float getOrigYImageAlive(int item) {
        if ( item >= getAnimationFramesAlive() ) return 0;
        if ( item >= spritesAtlasAlive.size() ) return 0;
        return spritesAtlasAlive.get(item).origYpos;
    }
    public float getOrigXImageDead(int item) {
        if ( item >= getAnimationFramesDead() ) return 0;
        if ( item >= spritesAtlasDead.size() ) return 0;
        return spritesAtlasDead.get(item).origXpos;
    }
    public float getOrigYImageDead(int item) {
        if ( item >= getAnimationFramesDead() ) return 0;
        if ( item >= spritesAtlasDead.size() ) return 0;
        return spritesAtlasDead.get(item).origYpos;
    }
    /**
     * Half the difference between a frame's unscaled width and its scaled width, matching the
     * centering shift in drawBitmap. In integer arithmetic a 101 pixel frame at scale 0.5 gives
     * (101 - 50) / 2 = 25.
     */
    public float getXposScaleSizeAdj( int index ) {
        if (isItemOver(index)) return 0;
        if ( !centerScaleDrawingX ) { return 0; }
        if ( getIsDead( index ) ) {
            return ((spritesAtlasDead.get( getCurrentAnimationFrameDead(index) ).spriteWidth - getWidth(index)) / 2);
        }
        return ((spritesAtlasAlive.get( getCurrentAnimationFrameAlive(index) ).spriteWidth - getWidth(index)) / 2);
    }
    public float getYposScaleSizeAdj( int index ) {
        if (isItemOver(index)) return 0;
        if ( !centerScaleDrawingY ) { return 0; }
        if ( getIsDead( index ) ) {
            return ((spritesAtlasDead.get( getCurrentAnimationFrameDead(index) ).spriteHeight - getHeight(index)) / 2);
        }
        return ((spritesAtlasAlive.get( getCurrentAnimationFrameAlive(index) ).spriteHeight - getHeight(index)) / 2);
    }
    /**
     * Position plus the centering shift, without XposAdj; the PlusAdj variants add it, and
     * getCollider builds on those.
     */
    @Override
    public float getXposScaled(int index) {
        if (isItemOver(index)) return 0;
        float adj = getXposScaleSizeAdj( index );
        return Xpos[index] + adj;
    }
    @Override
    public float getYposScaled(int index) {
        if (isItemOver(index)) return 0;
        float adj = getYposScaleSizeAdj( index );
        return Ypos[index] + adj;
    }
    @Override
    public float getXposPlusAdjScaled(int index) {
        if (isItemOver(index)) return 0;
        float adj = getXposScaleSizeAdj( index );
        return (Xpos[index] + adj) + XposAdj[index];
    }
    @Override
    public float getYposPlusAdjScaled(int index) {
        if (isItemOver(index)) return 0;
        float adj = getYposScaleSizeAdj( index );
        return (Ypos[index] + adj) + YposAdj[index];
    }
    /**
     * Width of alive frame 0 scaled by item 0's scale. It serves as the object-wide width in
     * offsets and mirroring.
     */
    @Override
    public int getWidth() {
        if ( spritesAtlasAlive.size() == 0 ) return 0;
        return (int) ( spritesAtlasAlive.get(0).spriteWidth * scaleDraw[0] );
    }
    @Override
    public int getWidthNoScaling() {
        if ( spritesAtlasAlive.size() == 0 ) return 0;
        return spritesAtlasAlive.get(0).spriteWidth;
    }
    public int getWidthNoScaling(int index) {
        if (isItemOver(index)) return 0;
        if ( spritesAtlasAlive.size() == 0 ) return 0;
        int frame = getCurrentFrameToDrawAlive( index );
        return spritesAtlasAlive.get(frame).spriteWidth;
    }
    /**
     * Scaled width of the frame the item currently shows, dead or alive.
     */
    @Override
    public int getWidth(int index) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return getCurrentAnimationImageDeadWidth( index );
        return getCurrentAnimationImageAliveWidth( index );
    }
    public int getSpriteWidth( int index ) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return getCurrentAnimationImageDeadWidth( index );
        return getCurrentAnimationImageAliveWidth( index );
    }
    /**
     * Unscaled atlas size of the current frame, dead or alive.
     */
    public int getSpriteOrigWidth( int index ) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return getCurrentAnimationSpriteDeadOrigWidth( index );
        return getCurrentAnimationSpriteAliveOrigWidth( index );
    }
    /**
     * Height comes from the first alive set, which for atlas loads copies its last frame's height,
     * instead of from frame 0 as in getWidth.
     */
    @Override
    public int getHeight() {
        if ( animationSetsAlive.size() == 0 ) return 0;
        return (int) ( animationSetsAlive.get(0).spriteHeight * scaleDraw[0] );
    }
    @Override
    public int getHeightNoScaling() {
        if ( animationSetsAlive.size() == 0 ) return 0;
        return animationSetsAlive.get(0).spriteHeight;
    }
    public int getHeightNoScaling(int index) {
        if (isItemOver(index)) return 0;
        if ( spritesAtlasAlive.size() == 0 ) return 0;
        int frame = getCurrentFrameToDrawAlive( index );
        return spritesAtlasAlive.get(frame).spriteHeight;
    }
    @Override
    public int getHeight(int index) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return getCurrentAnimationImageDeadHeight( index );
        return getCurrentAnimationImageAliveHeight( index );
    }
    public int getSpriteHeight(int index) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return getCurrentAnimationImageDeadHeight( index );
        return getCurrentAnimationImageAliveHeight( index );
    }
    public int getSpriteOrigHeight(int index) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return getCurrentAnimationSpriteDeadOrigHeight( index );
        return getCurrentAnimationSpriteAliveOrigHeight( index );
    }

   /**
    * Scaled width of an item's current alive frame: GL mode reads the atlas entry, canvas mode the
    * bitmap itself. JIT loading reads index 0, which in canvas mode holds the loaded frame's
    * bitmap. The result is truncated, so 45 pixels at scale 1.5 gives 67.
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
         // Canvas frames past the list fall back to the first bitmap.
         if (index >= spritesAtlasAlive.size()) {
            index = 0;
         }
         return (int) ((imgObjectAlive.get(index).getWidth() * scaleDraw[itemClassInstanceId]));
      }

   }

   /**
    * Dead counterpart, with the same JIT and fallback rules.
    */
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
    * Unscaled atlas width of the current alive frame, via getAnimationSpriteWidthAlive and its
    * fallbacks.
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
    * Unscaled width at a flat frame index. Out-of-range indexes and JIT loading read frame 0, and
    * an empty list gives 0.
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
      return spritesAtlasAlive.get(index).spriteWidth;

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
      return spritesAtlasAlive.get(index).spriteHeight;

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
      return spritesAtlasDead.get(index).spriteWidth;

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
      return spritesAtlasDead.get(index).spriteHeight;

   }

   /**
    * origWidth recorded in the frame's atlas entry, with the same fallbacks as
    * getAnimationSpriteWidthAlive.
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
    * Width of frame animationArrayIndex within a 1-based set. Invalid sets or frames resolve to
    * flat index 0 through getAnimationFrameBySetAlive, so they report the first frame's width.
    * Both branches read the same field.
    */
   public int getAnimationSpriteWidthAlive(int animationSet, int animationArrayIndex) {

      int index;

      index = getAnimationFrameBySetAlive(animationSet, animationArrayIndex);

      if (index >= spritesAtlasAlive.size()) {
         return 0;
      }

      if (usingGLSV) {
         return spritesAtlasAlive.get(index).spriteWidth;
      } else {
         return spritesAtlasAlive.get(index).spriteWidth;
      }

   }

   public int getAnimationSpriteHeightAlive(int animationSet, int animationArrayIndex) {
      int index;

      index = getAnimationFrameBySetAlive(animationSet, animationArrayIndex);

      if (index >= spritesAtlasAlive.size()) {
         return 0;
      }

      if (usingGLSV) {
         return spritesAtlasAlive.get(index).spriteHeight;
      } else {
         return spritesAtlasAlive.get(index).spriteHeight;
      }

   }

   public int getAnimationSpriteWidthDead(int animationSet, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetDead(animationSet, animationArrayIndex);

      if (index >= spritesAtlasDead.size()) {
         return 0;
      }

      if (usingGLSV) {
         return spritesAtlasDead.get(index).spriteWidth;
      } else {
         return spritesAtlasDead.get(index).spriteWidth;
      }

   }

   public int getAnimationSpriteHeightDead(int animationSet, int animationArrayIndex) {
      int index;

      index = getAnimationFrameBySetDead(animationSet, animationArrayIndex);

      if (index >= spritesAtlasDead.size()) {
         return 0;
      }

      if (usingGLSV) {
         return spritesAtlasDead.get(index).spriteHeight;
      } else {
         return spritesAtlasDead.get(index).spriteHeight;
      }

   }

   /**
    * Unknown set names resolve to set 1.
    */
   public int getAnimationSpriteWidthAlive(String animationName, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetAlive(getAnimationSetNumberAlive(animationName), animationArrayIndex);
      if (index >= spritesAtlasAlive.size()) {
         return 0;
      }

      if (usingGLSV) {
         return spritesAtlasAlive.get(index).spriteWidth;
      } else {
         return spritesAtlasAlive.get(index).spriteWidth;
      }

   }

   public int getAnimationSpriteHeightAlive(String animationName, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetAlive(getAnimationSetNumberAlive(animationName), animationArrayIndex);
      if (index >= spritesAtlasAlive.size()) {
         return 0;
      }

      if (usingGLSV) {
         return spritesAtlasAlive.get(index).spriteHeight;
      } else {
         return spritesAtlasAlive.get(index).spriteHeight;
      }

   }

   public int getAnimationSpriteWidthDead(String animationName, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetDead(getAnimationSetNumberDead(animationName), animationArrayIndex);
      if (index >= spritesAtlasDead.size()) {
         return 0;
      }

      if (usingGLSV) {
         return spritesAtlasDead.get(index).spriteWidth;
      } else {
         return spritesAtlasDead.get(index).spriteWidth;
      }

   }

   public int getAnimationSpriteHeightDead(String animationName, int animationArrayIndex) {
      int index;
      index = getAnimationFrameBySetDead(getAnimationSetNumberDead(animationName), animationArrayIndex);
      if (index >= spritesAtlasDead.size()) {
         return 0;
      }

      if (usingGLSV) {
         return spritesAtlasDead.get(index).spriteHeight;
      } else {
         return spritesAtlasDead.get(index).spriteHeight;
      }

   }

   /**
    * Collision box for an item's current frame, grown by the margins on every side. Example: x
    * 100, margin 5 and width 40 give x 95 and width 50, so the right edge is 145. For the round
    * type, x and y hold the box centre and radius is half the width. Items past itemsMax get a
    * collider with only the calling item, the type and collidedItem -1 filled in.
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

      // Parents add the frame's offset, using dead frames when dead; mirrored items take the
      // negated X offset.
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
      if (colliderType == Elements.Collider.COLIDER_TYPE_ROUND) {
         collider.x = (getXposPlusAdjScaled(itemClassInstanceId) + xmod - marginx) + (collider.width / 2);
         collider.y = (getYposPlusAdjScaled(itemClassInstanceId) + ymod - marginy) + (collider.height / 2);
      } else {
         collider.x = getXposPlusAdjScaled(itemClassInstanceId) + xmod - marginx;
         collider.y = getYposPlusAdjScaled(itemClassInstanceId) + ymod - marginy;
      }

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
    * In-use slots minus dead ones; hidden slots that are not dead still count.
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
    * With random speed on, picks randomSpeedLow + nextInt((int) randomSpeedHigh), so low 2 and
    * high 5 give whole steps from 2 to 6. (int) randomSpeedHigh must be positive or nextInt
    * throws. A value equal to the previous slot's speed is drawn once more and may still match.
    */
   public float applyAutoSpeed(int itemClassInstanceId) {

      if (bRandomSpeed) {
         float rSpeed;

         // Reseeding from the clock on every call means calls within the same millisecond draw the
         // same first number.
         random.setSeed(System.currentTimeMillis());
         rSpeed = randomSpeedLow + random.nextInt((int) randomSpeedHigh);

         // zero based first position will always have random speed, don't keep
         // looking
         if (itemClassInstanceId == 0) {
            return rSpeed;
         }

         // avoid 2 next to each other
         if (rSpeed == speed[itemClassInstanceId - 1]) {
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
    * Retires all placements, then releases the alive and dead frames.
    */
   @Override
   public void recycleResources() {

      removePlacementAll();
      recycleResourcesAlive();
      recycleResourcesDead();

   }
   
   /**
    * Drops all alive frames and sets. Width and Height return to 0 so the next loader sets them
    * again, and the sets move to animationSetsDeleted so their GL textures are deleted on the next
    * initChangedTextures run. Bitmaps are recycled before the list is cleared.
    */
   public void recycleResourcesAlive(){

      Width = 0;
      Height = 0;

      spritesAtlasAlive.clear();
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
    * Dead counterpart; Width and Height are not touched here.
    */
   public void recycleResourcesDead() {

      spritesAtlasDead.clear();
      animationSetsDeleted.addAll(animationSetsDead);
      animationSetsDead.clear();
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
    * Copies a set's texture and atlas geometry into a draw call; the screen position is left to
    * the caller.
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
    * Case-insensitive lookup: the first matching set wins, and null means no match.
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
    * The loop does not stop at a match, so the last matching dead set wins.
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
    * Splits the existing alive frames into totalAnimations equal sets by rewriting set 1 and
    * appending the others. Integer division drops the remainder: 10 frames in 3 sets gives 3
    * frames each, starting at 0, 3 and 6, and frame 9 belongs to no set. The new sets are appended
    * after any existing ones, so this suits an object holding only set 1.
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
           // Each start is the previous set's start plus the common length.
           anim.setsArrayStartPosition = animationSetsAlive.get(index - 1).setsArrayStartPosition + averageFrames;
           animationSetsAlive.add(anim);
       }
   }

   /**
    * For animation 2 or more, this sets the length of the entry at position animation - 1. It then
    * appends a further entry with the same set number, starting right after it: animation 2 with
    * frames 5 and a start of 5 appends an entry starting at 10. animation must not exceed the set
    * count.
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

	/**
	 * Dead counterpart of setAnimationsFramesInSetAlive, with the same rules.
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
		if (this.animationSetsDead.size() == 0) {
			return;
		}

		if (sets < 2)// starts at 2 so it can set the first set for you
		{
			return;
		}

		// Dead counterpart of setAnimationSetsAlive; the remainder of the integer division again
		// belongs to no set.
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
	 * Length of the item's current set, which the frame advance wraps against. An active frame
	 * limit replaces the length, so a limit of 3 plays frames 0 to 2. Out-of-range items and
	 * invalid sets give 0.
	 */
	public int getAnimationsFramesInCurrentSetAlive(int item) {
		if (item < 0 || item >= itemsInUse) {
			return 0;
		}

		// -1 means use what ever is in the array.
		if (this.currentAnimationLastFrameAlive[item] != -1) {
			return this.currentAnimationLastFrameAlive[item];
		}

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

	/**
	 * Length of a 1-based set, or 0 outside the range 1 to the set count.
	 */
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

	/**
	 * Unknown names resolve to set 1 and report its length.
	 */
	public int getAnimationsFramesInSetAlive(String framesetName)// starts at 1
																	// for 1
																	// set
	{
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

	/**
	 * Returns the stored index as the 1-based number the setters take. Gives 0 for items past
	 * itemsMax, which setCurrentAnimationSetAlive turns into set 1.
	 */
	public int getCurrentAnimationSetAlive(int item) {
		if (this.isItemOverMax(item)) {
			return 0;
		}

		return this.currentAnimationSetAlive[item] + 1;
	}

	public int getCurrentAnimationSetDead(int item) {
		if (this.isItemOverMax(item)) {
			return 0;
		}

		return this.currentAnimationSetDead[item] + 1;
	}

	/**
	 * Maps a 1-based set and a frame within it to a flat frame index: set 2 starting at 4 with
	 * frame 3 gives 7. Set numbers are clamped into the range 1 to the set count. A result past
	 * the frame list, or no sets at all, gives 0.
	 */
	public int getAnimationFrameBySetAlive(int set, int frameNumber) {
		// set passes in starts at 1 for the first frame

		if (set < 1) {
			set = 1;
		}

		if (set > this.getAnimationSetsAlive()) {
			set = this.getAnimationSetsAlive();
		}

		if (set == 0) {
			return 0;
		}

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

	/**
	 * Flat frame index that an item draws: its set's start plus its frame, so start 6 and frame 2
	 * give 8. While a frame limit is active, the object-wide parentCurrentFrameAlive replaces the
	 * item's own frame, keeping children in step with their parent. Results past the frame list
	 * give 0, and an invalid set falls back to the raw frame.
	 */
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

		if (item < this.currentAnimationLastFrameAlive.length) {
			if (this.currentAnimationLastFrameAlive[item] != -1) {
				if (this.animationSetsAlive.size() > this.currentAnimationSetAlive[item]) {
					int frameToDraw = this.animationSetsAlive.get(this.currentAnimationSetAlive[item]).setsArrayStartPosition
							+ this.parentCurrentFrameAlive;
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

		int frameToDraw = this.currentAnimationFrameAlive[item];
		if (frameToDraw < spritesAtlasAlive.size()) {
			return frameToDraw;
		} else {
			return 0;
		}

	}

	/**
	 * Dead counterpart of getCurrentFrameToDrawAlive, using parentCurrentFrameDead while a frame
	 * limit is active.
	 */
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

	/**
	 * Stored unchanged and copied into new slots, so pass a 0-based index: 0 for set 1.
	 */
	public void setDefaultAnimationSetAlive(int defaultAnimationSetAlive) {
		this.defaultAnimationSetAlive = defaultAnimationSetAlive;
	}

	public void setDefaultAnimationSetDead(int defaultAnimationSetDead) {
		this.defaultAnimationSetDead = defaultAnimationSetDead;
	}

	/**
	 * Converts the matching set's 1-based number to 0-based; unknown names select set 1.
	 */
	public void setDefaultAnimationSetByNameAlive(String animationName) {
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
		// Positions are 1-based; anything out of range returns the fixed text instead of null.
		if (animationPosition < 1 || animationPosition > this.animationSetsAlive.size()) {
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

	/**
	 * Case-insensitive lookup. An unknown name returns 1, the same as the first set.
	 */
	public int getAnimationSetNumberAlive(String animationName) {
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

		// -1 keeps the item's current set, numbers below 1 become set 1, and numbers above the set
		// count leave everything unchanged.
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

		this.currentAnimationSetAlive[item] = currentSet - 1;

		// The start frame is checked against the new set's length, or against a frame limit
		// already active on the item. Without a valid start the item keeps its frame index, now
		// counted within the new set, and a final frame is kept only together with a valid start.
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

		// Stored even when -1, which cancels any set queued earlier.
		this.setNumberAfterAnimationLoopAlive[item] = whenAnimationLoops;

		// Children get the original setNumber, so -1 lets each child keep its own current set.
		if (keepInSync)
			for (int cX = 0; cX < this.childInterface.size(); cX++) {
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

	/**
	 * Switches set and restarts at frame 0, cancelling any queued set; a frame limit already set
	 * stays in place.
	 */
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
				// Children receive start frame 0, with no queued set and no frame limit.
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

		// Names are matched against the per-frame atlas entries rather than the set list. An
		// unknown name selects set 1, and an unknown loop name queues nothing.
		int setNumber = 1;
		for (int pX = 0; pX < this.spritesAtlasAlive.size(); pX++) {
			if (this.spritesAtlasAlive.get(pX).setName.compareToIgnoreCase(setName) == 0) {
				setNumber = this.spritesAtlasAlive.get(pX).setNumber;
				break;
			}
		}

		int whenAnimationLoops = -1;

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

	/**
	 * Same name lookup, then the set starts at frame 0 with nothing queued.
	 */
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

	/**
	 * Returns 0 both when item 0 matches and when nothing matches.
	 */
	public int findItemBySetnameAlive(String setName) {
		int returnItemNumber = 0;

		for (int cAL = 0; cAL < this.itemsInUse; cAL++) {
			// Compares, ignoring case, against the name of the item's current alive set.
			if (setName.compareToIgnoreCase(this
					.getCurrentSetnameToDrawAlive(cAL)) == 0) {
				returnItemNumber = cAL;
				break;
			}

		}

		return returnItemNumber;
	}

	/**
	 * Find a item animation by setName in animationSetDead
	 *
	 * @param setName
	 * @return
	 */
	public int findItemBySetnameDead(String setName) {
		// As in the alive version, 0 also means that no item matched.
		int itemNumber = 0;
		for (int i = 0; i < itemsInUse; i++) {
			int compared = setName.compareToIgnoreCase(getCurrentSetnameToDrawDead(i));
			if (compared == 0) {
				itemNumber = i;
				break;
			}
		}
		return itemNumber;
	}

	/**
	 * Maybe at somewhat of a slowdown but it is safe.
	 * This will check if the item number is over the items in use.
	 * Check if currentAnimationnSetAlive is greater than the max length in animationSetsAlive and
	 * return empty string
	 * Returns "" if not valid
	 *
	 * @param itemNumber
	 * @return
	 */
	public String getCurrentSetnameToDrawAlive(int itemNumber) {
		if (isItemOver(itemNumber)) {
			return "";
		}

		if (currentAnimationSetAlive[itemNumber] < 0 || currentAnimationSetAlive[itemNumber] > animationSetsAlive.size() - 1) {
			return "";
		} else {
			return animationSetsAlive.get(currentAnimationSetAlive[itemNumber]).setName;
		}
	}

	/**
	 * Maybe at somewhat of a slowdown but it is safe.
	 * This will check if the item number is over the items in use.
	 * Check if currentAnimationnSetDead is greater than the max length in animationSetsDead and
	 * return empty string
	 * Returns "" if not valid
	 *
	 * @param itemNumber
	 * @return
	 */
	public String getCurrentSetnameToDrawDead(int itemNumber) {
		if (isItemOver(itemNumber)) {
			return "";
		}

		if (currentAnimationSetDead[itemNumber] < 0 || currentAnimationSetDead[itemNumber] > animationSetsDead.size() - 1) {
			return "";
		} else {
			return animationSetsDead.get(currentAnimationSetDead[itemNumber]).setName;
		}
	}

	/**
	 * Texture of the item's current set. Rejected items give -1, which the draw-call builders
	 * skip.
	 */
	private int getCurrentTextureIdToDrawAlive(int itemNumber) {
		if (isItemOver(itemNumber)) {
			return -1;
		}
		return animationSetsAlive.get(currentAnimationSetAlive[itemNumber]).textureId;
	}

	private int getCurrentTextureIdToDrawDead(int itemNumber) {
		if (isItemOver(itemNumber)) {
			return -1;
		}
		return animationSetsDead.get(currentAnimationSetDead[itemNumber]).textureId;
	}

	public void setFirstFrameIsIdleAlive(boolean status) {
		firstFrameIsIdleAlive = status;
	}

	public void setFirstFrameIsIdleDead(boolean status) {
		firstFrameIsIdleDead = status;
	}

	public void setPauseAnimationChildExclude(boolean status) {
		pauseAnimationChildExclude = status;
	}

	/*
	 * When set, the idle status passed on from a parent item is ignored
	 */
	public void setIdleAnimationChildExclude(boolean status) {
		idleAnimationChildExclude = status;
	}

	/*
	 * Will pause an animation for this item. Will reset all current animation
	 * counters if paramater passed as true
	 */
	public void setPauseAnimation(boolean status, boolean resetAnimationCounters) {
		pauseAnimation = status;

		if (resetAnimationCounters) {
			resetCurrentAnimationCounters();
		}

		/*
		 * passes the current parent animation setting to the child items
		 */
		for (int i = 0; i < childInterface.size(); i++) {
			// Each child applies the pause unless it set pauseAnimationChildExclude; a reset also
			// clears the frame counters of the child's in-use slots.
			childInterface.get(i).setChildPauseAnimation(status, resetAnimationCounters);
		}
	}

	public boolean isPauseAnimation() {
		return pauseAnimation;
	}

	/**
	 * Entering idle with a reset lets items step once through their set before parking; without a
	 * reset they stop where they are. A repeated call with the same status does nothing, and
	 * nothing reaches the children either.
	 */
	public void setAnimationIdle(boolean status, boolean resetAnimationCounters, boolean passToChild, boolean pauseAnimation) {
		if (isAnimationIdle == status) {
			return;
		}
		isAnimationIdle = status;
		isAnimationIdleInitializing = status;
		if (!resetAnimationCounters) {
			isAnimationIdleInitializing = false;
		}
		/*
		 * Reset the counters right away when they are not reset through the
		 * idle initialization
		 */
		if (pauseAnimation && resetAnimationCounters == false) {
			resetCurrentAnimationCounters();
		}
		/*
		 * Check to see if pass onto child items.
		 */
		if (passToChild) {
			// Each child repeats this with passToChild true, so the status also reaches
			// grandchildren unless a child excludes idle changes.
			for (int i = 0; i < childInterface.size(); i++) {
				childInterface.get(i).setChildAnimationIdle(status, resetAnimationCounters, pauseAnimation);
			}
		}
	}

	public boolean isAnimationIdle() {
		return isAnimationIdle;
	}

	public boolean isAnimationIdleInitializing() {
		return isAnimationIdleInitializing;
	}

	public void setAnimationIdleInitializing(boolean status) {
		isAnimationIdleInitializing = status;
	}

	/*
	 * Add a child interface
	 *
	 * @return Returns 0.
	 */
	public int setChildInterface(SpriteAnimatedPhysicsInterface spao, int zPosition) {
		/*
		 * Check if it is out of bounds.
		 */
		if (zPosition >= childInterface.size()) {
			return 0;
		}

		// Reached only when zPosition is below the child count, so this method cannot add the
		// first child; addChild does that. It returns 0 either way.
		childInterface.add(spao);

		return 0;
	}

	/*
	 * Add a child item that is drawn and updated with this item
	 *
	 * @return Returns 0 if successful.
	 */
	public int addChild(SpriteAnimatedPhysicsInterface spao, int zPosition, boolean limitOneChildItemPerParentItem) {
		/*
		 * Check to see if item is null
		 */
		if (spao == null) {
			return -1;
		}
		/*
		 * Check to make sure that the instance is not the same as this.
		 */
		if (spao == this) {
			return -1;
		}

		// The flag is object-wide, so the latest addChild call decides it for every child already
		// added.
		this.limitOneChildItemPerParentItem = limitOneChildItemPerParentItem;

		// Marks the child so it stops keeping its own frame timer and draws its items without
		// frame offsets.
		spao.setChildIsChild(true);

		// Layer 100 draws in front and 101 behind; with any other value the parent never draws
		// this child.
		spao.setChildDrawPositionZ(zPosition);
		spao.setlimitOneChildItemPerParentItem(limitOneChildItemPerParentItem);

		childInterface.add(spao);

		return 0;
	}

	/**
	 * Add a child interface based on z position
	 *
	 * @return Returns 0 if successful, -1 if out of bounds.
	 */
	public int setChildInterface(int zPos, SpriteAnimatedPhysicsInterface spao) {
		/*
		 * Check if it is out of bounds.
		 */
		if (zPos >= childInterface.size()) {
			return -1;
		}
		childInterface.add(spao);
		return 0;
	}

	/*
	 * Based on the index of the child item and the X/Y spawn point we will
	 * spawn a item.
	 */
	public int spawnPlacementForChild(int zPos, float x, float y) {
		/*
		 * Check if it is out of bounds.
		 */
		if (zPos >= childInterface.size()) {
			return -1;
		}
		// zPos selects the child by list position, and the coordinates are truncated to whole
		// pixels before the spawn.
		return childInterface.get(zPos).spawnChildPlacement((int) x, (int) y);
	}

	/**
	 * Gets a X position adjustment based on the diff from 1st frame
	 *
	 * @param itemNumber
	 * @return
	 */
	public float getXposAnimationDiffFrom1stFrame(int itemNumber) {
		/*
		 * Based on whether it is dead or not we get the current adjustment for
		 * that animation
		 */
		if (getIsDead(itemNumber)) {
			return getXposAnimationDiffFrom1stFrameDead(getCurrentFrameToDrawDead(itemNumber));
		} else {
			return getXposAnimationDiffFrom1stFrameAlive(getCurrentFrameToDrawAlive(itemNumber));
		}
	}

	/**
	 * Gets a Y position adjustment based on the diff from 1st frame
	 *
	 * @param itemNumber
	 * @return
	 */
	public float getYposAnimationDiffFrom1stFrame(int itemNumber) {
		/*
		 * Based on whether it is dead or not we get the current adjustment for
		 * that animation
		 */
		if (getIsDead(itemNumber)) {
			return getYposAnimationDiffFrom1stFrameDead(getCurrentFrameToDrawDead(itemNumber));
		} else {
			return getYposAnimationDiffFrom1stFrameAlive(getCurrentFrameToDrawAlive(itemNumber));
		}
	}

	/**
	 * Indexed by flat frame. Frames past the list give 0, and negative ones throw.
	 */
	public float getXposAnimationDiffFrom1stFrameAlive(int frameNumber) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameAlive.size()) {
			return 0f;
		}
		return XposAnimationDiffFrom1stFrameAlive.get(frameNumber).floatValue();
	}

	public float getYposAnimationDiffFrom1stFrameAlive(int frameNumber) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameAlive.size()) {
			return 0f;
		}
		return YposAnimationDiffFrom1stFrameAlive.get(frameNumber).floatValue();
	}

	/**
	 * Frames past the list are ignored.
	 */
	public void setXposAnimationDiffFrom1stFrameAlive(int frameNumber, float value) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameAlive.size()) {
			return;
		}
		XposAnimationDiffFrom1stFrameAlive.set(frameNumber, value);
	}

	public void setYposAnimationDiffFrom1stFrameAlive(int frameNumber, float value) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameAlive.size()) {
			return;
		}
		YposAnimationDiffFrom1stFrameAlive.set(frameNumber, value);
	}

	/**
	 * Adds adjustBy to the stored offset: an offset of 2 adjusted by -5 becomes -3.
	 */
	public void adjustXposAnimationDiffFrom1stFrameAliveBy(int frameNumber, int adjustBy) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameAlive.size()) {
			return;
		}
		XposAnimationDiffFrom1stFrameAlive.set(frameNumber, XposAnimationDiffFrom1stFrameAlive.get(frameNumber) + adjustBy);
	}

	public void adjustYposAnimationDiffFrom1stFrameAliveBy(int frameNumber, int adjustBy) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameAlive.size()) {
			return;
		}
		YposAnimationDiffFrom1stFrameAlive.set(frameNumber, YposAnimationDiffFrom1stFrameAlive.get(frameNumber) + adjustBy);
	}

	public float getXposAnimationDiffFrom1stFrameDead(int frameNumber) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameDead.size()) {
			return 0f;
		}
		return XposAnimationDiffFrom1stFrameDead.get(frameNumber).floatValue();
	}

	public float getYposAnimationDiffFrom1stFrameDead(int frameNumber) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameDead.size()) {
			return 0f;
		}
		return YposAnimationDiffFrom1stFrameDead.get(frameNumber).floatValue();
	}

	public void setXposAnimationDiffFrom1stFrameDead(int frameNumber, float value) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameDead.size()) {
			return;
		}
		XposAnimationDiffFrom1stFrameDead.set(frameNumber, value);
	}

	public void setYposAnimationDiffFrom1stFrameDead(int frameNumber, float value) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameDead.size()) {
			return;
		}
		YposAnimationDiffFrom1stFrameDead.set(frameNumber, value);
	}

	public void adjustXposAnimationDiffFrom1stFrameDead(int frameNumber, int adjustBy) {
		if (frameNumber >= XposAnimationDiffFrom1stFrameDead.size()) {
			return;
		}
		XposAnimationDiffFrom1stFrameDead.set(frameNumber, XposAnimationDiffFrom1stFrameDead.get(frameNumber) + adjustBy);
	}

	public void adjustYposAnimationDiffFrom1stFrameDead(int frameNumber, int adjustBy) {
		if (frameNumber >= YposAnimationDiffFrom1stFrameDead.size()) {
			return;
		}
		YposAnimationDiffFrom1stFrameDead.set(frameNumber, YposAnimationDiffFrom1stFrameDead.get(frameNumber) + adjustBy);
	}

	/**
	 * Positions child item zPos against the parent rectangle from GetParentDrawRectF, whose right
	 * slot holds the parent frame's width. Normally x is the parent's left plus the child frame's
	 * offset; mirrored, it is measured from the parent's right side. Example: parent left 100,
	 * width 64, offset 10 and child width 20 give 110 normally and 100 + 64 - 10 - 20 = 134
	 * mirrored. Locked axes keep the child's current value, and z is set to 0.
	 */
	private void calculateChildDrawPosition(int zPos, RectF positionInfo, float addToX, float addToY, int currentAnimationWidth,
	                                        boolean mirrorBitmapX) {
		// The child item takes the parent's mirroring for this item.
		setDrawMirrorBitmap(zPos, mirrorBitmapX);
		/*
		 * Set the position
		 */
		float baseXposition = (positionInfo.left + addToX);
		float baseYposition = (positionInfo.top + addToY);
		float tempXpos = 0;
		float tempYpos = 0;
		/*
		 * if flipped then position is different then normal
		 */
		if (mirrorBitmapX) {
			baseXposition = ((positionInfo.left + positionInfo.right) + (addToX * -1) - currentAnimationWidth);
		}

		if (isXposLock() == true) {
			tempXpos = getXpos(zPos);
		} else {
			tempXpos = baseXposition;
		}
		if (isYposLock() == true) {
			tempYpos = getYpos(zPos);
		} else {
			tempYpos = baseYposition;
		}
		setAxisXYZ(zPos, tempXpos, tempYpos, 0);
	}

	/**
	 * Draws this child object's alive items for parent item zPos when the child sits in the front
	 * layer. It first takes the parent's frame and frame-step flag. Then, for each of its items,
	 * or only item zPos with one child per parent, it steps the frame, positions the item against
	 * the parent and draws.
	 */
	@Override
	public void drawChildrenAliveInFront(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
	                                     int parentAliveCurrentFrame) {
		/*
		 * check if front or back layer
		 */
		if (childDrawZposition == 100) {
			/*
			 * When we draw the child element we need to know what frame the
			 * parent is on!
			 */
			if (setNumberAfterAnimationLoopAlive[zPos] != -1) {
				// While the child item at the parent's index has a queued set, its own frame is
				// published instead of the parent's.
				parentCurrentFrameAlive = currentAnimationFrameAlive[zPos];
			} else {
				parentCurrentFrameAlive = parentAliveCurrentFrame;
			}
            parentAnimationDeltaReached = parentReachedAnimationDelta;
			/*
			 * If only drawing one child item for the parent item
			 */
			int totalItems = itemsInUse;
			int startItem = 0;

			if (this.limitOneChildItemPerParentItem) {
				totalItems = zPos + 1;
				startItem = zPos;
			}

			for (int i = startItem; i < totalItems; i++) {
				/*
				 * Increment frames
				 */
				incrementFramesAlive(i);
				int currentFrame = getCurrentFrameToDrawAlive(i);

				// Frames without a recorded offset fall back to frame 0.
				if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameAlive.size()) {
					currentFrame = 0;
				}
				calculateChildDrawPosition(i, positionInfo, XposAnimationDiffFrom1stFrameAlive.get(currentFrame).floatValue(), YposAnimationDiffFrom1stFrameAlive
						.get(currentFrame).floatValue(), getCurrentAnimationImageAliveWidth(i), mirrorBitmapX);
				/*
				 * Draw the item;
				 */
				drawLayers(canvas);
			}
		}
	}

	/**
	 * Back-layer counterpart of drawChildrenAliveInFront, acting only when the child's layer is
	 * 101.
	 */
	@Override
	public void drawChildrenAliveInBack(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
	                                    int parentAliveCurrentFrame) {
		/*
		 * check if front or back layer
		 */
		if (childDrawZposition == 101) {
			/*
			 * When we draw the child element we need to know what frame the
			 * parent is on!
			 */
			if (setNumberAfterAnimationLoopAlive[zPos] != -1) {
				parentCurrentFrameAlive = currentAnimationFrameAlive[zPos];
			} else {
				parentCurrentFrameAlive = parentAliveCurrentFrame;
			}
            parentAnimationDeltaReached = parentReachedAnimationDelta;
			/*
			 * If only drawing one child item for the parent item
			 */
			int totalItems = itemsInUse;
			int startItem = 0;

			if (this.limitOneChildItemPerParentItem) {
				totalItems = zPos + 1;
				startItem = zPos;
			}

			for (int i = startItem; i < totalItems; i++) {
				/*
				 * Increment frames
				 */
				incrementFramesAlive(i);
				int currentFrame = getCurrentFrameToDrawAlive(i);

				if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameAlive.size()) {
					currentFrame = 0;
				}
				calculateChildDrawPosition(i, positionInfo, XposAnimationDiffFrom1stFrameAlive.get(currentFrame).floatValue(), YposAnimationDiffFrom1stFrameAlive
						.get(currentFrame).floatValue(), getCurrentAnimationImageAliveWidth(i), mirrorBitmapX);
				/*
				 * Draw the item;
				 */
				drawLayers(canvas);
			}
		}
	}

	/**
	 * Dead, front-layer counterpart of drawChildrenAliveInFront, stepping dead frames and using
	 * dead offsets and widths.
	 */
	@Override
	public void drawChildrenDeadInFront(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
	                                    int parentDeadCurrentFrame) {
		/*
		 * check if front or back layer
		 */
		if (childDrawZposition == 100) {
			/*
			 * When we draw the child element we need to know what frame the
			 * parent is on!
			 */
			if (setNumberAfterAnimationLoopDead[zPos] != -1) {
				parentCurrentFrameDead = currentAnimationFrameDead[zPos];
			} else {
				parentCurrentFrameDead = parentDeadCurrentFrame;
			}
            parentAnimationDeltaReached = parentReachedAnimationDelta;
			/*
			 * If only drawing one child item for the parent item
			 */
			int totalItems = itemsInUse;
			int startItem = 0;

			if (this.limitOneChildItemPerParentItem) {
				totalItems = zPos + 1;
				startItem = zPos;
			}

			for (int i = startItem; i < totalItems; i++) {
				incrementFramesDead(i);
				int currentFrame = getCurrentFrameToDrawDead(i);

				if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameDead.size()) {
					currentFrame = 0;
				}
				calculateChildDrawPosition(i, positionInfo, XposAnimationDiffFrom1stFrameDead.get(currentFrame).floatValue(), YposAnimationDiffFrom1stFrameDead
						.get(currentFrame).floatValue(), getCurrentAnimationImageDeadWidth(i), mirrorBitmapX);
				/*
				 * Draw the item;
				 */
				drawLayers(canvas);
			}
		}
	}

	/**
	 * Dead, back-layer counterpart, acting only when the child's layer is 101.
	 */
	@Override
	public void drawChildrenDeadInBack(Canvas canvas, int zPos, RectF positionInfo, boolean mirrorBitmapX, boolean parentReachedAnimationDelta,
	                                   int parentDeadCurrentFrame) {
		/*
		 * check if front or back layer
		 */
		if (childDrawZposition == 101) {
			/*
			 * When we draw the child element we need to know what frame the
			 * parent is on!
			 */
			if (setNumberAfterAnimationLoopDead[zPos] != -1) {
				parentCurrentFrameDead = currentAnimationFrameDead[zPos];
			} else {
				parentCurrentFrameDead = parentDeadCurrentFrame;
			}
            parentAnimationDeltaReached = parentReachedAnimationDelta;
			/*
			 * If only drawing one child item for the parent item
			 */
			int totalItems = itemsInUse;
			int startItem = 0;

			if (this.limitOneChildItemPerParentItem) {
				totalItems = zPos + 1;
				startItem = zPos;
			}

			for (int i = startItem; i < totalItems; i++) {
				incrementFramesDead(i);
				int currentFrame = getCurrentFrameToDrawDead(i);

				if (currentFrame < 0 || currentFrame >= XposAnimationDiffFrom1stFrameDead.size()) {
					currentFrame = 0;
				}
				calculateChildDrawPosition(i, positionInfo, XposAnimationDiffFrom1stFrameDead.get(currentFrame).floatValue(), YposAnimationDiffFrom1stFrameDead
						.get(currentFrame).floatValue(), getCurrentAnimationImageDeadWidth(i), mirrorBitmapX);
				/*
				 * Draw the item;
				 */
				drawLayers(canvas);
			}
		}
	}

	/**
	 * Used to set if this item is being drawn in the front layer or the back
	 * layer
	 *
	 * @param layerNumber
	 */
	@Override
	public void setChildDrawPositionZ(int layerNumber) {
		childDrawZposition = layerNumber;
	}

	/**
	 * Returns whether this item is drawn in the front layer or the back layer
	 *
	 * @return
	 */
	@Override
	public int getChildDrawPositionZ() {
		return childDrawZposition;
	}

	/*
	 * Sync the child animation
	 */
	@Override
	public void setChildCurrentAnimationSetAlive(int itemNumber, int setNumber, int newSpeedValue, int newLoopValue, int setNumberAfterLoop, boolean passToChild) {
		/*
		 * sync to the parent current animation set
		 */
		setCurrentAnimationSetAlive(itemNumber, setNumber, newSpeedValue, newLoopValue, setNumberAfterLoop, passToChild);
	}

	/**
	 * Both child set-sync methods pass their arguments by position: newSpeedValue becomes the set
	 * queued after the loop, newLoopValue the start frame, and setNumberAfterLoop the final frame.
	 */
	@Override
	public void setChildCurrentAnimationSetDead(int itemNumber, int setNumber, int newSpeedValue, int newLoopValue, int setNumberAfterLoop, boolean passToChild) {
		/*
		 * sync to the parent current animation set
		 */
		setCurrentAnimationSetDead(itemNumber, setNumber, newSpeedValue, newLoopValue, setNumberAfterLoop, passToChild);
	}

	/*
	 * Sync the child pause animation
	 */
	@Override
	public void setChildPauseAnimation(boolean status, boolean resetCurrentAnimationCounters) {
		/*
		 * sync to the parent current pause animation set
		 */
		if (pauseAnimationChildExclude) {
			return;
		}
		setPauseAnimation(status, resetCurrentAnimationCounters);
	}

	/*
	 * Set the child is child status
	 */
	@Override
	public void setChildIsChild(boolean status) {
		isChild = status;
	}

	/**
	 * Child item calls this to pass x/y spawn to child items
	 */
	@Override
	public int spawnChildPlacement(float x, float y) {
		return spawnPlacement(x, y);
	}

	/**
	 * Child item calls this to pass x/y spawn to child items
	 */
	@Override
	public int spawnChildPlacement(float x, float y, float spawnOffset) {
		// The third value becomes the spawned item's z index.
		return spawnPlacement(x, y, spawnOffset);
	}

	/*
	 * Child will call this function to sync idle status with parent idle status
	 */
	@Override
	public void setChildAnimationIdle(boolean status, boolean resetCurrentAnimationCounters, boolean pauseAnimation) {
		if (idleAnimationChildExclude) {
			return;
		}
		setAnimationIdle(status, resetCurrentAnimationCounters, true, pauseAnimation);
	}

	/**
	 * Tick the hit counter based on deltaList for a child item
	 *
	 * @param arrayCounterNumber
	 * @param hitCounterMax
	 */
	@Override
	public void tickChildHitCounter(int arrayCounterNumber, float hitCounterMax) {
		// The second argument is the delta time that the parent's tickHitCounter passes in, and it
		// is added as such.
		tickHitCounter(arrayCounterNumber, hitCounterMax);
	}

	/**
	 * Tick the dead counter for a child item
	 *
	 * @param arrayCounterNumber
	 */
	@Override
	public void tickChildDeadCounter(int arrayCounterNumber) {
		tickDeadCounter(arrayCounterNumber);
	}

	/*
	 * If you need this child to only draw one per parent item
	 */
	@Override
	public void setlimitOneChildItemPerParentItem(boolean status) {
		limitOneChildItemPerParentItem = status;
	}

	@Override
	public void setChildHitCounterMax(float newHitCounterMaxValue) {
		setHitCounterMax(newHitCounterMaxValue);
	}

	@Override
	public void setChildDeadCounterMax(float newDeadCounterMaxValue) {
		setDeadCounterMax(newDeadCounterMaxValue);
	}

	public void setDrawDebugData(boolean status) {
		drawDebugData = status;
	}

	@Override
	public void setChildAlternateAlive(int newAlternateNumber, boolean fliphorizontal) {
	}

	@Override
	public void setChildAlternateDead(int newAlternateNumber, boolean fliphorizontal) {
	}

	@Override
	public void setChildDropFrame(boolean dropFrame) {
		_dropFrame = dropFrame;
	}

	/**
	 * Sort key for ordering across objects: y plus adjustment plus frame 0's Y offset and height,
	 * using dead frame 0 when dead and dead frames exist. Needs at least one alive frame; negative
	 * item numbers give 0.
	 */
	@Override
	public float onGetZorder(int itemNumber) {
		float zOrder = 0f;
		if (itemNumber < 0) {
			return zOrder;
		}
		zOrder = (YposAnimationDiffFrom1stFrameAlive.get(0).floatValue() + spritesAtlasAlive.get(0).spriteHeight);
		if (getIsDead(itemNumber) && spritesAtlasDead.size() > 0) {
			zOrder = (YposAnimationDiffFrom1stFrameDead.get(0).floatValue() + spritesAtlasDead.get(0).spriteHeight);
		}

		return (getYpos(itemNumber) + getYposAdj(itemNumber) + zOrder);
	}

	/**
	 * Always uploads the full atlases, even with JIT loading on.
	 */
	@Override
	public void onInitTextures(GL10 gl) {
		if (usingGLSV == false) {
			return;
		}

		initTextures(gl);
	}

	/**
	 * Runs the deferred texture rebuild, which does nothing unless _changeTexture is set.
	 */
	@Override
	public void onChangeTextures(GL10 gl) {
		if (usingGLSV == false) {
			return;
		}

		initChangedTextures(gl);
	}

	/**
	 * Bitmaps are recycled at once, while GL textures are only queued in animationSetsDeleted.
	 */
	@Override
	public void onActivityDestroy() {
		recycleResources();
	}

}
