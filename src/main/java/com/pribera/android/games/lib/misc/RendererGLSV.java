/*
 * Draws a list of sprite, mesh, primitive and text requests with OpenGL ES 1.x fixed-function
 * calls on top of GLSurfaceView, and forwards size, key and touch events to a ViewAbstract. On
 * each frame the nested GLRenderer copies the view's DrawCall list while holding the view's lock
 * and clears the screen. It then hands each DrawCall to SpriteFrame, which fills direct
 * native-order buffers with vertex, texture-coordinate and index data and issues glDrawElements;
 * text goes to a GLText instance instead. Nothing is drawn until onSurfaceCreated has set
 * _surfaceInitialized and built GLText. onSurfaceChanged sets a pixel-space projection with its
 * origin at the upper-left corner. MultisampleConfigChooser picks an EGL configuration, trying
 * regular multisampling, then coverage sampling, then none.
 */
package com.pribera.android.games.lib.misc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.gltext.lib.GLText;
import com.pribera.android.games.lib.abstracts.ViewAbstract;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * GLSurfaceView that handles repaint.
 * 
 */
public class RendererGLSV extends GLSurfaceView {
	/**
	 * Width divided by height, written in onSurfaceChanged; for example 1080x1920 gives 0.5625. It
	 * is passed into the sprite vertex setup.
	 */
	public float _screenWidthRatio;
	private GLText glText; // A GLText Instance
	private boolean fpsEnabled = false;
	private long longElapsedTime = 0;
	/**
	 * Frames drawn since the last one-second window started; drawCalls increments it and calcFPS
	 * resets it.
	 */
	private int intTickerFPS;
	/**
	 * Set in onSurfaceCreated; until then onDrawFrame returns without touching GL.
	 */
	private boolean _surfaceInitialized;
	/**
	 * Taken from the main view in onSurfaceCreated and applied at the start of each non-empty
	 * drawCalls pass.
	 */
	private DrawCall.RGBA rgbaGLClearColor;
	GLRenderer _glRenderer;
	ViewAbstract _mainView;
	/**
	 * Overlay draw call reused every frame; calcFPS rewrites its text at most once per second, and
	 * drawCalls changes its colour and position around each draw.
	 */
	private DrawCall _drawCallFPS;
	/**
	 * Holds the scratch and per-skin buffers that every DrawCall is drawn through.
	 */
	private SpriteFrame _spriteFrame;
	private boolean initObjects;
	/**
	 * Read in initGL during onSurfaceCreated, so it must be set before the surface is created to
	 * affect that surface.
	 */
	private boolean _glDepthTest;
	Context _context;

	/**
	 * Pixel height at which GLText builds its font texture. Text is scaled by textSize / 48, so a
	 * textSize of 60 draws at scale 1.25.
	 */
	static final int GLTEXT_TEXTURE_TEXTSIZE = 48;
	/**
	 * Snapshot of the view's draw calls for the current frame; when the view reports none, the
	 * previous snapshot is drawn again.
	 */
	public ArrayList<DrawCall> _drawCalls;
	/**
	 * Built once in the constructor and appended to the FPS overlay text.
	 */
	String strScreenSize;

	/**
	 * Any message posted here just triggers invalidate on the looper this Handler was bound to
	 * when the field was initialised.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};
	
	/**
	 * Uses the main view's context and prepares the sprite buffers and FPS overlay before
	 * installing GLRenderer. GLSurfaceView accepts setRenderer once, so this constructor is the
	 * one place the renderer is set.
	 */
	public RendererGLSV(ViewAbstract mainView) {
		super(mainView._viewSurfaceParams.getContext());
		_context = mainView._viewSurfaceParams.getContext();
		_mainView = mainView;
		
		_spriteFrame = new SpriteFrame();
		rgbaGLClearColor = new DrawCall.RGBA();

		initObjects = false;
		_drawCalls = new ArrayList<DrawCall>();

		_drawCallFPS = new DrawCall();
		_drawCallFPS.Xpos = 10f; // Move away from upper-left corner
		_drawCallFPS.Ypos = 10f;
  
		_drawCallFPS.rbga = new DrawCall.RGBA(0f, 1.0f, 1.0f, 1.0f);
		// Overlay text size is 30 dp converted to pixels; density 2.0 gives 60 px, which GLText
		// later draws at scale 60/48 = 1.25.
		_drawCallFPS.textSize = getResources().getDisplayMetrics().density * 30f;
		// Physical size in inches from pixels over dots per inch; for example 1080 px / 420 xdpi
		// is about 2.57.
		float screenWidthInches = getResources().getDisplayMetrics().widthPixels / _context.getResources().getDisplayMetrics().xdpi;
		float screenHeightInches = getResources().getDisplayMetrics().heightPixels / _context.getResources().getDisplayMetrics().ydpi;

		// Produces text such as "I: 2.57x5.29 W: 1080 x H:2220", with the inch values rounded to
		// two decimals by round.
		strScreenSize = "I: "+String.valueOf(round(screenWidthInches))+"x"+String.valueOf(round(screenHeightInches))+" W: "+String.valueOf(getResources().getDisplayMetrics().widthPixels)+" x H:"+String.valueOf(getResources().getDisplayMetrics().heightPixels);
		_glRenderer = new GLRenderer(_context);		
		this.setRenderer(_glRenderer);
	}

	/**
	 * Drops the references the renderer reads every frame, so rendering must have stopped before
	 * this is called.
	 */
	public void destroy() {
		rgbaGLClearColor = null;
		_drawCalls = null;
		_drawCallFPS = null;
		_glRenderer = null;
	}
	
	/**
	 * Rounds to two decimals: 2.5714 becomes 257.14, rounds to 257, then 2.57.
	 */
	private float round(float d) {
		return Math.round(d*100.0f)/100.0f;
	}
	
	public void setInitObjects(boolean init) {
		initObjects = init;
	}

	/**
	 * When true, drawCalls counts frames and draws the overlay after every other call in the
	 * frame.
	 */
	public void enableFPS(boolean fps) {
		fpsEnabled = fps;
	}

	/* Called for every frame */
	public void calcFPS() {
		// Runs once per drawn frame after the tick is counted. Because longElapsedTime starts at
		// 0, the first call passes the 1000 ms test at once and shows a count of 1. After that, a
		// window in which 58 frames were drawn produces " FPS: 58" followed by the screen size
		// line.
		long longSysTime = System.currentTimeMillis();
		if (longSysTime - longElapsedTime >= 1000) {
			longElapsedTime = longSysTime;
			_drawCallFPS.text = " FPS: " + intTickerFPS + "\n " + strScreenSize ;
			intTickerFPS = 0;
		}
	}

	public boolean isSurfaceInitialized() {
		return _surfaceInitialized;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// super runs first so the view's own size is updated before the main view is told.
		super.onSizeChanged(w, h, oldw, oldh);
		_mainView.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling is left wholly to the main view; the superclass is never consulted for
		// keys.
		return _mainView.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Falls back to the default touch handling only when the main view returns false.
		if (_mainView.onTouchEvent(event))
			return true;
		return super.onTouchEvent(event);
	}

	public void setGlDepthTest(boolean boolDepthTest) {
		// Takes effect only through initGL, so a change made after onSurfaceCreated applies from
		// the next surface creation.
		_glDepthTest = boolDepthTest;
	}
	
	private void setSpriteDrawPosition(float Xpos, float Ypos, float Zpos,
			float width, float height) {
		_spriteFrame.setVertexSprites(Xpos, Ypos, Zpos, width, height, _screenWidthRatio);
	}
	
	private void drawSpriteFrame(GL10 gl, DrawCall drawCall) {
		_spriteFrame.draw(gl, drawCall);
	}

	private void invalidateSurface() {
		// postInvalidate can be called off the UI thread, unlike invalidate.
		postInvalidate();
	}

	/**
	 * Tries three attribute lists in order: RGB565 with a 16-bit depth buffer and ES2 rendering
	 * plus 2-sample multisampling, then the same with the coverage-sampling attributes, then no
	 * multisampling. mUsesCoverageAa records whether the second list was the one that matched.
	 */
	public class MultisampleConfigChooser implements
			GLSurfaceView.EGLConfigChooser {

		private boolean mUsesCoverageAa;
		/**
		 * One-element out array shared by the match-count queries in chooseConfig and by
		 * findConfigAttrib.
		 */
		private int[] mValue;


		public boolean usesCoverageAa() {
			return mUsesCoverageAa;
		}

		@Override
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			// Values not defined in EGL10
			final int EGL_OPENGL_ES2_BIT = 4;
			final int EGL_COVERAGE_BUFFERS_NV = 0x30E0;
			final int EGL_COVERAGE_SAMPLES_NV = 0x30E1;

			mValue = new int[1];
			// First try a configuration with regular multisampling
			int[] configAttribs = {
					EGL10.EGL_RED_SIZE, 5,
					EGL10.EGL_GREEN_SIZE, 6,
					EGL10.EGL_BLUE_SIZE, 5,
					EGL10.EGL_DEPTH_SIZE, 16,
					EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
					EGL10.EGL_SAMPLE_BUFFERS, 1,
					EGL10.EGL_SAMPLES, 2,
					EGL10.EGL_NONE };

			// Passing a null config array with size 0 only counts matches into mValue[0]. A false
			// return means an EGL error, which differs from zero matches.
			if (egl.eglChooseConfig(display, configAttribs, null, 0, mValue) == false) {
				throw new IllegalArgumentException("eglChooseConfig failed");
			}
			int actualConfigs = mValue[0];

			// Zero matches for the multisampling list moves on to the coverage-sampling list.
			if (actualConfigs <= 0) {
				// Then try coverage multisampling
				configAttribs = new int[] {
						EGL10.EGL_RED_SIZE, 5,
						EGL10.EGL_GREEN_SIZE, 6,
						EGL10.EGL_BLUE_SIZE, 5,
						EGL10.EGL_DEPTH_SIZE, 16,
						EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
						EGL_COVERAGE_BUFFERS_NV, 1,
						EGL_COVERAGE_SAMPLES_NV, 2,
						EGL10.EGL_NONE };
				if (egl.eglChooseConfig(display, configAttribs, null, 0, mValue) == false) {
					throw new IllegalArgumentException(
							"2nd eglChooseConfig failed");
				}
				actualConfigs = mValue[0];

				if (actualConfigs <= 0) {
					// Finally fall back to no multisampling
					configAttribs = new int[] {
							EGL10.EGL_RED_SIZE, 5,
							EGL10.EGL_GREEN_SIZE, 6,
							EGL10.EGL_BLUE_SIZE, 5,
							EGL10.EGL_DEPTH_SIZE, 16,
							EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
							EGL10.EGL_NONE };

					if (egl.eglChooseConfig(display, configAttribs, null, 0,
							mValue) == false) {
						throw new IllegalArgumentException(
								"3rd eglChooseConfig failed");
					}
					actualConfigs = mValue[0];
					if (actualConfigs <= 0) {
						throw new IllegalArgumentException(
								"No configs match configSpec");
					}
				} else {
					// Reached only when the coverage-sampling list matched at least one config.
					mUsesCoverageAa = true;
				}
			}

			// Second query with an array sized by the count, using whichever attribute list last
			// matched, so configs holds the actual candidates.
			EGLConfig[] configs = new EGLConfig[actualConfigs];
			if (egl.eglChooseConfig(display, configAttribs, configs,
					actualConfigs, mValue) == false) {
				throw new IllegalArgumentException("data eglChooseConfig failed");
			}

			int BufferSize;
			// Index 0 stays chosen when no candidate has a red size of exactly 5.
			int closestConfig = 0;

			for (int nn = 0; nn < actualConfigs; nn++) {
				BufferSize = findConfigAttrib(egl, display, configs[nn],
						EGL10.EGL_RED_SIZE, 0);

				// EGL treats colour sizes as minimums and may return deeper formats too. The loop
				// takes the first config whose red size is exactly 5, else the first config stays.
				if (BufferSize == 5) {
					closestConfig = nn;
					break;
				}
			}

			EGLConfig config = null;
			if (actualConfigs > 0) {
				config = configs[closestConfig];
			}
			if (config == null) {
				throw new IllegalArgumentException("No config chosen");
			}

			return config;

		}

		private int findConfigAttrib(EGL10 egl, EGLDisplay display,
				EGLConfig config, int attribute, int defaultValue) {
			// Reads one attribute of a config into mValue[0]; if the query fails, defaultValue is
			// returned instead.
			if (egl.eglGetConfigAttrib(display, config, attribute, mValue)) {
				return mValue[0];
			}
			return defaultValue;
		}

	}

	/**
	 * Draws one DrawCall at a time. Sprites and untextured quads go through fixed four-vertex
	 * scratch buffers. Meshes cache their texture coordinates and indices per skinId in the three
	 * maps, and write their vertices into the shared vertex buffer. draw chooses the path from
	 * drawType.
	 */
	class SpriteFrame {
		/**
		 * A sprite is a four-vertex triangle strip, which makes two triangles covering the quad.
		 */
		private static final int VERTS_SPRITES = 4;

		private FloatBuffer mTexBufferSprites; // buffer holding the texture
		private ShortBuffer mIndexBufferSprites; // buffer holding indices
		private FloatBuffer mFVertexBuffer; // buffer holding the vertices

		private short[] arIndicesSprites = new short[VERTS_SPRITES];
		/**
		 * Starts at -1 and is set to the current call's textureId before each bind, so every
		 * textured draw binds its own texture.
		 */
		private int lastTextureId;
		private float[] sCoords;
		/**
		 * The maps are keyed by skinId and kept across frames; once an entry exists it is reused
		 * instead of being rebuilt from the DrawCall.
		 */
		public HashMap<Integer, ShortBuffer> _mapIndices;
		public HashMap<Integer, FloatBuffer> _mapTextures;
		public HashMap<Integer, FloatBuffer> _mapVertices;

		private SpriteFrame() {
			lastTextureId = -1;
			for (int i = 0; i < VERTS_SPRITES; i++) {
				arIndicesSprites[i] = (short) i;
			}

			_mapIndices = new HashMap<Integer, ShortBuffer>();
			_mapTextures = new HashMap<Integer, FloatBuffer>();
			_mapVertices = new HashMap<Integer, FloatBuffer>();

			// Byte counts come from allocateBuffers: 4*2*32 = 256 bytes (64 floats) for sprite
			// texture coordinates, 4*2*8 = 64 bytes (32 shorts) for indices, and 500*2*64 = 64000
			// bytes (16000 floats) for vertices.
			allocateBuffers(VERTS_SPRITES, VERTS_SPRITES, 500);
		}

		// Put texture coordinates in ByteBuffer (matching it to source image
		// coordinates)
		private void setTextureCoordsSprite(DrawCall drawCall) {
			// Converts the sprite's pixel rectangle in the atlas to 0..1 texture space. With a
			// 512x256 atlas and a 64x32 sprite at (128,64), start is (0.25,0.25) and end is
			// (0.375,0.375).
			float posXStart = drawCall.spriteAtlasXpos / drawCall.atlasWidth;
			float posYStart = drawCall.spriteAtlasYpos / drawCall.atlasHeight;
			float posXEnd = (drawCall.spriteAtlasXpos + drawCall.spriteAtlasWidth)
					/ drawCall.atlasWidth;
			float posYEnd = (drawCall.spriteAtlasYpos + drawCall.spriteAtlasHeight)
					/ drawCall.atlasHeight;
			// Corner order matches setVertexCoordsInRes: the vertex at screen (X, Y+height) gets
			// (start u, end v), and the one at (X, Y) gets (start u, start v). The top of the
			// sprite image therefore lands at the top of the quad.
			float[] texCoords = { posXStart, posYEnd, posXEnd, posYEnd,
					posXStart, posYStart, posXEnd, posYStart }; // Part
																// texture
																// (sprite
																// grid)
			mTexBufferSprites.clear();
			mTexBufferSprites.put(texCoords);
			mTexBufferSprites.flip();
		}

		private void mapTextureCoordsSprite(DrawCall drawCall) {
			// Once a skinId has an entry, its coordinates are only rewound, so a later call with
			// the same skinId but a different atlas rectangle still uses the first rectangle's
			// coordinates.
			if (_mapTextures.containsKey(drawCall.skinId)) {
				_mapTextures.get(drawCall.skinId).position(0);
				return;
			}
			float posXStart = drawCall.spriteAtlasXpos / drawCall.atlasWidth;
			float posYStart = drawCall.spriteAtlasYpos / drawCall.atlasHeight;
			float posXEnd = (drawCall.spriteAtlasXpos + drawCall.spriteAtlasWidth)
					/ drawCall.atlasWidth;
			float posYEnd = (drawCall.spriteAtlasYpos + drawCall.spriteAtlasHeight)
					/ drawCall.atlasHeight;
			float[] texCoords = { posXStart, posYEnd, posXEnd, posYEnd,
					posXStart, posYStart, posXEnd, posYStart }; // Part
																// texture
																// (sprite
																// grid)
			ByteBuffer byteBuffer = ByteBuffer
					.allocateDirect(texCoords.length * 32);
			byteBuffer.order(ByteOrder.nativeOrder());
			_mapTextures.put(drawCall.skinId, byteBuffer.asFloatBuffer());
			_mapTextures.get(drawCall.skinId).position(0);
			_mapTextures.get(drawCall.skinId).put(texCoords);
			// Rewinds after the relative put so GL starts reading at the first coordinate.
			_mapTextures.get(drawCall.skinId).position(0);
		}

		/**
		 * Maps mesh uvs, given as 0..1 within the sprite, into atlas space; even indices are u and
		 * odd indices are v. With the rectangle above, xratio and yratio are both 0.125, so uv
		 * (0.5,1) becomes (0.3125,0.375).
		 */
		private float[] getTextureCoordsVertices(DrawCall drawCall) {
			float posXStart = drawCall.spriteAtlasXpos / drawCall.atlasWidth;
			float posYStart = drawCall.spriteAtlasYpos / drawCall.atlasHeight;
			float xratio = (float) drawCall.spriteAtlasWidth
					/ drawCall.atlasWidth;
			float yratio = (float) drawCall.spriteAtlasHeight
					/ drawCall.atlasHeight;
			int sz = drawCall.uvs.size();
			float[] texCoords = new float[sz];
			int x = 0;
			for (x = 0; x < sz; x = x + 2) {
				texCoords[x] = posXStart + (xratio * drawCall.uvs.get(x));
			}
			for (x = 1; x < sz; x = x + 2) {
				texCoords[x] = posYStart + (yratio * drawCall.uvs.get(x));
			}
			
			return texCoords;
		}

		/**
		 * Same mapping as getTextureCoordsVertices, but written into a new cached buffer with
		 * absolute puts, which leave the position at 0. uvs must hold whole u,v pairs because each
		 * step reads index x+1.
		 */
		private void mapTextureCoordsVertices(DrawCall drawCall) {
			float posXStart = drawCall.spriteAtlasXpos / drawCall.atlasWidth;
			float posYStart = drawCall.spriteAtlasYpos / drawCall.atlasHeight;
			float xratio = (float) drawCall.spriteAtlasWidth
					/ drawCall.atlasWidth;
			float yratio = (float) drawCall.spriteAtlasHeight
					/ drawCall.atlasHeight;
			int sz = drawCall.uvs.size();
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(sz * 2 * 32);
			byteBuffer.order(ByteOrder.nativeOrder());

			int x = 0;
			_mapTextures.put(drawCall.skinId, byteBuffer.asFloatBuffer());
			_mapTextures.get(drawCall.skinId).position(0);
			for (x = 0; x < sz; x = x + 2) {
				float xu = posXStart + (xratio * drawCall.uvs.get(x));
				_mapTextures.get(drawCall.skinId).put(x, xu);
				float yu = posYStart + (yratio * drawCall.uvs.get(x + 1));
				_mapTextures.get(drawCall.skinId).put(x + 1, yu);
			}
		}

		/**
		 * Writes atlas-space uvs into the shared sprite texture buffer by absolute index, leaving
		 * its position and limit as they were.
		 */
		private void putTextureCoordsVertices(DrawCall drawCall) {
			float posXStart = drawCall.spriteAtlasXpos / drawCall.atlasWidth;
			float posYStart = drawCall.spriteAtlasYpos / drawCall.atlasHeight;
			float xratio = (float) drawCall.spriteAtlasWidth
					/ drawCall.atlasWidth;
			float yratio = (float) drawCall.spriteAtlasHeight
					/ drawCall.atlasHeight;
			int sz = drawCall.uvs.size();

			int x = 0;
			for (x = 0; x < sz; x = x + 2) {
				float xu = posXStart + (xratio * drawCall.uvs.get(x));
				mTexBufferSprites.put(x, xu);
				float yu = posYStart + (yratio * drawCall.uvs.get(x + 1));
				mTexBufferSprites.put(x + 1, yu);
			}
		}

		private void setTextureCoordsVertices(DrawCall drawCall) {
			// Mesh texture coordinates are built once per skinId, including 0 and the default -1,
			// and then only rewound on later calls.
			if (_mapTextures.containsKey(drawCall.skinId)) {
				_mapTextures.get(drawCall.skinId).position(0);
				return;
			}
			mapTextureCoordsVertices(drawCall);
		}

		/**
		 * Converts a pixel rectangle into coordinates centred on the view and scaled by
		 * screenWidthRatio, with z included (twelve floats). getWidth()/2 is integer division;
		 * with width 1000 and Xpos 250 the first x is (-250/500 + 1) = 0.5 before scaling.
		 */
		private float[] setVertexCoordsInPixel(float Xpos, float Ypos,
				float Zpos, float width, float height,
				float screenWidthRatio) {
			float[] sCoords = new float[12];
			sCoords[0] = ((-Xpos / (getWidth() / 2)) + 1)
					* screenWidthRatio;
			sCoords[1] = (-Ypos / (getHeight() / 2)) + 1
					- height / (getHeight() / 2);
			sCoords[2] = Zpos;
			sCoords[3] = ((-Xpos / (getWidth() / 2)) + 1)
					* screenWidthRatio
					- (width / (getWidth() / 2))
					* screenWidthRatio;
			sCoords[4] = (-Ypos / (getHeight() / 2)) + 1
					- height / (getHeight() / 2);
			sCoords[5] = Zpos;
			sCoords[6] = ((-Xpos / (getWidth() / 2)) + 1)
					* screenWidthRatio;
			sCoords[7] = (-Ypos / (getHeight() / 2)) + 1;
			sCoords[8] = Zpos;
			sCoords[9] = ((-Xpos / (getWidth() / 2)) + 1)
					* screenWidthRatio
					- (width / (getWidth() / 2))
					* screenWidthRatio;
			sCoords[10] = (-Ypos / (getHeight() / 2)) + 1;
			sCoords[11] = Zpos;

			return sCoords;
		}

		private void setVertexSprites(float Xpos, float Ypos, float Zpos,
				float width, float height, float screenWidthRatio) {
			// Produces eight floats, two per corner, in the same pixel space as the orthographic
			// projection.
			sCoords = setVertexCoordsInRes(Xpos, Ypos, Zpos, width,
					height, screenWidthRatio);
			mFVertexBuffer.clear();
			mFVertexBuffer.put(sCoords);
			mFVertexBuffer.flip();
		}

		/**
		 * Turns mesh vertex pairs into screen pixels: x is scaled and offset by Xpos, and y is
		 * scaled, negated and offset by Ypos, which flips a y-up mesh into y-down screen space. A
		 * negative width mirrors x. For vertex (10,20), position (100,200) and scale 2, the result
		 * is (120,160), or (80,160) when width is negative.
		 */
		private float[] getVertexCoordsVertices(DrawCall drawCall) {
			float[] vCoords;
			int sz = drawCall.vertices.size();
			vCoords = new float[sz];
			
			int x = 0;
			float yDiff = -1f;
			float xDiff = 1f;
			
			for (x = 0; x < sz; x = x + 2) {
				xDiff = 1f;
				
				if (drawCall.width < 0) xDiff = -1f;
				
				vCoords[x] = drawCall.Xpos + drawCall.vertices.get(x)
						* drawCall.scaleX * xDiff;
				
				vCoords[x + 1] = drawCall.Ypos + drawCall.vertices.get(x + 1)
						* drawCall.scaleY * yDiff;
			}
		
			return vCoords;
		}

		private void mapVertexVertices(DrawCall drawCall) {
			int sz = drawCall.vertices.size();
			// The cached buffer is allocated once per skinId at sz*2*64 bytes, sized from the
			// first call's vertex count.
			if (_mapVertices.get(drawCall.skinId) == null) {
				ByteBuffer byteBuffer = ByteBuffer.allocateDirect(sz * 2 * 64);
				byteBuffer.order(ByteOrder.nativeOrder());
				_mapVertices.put(drawCall.skinId, byteBuffer.asFloatBuffer());
			}
			FloatBuffer fVertexBuffer = _mapVertices.get(drawCall.skinId);
			fVertexBuffer.position(0);
			int x = 0;
			float yDiff = -1f;
			float xDiff = 1f;

			for (x = 0; x < sz; x = x + 2) {
				xDiff = 1f;
				
				if (drawCall.width < 0) xDiff = -1f;
				
				// A pair is written only when the stored x differs from the scaled, un-offset x.
				// The relative puts advance the position by two floats per written pair.
				if (fVertexBuffer.get(x) != (drawCall.vertices.get(x)*drawCall.scaleX*xDiff)) {
				       fVertexBuffer.put(drawCall.Xpos + drawCall.vertices.get(x) * drawCall.scaleX * xDiff);
				       fVertexBuffer.put(drawCall.Ypos + drawCall.vertices.get(x + 1) * drawCall.scaleY * yDiff);				
				}
			}
			fVertexBuffer.position(0);
		}
		
		/**
		 * Appends from the buffer's current position with relative puts, so the caller must clear
		 * before and flip after.
		 */
		private void putVertexVerticesOld(DrawCall drawCall) {
			int sz = drawCall.vertices.size();
			
			int x = 0;
			float yDiff = -1f;
			
			for (x = 0; x < sz; x = x + 2) {
				if (drawCall.width < 0) {
					mFVertexBuffer.put(drawCall.Xpos + drawCall.vertices.get(x) * drawCall.scaleX * -1f);
				} else {
					mFVertexBuffer.put(drawCall.Xpos + drawCall.vertices.get(x) * drawCall.scaleX);
				}				
				mFVertexBuffer.put(drawCall.Ypos + drawCall.vertices.get(x + 1) * drawCall.scaleY * yDiff);				
			}
		}
		
		/**
		 * Absolute-index version of the same computation; it does not move the position or the
		 * limit.
		 */
		private void putVertexVertices(DrawCall drawCall) {
			int sz = drawCall.vertices.size();
			int x = 0;
			float yDiff = -1f;
			
			for (x = 0; x < sz; x = x + 2) {
				if (drawCall.width < 0) {
					mFVertexBuffer.put(x, drawCall.Xpos + drawCall.vertices.get(x) * drawCall.scaleX * -1f);
				} else {
					mFVertexBuffer.put(x, drawCall.Xpos + drawCall.vertices.get(x) * drawCall.scaleX);
				}				
				mFVertexBuffer.put(x+1, drawCall.Ypos + drawCall.vertices.get(x + 1) * drawCall.scaleY * yDiff);				
			}
		}

		/**
		 * Rebuilds the whole mesh into the shared vertex buffer on every call. After clear the
		 * limit is the full 16000 floats, so a mesh of up to 8000 vertices fits, and more causes
		 * put to throw BufferOverflowException.
		 */
		private void setVertexVertices(DrawCall drawCall) {
			mFVertexBuffer.clear();			
			mFVertexBuffer.put(getVertexCoordsVertices(drawCall));
			mFVertexBuffer.flip();
		}		
		
		private void mapIndicesVertices(DrawCall drawCall) {
			// The buffer is sized at 16 bytes per index and replaces any earlier entry for the
			// skinId.
			ByteBuffer ibb = ByteBuffer.allocateDirect(drawCall.indices.size() * 2 * 8);
			ibb.order(ByteOrder.nativeOrder());
			_mapIndices.put(drawCall.skinId, ibb.asShortBuffer());
			_mapIndices.get(drawCall.skinId).position(0);
			_mapIndices.get(drawCall.skinId).put(DrawCall.toShortArray(drawCall.indices));
			_mapIndices.get(drawCall.skinId).position(0);
		}

		private void setIndicesVertices(DrawCall drawCall) {
			// skinId 0 rebuilds its indices every call. Any other skinId, including the default
			// -1, reuses the indices built for the first call with that id.
			if (drawCall.skinId != 0 && _mapIndices.containsKey(drawCall.skinId)) {
				_mapIndices.get(drawCall.skinId).position(0);
				return;
			} else {
				mapIndicesVertices(drawCall);
				return;
			}
			
		}
		
		private void setIndicesSpritesX(DrawCall drawCall) {
			// Refills the sprite indices 0..3 and flips, so position is 0 and limit is 4.
			mIndexBufferSprites.clear();
			mIndexBufferSprites.put(arIndicesSprites);
			mIndexBufferSprites.flip();
		}

		// Allocate memory to buffers
		private void allocateBuffers(int intTextCoords, int intIndex,
				int intVertex) {
			// The multiplier is 1, so each byte count is simply element count times the other
			// factors.
			int one = 1;

			ByteBuffer tbb = ByteBuffer
					.allocateDirect(intTextCoords * 2 * one * 32);
			tbb.order(ByteOrder.nativeOrder());
			mTexBufferSprites = tbb.asFloatBuffer();

			ByteBuffer ibb = ByteBuffer.allocateDirect(intIndex * 2 * one * 8);
			ibb.order(ByteOrder.nativeOrder());
			mIndexBufferSprites = ibb.asShortBuffer();
			for (int i = 0; i < intIndex; i++) {
				mIndexBufferSprites.put((short) i);
			}

			ByteBuffer vbb = ByteBuffer.allocateDirect(intVertex * 2 * one
					* 64);
			vbb.order(ByteOrder.nativeOrder());
			mFVertexBuffer = vbb.asFloatBuffer();

			mTexBufferSprites.position(0);
			mIndexBufferSprites.position(0);
			// Every buffer is rewound so the first draw reads from element 0; the index buffer was
			// advanced to 4 by the filling loop.
			mFVertexBuffer.position(0);
		}

		/**
		 * Draws a textured mesh as indexed triangles in this order: setTexture resets state and
		 * binds the texture, then colour and filters are set, then the cached indices and uvs for
		 * the skinId are prepared, then the vertices are rebuilt. Only the bone rotation is
		 * applied here, about the pivot (Xpos+crBone.x, Ypos+crBone.y).
		 */
		private void drawVertices(GL10 gl, DrawCall drawCall) {
			// bind the previously generated texture
			if (lastTextureId != drawCall.textureId)
				lastTextureId = drawCall.textureId;

			// setTexture also loads the identity modelview, so rotations from earlier calls never
			// accumulate.
			setTexture(gl, lastTextureId);

			// Enable texture environment modulate mode to mix texture color with
			// shading color
			gl.glTexEnvf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);

			// With GL_MODULATE each texel is multiplied by this colour; for example rgba
			// (1,1,1,0.5) draws the texture at half opacity under the enabled blend.
			gl.glColor4f(drawCall.rbga.r, drawCall.rbga.g, drawCall.rbga.b, drawCall.rbga.a); // Set Color

			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
					drawCall.glTexParameterMin);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
					drawCall.glTexParameterMag);

			// Point to our buffers
			setIndicesVertices(drawCall);
			setTextureCoordsVertices(drawCall);
			setVertexVertices(drawCall);
			
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _mapTextures.get(drawCall.skinId));

			// glDrawElements using previously set pointers.

			gl.glPushMatrix();
			// Translate to the pivot, rotate about z, then translate back: the mesh turns about
			// the pivot instead of the origin, with the angle in degrees.
			if (drawCall.crBone.angle != 0) {
				gl.glTranslatef(drawCall.Xpos+drawCall.crBone.x, drawCall.Ypos+drawCall.crBone.y, 0f);
				gl.glRotatef(drawCall.crBone.angle,0f,0f,1f);
				gl.glTranslatef(-(drawCall.Xpos+drawCall.crBone.x), -(drawCall.Ypos+drawCall.crBone.y), 0f);
			}
			gl.glDrawElements(GL10.GL_TRIANGLES,
					drawCall.indices.size(), GL10.GL_UNSIGNED_SHORT,
					_mapIndices.get(drawCall.skinId));
			gl.glPopMatrix();

			gl.glDisable(GL10.GL_TEXTURE_2D);
			// Resets the current colour to white so later draws, including text, are not tinted by
			// this call's colour.
			gl.glColor4f(1, 1, 1, 1);
		}

		/**
		 * Draws one textured quad. skinId 0 recomputes the texture coordinates into the scratch
		 * buffer every time, while any other id, including -1, uses the per-skin cache.
		 */
		private void drawSprites(GL10 gl, DrawCall drawCall) {

			// bind the previously generated texture
			if (lastTextureId != drawCall.textureId)
				lastTextureId = drawCall.textureId;

			setTexture(gl, lastTextureId);

			// Enable texture environment modulate mode to mix texture color with
			// shading color
			gl.glTexEnvf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_ENV_MODE,
					GL10.GL_MODULATE);

			gl.glColor4f(drawCall.rbga.r, drawCall.rbga.g, drawCall.rbga.b, drawCall.rbga.a); // Set Color

			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
					drawCall.glTexParameterMin);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
					drawCall.glTexParameterMag);

			// Point to our buffers
			FloatBuffer mBufferTexture;
			// Choosing the buffer here lets the same glTexCoordPointer call serve both the scratch
			// path and the cached path.
			if (drawCall.skinId == 0) {
				setTextureCoordsSprite(drawCall);
				mBufferTexture = mTexBufferSprites;				
			} else {
				mapTextureCoordsSprite(drawCall);
				mBufferTexture = _mapTextures.get(drawCall.skinId);
			}
			
			setVertexSprites(drawCall.Xpos, drawCall.Ypos, drawCall.Zpos,
					drawCall.width, drawCall.height, _screenWidthRatio);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mBufferTexture);

			// glDrawElements using previously set pointers.

			gl.glPushMatrix();
			if (drawCall.crBone.angle != 0) {
				gl.glTranslatef(drawCall.Xpos+drawCall.crBone.x, drawCall.Ypos+drawCall.crBone.y, 0f);
				gl.glRotatef(drawCall.crBone.angle,0f,0f,1f);
				gl.glTranslatef(-(drawCall.Xpos+drawCall.crBone.x), -(drawCall.Ypos+drawCall.crBone.y), 0f);
			}
			// The skin rotation is specified after the bone rotation, so GL applies it to the
			// vertices first and the bone rotation then turns the result.
			if (drawCall.crSkin.angle != 0) {
				gl.glTranslatef(drawCall.Xpos+drawCall.crSkin.x, drawCall.Ypos+drawCall.crSkin.y, 0f);
				gl.glRotatef(drawCall.crSkin.angle,0f,0f,1f);
				gl.glTranslatef(-(drawCall.Xpos+drawCall.crSkin.x), -(drawCall.Ypos+drawCall.crSkin.y), 0f);
			}

			gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, VERTS_SPRITES,
					GL10.GL_UNSIGNED_SHORT, mIndexBufferSprites);
			gl.glPopMatrix();

			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glColor4f(1, 1, 1, 1);
		}

		/**
		 * Render this shape.
		 * 
		 * @param gl
		 *            the OpenGL context to which we are rendering
		 */

		private void drawPrimitive(GL10 gl, DrawCall drawCall) {

			// Fills a quad in the call's colour with no texture coordinates of its own. It reuses
			// the sprite vertex and index buffers and the same pivot rotations as drawSprites.
			setVertexSprites(drawCall.Xpos, drawCall.Ypos, drawCall.Zpos,
					drawCall.width, drawCall.height, _screenWidthRatio);

			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(drawCall.rbga.r, drawCall.rbga.g, drawCall.rbga.b,
					drawCall.rbga.a); // Set Color

			// Point to our buffers

			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);

			// glDrawElements using previously set pointers.

			gl.glPushMatrix();
			if (drawCall.crBone.angle != 0) {
				gl.glTranslatef(drawCall.Xpos+drawCall.crBone.x, drawCall.Ypos+drawCall.crBone.y, 0f);
				gl.glRotatef(drawCall.crBone.angle,0f,0f,1f);
				gl.glTranslatef(-(drawCall.Xpos+drawCall.crBone.x), -(drawCall.Ypos+drawCall.crBone.y), 0f);
			}
			if (drawCall.crSkin.angle != 0) {
				gl.glTranslatef(drawCall.Xpos+drawCall.crSkin.x, drawCall.Ypos+drawCall.crSkin.y, 0f);
				gl.glRotatef(drawCall.crSkin.angle,0f,0f,1f);
				gl.glTranslatef(-(drawCall.Xpos+drawCall.crSkin.x), -(drawCall.Ypos+drawCall.crSkin.y), 0f);
			}

			gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, VERTS_SPRITES,
					GL10.GL_UNSIGNED_SHORT, mIndexBufferSprites);
			gl.glPopMatrix();

			gl.glColor4f(1, 1, 1, 1);
		}
		
		/**
		 * Fills an arbitrary indexed mesh in the call's colour, using the same index caching and
		 * per-call vertex rebuild as drawVertices, with only the bone rotation.
		 */
		private void drawPrimitiveVertices(GL10 gl, DrawCall drawCall) {

			// Point to our buffers
			setIndicesVertices(drawCall);
			setVertexVertices(drawCall);

			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(drawCall.rbga.r, drawCall.rbga.g, drawCall.rbga.b,
					drawCall.rbga.a); // Set Color

			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mFVertexBuffer);

			// glDrawElements using previously set pointers.

			gl.glPushMatrix();
			if (drawCall.crBone.angle != 0) {
				gl.glTranslatef(drawCall.Xpos+drawCall.crBone.x, drawCall.Ypos+drawCall.crBone.y, 0f);
				gl.glRotatef(drawCall.crBone.angle,0f,0f,1f);
				gl.glTranslatef(-(drawCall.Xpos+drawCall.crBone.x), -(drawCall.Ypos+drawCall.crBone.y), 0f);
			}
			gl.glDrawElements(GL10.GL_TRIANGLES,
					drawCall.indices.size(), GL10.GL_UNSIGNED_SHORT,
					_mapIndices.get(drawCall.skinId));
			gl.glPopMatrix();

			gl.glColor4f(1, 1, 1, 1);
		}		

		private void draw(GL10 gl, DrawCall drawCall) {
			// Text calls are skipped here because GLRenderer draws them through GLText.
			if (drawCall.drawType == DrawCall.TYPE_TEXT)
				return;
			if (drawCall.drawType == DrawCall.TYPE_VERTICES)
				drawVertices(gl, drawCall);
			else if (drawCall.drawType == DrawCall.TYPE_PRIMATIVE) {
				// A primitive with vertices is drawn as a mesh; without vertices it is drawn as a
				// quad from position and size. Every other type, including TYPE_SPRITE and
				// TYPE_BOUNDINGBOX, falls through to drawSprites.
				if (drawCall.vertices.size() > 0)
					drawPrimitiveVertices(gl, drawCall);
				else
					drawPrimitive(gl, drawCall);
			} else
				drawSprites(gl, drawCall);
		}

		/**
		 * Brings GL state to a known starting point for each textured draw: identity modelview,
		 * texturing and alpha blending on, vertex and texture-coordinate arrays enabled, the
		 * texture bound on unit 0, and repeat wrapping.
		 */
		private void setTexture(GL10 gl, int textureId) {

			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

			// Enable the vertex and texture state
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			// Set the active texture unit to texture unit 0
			gl.glActiveTexture(GL10.GL_TEXTURE0);
			// Bind the texture to this unit
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
					GL10.GL_REPEAT);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
					GL10.GL_REPEAT);
		}

		/**
		 * Corners in y-down pixels, in strip order lower-left, lower-right, upper-left,
		 * upper-right. X=10, Y=20, width 30, height 40 gives (10,60), (40,60), (10,20), (40,20).
		 */
		private float[] setVertexCoordsInRes(float Xpos, float Ypos,
				float Zpos, float width, float height,
				float screenWidthRatio) {
			float[] sCoords = new float[8];

			sCoords[0] = Xpos;
			sCoords[1] = Ypos + height;
			sCoords[2] = Xpos + width;
			sCoords[3] = Ypos + height;
			sCoords[4] = Xpos;
			sCoords[5] = Ypos;
			sCoords[6] = Xpos + width;
			sCoords[7] = Ypos;

			return sCoords;
		}

	}

	public class GLRenderer implements GLSurfaceView.Renderer {
		Context _context;
		/**
		 * Zoom state used only by transformObject, which steps it by _fZoomAdj on each call.
		 */
		float _fZoom = 1.0f;
		float _fZoomAdj = 0.1f;
		
		public GLRenderer(Context context) {
			// used for regular resources from the apps Resources
			_context = context;
		}

		private void transformObject(GL10 gl) {
			// The angle is (uptime mod 4000) * 0.09 degrees, one full turn every 4 s; at 1000 ms
			// it is 90 degrees. The zoom moves 0.1 per call and reverses past 2.9 or below 0.1.
			gl.glRotatef((int) (SystemClock.uptimeMillis() % 4000L) * 0.09f,
					0.0f, 0.0f, 1f);
			_fZoom += _fZoomAdj;
			if (_fZoom > 2.9f)
				_fZoomAdj = -0.1f;
			else if (_fZoom < 0.1f)
				_fZoomAdj = 0.1f;
			gl.glScalef(_fZoom, _fZoom, 1f);
		}

		/**
		 * Holds the renderer's monitor, then the main view's, only while copying the list, so the
		 * view can keep changing its own list while this frame draws from the copy. An empty
		 * snapshot returns before the view's clear colour is applied.
		 */
		private synchronized void drawCalls(GL10 gl) {
			synchronized (_mainView) {
					if (_mainView.getDrawCallSize() > 0) {
						_drawCalls = new ArrayList<DrawCall>(_mainView.getDrawCalls());
					}
					if (_drawCalls.size() <= 0) return;
			}		
			
			gl.glClearColor(rgbaGLClearColor.r, rgbaGLClearColor.g,
					rgbaGLClearColor.b, rgbaGLClearColor.a);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

			for (int i = 0; i < _drawCalls.size(); i++) {
				// Non-empty text marks a text call. A non-zero textureId draws a background first,
				// then the text is drawn on top.
				if (_drawCalls.get(i).text.length() > 0) {
					if (_drawCalls.get(i).textureId != 0) _spriteFrame.draw(gl, _drawCalls.get(i));
					drawTextCalls(_drawCalls.get(i));
				} else {
					_spriteFrame.draw(gl, _drawCalls.get(i));
				}
			}

			// The overlay first draws a black quad behind the text, with the width of 'A' times
			// the text length and two character heights tall, raised by one character height. It
			// then restores the cyan colour and the position before drawing the text. With 'A' 20
			// px wide and 40 characters, the box is 800 px wide.
			if (fpsEnabled) {
				intTickerFPS++;
				calcFPS();
				glText.setScale(_drawCallFPS.textSize / GLTEXT_TEXTURE_TEXTSIZE);
				_drawCallFPS.drawType = DrawCall.TYPE_PRIMATIVE;
				_drawCallFPS.Ypos -= glText.getCharHeight();
				_drawCallFPS.width = (int) glText.getCharWidth('A') * _drawCallFPS.text.length();
				_drawCallFPS.height = (int) glText.getCharHeight() * 2;
				_drawCallFPS.rbga = new DrawCall.RGBA(Color.BLACK);
				_spriteFrame.draw(gl, _drawCallFPS);
				_drawCallFPS.rbga = new DrawCall.RGBA(0f, 1.0f, 1.0f, 1.0f);
				_drawCallFPS.Ypos += glText.getCharHeight();
				drawTextCalls(_drawCallFPS);
			}
		}

		private void drawTextCalls(DrawCall drawCall) {
			// Every text draw is bracketed by begin and end, and the scale is set each time
			// because calls can differ in textSize.
			glText.begin(drawCall.rbga.r, drawCall.rbga.g, drawCall.rbga.b, drawCall.rbga.a); // Begin Text Rendering
			glText.setScale(drawCall.textSize / GLTEXT_TEXTURE_TEXTSIZE);
			// A null or unrecognised alignment falls through to plain draw.
			if (drawCall.textAlign == Paint.Align.CENTER)
				glText.drawCenter(drawCall.text, drawCall.Xpos, drawCall.Ypos, drawCall.Zpos);
			else if (drawCall.textAlign == Paint.Align.LEFT)
				glText.drawLeft(drawCall.text, drawCall.Xpos, drawCall.Ypos, drawCall.Zpos);
			else if (drawCall.textAlign == Paint.Align.RIGHT)
				glText.drawRight(drawCall.text, drawCall.Xpos, drawCall.Ypos, drawCall.Zpos); 	
			else glText.draw(drawCall.text, drawCall.Xpos, drawCall.Ypos, drawCall.Zpos); // Draw Text
			glText.end();   // End Text Rendering
		}

		// Called to render every frame
		@Override
		public void onDrawFrame(GL10 gl) {
			// Draw order matters: the screen is cleared, the view applies pending texture changes,
			// draw calls are rendered, and only then does the view initialise new textures, so
			// those are first used on a later frame.
			if (!_surfaceInitialized)
				return;

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			_mainView.checkForTextureChange(gl);
			drawCalls(gl);
			_mainView.checkForInitTexture(gl);
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			// GL state is configured before the main view sees the new surface, and the clear
			// colour is read afterwards so the view can choose it in its callback.
			initGL(gl);
			_mainView.onSurfaceCreated(gl);
			rgbaGLClearColor = _mainView.getGlClearColor();
			_surfaceInitialized = true;
			postInvalidate();
			
	        glText = new GLText(gl, _context.getAssets());    // Create GLText instance
	        glText.load(Typeface.DEFAULT_BOLD, GLTEXT_TEXTURE_TEXTSIZE, 2, 2);  // Load Font (Height: 48 Pixels / X+Y Padding 2 Pixels)
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			gl.glViewport(0, 0, width, height);
			// Recomputed on every size change, so rotation changes the ratio used for sprite
			// vertices.
			_screenWidthRatio = (float) width / height;

			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity(); // reset the matrix to its default state

			// Pixel coordinates with the origin in the upper-left corner
			gl.glOrthof(0, width, height, 0, -1, 10);
		}

		private void initGL(GL10 gl) {
			gl.glDisable(GL10.GL_DITHER);
			gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

			gl.glClearColor(1, 1, 1, 1);
			gl.glShadeModel(GL10.GL_SMOOTH);

			// Depth testing is enabled only if setGlDepthTest(true) was called before this surface
			// was created.
			if (_glDepthTest) gl.glEnable(GL10.GL_DEPTH_TEST);

			gl.glEnable(GL10.GL_TEXTURE_2D);
			
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}

	}
	/**
	 * Pivot offset from the draw call's position, plus an angle in degrees; an angle of 0 skips
	 * the rotation entirely.
	 */
	public static class CallRotate {
		public CallRotate(float x, float y, float angle) {
			this.x = x;
			this.y = y;
			this.angle = angle;
		}
		public float x;
		public float y;
		public float angle;
	}
	
	public static class DrawCall implements Comparable<DrawCall> {
		/**
		 * Sorts by descending Zpos, so calls with Z 5, 1 and 3 end up in the order 5, 3, 1.
		 */
		public static Comparator<DrawCall> DrawCallComparatorZpos = new Comparator<DrawCall>() {
	           @Override
	           public int compare(DrawCall d1, DrawCall d2) {
	              Float Zpos1 = d1.Zpos;
	              Float Zpos2 = d2.Zpos;
	             //descending order
	             return Zpos2.compareTo(Zpos1);
	        }
	    };
		
		/**
		 * Sorts by descending textureId, which puts calls that share a texture next to each other.
		 */
		public static Comparator<DrawCall> DrawCallComparatorTexId = new Comparator<DrawCall>() {
	           @Override
	           public int compare(DrawCall d1, DrawCall d2) {
	              Integer Zpos1 = d1.textureId;
	              Integer Zpos2 = d2.textureId;
	             //descending order
	             return Zpos2.compareTo(Zpos1);
	        }
	    };
		
		/**
		 * draw handles TYPE_VERTICES, TYPE_PRIMATIVE and TYPE_TEXT explicitly; every other value
		 * draws as a sprite.
		 */
		public static final int TYPE_SPRITE = 0;
		public static final int TYPE_VERTICES = 1;
		public static final int TYPE_PRIMATIVE = 2;
		public static final int TYPE_TEXT = 9;
		public static final int TYPE_BOUNDINGBOX = 11;	
		
		public CallRotate crBone = new CallRotate(0f,0f,0f);
		public CallRotate crSkin = new CallRotate(0f,0f,0f);
		
		public float Xpos;
		public float Ypos;
		public float Zpos;
		/**
		 * For meshes a negative width mirrors x. For quads the width is added to Xpos as is, so a
		 * negative value extends the quad to the left.
		 */
		public int width;
		public int height;
		/**
		 * The scale factors apply to mesh vertices only; quads use width and height.
		 */
		public float scaleX = 1f;
		public float scaleY = 1f;

		// Figure out another way to identify skinId
		public int skinId = -1;
		// Texture id
		public int textureId;
		// Text
		public Paint.Align textAlign;
		/**
		 * An empty string marks a non-text call in drawCalls.
		 */
		public String text = "";
		public Typeface typeFace;
		public float textSize;
		public float textColor;
		// Texture Draw
		public float spriteAtlasXpos;
		public float spriteAtlasYpos;
		public int spriteAtlasWidth;
		public int spriteAtlasHeight;
		// Texture Atlas Sizes
		public int atlasWidth;
		public int atlasHeight;
		/**
		 * Stored as float because they are passed to glTexParameterf.
		 */
		public float glTexParameterMin = GL10.GL_LINEAR;
		public float glTexParameterMag = GL10.GL_LINEAR;
		/**
		 * These lists hold flat data: uvs and vertices as x,y pairs, and indices as triangle lists
		 * referring to vertex pairs.
		 */
		public ArrayList<Float> uvs;
		public ArrayList<Short> indices;
		public ArrayList<Float> vertices;
		/**
		 * Components range from 0 to 1 and are passed straight to glColor4f.
		 */
		public RGBA rbga;
		public int drawType = TYPE_SPRITE;
		
		public void setGlTexParameterMin(float glTexParameterMin) {
			// A value of 0 is ignored and the current filter is kept.
			if (glTexParameterMin == 0) return;
			this.glTexParameterMin = glTexParameterMin;
		}
		
		public void setGlTexParameterMag(float glTexParameterMag) {
			if (glTexParameterMag == 0) return;
			this.glTexParameterMag = glTexParameterMag;
		}
		
		public static class RGBA {
			float r = 1f;
			float g = 1f;
			float b = 1f;
			float a = 1f;
			public RGBA() {
			}

			/**
			 * Unpacks a packed ARGB colour int; Color.BLACK becomes (0,0,0,1).
			 */
			public RGBA(int color) {
				r = Color.red(color) / 255f;
				g = Color.green(color) / 255f;
				b = Color.blue(color) / 255f;
				a = Color.alpha(color) / 255f;
			}
			public RGBA(float r, float g, float b, float a) {
				this.r = r;
				this.g = g;
				this.b = b;
				this.a = a;
			}
		}

		/**
		 * Unboxes each element, so a null entry throws NullPointerException.
		 */
		public static float[] getFloats(ArrayList<Float> floatList) {
			int sz = floatList.size();
			float[] floats = new float[sz];
			int x=0;
			for (x=0;x<sz;x++) {
				floats[x] = floatList.get(x);
			}
			return floats;
		}
		
		public static double[] getFloatsX(ArrayList<Double> floatList) {
			int sz = floatList.size();
			double[] floats = new double[sz];
			int x=0;
			for (x=0;x<sz;x++) {
				floats[x] = floatList.get(x);
			}
			return floats;
		}
		
		public static short [] getShorts(ArrayList<Short> shortList) {
			int sz = shortList.size();
			short[] shorts = new short[sz];
			int x=0;
			for (x=0;x<sz;x++) {
				shorts[x] = shortList.get(x);
			}
			return shorts;
		}
		
		public static short[] toShortArray(List<Short> list) {
			short[] ret = new short[list.size()];
			int i = 0;
			for (Short e : list) {
			    ret[i++] = e;
			}
			return ret;
		}		

		@Override
		public int compareTo(DrawCall another) {
			// Every pair compares as equal, so a stable sort by natural order leaves the list
			// unchanged; the comparators above give real orderings.
			return 0;
		}

		/**
		 * Starts as an opaque white sprite with no rotation and empty geometry lists.
		 */
		public DrawCall() {
			this.rbga = new RGBA();
			this.crBone = new CallRotate(0f,0f,0f);
			this.crSkin = new CallRotate(0f,0f,0f);
			uvs = new ArrayList<Float>();
			indices = new ArrayList<Short>();
			vertices = new ArrayList<Float>();
		}
		
		public DrawCall(float Xpos, float Ypos, float Zpos, int width,
				int height, int textureId) {
			this.Xpos = Xpos;
			this.Ypos = Ypos;
			this.Zpos = Zpos;
			this.width = width;
			this.height = height;
			this.scaleX = 1f;
			this.scaleY = 1f;
			this.rbga = new RGBA();
			this.crBone =  new CallRotate(0f,0f,0f);
			this.crSkin =  new CallRotate(0f,0f,0f);
			
			this.textureId = textureId;
			uvs = new ArrayList<Float>();
			indices = new ArrayList<Short>();
			vertices = new ArrayList<Float>();
		}

		/**
		 * Keeps the given CallRotate objects themselves, so later changes to them move this call
		 * too.
		 */
		public DrawCall(float Xpos, float Ypos, float Zpos, CallRotate crBone, CallRotate crSkin, int width,
				int height, int textureId) {
			this.Xpos = Xpos;
			this.Ypos = Ypos;
			this.Zpos = Zpos;
			this.width = width;
			this.height = height;
			this.scaleX = 1f;
			this.scaleY = 1f;
			this.rbga = new RGBA();
			
			this.textureId = textureId;
			
			this.crBone =  crBone;
			this.crSkin =  crSkin;
			
			uvs = new ArrayList<Float>();
			indices = new ArrayList<Short>();
			vertices = new ArrayList<Float>();
		}		

		/**
		 * Copies the scalar fields, but shares rbga, crBone and crSkin with the source. skinId is
		 * reset to -1 and the geometry lists start empty. drawType, the filters and typeFace keep
		 * their defaults instead of the source's values.
		 */
		public DrawCall(DrawCall drawCall) {
			this.Xpos = drawCall.Xpos;
			this.Ypos = drawCall.Ypos;
			this.Zpos = drawCall.Zpos;
			this.width = drawCall.width;
			this.height = drawCall.height;
			this.scaleX = drawCall.scaleX;
			this.scaleY = drawCall.scaleY;
			this.skinId = -1;
			this.textureId = drawCall.textureId;
			this.text = drawCall.text;
			this.textSize = drawCall.textSize;
			this.textAlign = drawCall.textAlign;
			this.textColor = drawCall.textColor;
			this.spriteAtlasXpos = drawCall.spriteAtlasXpos;
			this.spriteAtlasYpos = drawCall.spriteAtlasYpos;
			this.spriteAtlasWidth = drawCall.spriteAtlasWidth;
			this.spriteAtlasHeight = drawCall.spriteAtlasHeight;
			this.atlasWidth = drawCall.atlasWidth;
			this.atlasHeight = drawCall.atlasHeight;
			this.rbga = drawCall.rbga;

			this.crBone = drawCall.crBone;
			this.crSkin = drawCall.crSkin;
			
			uvs = new ArrayList<Float>();
			indices = new ArrayList<Short>();
			vertices = new ArrayList<Float>();			
		}
	}
}
