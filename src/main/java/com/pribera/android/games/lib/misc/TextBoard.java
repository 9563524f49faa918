package com.pribera.android.games.lib.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.pribera.android.games.lib.elements.CanvasObjectListener;
import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

import java.util.ArrayList;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * A fixed pool of board slots, each with position, visibility, counters and wrapped text, drawn to
 * a Canvas or queued as DrawCalls for the GL renderer.
 */
public class TextBoard   implements  CanvasObjectListener {

	//default text color
	public static final int DEFAULT_TEXT_COLOR = Color.WHITE;
	public static final int DEFAULT_TEXT_SIZE = 12;

	//text commands
	public static final String TEXTCMD_DRAWLINE = "%line:"; //$NON-NLS-1$
	public static final String TEXTCMD_TAB_PERCENT = "%tab:"; //$NON-NLS-1$

	//default counter limits
	public static final int DEAD_COUNTER = 30;
	public static final int HIT_COUNTER = 4;


	Paint bitmapPaint;

	Bitmap imgObject;                    // Bitmap object
	Bitmap imgObjectAlt;				//alternate Bitmap object to draw - useful for those using effects or animations! Set to 'null' to not use

	public final static int X_NONE = 0;
	public final static int X_LEFT = 1;
	public final static int X_RIGHT = 2;

	public final static int Y_NONE = 0;
	public final static int Y_UP = 1;
	public final static int Y_DOWN = 2;


	public static final int RECT_TYPE_NONE = 0;
	public static final int RECT_TYPE_ROUNDED = 1;
	public static final int RECT_TYPE_SQUARED = 2;

	Context mContext;

	int[] Points;						//points, one entry for each item that can be placed
	int defaultPoints;					//value of default points - used for dropping
	int[] message;						//special message (see message headings in model), one entry for each item that can be placed
	int defaultMessage;					//value of default message - used for dropping
	int[] misc;                         //misc per item for flow class
	int defaultMisc;					//value of default misc - used for dropping
	int screenWidth, screenHeight; //screen size

	float[] Xpos;                        //X position on screen
	float[] Ypos;                        //Y position on screen
	float[] Zpos; //depth
	int Width, Height;                     //width and height of one bitmap item


	float scaleDraw;					//scale setting for drawing


	//bitmap drawing - add measurements in 
	int drawLayerDefault;				//default layer to draw on, also used be drawLayers() method to determine to draw or not, if <=0 then do not draw!
	int drawRectType;					//rect type for text draw boxes


	Rect dstRect;              //default destination rectangle
	Rect drawRect;              //current drawing rectangle (if used)
	boolean drawPause;          //stops drawing while rendering when set


	boolean drawAltBitmap;              //indicates only to draw alternate bitmap - drawn when hit counter set to draw and require go inside draw, note not required to use if 'hitCounter()' is not used

	boolean[] drawMirrorBitmap;         //per item drawing mirror bitmap so can turn left or right

	Paint paintText;  //paint for text draw
	Paint paintBoard;  //paint for text board rect draw

	ArrayList<TextBoardItems> vMultilineText;
	public class TextBoardItems {

		int item;
		Vector<String> text;			//Vector of strings 
		int textSize;			//text size in pixels
		int textColor;			//text color
		Paint.Align textAlign;	//text align
		Typeface textTypeFace;	//typeface
		int textTypeFaceStyle;	//typeface style


		/**
		 * With a null or empty list, only the empty text vector is set, and the other fields keep
		 * their Java defaults.
		 */
		public TextBoardItems(int item, Vector<String> text, int textSize, int textColor, Paint.Align textAlign) {
			this.text = new Vector<String>();
			if(text == null) 					return;
			if(text.size() == 0) 				return;
			this.item = item;
			if(this.text != null) 	this.text.clear();
			this.text.addAll(text);

			this.textAlign = textAlign;
			this.textSize = textSize;
			this.textColor = textColor;
			this.textTypeFace = Typeface.DEFAULT;
			this.textTypeFaceStyle = Typeface.NORMAL;
		}
	}

	String strBitmapFilename; 	//filename of the main bitmap
	int imageRID;				//resource id of the main bitmap, -1 if none
	int defaultTextSize;		//default text size for board
	int defaultTextColor;		//default text color for board
	Paint.Align defaultTextAlign;		//default text align for board	
	Typeface defaultTextTypeface;	//default typeface
	int defaultTextTypefaceStyle;	//default typeface style
	int boardMargins;			//margins around text board
	int boardWidth, boardHeight;//text board size to use for rectangle gfx
	int boardHeightAdj;			//extra height added to the text board, if not set, 0
	String boardFooter = "";	//footer at the bottom of the board, centered
	int xTextMargin = 0;        //x left aligned or right aligned text margin  
	
	//hit counter, sprite is removed after this number of hits
	int hitCounter[];				//current hit counter used 
	boolean isDead[];				//flag set when sprite is dead
	int hitCounterMax;

	//dead counter, ticks and disables flag
	int deadCounter[];				//dead counter per item
	int deadCounterMax;

	int directionX, directionY;	//tracking direction of sprite so can change bitmap after direction change if needed.
	float angleX, angleY;	//Angle to direction

	int Speed;			//user assigned speed value


	//alternate bitmap adjustment values (in pixels!).
	int XposAdjAlt;				//alternate bitmap gap draw x in pixels - note this cooresponds to the default bitmap!
	int YposAdjAlt;				//alternate bitmap gap draw y in pixels - note this cooresponds to the default bitmap!


	boolean useZorder;

	//this is the number of slots to use, can set this number indivdually if needed
	int items; //total items in list  - is ++ when added and reset when clear all
	int size; //total maximum items in list


	//bitmap matrix to use if needed
	Matrix matrix;

	
	//timer params to use with this class. Note this is in Milliseconds
	long timerInterval;
    long timerStart;

    //shows the tap to continue footer
    boolean tapContinue;

    //per item visible and enabled flags
    boolean[] Visible, Enabled;

    //Draw calls for OpenGL 
    private ArrayList<DrawCall> drawCalls;
    private DrawCall dcImage;
    boolean usingGLSV;
	
	
	//underscores used to draw a text line
	private static final String LINE = "________________________________________________________________________________";

	public static final int ROTATE_OFF = 0;
	public static final int ROTATE_RIGHT_90 = 1;
	public static final int ROTATE_RIGHT_180 = 2;
	public static final int ROTATE_LEFT_90 = 3;
	public static final int ROTATE_LEFT_180 = 4;

	public static final int ROTATE_TURN_RIGHT_90 = 1;
	public static final int ROTATE_TURN_RIGHT_180 = 2;
	public static final int ROTATE_TURN_LEFT_90 = 3;
	public static final int ROTATE_TURN_LEFT_180 = 4;

	public static final int ROTATE_POINT_CENTER = 0;
	public static final int ROTATE_POINT_TOP = 1;
	public static final int ROTATE_POINT_BOTTOM = 2;
	
	/**
	 * Constructor  
	 * @param c
	 * @param bitmapId
	 * @param boardItems
	 * @param ScreenW
	 * @param ScreenH
	 * @param scale
*/
	public TextBoard( Context c, final int bitmapId, int boardItems, final int ScreenW, final int ScreenH, final float scale) {

		mContext = c;
		usingGLSV = false;
		screenWidth = ScreenW;
		screenHeight = ScreenH;

		dcImage = new DrawCall();
		// This must run before Initialize, which derives boardWidth and boardHeight from Width and
		// Height.
		LoadMainBitmap(bitmapId, scale);

		this.Initialize(boardItems);
		
	}

	
	/**
	 * Constructor for using GLSV renderer
	 * @param c
	 * @param textureDC
	 * @param boardItems
	 * @param ScreenW
	 * @param ScreenH
	 * @param scale
	 */
	public TextBoard( Context c, final DrawCall textureDC, int boardItems, final int ScreenW, final int ScreenH, final float scale) {
		
		mContext = c;
		usingGLSV = true;		
		
		screenWidth = ScreenW;
		screenHeight = ScreenH;

		
		// With no texture, Width and Height stay 0, so the board starts 20 px wide and 30 px high
		// from margins alone.
		if(textureDC == null) dcImage = new DrawCall();
		else {
			dcImage = new DrawCall(textureDC);
			Width	= (int)(dcImage.width * scale);
			Height = (int)(dcImage.height * scale);
		}

		this.Initialize(boardItems);
		
	}
	
	
	
	/**
	 * Initialize the class
	 */
	private void Initialize(int boardItems) {
		
		int dropMax = boardItems;
		drawCalls = new ArrayList<DrawCall>();

		matrix = new Matrix();
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
				
		scaleDraw = 1.0f;
		
		//init arrays for boardItems counter
		Xpos		     = new float[boardItems];
		Ypos			 = new float[boardItems];
		Zpos			 = new float[boardItems];
		isDead			 = new boolean[boardItems];
		Visible 		 = new boolean[boardItems];
		Enabled 		 = new boolean[boardItems];

		drawLayerDefault = 0;
		drawRectType = RECT_TYPE_ROUNDED;
		//set rects for bitmaps		
		dstRect = new Rect(0, 0, screenWidth, screenHeight);
		drawRect = null;
		
		
		if(imgObject == null) this.imageRID = -1;
		
		angleX					= 0.0f;
		angleY					= 0.0f;
		
		XposAdjAlt				= 0;
		YposAdjAlt				= 0;
		
		drawPause              = false;
		useZorder			   = false;
		
		tapContinue 		= true;

		
		drawAltBitmap = false;
		drawMirrorBitmap = new boolean[boardItems];
		
		misc = new int[boardItems];
		Points  = new int[boardItems];
		message = new int[boardItems];
		hitCounter = new int[boardItems];
		deadCounter = new int[boardItems];
		
		hitCounterMax = HIT_COUNTER;
		deadCounterMax = DEAD_COUNTER;
		
		timerInterval	= 0;
		timerStart		= 0;
		
		defaultPoints = 0;
		defaultMessage = 0;
		defaultMisc = 0;

		//init other stuff
		size = dropMax;
		items = 0;
		
		//init arrays for dropping items
		for(int i=0; i<dropMax; i ++)
		{
			Xpos[i]			    = 0;
			Ypos[i]			    = 0;
			Zpos[i]             = 0;
			Visible[i]   		= false;
			Enabled[i]   		= true;

			misc[i]             = 0;
			Points[i]           = 0;
			message[i]          = 0;
			hitCounter[i]		= 0;
			deadCounter[i]		= 0;
			drawMirrorBitmap[i] = false;	
		}

		directionX = 0;
		directionY = 0;	
		boardMargins = 10;
		// With a 64 px bitmap and margins of 10, the board is 64 * 5 + 20 = 340 px wide.
		boardWidth = (Width * 5) + (boardMargins*2);
		
		// With a 64 px bitmap and margins of 10, the board is 64 + 30 = 94 px high.
		boardHeight = Height + (boardMargins*3);
	
		//list of multiline text entries per item
		vMultilineText  = new ArrayList<TextBoardItems>();

		defaultTextSize = DEFAULT_TEXT_SIZE;
		defaultTextColor = DEFAULT_TEXT_COLOR;
		defaultTextAlign = Paint.Align.LEFT;
		defaultTextTypeface = Typeface.DEFAULT;
		defaultTextTypefaceStyle = Typeface.NORMAL;
		
		//board text paint defaults
		paintText = new Paint();
		paintText.setColor(DEFAULT_TEXT_COLOR);
		paintText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
		// Per-item text sets its own size before measuring and drawing, so this size is used only
		// by draws outside the item text.
		paintText.setTextSize(18);
		paintText.setAntiAlias(true);
		
		//board rect defaults
		paintBoard = new Paint();
		paintBoard.setColor(Color.BLACK);
		// 202 of 255 is about 79% opaque.
		paintBoard.setAlpha(202);
		paintBoard.setAntiAlias(false);

		
		
		
	}

	
	//set the texture for texture only - must use ID here when the Renderer gives back!
	public void setTextureDC(DrawCall textureDC, final float scale) {
		// The board sizes are derived again, as Initialize derives them from Width and Height.
		dcImage = new DrawCall(textureDC);
		Width	= (int)(dcImage.width * scale);
		Height = (int)(dcImage.height * scale);
		boardWidth = (Width * 5) + (boardMargins*2);
		boardHeight = Height + (boardMargins*3);
		
	}
	
	//load a bitmap from a resource into this class
	public boolean LoadMainBitmap(int rID, final float scale) {

		if (rID == 0) 	return false;
		// The pause makes drawLayers skip frames while the bitmap is being replaced.
		drawPause 			= true;

		if(this.imgObject != null) this.imgObject.recycle();
		
		 // load bitmap at 1:1 scale by default for canvas drawing!
		 BitmapFactory.Options opts = new BitmapFactory.Options();
		 // With inScaled off, the decoded bitmap keeps the file's pixel size, unaffected by screen
		 // density.
		 opts.inScaled = false;
		 
		 
		 Bitmap bitmp = BitmapFactory.decodeResource(mContext.getResources(), rID, opts);
		 
		 // For example, 100 x 50 at scale 1.5 becomes 150 x 75.
		 int newWidth = Math.round(bitmp.getWidth() * scale);
		 int newHeight = Math.round(bitmp.getHeight()* scale);
		 
		 // When scaling leaves the size unchanged, the decoded bitmap is kept as is.
		 if(bitmp.getWidth() == newWidth && bitmp.getHeight() == newHeight) imgObject = bitmp;
		 else {
			// Create a scaled bitmap and recycle the old bitmap
			imgObject = Bitmap.createScaledBitmap(bitmp, newWidth, newHeight, true);
			bitmp.recycle();
		}
		
		if (imgObject == null)  return false;

		Width 				= imgObject.getWidth();
		Height 				= imgObject.getHeight();
		imageRID     		= rID;
	
		drawPause 			= false;
		
	
		return true;
	}
	
	
	
	//load main bitmap without scaling
	private boolean LoadMainBitmapX(int rID) {
		
		if (rID == 0) 	return false;
			
		if(this.imgObject != null) {
			drawPause = true;
			this.imgObject.recycle();			
		}
		
		 // load bitmap at 1:1 scale by default for canvas drawing!
		 BitmapFactory.Options opts = new BitmapFactory.Options();
		 opts.inScaled = false;
		 imageRID = -1;
		 imgObject = BitmapFactory.decodeResource(mContext.getResources(), rID, opts);
				
		if (imgObject == null)  return false;

		Width 				= imgObject.getWidth();
		Height 				= imgObject.getHeight();
		imageRID     		= rID;
	
		drawPause 			= false;
		
	
		return true;
	}
	
	
	//load a bitmap from bitmap array into this class
	public boolean LoadMainBitmap(Bitmap bitmapDraw) {
		
		if (bitmapDraw == null) 	return false;

		imgObject = Bitmap.createBitmap(bitmapDraw);
		imageRID = -1;
	
		if (imgObject == null)  return false;

		Width 				= imgObject.getWidth();
		Height 				= imgObject.getHeight();
	
		return true;
	}
	
	
	//load the bitmap and create a bitmap object from the image passed in
	private		Bitmap					LoadImage	(Context context, int rID)
	{
		// load given drawable file
		
		// Decoded with default options, so unlike the main bitmap it is subject to density
		// scaling.
		return BitmapFactory.decodeResource(context.getResources(), rID);
	
	}

/** 
 * Returns the current bitmap resource ID set
 * @return
 */
public int 					getImageRID					()
	{
		return imageRID;
	}


/**
 * Get the X aligned text position for the current text align
 * @param Xpos
 * @param txtLen
 * @param str
 * @return
 */
public int 	getAlignedTextXpos(int Xpos, int txtLen, String str) {
	
	// The Xpos passed in already includes the bitmap offset. An empty string keeps the left-margin
	// position whatever the align.
	int XposNew = Xpos + xTextMargin;
	
	if(str.length() == 0) return XposNew; //empty string keeps the left margin position
	
	
	if(paintText.getTextAlign() == Paint.Align.RIGHT) {
		// Without a board rect, right-aligned text treats Xpos itself as the right edge.
		if(drawRectType == RECT_TYPE_NONE) 	XposNew = Xpos - xTextMargin;
		else								XposNew = (Xpos + boardWidth) - xTextMargin;
	}
	else if(paintText.getTextAlign() == Paint.Align.CENTER) {
		
		// For x 84, board 340 and a length of 64, this gives 84 + 138 = 222.
		XposNew = Xpos + ((boardWidth - txtLen)/2);

	}
	else XposNew = Xpos + xTextMargin;
	
	return XposNew;
}

/**
 * Find the text by (unique) item ID Number (not position in array) that was created with the 
 * set new board text calls and return it's index into the list	
 * @param item
 * @return	index in list if found, -1 if not
 */
private int searchTextByItem(int item) {

	for(int i=0; i< vMultilineText.size(); i++) {
		if(vMultilineText.get(i).item == item) return i;
	}

	//not found
	return -1;
	
}
	
	
/**
 * prepare a multiline text string for rendering
 * @param item
 * @param text
 */
	private void prepareMultiLineText(int item, String text, int textSize, int textColor, Paint.Align textAlign) {

		
		// Setting any text zeroes the extra height, so setBoardHeightAdj only lasts if it is
		// called after setBoardText.
		boardHeightAdj = 0;
		paintText.setTextSize(textSize);				
		paintText.setColor(textColor);
		paintText.setTextAlign(textAlign);
		int itemFound = searchTextByItem(item);

		if(itemFound != -1) {
			// The wrap width leaves room for the bitmap drawn left of the text and a margin on
			// both sides. With boardWidth 340, a 64 px bitmap and margins of 10 it is 340 - 64 -
			// 20 = 256 px. The measure uses the size and align set just above, with whatever
			// typeface paintText currently holds.
			vMultilineText.get(itemFound).text = BreakInToLines.breakIntoLines(text, paintText, (boardWidth - getWidth() - (boardMargins*2)) );
		} else {
			this.vMultilineText.add(new TextBoardItems(item, BreakInToLines.breakIntoLines(text, paintText, (boardWidth - getWidth() - (boardMargins*2)) ),  textSize, textColor, textAlign));			
			vMultilineText.get(vMultilineText.size()-1).textTypeFace = this.defaultTextTypeface;
			vMultilineText.get(vMultilineText.size()-1).textTypeFaceStyle = this.defaultTextTypefaceStyle;
		}
		


	}


	
	/**
	 * draw text line if text command found
	 * @param canvas
	 * @param Xpos
	 * @param Ypos
	 * @param text
	 */
	private boolean drawTextLine(Canvas canvas, float Xpos, float Ypos, float Zpos, String text) {
		
		boolean found = false; 
		
		// A "%line:" command reads the first word of up to four characters after it as a float,
		// so "%line:5 ab" gives 5. A value below 1 is first multiplied by
		// boardWidth, and the result is then used as a count of underscores.
		float pos = text.indexOf(TEXTCMD_DRAWLINE);
	
		if(pos != -1) {
			//draw text line
			int Ticks = ((int)pos) + TEXTCMD_DRAWLINE.length();
			String strVal = text.substring(Ticks, Math.min(Ticks + 4, text.length()));
			float TextLength = Float.valueOf(strVal.trim().split(" ")[0]);
			
		
			//calculate the text length
			if(TextLength < 1) TextLength = TextLength * boardWidth;
			
			//fix line length if too long..
			if(TextLength > (boardWidth - getWidth() - (boardMargins*2)) / paintText.measureText("_")) {
				// The underscore count is capped at how many underscores fit in the wrap width.
				// With a 256 px area and 7 px underscores that is 36, so "%line:0.50" on a 340 px
				// board asks for 170 and gets 36.
				TextLength = (boardWidth - getWidth() - (boardMargins*2)) / paintText.measureText("_");
			}
			
			
			//now draw line on screen and it will look like a line when writting out a line of text
			String strLine = LINE;
			if(TextLength > strLine.length()) TextLength = strLine.length();
			
			
			// The line is a prefix of the underscore constant, so a drawn line has at most as many
			// characters as that constant holds.
			strLine = strLine.substring(0, (int)TextLength  );	
			
			drawText(canvas, Xpos, Ypos, Zpos, strLine);
			
			
			found = true;
		}
	
	return found;
		
	}
	
	
/**
 * Draw text or a DrawCall object for font 
 * @param canvas
 * @param Xpos
 * @param Ypos
 * @param Zpos
 * @param text
 */
	
	private void drawText(Canvas canvas, float Xpos, float Ypos, float Zpos, String text) {
	
		// Without a canvas, text is queued as a DrawCall even when the GLSV constructor was not
		// used.
		if(usingGLSV || canvas == null) {
			//GLSV implementation
			DrawCall dcTextObject = new DrawCall();
			dcTextObject.Xpos = Xpos;
			dcTextObject.Ypos = Ypos;
			dcTextObject.Zpos = Zpos;

			
			dcTextObject.text = new String(text); //copy of internal universal textbuffer so safe
			dcTextObject.textSize = this.paintText.getTextSize();
			dcTextObject.textAlign = this.paintText.getTextAlign();
			dcTextObject.textColor = this.paintText.getColor();
			
			//drawText
			dcTextObject.drawType = DrawCall.TYPE_TEXT;
			dcTextObject.rbga = new DrawCall.RGBA(this.paintText.getColor()); 	//color converted to RGBA
       
        	
			drawCalls.add(dcTextObject);
		
			
		}
		else {
			canvas.drawText(text, Xpos, Ypos, paintText);
		}
		
		
	}

	 
	
	/**
	 * Draw text (with GLSV is is the Draw call object for the font
	 * @param canvas
	 * @param Xpos
	 * @param Ypos
	 * @param text
	 */
	private void drawText(Canvas canvas, float Xpos, float Ypos, float Zpos, String text, int item) {
		

		if (item >= size) return;
		if(text == null) 		  return;
		if(text.length() == 0)    return;
		
		
		// Only the first "%tab:" is parsed, and exactly three characters after it are read as the
		// tab value. "Score%tab:0.5 100" draws "Score" at the aligned x and " 100" at Xpos[item] +
		// boardWidth * 0.5, which is 170 px in on a 340 px board.
		float pos = text.indexOf(TEXTCMD_TAB_PERCENT);
	
		if(pos != -1) {
			String textHead, textTail, strVal;
			float tabAdjust = 0;
			
			//tab our text, %tab: xxx		
			textHead = text.substring(0, (int) pos);
			int TicksTail = (int)pos + TEXTCMD_TAB_PERCENT.length() + 3;
			textTail = text.substring(TicksTail);

			strVal = text.substring(((int)pos) + TEXTCMD_TAB_PERCENT.length(), TicksTail);
			
			
			try {
				tabAdjust = Float.valueOf(strVal.trim());
			}
			catch (NumberFormatException e) {
				// If the tab value is not a number, nothing of this line is drawn, not even the
				// head.
				return;
			}
			
			drawText(canvas, Xpos, Ypos, Zpos, textHead);					
			// The tail is placed from the item's board x, not from the aligned text x, so it
			// ignores the bitmap offset and xTextMargin.
			drawText(canvas, this.Xpos[item] + ( boardWidth * tabAdjust), Ypos, Zpos, textTail);					

		}
		else {
				drawText(canvas, Xpos, Ypos, Zpos, text);					
		}
	
	
		
	}
	
	/**
	 * draw multi-line text board
	 * @param canvas
	 */
	private void drawMultiLineText(Canvas c, float Xpos, float Ypos, float Zpos, int item) {
		// draw previous text - text to show for the scoreboard in default color
		Vector<String> text = new Vector<String>();
		int itemFound = searchTextByItem(item);
		if(itemFound == -1) return;

		String str = "";
		text.addAll(vMultilineText.get(itemFound).text);
		paintText.setTextSize(vMultilineText.get(itemFound).textSize);				
		paintText.setColor(vMultilineText.get(itemFound).textColor);
		paintText.setTextAlign(vMultilineText.get(itemFound).textAlign);
		
		
		
		// The typeface is rebuilt only when the entry's face or style differs from what the paint
		// currently holds.
		if(paintText.getTypeface() != vMultilineText.get(itemFound).textTypeFace || 
				paintText.getTypeface().getStyle() != vMultilineText.get(itemFound).textTypeFaceStyle) {
			paintText.setTypeface(Typeface.create(vMultilineText.get(itemFound).textTypeFace, vMultilineText.get(itemFound).textTypeFaceStyle));
		}

		
		//dynamically change the height of the rect
		boardHeight = getHeight() + boardMargins;
		// boardHeight is rebuilt on every draw from the scaled bitmap height plus one margin, so
		// values from setBoardHeight last only until the next draw. With a 64 px bitmap and a
		// margin of 10 it starts at 74; five lines at 21 px spacing need 105, giving 115.
		float textHeight = paintText.getFontSpacing();
		if((text.size() * textHeight) > boardHeight) {
			boardHeight = (int)(boardMargins + (text.size() * textHeight) );
		}
		
		
		//draw rect OpenGLV or Canvas & text board params
        if(usingGLSV) {
        	if(drawRectType == RECT_TYPE_ROUNDED || drawRectType == RECT_TYPE_SQUARED) {
          		DrawCall dcRect = new DrawCall();
          		dcRect.Xpos = this.Xpos[item] - 5;
                dcRect.Ypos = this.Ypos[item] - 5;
                // The rect is offset +0.02 in Z and the image -0.02, which keeps the two on
                // separate depths.
                dcRect.Zpos =  this.Zpos[item] + .02f;
                dcRect.width = boardWidth + boardMargins;
                // The GL rect adds three font rows when the footer is shown and one otherwise. The
                // Canvas rect always adds one row.
                float factor = (!tapContinue) ? 1 : 3;
                dcRect.height = (int)(boardHeight + boardHeightAdj + (paintText.getFontSpacing() * factor));
                dcRect.drawType = DrawCall.TYPE_PRIMATIVE;
                
    			// The GL rect is always black at alpha 0.78, close to the Canvas alpha of 202/255.
    			// setBoardColor affects only the Canvas path.
    			dcRect.rbga = new DrawCall.RGBA(Color.red(Color.BLACK) / 255f,
					    			    		Color.green(Color.BLACK) / 255f,
					  			    			Color.blue(Color.BLACK) / 255f,
					  			    			0.78f); 
                drawCalls.add(dcRect);
        	}
        }
        else {                   
        	if(drawRectType == RECT_TYPE_ROUNDED) {
        		c.drawRoundRect(new RectF(this.Xpos[item] - 5, this.Ypos[item] - 5, this.Xpos[item] + boardWidth + boardMargins, this.Ypos[item] + boardHeight + boardHeightAdj + paintText.getFontSpacing() ), 12, 12, paintBoard);                	
        	}
        	else if(drawRectType == RECT_TYPE_SQUARED) {
        		c.drawRect(new RectF(this.Xpos[item] - 5, this.Ypos[item] - 5, this.Xpos[item] + boardWidth + boardMargins, this.Ypos[item] + boardHeight + boardHeightAdj + paintText.getFontSpacing()), paintBoard);
        	}    	
        }   
		
        //draw text multilines found in text array 
		for(int textItem=0; textItem < text.size(); textItem++) {
			str = text.elementAt(textItem).toString();

            if(str.length() > 0) {
                //align text position by getTextAlign()
                float XposAligned = getAlignedTextXpos((int)Xpos, getWidth(), str);
    			
    			
    			// A "%line:" row is drawn half a font row higher than plain text at the same index
    			// would be.
    			if(!drawTextLine(c, XposAligned, (Ypos + (boardMargins)) + (textItem*paintText.getFontSpacing()) - (paintText.getFontSpacing()/2), Zpos, str)) {
    				drawText(c, XposAligned, (Ypos + (boardMargins)) + (textItem*paintText.getFontSpacing()), Zpos, str, item);
    			}
            }
		}
		if(tapContinue) {
			paintText.setTextAlign(Paint.Align.CENTER);
			// The footer is centered on the board and sits half a row below its bottom. An empty
			// footer shows the default prompt.
			if(boardFooter.length() > 0) drawText(c, this.Xpos[item] + ((boardWidth / 2) ), this.Ypos[item] + boardHeight + boardHeightAdj + (paintText.getFontSpacing()/2), Zpos, 		 boardFooter);
			else drawText(c, this.Xpos[item] + ((boardWidth / 2) ), this.Ypos[item] + boardHeight + boardHeightAdj + (paintText.getFontSpacing()/2), Zpos, 		 "press (A) or (tap) to continue");
		}
	}
	
	

	/**
	 * Draws the items with the default layers
	 * @param canvas
	 */
	public void drawLayers(Canvas canvas) {
		
		// The draw call list is cleared before the pause check, so a paused frame yields an empty
		// list.
		onClearObjectDrawCalls();
		
		if(drawPause)				return;
		
		//draw default layer
		if(drawLayerDefault > 0) return;
		else {
			// Draws only when drawLayerDefault <= 0, while drawSetLayer draws only when it is > 0.
			// For any given layer value, exactly one of the two paths draws.
			for(int i=0; i<size; i++)  {
				draw( canvas, i);
			}
		}
		
	}
	
	/**
	 * draw only on the forced layer using onSetCanvasLayerDefault()
	 * @param canvas
	 */
	private void drawSetLayer(Canvas canvas) {
		
		onClearObjectDrawCalls();
		
		if(drawPause)	return;

		//draw default layer - do not draw unless default layers set using this method
		if(drawLayerDefault <= 0) return;
		else {
			for(int i=0; i<size; i++)  {
				draw( canvas, i);
			}
		}
		
	}
	
	/**
	 * draw only on the forced layer using onSetCanvasLayerDefault()
	 * @param canvas
	 */
	private void drawSetLayerItem(Canvas canvas, int item) {
		
		// Unlike drawSetLayer, this does not clear drawCalls, so it adds to whatever the frame
		// already queued.
		if(drawPause)	return;

		//draw default layer - do not draw unless default layers set using this method
		if(drawLayerDefault <= 0) return;
		else {
			if (item >= size) return;
			draw( canvas, item);	
		}
		
	}

	
	//single item draw
	private void draw(Canvas canvas, int i) {
	    
		if(!Visible[i])				return;
		if(!Enabled[i])				return;
		
		//draw the item, but if killed use draw counter and draw dead animation
		boolean useAltBitmap = drawAltBitmap;
		// The dead test is hitCounter >= hitCounterMax, not the isDead flag. While it holds, the
		// dead counter ticks once per draw and the alternate bitmap is used. A value set through
		// setdrawAltBitmap also selects the alternate bitmap.
		if(getIsDead(i)) {
			tickDeadCounter(i);
			useAltBitmap = true;
		}

		// Text starts right of the bitmap and two margins down. For item x 0, a 64 px bitmap and
		// margin 10, the text origin is (74, 20), and the first baseline lands one more margin
		// below that.
		drawMultiLineText(canvas, Xpos[i] + getWidth() + boardMargins, Ypos[i] + (boardMargins*2), Zpos[i], 		i);
		
		
		// The bitmap is inset by half a margin from the item's corner.
		if(drawMirrored(i) && imgObject != null) {			
				if(useAltBitmap && imgObjectAlt != null) drawBitmap(canvas, imgObjectAlt, Xpos[i] + (boardMargins/2) + XposAdjAlt, Ypos[i] + (boardMargins/2) + YposAdjAlt, Zpos[i], 		scaleDraw, true);
				else                                      drawBitmap(canvas, imgObject, Xpos[i] + (boardMargins/2), Ypos[i] + (boardMargins/2), Zpos[i], 		scaleDraw, true);
		}
		else {
				if(useAltBitmap && imgObjectAlt != null)  drawBitmap(canvas, imgObjectAlt, Xpos[i] + (boardMargins/2) + XposAdjAlt, Ypos[i] + (boardMargins/2) + YposAdjAlt, Zpos[i], 		scaleDraw, false);
				else if(drawRect != null)                  drawBitmap(canvas, imgObject, Xpos[i] + (boardMargins/2), Ypos[i] + (boardMargins/2), Zpos[i], 		scaleDraw, false);
				else                                       drawBitmap(canvas, imgObject, Xpos[i] + (boardMargins/2), Ypos[i] + (boardMargins/2), Zpos[i], 		scaleDraw, false);
		}
		
		
	}
	
	/**
	 * Draw the bitmap w/mirror
	 * @param canvas
	 * @param bitmap
	 * @param Xpos
	 * @param Ypos
	 * @param mirror
	 */
	private void drawBitmap(Canvas canvas, Bitmap bitmap, float Xpos, float Ypos, float Zpos, float scale, boolean mirror) {
	

		// The GL path uses a copy of the stored texture DrawCall sized from Width and Height. The
		// bitmap and mirror arguments do not affect it.
		if (usingGLSV) {
            	
            DrawCall dcImage = new DrawCall(this.dcImage);

            dcImage.skinId = 0; 	//BITMAP: skin override in case bitmap not using main textures
            dcImage.Xpos = Xpos;
            dcImage.Ypos = Ypos;
            dcImage.Zpos = Zpos  - .02f;
            dcImage.width = (int)(Width  * scale);
            dcImage.height =(int)(Height * scale);
   

	        drawCalls.add(dcImage);
	        
        }
        else {
        
        			if (canvas == null || bitmap == null) return;
					
					matrix.reset();
					int xAdjust = 0;
					boolean preScaled = false;
					
					// Scaling x by -1 flips the bitmap about x = 0, so the translate adds the
					// scaled bitmap width to bring it back to Xpos.
					if (mirror) {
						xAdjust = Math.round(bitmap.getWidth() * scale);
						matrix.preScale(-1, 1);
						preScaled = true;
					}
					
					if (scale != 1) {
						matrix.preScale(scale, scale);
						preScaled = true;
					}
					
					// The matrix path is used only when flipping or scaling. Otherwise the plain
					// positioned draw is used.
					if (preScaled) {
						matrix.postTranslate(Xpos + xAdjust, Ypos);
						canvas.drawBitmap(bitmap, matrix, bitmapPaint);
					} else canvas.drawBitmap(bitmap, Xpos, Ypos, bitmapPaint);
        }
	}

	
	
	/**
	 * Remove all items 
	 */
	public void removePlacementAll() {

		for(int i=0; i<size; i ++)
		{
			isDead[i]  		 = true;
			Visible[i]       = false;
			Enabled[i]       = false;

			misc[i]          = 0;
			Points[i]        = 0;
			
		}
		
		// Text entries in vMultilineText are keyed by item and survive this, so a reused slot
		// shows its earlier text until setBoardText is called for it again.
		items = 0;
		
	}
	
	/**
	 * Remove one.
	 * @param object	item to remove
	 */
	public void removePlacement(int object) {
		if (object >= size) return;
		isDead[object]    = true;				//kill it
		Visible[object]   = false;				//don't show it
		Enabled[object]   = false;				//don't do anything with it
	}
	
	/**
	 * Place one at the next new slot
	 * @param newXpos
	 * @param newYpos
	 * @return
	 */
	private void setPlacement(float newXpos, float newYpos, float newZpos) {
		
		if(items >= size) return;
		
		Xpos[items]         	= newXpos;			//new position
		Ypos[items]         	= newYpos;
		Zpos[items]             = newZpos;
		isDead[items]      		= false;			//object is born!
		Visible[items]   		= true;				//show it 
		Enabled[items]  		= true;
		
		// initialize misc, Points to default
		Points[items]        	= defaultPoints;         
		message[items]          = defaultMessage;    
		misc[items]             = defaultMisc;

		hitCounter[items]		= 0;
		deadCounter[items]		= 0;
		
		
		// items only grows here. Single removals leave it unchanged, and only removePlacementAll
		// resets it.
		items ++; //advance class variables, if remove one, turns off and then is re-added!		
		
	}
	
	
	/**
	 * Place a new item, returns index# to let sprite manage direction in this class!
	 * @param newXpos
	 * @param newYpos
	 * @param newZpos
	 * @return
	 */
	public int spawnPlacement(float newXpos, float newYpos, float newZpos) {

		// A slot is reused only if its isDead flag is set and it is not visible, as
		// removePlacement leaves it. Otherwise the item is appended after the used slots.
		int freeItem = -1;
	
		//find first dead object 
		for(int i=0; i<items; i++) {
			if(isDead[i]) {
				if(!Visible[i]) { //free us up, must be dead and not visible
					freeItem = i;
					break;
				}
			}
		}

		if(freeItem == -1) {
			if(items >= size) return -1;
			//then drop
			setPlacement(newXpos, newYpos, newZpos); 
			// When every slot is in use, nothing is placed and -1 is returned above.
			return getCurrentItemsCount()-1; //current index if 0 then items -> 1, if 1 then items -> 2
		}

		Xpos[freeItem]         	= newXpos;			//new position
		Ypos[freeItem]         	= newYpos;
		Zpos[freeItem]         	= newZpos;
		isDead[freeItem]      	= false;			//object is born!
		
		Visible[freeItem]   	= true;				//show it 
		Enabled[freeItem]   	= true;
		
		// initialize misc, Points to default
		Points[freeItem]        = defaultPoints;         
		message[freeItem]       = defaultMessage;    
		misc[freeItem]          = defaultMisc;
		
		hitCounter[freeItem]	= 0;
		deadCounter[freeItem]	= 0;

		return freeItem;

	}
	
	/**
	 * Special function to allow drop a sprite at a specific
	 * index #, returns index# to let sprite manage direction in this class!
	 * 
	 * @param index		index # to drop a new sprite at
	 * @param newXpos
	 * @param newYpos
	 * @param newZpos
	 * @return
	 */
	public int spawnPlacement(int index, float newXpos, float newYpos, float newZpos) {

		int freeItem = -1;
	
		//check for dropping in a bogus location index
		if(index >= items) return freeItem;

		// Only slots below items can be targeted. A higher index returns -1 and changes nothing.
		freeItem = index;
		
		Xpos[freeItem]         	= newXpos;			//new position
		Ypos[freeItem]         	= newYpos;
		Zpos[freeItem]         	= newZpos;
		isDead[freeItem]      	= false;			//object is born!
		
		Visible[freeItem]   	= true;				//show it 
		Enabled[freeItem]   	= true;
		
		// initialize misc, Points to default
		Points[freeItem]        = defaultPoints;         
		message[freeItem]       = defaultMessage;    
		misc[freeItem]          = defaultMisc;
		
		hitCounter[freeItem]	= 0;
		deadCounter[freeItem]	= 0;

		return freeItem;

	}
	
	
	/**
	 * set the board text rect type
	 * @param drawRectType
	 */	
	public void setDrawRectType(int drawRectType) {
		this.drawRectType = drawRectType;
	}

	/**
	 * get the board text rect type
	 */	
	public int getDrawRectType() {
		return this.drawRectType;
	}
	
	/**
	 * set the board text width 
	 * @param bWidth
	 */	
	public void setBoardWidth(int bWidth) {
		boardWidth = bWidth;
	}

	/**
	 * get the board text width 
	 */	
	public int getBoardWidth() {
		return boardWidth;
	}
	
	/**
	 * set the board text height
	 * @param bHeight
	 */	
	public void setBoardHeight(int bHeight) {
		boardHeight = bHeight;
	}
	
	/**
	 * get the board text height
	 */	
	public int getBoardHeight() {
		return boardHeight;
	}

	/**
	 * Set the extra board height 
	 */
	public void setBoardHeightAdj(int height) {
		boardHeightAdj = height;
	}
	
	/**
	 * Set the board text margin 
	 * @param bMargins
	 */	
	public void setBoardMargins(int bMargins) {
		boardMargins = bMargins;
	}
	
	/**
	 * Set the board text
	 * @param strText
	 */
	public void setBoardText(int item, String strText) {

		// This checks against size, not items, so text can be set before the slot is placed.
		if(item >= size) return;
		
		// The footer is one field shared by every item, so setting text for any item through this
		// overload clears the footer for all of them.
		this.boardFooter = "";
		prepareMultiLineText(item, strText, defaultTextSize, defaultTextColor, defaultTextAlign);
	}

	
	/**
	 * Set the board text
	 * @param strText
	 */
	public void setBoardText(int item, String strText, String strFooter) {

		if(item >= size) return;
		
		this.boardFooter = strFooter;
		prepareMultiLineText(item, strText, defaultTextSize, defaultTextColor, defaultTextAlign);
	}

	
	/**
	 * Set the board text
	 * @param strText
	 */
	public void setBoardText(int item, String strText, Paint.Align textAlign) {

		if(item >= size) return;
		
		this.boardFooter = "";
		prepareMultiLineText(item, strText, defaultTextSize, defaultTextColor, textAlign);
	}

	
	/**
	 * Set the board text
	 * @param strText
	 */
	public void setBoardText(int item, String strText, int textSize, int textColor, Paint.Align textAlign) {

		if(item >= size) return;
		
		this.boardFooter = "";
		prepareMultiLineText(item, strText, textSize, textColor, textAlign);
	}
	
	/**
	 * Set the board footer
	 * @param boardFooter
	 */
	public void setBoardFooter(String boardFooter) {

		this.boardFooter = boardFooter;

	}
	
	
	/**
	 * Set a text size on a per item basis
	 * @param item
	 * @param size
	 */
	public void setTextSizeForItem(int item, int size) {

		if(item >= this.size) return;
		
		int itemFound = searchTextByItem(item);
		if(itemFound == -1) return;
		
		vMultilineText.get(itemFound).textSize = size;
		
	}
	
	/**
	 * Set a text color on a per item basis
	 * @param item
	 * @param color
	 */
	public void setTextColorForItem(int item, int color) {
		
		if(item >= this.size) return;

		int itemFound = searchTextByItem(item);
		if(itemFound == -1) return;
		
		vMultilineText.get(itemFound).textColor = color;

	}
	
	
	/**
	 * Set a text align on a pre item basis
	 * @param item
	 * @param align
	 */
	public void setTextAlignForItem(int item, Paint.Align align) {
		
		if(item >= size) return;

		int itemFound = searchTextByItem(item);
		if(itemFound == -1) return;
		
		vMultilineText.get(itemFound).textAlign = align;

	}
	
	/**
	 * Set a text typeface on a pre item basis
	 * @param item
	 * @param textTypeFace
	 */
	public void setTextTypefaceForItem(int item, Typeface textTypeFace) {
		
		if(item >= size) return;

		int itemFound = searchTextByItem(item);
		if(itemFound == -1) return;
		
		vMultilineText.get(itemFound).textTypeFace = textTypeFace;

	}

	/**
	 * Set a text typeface style on a pre item basis
	 * @param item
	 * @param textTypeFaceStyle
	 */
	public void setTextTypefaceStyleForItem(int item, int textTypeFaceStyle) {
		
		if(item >= size) return;

		int itemFound = searchTextByItem(item);
		if(itemFound == -1) return;
		
		vMultilineText.get(itemFound).textTypeFaceStyle = textTypeFaceStyle;

	}
	
	
	/**
	 * Set the default board text size
	 * @param size
	 */
	public void setDefaultTextSize(int size) {

		defaultTextSize = size;
		
	}
	
	/**
	 * Set the default board text color
	 * @param color
	 */
	public void setDefaultTextColor(int color) {

		defaultTextColor = color;
		
	}
	
	/**
	 * Set the default board text align
	 * @param align
	 */
	public void setDefaultTextAlign(Paint.Align align) {

		defaultTextAlign = align;
		
	}	
	
	/**
	 * Set the typeface no style
	 * @param typeface
	 */
	public void setDefaultTextTypeface(Typeface typeface) {
	
		defaultTextTypeface = typeface;
		paintText.setTypeface(Typeface.create(defaultTextTypeface, defaultTextTypefaceStyle));
	}

	/**
	 * Set the typeface style
	 * @param typefaceStyle
	 */
	public void setDefaultTextTypefaceStyle(int typefaceStyle) {
	
		defaultTextTypefaceStyle = typefaceStyle;
		paintText.setTypeface(Typeface.create(defaultTextTypeface, defaultTextTypefaceStyle));
	}
	
	
	/**
	 * Set the board color
	 * @param boardColor
	 */	
	public void setBoardColor(int boardColor) {
		paintBoard.setColor(boardColor);
	}
	
	
	/**
	 * set a shadow on the text board for strings only!
	 */
	public void setShadowLayer(float radius, float dx, float dy, int shadowColor) {
		paintText.setShadowLayer(radius, dx, dy, shadowColor);
	}
	
	
	/**
	 * add an alternative bitmap to use. This is useful so you do not have to update
	 * the class every time you set this instance of imgObjectAlt. This can be useful when
	 * needing to draw alternative section to use for damage on an item. Once this is 
	 * added/set, then it's is used only when the member function 'drawAltBitmap == true'
	 */
	public void addAltBitmap(int rID, int imgObjectAltWidth, int altXpos, int altYpos) {			
			XposAdjAlt = altXpos;
			YposAdjAlt = altYpos;
			imgObjectAlt = LoadImage(mContext, rID);
	}
	

	/**
	 * Sets to enable tapping to continue or not
	 * @param tapContinue
	 */
	public void setTapContinue(boolean tapContinue) {

		this.tapContinue = tapContinue;
		
	}

	/**
	 * set only to draw the alternate bitmap - does not draw default.
	 * useful when want to make alternate bitmap look like dead sprite!
	 */
	public void setdrawAltBitmap(boolean drawAltBitmap) {
		this.drawAltBitmap = drawAltBitmap;
	}
	
	/**
	 * set the mirror image 
	 * @param object
	 * @param mirrorImage
	 */
	public void setDrawMirrorBitmap(int object, boolean mirrorImage) {
		drawMirrorBitmap[object] = mirrorImage;
	}
	
	/**
	 * do not mirror any of the bitmaps
	 */
	public void ResetDrawMirrorBitmap() {
		
		// Only placed slots are reset.
		for(int i=0; i< items; i ++) {
			drawMirrorBitmap[i] = false;
		}
		
	}
	
	
	/**
	 * Resets the dead counter back to '0'
	 */											
	public void resetDeadCounter() {
	
		for(int i=0; i< size; i ++) {
			deadCounter[i] = 0;
		}

	}
	
	/**
	 * Ticks the dead counter
	 */	
	public void tickDeadCounter(int object) {
		
		if (object >= size) return;
		deadCounter[object] ++;
		// With the default max of 30, the item is hidden on the 31st dead tick.
		if(deadCounter[object] > deadCounterMax) Visible[object] = false;
		
	}
	
	/**
	 * sets the dead counter to value passed in; if dead counter
	 * is > deadCounterMax, then turn visible off!
	 */	
	public void setDeadCounter(int object, int val) {
		
		if (object >= size) return;
		deadCounter[object] = val;
		if(deadCounter[object] > deadCounterMax) Visible[object] = false;
		
	}
	
	/**
	 * is this item 'dead'
	 */												
	public boolean getIsDead(int object) {
		// Out-of-range items count as dead.
		if (object >= size) return true;
		if(hitCounter[object] >= hitCounterMax)  return true;
		return false;
	}
	
	/**
	 * set this item 'dead'
	 */												
	public void setIsDead(int object, boolean bVal) {
		if (object >= size) return;
		isDead[object] = bVal;
	}
	
	/**
	 * Resets the hit counter back to '0'
	 */
	public void resetHitCounter() {
	
		for(int i=0; i< size; i ++) {
			hitCounter[i] = 0;
		}

	}
	
	/**
	 * Ticks the hit counter and sets dead when it reaches the hit counter max
	 */	
	public void tickHitCounter(int object) {
		
		if (object >= items) return;
		hitCounter[object] ++;
		// Setting the isDead flag uses the same test as getIsDead. With a max of 4, the fourth
		// hit makes the item draw as dead and marks the slot for reuse by spawnPlacement once
		// it is hidden.
		if(hitCounter[object] >= hitCounterMax) setIsDead(object, true);
		
	}
	
	/**
	 * get the hit counter value
	 */	
	public int getHitCounter(int object) {
		
		if (object >= items) return 0;
		return hitCounter[object];
		
	}
	
	/**
	 * set the hit counter
	 */	
	public void setHitCounter(int object, int val) {
		
		hitCounter[object] = val;
		
	}
	
	/**
	 * set the hit counter max
	 */	
	public void setHitCounterMax(int val) {
		hitCounterMax = val;
	}
	
	/**
	 * get the hit counter max
	 */	
	public int getHitCounterMax() {	
		return hitCounterMax;
	}
	
	/**
	 * set the dead counter max
	 */	
	public void setDeadCounterMax(int val) {
		deadCounterMax = val;
	}
	

	/**
	 * get the draw mirror image value
	 * 
	 * @param object
	 * @return
	 */
	public boolean drawMirrored(int object) {
		return drawMirrorBitmap[object];
	}
	
	
	/**
	 * set the draw rect; its position follows setXpos()/setYpos()
	 * 
	 * @param dr		new draw rectangle
	 */
	public void setDrawRect(Rect dr) {
		drawRect = dr;
	}
	
	/** get the current draw rect used
	 * 
	 * @return
	 */	
	
	public Rect getDrawRect() {
		return this.drawRect;
	}
	
	/**
	 * sets the Xpos - be very careful using this method
	 * 
	 * @param nXpos
	 */
	public void  setXpos(int object, float nXpos)
	{
		if (object >= items) return;		
		Xpos[object] = nXpos;
		
		//adjust draw
		if(drawRect != null) {
			// Both branches store -x truncated to int: an x of -30 gives 30, and 30 gives -30.
			// drawRect is shared by all items, so the last call for any item decides it.
			if(nXpos < 0) drawRect.left = Math.abs((int)nXpos);
			else drawRect.left = -(int)nXpos;
			
			drawRect.right = drawRect.left + screenWidth;
		}
	}
	
	/**
	 * sets the Ypos
	 * @param nYpos
	 */
	public void setYpos(int object, float nYpos) {
		
		if (object >= items) return;
		Ypos[object] = nYpos;
		
		//adjust draw
		if(drawRect != null) {
			if(nYpos < 0) 	drawRect.top = Math.abs((int)nYpos);
			else 			drawRect.top = -(int)nYpos;
			
			drawRect.bottom = drawRect.top + screenHeight;
		}	
	}
	
	/**
	 * sets the Zpos
	 * @param nZpos
	 */
	public void setZpos(int object, float nZpos) {	
		if (object >= items) return;
		Zpos[object] = nZpos;
	}
	

	public void adjustXposAllBy(float val) {
	
		// This shifts every slot, including unplaced ones, and leaves drawRect unchanged.
		for(int i=0; i< size; i ++) 
			Xpos[i] += val;

	}
	
	public void adjustYposAllBy(float val) {
	
		for(int i=0; i< size; i ++) 
			Ypos[i] += val;
	
	}
	
	/**
	 * sets the width and height - note used at draw!
	 * 
	 * @param w
	 * @param h
	 */
	public void setSize(int w, int h) {
		// Board sizes are not recomputed from these values; only getWidth and getHeight reflect
		// them.
		Width  = w;
		Height = h;
	}
	
	public void setWidth(int w) {
		Width = w;
	}
	
	public void setHeight(int h) {
		Height = h;
	}

	/**
	 * get the Xpos - be very careful using this
	 * 
	 * @param object
	 * @return
	 */
	public float getXpos(int object)
	{
		if (object >= items) return 0;
		return Xpos[object];
	}
	
	/**
	 * gets the Ypos
	 * @param object
	 */
	public float getYpos(int object) {
		
		if (object >= items) return 0;
		return Ypos[object];
	}
	
	/**
	 * get the width w/scale factor if enabled
	 * @return
	 */
	public int getWidth()
	{
		return (int)(Width * scaleDraw);
	}

	/**
	 * get the height w/scale factor if enabled w/o height adjust
	 * @return
	 */
	public int getHeight()
	{
		return (int) (Height * scaleDraw);
	}


	/**
	 * set the object draw scale
	 * @param newScale
	 */
	public void setScaleDraw(float newScale) {
		
		this.scaleDraw = newScale;
		
	}


	/**
	 * gets the underlying bitmap height w/ or w/o scaling
	 * @return value
	 */	
	public int getImgObjectHeight()
	{
		if(imgObject == null) return 0;
		return imgObject.getHeight();
	}
	
	/**
	 * gets the underlying bitmap width (if using scaling use getWidth())
	 * @return value
	 */	
	public int getImgObjectWidth() {
		if(imgObject == null) return 0;
		return imgObject.getWidth();
	}
	

	/**
	 * sets the bitmap X direction for drawing 
	 * @param val	direction to use
	 */
	public void setDirectionX(int val) {
		directionX = val;
	}

	/**
	 * sets the bitmap Y direction for drawing 
	 * @param val	direction to use
	 */
	public void setDirectionY(int val) {
		directionY = val;
	}
	
	/**
	 * gets the bitmap x Direction value
	 * @return
	 */
	public int getDirectionX() {
		return  directionX;
	}
	
	/**
	 * get the bitmap y DirectionValue 
	 * @return
	 */
	public int getDirectionY() {
		return  directionY;	
	}
	

	/**
	 * was an object touched down? Returns true if was, false otherwise.
	 * if needed which item then us isTapPoint() set
	 * @param x
	 * @param y
	 */	
	
	public boolean Tapped(int x, int y)
	{
		for(int i=0; i<items; i++) { 
			// Hidden or disabled items are never hit.
			if(Visible[i] == false || Enabled[i] == false)					  continue;
			if(isTapPoint(i, x, y)) return true;
			

		}
		
		//no hit
		return false;
	}

	
	/**
	 * was an object touched down?
	 * @param item	sprite item #
	 * @param x
	 * @param y
	 * @return
	 */	
	public boolean isTapPoint(int item, float x , float y) {
		
		int newWidth, newHeight;
		
		if (item >= items) return false;
		
		
		// The hit box uses the boardHeight from the last draw, three font rows and 1 px of slop.
		// For a 340 px board, margin 10, height 94 and 21 px spacing, it spans 350 x 157 px from
		// the item's corner.
		newWidth = boardWidth + (boardMargins);
		newHeight = (int)(boardHeight + boardHeightAdj + (paintText.getFontSpacing() * 3) );

		//allow some slop in our tap's to this class
		if(x >= Xpos[item] - 1 && x <= Xpos[item] + (newWidth + 1)) {
			if(y >= Ypos[item] - 1 && y <= Ypos[item] + (newHeight + 1) ) {
				return true;
			}
		}
	
		//no hit
		return false;
	}
	

	public void setTimerInterval(long interval) {
		timerInterval = interval;
	}
	
	public long getTimerInterval() {
		return timerInterval;
	}
	
	public void setTimerStart(long start) {
		timerStart = start;
	}
	
	public long getTimerStart() {
		return timerStart;
	}
	
	/**
	 * Sets the default point value.
	 * This value is used if when any of the spawn calls are made.
	 * 
	 * This comes in handy when have drop items in your class and have
	 * some variable that needs to be set other than at drop.
	 * 
	 */
	public void setDefaultPoints(int newPointVal) {
		defaultPoints = newPointVal;		
	}
	
	/**
	 * Sets the default point message value.
	 * This value is used if when any of the spawn calls are made.
	 */
	public void setDefaultMessage(int newDefaultMessage) {
		defaultMessage = newDefaultMessage;		
	}
	
	/**
	 * Sets the default misc value.
	 * This value is used if when any of the spawn calls are made.
	 */
	public void setDefaultMisc(int newDefaultMisc) {
		defaultMisc = newDefaultMisc;		
	}
	
	/**
	 * Returns the current default point value.
	 * This value is used if when any of the spawn calls are made.
	 * 
	 * This comes in handy when have drop items in your class and have
	 * some variable that needs to be set other than at drop.
	 * 
	 */
	public int getDefaultPoints() {
		return defaultPoints;		
	}

	/**
	 * Returns the current message value.
	 * This value is used if when any of the spawn calls are made.
	 * 
	 * This comes in handy when have drop items in your class and have
	 * some variable that needs to be set other than at drop.
	 * 
	 */
	public int getDefaultMessage() {
		return defaultMessage;		
	}

	
	/**
	 * Returns the current misc value.
	 * This value is used if when any of the spawn calls are made.
	 * 
	 * This comes in handy when have drop items in your class and have
	 * some variable that needs to be set other than at drop.
	 * 
	 */
	public int getDefaultMisc() {
		return defaultMisc;		
	}
	
	/**
	 * Sets the point value return for a find item
	 * @param object
	 * @param pointVal
	 * @return
	 */
	public void setPointValue(int object, int pointVal) {
		Points[object] = pointVal;
	}


	/**
	 * Returns the point value of the passed in item
	 * @param object
	 * @return
	 */
	public int getPointValue(int object) {
		return Points[object];
	}
	
	/**
	 * Sets the text message - used for misc text indicators
	 * @param object
	 * @param message
	 * @return
	 */
	public void setTextMessage(int object, int message) {
		this.message[object] = message;
	}


	/**
	 * Returns the text message of the passed in item
	 * @param object
	 * @return
	 */
	public int getTextMessage(int object) {
		return message[object];
	}
	
	/**
	 * Sets the speed value which is user assigned and can be use/assigned
	 * for whatever purpose needed.
	 * 
	 * @param newSpeed
	 */
	public void setSpeed(int newSpeed) {
		this.Speed = newSpeed;
	}


	/**
	 * Returns the speed value
	 * @return
	 */
	public int getSpeed() {
		return Speed;
	}
	
	/**
	 * Sets the misc value
	 * @param object
	 * @param value
	 * @return
	 */
	public void setMisc(int object, int value) {
		this.misc[object] = value;
	}


	/**
	 * Returns the misc value o/the passed in item
	 * @param object
	 * @return
	 */
	public int getMisc(int object) {
		return misc[object];
	}
	
	/**
	 * item should visible when true
	 * @param flag
	 */
	public void setVisible(int item, boolean flag) {
		if (item >= items) return;
		Visible[item] = flag;
	}
	
	public boolean getVisible(int item) {
		if(item >= items) return false;
		return Visible[item];
	}
	
	/**
	 * returns how many items currently alloc'd
	 * @return
	 */
	public int getCurrentItemsCount() {
		return items;
	}
	
	/**
	 * returns how many items max can be allocated
	 * @return
	 */
	public int getMaxSize() {
		return size;
	}
	
	/**
	 * set to use the Ypos as fake z-ordering when draw - the
	 * y point and screen size are used to figure/determine the difference
	 * 
	 * @param flag
	 */
	public void setUseZorder(boolean flag) {
		useZorder = flag;
	}
	
	/**
	 * Recycles the bitmaps so they are released when done with them.
	 */
	public void recycleResources() {
		if (imgObject != null) {
			imgObject.recycle();
			imgObject = null;
		}

		if (imgObjectAlt != null) {
			imgObjectAlt.recycle();
			imgObjectAlt = null;
		}
	}
	
	/**
	 * adjust the text passed in to fill the width where needed
	 * 
	 * @param adjustText
	 * @param fillText
	 * @param drawWidth
	 * @returns adjusted string
	 */
	public	String	AdjustTextToMatchDrawWidth (String adjustText, String fillText, int drawWidth)
	{
		
		float textWidth = paintText.measureText(fillText);
		// count is how many fills cover the remaining width. For drawWidth 200, 120 px of text and
		// a 5 px dot, that is 16.
		int count = (int) ((drawWidth - paintText.measureText(adjustText)) / textWidth);
		
		
		for(int i=1; i < (count*2); i++) {
			adjustText += fillText;
			
			// The loop stops once the width reaches drawWidth, so the result can overshoot by up
			// to one fill. A count of 0 or less appends nothing.
			if(paintText.measureText(adjustText) >= drawWidth) break;
		}
		
		
		return adjustText;
	}

////////////////////////////////////////////////////////////////////////////////////
//All the methods overriden from CanvasObjectListener here
////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Override draw default layer method to return current drawing layer
	 * to use as a default
	 */
	@Override
	public int onGetCanvasLayerDefault() {
		return  drawLayerDefault;
	}

	/**
	 * Override set draw default layer method
	 * to use as a default to set
	 */

	@Override
	public void onSetCanvasLayerDefault(int layer) {
		drawLayerDefault = layer;
	}

	/**
	 * Override draw objects with default layers which sets
	 * the layer parameters in the class instance!
	 */
	@Override
	public void onDrawObjectSetLayers(Canvas canvas, int layer) {
		drawSetLayer(canvas);
	}
	

	/**
	 * draw object on a forced layer for one item!
	 */
	@Override
	public void onDrawObjectSetLayersItem(Canvas canvas, int layer) {
		// The layer argument is used as the item index.
		drawSetLayerItem(canvas, layer);

	}

	/**
	 * Override draw objects with predefined layers
	 */
	@Override
	public void onDrawObjectLayers(Canvas canvas, int layer) {
		
		// The layer argument is not used.
		drawLayers(canvas);

	}

	/**
	 *clean up resources
	 */
	@Override
	public void onActivityDestroy() {
		
		recycleResources();
	}

////
//All the GLSV texture methods
////////////////////////////////////////////////////////////////

	/**
	 * Initialize any textures that need at app startup
	 * @param gl
	 */
	@Override
	public void onInitSplashTextures(GL10 gl){}

	public void onPostInitSplashTextures() {}
	
	/**
	 * Initialize any textures that need at app startup
	 * @param gl
	 */
	@Override
	public void onInitTextures(GL10 gl){}
	public void onPostInitTextures() {}

	/**
	* change any textures in the game
	 * @param gl
	 */
	@Override
	public void onChangeTextures(GL10 gl){}
	public void onPostChangeTextures() {}

	/**
	 * mark while drawing the object to indicate it should be removed
	 * @param mark
	 */
	@Override
	public void onRemoveCanvasPlacement(int mark) {}

	@Override
	public void onRemoveCanvasPlacementAll() {}


    /**
     * return the drawcall list for drawing this frame
     * @return
     */
    @Override
    public ArrayList<DrawCall> onGetDrawCalls() {


        // The same list is reused each frame and cleared at the start of the next layer draw, so
        // callers must consume it before then.
        return drawCalls;
    }

    /**
     * clear the draw calls for the next drawing phase
     */
    @Override
    public void onClearObjectDrawCalls() {

            drawCalls.clear();

    }
///////////////////////////////////////
//drawCalls end
///////////////////////////////////////

	public int onSpawnSpriteItem (float Xpos, float Ypos, float Zpos,int imageDC) {
	return 0;	
	}

	@Override
	public void onDrawObjectLayersItem(Canvas canvas, int layer) {
		
	}

	
	/**
	 * set our zorder as override for use with canvasobjectlistener call
	 */
	@Override
	public float onSetZorder(int item) {
		
		if (useZorder) {
			if(item < 0)              	return 0;			
			if (item >= items) return 0;
			
			// Depth falls as the item moves down the screen. y 0 gives 1, half the screen height
			// gives 0.5, and the bottom gives 0.
			Zpos[item] = 1f - (getYpos(item)/screenHeight);
			return Zpos[item];							
		} else return 0;
	}
	
	
	/**
	 * get our zorder as override for use with canvasobjectlistener call
	 */
	@Override
	public float onGetZorder(int item) {
		
		if(useZorder) {
			if(item < 0) 			return 0;
			if(item >= items) 	return 0;
			
			return Zpos[item];
						
		} else
			return 0;
	}
	
}
