package com.pribera.android.alienspresident.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.abstracts.ViewAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.DatabaseSystem;
import com.pribera.android.games.lib.misc.RendererGLSV;
import com.pribera.android.games.lib.misc.SoundPlayer;
import com.pribera.android.games.lib.misc.TextBoard;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener
{
	TextBoard		tbRadioComm;
	Dialog			dialogSavePlayer		= null;
	int				intCurrentWorld			= 0;
	MainView		_mainView;
	Context			_context;	
	ActivityAbstract _mainActivity;
	DatabaseSystem	dbSystem;
	
	// sound members
	public SoundPlayer		soundPlayer;
	boolean 				bPlaySounds 			= true;
	boolean 				bInitialized 			= false;
	boolean 				bOutOfMemory 			= false;
	
	// static objects
	SpriteStatic 	objLogo;
	SpriteStatic 	objSmudgeWare;
	SpriteStatic 	objGO;
	SpriteStatic	objPresBloodScreen;
	SpriteStatic	objPresCheck;
	SpriteStatic	objPresJumpShadow;

	// animated objects
	SpriteAnimatedPhysics	objAlien;
	SpriteAnimatedPhysics	objPresLegs;
	SpriteAnimatedPhysics	objPresident;

	// local variables
	EditText		editSave;
	String			strPlayer;
	boolean			bShowingInterstitialAd;
	int				intPresYpos;
	int				intPresHealth	= 100;
	int				screenWidth;
	int				screenHeight;
	
	public int 		WALK_SPEED_PRES	= 3;
		
	/**
	 * The Save, Cheat and Level dialogs share dialogSavePlayer and editSave. The button handlers
	 * read these fields when clicked, not when created.
	 */
	private void ShowSaveDialog()
	{
		dialogSavePlayer = new Dialog(_context); 
		dialogSavePlayer.setContentView(R.layout.dialog_savescore);
		dialogSavePlayer.setTitle("Score in Top 10");
		
		TextView textDialog  = (TextView) dialogSavePlayer.findViewById(R.id.textDialog);
		textDialog.setText("Enter your name.");
		
		editSave = (EditText) dialogSavePlayer.findViewById(R.id.editDialog);
		// The name box is prefilled only when a non-blank player name is known.
		if(strPlayer != null && strPlayer.trim().length() > 0)
			editSave.setText(strPlayer);
		
		View btnSave = dialogSavePlayer.findViewById(R.id.btnDialogSave);
		btnSave.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				ButtonSave();
				dialogSavePlayer.dismiss();				
			}
		});
		View btnExit = dialogSavePlayer.findViewById(R.id.btnDialogCancel);
		btnExit.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dialogSavePlayer.dismiss();				
			}
		});
		dialogSavePlayer.show();
	}
	
	private void ShowCheatDialog()
	{
		dialogSavePlayer = new Dialog(_context); 
		dialogSavePlayer.setContentView(R.layout.dialog_savescore);
		dialogSavePlayer.setTitle("Cheat Code");
		
		TextView textDialog  = (TextView) dialogSavePlayer.findViewById(R.id.textDialog);
		textDialog.setText("Enter Code.");
		editSave = (EditText) dialogSavePlayer.findViewById(R.id.editDialog);
		View btnSave = dialogSavePlayer.findViewById(R.id.btnDialogSave);
		btnSave.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				ButtonCheat();
				dialogSavePlayer.dismiss();
			}
		});
		View btnExit = dialogSavePlayer.findViewById(R.id.btnDialogCancel);
		btnExit.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dialogSavePlayer.dismiss();				
			}
		});
		dialogSavePlayer.show();
	}
	
	private void ShowLevelDialog()
	{
		dialogSavePlayer = new Dialog(_context); 
		dialogSavePlayer.setContentView(R.layout.dialog_savescore);
		dialogSavePlayer.setTitle("Play Level Entered");
		
		TextView textDialog  = (TextView) dialogSavePlayer.findViewById(R.id.textDialog);
		// The range shown here is only prompt text, and nothing in this dialog checks the input.
		textDialog.setText("Enter a Level: 1-99");
		editSave = (EditText) dialogSavePlayer.findViewById(R.id.editDialog);
		View btnSave = dialogSavePlayer.findViewById(R.id.btnDialogSave);
		btnSave.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				ButtonLevel();
				dialogSavePlayer.dismiss();				
			}
		});
		View btnExit = dialogSavePlayer.findViewById(R.id.btnDialogCancel);
		btnExit.setOnClickListener( new View.OnClickListener() 
		{
			public void onClick(View view) 
			{
				dialogSavePlayer.dismiss();
			}
		});
		dialogSavePlayer.show();
	}
	
	public void menuSelect(AnimatedMenu _menu, int iIndex)
	{
		// The selection sound plays before the menu command runs.
		if(bPlaySounds)
			soundPlayer.playEffect(R.raw.sound_menu_sel);
		
		menuAction(_menu.getMenuCommand(iIndex));
	}
	
	public void onActivityPause() 
	{			
		onPause();
	}

	/**
	 * The leader network sign-in is brought in line with the gplay_auto_signin setting on every
	 * resume. Without dbSystem, the sign-in state is left as it is.
	 */
	public void onActivityResume() 
	{		
		if(dbSystem != null)
		{
			if(dbSystem.settingFindBoolean("gplay_auto_signin"))
			{
				if (!_mainActivity.isSignedInToLeaderNetwork()) 
				{
					_mainActivity.signInToLeaderNetwork();
				}
			}
			else
			{
				if (_mainActivity.isSignedInToLeaderNetwork()) 
					_mainActivity.signOutLeaderNetwork();
			}			
		}
		onResume();
	}
	
	public void onActivityDestroy() 
	{
		onDestroy();
	}
	
	/**
	 * Splash sprites go on layer 1 only, and painting is limited to that layer until
	 * onPostInitObjects widens the range.
	 */
	public void onInitSplashObjects()
	{
		initSplashObjects();
		addCanvasObject(objLogo, 1);
		addCanvasObject(objSmudgeWare, 1);
		
		setPaintFillColor(Color.BLACK);
		setPaintLayerRange(1, 1);
	}
	
	public void onPostInitObjects()
	{
		// If object setup failed, the splash stays up and -9999 goes to the activity instead of
		// the menu.
		if(bOutOfMemory)
		{
			_mainActivity.sendHandlerEmptyMessage(-9999);
		}
		else
		{
			// Here drawing switches from the splash layer (1) to game layers 2 through 39. The
			// splash sprites are released only after that switch, because nothing paints them from
			// this point on.
			setPaintFillColor(Color.TRANSPARENT);
			setCanvasObjectsToPaintLayer();
			setPaintLayerRange(2, 39);
			bInitialized = true;
			setDisplayingSplash(false);
			ShowMainMenu();
			
			if(_mainView._activity.isSignedInToLeaderNetwork())
				onUpdateLeaderNetworkStatus(true);
			
			objLogo.removePlacementAll();
			objLogo.recycleResources();
			objSmudgeWare.removePlacementAll();
			objSmudgeWare.recycleResources();
			System.gc();
			
			ViewAbstract.logHeap("AlienPres-onPostInit");
		}		
	}
	
	public void onInitObjects() 
	{
		if(!initilizeObjects())
			bOutOfMemory = true;			
	}

	public void onSetScreenSize(int iWidth, int iHeight) 
	{
		SetScreenSize(iWidth, iHeight);
	}
	
	/**
	 * After an out-of-memory setup, game logic never runs.
	 */
	public void onDeltaLogic(long lElapsed)
	{
		if(bOutOfMemory)
			return;
		
		calculateLogic();
	}
	
	public void onDeltaDraw(long lElapsed) 
	{
		paintAlientAttack();
	}
	
	public void onPaintSplashScreen(Canvas canvas)
	{
		paintSplash(canvas);
	}

	public void onPaintScreen(Canvas canvas, int Layer) 
	{
		if(bOutOfMemory)
			return;
		
		paintObjects(canvas, Layer);
	}
	
	public void onDrawObjectSetLayers(Canvas canvas, int Layer)
	{
		if(bOutOfMemory)
			return;
		
		paintObjectsDrawOrder(canvas);
	}
	
	public void onDrawObjectLayers(Canvas canvas, int Layer)
	{
		
	}
	
	public void onDrawObjectLayersItem(Canvas canvas, int Layer)
	{
		
	}
	
	public void onDrawObjectSetLayersItem(Canvas canvas, int Layer)
	{
		
	}	
	
	public boolean onKeyEventDown(int keyCode, KeyEvent evt) 
	{
		return(onKeyDown(keyCode, evt));
	}

	public void onTouchEventDown(int id, int x, int y) 
	{
		pointerPressed(id, x, y);
	}
	
	public void onTouchEventMove(int id, int x, int y) 
	{
		pointerDragged(id, x, y);
	}
	
	public void onTouchEventUp(int id, int x, int y) 
	{
		pointerReleased(id, x, y);
	}
	
	public void onTouchEventSwipe(int id, int direction, int factor)
	{
		onTouchSwipe(id, direction, factor); 
	}
	
	public void setTouchEventCount(int count)
	{
		setTouchCount(count);
	}
	
	public void onControllerEventJoyStick(float x, float y)
	{
		onControllerJoyStick(x, y);		
	}
	
	public void onControllerEventButton(int id, int action)
	{
		onControllerButton(id, action);
	}
	
	public void onUpdateLeaderNetworkStatus(boolean bLoggedin)
	{
		ChangeGplusMenuImage(bLoggedin);
	}
	
	public int getScreenWidth() 
	{
		return(this.screenWidth);
	}

	public int getScreenHeight()
	{
		return(this.screenHeight);
	}
	
	public void onMessageHandler(Message msg)
	{
		// message 17: returned from the interstitial ad
		if(msg.what == 17)
		{		
			Log.d("AlienPres", "Returned from InterAd");
			
			if(!bShowingInterstitialAd)
				return;
			
			Log.d("AlienPres", "Setting InterAd to False");
			
			bShowingInterstitialAd = false;
			GameNextLevelNow();
		}	
		else
			_mainActivity.onMessageHandler(msg);
	}
	
	private void LoadPresidentBushBitmaps()
	{}
	
	private boolean SetBool(boolean bVar)
	{
		if(bVar)
			return(true);
		else
			return(false);
	}
	
	private boolean ToggleBool(boolean bVar)
	{
		if(bVar)
			return(false);
		else
			return(true);
	}
	
	// OpenGL
	public void onChangeTextures(GL10 gl) 
	{}
	
	public void onInitTextures(GL10 gl) 
	{}

	public void onInitSplashTextures(GL10 gl)
	{}

	public void onPostInitTextures() 
	{}
	
	public void onPostInitSplashTextures()
	{}
	
	public void onPostChangeTextures()
	{}

	public void onStart() 
	{}

	public void onDrawCalls()
	{}

	public ArrayList<RendererGLSV.DrawCall> onGetDrawCalls()
	{
		return null;
	}

	public void onClearObjectDrawCalls()
	{}

	public void onRemoveCanvasPlacement(int id)
	{}

	public void onRemoveCanvasPlacementAll()
	{}	
	
	public int onSpawnSpriteItem(float xPos, float yPos, float xOffset, int intType)
	{
		int id = 0;
		
		return(id);
	}
	
	public float onSetZorder(int intNewZorder)
	{
		return(0.0f);
	}
	
	public float onGetZorder(int id)
	{
		return(0.0f);
	}
	
	public void onSetCanvasLayerDefault(int id)
	{}
	
	public int onGetCanvasLayerDefault()
	{
		return(0);
	}
	
	public Dialog onCreateDialog(int id)
	{
		return(null);
	}
	
	// member classes
	class LoopTask
	{
		int intCurrentStepDelta = 0;
		private boolean bMovement = false;
		/**
		 * This field is copied from WALK_SPEED_PRES when the LoopTask is created. Later changes to
		 * WALK_SPEED_PRES do not reach an existing instance.
		 */
		private float fSpeedFactor = WALK_SPEED_PRES;
		private float fSteps = 0;
		int intMessageCounter = -1;
		int intMessage = 0;
		int intMessageBlinkCnt = 0;
		boolean bMessageBlink = false;
		boolean bMessageBlinkState = false;
		int intCurrentDirection = 0;
		
		public LoopTask()
		{
			
		}
		
		public void setCurrentDirection(int intDirection)
		{
			setCurrentDirection(intDirection, false, true, false);
		}
		
		// direction: 0 = stop, 1 = right, -1 = left
		public void setCurrentDirection(int intDirection, boolean bImmediate, boolean bReverse, boolean bForceUpdate)
		{
			intCurrentDirection = intDirection;
			
			// Stopping changes the animation only if the president is moving or bForceUpdate is
			// set, so repeated stops are no-ops. Frame resets are skipped once health is 0 or
			// below.
			if(intDirection == 0)
			{
				if(!objPresident.isAnimationIdle() || bForceUpdate)
				{
					// Unlock dependant objects
					if(intPresHealth > 0)
					{
						objPresLegs.setYposLock(false);
						objPresLegs.setXposLock(false);
						objPresLegs.setCurrentAnimationFrameAlive(0, 0);	
					}
					// Set animation state
					objPresident.setAnimationIdle(true, bImmediate, true, bReverse);
					
					if(intPresHealth > 0)
					{
						objPresident.setCurrentAnimationFrameAlive(0, 0); // set the animation
						objPresLegs.setCurrentAnimationFrameAlive(0, 0); // set the animation
					}					
				}
			}
			else											
			{
				// Starting to move unlocks the legs only on the idle-to-moving change, unless
				// forced.
				if(objPresident.isAnimationIdle() || bForceUpdate)
				{
					// Unlock dependant objects
					objPresLegs.setYposLock(false);
					objPresLegs.setXposLock(false);
					objPresident.setAnimationIdle(false, bImmediate, true, bReverse);			
				}
			}

			if(intDirection == 1)
			{
				setPresidentDirectionX(2);
				objPresJumpShadow.setdrawMirrorSprite(0, true);
			}
			else if(intDirection == -1) 
			{
				setPresidentDirectionX(1);
				objPresJumpShadow.setdrawMirrorSprite(0, false);
			}
		}
		
		public int getCurrentDirection()
		{
			return(intCurrentDirection);
		}
		
		public void showMessage(int intMSGSet, int intCounter)
		{
			intMessageCounter = intCounter;
			intMessage = intMSGSet;
			bMessageBlink = false;
			bMessageBlinkState = false;
		}
		
		public void showMessageBlink(int intMSGSet, int intCounter)
		{
			intMessageCounter = intCounter;
			intMessage = intMSGSet;
			bMessageBlink = true;
			bMessageBlinkState = false;
			intMessageBlinkCnt = 0;
		}
		
		public void hideMessage()
		{
			intMessageCounter = 0;
			intMessage = 0;
			intMessageBlinkCnt = 0;
			bMessageBlink = false;
			bMessageBlinkState = false;
			
			objGO.setVisible(0, false);
		}
		
		public int getMessageCounter()
		{
			return(intMessageCounter);
		}
		
		public int getMessage()
		{
			return(intMessage);
		}	
		
		public void setMessage(int intMessageSet)
		{
			intMessage = intMessageSet;
		}
		
		/**
		 * A negative factor is ignored and leaves the current speed, steps and movement flag
		 * unchanged.
		 */
		public void resetMovement(float fUpdateSpeedFactor)
		{
			// fUpdateSpeedFactor AKA Speed Factor
			if(fUpdateSpeedFactor < 0)
				return;
			
			fSpeedFactor = fUpdateSpeedFactor;
			fSteps = 0;
			bMovement = true;
		}
		
		public void stopMovement()
		{
			fSpeedFactor = 0;
			fSteps = 0;
			bMovement = false;
		}
		
		public boolean isMovement()
		{
			return(bMovement);
		}

		public void adjustSpeed(int intSpeedFactor)
		{
			// Adjust the speed of the object
			fSpeedFactor = fSpeedFactor + intSpeedFactor;
		}
		
		public void setSpeed(int intSpeedFactor)
		{
			// Set the speed of the object
			fSpeedFactor = intSpeedFactor;
		}
		
		/**
		 * The speed is truncated toward zero, so 2.9 reports as 2.
		 */
		public int getCurrentSpeed()
		{
			return((int)fSpeedFactor);
		}
		
		/**
		 * Each call counts as 25 time units off the message timer. While any radio communication
		 * item is on screen, the whole loop is skipped, so message timers and blinking freeze
		 * until it clears.
		 */
		public void run() 
		{
			// pause loop if the radio communication is on the screen.
			if(tbRadioComm.getCurrentItemsCount() > 0)
				return;
			
			if(intMessageCounter > 0)
			{
				intMessageCounter -= 25;
				
				if(bMessageBlink)
				{
					intMessageBlinkCnt += 25; 
					
					// The blink phase flips only after the count passes 600. At 25 per call that
					// is the 25th call (24 × 25 = 600 is not enough, 625 is). Only message 1
					// drives the visibility of objGO.
					if(intMessageBlinkCnt > 600)
					{
						intMessageBlinkCnt = 0;
						
						if(bMessageBlinkState)
						{
							bMessageBlinkState = false;
							
							if(intMessage==1)
								objGO.setVisible(0, true);
						}
						else
						{
							bMessageBlinkState = true;
							
							if(intMessage==1)
								objGO.setVisible(0, false);
						}
					}
				}
			
				// The blink state is cleared once the timer runs out, so the next phase starts
				// from the same state.
				if(intMessageCounter <= 0)
					bMessageBlinkState = false;
			}
			else
			{
				// Messages are handled only after their timer reaches zero. Message 3 clears
				// itself and, in world 2, ends the presidents check. Message 1 hides itself.
				// Message 2 stays set and keeps returning here until something else replaces it.
				if(intMessage == 3)
				{
					intMessage = 0;
					
					if(intCurrentWorld == 2)
					{
						// end presidents check
						objAlien.removePlacementAll();
						loadWorld(0);
						objPresCheck.setDirectionY(0, 2);
						objPresBloodScreen.setVisible(0, true);
						
						// The president is placed at the blood screen's Y. The check sits half the
						// combined body and legs height below that. For example, Y 100 with
						// heights 60 and 40 puts the check at 150.
						intPresYpos = (int)objPresBloodScreen.getYpos(0);
						
						// Reset the President's members
						objPresident.setPointValue(0, 0);
						objPresident.setRotateCurrentValue(0, 0);
						objPresident.setYpos(0, intPresYpos);
						objPresCheck.setYpos(0, intPresYpos + ((objPresident.getAnimationSpriteHeightAlive(0) + objPresLegs.getHeight())/2));
					}
					
					return;
				}
				else if(intMessage == 1)
				{
					hideMessage();
					return;
				}
				else if(intMessage == 2)
					return;
				
				if(intMessage != 0)
					intMessage = 0;
			}
			
		}
	}
	
	class MapComparator implements Comparator<Map<String, Long>>
	{
		private final String key;

	    public MapComparator(String key)
	    {
	        this.key = key;
	    }

	    /**
	     * Sorts ascending by the value under key. Both maps must hold a non-null value for it,
	     * since a missing one makes the comparison throw NullPointerException.
	     */
	    public int compare(Map<String, Long> first, Map<String, Long> second)
	    {
	        Long firstValue = first.get(key);
	        Long secondValue = second.get(key);
	        
	        return firstValue.compareTo(secondValue);               
	    }
	};
}
