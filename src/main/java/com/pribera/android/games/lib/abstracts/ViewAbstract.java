package com.pribera.android.games.lib.abstracts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Debug;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bda.controller.Controller;
import com.pribera.android.games.lib.inputs.TouchEventsListener;
import com.pribera.android.games.lib.inputs.TouchInputSystem;
import com.pribera.android.games.lib.misc.FramesPerSecond;
import com.pribera.android.games.lib.misc.LoopThread;
import com.pribera.android.games.lib.misc.RendererGLSV;
import com.pribera.android.games.lib.misc.RendererSV;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.microedition.khronos.opengles.GL10;

/**
 * ViewAbstract Abstract class for creating either SoftView or GlView game<br/>
 * This class contains ALL needed core items
 */
public abstract class ViewAbstract implements TouchEventsListener
{
    public ActivityAbstract _activity;
    private static final String TAG = "ViewAbstract - GameEng";
    public static final int PAINT_NONE = 0;
    public static final int PAINT_SPLASH = 1;
    public static final int PAINT_OBJECTS = 2;
    public static final int PAINT_DROPFRAME = 3;
    public static final int SURFACE_TYPE_SV = 0; //Software View
    public static final int SURFACE_TYPE_GL = 1; //GlSurfaceView
    private TouchInputSystem touchInputSystem = null;
    public RendererGLSV _surfaceRendererGL;
    public RendererSV _surfaceRendererSV;
    public MainProcessAbstract _mainProcess;
    public ViewSurfaceParams _viewSurfaceParams;
    private long lInitTextureStartTime = 0;
    private long lInitTextureElapsedTime = 0;
    private boolean bInitTextures = false;
    private boolean bSplashObjectsInitialized = false;
    private boolean bObjectsInitialized = false;
    private boolean bObjectsInitializing = false;
    private boolean bUseController = false;
    public boolean bDisplayingSplash = true;
    private LoopThread loopThread;
    private ArrayList<RendererGLSV.DrawCall> _drawCalls;

    private Controller mController = null;

    public int touchCount; //TODO change to queue

    private FramesPerSecond FPS;
    private boolean showFPS;
    private boolean autoBestDelta;
    private int intAvgFps;
    private int intBestFpsDelta;
    public float androidVersion;
    boolean isDebuggable;

    private boolean _destroyActivity;
    static final float MIN_VERSION = 2.0f;


    /**
     * Force the ViewAbstract to require a construct parameters<br/>
     * Create the view for this App onCreate()
     * @param params ViewSurfaceParams to configure the view
     */
    public ViewAbstract(ViewSurfaceParams params)
    {
        _viewSurfaceParams = params;
        _drawCalls = new ArrayList<>();

        // The context must be an ActivityAbstract or this cast throws ClassCastException.
        _activity = (ActivityAbstract) _viewSurfaceParams._context;

        // initView reads _viewSurfaceParams, so it must be assigned before this call.
        initView(_viewSurfaceParams._context, _viewSurfaceParams._deltaUpdate, _viewSurfaceParams._deltaDraw);
    }


    /**
     * Stop the game process, pause all functions
     */
    protected void activityPause()
    {
        // The main process is told about pause and resume only once its objects exist.
        if( bObjectsInitialized )
        {
            _mainProcess.activityPause();
        }

        // 0 = loop off, 1 = loop stopped
        if( loopThread.getLoopState() != 0 )
        {
            loopThread.setLoopState(1);
        }
    }


    /**
     * Start the game process, resume functions  runing
     */
    protected void activityResume()
    {
        if( bObjectsInitialized )
        {
            _mainProcess.activityResume();
        }

        // 0 = loop off, 2 = loop started
        if( loopThread.getLoopState() != 0 )
        {
            loopThread.setLoopState(2);
        }
    }


    /**
     * Stop the game precess, cleanup, remove threads
     */
    protected void activityDestroy()
    {
        // Set first so paint, key and touch handlers return early while teardown is in progress.
        _destroyActivity = true;
        // remove loop thread if needed
        if( loopThread != null )
        {
            loopThread.setLoopState(0);
            loopThread.setRunning(false);
            boolean bRetry = true;
            while( bRetry )
            {
                try
                {
                    // The loop body runs once: bRetry is cleared even when join is interrupted, so
                    // an interrupt ends the wait early rather than retrying.
                    loopThread.join();
                } catch (InterruptedException e){}
                bRetry = false;
            }
            loopThread.interrupt();
        }

        _mainProcess.activityDestroy();

        if(_surfaceRendererGL != null)
        {
            _surfaceRendererGL.destroy();
        }

        if(_surfaceRendererSV != null)
        {
            _surfaceRendererSV.destroy();
        }

        // Accessors such as getRendererView, getWidth and getSurfaceType read _viewSurfaceParams,
        // so this object must not be used after destroy.
        _surfaceRendererGL = null;
        _surfaceRendererSV = null;
        _viewSurfaceParams = null;
    }

    protected void activityResult(int requestCode, int resultCode, Intent data)
    {
        _mainProcess.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Get the view for this GLSurfaceView or SurfaceView
     *
     * @return View either a GLSurfaceView or a SurfaceView
     */
    public View getRendererView()
    {
        // 1 is SURFACE_TYPE_GL; any other value selects the software renderer.
        if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
        {
            return _surfaceRendererGL;
        }else
        {
            return _surfaceRendererSV;
        }
    }

    public void hideSystemUI()
    {

        // Immersive mode hides the status and navigation bars until the user swipes from an edge.
        _activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
        );


    }

    public void showSystemUI()
    {
        // The layout flags are kept so content does not resize when the bars come back.
        _activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );


    }


    /**
     * Get SurfaceView type
     *
     * @return int (Boolean) 0=SoftView 1=GLSurfaceView
     */
    public int getSurfaceType()
    {
        return _viewSurfaceParams._surfaceType;
    }


    /**
     * get ViewAbstract Activity Context
     *
     * @return Context
     */
    public Context getContext()
    {
        return _viewSurfaceParams._context;
    }



    /**
     * DEBUG only
     * log native heap and runtime memory usage
     */
    public static void logHeap(String msg)
    {
        // 1048576 = 1024 * 1024 bytes per MB.
        Double allocated = (double) Debug.getNativeHeapAllocatedSize()/1048576.0;
        Double available = (double) Debug.getNativeHeapSize()/1048576.0;
        Double free = (double) Debug.getNativeHeapFreeSize()/1048576.0;

        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        Log.d(TAG, msg + " Heap native: "+df.format(allocated)+"MB of "+df.format(available)+"MB ("+df.format(free)+"MB free)");
        double allocatedMemory = (double)Runtime.getRuntime().totalMemory()/1048576.0;
        double maxMemory = (double)Runtime.getRuntime().maxMemory()/1048576.0;
        double freeMemory = (double)Runtime.getRuntime().freeMemory()/1048576.0;

        String strAllocatedMemory = df.format(allocatedMemory );
        String strMaxMemory = df.format(maxMemory);

        Log.d(TAG, msg + " Memory: "+strAllocatedMemory +"MB of "+strMaxMemory  +"MB ("+df.format(freeMemory) +"MB free)");


    }


    /**
     * Initilize the game engine VIEW!<br/>
     * Main class for the VIEW
     *
     * @param context ActivityAbstract Context
     * @param deltaLogic Logic Delta Time Set
     * @param deltaDraw Render Delta Time Set
     */
    public void initView(Context context, int deltaLogic, int deltaDraw )
    {
        _viewSurfaceParams._context = context;
        // The FPS swipe toggles in onTouchSwipe do nothing while this is false.
        isDebuggable = false;

        logHeap("initView");
        try
        {
            // Only the leading number of the release string is parsed, e.g. "4.4.2" gives 4.0; if
            // parsing throws, androidVersion keeps its previous value.
            String vStr = Build.VERSION.RELEASE.split("\\.")[0];
            androidVersion = Float.valueOf(vStr);
        }catch(Exception e){}

        Log.d(TAG, "Android Ver: " + String.valueOf(androidVersion));

        touchInputSystem = new TouchInputSystem(true, this);

        // The loop thread is created here but started in onSurfaceCreated.
        loopThread = new LoopThread(this, deltaLogic, deltaDraw);

        //init the renderer
        if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL  )
        {
            _surfaceRendererSV = null;
            _surfaceRendererGL = new RendererGLSV(this);
        }else
        {
            _surfaceRendererGL = null;
            _surfaceRendererSV = new RendererSV(this);
        }
    }




    /**
     * Get the current surface view width
     *
     * @return int get surface view
     */
    protected int getWidth()
    {
        if(  _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
        {
            return _surfaceRendererGL.getWidth();
        }else
        {
            return _surfaceRendererSV.getWidth();
        }
    }

    /**
     * Get the current surface view Height
     *
     * @return int get surface view
     */
    protected int getHeight()
    {
        if(  _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
        {
            return _surfaceRendererGL.getHeight();
        }else
        {
            return _surfaceRendererSV.getHeight();
        }
    }


    public void onSurfaceCreated(GL10 gl10)
    {
        //DEBUG
        if( _viewSurfaceParams._hideSystemUi && gl10 == null ) // only change for SVview
        {
            hideSystemUI();

            //DEBUG
            String dStr = "I:  W: "+String.valueOf(getWidth());
            dStr += " x H:"+String.valueOf(getHeight());
            Log.d(TAG, "View Screen W,H: "+String.valueOf(dStr) );
        }

        showFPS =false;
        // The FPS counter is rebuilt with the current surface size on every surface creation.
        FPS = new FramesPerSecond(_viewSurfaceParams._context, getWidth(), getHeight(), getBenchMarkString());
        FPS.setVisible(true);

        // Splash objects are created once; later surface re-creations skip this.
        if( !bSplashObjectsInitialized )
        {
            _mainProcess.onInitSplashObjects();
        }
        bSplashObjectsInitialized = true;

        // IF we have an OpenGL context then load splash
        if( gl10 != null )
        {
            //init and save the texture in the PICTURE IMG
            _mainProcess.initSplashTextures(gl10);

            //store the final result for the drawCall list
            _mainProcess.onDrawCalls();
            // Appends without clearing; the paint methods replace the list on later frames.
            addDrawCalls(_mainProcess.getDrawCallsImg());

            // Starts the 500 ms countdown checked by checkForInitTexture.
            lInitTextureStartTime = System.currentTimeMillis();
            bInitTextures = true;
            _mainProcess.postInitSplashTextures();
        }


        //Lets get this donkey started (0 = loop off)
        if( loopThread.getLoopState() == 0 )
        {
            loopThread.setElapsedLogicTime(System.currentTimeMillis() + 0);
            loopThread.setRunning(true);
            loopThread.start();
        }
        // Set every time, so a re-created surface resumes a loop that activityPause had stopped.
        loopThread.setLoopState(2);
    }


    /**
     * Internal check for timeout of init texture<br/>
     * If so call initilizeObjects(gl10) after timeout
     *
     * @param gl10 OpenGL context passed on to initilizeObjects
     */
    public void checkForInitTexture(GL10 gl10)
    {
        // -1 marks the deferred init as already fired; together with bInitTextures it makes
        // initilizeObjects run at most once per splash texture load, no sooner than 500 ms after
        // lInitTextureStartTime.
        if( lInitTextureStartTime == -1 ) return;
        if( (System.currentTimeMillis() - lInitTextureStartTime) < 500 ) return;

        if(bInitTextures)
        {
            lInitTextureStartTime = -1;
            bInitTextures = false;
            initilizeObjects(gl10);
        }
    }


    /**
     * After init check the textures for changes
     *
     * @param gl10 OpenGL context for the texture changes
     */
    public void checkForTextureChange(GL10 gl10)
    {
        if( bObjectsInitialized == false ) return; // run on after init
        _mainProcess.changeTextures(gl10);
        _mainProcess.postChangeTextures();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Stored before the main process is told, so it sees the new size in the params.
        _viewSurfaceParams._surfaceWidth = w;
        _viewSurfaceParams._surfaceHeight = h;

        _mainProcess.onSetScreenSize(w, h);

    }



    /**
     * Action performed on key down
     *
     * @param keyCode KeyEvent(int)
     * @param event KeyEvent
     * @return boolean
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning false before init or during teardown leaves the key for default handling.
        if( isObjectsInitialized() == false )
        {
            return false;
        }

        if( _destroyActivity )
        {
            return false;
        }

        return _mainProcess.onKeyEventDown(keyCode, event);
    }



    /**
     * is applications setup to enable any debug information like theFPS line item to display over the application window<br/>
     * Toggle by Swiping down on the screen
     *
     * @return boolean
     */
    public boolean isDebuggable()
    {
        return isDebuggable;
    }


    /**
     * is the splash loading done at first startup
     *
     * @return boolean TRUE=Loaded
     */
    public boolean isSplashObjectsInitialized()
    {
        return bSplashObjectsInitialized;
    }

    /**
     * is the Main Thread done loading at first startup
     *
     * @return boolean TRUE=Loaded
     */
    public boolean isObjectsInitialized()
    {
        // Locked because initilizeObjects and postInitObjects write this flag under the same lock,
        // possibly from another thread.
        synchronized (this)
        {
            return bObjectsInitialized;
        }
    }

    public boolean isDisplayingSplash()
    {
        return bDisplayingSplash;
    }

    /**
     * Get the ACTUAL time between calls in the main loop 
     * 
     * @return long Time int  MilliSeconds
     */
    public long getLogicDeltaTime()
    {
        return loopThread.getLogicDeltaTime();
    }

    /**
     * Get the ACTUAL time between calls in the main loop 
     * 
     * @return long Time int  MilliSeconds
     */
    public long getDrawDeltaTime()
    {
        return loopThread.getDrawDeltaTime(); 
    }


    /**
     * Get the desired logic delta time (17=~60Fps)<br/>
     *
     * @return int Delta Time
     */
    public int getDesiredLogicDelta()
    {
        return loopThread.getDesiredLogicDelta();
    }

    /**
     * Get the logic delta time
     * 
     *  60 FPS is 17 delta
     * 30 FPS is 33 delta 
     * 
     * @return int int 
     */
    public int getDeltaLogic()
    {
        return loopThread.getDeltaLogic();
    }




    /**
     * Set the desired logic delta time (17=~60Fps)<br/>
     * This will throttle back or forward the Main Loop 
     * 
     * @param deltaLogic int mil seconds
     */
    public void setDeltaLogic(int deltaLogic)
    {
        loopThread.setDeltaLogic(deltaLogic);
    }


    /**
     * Get the desired RenderTime Delta to set Desired Frames Per Second 
     * 
     *  60 FPS is 17 delta
     * 30 FPS is 33 delta 
     * 
     * @return int int 
     */
    public int getDeltaDraw()
    {
        return loopThread.getDeltaDraw();
    }
    

    /**
     * Set the desired Draw (render) delta time (17=~60Fps)<br/>
     * This will throttle back or forward the Main Loop thread 
     * 
     * @param deltaDraw int mil seconds
     */
    public void setDeltaDraw(int deltaDraw)
    {
        loopThread.setDeltaDraw(deltaDraw);
    }


    /**
     * Calculate the Frames Per Second.  Save the current and total avg
     */
    public void calcFPS()
    {
        if( FPS == null ) return;

        FPS.calcFPS();

        // Only the software renderer adjusts the draw delta
        if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
        {
            return;
        }

        // One-shot: autoBestDelta is cleared the first time a positive best delta is seen.
        if( autoBestDelta && FPS.getFpsBestDelta() > 0 )
        {
            autoBestDelta = false;
            // Only ever lengthens the draw delta. Example: best delta 20 ms, draw delta 17 ms,
            // giving a new draw delta of (int)(20 * 1.1) = 22 ms.
            if( FPS.getFpsBestDelta() > loopThread.getDeltaDraw())
            {
                // best delta plus a 10% margin
                loopThread.setDeltaDraw( (int)(FPS.getFpsBestDelta()  * 1.1f ) );
                Log.d("ViewAbstract", "setDeltaDraw autoDelta: NewMaxFPS: "+String.valueOf(1000/FPS.getFpsBestDelta() * 1.1f) +" - BestDelta: "+String.valueOf(FPS.getFpsBestDelta() * 1.1f) );
            }
        }
    }

    /**
     * Get the Current Frames Per Second
     * 
     * @return int Frames Per Seconds
     */
    public int getCurrentFPS()
    {
        // -1 until onSurfaceCreated has built the FPS counter.
        if( FPS == null ) return -1;
        return FPS.getCurrentFPS();
    }

    /**
     * These stored values are set from outside through the setters below and are not computed in
     * this class.
     */
    public int getAvgFps()
    {
        return intAvgFps;
    }

    public void setAutoBestDelta(boolean bool)
    {
        autoBestDelta = bool;
    }

    public int getFpsBestDelta()
    {
        return intBestFpsDelta;
    }


    public void setAvgFps(int iFps)
    {
        intAvgFps = iFps;
    }

    public void setBestFpsDelta(int iFps)
    {
        intBestFpsDelta = iFps;
    }


    public String getBenchMarkString()
    {
        return String.valueOf(loopThread.getBenchMarkScore());
    }


    public long getBenchMarkScore()
    {
        return loopThread.getBenchMarkScore();
    }


	/**
	 * The controller is polled on both logic and draw ticks.
	 */
	public void onDeltaLogic(long lDeltaTime)
    {
        //check for MogaController event
        processMogaController();
        _mainProcess.onDeltaLogic(lDeltaTime);
    }

	public void onDeltaDraw(long lDeltaTime)
    {
        //check for MogaController event
        processMogaController();

        _mainProcess.onDeltaDraw(lDeltaTime);
    }

    /**
     * Enable Depth test for OpenGL
     *
     * @param depth boolean
     */
    public void setGlDepthTest(boolean depth)
    {
        _surfaceRendererGL.setGlDepthTest(depth);
    }


    /**
     * Get the OpenGL Clear Color (old bg color)
     */
    public synchronized RendererGLSV.DrawCall.RGBA getGlClearColor()
    {
        return _mainProcess.getGlClearColor();
    }


    /**
     * @return int Get the current size of the GL Draw Calls
     */
    public synchronized int getDrawCallSize()
    {
        return _drawCalls.size();
    }


    /**
     * Get the OpenGL Draw Calls for the Renderer
     *
     * @return ArrayList
     */
    public synchronized ArrayList<RendererGLSV.DrawCall> getDrawCalls()
    {
        // Returns the live list, not a copy; code that iterates it should hold this object's lock,
        // since add and clear run under that lock.
        return _drawCalls;
    }


    /**
     * Remove all draw calls
     */
    private synchronized void clearDrawCalls()
    {
        _drawCalls.clear();
    }


    /**
     * run this call in the OpenGL renderer thread
     */
    public synchronized void drawDrawCalls()
    {
    }

    /**
     * Load the list from the MAIN function into the draw calls for the GL renderer
     */
    private synchronized void addDrawCalls(ArrayList<RendererGLSV.DrawCall> list)
    {
        _drawCalls.addAll(list);
    }


    /**
     * Append draw calls then sort on Z
     * @param list
     */
    private synchronized void addDrawCallsSortOnZ(ArrayList<RendererGLSV.DrawCall> list)

    {
        _drawCalls.addAll(list);
        Collections.sort(_drawCalls, RendererGLSV.DrawCall.DrawCallComparatorZpos);
    }


    /**
     * Append draw calls then sort on Texture Id
     * @param list
     */
    private synchronized void addDrawCallsSortOnTexId(ArrayList<RendererGLSV.DrawCall> list)
    {
        _drawCalls.addAll(list);
        Collections.sort(_drawCalls, RendererGLSV.DrawCall.DrawCallComparatorTexId);
    }

    private synchronized void addDrawCallsSortOnTexIdAndZorder(ArrayList<RendererGLSV.DrawCall> list)
    {
        // Collections.sort is stable, so sorting by texture id and then by Z leaves calls in Z
        // order, with equal Z values still grouped by texture id.
        _drawCalls.addAll(list);
        Collections.sort(_drawCalls, RendererGLSV.DrawCall.DrawCallComparatorTexId);
        Collections.sort(_drawCalls, RendererGLSV.DrawCall.DrawCallComparatorZpos);
    }


    /**
     * Create sort list after append for the gl renderer to draw
     * @param list
     */
    private void sortDrawCallsByZ(ArrayList<RendererGLSV.DrawCall> list)

    {
        _drawCalls.addAll(list);
        Collections.sort(_drawCalls, RendererGLSV.DrawCall.DrawCallComparatorZpos);
    }


    /**
     * Add one GLDrawCall to stack for renderer
     * @param drawCall
     */
    private synchronized void addDrawCall(RendererGLSV.DrawCall drawCall)
    {
        // skip calls without a texture
        if( drawCall.textureId == -1 ) return;

        _drawCalls.add(drawCall);
    }


    /**
     * called from the Main Loop<br/>
     *   Software Renderer<br/>
     *   Draw onto the view canvass, update the main info into the view<br/>
     *   
     * Called from canvas draw, this assums that the drawCalls set are 
     * prepaired to draw!!!
     */
    public void paintCanvas(int paintMode)
    {
        if( _destroyActivity )
        {
            return;
        }

        // Call Open gl renderer
        if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
        {
            if( _surfaceRendererGL.isSurfaceInitialized() == false )
            {
                return;
            }


            // Holding _mainProcess keeps its draw call list from changing while it is painted and
            // copied into _drawCalls.
            synchronized (_mainProcess)
            {
                //Paint ALL objects needed toDraw
                if(bObjectsInitialized )
                {
                    // Before objects are initialized nothing new is painted here, but calls still
                    // held by the main process are copied again below.
                    _mainProcess.paintDrawCalls(paintMode);
                }

                //load imgageDraw List into the draw martix list for gl renderer!
                if( _mainProcess.getDrawCallsSize() > 0 )
                {

                    // Cleared only when the main process has calls to copy; otherwise the previous
                    // frame's draw calls stay in place.
                    clearDrawCalls(); // clear then redraw

                    addDrawCallsSortOnTexIdAndZorder(_mainProcess.getDrawCallsImg());
                }
            }
            return;
        }//end gl render
        
        
        if(_surfaceRendererSV.isSurfaceInitialized() == false )
        {
            return;
        }
        
        // A null canvas means the lock failed; the frame is skipped and unlockCanvas is not
        // called.
        Canvas canvas = _surfaceRendererSV.getLockedCanvas();
        if( canvas == null )
        {
            return;
        }

        //Paint objects and the FPS overlay
        if( bObjectsInitialized)
        {
            _mainProcess.paintScreen(canvas, paintMode);

            if( showFPS )
            {
                FPS.paint(canvas);
            }
        }

        // Must follow every successful getLockedCanvas, even when nothing was painted.
        _surfaceRendererSV.unlockCanvas();
    }

    
    /**
     * Paint the splash screen on the current renderer
     */
    public void paintCanvasSplash()
    {
        if( _destroyActivity )
        {
            return;
        }

        // Call Open gl renderer
        if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
        {
            if( _surfaceRendererGL.isSurfaceInitialized() == false )
            {
                return;
            }

            // The splash path paints regardless of bObjectsInitialized.
            synchronized (_mainProcess)
            {
                //Paint ALL objects needed
                _mainProcess.paintDrawCallsSplash();

                //load imgageDraw List into the draw martix list for gl renderer!
                if( _mainProcess.getDrawCallsSize() > 0 )
                {
                    clearDrawCalls(); // clear then redraw

                    addDrawCallsSortOnTexIdAndZorder(_mainProcess.getDrawCallsImg());
                }
            }
            return;
        }//end gl render

        if(_surfaceRendererSV.isSurfaceInitialized() == false )
        {
            return;
        }
        
        Canvas canvas = _surfaceRendererSV.getLockedCanvas();
        if( canvas == null )
        {
            return;
        }

        _mainProcess.paintSplashScreen(canvas);
        _surfaceRendererSV.unlockCanvas();
    }




    /**
     * Moga Controller support is disabled; this always turns it off
     */
    public void setUseController(boolean truth)
    {
        bUseController = false;
    }



    /**
     * Poll the MOGA controller and forward button and joystick input
     */
    public void processMogaController()
    {
        //verify the controller is ON and connected
        if( bUseController == false ) return;
        if( mController.getState(1) != 1 )
        {
            return;
        }

        mController.getState(4);

        //get the KEYs
        int keyA = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_A);
        int keyB = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_B);
        int keyX = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_X);
        int keyY = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_Y);
        int keyStart = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_START);
        int keyThumbR = mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_THUMBR);

        //get the analogs
        float AXIS_X = mController.getAxisValue(MotionEvent.AXIS_X);
        float AXIS_Y = mController.getAxisValue(MotionEvent.AXIS_Y);
        float AXIS_Z = mController.getAxisValue(MotionEvent.AXIS_Z); // right x
        float AXIS_RZ = mController.getAxisValue(MotionEvent.AXIS_RZ); // right y


        // a key code of 0 means the button is pressed
        int action = mController.getState(4);
        switch (action)
        {
            case 0:
                // user hit button, between 96 & 110
                if( keyStart != 0 )
                {
                    // Either keyA or keyThumbR at 0 is forwarded as button 96, carrying keyA's
                    // value.
                    if( keyA == 0 || keyThumbR == 0)
                    {
                        _mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_A, keyA );
                    }

                    if( keyB == 0 )
                    {
                        _mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_B, keyB );
                    }

                    if( keyX == 0 )
                    {
                        _mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_X, keyX );
                    }

                    if( keyY == 0 )
                    {
                        _mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_Y, keyY );
                    }
                }

                break;
            // A release forwards exactly the same calls as a press; only keyStart being non-zero
            // gates them.
            case 1:
                // user released a button
                if( keyStart != 0 )
                {
                    if( keyA == 0 || keyThumbR == 0)
                    {
                        _mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_A, keyA );
                    }
                    if( keyB == 0 )
                    {
                        _mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_B, keyB );
                    }

                    if( keyX == 0 )
                    {
                        _mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_X, keyX );
                    }

                    if( keyY == 0 )
                    {
                        _mainProcess.onControllerEventButton(KeyEvent.KEYCODE_BUTTON_Y, keyY );
                    }
                }
                break;
        }

        float x = 0;
        float y = 0;

        // Left and right sticks are summed per axis; a joystick event goes out only when both
        // summed axes are non-zero.
        x = AXIS_X + AXIS_Z;
        if( x == 0 )
        {
            return;
        }

        y = AXIS_Y + AXIS_RZ;
        if( y == 0 )
        {
            return;
        }

        _mainProcess.onControllerEventJoyStick(x, y );
    }

    /**
     * GL views must load textures with a live context, so a call without one only flags the
     * renderer through setInitObjects(true) and returns; the renderer is expected to call back
     * with its gl10.
     */
    public void initilizeObjects(GL10 gl10)
    {
        // Let the GL renderer init the objects with its own context
        if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
        {
            // In software mode gl10 is always null here and initialization goes ahead directly.
            if( gl10 == null )
            {
                _surfaceRendererGL.setInitObjects(true);
                return;
            }
        }
        
        synchronized (this)
        {
            // Under this object's lock, so onInitObjects runs once even if this method is entered
            // from two threads or called twice.
            if( !bObjectsInitializing )
            {
                //init ALL textures and objects
                _mainProcess.onInitObjects();
                bObjectsInitializing = true;
            }
        }

        if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
        {
            if( gl10 != null )
            {
                // Textures are loaded only on the GL path, where a context is present.
                _mainProcess.initTextures(gl10);
            }
        }
        
        synchronized (this)
        {   
            // Set last, so key and touch input, which check this flag, stay off until objects and,
            // on GL, textures are loaded.
            bObjectsInitialized = true;
        }
    }


    /**
     * Order matters: the loop is released, textures are post-initialized and the flag is set
     * before bDisplayingSplash is cleared, which is what opens touch input.
     */
    public void postInitObjects()
    {
        logHeap("postInitObjects");

        //let the main loop go!
        if( loopThread.getLoopState() != 0 )
        {
            loopThread.setLoopState(2);
        }

        _mainProcess.postInitTextures();
        synchronized (this)
        {
            // Already set by initilizeObjects; set again under the lock so the flag is true
            // whichever path arrives here.
            bObjectsInitialized = true;
        }

        bDisplayingSplash = false;
        _mainProcess.onPostInitObjects();
        // The activity is notified only after the main process has finished onPostInitObjects.
        _activity.sendHandlerEmptyMessage(8);
    }

    /**
     * Handle default and custom messages
     *
     * @param msg Message
     */
    protected void onMessageHandler(Message msg)
    {
        _mainProcess.onMessageHandler(msg);
    }


    /**
     * Default handler for Alerts, Standard types<br/>
     * Running application will need to implement the choice response<br/>
     *
     * @param id Int
     * @return Dialog
     */
    public Dialog onCreateDialog(int id)
    {
        return _mainProcess.onCreateDialog(id);
    }
 
    public void disableGestures(boolean bTruth)
    {
        touchInputSystem.disableGestures(bTruth);
    }

    public void setUseMultiTouch(boolean bTruth)
    {
        touchInputSystem.setUseMultiTouch(bTruth);
    }

	/**
	 * Intercept Screen Key Input
	 * 
	 * @param event MotionEvent
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
        // Raw events are dropped until objects exist; the callbacks below also drop input while
        // the splash is showing.
        if( bObjectsInitialized == false ) return false;
        if( _destroyActivity ) return false;

        return touchInputSystem.onTouchEvent(event);
	}




    @Override
    public void onTouchDown(int touchIndex, float xTouch, float yTouch)
    {
        if( bDisplayingSplash ) return;
        if( _destroyActivity ) return;

        _mainProcess.onTouchEventDown(touchIndex, (int)xTouch, (int)yTouch);
    }

    @Override
    public void onTouchMove(int touchIndex, float xTouch, float yTouch)
    {
        if( bDisplayingSplash ) return;
        if( _destroyActivity ) return;

        _mainProcess.onTouchEventMove(touchIndex, (int)xTouch, (int)yTouch);
    }

    @Override
    public void onTouchUp(int touchIndex, float xTouch, float yTouch)
    {
        if( bDisplayingSplash ) return;
        if( _destroyActivity ) return;

        _mainProcess.onTouchEventUp(touchIndex, (int)xTouch, (int)yTouch);
    }

    @Override
    public void setTouchCount(int touchCountSet)
    {
        // Unlike the other touch callbacks, this one has no _destroyActivity check.
        if( bDisplayingSplash ) return;
        _mainProcess.setTouchEventCount(touchCountSet);
    }

    @Override
    public int getTouchCount()
    {
        // Returns the public touchCount field, not the value passed to setTouchCount.
        return touchCount;
    }

    @Override
    public void onTouchSwipe(int distance, int speed, int direction)
    {
        // Directions 17 and 13 never reach _mainProcess.onTouchEventSwipe; when not debuggable, or
        // when distance is 150 or less, such swipes are consumed with no effect.
        if( bDisplayingSplash ) return;

        // directions 17 and 13 toggle the FPS display in debug builds
        if( direction == 17 )
        {
            if( isDebuggable == false )
            {
                return;
            }

            if( distance > 150 )
            {
                if( showFPS )
                {
                    showFPS = false;
                }else
                {
                    showFPS = true;
                }

                // The GL renderer draws its own FPS overlay; the software path reads showFPS in
                // paintCanvas.
                if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
                {
                    _surfaceRendererGL.enableFPS(showFPS);
                }
            }
        }else
        if( direction == 13 )
        {
            if( isDebuggable == false )
            {
                return;
            }

            if( distance > 150 )
            {
                if( showFPS )
                {
                    showFPS = false;
                }else
                {
                    showFPS = true;
                }

                if( _viewSurfaceParams._surfaceType == SURFACE_TYPE_GL )
                {
                    _surfaceRendererGL.enableFPS(showFPS);
                }
            }
        }else
        {
            _mainProcess.onTouchEventSwipe(distance, speed, direction);
        }

    }

    public void onUpdateLeaderNetworkStatus(boolean isLeader)
    {
        _mainProcess.onUpdateLeaderNetworkStatus(isLeader);
    }
}
