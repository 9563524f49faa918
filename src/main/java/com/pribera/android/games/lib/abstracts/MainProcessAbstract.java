package com.pribera.android.games.lib.abstracts;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.pribera.android.games.lib.elements.CanvasObjectCallback;
import com.pribera.android.games.lib.elements.CanvasObjectListener;
import com.pribera.android.games.lib.misc.RendererGLSV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

/*
This is the Object class that should be extended when developing a control system because
the paint and sprite positions are handled here.
*/
abstract public class MainProcessAbstract implements CanvasObjectListener, CanvasObjectCallback
{

    int _paintFillColor;

    long _timeCheck;
    public ViewAbstract _view;
    StringBuffer _appName;

	int _paintLayerLow;
	int _paintLayerHigh;
    private boolean sortCanvasListByZorder;

    private ArrayList<CanvasPaintList> canvasPaintList;
    private ArrayList<CanvasPaintList> canvasObjectList;
    private ArrayList<CanvasPaintList> canvasObjectItemList;
    private ArrayList<CanvasPaintList> canvasInitTextureList;
    private ArrayList<CanvasPaintList> canvasClearDrawCallsList;

    boolean _texturesInitialized;

	private ArrayList<RendererGLSV.DrawCall> _drawCalls;
	private RendererGLSV.DrawCall.RGBA rgba;
	
	public MainProcessAbstract(ViewAbstract v) 
	{
        _view = v;

        _appName = new StringBuffer();
        _appName.append(_view._activity.getApplicationInfo().loadLabel(_view._activity.getPackageManager()));

		_paintLayerLow = 1;
		_paintLayerHigh = 99;

        sortCanvasListByZorder = true;

        canvasPaintList         = new ArrayList<CanvasPaintList>();
        canvasObjectList        = new ArrayList<CanvasPaintList>();
        canvasObjectItemList    = new ArrayList<CanvasPaintList>();
        canvasInitTextureList   = new ArrayList<CanvasPaintList>();
        canvasClearDrawCallsList    = new ArrayList<CanvasPaintList>();

        _texturesInitialized = false;

        _drawCalls = new ArrayList<RendererGLSV.DrawCall>();
        // The default GL clear colour is opaque white.
        rgba = new RendererGLSV.DrawCall.RGBA(1.0f, 1.0f, 1.0f, 1.0f);

    }//end MainProcessAbstract()

	// When the thread pauses
	protected void activityPause()
	{
		onActivityPause();
	}//end activityPause()

	// When the thread resumes
	protected void activityResume()
	{
		// Re-applies the clamp to the stored range on resume.
		setPaintLayerRange(_paintLayerLow, _paintLayerHigh);
        onActivityResume();
	}//end activityResume()

	// On destroy activity
	protected void activityDestroy()
	{
		// Only whole objects are notified here. Entries in canvasObjectItemList get no destroy
		// callback.
		for(int i = 0; i < canvasObjectList.size(); i++)
		{
			canvasObjectList.get(i).canvaslistener.onActivityDestroy();
		}//end for canvasObjectList

		onActivityDestroy();
	}//end activityDestroy()

	abstract public void onActivityResult(int requestCode, int resultCode, Intent data);
	abstract public Dialog onCreateDialog(int id);
	abstract public void onMessageHandler(android.os.Message msg);
	abstract public void onActivityPause();
	abstract public void onActivityResume();
	abstract public void onActivityDestroy();

	// This is the entry in to the class
	abstract public void onDeltaLogic(long delta);

	// This is the draw method, it is executed after the logic
	// Do not handle logic here, this method is for drawing only
	abstract public void onDeltaDraw(long delta);

	// Touch event
	abstract public void onTouchEventDown(int id, int x, int y);
	abstract public void onTouchEventMove(int id, int x, int y);
	abstract public void onTouchEventUp(int id, int x, int y);
	abstract public boolean onKeyEventDown(int keyCode, KeyEvent event);
    abstract public void onControllerEventButton(int keyCode, int action);
    abstract public void onControllerEventJoyStick(float x, float y);

    abstract public void onTouchEventSwipe(int distance, int speed, int direction);

	// Pointer input as the touch events hand it on: the pointer id, then where it is
	abstract public void pointerPressed(int index, int x, int y);
	abstract public void pointerDragged(int index, int x, int y);
	abstract public void pointerReleased(int index, int x, int y);

    abstract public void onUpdateLeaderNetworkStatus(boolean status);

	abstract public void onSetScreenSize(int x, int y);
	abstract public void setTouchEventCount(int c);
	abstract public int getScreenWidth();
	abstract public int getScreenHeight();

	// Init the objects, this is where all of your init items need to go
	abstract public void onInitObjects();
    abstract public void onInitSplashObjects();
    abstract public void onPostInitObjects();
	abstract public void onPaintScreen(Canvas c, int canvasLayer);
	abstract public void paintObjects(Canvas c, int canvasLayer);
    abstract public void onPaintSplashScreen(Canvas c);
    abstract public void onDrawCalls();

    protected void initTextures(GL10 gl)
    {
        CanvasPaintList cpl;
        for(int i = 0; i < canvasInitTextureList.size(); i++)
        {
            cpl = canvasInitTextureList.get(i);
            cpl.canvaslistener.onInitTextures(gl);
            cpl = null;
        }//end for canvasInitTextureList

        onInitTextures(gl);

        // Emptying the queue after the pass means each queued listener gets onInitTextures only
        // once until it is queued again.
        canvasInitTextureList.clear();
    }//end initTextures()

    protected void changeTextures(GL10 gl)
    {
        onChangeTextures(gl);
    }//end changeTextures()

    protected void initSplashTextures(GL10 gl)
    {
        CanvasPaintList cpl;

        for(int i = 0; i < canvasInitTextureList.size(); i++)
        {
            cpl = canvasInitTextureList.get(i);
            cpl.canvaslistener.onInitTextures(gl);
            cpl = null;
        }//end for canvasInitTextureList

        onInitSplashTextures(gl);

        canvasInitTextureList.clear();
    }//end initSplashTextures()

    protected void postInitTextures()
    {
        onPostInitTextures();
    }//end postInitTextures()

    protected void postChangeTextures()
    {
        onPostChangeTextures();
    }//end postChangeTextures()

    protected void postInitSplashTextures()
    {
        onPostInitSplashTextures();
    }//end postInitSplashTextures()

    public void onAddInitTextureList(CanvasObjectListener com)
    {
        if(com != null)
        {
            // Layer 0 is never painted; this entry exists only to queue texture initialisation.
            canvasInitTextureList.add(this.new CanvasPaintList(com, 0));
        }//end if

    }//end

    public void onAnimationEventSound(int soundId)
    {
        animationEventSound(soundId);
    }//end onAnimationEventSound()
    protected void animationEventSound(int soundId){}

    public void onAnimationEventAnimation(int animationId){}
    protected void animationEventAnimation(int animationId){}

    public void onAnimationEventCustom(int animationId){}


    protected ViewSurfaceParams getViewSurfaceParams()
    {
        return _view._viewSurfaceParams;
    }//end getViewSurfaceParams()
    public ViewSurfaceParams onGetViewSurfaceParams()
    {
        return getViewSurfaceParams();
    }//end onGetViewSurfaceParams()

    protected void startTimeCheck()
    {
        _timeCheck = System.currentTimeMillis();
    }//end startTimeCheck()
    protected void endTimeCheck(String message)
    {
        // Logs the milliseconds elapsed since the last startTimeCheck call.
        Log.d(_appName.toString(), message + " - Duration: " + String.valueOf(System.currentTimeMillis() - _timeCheck));
    }//end endTimeCheck()

    /*
    Canvas and spawnSprite Methods and classes
     */
    class SortComparatorZorder implements Comparator<CanvasPaintList>
    {
        @Override
        public int compare(CanvasPaintList o1, CanvasPaintList o2)
        {
            // Zorder is boxed, and compareTo orders the floats without a cast to int.
            return o1.Zorder.compareTo(o2.Zorder);
        }//end compare
    }//end sort

    class SortComparatorLayers implements Comparator<CanvasPaintList>
    {
        @Override
        public int compare(CanvasPaintList o1, CanvasPaintList o2)
        {
            // Subtraction cannot overflow because layers only range from 0 to 10000.
            return o1.paintLayer - o2.paintLayer;
        }//end compare
    }//end sort

    private void paintCanvasList(Canvas c, int canvasLayer)
    {
        if(c == null)
        {
            // In the OpenGL path the Zorder values are refreshed but canvasObjectItemList is not
            // reordered, so items keep the order they were added in.
            setCanvasObjectItemZorder();
        }else{
            if(sortCanvasListByZorder == true)
            {
                setCanvasObjectItemZorder();
                Collections.sort(canvasObjectItemList, new SortComparatorZorder());
            }//end sort by Zorder
        }//end else sortCanvasListByZorder

        canvasPaintList.clear();

        // Add all objects to the paint list
        canvasPaintList.addAll(canvasObjectList);
        canvasPaintList.addAll(canvasObjectItemList);

        // Collections.sort is stable, so within one layer whole objects stay ahead of items, and
        // items keep the Zorder order from the earlier sort.
        Collections.sort(canvasPaintList, new SortComparatorLayers());

        if(c != null)
        {
            // 0 means no fill, so the canvas keeps whatever was drawn before.
            if(_paintFillColor != 0)
            {
                c.drawColor(_paintFillColor);
            }//end if
        }//end if

        for(int i = 0; i < canvasPaintList.size(); i++)
        {
            // canvasPaintList is sorted ascending by paintLayer just above, so once one entry
            // passes _paintLayerHigh every later entry does too and the loop can stop. Objects
            // added without a layer sit at 10000, above the highest allowed value of 999, so they
            // always fall past this break and are never drawn here.
            if(canvasPaintList.get(i).paintLayer > _paintLayerHigh)
            {
                break;
            }//end if

            if(canvasPaintList.get(i).paintLayer >= _paintLayerLow && canvasPaintList.get(i).paintLayer <= _paintLayerHigh)
            {
                // If the item is not set, then this is a object
                if(canvasPaintList.get(i).item == -1)
                {
                    canvasPaintList.get(i).canvaslistener.onDrawObjectSetLayers(c, canvasLayer);

                }else{
                    canvasPaintList.get(i).canvaslistener.onDrawObjectSetLayersItem(c, canvasPaintList.get(i).item);

                }//end else canvasObjectItemList

                if(c == null)
                {
                    // Without an Android canvas, collect the OpenGL draw calls
                    this.addDrawCallsImg(canvasPaintList.get(i).canvaslistener.onGetDrawCalls());

                }//end if

            }//end if

        }//end for canvasPaintList
    }//paintCanvasList()

    protected void paintDrawCalls(int canvasLayer)
    {
        this.clearDrawCallsImg();
        onClearObjectDrawCalls();
        onDrawObjectSetLayers(null, canvasLayer);
        onDrawObjectSetLayersItem(null, 0);
        onPaintScreen(null, canvasLayer);
        onDrawCalls();
        // The subclass's own draw calls go into _drawCalls ahead of those gathered from the canvas
        // list.
        this.addDrawCallsImg(onGetDrawCalls());
        paintCanvasList(null, canvasLayer);
    }//

    protected void paintDrawCallsSplash()
    {
        this.clearDrawCallsImg();
        onClearObjectDrawCalls();
        onPaintSplashScreen(null);
        onDrawCalls();
        // The splash screen always paints as canvas layer 1.
        paintCanvasList(null, 1);
    }//

    protected void paintScreen(Canvas c, int canvasLayer)
    {
        // Items are re-registered each frame by onDrawObjectSetLayersItem, so the list is emptied
        // first. paintDrawCalls does not clear it, so on the OpenGL path items persist until
        // removed.
        canvasObjectItemList.clear();
        onDrawObjectSetLayers(c, canvasLayer);
        onDrawObjectSetLayersItem(c, 0);
        // The list is painted before onPaintScreen, so the subclass draws on top of every
        // registered object.
        paintCanvasList(c, canvasLayer);
        onPaintScreen(c, canvasLayer);
    }//

    protected void paintSplashScreen(Canvas c)
    {
        canvasObjectItemList.clear();
        paintCanvasList(c, 1);
        onPaintSplashScreen(c);

    }//

    public void setPaintFillColor(int c){//select a color from the Color constants
        _paintFillColor = c;
    }//end setPaintFillColor()

    public void setPaintLayerRange(int low, int high)
    {
        _paintLayerLow = low;
        // Only the bounds are clamped, with low at least 1 and high at most 999. If low ends up
        // above high, no entry passes the range test and nothing is painted.
        if(low < 1)
        {
            _paintLayerLow = 1;
        }//end if

        _paintLayerHigh = high;
        if(high > 999)
        {
            _paintLayerHigh = 999;
        }//end if
    }//end setPaintLayerRange()

    public void addCanvasObject(CanvasObjectListener com)
    {
        if(com == null)
        {
            return;
        }//end if
        // 10000 is outside the 1 to 999 range accepted elsewhere, so it sorts after every layered
        // object. The range check in paintCanvasList never lets it be drawn.
        com.onSetCanvasLayerDefault(10000);
        canvasObjectList.add(new CanvasPaintList(com, 10000));

        // A single entry needs no sort. Otherwise the list is re-sorted by layer on every insert.
        if(canvasObjectList.size() > 1)
        {
            Collections.sort(canvasObjectList, new SortComparatorLayers());
        }//end if
    }//end

    public void addCanvasObject(CanvasObjectListener com, int paintLayer)
    {
        if(com == null)
        {
            return;
        }//end if
        // Layers must be 1 to 999; anything else is silently ignored and the listener is never
        // told its layer.
        if(paintLayer <= 0)
        {
            return;
        }//end if
        if(paintLayer > 999)
        {
            return;
        }//end if

        com.onSetCanvasLayerDefault(paintLayer);
        canvasObjectList.add(new CanvasPaintList(com, paintLayer));

        if(canvasObjectList.size() > 1)
        {
            Collections.sort(canvasObjectList, new SortComparatorLayers());
        }//end if
    }//end

    public void addCanvasObjectItem(CanvasObjectListener com, int paintLayer, int item)
    {
        if(com == null)
        {
            return;
        }//end if
        // -1 is reserved to mark a whole object in CanvasPaintList, so negative items are refused.
        if(item < 0)
        {
            return;
        }//end if
        if(paintLayer <= 0)
        {
            return;
        }//end if
        if(paintLayer > 999)
        {
            return;
        }//end if

        com.onSetCanvasLayerDefault(paintLayer);
        canvasObjectItemList.add(new CanvasPaintList(com, paintLayer, item));
    }//end addCanvasObjectItem

    public int spawnSpriteItem(CanvasObjectListener com, float placementX, float placementY, float placementZ, int paintLayer)
    {
        if(com == null)
        {
            // -1 means nothing was spawned: a null listener, or a layer outside 1 to 999.
            return -1;
        }//end if
        if(paintLayer <= 0)
        {
            return -1;
        }//end if
        if(paintLayer > 999)
        {
            return -1;
        }//end if

        int item = com.onSpawnSpriteItem(placementX, placementY, placementZ, paintLayer);

        // Listeners are matched by reference, so spawning the same item twice on one listener adds
        // only one paint entry. A negative item returned by the listener is rejected by
        // addCanvasObjectItem.
        if(findCanvasObjectItem(canvasObjectItemList, com, item) == -1)
        {
            addCanvasObjectItem(com, paintLayer, item);
        }//end if

        return item;
    }//end

    public int findCanvasObjectItem(ArrayList<CanvasPaintList> canvasPaintList, CanvasObjectListener com, int item)
    {
        if(com == null)
        {
            return -1;
        }//end if

        for(int i = 0; i < canvasPaintList.size(); i++)
        {
            if(canvasPaintList.get(i).canvaslistener == com)
            {
                if(canvasPaintList.get(i).item == item)
                {
                    return i;
                }//end if
            }//end if

        }//end for canvasPaintList
        return -1;
    }//end findCanvasObjectItem

    public int findCanvasObject(ArrayList<CanvasPaintList> canvasPaintList, CanvasObjectListener com)
    {
        if(com == null)
        {
            return -1;
        }//end if

        for(int i = 0; i < canvasPaintList.size(); i++)
        {
            if(canvasPaintList.get(i).canvaslistener == com)
            {
                return i;
            }//end if

        }//end for canvasPaintList
        return -1;
    }//end findCanvasObject

    public void removeCanvasObject(CanvasObjectListener com)
    {
        if(com == null)
        {
            return;
        }//end if

        for(int i = 0; i < canvasObjectList.size(); i++)
        {
            if(canvasObjectList.get(i).canvaslistener == com)
            {
                canvasObjectList.remove(i);
                // Steps back so the element shifted into slot i is checked as well.
                i--;
            }//end if
        }//end for canvasObjectList

        for(int i = 0; i < canvasObjectItemList.size(); i++)
        {
            if(canvasObjectItemList.get(i).canvaslistener == com)
            {
                canvasObjectItemList.remove(i);
                i--;
            }//end if
        }//end for canvasObjectItemList

        com.onRemoveCanvasPlacementAll();
    }//end removeCanvasObject

    public void removeCanvasObjectItem(CanvasObjectListener com, int item)
    {
        if(com == null)
        {
            return;
        }//end if

        for(int i = 0; i < canvasObjectItemList.size(); i++)
        {
            if(canvasObjectItemList.get(i).canvaslistener == com && canvasObjectItemList.get(i).item == item)
            {
                canvasObjectItemList.remove(i);
                i--;
                com.onRemoveCanvasPlacement(item);
            }//end if
        }//end for canvasObjectItemList
    }//end removeCanvasObjectItem

    public void removeCanvasObjectsAll()
    {

        for(int i = 0; i < canvasObjectList.size(); i++)
        {
            canvasObjectList.get(i).canvaslistener.onRemoveCanvasPlacementAll();
        }//end for canvasObjectList

        for(int i = 0; i < canvasObjectItemList.size(); i++)
        {
            canvasObjectItemList.get(i).canvaslistener.onRemoveCanvasPlacementAll();
        }//end for canvasObjectItemList

        canvasObjectList.clear();
        canvasObjectItemList.clear();
    }//end removeCanvasObjectsAll

    public void setCanvasObjectItemZorder()
    {
        for(int i = 0; i < canvasObjectItemList.size(); i++)
        {
            // This loop sets the z order so that the OpenGL images are painted in the correct layer
            if(canvasObjectItemList.get(i).paintLayer >= _paintLayerLow && canvasObjectItemList.get(i).paintLayer <= _paintLayerHigh)
            {
                // Only items inside the active layer range are asked for a Zorder. The others keep
                // their previous value, which does not matter because the paint loop skips them.
                canvasObjectItemList.get(i).setZorder(canvasObjectItemList.get(i).canvaslistener.onSetZorder(canvasObjectItemList.get(i).item));
            }//end if
        }//end for canvasObjectItemList
    }//end

    public void getCanvasObjectItemZorder()
    {
        for(int i = 0; i < canvasObjectItemList.size(); i++)
        {
            // This loop sets the z order so that the OpenGL images are painted in the correct layer
            if(canvasObjectItemList.get(i).paintLayer >= _paintLayerLow && canvasObjectItemList.get(i).paintLayer <= _paintLayerHigh)
            {
                canvasObjectItemList.get(i).setZorder(canvasObjectItemList.get(i).canvaslistener.onGetZorder(canvasObjectItemList.get(i).item));
            }//end if
        }//end for canvasObjectItemList
    }//end

    /*
    OpenGL methods
     */

    public void setGlClearColor(RendererGLSV.DrawCall.RGBA rgba)
    {
        this.rgba = rgba;
    }//end setGlClearColor()

    public RendererGLSV.DrawCall.RGBA getGlClearColor()
    {
        return this.rgba;
    }//end getGlClearColor()

    public void clearDrawCallsImg()
    {
        _drawCalls.clear();
    }//end clearDrawCallsImg()

    public void addDrawCallImg(RendererGLSV.DrawCall dc)
    {
        _drawCalls.add(dc);
    }//end addDrawCallImg()

    public void addDrawCallsImg(ArrayList<RendererGLSV.DrawCall> dc)
    {
        _drawCalls.addAll(dc);
    }//end addDrawCallsImg()

    public int getDrawCallsSize(){
        return _drawCalls.size();
    }//end getDrawCallsSize()

    public ArrayList<RendererGLSV.DrawCall> getDrawCallsImg()
    {
        // Returns the live list, so callers see it change when the next frame clears and refills
        // it.
        return _drawCalls;
    }//end getDrawCallsImg()


    /**
     * One paint entry: a listener, its paint layer, and either an item index or -1 for the whole
     * object. Zorder starts at 0 and is overwritten from the listener before sorting.
     */
    public class CanvasPaintList
    {
        int item;
        Float Zorder;
        int paintLayer;
        CanvasObjectListener canvaslistener;

        public CanvasPaintList(CanvasObjectListener com, int paintLayer)
        {
            this.item = -1;
            this.paintLayer = paintLayer;
            this.canvaslistener = com;
            this.Zorder = Float.valueOf(0);
        }//end CanvasPaintList
        public CanvasPaintList(CanvasObjectListener com, int paintLayer, int item)
        {
            this.item = item;
            this.paintLayer = paintLayer;
            this.canvaslistener = com;
            this.Zorder = Float.valueOf(0);
        }//end CanvasPaintList

        public CanvasPaintList(CanvasObjectListener com, int paintLayer, int item, float Zorder)
        {
            this.item = item;
            this.paintLayer = paintLayer;
            this.canvaslistener = com;
            this.Zorder = Zorder;
        }//end CanvasPaintList

        public void setZorder(float Zorder)
        {
            this.Zorder = Zorder;
        }//end setZorder()
    }//end CanvasPaintList

}//end MainProcessAbstract
