/*
 * Lays out a fixed-capacity list of menu buttons, turns each visible one into renderer DrawCall
 * entries on every layer pass, and reports a tapped button to a listener once its selection
 * highlight has run out. Items are added in order and each is placed relative to item 0 using the
 * button texture's width and height, optionally across columns. Tapped records the hit item and
 * starts a frame countdown. The following draw passes show the select texture while counting down,
 * and then, inside draw, may hide the menu, update checkmarks and call menuSelect. The drawCalls
 * list is cleared at the start of each layer pass and refilled with new copies, so a renderer must
 * read it through onGetDrawCalls after that pass. The button texture must be set before the
 * constructor's text-margin step and before any item is added, since sizes are read from it.
 */
package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;

import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall.RGBA;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class AnimatedMenuGL implements CanvasObjectListener
{
	Context _context;

	public static final int ANIMATION_NONE = 0;
	public static final int ANIMATION_SLIDE_LEFT = 1;
	public static final int ANIMATION_SLIDE_RIGHT = 2;
	public static final int ANIMATION_SLIDE_TOP = 3;
	public static final int ANIMATION_SLIDE_BOTTOM = 4;
	public static final int DEFAULT_SELECT_FRAMES = 6;
	/**
	 * Command value that keeps the menu visible after selection even when auto-hide is on; draw
	 * compares the selected item's command to it before hiding.
	 */
	public static final int DEFAULT_BACK_ACTION = 10001;
	public static final int DEFAULT_FONT_SIZE = 20;
	public static final int DEFAULT_SHADOW_COLOR = -1425140723;
	public static final int DEFAULT_ENABLED_COLOR = 0xFFFFFFFF;
	public static final int DEFAULT_DISABLED_COLOR = 0xFFB3B3B3;
	public static final int DEFAULT_BUTTON_GAP = 8;	

	public interface MenuListenerGL
	{
		void menuSelect(AnimatedMenuGL menu, int selection);
	}

	public DrawCall drawCallsTextureBtn;
	public DrawCall drawCallsTextureBtnSel;
	public DrawCall drawCallsTextureBtnChk;
	/**
	 * Number of draw passes the select texture is shown after a tap. Tapped copies it into
	 * selectFrame, and zero or less makes draw process the tap on that item's next pass.
	 */
	int selectFrames;

	int itemsMax;
	/**
	 * Count of items added so far, while itemsMax is the array capacity. Index checks in the
	 * getters and setters compare against this count, not the capacity.
	 */
	int items;
	int columns;
	/**
	 * Column the next added item lands in, cycling from 0 to columns-1.
	 */
	int currentColumnAdded;
	boolean isCheckedSingleItemOnly;

	//  These Are The Menu Object View Left and Top Positions
	float XposMenu;
	float YposMenu;
	float ZposMenu;
	
	//  These Are The Button Positions within the Menu Object
	float[] Xpos;
	float[] Ypos;
	float[] Zpos;
	
	int[] menuCommand;
	String[] strItemText;

	Paint paint;

	/**
	 * Index of the tapped item awaiting processing, or -1 when none.
	 */
	int selectItem;
	/**
	 * Remaining select-highlight passes; while it is above zero Tapped ignores new taps.
	 */
	int selectFrame;
	/**
	 * Set by draw when the countdown ends, then handled and cleared later in the same draw call.
	 */
	boolean processMenuItem;

	Paint bitmapPaint;

	int animation_type;
	int animationStep;
	int animationSteps;
	int animationSlice;
	int animationAdjPosX;
	int animationAdjPosY;
	boolean animationComplete;

	boolean visible;
	boolean autoHideMenu;

	int marginBtnLeft;
	int marginBtnRight;
	int marginBtnTop;
	int marginBtnBottom;
	int marginBtnGap;
	int marginBtnColumnGap;

	int marginTextLeft;
	int marginTextRight;
	int marginTextTop;
	int marginTextBottom;

	int marginCheckLeft;
	int marginCheckTop;

	int textSize;
	Typeface typeFace;
	int typeFaceStyle;
	Align textAlign;
	boolean useButtonSelectChecks;

	int colorEnabled;
	RGBA rgbaEnabled;
	int colorDisabled;
	RGBA rgbaDisabled;

	int colorShadow;
	RGBA rgbaShadow;
	boolean isShadow;

	// Stores miscellaneous information per item
	int[] misc;
	boolean[] isItemChecked;
	boolean[] itemEnabled;
	boolean[] itemVisible;

	MenuListenerGL menuListener;

	// Drawing Layer that contains all objects to be drawn
	int drawLayerDefault;

	boolean drawPause;
	
    public ArrayList<DrawCall> drawCalls; ///!< A list of all objects that need to be drawn for this canvas area.

    public ArrayList<DrawCall> drawCallsTextureText; ///!< A list of textured text draw calls, one per item.
    
    boolean initTextures;
	
	/**
	 * setTextAlign with complete=true reads the button DrawCall's width and height, so
	 * drawCallsTextureBtn must not be null here or a NullPointerException follows.
	 */
	public AnimatedMenuGL(Context context, float xPos, float yPos, float zPos, int animation_type, int items, DrawCall drawCallsTextureBtn, DrawCall drawCallTextureBntSel)
	{
		_context = context;

		this.drawCallsTextureBtn = drawCallsTextureBtn;
		this.drawCallsTextureBtnSel = drawCallTextureBntSel;
		Init(xPos, yPos, zPos, animation_type, items);

		// Init sets selectFrames to 0, so the default frame count must be assigned after it.
		// Swapping these steps would process every tap without a highlight.
		selectFrames = DEFAULT_SELECT_FRAMES;
		
		setTextAlign(Align.CENTER, true);
	}
	/**
	 * Resets every menu setting to its default and allocates all per-item arrays at the given
	 * capacity. The menu starts hidden, so setVisible(true) is needed before it draws or accepts
	 * taps.
	 */
	private void Init(float xPos, float yPos, float zPos, int animation_type, int items)
	{

		selectItem = -1;
		selectFrame = 0;
		selectFrames = 0;
		processMenuItem = false;
		animationStep = 0;
		animationSteps = 0;
		animationSlice = 0;
		animationAdjPosX = 0;
		animationAdjPosY = 0;
		animationComplete = true;
		autoHideMenu = true;

		bitmapPaint  = new Paint(Paint.FILTER_BITMAP_FLAG);

		drawCalls = new ArrayList<DrawCall>();
		drawCallsTextureText = new ArrayList<DrawCall>();
		
		this.animation_type = animation_type;

		isItemChecked = new boolean[items];
		useButtonSelectChecks = false;
		isCheckedSingleItemOnly = true;
		misc = new int[items];

		drawLayerDefault = 0;
		visible = false;
		itemEnabled = new boolean[items];
		itemVisible = new boolean[items];

		itemsMax = items;
		this.items = 0;
		Xpos = new float[items];
		Ypos = new float[items];
		Zpos = new float[items];
		menuCommand = new int[items];
		strItemText = new String[items]; 

		columns = 1;
		currentColumnAdded = 0;
		// Initialize
		Xpos[0] = 0;
		Ypos[0] = 0;
		Zpos[0] = 0;
		
		XposMenu = xPos;
		YposMenu = yPos;
		ZposMenu = zPos;

		marginBtnLeft = 0;
		marginBtnRight = 0;
		marginBtnTop = 0;
		marginBtnBottom = 0;
		marginBtnGap = DEFAULT_BUTTON_GAP;
		marginBtnColumnGap = DEFAULT_BUTTON_GAP;

		marginTextLeft = 0;
		marginTextRight = 0;
		marginTextTop = 0;
		marginTextBottom = 0;
		
		textSize = DEFAULT_FONT_SIZE;

		colorEnabled = DEFAULT_ENABLED_COLOR;
		rgbaEnabled = new RGBA(colorEnabled);
		colorDisabled = DEFAULT_DISABLED_COLOR;
		rgbaDisabled = new RGBA(colorDisabled);
		colorShadow = DEFAULT_SHADOW_COLOR;
		rgbaShadow = new RGBA(colorShadow);
		isShadow = false;
		
		textAlign = Align.CENTER;
		typeFace = Typeface.DEFAULT;
		typeFaceStyle = Typeface.BOLD;
		paint = new Paint();
		paint.setColor(colorEnabled);
		paint.setTypeface(Typeface.create(typeFace, typeFaceStyle));
		paint.setTextAlign(textAlign);
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
	}
	///!< returns menuListener object if set 
	public MenuListenerGL getMenuListener() { return menuListener; }
	public void setMenuListener(MenuListenerGL listener) 
	{
		menuListener = listener;
	}

    public ArrayList<DrawCall> getDrawCalls() {
        return drawCalls;
    }
 	/**
 	 * Queues one text draw call at an absolute position. The string is copied, while the RGBA
 	 * object is stored as given, so replacing the menu's colour fields later does not alter calls
 	 * already queued.
 	 */
 	private void populateTextDrawCall(String strText, float xPos, float yPos, float zPos, float size, RGBA rgba, Align textAlign) {
         DrawCall drawCallsNew = new DrawCall();
 		drawCallsNew.Xpos = xPos;
 		drawCallsNew.Ypos = yPos;
 		drawCallsNew.Zpos = zPos;
 		drawCallsNew.text = new String(strText);
 		drawCallsNew.textSize = size;
 		drawCallsNew.rbga = rgba;
 		drawCallsNew.textAlign = textAlign;
 		
 		drawCalls.add(drawCallsNew);
 	}
 	/**
 	 * Copies a button-style template into a new DrawCall at the given absolute position, taking
 	 * its size, texture id and atlas rectangle, and appends it to drawCalls. A null template adds
 	 * nothing.
 	 */
 	private void populateDrawCall(int iterator, float xPos, float yPos, float zPos, DrawCall drawCallsTextureBtn){
 		if(drawCallsTextureBtn == null)
 			return;
 		
 		// Only textured draw calls are copied
 		if(drawCallsTextureBtn.textureId != 0 && drawCallsTextureBtn.textureId != -1)
 		{
 			DrawCall drawCallNew = new DrawCall();
 			drawCallNew.Xpos = xPos;
 			drawCallNew.Ypos = yPos;
 			drawCallNew.Zpos = zPos;
 			drawCallNew.width = drawCallsTextureBtn.width;
 			drawCallNew.height = drawCallsTextureBtn.height;
 			
            drawCallNew.textureId = drawCallsTextureBtn.textureId;
                 
            // Adds this menu's hash to the template's, so calls built from the same template in
            // the same menu share one skin id.
            drawCallNew.skinId = this.hashCode() + drawCallsTextureBtn.hashCode();
                 
            drawCallNew.spriteAtlasXpos = drawCallsTextureBtn.spriteAtlasXpos;
            drawCallNew.spriteAtlasYpos = drawCallsTextureBtn.spriteAtlasYpos;
            drawCallNew.spriteAtlasWidth = drawCallsTextureBtn.spriteAtlasWidth;
            drawCallNew.spriteAtlasHeight = drawCallsTextureBtn.spriteAtlasHeight;
            drawCallNew.atlasWidth = drawCallsTextureBtn.atlasWidth;
            drawCallNew.atlasHeight = drawCallsTextureBtn.atlasHeight;
            
 			drawCalls.add(drawCallNew);
 		}
 	}
	///!< Sets the Button Checkmark (overlay) DrawCall
	public void setButtonCheckImageTexture(DrawCall drawCallTextureBtnChk)
	{
		// Setting a check texture also turns checkmark overlays on. draw reads this DrawCall
		// whenever an item is checked while overlays are on.
		useButtonSelectChecks  = true;
		this.drawCallsTextureBtnChk = drawCallTextureBtnChk;
	}
	///!< Sets the Button Image DrawCall
	public void setButtonImageTexture(DrawCall drawCallTextureBtn)
	{
		this.drawCallsTextureBtn = drawCallTextureBtn;
	}
	///!< Sets the Button Select Image DrawCall
	public void setButtonSelectImageTexture(DrawCall drawCallTextureBtnSel)
	{
		this.drawCallsTextureBtnSel = drawCallTextureBtnSel;
	}
	/**
	 * Appends an item with its text and command value, and ignores the call when the capacity is
	 * full. Positions are fixed at add time from the current columns, gaps, margins and button
	 * size, so those must be configured before adding items.
	 */
	public void addItem(String text, int command) {
		if(items >= itemsMax)
			return;

		int XposExtra = 0;

		// Do Column Stuff
		if(columns > 1)
		{
			// The offset steps one column per item and wraps to the first column after the last.
			// Width 100, column gap 8 and two columns put items at 0, 108, 0, 108 and so on.
			XposExtra = (getWidth() + marginBtnColumnGap) * currentColumnAdded;
			currentColumnAdded++;
			if(currentColumnAdded >= columns)
				currentColumnAdded = 0;
		}
        
		// Item 0 keeps its own position, which is 0,0 unless changed with setPosXYButton after it
		// is added, and every later item is placed relative to it. In a single column with height
		// 64, marginBtnTop 0 and gap 8, item 3 lands at Ypos[0] + 216. Zpos of later items stays
		// at the array default of 0.
		if(items != 0) {
			// Set XY Position
			Xpos[items] = Xpos[0] + XposExtra;
			if(columns > 1) {
				// Multi-column rows use integer division. With columns 2, height 64, marginBtnTop
				// 0 and gap 8: item 1 gives 72*0 = 0, item 2 gives 72*1 = 72, item 3 gives
				// 72*1 = 72.
				Ypos[items] = Ypos[0] + ((getHeight() - marginBtnTop + marginBtnGap) * (items / columns));
			}
			else
				Ypos[items] = Ypos[0] + ((getHeight() - marginBtnTop + marginBtnGap) * (items)); 
		}

		itemEnabled[items] = true;
		itemVisible[items] = true;
		menuCommand[items] = command;
		strItemText[items] = text;

		isItemChecked[items] = false;
		
		items++; 
	}
	/**
	 * Uses the same layout as the plain addItem but also stores a per-item textured-text DrawCall.
	 * Once this list holds any entry, draw uses it instead of the item strings for every item. Its
	 * index matches the item index only while all items are added through this overload.
	 */
	public void addItem(String text, int command, DrawCall drawCallsCheck)
	{
		if(items >= itemsMax)
			return;

		// A null argument still adds a placeholder, so later items keep matching list indices.
		if(drawCallsCheck == null)
		{
			drawCallsTextureText.add(new DrawCall(0,0,0,0,0,0));
		}
		else
		{
			drawCallsTextureText.add(drawCallsCheck);
		}
		
		int XposExtra = 0;

		// Do Column Stuff
		if(columns > 1)
		{
			XposExtra = (getWidth() + marginBtnColumnGap) * currentColumnAdded;
			currentColumnAdded++;
			if(currentColumnAdded >= columns)
				currentColumnAdded = 0;
		}

		if(items != 0) {
			// Set XY Position
			Xpos[items] = Xpos[0] + XposExtra;
			if(columns > 1) {
				Ypos[items] = Ypos[0] + ((getHeight() - marginBtnTop + marginBtnGap) * (items / columns));
			}
			else
				Ypos[items] = Ypos[0] + ((getHeight() - marginBtnTop + marginBtnGap) * (items)); 
		}

		itemEnabled[items] = true;
		itemVisible[items] = true;
		menuCommand[items] = command;
		strItemText[items] = text;

		isItemChecked[items] = false;
		items++;

	}
	/**
	 * Overrides the added-item count directly without touching positions or texts. The value must
	 * stay within the constructor capacity, because draw, Tapped and resetItemChecks loop over the
	 * per-item arrays up to it.
	 */
	public void setItemsAdded(int items)
	{
		this.items = items; 
	}
	/**
	 * Hit-tests a touch and returns the index of the first enabled, visible item containing it, or
	 * -1. A hit only records the selection and starts the countdown; the command is delivered
	 * later from draw. Where buttons overlap, the lower index wins.
	 */
	public int Tapped(int xpos, int ypos) {
		if(visible == false)
			return -1;
		// Taps are ignored while a previous selection is still being highlighted.
		if(selectFrame > 0)
			return -1;

		int i;
		for(i=0;i< items; i++)
		{
			if(itemEnabled[i] && itemVisible[i] && isTapPoint(i, xpos, ypos))
			{
				selectItem = i; 
				selectFrame = selectFrames;
				return i;
			}
		}
		return -1;
	}
	/**
	 * Tests the point against the button texture's rectangle at the item's absolute position,
	 * widened by one unit on each side and shrunk by the button margins. For example, Xpos 10,
	 * XposMenu 100, width 200 and left and right margins of 5 accept x from 114 to 306. The select
	 * texture's size is not used.
	 */
	private boolean isTapPoint(int iterator, int xpos, int ypos)
	{
		
		if(iterator >= items)
			return false;
		
		// Checks X Pos of Touch against Menu Item 
		if((float)xpos  >=  (((Xpos[iterator] + XposMenu) - 1) + marginBtnLeft))
		{
			if( (float)xpos <= ( (Xpos[iterator] + XposMenu) + (drawCallsTextureBtn.width ) + 1) - marginBtnRight)
			{
				if( (float) ypos >= (((Ypos[iterator] + YposMenu) - 1) + marginBtnTop))
				{
					if( (float) ypos <= ( ((Ypos[iterator]) + YposMenu) + (drawCallsTextureBtn.height ) + 1) - marginBtnBottom)
					{
						return true;
					}
				}	
			}
		}

		return false;
	}
	/**
	 * This accessor and the similar ones reject only indices at or above the added count. A
	 * negative index reaches the array and throws ArrayIndexOutOfBoundsException.
	 */
	public void setMisc(int iterator, int miscValue)
	{
		if(iterator >= items)
		{
			return;
		}
		misc[iterator] = miscValue;
	}
	public int getMisc(int iterator)
	{
		if(iterator >= items)
		{
			return 0;
		}
		return misc[iterator];
	}
	public int getMenuCommand(int iterator)
	{
		if(iterator >= items)
		{
			return -1;
		}
		return menuCommand[iterator];
	}
	/**
	 * Changing visibility also empties drawCalls, which the next layer pass refills.
	 */
	public void setVisible(boolean visible)
	{
		this.visible = visible;
		drawCalls.clear();
	}
	public boolean getVisible()
	{
		return visible; 
	}

	public void setItemEnabled(int iterator, boolean enabled)
	{
		if(iterator >= items)
		{
			return;
		}
		itemEnabled[iterator] = enabled;
	}


	public boolean getItemVisible(int iterator)
	{
		if(iterator >= items)
		{
			return false;
		}
		return itemVisible[iterator];
	}
	public void setItemVisible(int iterator, boolean visible)
	{
		if(iterator >= items)
		{
			return;
		}
		itemVisible[iterator] = visible;
	}

	public void setCheckSingleItemOnly(boolean checkSingleButton)
	{
		this.isCheckedSingleItemOnly = checkSingleButton;
	}
	public void setAutoHideMenu(boolean autoHideMenu)
	{
		this.autoHideMenu = autoHideMenu;
	}
	/**
	 * With complete=true the text anchor margins are recomputed, because the vertical centring
	 * depends on the font spacing of the new size. Any text margins set by hand are then
	 * overwritten.
	 */
	public void setTextSize(int size, boolean complete)
	{
		textSize = size;
		paint.setTextSize(size);
		if(complete)
			setTextMarginsWithinButton();
	}
	public void setTypeFace(Typeface typeFace)
	{
		this.typeFace = typeFace;
		paint.setTypeface(Typeface.create(this.typeFace, typeFaceStyle));
	}
	public void setTypeFaceStyle(int style)
	{
		this.typeFaceStyle = style;
		paint.setTypeface(Typeface.create(this.typeFace, this.typeFaceStyle));
	}
	public void setMarginTextLeft(int margin)
	{
		marginTextLeft = margin;
	}
	public void setMarginTextRight(int margin)
	{
		marginTextRight = margin;
	}
	public void setMarginTextTop(int margin)
	{
		marginTextTop = margin;
	}
	public void setMarginTextBottom(int margin)
	{
		marginTextBottom = margin;
	}
	public void setMarginBtnLeft(int margin)
	{
		marginBtnLeft = margin;
	}
	public void setMarginBtnRight(int margin)
	{
		marginBtnRight = margin;
	}
	public void setMarginBtnTop(int margin)
	{
		marginBtnTop = margin;
	}
	public void setMarginBtnBottom(int margin)
	{
		marginBtnBottom = margin;
	}
	public void setMarginBtnGap(int margin)
	{
		marginBtnGap = margin;
	}
	public void setMarginBtnColumnGap(int margin)
	{
		marginBtnColumnGap = margin;
	}
	public void setColumns(int columns)
	{
		this.columns = columns;
	}
	public void setMarginCheckLeft(int margin)
	{
		marginCheckLeft = margin;
	}
	public void setMarginCheckTop(int margin)
	{
		marginCheckTop = margin;
	}

	/**
	 * Passing false keeps the current text margins, which then still match the previous alignment.
	 */
	public void setTextAlign(Align align, boolean complete)
	{
		textAlign = align;
		if(complete)
			setTextMarginsWithinButton();
		paint.setTextAlign(textAlign);
	}
	/**
	 * Places the text anchor where Paint's alignment expects it: the left edge for LEFT, the right
	 * edge for RIGHT and the middle for CENTER. The top margin centres one line vertically, so a
	 * height of 64 and font spacing of 24 give 32 - 12 = 20.
	 */
	private void setTextMarginsWithinButton()
	{
		if(textAlign == Paint.Align.LEFT)
		{
			setMarginTextLeft(0);
			setMarginTextTop((drawCallsTextureBtn.height / 2) - Math.round(paint.getFontSpacing()/2));
		}
		else if(textAlign == Paint.Align.RIGHT)
		{
			setMarginTextLeft(drawCallsTextureBtn.width);
			setMarginTextTop((drawCallsTextureBtn.height / 2) - Math.round(paint.getFontSpacing()/2));
		}
		else
		{
			setMarginTextLeft(drawCallsTextureBtn.width / 2);
			setMarginTextTop((drawCallsTextureBtn.height / 2) - Math.round(paint.getFontSpacing()/2));
		}
		paint.setTextAlign(textAlign);
	}
	public void setuseButtonSelectChecks(boolean useButtonSelectChecks)
	{
		this.useButtonSelectChecks = useButtonSelectChecks;
	}
	public void resetItemChecks()
	{
		int i;
		for(i = 0; i < items; i++)
		{
			isItemChecked[i] = false;
		}
	}
	/**
	 * Clears every added item's check, then checks one. Unlike the other accessors, the index is
	 * not range-checked.
	 */
	public void setSingleItemChecked(int iterator)
	{
		resetItemChecks();
		isItemChecked[iterator] = true; 
	}
	public boolean getIsItemChecked(int iterator)
	{
		if(iterator >= items)
		{
			return false;
		}
		return isItemChecked[iterator];
	}
	public void setItemChecked(int iterator, boolean isChecked)
	{
		if(iterator >= items)
		{
			return;
		}
		isItemChecked[iterator] = isChecked; 
	}
	/**
	 * Searches all capacity slots, not only added items, and changes just the first item whose
	 * command matches.
	 */
	public void setCommandIsChecked(int command, boolean isChecked)
	{
		int i;
		for(i = 0; i < itemsMax; i++)
		{
			if(menuCommand[i] == command)
			{
				isItemChecked[i] = isChecked; 
				return;
			}
		}
	}
	public void setSelectFrames(int frames)
	{
		selectFrames = frames;
	}
	/**
	 * Stores the step count and, for positive steps, the per-step slice of the button width using
	 * integer division. A width of 200 and 6 steps give 33.
	 */
	public void setAnimationSteps(int steps)
	{
		if(steps > 0)
			animationSlice = drawCallsTextureBtn.width / steps;
		animationSteps = steps;
	}

	public void setColorEnabled(int color)
	{
		colorEnabled = color;
		// Splits the ARGB int into four channels scaled to 0..1, so a channel value of 128 becomes
		// about 0.502. Only draw calls queued after this call pick up the new colour.
		rgbaEnabled = new RGBA(Color.red(colorEnabled)/255.0f, Color.green(colorEnabled)/255.0f, Color.blue(colorEnabled)/255.0f , Color.alpha(colorEnabled)/255.0f);
	}
	public void setColorDisabled(int color)
	{
		colorDisabled = color;
		rgbaDisabled = new RGBA(Color.red(colorDisabled)/255.0f, Color.green(colorDisabled)/255.0f, Color.blue(colorDisabled)/255.0f , Color.alpha(colorDisabled)/255.0f);
	}
	public void setColorShadow(int color)
	{
		colorShadow = color;
		rgbaShadow = new RGBA(Color.red(colorShadow)/255.0f, Color.green(colorShadow)/255.0f, Color.blue(colorShadow)/255.0f, Color.alpha(colorShadow)/255.0f);
	}
	public void setShadow(boolean enable)
	{
		isShadow = enable; 
	}
	/**
	 * Sets an item's offset within the menu; the menu position is added at draw and hit-test time.
	 * Only items already added can be moved.
	 */
	public void setPosXYButton(int item, float Xpos, float Ypos)
	{
		if(item >= items)
		{
			return;
		}
		this.Xpos[item] = Xpos;
		this.Ypos[item] = Ypos;
	}
	public void setXposButton(int item, float Xpos)
	{
		if(item >= items)
		{
			return;
		}
		this.Xpos[item] = Xpos;
	}
	public void setYposButton(int item, float Ypos)
	{
		if(item >= items)
		{
			return;
		}
		this.Ypos[item] = Ypos;
	}
	public void setZposButton(int item, float Zpos)
	{
		if(item >= items)
		{
			return;
		}
		this.Zpos[item] = Zpos;
	}
	public float getXposButton(int item)
	{
		if(item >= items)
		{
			return 0;
		}
		return this.Xpos[item];
	}
	public float getYposButton(int item)
	{
		if(item >= items)
		{
			return 0;
		}
		return this.Ypos[item];
	}
	public float getZposButton(int item)
	{
		if(item >= items)
		{
			return 0;
		}
		return this.Zpos[item];
	}
	public void setXYposMenu(float x, float y, float z)
	{
		this.XposMenu = x;
		this.YposMenu = y;
		this.ZposMenu = z;
	}
	public void setXposMenu(float menuXpos)
	{
		this.XposMenu = menuXpos;
	}
	public void setYposMenu(float menuYpos)
	{
		this.YposMenu = menuYpos;
	}
	public void setZposMenu(float menuZpos)
	{
		this.ZposMenu = menuZpos;
	}
	public float getXposMenu()
	{
		return XposMenu;
	}
	public float getYposMenu()
	{
		return YposMenu;
	}
	public float getZposMenu()
	{
		return ZposMenu;
	}
	/**
	 * Both dimensions come from the unselected button DrawCall and drive layout, hit-testing,
	 * animation slicing and text centring.
	 */
	public int getWidth() {
		return drawCallsTextureBtn.width;
	}
	public int getHeight() {
		return drawCallsTextureBtn.height;
	}
	private float slideLeftPos()
	{
		return Xpos[0]; 
	}
	private void doAnimation()
	{
		if(animationSteps == 0)
			return;
	}
	/**
	 * Refills drawCalls for the default layer. It returns false when paused, hidden or assigned to
	 * a positive layer. It yields to drawSetLayer in that last case, so for a given layer setting
	 * only one of the two passes produces calls.
	 */
	boolean  drawLayer(Canvas canvas)
	{
		// Cleared before the pause and visibility checks, so a paused or hidden menu hands out an
		// empty list rather than the last frame's calls.
		this.onClearObjectDrawCalls(); // Clear Old Objects
		
		if(drawPause)
			return false;

		if(visible == false)
			return false;
		if(drawLayerDefault > 0)
			return false;

		int i;
		for(i=0;i<items;i++)
		{
			if(itemVisible[i])
				draw(i);
		}

		return true;
	}
	/**
	 * Counterpart of drawLayer for menus placed on a positive draw layer. It also clears the list
	 * first, so a hidden menu leaves the list empty.
	 */
	private void drawSetLayer(Canvas canvas)
	{
		this.onClearObjectDrawCalls(); // Clear Old Objects
		
		if(drawPause)
			return;
		
		if(visible == false)
			return;
		
		if(drawLayerDefault <= 0)
			return;

		int i;
		for(i=0;i<items;i++)
		{
			if(itemVisible[i])
				draw(i);
		}

	}
	/**
	 * Queues one item's calls in this order: the button or select texture, the checkmark overlay,
	 * then the textured text or the shadow and string text. When the selected item's countdown
	 * ends, the selection is processed at the end of this same call.
	 */
	private void draw(int iterator)
	{
		// Without a select texture or select frames the selection is processed immediately
		if(drawCallsTextureBtnSel.textureId == 0 || selectFrames <= 0) {
			// With no select texture or no select frames there is no highlight, so the tap is
			// handled on this item's next draw. The select DrawCall must not be null, because its
			// texture id is read on every call.
			selectFrame = 0; 
			if(selectItem == iterator)
				processMenuItem = true;
		}
		// Selected Draw Call
		if(selectItem == iterator && selectFrame > 0) {
			// With 6 select frames, Tapped sets selectFrame to 6. The next six passes draw the
			// select texture and decrement the count, and the sixth pass reaches 0 and processes
			// the item.
			populateDrawCall(iterator, Xpos[iterator] + XposMenu, Ypos[iterator] + YposMenu, Zpos[iterator] + ZposMenu, drawCallsTextureBtnSel);

			selectFrame--;

			if(selectFrame == 0)
			{
				processMenuItem = true;
			}
		} else
		{
			// Non Selected Draw Call
			populateDrawCall(iterator, Xpos[iterator] + XposMenu, Ypos[iterator] + YposMenu, Zpos[iterator] + ZposMenu, drawCallsTextureBtn);
		}
		// Check Overlay Draw Call 
		if(useButtonSelectChecks) 
		{
			// A checked item needs a non-null check DrawCall here. Its position adds the check
			// margins to the item offset.
			if(isItemChecked[iterator] && drawCallsTextureBtnChk.textureId != 0)
			{
                populateDrawCall(iterator, Xpos[iterator] + marginCheckLeft + XposMenu,
                                 Ypos[iterator] + marginCheckTop + YposMenu,
                                 Zpos[iterator] + ZposMenu - 0.02f, drawCallsTextureBtnChk);
			}
		}


		if(itemEnabled[iterator])
			paint.setColor(colorEnabled);
		else
			paint.setColor(colorDisabled);


		// Any entry in the textured-text list switches all items to that path, and items beyond
		// its size get no text.
		if(this.drawCallsTextureText.size() > 0)
		{ // Uses Textured Text
			if(iterator < this.drawCallsTextureText.size())
                populateDrawCall(iterator, Xpos[iterator] + marginTextLeft + XposMenu,
                                 Ypos[iterator] + marginTextTop + YposMenu,
                                 Zpos[iterator] + ZposMenu - 0.02f, drawCallsTextureText.get(iterator));

		}
		else if(strItemText[iterator] != null)
		{
			// The shadow is offset down and right by 8% of the font spacing, so a spacing of 25
			// moves it 2 units. Its Z lies between the button's and the text's.
			if(isShadow)
			{
                populateTextDrawCall(strItemText[iterator],
                                     Xpos[iterator] + marginTextLeft + XposMenu + paint.getFontSpacing() * 0.08f,
                                     Ypos[iterator] + marginTextTop + YposMenu + paint.getFontSpacing() * 0.08f,
                                     Zpos[iterator] + ZposMenu - 0.01f, textSize, rgbaShadow, textAlign);
			}
			if(itemEnabled[iterator])
			{
                populateTextDrawCall(strItemText[iterator],
                                     Xpos[iterator] + marginTextLeft + XposMenu,
                                     Ypos[iterator] + marginTextTop + YposMenu,
                                     Zpos[iterator] + ZposMenu  - 0.02f, textSize, rgbaEnabled, textAlign);
            }
			else
			{
                populateTextDrawCall(strItemText[iterator],
                                     Xpos[iterator] + marginTextLeft + XposMenu,
                                     Ypos[iterator] + marginTextTop + YposMenu,
                                     Zpos[iterator] + ZposMenu - 0.02f, textSize, rgbaDisabled, textAlign);
            }
		}


		// When Select Menu is finished (after animated selection)
		// This will get the menu to select and reset selectFrame
		// Unselecting will stop further drawFrames when selectFrame = 0 
		if(processMenuItem) 
		{

			// With auto-hide on, any command except DEFAULT_BACK_ACTION hides the menu. The
			// remaining items of this pass are still queued, because the loop in drawLayer keeps
			// going.
			if(autoHideMenu)
			{  
				if(getMenuCommand(selectItem) != DEFAULT_BACK_ACTION)
				    visible = false;
			}
			// Single-item checking applies only when checkmarks are in use. It runs before the
			// listener, so the listener sees the new check state.
			if(isCheckedSingleItemOnly && useButtonSelectChecks)
			{
				setSingleItemChecked(selectItem);
			}

				processMenuItem = false;
			// The listener receives the item index, not its command; getMenuCommand maps one to
			// the other.
			if(menuListener != null)
				menuListener.menuSelect(this, selectItem);
			
			selectItem = -1;

		}
	}	
    /**
     *  Fills the drawCalls ArrayList for the default layer
     */
	@Override
    public void onDrawObjectLayers(Canvas canvas, int layerDefault ) { drawLayer(canvas); }

    /**
     *  Same Behaviour as @onDrawObjectLayers
     */
    @Override
    public void onDrawObjectLayersItem(Canvas canvas, int itemNumber) { drawLayer(canvas); }

    @Override
    public void onDrawObjectSetLayers(Canvas canvas, int layerDefault) {
        // The layer and item arguments are ignored, and all visible items are redrawn.
        drawSetLayer(canvas);
    }

    @Override
    public void onDrawObjectSetLayersItem(Canvas canvas, int itemNumber) {
        drawSetLayer(canvas);
    }

    /**
     *  Will get the Default Draw layer
     *
     */
    @Override
    public int onGetCanvasLayerDefault() {
        return drawLayerDefault;
    }

    /**
     *  Sets the Default Draw Layer
     *
     */
    @Override
    public void onSetCanvasLayerDefault(int drawLayer) {
        // A positive layer routes drawing through the set-layer callbacks instead of the
        // default-layer ones.
        drawLayerDefault = drawLayer;
    }

    /**
     *  Not implemented
     */
    @Override
    public void onInitTextures(GL10 gl10){}

    /**
     *  Not implemented
     */
    @Override
    public void onPostInitTextures(){}

    /**
     *  Not implemented
     */
    @Override
    public void onChangeTextures(GL10 gl10){}

    /**
     *  Not implemented
     */
    @Override
    public void onPostChangeTextures(){}

    /**
     *  Not implemented
     */
    @Override
    public void onInitSplashTextures(GL10 gl10){}

    /**
     *  Not implemented
     */
    @Override
    public void onPostInitSplashTextures(){}

    /**
     *  Returns the drawCalls ArrayList
     */
    @Override
    public ArrayList<DrawCall> onGetDrawCalls() {
        return getDrawCalls();
    }

    /**
     *  This clears the drawCalls ArrayList that needs to be drawn on the canvas
     */
    @Override
    public void onClearObjectDrawCalls() {
        // Called at the start of every layer pass, so the list holds only the calls of the latest
        // pass.
        drawCalls.clear();
    }

    /**
     *  Not implemented
     */
    @Override
    public int onSpawnSpriteItem(float Xpos, float Ypos, float Zpos, int type) {

        return 0;
    }

    /**
     *  Not implemented
     */
    @Override
    public void onRemoveCanvasPlacement(int position){}

    /**
     *  Not implemented
     */
    @Override
    public void onRemoveCanvasPlacementAll(){}

    /**
     *  Not implemented
     */
    @Override
    public float onSetZorder(int position) { return 0; }

    /**
     *  Not implemented
     */
    @Override
    public float onGetZorder(int position) { return 0; }

    /**
     *  Not implemented
     */
    @Override
    public void onActivityDestroy() {}	

}
