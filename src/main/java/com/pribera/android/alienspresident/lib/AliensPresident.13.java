package com.pribera.android.alienspresident.lib;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.pribera.android.games.lib.abstracts.ActivityAbstract;
import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.inputs.JoypadController;
import com.pribera.android.games.lib.misc.TextBoard;

public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {

	public int BOARD_MESSAGE_WINDOW_TOP = 20;
	boolean adjScoreboard = false;

	int intWorldFade = 0;

	int intCurrentWorld = 0;
	int intCurrentPresident = 0;
	public int SHELTER_TOP;
	int intShelterAwardValue = 0;
	int intShelterOtherValue = 0;
	int intCurrentShelterXpos = 0;

	int screenCenterX, screenCenterY;
	
	boolean bPaused = false;
	boolean bGameSarted = false;
	boolean bMainMenu = false;
	int intStartLevel = 1;
	int touchCount = 0;

	int intCurrentWeapon = 0;
	boolean bPresJumping = false;
	boolean bPresInShelter = false;
	boolean bProcessingPresJump = false;
	boolean bJumpFiring = false;
	boolean bInStore = false;
	int gameType = 0;

	Bitmap[] imgMessages;
	
	ActivityAbstract _mainActivity;
	
	int screenWidth = 0;
	int screenHeight = 0;
	
	// Objects
	SpriteStatic objGateKeypad;
	SpriteStatic objShelterRed;
	SpriteStatic objPresJumpShadow;
	SpriteAnimatedPhysics objPresArmBack, objPresArmFront;
	SpriteAnimatedPhysics objPresLegs;
	SpriteAnimatedPhysics objPresident;
	SpriteAnimatedPhysics objPresFlashHG, objPresFlashSG, objPresFlashM16;
	SpriteStatic objGO;
	boolean bFireNuke;

	float fPresJumpIncrement;
	float fPresShadowJumpIncrement;
	int intPresYpos;
	int intPresJumpSteps;
	int intPresFacing;

	//states//
	TextBoard tbRadioComm; 
	public LoopTask loopTask;

	AnimatedMenu amMain;
	AnimatedMenu amStart;
	AnimatedMenu amOptions;
	AnimatedMenu amNextLevel;
	AnimatedMenu amPause;
	AnimatedMenu amGplayControl;
	AnimatedMenu amGplayLeaders;
	AnimatedMenu amGplayAchieve;
	
	Paint paintBody;

	//Input//
	JoypadController joypadMove;
	
	private void paintMessages(Canvas canvas) { 
		// Messages stay hidden while the radio board is showing.
		if(tbRadioComm.getVisible(0))
			return; 
		
		// Only messages 1..6 are drawn, using imgMessages[message - 1]. They are skipped during
		// the blink-off state and in the store.
		if(loopTask.getMessage() <= 6 && loopTask.getMessage() >= 1 && !loopTask.bMessageBlinkState && !bInStore) {
			if(loopTask.getMessage() == 1) {
				paintBody.setColor(Color.YELLOW);
				paintBody.setTextSize(ConvertToScaleGameObjUpToHD(36));
				paintBody.setTextAlign(Align.CENTER);
				paintBody.setShadowLayer(10, 0, 0, 0xFFF83A1B); 	
				if(gameType != 1) {
					// The y value is a quarter of the screen height. For example, a centre y of
					// 400 gives 200.
					canvas.drawBitmap(imgMessages[loopTask.getMessage() - 1], screenCenterX - imgMessages[loopTask.getMessage() - 1].getWidth() / 2, screenCenterY - screenCenterY / 2, null);
					String texta = ": " + String.valueOf(intStartLevel);
					// The level text is drawn right of the bitmap, with its baseline at 85% of the
					// bitmap height.
					canvas.drawText(texta, screenCenterX + imgMessages[loopTask.getMessage() - 1].getWidth() / 2 + ConvertToScaleGameObjUpToHD(24), screenCenterY - screenCenterY / 2 + (int)(imgMessages[loopTask.getMessage() - 1].getHeight() * 0.85f), paintBody); 
					objGO.setVisible(0,true);
				}
				// A radius of 0 removes the glow, so later text is drawn without it.
				paintBody.setShadowLayer(0, 0, 0, Color.YELLOW);
			}
			else if(loopTask.getMessage() == 4 || loopTask.getMessage() == 5) {
				canvas.drawBitmap(imgMessages[loopTask.getMessage() - 1], intCurrentShelterXpos + (objShelterRed.getWidth() / 2), SHELTER_TOP - imgMessages[loopTask.getMessage() - 1].getHeight(), null);
				if(intShelterOtherValue > 0) {
					// Message 4 pairs with image 6 and message 5 with image 5, shown only when an
					// extra value exists.
					if(loopTask.getMessage() == 4)
						canvas.drawBitmap(imgMessages[6], intCurrentShelterXpos, SHELTER_TOP - imgMessages[6].getHeight(), null);
					else
						canvas.drawBitmap(imgMessages[5], intCurrentShelterXpos, SHELTER_TOP - imgMessages[5].getHeight(), null);
				}

				paintBody.setColor(Color.CYAN);
				paintBody.setTextSize(ConvertToScaleGameObjUpToHD(22));
				paintBody.setTextAlign(Align.LEFT);
				canvas.drawText("x" + String.valueOf(intShelterAwardValue), intCurrentShelterXpos + (objShelterRed.getWidth() / 2) + imgMessages[loopTask.getMessage() - 1].getWidth(), 
						(SHELTER_TOP - imgMessages[loopTask.getMessage() - 1].getHeight()) + ConvertToScaleGameObjUpToHD(25), paintBody);

				if(intShelterOtherValue > 0)
					canvas.drawText("x" + String.valueOf(intShelterOtherValue), intCurrentShelterXpos + imgMessages[loopTask.getMessage() - 1].getWidth(), 
							(SHELTER_TOP - imgMessages[loopTask.getMessage() - 1].getHeight()) + ConvertToScaleGameObjUpToHD(25), paintBody);
			}
			else {
				canvas.drawBitmap(imgMessages[loopTask.getMessage() - 1], screenCenterX - imgMessages[loopTask.getMessage() - 1].getWidth() / 2, screenCenterY - screenCenterY / 2, null);
			}
		}
	}

	// paints the objects
	@Override
	public void paintObjects(Canvas canvas, int drawPass) {
		// Nothing is drawn until the screen size is known.
		if(screenWidth == 0 || screenHeight == 0 )
			return;

		// Fade and nuke screens replace the whole frame, so nothing else is drawn beneath them.
		if(intWorldFade > 0) {
			paintFade(canvas);
			return;
		} 
		if(intCurrentPresident == -1) 
			return;
		if(bFireNuke) {
			paintNuke(canvas);
			return;
		}
		
		// On pass 3 the drop-frame flag covers only this pass, and the post paint is skipped.
		if(drawPass == 3) 
			setObjectsDropFrame(true);

		// When message 2 times out, the store (world 9) opens and drawing stops for this frame.
		if(loopTask.getMessageCounter() <= 0 && loopTask.getMessage() == 2 ) {
			loopTask.setMessage(0);
			if(!bInStore) {
				StoreEnable(true);
				loadWorld(9); 
				DisplayBoardPlayerStats();
				return;
			}
		}
		paintObjectsStore(canvas);

		if(!bInStore) {
			objPresident.getHeight();
			objPresident.getHeight();
			if(bPresJumping) {
				objPresident.getPointValue(0);
				objPresident.getYpos(0);
			}
			if(objGateKeypad.getVisible(0) && objGateKeypad.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0) > 0) {
				paintBody.setColor(0xFF484C4B);
				paintBody.setTextSize(ConvertToScaleGameObjUpToHD(26));
				paintBody.setTextAlign(Align.CENTER);
				// The value is centred horizontally. It sits 5.7% down the keypad plus half the
				// font spacing.
				canvas.drawText(String.valueOf(objGateKeypad.getDynamicValueInt(DynamicValueStorage.HASH_CODE_OTHER, 0)), (objGateKeypad.getXpos(0) + objGateKeypad.getWidth() / 2)  , objGateKeypad.getYpos(0) + (objGateKeypad.getHeight()*0.057f) + (paintBody.getFontSpacing() / 2), paintBody); 
			}
			joypadMove.drawLayers(canvas);
		}
		
		if(loopTask.getMessageCounter() > 0) {
			paintMessages(canvas);
		} else if(bMainMenu) {
			amPause.setVisible(false);
			amStart.setVisible(true); 
			if(_mainActivity.isAdVersion()) {
				adjScoreboard = false; 
				_mainActivity.sendHandlerEmptyMessage(5); 
			}
			if(bPaused) {
				amStart.setItemVisible(0,false);
				amStart.setItemVisible(2,true);
				amStart.setItemVisible(3,true);
				amGplayControl.setVisible(false); 
				amGplayLeaders.setVisible(false); 
				amGplayAchieve.setVisible(false);
			} else {  
				amStart.setItemVisible(0,true);
				amStart.setItemVisible(2,false);
				amStart.setItemVisible(3,false);  
				if(!bGameSarted) {
					if(!_mainActivity.isGplay()) { 
						if(amGplayControl.getItemVisible(0)) {
							amGplayControl.setVisible(true);
							amGplayAchieve.setVisible(true);
						} 
					} else {
						amGplayControl.setVisible(true); 
						if(_mainActivity.isSignedInToLeaderNetwork()) {
							amGplayLeaders.setVisible(true);
							amGplayAchieve.setVisible(true);
						}
					}
				} 
			} 
		} else if(_mainActivity.hasWindowFocus() && !bGameSarted) {
			// The main menu opens only once neither amMain nor amOptions is visible.
			if(!amMain.getVisible() && !amOptions.getVisible()) {
				bMainMenu = true;
			} 	 
		} else {  
			amPause.setVisible(true);
			amStart.setVisible(false);
			amGplayControl.setVisible(false); 
			amGplayLeaders.setVisible(false); 
			amGplayAchieve.setVisible(false); 
			if(_mainActivity.isAdVersion()) { 
				if(bInStore) {
					adjScoreboard = false;
				 	if(tbRadioComm.getVisible(0)) {
				 		if(tbRadioComm.getYpos(0) == BOARD_MESSAGE_WINDOW_TOP)
				 			tbRadioComm.setYpos(0, BOARD_MESSAGE_WINDOW_TOP + 0);
				 	}
					_mainActivity.sendHandlerEmptyMessage(5); 
				}
			 	else {	
				 	adjScoreboard = false;
				 	_mainActivity.sendHandlerEmptyMessage(6);
			 	}
			} 
		}

		if(drawPass != 3) {
			paintObjectsPost(canvas);
		}

		if(drawPass == 3)
			setObjectsDropFrame(false);

		// The nuke is drawn last so it lies over everything if it was set during this pass.
		if(bFireNuke)
			paintNuke(canvas);
	}	

	//menus paint
	private void paintMenus(Canvas canvas) {
		// The other menus are drawn only when amStart reports it drew nothing.
		if(!amStart.drawObject(canvas)) {
			amMain.drawObject(canvas);
			amOptions.drawObject(canvas); 
			amNextLevel.drawObject(canvas);
			amPause.drawObject(canvas);
		} 
		// Leaders and achievements are drawn only when the control menu drew.
		if(amGplayControl.drawObject(canvas)) {
			amGplayLeaders.drawObject(canvas);
			amGplayAchieve.drawObject(canvas); 
		}
	}	

	private void ResetPresJumpValues() {
		// This only acts while a jump is active, so calling it on the ground changes nothing.
		if(bPresJumping) {
			bProcessingPresJump = false;	
			bPresJumping = false;
			StopJumpFiring();
			objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
			objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0); 				
			objPresJumpShadow.setVisible(0,false);
			// The legs are set to the body's current frame so both stay in step after landing.
			int frame = objPresident.getCurrentFrameToDrawAlive(0);
			objPresLegs.setCurrentAnimationSetAlive(0, 1, -1, frame, -1, false);
			objPresLegs.setAnimationIdleInitializing(false);			
			objPresident.setRotateCurrentValue(0, 0.0f);
			objPresArmBack.setRotateCurrentValue(0, 0.0f);
			objPresArmFront.setRotateCurrentValue(0, 0.0f);	
 			// Flash offsets are fractions of the arm height for frames 0 and 1 of each weapon. For
 			// example, an arm height of 100 gives -20 and -37 for HG.
 			int intHeight0 = (int)(objPresArmBack.getHeight() * -0.202f);
 			objPresFlashHG.setYposAnimationDiffFrom1stFrameAlive(0, intHeight0);
 			int intHeight1 = (int)(objPresArmBack.getHeight() * -0.372f);
 			objPresFlashHG.setYposAnimationDiffFrom1stFrameAlive(1, intHeight1);
 			int intHeight00 = (int)(objPresArmBack.getHeight() * 0.165f);
 			objPresFlashSG.setYposAnimationDiffFrom1stFrameAlive(0, intHeight00);
 			int intHeight01 = (int)(objPresArmBack.getHeight() * -0.000f);
 			objPresFlashSG.setYposAnimationDiffFrom1stFrameAlive(1, intHeight01);
 			int intHeight000 = (int)(objPresArmBack.getHeight() * 0.153f);
 			objPresFlashM16.setYposAnimationDiffFrom1stFrameAlive(0, intHeight000);
 			int intHeight011 = (int)(objPresArmBack.getHeight() * -0.090f);
 			objPresFlashM16.setYposAnimationDiffFrom1stFrameAlive(1, intHeight011);
		}
	}

	private void ProcessPresJump() {
		// A negative counter means no jump is active.
		if(bProcessingPresJump && objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) >= 0) {
			int intCleanUpJumpLoops = 0;
			// When not firing during the jump, one extra step lies between rising and falling. For
			// example, with intPresJumpSteps 10 the president rises on 0..10, hangs on 11 and
			// falls from 12. When firing, he falls from 11.
			if(!bJumpFiring)
				intCleanUpJumpLoops = 1;
			if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > intPresJumpSteps + intCleanUpJumpLoops) { // falling phase
				float speedAdj = 1.4f;
				// Weapon 5 falls faster and fires exactly once, on the first falling step.
				if(intCurrentWeapon == 5) {
					speedAdj = 2.0f;
					if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == (intPresJumpSteps + intCleanUpJumpLoops + 1)) {
						FireWeapon();
					}
				} else if(intCurrentWorld == 2)
					speedAdj = 1.0f;

				objPresident.setYpos(0, objPresident.getYpos(0) + (fPresJumpIncrement * speedAdj));
				objPresJumpShadow.setYpos(0, objPresJumpShadow.getYpos(0) + (fPresShadowJumpIncrement * speedAdj));

				// Y grows downward and the point value holds the ground line. Overshooting it
				// clamps to the ground and ends the jump.
				if(objPresident.getYpos(0) > objPresident.getPointValue(0)) { // landed
					objPresident.setYpos(0, objPresident.getPointValue(0));
					ResetPresJumpValues();
				}
			} else if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) <= intPresJumpSteps) { // rising phase
				// The peak lies intPresJumpSteps increments above the ground. Once it is reached
				// early, descent starts at 1.4x within the rising phase.
				if(objPresident.getYpos(0) > objPresident.getPointValue(0) - fPresJumpIncrement * intPresJumpSteps) {  
					objPresident.setYpos(0, objPresident.getYpos(0) - fPresJumpIncrement);
					objPresJumpShadow.setYpos(0,objPresJumpShadow.getYpos(0) - fPresShadowJumpIncrement);

				} else {  
					objPresident.setYpos(0, objPresident.getYpos(0) + (fPresJumpIncrement * 1.4f));
					objPresJumpShadow.setYpos(0, objPresJumpShadow.getYpos(0) + (fPresShadowJumpIncrement * 1.4f));

					if(objPresident.getYpos(0) > objPresident.getPointValue(0)) { // landed
						objPresident.setYpos(0, objPresident.getPointValue(0));
						ResetPresJumpValues();
					}
				}
			}
			intPresYpos = (int)objPresident.getYpos(0);
			objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);
		}
	}
	
	// step counter: 0..9 shrinks into the shelter (ends at 21), 10..19 grows out of it (ends at 22)
	private void ProcessShelterEntry() {

		if(bPresJumping)
			ProcessPresJump();
		else if(bProcessingPresJump) {
			// 21 marks the president inside the shelter and 22 marks him back out. Both reset the
			// counter to -1 so neither this branch nor the jump logic runs again.
			if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 21 || objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 22) {
				// finished all shelter processing
				bProcessingPresJump = false; 

				if(intCurrentWorld == 1)
					PlaySound(R.raw.sound_rest_close);
				else
					PlaySound(R.raw.sound_shelter_close);
				if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 21) {
					bPresInShelter = true;
				} else if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 22) {
					objPresident.setCurrentAnimationSetAlive(0, 1, -1, -1, -1, false);
					SetPresLimbsVisible(true);
				}
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, -1);
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, 0, 0);
			} else if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) >= 10) { //out of shelter 
				bPresInShelter = false;
				// Counter 10 gives 0.5 + 1/20 = 0.55 and counter 19 gives 1.0, mirroring the
				// shrink. The clamp keeps the scale at or below full size.
				float nfValue = 0.5f + ((objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) - 9) / 20.0f);
				if(nfValue > 1.0f)
					nfValue = 1.0f;
				objPresident.setScaleDrawAll(nfValue);
				// Steps 10..14 move up and steps 15..19 move down, each by 7.5% of the sprite
				// height. This gives a small hop that nets to zero.
				if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 14)
					objPresident.setYpos(0, objPresident.getYpos(0) + (objPresident.getAnimationSpriteHeightAlive(0) * 0.075f));
				else
					objPresident.setYpos(0, objPresident.getYpos(0) - (objPresident.getAnimationSpriteHeightAlive(0) * 0.075f));	
				// When facing 0, the x adjustment offsets the gap between scaled and unscaled x.
				// It is positive while growing and negative while shrinking.
				if(intPresFacing == 0)
					objPresident.setXposAdj(0, Math.abs(objPresident.getXposScaled(0) - objPresident.getXpos(0)));

				intPresYpos = (int)objPresident.getYpos(0);
				objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);	
				if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 20) { //stop
					objPresident.setXposAdj(0, 0.0f);
					objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 22);
					// If a touch is still held with a direction, walking restarts and the press is
					// replayed one pixel past the joypad knob centre, so movement continues after
					// leaving.
					if(touchCount > 0 && objPresident.getDirectionX(0) != 0) {
						objPresident.setCurrentAnimationSetAlive(0, 1, -1, 0, -1, true);
						setPresidentWeapon(false);
						joypadMove.joypadPressed(joypadMove.getInnerDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0), (int)(joypadMove.getInnerXpos()+joypadMove.getJoyInnerRadius())+1, (int)(joypadMove.getInnerYpos()+joypadMove.getJoyInnerRadius())+1);
					}
				}
			} else { // into shelter
				// A counter of -1 means idle, so nothing happens.
				if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) >= 0) {
					// Counter 0 gives scale 1.0 and counter 9 gives 0.55. The counter is
					// redirected to 21 at 10, so the 0.5 floor is never reached.
					float nfValue = 1.0f - ((float)objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) / 20.0f);
					if(nfValue < 0.5)
						nfValue = 0.5f;
					objPresident.setScaleDrawAll(nfValue);
					if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) > 4)
						objPresident.setYpos(0, objPresident.getYpos(0) + (objPresident.getAnimationSpriteHeightAlive(0) * 0.075f));
					else
						objPresident.setYpos(0, objPresident.getYpos(0) - (objPresident.getAnimationSpriteHeightAlive(0) * 0.075f));	
					if(intPresFacing == 0)
						objPresident.setXposAdj(0, -Math.abs(objPresident.getXposScaled(0) - objPresident.getXpos(0)));

					intPresYpos = (int)objPresident.getYpos(0);
					objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) + 1);
					if(objPresident.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 10) { //end zero into
						objPresident.setDynamicValue(DynamicValueStorage.HASH_CODE_MISC, 0, 21);
					}
				} 	
			}
		}
	}
	
}
