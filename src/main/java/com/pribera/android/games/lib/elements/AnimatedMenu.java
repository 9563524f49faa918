package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.pribera.android.games.lib.misc.RendererGLSV.DrawCall;

/**
 * Canvas twin of AnimatedMenuGL. Items, commands, checks, layout and the selection frames before
 * menuSelect are AnimatedMenuGL's; each draw pass here paints the draw calls that pass built. The
 * button, selected-button and check calls carry TEXTURE_BTN, TEXTURE_BTN_SEL and TEXTURE_BTN_CHK as
 * their textureId, which picks the Bitmap; the other calls are item labels.
 */
public class AnimatedMenu extends AnimatedMenuGL
{
	static final int TEXTURE_BTN = 1;
	static final int TEXTURE_BTN_SEL = 2;
	static final int TEXTURE_BTN_CHK = 3;

	/**
	 * menuSelect receives the item index, not its command. It is called from the draw pass once
	 * the select countdown ends.
	 */
	public interface MenuListener
	{
		void menuSelect(AnimatedMenu menu, int selection);
	}

	// Bitmaps by textureId
	Bitmap[] bmpTextures;

	public AnimatedMenu(float xPos, float yPos, int animation_type, int items, Context context, int btnResId, int btnSelResId, float scale)
	{
		this(xPos, yPos, animation_type, items, context, SpriteStatic.LoadImage(context, btnResId, scale), SpriteStatic.LoadImage(context, btnSelResId, scale));
	}
	/**
	 * The button size, and so getWidth and getHeight, is the size of bmpBtn.
	 */
	public AnimatedMenu(float xPos, float yPos, int animation_type, int items, Context context, Bitmap bmpBtn, Bitmap bmpBtnSel)
	{
		super(context, xPos, yPos, 0.0f, animation_type, items,
				new DrawCall(0, 0, 0, bmpBtn.getWidth(), bmpBtn.getHeight(), TEXTURE_BTN),
				new DrawCall(0, 0, 0, bmpBtnSel.getWidth(), bmpBtnSel.getHeight(), TEXTURE_BTN_SEL));

		bmpTextures = new Bitmap[] { null, bmpBtn, bmpBtnSel, null };
	}
	private DrawCall setTexture(int textureId, int resId, float scale)
	{
		bmpTextures[textureId] = SpriteStatic.LoadImage(_context, resId, scale);
		return new DrawCall(0, 0, 0, bmpTextures[textureId].getWidth(), bmpTextures[textureId].getHeight(), textureId);
	}
	///!< Loads the check mark drawn over checked items, and turns the checks on
	public void LoadButtonSelectCheckImage(int resId, float scale)
	{
		setButtonCheckImageTexture(setTexture(TEXTURE_BTN_CHK, resId, scale));
	}
	public void LoadItemBtnImage(int resId, float scale)
	{
		setButtonImageTexture(setTexture(TEXTURE_BTN, resId, scale));
	}
	public void LoadItemBtnSelImage(int resId, float scale)
	{
		setButtonSelectImageTexture(setTexture(TEXTURE_BTN_SEL, resId, scale));
	}
	public void setMenuListener(final MenuListener listener)
	{
		setMenuListener(new MenuListenerGL()
		{
			@Override
			public void menuSelect(AnimatedMenuGL menu, int selection)
			{
				listener.menuSelect(AnimatedMenu.this, selection);
			}
		});
	}
	public void setXYposMenu(float x, float y)
	{
		setXYposMenu(x, y, ZposMenu);
	}
	/**
	 * Draws the menu unless it is on a set layer; true when it drew.
	 */
	public boolean drawObject(Canvas canvas)
	{
		boolean drawn = drawLayer(canvas);
		drawCanvas(canvas);
		return drawn;
	}
	/**
	 * Paints this pass's draw calls in the order they were built: button, check, then label. A
	 * label's rbga is one of the menu's own RGBA objects, which tells its colour; its Ypos is the top
	 * of the text line, so the baseline sits one ascent below.
	 */
	private void drawCanvas(Canvas canvas)
	{
		if(canvas == null)
			return;

		int i;
		for(i = 0; i < drawCalls.size(); i++)
		{
			DrawCall drawCall = drawCalls.get(i);
			if(drawCall.textureId != 0)
			{
				canvas.drawBitmap(bmpTextures[drawCall.textureId], drawCall.Xpos, drawCall.Ypos, bitmapPaint);
				continue;
			}

			if(drawCall.rbga == rgbaEnabled)
				paint.setColor(colorEnabled);
			else if(drawCall.rbga == rgbaShadow)
				paint.setColor(colorShadow);
			else
				paint.setColor(colorDisabled);
			canvas.drawText(drawCall.text, drawCall.Xpos, drawCall.Ypos - paint.ascent(), paint);
		}
	}

	@Override
	public void onDrawObjectLayers(Canvas canvas, int layerDefault)
	{
		super.onDrawObjectLayers(canvas, layerDefault);
		drawCanvas(canvas);
	}

	@Override
	public void onDrawObjectLayersItem(Canvas canvas, int itemNumber)
	{
		super.onDrawObjectLayersItem(canvas, itemNumber);
		drawCanvas(canvas);
	}

	@Override
	public void onDrawObjectSetLayers(Canvas canvas, int layerDefault)
	{
		super.onDrawObjectSetLayers(canvas, layerDefault);
		drawCanvas(canvas);
	}

	@Override
	public void onDrawObjectSetLayersItem(Canvas canvas, int itemNumber)
	{
		super.onDrawObjectSetLayersItem(canvas, itemNumber);
		drawCanvas(canvas);
	}
}
