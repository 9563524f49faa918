package com.pribera.android.games.lib.misc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.pribera.android.games.lib.abstracts.ViewAbstract;

/**
 * SurfaceView that forwards input and size events to the ViewAbstract and hands out locked,
 * pre-scaled canvases for drawing.
 */
public class RendererSV extends SurfaceView
{
	ViewAbstract _mainView;
	float _surfaceWidth, _surfaceHeight;
	Paint paint;
	private boolean _surfaceInitialized;
	private Canvas _canvas;
	private SurfaceHolder _surfaceHolder;
	private float canvasScaleWidth = 1.0f, canvasScaleHeight = 1.0f;
	private boolean _surfaceMeasured = false;

	public RendererSV(ViewAbstract view)
	{
		super(view._viewSurfaceParams.getContext());

		//initialize the paint brush
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(10);
		paint.setStyle(Paint.Style.STROKE);

		canvasScaleWidth = 1.0f;
		canvasScaleHeight = 1.0f;

		_surfaceMeasured = false;

		// Must be set before setSurfaceLayout and setSurfaceSize, which read the surface params
		// through it.
		_mainView = view;

		setSurfaceLayout();

		_surfaceInitialized = false;

		// setSurfaceSize calls setFixedSize on this holder, so it has to be fetched first.
		_surfaceHolder = getHolder();

		setSurfaceSize();

		//
		// setup surface holder
		//

		_surfaceHolder.addCallback(new SurfaceHolder.Callback()
		{
			public void surfaceDestroyed(SurfaceHolder holder)
			{
				// From here getLockedCanvas returns null, so nothing is drawn to a destroyed
				// surface.
				_surfaceInitialized = false;
			}

			public void surfaceCreated(SurfaceHolder holder)
			{
				_surfaceHolder = holder;

				Rect surfaceFrame = _surfaceHolder.getSurfaceFrame();
				Log.d("RendererSV", "surfaceCreated - W: " + String.valueOf(surfaceFrame.right) + " H: " + String.valueOf(surfaceFrame.bottom));

				_mainView.onSurfaceCreated(null);
				// Set only after onSurfaceCreated returns, so no canvas is handed out before the
				// view has handled creation.
				_surfaceInitialized = true;

			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
			{
				Log.d("RendererSV", "surfaceChanged W: " + String.valueOf(width) + " H: " + String.valueOf(height));
			}

		});
	}

	public void destroy()
	{

		_canvas = null;
		_surfaceHolder = null;

	}

	/**
	 * A max width of -1 means no size cap: layout and buffer size stay as the framework gives them
	 * and the canvas scale stays 1.
	 */
	private void setSurfaceLayout()
	{
		// set the layout params if needed.
		if (_mainView._viewSurfaceParams.getMaxSurfaceWidth() != -1)
		{
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			setLayoutParams(rl);
		}
	}

	/**
	 * Fits the max size to the display's aspect ratio and fixes the buffer to it. Landscape
	 * 1920x1080 with max 800x480 gives width = 480*1920/1080, about 853, and both scales about
	 * 0.444. Portrait 1080x1920 with max 480x800 gives height about 853. If the display is not
	 * larger than the cap, the cap values are kept as given.
	 */
	private void setSurfaceSize()
	{

		int width = 0;
		int height = 0;

		width = _mainView._viewSurfaceParams.getContext().getResources().getDisplayMetrics().widthPixels;
		height = _mainView._viewSurfaceParams.getContext().getResources().getDisplayMetrics().heightPixels;

		// set the size if needed
		if (_mainView._viewSurfaceParams.getMaxSurfaceWidth() != -1)
		{
			float surfaceWidth, surfaceHeight;

			surfaceWidth = _mainView._viewSurfaceParams.getMaxSurfaceWidth();
			surfaceHeight = _mainView._viewSurfaceParams.getMaxSurfaceHeight();

			_surfaceWidth = surfaceWidth;
			_surfaceHeight = surfaceHeight;

			Log.d("RendererSV", "surfaceParamsSizes Pre W: " + String.valueOf(_surfaceWidth) + " H: " + String.valueOf(_surfaceHeight));

			Rect surfaceFrame = new Rect(0, 0, width, height);
			// first check if the image is in the square we want to render too.
			// if it is, then we set it to that same height
			Log.d("RendererSV", "surfaceFrame Rect W: " + String.valueOf(surfaceFrame.right)
					+ " H: " + String.valueOf(surfaceFrame.bottom));

			if (surfaceFrame.right > surfaceFrame.bottom)
			{
				if (surfaceFrame.bottom > _surfaceHeight)
				{
					// we now know that the height of the image is lower that the
					// height we are going to render too, so we set it to match
					// then find the width of the image based off the ratio of
					// it's height/width
					_surfaceWidth = (_surfaceHeight * surfaceFrame.right) / surfaceFrame.bottom;
				}
			} else
			{
				if (surfaceFrame.right > _surfaceWidth)
				{
					_surfaceHeight = (_surfaceWidth * surfaceFrame.bottom) / surfaceFrame.right;
				}

			}

			Log.d("RendererSV", "surfaceParamsSizes Post W: " + String.valueOf(_surfaceWidth) + " H: " + String.valueOf(_surfaceHeight));

			// Drawing uses display coordinates; this scale maps them onto the fixed buffer.
			canvasScaleWidth = _surfaceWidth / surfaceFrame.right;
			canvasScaleHeight = _surfaceHeight / surfaceFrame.bottom;

			_surfaceHolder.setFixedSize((int) _surfaceWidth, (int) _surfaceHeight);
		}

	}

	protected void XonMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		float widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		float heightSize = MeasureSpec.getSize(heightMeasureSpec);

		Log.d("RenderSV", "Measured W: " + String.valueOf(widthSize) + " H: " + String.valueOf(heightSize));

		// set the size if needed and it hasn't been done yet
		if (_surfaceMeasured == false && _mainView._viewSurfaceParams.getMaxSurfaceWidth() != -1)
		{
			float surfaceWidth, surfaceHeight;

			surfaceWidth = _mainView._viewSurfaceParams.getMaxSurfaceWidth();
			surfaceHeight = _mainView._viewSurfaceParams.getMaxSurfaceHeight();

			_surfaceWidth = surfaceWidth;
			_surfaceHeight = surfaceHeight;

			Log.d("RendererSV", "surfaceParamsSizes Pre W: " + String.valueOf(_surfaceWidth) + " H: " + String.valueOf(_surfaceHeight));

			Rect surfaceFrame = new Rect(0, 0, (int) widthSize, (int) heightSize);
			// first check if the image is in the square we want to render too.
			// if it is, then we set it to that same height
			Log.d("RendererSV", "surfaceFrame Rect W: " + String.valueOf(widthSize) + " H: " + String.valueOf(heightSize));

			if (surfaceFrame.right > surfaceFrame.bottom)
			{
				if (surfaceFrame.bottom > _surfaceHeight)
				{
					// we now know that the height of the image is lower that the
					// height we are going to render too, so we set it to match
					// then find the width of the image based off the ratio of
					// it's height/width
					_surfaceWidth = (_surfaceHeight * surfaceFrame.right) / surfaceFrame.bottom;
				}
			} else
			{
				if (surfaceFrame.right > _surfaceWidth)
				{
					_surfaceHeight = (_surfaceWidth * surfaceFrame.bottom) / surfaceFrame.right;
				}

			}

			Log.d("RendererSV", "surfaceParamsSizes Post W: " + String.valueOf(_surfaceWidth) + " H: " + String.valueOf(_surfaceHeight));

			canvasScaleWidth = _surfaceWidth / surfaceFrame.right;
			canvasScaleHeight = _surfaceHeight / surfaceFrame.bottom;

			Log.d("RendererSV", "canvasScale W: " + String.valueOf(canvasScaleWidth) + " H: " + String.valueOf(canvasScaleHeight));

			MeasureSpec.makeMeasureSpec((int) _surfaceWidth, widthMode);
			MeasureSpec.makeMeasureSpec((int) _surfaceHeight, heightMode);

			_surfaceMeasured = true;

		}

		MeasureSpec.makeMeasureSpec((int) _surfaceWidth, widthMode);
		MeasureSpec.makeMeasureSpec((int) _surfaceHeight, heightMode);

		// set the size
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		Log.d("RendererSV", "onSizeChange W: " + String.valueOf(w) + " H: " + String.valueOf(h));

		_mainView.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The view's return value decides whether the key is consumed.
		return _mainView.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return _mainView.onTouchEvent(event);
	}

	public boolean isSurfaceInitialized()
	{
		return _surfaceInitialized;
	}

	/**
	 * Posts the locked frame. It does nothing when no canvas is locked, and clearing _canvas keeps
	 * a second call from posting twice.
	 */
	public void unlockCanvas()
	{
		if (_canvas != null)
		{
			_surfaceHolder.unlockCanvasAndPost(_canvas);
		}
		_canvas = null;
	}

	/**
	 * Returns null before surfaceCreated, after surfaceDestroyed, or when locking fails. Every
	 * non-null result must be passed back through unlockCanvas to be shown.
	 */
	public Canvas getLockedCanvas()
	{
		if (!_surfaceInitialized)
		{
			return null;
		}

		_canvas = null;


		try
		{
			_canvas = _surfaceHolder.lockCanvas(null);

			if (_canvas != null)
			{
				synchronized (_surfaceHolder)
				{

				}
			}
		} catch (Exception e)
		{

			// A canvas locked before the failure is posted back so the surface is not left locked.
			if (_canvas != null)
			{
				_surfaceHolder.unlockCanvasAndPost(_canvas);
			}
			_canvas = null;
		}

		// Applied on every lock, so callers always draw in display coordinates.
		if (_canvas != null && (canvasScaleWidth != 1.0f || canvasScaleHeight != 1.0f))
		{
			_canvas.scale(canvasScaleWidth, canvasScaleHeight);
		}

		return _canvas;
	}

}
