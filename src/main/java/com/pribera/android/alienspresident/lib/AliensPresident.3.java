package com.pribera.android.alienspresident.lib;

import com.pribera.android.games.lib.abstracts.MainProcessAbstract;
import com.pribera.android.games.lib.elements.AnimatedMenu;
import com.pribera.android.games.lib.elements.DynamicValueStorage;
import com.pribera.android.games.lib.elements.Elements;
import com.pribera.android.games.lib.elements.SpriteAnimatedPhysics;
import com.pribera.android.games.lib.elements.SpriteStatic;
import com.pribera.android.games.lib.misc.TextBoard;

/**
 * Main game process for this game; it also receives the animated menu callbacks.
 */
public class AliensPresident extends MainProcessAbstract implements AnimatedMenu.MenuListener {

	public int ALIEN_YPOS_MAX = 110; //max height on the walkway surface, recalculated when a world is loaded
	public int ALIEN_YPOS_STEP = 10; //row step within ALIEN_YPOS_MAX
	public int SHELTER_TOP;

	float _fScaleBgFraction = 1.0f, //scale of the background
			_fScaleWorldFraction = 1.0f, //scale of the walkway
			//scale of the HD game objects
			_fScaleGameObjectFractionHD;
	int intWorldFade = 0;
	int intCurrentWorld = 0;
	int intStartLevel = 1;
	
	int intAliensOnGroundMax;

	//primary items
	SpriteAnimatedPhysics objPresident,
						  objAlien,
						  objAlienEggs,
						  objAlienHatch,
						  objAlienShip,
						  objCatLadder,
						  objMiscBarrels,
						  objMiscBoxes,
						  objMiscMailbox,
						  objMiscSacks,
						  objMiscNukeFootball,
						  objRollGate,
						  objExplosion,
						  objSubwayEntranceFront;
	SpriteStatic objBG, 
				 objAlienShipEnergyBall,
				 objCodePaper, 
				 objFence, 
				 objGateKeypadPillar, 
				 objMoon,
				 objRollGateFrontPillars,
				 objSkybeamJump,
				 objSkyAtennaMast,
				 objShelterRed,
				 objShelterGrey,				 
				 objSubwayEntranceBack,
				 objWalkway;	
	TextBoard textCodePaper;

	AnimatedMenu amStart, amGplayControl, amGplayLeaders, amGplayAchieve;
	
	int screenWidth, screenHeight;
	

	
	/**
	 * Rebuilds the scene for world intWorld, keeping the walkway's current horizontal offset.
	 * World numbers other than 1, 2, 8 and 9 (0 included) load the capitol.
	 */
	private void loadWorld(int intWorld){		
		intWorldFade = 250;
		intCurrentWorld = intWorld;
		ResetPresJumpValues();
		
		objAlien.removePlacementAll();
		objAlienHatch.removePlacementAll();
		objSkybeamJump.removePlacementAll();
		objSkyAtennaMast.removePlacementAll();
		
		amStart.setVisible(false);
		amGplayControl.setVisible(false);
		amGplayLeaders.setVisible(false);
		amGplayAchieve.setVisible(false);	
				
		//unlock the alien direction on levels 6 and 13
		if(intStartLevel == 6 || intStartLevel == 13) objAlien.setLockDirection(false);
	
		// Read before the walkway placements are removed, so the new world starts at the same
		// scroll position. Level 13 gives 13/7 + 18 = 19.
		int intWorldOffset = (int) objWalkway.getXpos(0),
			intWorldScale = (intStartLevel/7) + 18; //grows by one every 7 levels, starting at 18
	
		System.gc();		
		switch(intWorld){		
			//capitol
			default:
				objAlien.removePlacementAll();
					
				objCatLadder.setVisible(0, true);
				objCatLadder.setVisible(1, false); 
					
				objRollGate.setVisible(0, true);
				objRollGateFrontPillars.setVisible(0, true);
				objGateKeypadPillar.setVisible(0, true);
				objMoon.setVisible(0, true);
				objMoon.setVisible(1, false);
				objMoon.setScaleDrawAll(1f);
				
				objBG.loadMainSprite(R.drawable.bg_capitol_hd, _fScaleBgFraction);
				objBG.removePlacementAll();

				// Two background copies side by side, the second mirrored. With screenWidth 800
				// and width 300 they sit at x 50 and 350.
				objBG.spawnPlacement( (screenWidth/2  - objBG.getWidth())/2, 0, 0);
				objBG.spawnPlacement( ((screenWidth/2  - objBG.getWidth())/2) + objBG.getWidth(), 0, 0);
				objBG.setdrawMirrorSprite(1, true);
					
				objWalkway.loadMainSprite(R.drawable.walkway_street_hd, _fScaleWorldFraction);
				objWalkway.removePlacementAll();
						
				// The walkway's bottom edge meets the screen bottom. Placements start at x 0, and
				// the loop below adds the saved offset.
				setWorldPlacements(objWalkway, intWorldScale, 0, screenHeight - objWalkway.getHeight(), false);					
				for(int i=0; i<objWalkway.getCurrentItemsCount(); i++){
					objWalkway.setXpos(i, objWalkway.getXpos(i) +  intWorldOffset);				
				}
					
				//based on the walkway scale and the placements
				ALIEN_YPOS_MAX = (int) (objWalkway.getHeight() * .7f); //the height of the 'surface' for entering the shelters
				ALIEN_YPOS_STEP = ALIEN_YPOS_MAX/10; //divided into 10 rows
					
				objShelterRed.loadMainSprite(R.drawable.shelter_red_on, _fScaleGameObjectFractionHD);
				objShelterRed.loadAltSprite(R.drawable.shelter_red_off, _fScaleGameObjectFractionHD);
				objShelterGrey.loadMainSprite(R.drawable.shelter_grey_on, _fScaleGameObjectFractionHD);
				objShelterGrey.loadAltSprite(R.drawable.shelter_grey_off, _fScaleGameObjectFractionHD);	
	
				int _intItemYpos = SHELTER_TOP;
				
				//show objects
				objCodePaper.setVisible(0, true);
				textCodePaper.setVisible(0, true);
				textCodePaper.setVisible(1, true);
				
				// Indexes objShelterRed by objShelterGrey's count, so red needs at least as many
				// items as grey.
				for(int x=0; x < objShelterGrey.getCurrentItemsCount(); x++){
					objShelterRed.setYpos(x, _intItemYpos);
					objShelterGrey.setYpos(x, _intItemYpos);

					objShelterRed.setVisible(x, true);
					objShelterGrey.setVisible(x, true);
				}
				
				// Covers item indices 0 to 59, whatever each sprite's current item count is.
				for(int x=0; x < 60; x++){
					objAlienEggs.setVisible(x, true);
					objMiscBarrels.setVisible(x, true);
					objMiscBoxes.setVisible(x, true);
					objMiscMailbox.setVisible(x, true);
					objMiscSacks.setVisible(x, true);
					objSkybeamJump.setVisible(x, false); //hide for this level											
					objSkyAtennaMast.setVisible(x, false); //hide for this level												
				}
				
				for(int x=0; x < objFence.getCurrentItemsCount(); x++){
					objFence.setVisible(x, true);
				}
									
				objSubwayEntranceBack.setVisible(0, true);
				objSubwayEntranceFront.setVisible(0, true);	
				objAlienShip.setVisible(0, true);
				
				break;
				
			//subway
			case 1:
				objAlien.removePlacementAll();
				
				objCatLadder.setVisible(0, false);
				objCatLadder.setVisible(1, false);
				
				objSubwayEntranceBack.setVisible(0, false);
				objSubwayEntranceFront.setVisible(0, false);
				
				// Only the second gate placement is removed, and the first stays visible.
				objRollGate.removePlacement(1);
				objRollGateFrontPillars.removePlacement(1);
				
				objRollGate.setVisible(0, true);
				objRollGateFrontPillars.setVisible(0, true);
				objGateKeypadPillar.setVisible(0, true);
				objMoon.setVisible(0, false);
				objMoon.setVisible(1, false);
				
				objBG.loadMainSprite(R.drawable.bg_subway_hd, _fScaleBgFraction);
				objBG.removePlacementAll();
				setWorldPlacements(objBG, intWorldScale * 2, 0, 0, true);
				
				objWalkway.loadMainSprite(R.drawable.walkway_subway_hd, _fScaleWorldFraction);
				objWalkway.removePlacementAll();
				setWorldPlacements(objWalkway, intWorldScale * 2, 0, screenHeight - objWalkway.getHeight(), true);
				for(int i=0; i<objWalkway.getCurrentItemsCount(); i++){
					objWalkway.setXpos(i, objWalkway.getXpos(i) +  intWorldOffset);
					// The background has the same number of placements as the walkway
					// (intWorldScale * 2 each), so index i matches on both.
					objBG.setXpos(i, objWalkway.getXpos(i)); //background follows the walkway
				}
				
				ALIEN_YPOS_MAX = (int) (objWalkway.getHeight() * .7f);
				ALIEN_YPOS_STEP = ALIEN_YPOS_MAX/10;
				
				objShelterRed.loadMainSprite(R.drawable.rest_red_on, _fScaleGameObjectFractionHD);
				objShelterRed.loadAltSprite(R.drawable.rest_red_off, _fScaleGameObjectFractionHD);
				objShelterGrey.loadMainSprite(R.drawable.rest_blue_on, _fScaleGameObjectFractionHD);
				objShelterGrey.loadAltSprite(R.drawable.rest_blue_off, _fScaleGameObjectFractionHD);
				
				int _intRestYpos = SHELTER_TOP;
				
				//show objects
				objCodePaper.setVisible(0, true);
				textCodePaper.setVisible(0, true);
				textCodePaper.setVisible(1, true);
				
				for(int x=0; x < objShelterGrey.getCurrentItemsCount(); x++){
					objShelterRed.setYpos(x, _intRestYpos);
					objShelterGrey.setYpos(x, _intRestYpos);

					objShelterRed.setVisible(x, true);
					objShelterGrey.setVisible(x, true);
				}
				
				for(int x=0; x < 60; x++){
					objAlienEggs.setVisible(x, true);
					objMiscBarrels.setVisible(x, true);
					objMiscBoxes.setVisible(x, true);
					objMiscMailbox.setVisible(x, true);
					objMiscSacks.setVisible(x, true);
					objSkybeamJump.setVisible(x, false); //hide for this level
					objSkyAtennaMast.setVisible(x, false); //hide for this level
				}
				
				for(int x=0; x < objFence.getCurrentItemsCount(); x++){
					objFence.setVisible(x, false);
				}
				
				objAlienShip.setVisible(0, false);
				objAlienShipEnergyBall.removePlacementAll();
				
				break;
				
			//skybeam
			case 2:
				ResetPresident();
				
				if(intStartLevel == 13){
						// Integer division is applied every time this world loads on level 13. 30
						// becomes 5, and anything under 6 becomes 0.
						intAliensOnGroundMax = (intAliensOnGroundMax/6);
					}			
					
					objAlien.removePlacementAll();
					
					objCatLadder.setVisible(0, false);
					objCatLadder.setVisible(1, true); 
					
					objSubwayEntranceBack.setVisible(0, false);
					objSubwayEntranceFront.setVisible(0, false);
					
					objRollGate.removePlacement(1); //only certain items are removed
					objRollGateFrontPillars.removePlacement(1); //same thing like objRollGate
					
					objRollGate.setVisible(0, false);
					objRollGateFrontPillars.setVisible(0, false); //same thing like objRollGate
					objGateKeypadPillar.setVisible(0, false); //same thing like objRollGate
					objMoon.setVisible(0, false);
					objMoon.setVisible(1, true);
					objMoon.setScaleDrawAll(1.5f); //bigger moon
					
					objBG.loadMainSprite(R.drawable.bg_skybeam_hd, _fScaleBgFraction);
					objBG.removePlacementAll();
					objBG.spawnPlacement( (screenWidth/2  - objBG.getWidth())/2, 0, 0);
					objBG.spawnPlacement( ((screenWidth/2  - objBG.getWidth())/2) + objBG.getWidth(), 0, 0);
					objBG.setdrawMirrorSprite(1, true);
						
					objWalkway.loadMainSprite(R.drawable.walkway_skybeam_hd, _fScaleWorldFraction);
					objWalkway.removePlacementAll();
					setWorldPlacements(objWalkway, intWorldScale * 2, 0, screenHeight - objWalkway.getHeight(), true);					
					for(int i=0; i<objWalkway.getCurrentItemsCount(); i++){
						objWalkway.setXpos(i, objWalkway.getXpos(i) +  intWorldOffset);							
					}
					
					//SETUP JUMPBOX PLATFORMS HERE 
					float _fWalkwayPercentGridReverse = (objWalkway.getHeight() * 0.04f); //offset from the top of the walkway down, 4% of its height
					float _fCollisionJumpBoxOffsetYpos = objWalkway.getYpos(0) + _fWalkwayPercentGridReverse;	

					//enough boxes to cover the world width
					intWorldScale = (intWorldScale * (screenWidth/objSkybeamJump.getWidth()));
						
					intWorldScale = intWorldScale+2; //2 extra boxes on the right side
					setWorldPlacements(objSkybeamJump, intWorldScale, 0, _fCollisionJumpBoxOffsetYpos, true);
					//collider of the president against the boxes
					Elements.Collider collBoxPlatforms = objPresident.getCollider(0, (int) objSkybeamJump.getWidth()/2, (int) objSkybeamJump.getWidth()/2, 1);
					
					// The alt box goes on every 7th box. The first 14 and the last 10 never get
					// one. With 154 boxes these are 14, 21 … 140.
					for(int i=14; i<objSkybeamJump.getCurrentItemsCount()-10; i=i+7){
						objSkybeamJump.setdrawAltSprite(i, true);
					}
						
					//offset and show for this level
					for(int x=0; x<objSkybeamJump.getCurrentItemsCount(); x++){						
						objSkybeamJump.setXpos(x, objSkybeamJump.getXpos(x) + intWorldOffset);
						objSkybeamJump.setDynamicValue(DynamicValueStorage.HASH_CODE_OTHER, x, 0); //whether the box has been jumped on, 0 being no 1 being yes
						objSkybeamJump.setVisible(x, true);						
					}
					
					//box the president is aligned with
					int index = getObjItemPresAligned(objSkybeamJump); 
					
					//move an alt box under the president two boxes back
					if(Elements.Collider.collisionCheckAxisX(collBoxPlatforms, objSkybeamJump.getColliderBox(index, -objSkybeamJump.getWidth()*0.35f, 0)) && objSkybeamJump.getdrawAltSprite(index)){
						objSkybeamJump.setdrawAltSprite(index, false);
						objSkybeamJump.setdrawAltSprite(index-2, true);
					}
					
					
					//for entering the atenna mast obj
					int _intMastArrayPos = objSkybeamJump.getCurrentItemsCount()/2;
					int _intItemXpos = (int) (objSkybeamJump.getXpos(_intMastArrayPos) - objSkybeamJump.getWidth());
					float _fAntenaGridReverse = (objSkyAtennaMast.getHeight() * 0.8428f); //part of the mast that stands above the walkway
					int _intMastYpos = (int) (objWalkway.getYpos(0) - _fAntenaGridReverse);
					
					spawnSpriteItem(this.objSkyAtennaMast, _intItemXpos, _intMastYpos, 0.61f, 6);
					
					objSkyAtennaMast.setVisible(0, true);
					
					//start nuke football visibility
					objMiscNukeFootball.setVisible(0, false);
					if(objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 2){
						objMiscNukeFootball.setVisible(0, true);
					}
					if(objMiscNukeFootball.getDynamicValueInt(DynamicValueStorage.HASH_CODE_MISC, 0) == 1){
						objMiscNukeFootball.setVisible(0, true);
					}
						
					//based on the walkway scale and the placements
					ALIEN_YPOS_MAX = (int) (objWalkway.getHeight() * 0.21f); //the height of the 'surface'
					ALIEN_YPOS_STEP = ALIEN_YPOS_MAX/3; //divided into 3 rows

										
					//SHOW or HIDE OBJECTS HERE
					
					//hide objects
					objCodePaper.setVisible(0, false);
					textCodePaper.setVisible(0, false);
					textCodePaper.setVisible(1, false);
					
					for(int x=0; x < objShelterGrey.getCurrentItemsCount(); x++){
						objShelterRed.setVisible(x, false);
						objShelterGrey.setVisible(x, false);
					}
					
					for(int x=0; x < 60; x++){
						objAlienEggs.setVisible(x, false);
						objMiscBarrels.setVisible(x, false);
						objMiscBoxes.setVisible(x, false);
						objMiscMailbox.setVisible(x, false);
						objMiscSacks.setVisible(x, false);
						objSkybeamJump.setVisible(x, true); //show for this level	
						objSkyAtennaMast.setVisible(x, true); //show for this level	
					}
					
					for(int x=0; x < objFence.getCurrentItemsCount(); x++){
						objFence.setVisible(x, false);
					}		
					
					objExplosion.removePlacementAll();
				break;			

			//nuked capitol
			case 8:
					// Same role as intWorldOffset: the walkway offset is saved before its
					// placements are removed.
					int ScorePlayClock = (int) objWalkway.getXpos(0);
					
					objBG.loadMainSprite(R.drawable.bg_capitol_nuked_hd, _fScaleBgFraction);
					objBG.removePlacementAll();
					objBG.spawnPlacement( (screenWidth/2  - objBG.getWidth())/2, 0, 0);
					objBG.spawnPlacement((screenWidth/2  - objBG.getWidth())/2 + objBG.getWidth(), 0, 0);
					objBG.setdrawMirrorSprite(1, true);		
									
					objWalkway.loadMainSprite(R.drawable.walkway_street_nuked_hd, _fScaleWorldFraction);
					objWalkway.removePlacementAll();
					
					// Twice the level's tile count with no mirroring, unlike the other doubled
					// worlds.
					setWorldPlacements(objWalkway, intWorldScale * 2, 0, screenHeight - objWalkway.getHeight(), false);	
					
					for(int i=0; i<objWalkway.getCurrentItemsCount(); i++){
						objWalkway.setXpos(i, objWalkway.getXpos(i) +  ScorePlayClock);
					}
					
					objAlienEggs.removePlacementAll();
					
					objMiscBarrels.removePlacementAll();
					objMiscBoxes.removePlacementAll();
					objMiscMailbox.removePlacementAll();
					objMiscSacks.removePlacementAll();
					
					objAlienHatch.removePlacementAll();
					
					objAlienShip.setVisible(0, false); //no alien ship in the nuked world
					objAlienShipEnergyBall.removePlacementAll();
					
					// Every shelter switches to its alt sprite in the nuked world.
					for(int i=0; i < objShelterGrey.getCurrentItemsCount(); i++){
						objShelterRed.setdrawAltSprite(i, true);	
						objShelterGrey.setdrawAltSprite(i, true);
					}
				break;
				
			//gun show
			case 9:
				ResetPresident();
				
				objMoon.setVisible(0, false);
				objMoon.setVisible(1, false);
					
				objWalkway.loadMainSprite(R.drawable.walkway_gunshow_hd, _fScaleWorldFraction);
				objWalkway.removePlacementAll();					
				// Always 6 mirrored walkway tiles, whatever the level. They start at x 0 with no
				// saved offset added.
				setWorldPlacements(objWalkway, 6, 0, screenHeight - objWalkway.getHeight(), true);
					
				objBG.loadMainSprite(R.drawable.bg_gunshow_hd, _fScaleBgFraction);
				objBG.removePlacementAll();
					
				objBG.spawnPlacement( (screenWidth/2  - objBG.getWidth())/2, 0, 0);
				objBG.spawnPlacement( ((screenWidth/2  - objBG.getWidth())/2) + objBG.getWidth(), 0, 0);
				objBG.setdrawMirrorSprite(1, true);
				
				for(int x=0; x<objFence.getCurrentItemsCount(); x++){
					objFence.setVisible(x, false);
				}	

				break;
		}
		
	}
	
	/**
	 * Spawns intWorldIncrement placements edge to edge from _fWorldXpos. A count of zero or less
	 * spawns nothing. Mirroring uses the loop index as the placement index, so callers remove all
	 * placements first.
	 */
	private void setWorldPlacements(SpriteStatic objHUD, int intWorldIncrement, float _fWorldXpos, float _fWorldYpos, boolean mirrorImage){
		int k=0;
		for(int i=0; i<intWorldIncrement; i++){
			objHUD.spawnPlacement((int) _fWorldXpos + objHUD.getWidth()*i, (int) _fWorldYpos, 0);
			
			if(mirrorImage){
				//mirror every second placement
				if(k==1){
					objHUD.setdrawMirrorSprite(i, true);
				}
				
				k++;
				
				if(k>1) k=0;				
			}			
		}
	}
	
	
}
