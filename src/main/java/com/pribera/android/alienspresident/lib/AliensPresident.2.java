package com.pribera.android.alienspresident.lib;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.android.games.lib.misc.TextBoard;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {

	protected static final String INTENT_PLAYGAME = "playgame";
	protected static final int REQUEST_LOAD_SAVED_GAME = 1301;
    
	SpriteStatic objWalkway;
	
	MediaPlayer playerAlienFighter = null;
	
	AnimatedMenu amMain, amOptions;
	
	Context _context;
		
	float _fScaleGameObjectFraction = 1f;
	float _fScaleGameObjectFractionHD;
	
	SpriteAnimatedPhysics objAlien;

	int intDifficulty = 0;
	boolean bStartSavedGame = false;
	int intCurrentWorld = 0;
	int buttonStyle = 1;
	boolean bPlaySounds = true;
	boolean bPlayMusic = true;
	boolean bGameSarted = false;
	boolean bMainMenu = false;
	String strPlayer, strSavedPlayer;

	public SoundPlayer soundPlayer;

	TextBoard tbRadioComm;
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back closes the radio board before anything else, then pauses a running game; only
			// with neither does it act on the menus.
			if(tbRadioComm.getCurrentItemsCount() > 0)
			{
				PlaySound(R.raw.sound_menu_sel);

				processDisplayBoard();
				
				return true;
			}
			else if(bGameSarted)
			{
				pauseGame();
				
				return true;
			}			

			if(amMain.getVisible())
			{
				if(bPlaySounds)
				{
					soundPlayer.playEffect(R.raw.sound_shotgun);
				}
				
				amMain.setVisible(false);
				bMainMenu = true;
				
				return true;
			}
			else if(amOptions.getVisible())
			{
				if(bPlaySounds)
				{
					soundPlayer.playEffect(R.raw.sound_shotgun);
				}
				
				amOptions.setVisible(false);
				amMain.setVisible(true);
				bMainMenu = false;
				
				return true;
			}
		}

		// Returning false leaves Back to the default handling, e.g. when no menu is visible.
		return false;
	}
	
	private void initAlienFighterSound()
	{
		playerAlienFighter = MediaPlayer.create(_context, R.raw.sound_mship);
	}

	private void Recycle(Bitmap bmp)
	{
		if(bmp != null)
		{
			bmp.recycle();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if (requestCode == REQUEST_LOAD_SAVED_GAME) 
		{
			if (resultCode == 1) 
			{
				Bundle bundle = data.getExtras();
				
				strSavedPlayer = bundle.getString(".player");
				
				// The "My Saved Game" name is never copied into strPlayer, so the current player
				// name is kept.
				if(strSavedPlayer.compareTo("My Saved Game") != 0)
				{
					strPlayer = strSavedPlayer;
				}
				
				if((data.getAction()).compareTo(INTENT_PLAYGAME) == 0)
				{
					// Difficulty falls back to 0 unless the saved game asks for "easy" (any case),
					// which gives 1.
					intDifficulty = 0;
					
					String strDifficulty = bundle.getString(".diff");
					
					if(strDifficulty != null)
					{
						if(strDifficulty.compareToIgnoreCase("easy") == 0)
						{
							intDifficulty = 1;
						}
					}
					
					bStartSavedGame = true;
					
					System.gc();
				}
			}
		}
	}
	
	public void OpenMenu() 
	{
		MenuMainSub();
	}

	public boolean onMenuOpened(int featureId, Menu menu)
    { 
		if(bGameSarted)
		{
			pauseGame();
		}
		
		return true; 
    }
	
	private void MenuMainSub()
	{
		amMain.setVisible(true);
		bMainMenu = false;
	}
	
	private void MenuOptions()
	{
		amOptions.setVisible(true);
		bMainMenu = false;
		
		// Clear all checks first so only the current settings end up marked; 24 and 25 are
		// exclusive because buttonStyle holds one value.
		amOptions.resetItemChecks();
		
		amOptions.setCommandIsChecked(24, (buttonStyle == 0));
		amOptions.setCommandIsChecked(25, (buttonStyle == 1));
		amOptions.setCommandIsChecked(26, bPlayMusic);
		amOptions.setCommandIsChecked(27, bPlaySounds);
	}
		
	private Bitmap LoadBitmapScaled(int nResource, float fScale, int _desiredWidth, int _desiredHeight)
    {
		if(nResource == 0)
		{
			return null;
		}

		Bitmap pRet = null;

		BitmapFactory.Options opts = new BitmapFactory.Options();

		// Decode at the resource's pixel size with no density scaling, so fScale alone sets the
		// size.
		opts.inScaled = false;

		if(fScale == 1f)
		{
			return BitmapFactory.decodeResource(_context.getResources(), nResource, opts);
		}

		// A positive width and height take precedence over fScale.
		if(_desiredWidth > 0 && _desiredHeight > 0)
		{
			pRet = BitmapFactory.decodeResource(_context.getResources(), nResource, opts);

			pRet = Bitmap.createScaledBitmap(pRet, _desiredWidth, _desiredHeight, true);

			return pRet;
		}

		Bitmap source = BitmapFactory.decodeResource(_context.getResources(), nResource, opts);

		// E.g. fScale 0.5 on an 800x480 image gives 400x240; the unscaled decode is then recycled.
		pRet = Bitmap.createScaledBitmap(source, (int)(fScale * source.getWidth()), (int)(fScale * source.getHeight()), true);

		source.recycle();

		return pRet;
    }
    
	private Bitmap LoadBitmapScaled(Bitmap bmpSource, float fScale, int _desiredWidth, int _desiredHeight)
    {
		if(bmpSource == null)
		{
			return null;
		}

		Bitmap pRet = null;

		if(_desiredWidth > 0 && _desiredHeight > 0)
		{
			pRet = Bitmap.createScaledBitmap(bmpSource, _desiredWidth, _desiredHeight, true);

			return pRet;
		}

		// bmpSource is not recycled here; it stays with the caller.
		pRet = Bitmap.createScaledBitmap(bmpSource, (int)(bmpSource.getWidth() * fScale), (int)(bmpSource.getHeight() * fScale), true);

		return pRet;
    }
    
	/**
	 * Rounds and never returns 0, e.g. 3 * 0.1 = 0.3 rounds to 0 and becomes 1.
	 */
	private int ConvertToScaleGameObjUpToHD(int nValue) { int n = (int)java.lang.Math.round(nValue * _fScaleGameObjectFraction); if(n == 0){ n = 1; } return n; }
	
	private int ConvertToScaleGameObjUpToHDDownFromHD(int nValue) { int n = (int)java.lang.Math.round(nValue * _fScaleGameObjectFractionHD); if(n == 0){ n = 1; } return n; }

	private void loadWorld(int iWorld, boolean bSetODToZero)
	{
		intCurrentWorld = iWorld;

		// Only when asked is the walkway moved back to x 0.
		if(bSetODToZero)
    	{
    		objWalkway.setXpos(0, 0.0f);
    	}

		objAlien.removePlacementAll();
	}
}
