package com.pribera.android.games.lib.elements;
import android.graphics.Paint;
import java.util.ArrayList;

public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {

    boolean animationAliveLoop; // animate forever
    boolean animationDeadLoop;
    boolean visibleAfterLastFrame; // on last frame do not make this object disappear
    int XposAttract; // -1 will ignore
    int YposAttract;
    boolean useDrawOrder;
    boolean useDrawSkinTexIdCache;
    boolean jitImageLoading; // load the images only when needed, just before drawing
    boolean drawIsCurrentDead;

    boolean isChild;
    boolean limitOneChildItemPerParentItem;
    ArrayList<SpriteAnimatedPhysicsInterface> childInterface;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;

    public void setAnimationAliveLoop(boolean draw) { this.animationAliveLoop = draw; }

    public void setAnimationDeadLoop(boolean draw) { this.animationDeadLoop = draw; }

    public void setXposAttract( int value) {
        XposAttract = value;
    }
    public void setYposAttract( int value) {
        YposAttract = value;
    }
    public void setIsCurrentDead(boolean draw) { this.drawIsCurrentDead = draw; }
    public void setUseDrawOrder ( boolean state ) { useDrawOrder = state; }
    public void setUseDrawSkinTexIdCache ( boolean state ) { useDrawSkinTexIdCache = state; }
    public void setJitImageLoading ( boolean state ) { jitImageLoading = state; }

    Paint bitmapPaint;
    public void setUseBilinearOnScaling(boolean value) {
        bitmapPaint.setFilterBitmap(value);
    }
    boolean[] drawMirrorBitmap;
    public void setDrawMirrorBitmap(int index, boolean draw) {
        if (isItemOverMax(index)) return;
        drawMirrorBitmap[index] = draw;
    }
    public void setDrawMirrorBitmapAll(boolean draw) {
        for( int i = 0; i < itemsMax; i++) drawMirrorBitmap[i] = draw;
    }
    boolean[] mirrorOnDirectionLeft;
    boolean[] mirrorOnDirectionRight;
    public void setMirrorOnDirectionLeft(int index, boolean draw) {
        if (isItemOverMax(index)) return;
        mirrorOnDirectionLeft[index] = draw;
    }
    public void setMirrorOnDirectionLeft(boolean draw) {
        for( int i = 0; i < itemsMax; i++) mirrorOnDirectionLeft[i] = draw;
    }
    public void setMirrorOnDirectionRight(int index, boolean draw) {
        if (isItemOverMax(index)) return;
        mirrorOnDirectionRight[index] = draw;
    }
    public void setMirrorOnDirectionRight(boolean draw) {
        for( int i = 0; i < itemsMax; i++) mirrorOnDirectionRight[i] = draw;
    }
    @Override
    public void setDirectionX(int index, int direction) {
        if (isItemOverMax(index)) return;
        super.setDirectionX(index, direction);
        if ( direction == 2 ) { // moving right
            if (mirrorOnDirectionRight[index]) setDrawMirrorBitmap( index,true );
            else setDrawMirrorBitmap( index,false );
        } else if ( direction == 1 ) { // moving left
            if (mirrorOnDirectionLeft[index]) setDrawMirrorBitmap( index,true );
            else setDrawMirrorBitmap( index,false );
        }
    }

    float[] deadCounter;
    public void resetDeadCounter() {
        for( int i = 0; i < itemsMax; i++) deadCounter[i] = 0;
    }
    public void tickDeadCounter(int index) {
        if (isItemOver(index)) return;
        if (deadCounterMax == -1) return;
        deadCounter[index]++;
        if ( deadCounter[index] > deadCounterMax ) {
            Visible[index] = false;
            setAnimationComplete( index,true );

        }
        if ( limitOneChildItemPerParentItem ) {
            for (int i = 0; i < childInterface.size(); i++) {
                (childInterface.get(i)).tickChildDeadCounter(index);
            }
        }
    }

    public void setDeadCounter(int index, int ticks) {
        if (isItemOver(index)) return;
        deadCounter[index] = ticks;
        if (deadCounterMax == -1) return;
        if ( deadCounter[index] > deadCounterMax ) {
            Visible[index] = false;
            setAnimationComplete( index, true );
        }
    }

    float[] hitCounter;
    public void resetHitCounter() {
        for( int i = 0; i < itemsMax; i++) {
            setIsDead( i,false );
            hitCounter[i] = 0;
        }
    }
    public void tickHitCounter(int index, float deltaTime) {
        if (isItemOver(index)) return;
        hitCounter[index] = hitCounter[index] + deltaTime;
        if (hitCounter[index] > hitCounterMax) setIsDead(index,true);
        if ( limitOneChildItemPerParentItem ) {
            for ( int i = 0; i < childInterface.size(); i++ ) {
                (childInterface.get(i)).tickChildHitCounter(index,deltaTime);
            }
        }
    }

    public float getHitCounter( int index) {
        if (isItemOver(index)) return 0;
        return hitCounter[index];
    }

    public void setHitCounter( int index,float value) {
        hitCounter[index] = value;
        if (hitCounter[index] > hitCounterMax) setIsDead(index, true);
    }
    public void setHitCounterMax( float max ) {
        hitCounterMax = max;
        if ( limitOneChildItemPerParentItem ) {
            for (int i = 0; i < childInterface.size(); i++) {
                (childInterface.get(i)).setChildHitCounterMax(max);
            }
        }
    }

    float hitCounterMax;
    public float getHitCounterMax() {
        return hitCounterMax;
    }
    float deadCounterMax;
    public void setDeadCounterMax( float max ) {
        deadCounterMax = max;
        if ( limitOneChildItemPerParentItem ) {
            for (int i = 0; i < childInterface.size(); i++) {
                (childInterface.get(i)).setChildDeadCounterMax(max);
            }
        }
    }

    public float getDeadCounterMax() {
        return deadCounterMax;
    }
    @Override
    public void setDropFrame( boolean drop) {
        _dropFrame = drop;
        for ( int i = 0; i < childInterface.size(); i++ ) {
            (childInterface.get(i)).setChildDropFrame(_dropFrame);
        }
    }

    int currentAnimationFrameAlive[];
    int currentAnimationFrameDead[];
    int currentAnimationLastFrameAlive[];
    int currentAnimationLastFrameDead[];
    boolean[] animationComplete;
    boolean[] animationPause;
    public void resetCurrentAnimationCounters() {
        for ( int i = 0; i < itemsInUse; i++ ) {
            currentAnimationFrameAlive[i] = 0;
            currentAnimationFrameDead[i] = 0;
            currentAnimationLastFrameAlive[i] = -1;
            currentAnimationLastFrameDead[i] = -1;
            animationComplete[i] = false;
        }
    }

    public int getAnimationFramesAlive() { return spritesAtlasAlive.size(); }
    public int getAnimationFramesDead() { return spritesAtlasDead.size(); }

    public void resetCurrentAnimationCounter(int index) {
        if (isItemOver(index)) return;
        currentAnimationFrameAlive[index] = 0;
        currentAnimationFrameDead[index] = 0;
        currentAnimationLastFrameAlive[index] = -1;
        currentAnimationLastFrameDead[index] = -1;
        animationPause[index] = false;
        animationComplete[index] = false;
    }
    public void setCurrentAnimationFrameAlive(int index,int frame) {
        if (isItemOver(index)) return;
        if (frame < 0) frame = 0;
        if (frame >= spritesAtlasAlive.size()) return;
        currentAnimationFrameAlive[index] = frame;
        currentAnimationLastFrameAlive[index] = -1;
    }
    public void setCurrentAnimationFrameDead(int index,int frame) {
        if (isItemOver(index)) return;
        if (frame < 0) frame = 0;
        if (frame >= spritesAtlasDead.size()) return;
        currentAnimationFrameDead[index] = frame;
        currentAnimationLastFrameDead[index] = -1;
    }

    public int getCurrentAnimationFrameAlive(int index) {

        if (isItemOver(index)) return 0;
        return currentAnimationFrameAlive[index];
    }

    public int getCurrentAnimationFrameDead(int index) {
        if (isItemOver(index)) return 0;
        return currentAnimationFrameDead[index];
    }


    public void setAnimationComplete( int item, boolean value) { animationComplete[item] = value; }

    public boolean getAnimationComplete(int item) {
        if ( item > itemsInUse ) return true;
        return animationComplete[item];
    }

    public void setAnimationPause( int item, boolean value) {
        animationPause[item] = value;
    }

    public boolean getAnimationPause(int item) {
        if ( item > itemsInUse ) return true;
        return animationPause[item];
    }


    boolean lockDirection;

    public boolean drawMirrored(int index) {
        if (XposAttract == -1) return drawMirrorBitmap[index];
        if (lockDirection) return drawMirrorBitmap[index]; // direction locked: keep the current mirroring
        if (getIsDead( index )) return drawMirrorBitmap[index]; // if dead keep the current mirroring
        if ((!drawMirrorBitmap[index]) && ((Xpos[index] + XposAdj[index]) > ( XposAttract - Width * 2 ))) {
            // not mirrored and not clearly left of the attract point: stay unmirrored
            drawMirrorBitmap[index] = false;
            return false;
        } else if ((drawMirrorBitmap[index]) && ((Xpos[index] + XposAdj[index]) + (Width) < ( XposAttract + Width * 2))) {
            // mirrored and not clearly right of the attract point: stay mirrored
            return true;
        } else if ((Xpos[index] + Width) < ( XposAttract  )) {
            // left of the attract point, so mirror it.
            drawMirrorBitmap[index] = true;
            return true;
        } else {
            // otherwise do not mirror it.
            drawMirrorBitmap[index] = false;
            return false;
        }
    }

    public void setVisibleAfterLastFrame(boolean state) { visibleAfterLastFrame = state; }

    public void setLockDirection(boolean value) {
        lockDirection = value;
    }
    public boolean IsLockDirection() {
        return lockDirection;
    }
    public boolean IsDrawMirror(int index) {
        return drawMirrorBitmap[index];
    }


    boolean XposLock, YposLock;

    public void setXposLock(boolean state) { XposLock = state; }
    public void setYposLock(boolean state) { YposLock = state; }
    public boolean isXposLock() { return XposLock; }
    public boolean isYposLock() { return YposLock; }

    // Get Position Functions

    public int getAnimatedXpos(int index) {
        if (isItemOver(index)) return 0;
        float diff = 0;
        if ( getIsDead(index) ) {
            int frame = getCurrentFrameToDrawDead( index );
            if ( !isChild )
            {
                diff = XposAnimationDiffFrom1stFrameDead.get(frame).floatValue();
                if (IsDrawMirror( index ) ) diff = ((getWidth() - getCurrentAnimationImageDeadWidth( index )) - (XposAnimationDiffFrom1stFrameDead.get(frame).floatValue()));
            }

        } else {
            int frame = getCurrentFrameToDrawAlive( index );
            if ( !isChild )
            {
                diff = XposAnimationDiffFrom1stFrameAlive.get(frame).floatValue();
                if (IsDrawMirror( index ) ) diff = ((getWidth() - getCurrentAnimationImageAliveWidth( index )) - (XposAnimationDiffFrom1stFrameAlive.get(frame).floatValue()));
            }
        }

        return (int)(Xpos[index] + XposAdj[index] + diff);
    }
    public int getAnimatedYpos(int index) {
        if (isItemOver(index)) return 0;
        float diff = 0;
        if ( getIsDead(index) ) {
            int frame = getCurrentFrameToDrawDead( index );
            if ( !isChild ) diff = YposAnimationDiffFrom1stFrameDead.get(frame).floatValue();
        } else {
            int frame = getCurrentFrameToDrawAlive( index );
            if ( !isChild ) diff = YposAnimationDiffFrom1stFrameAlive.get(frame).floatValue();
        }
        return (int) ( Ypos[index] + YposAdj[index] + diff );
    }
    public int getAliveCenterXpos(int index) {
        if (isItemOver(index)) return 0;
        return (int)(Xpos[index] + XposAdj[index] + (getCurrentAnimationImageAliveWidth( index ) / 2));
    }
    public int getAliveCenterYpos(int index) {
        if (isItemOver(index)) return 0;
        return (int) ( Ypos[index] + YposAdj[index] + ( getCurrentAnimationImageAliveHeight( index ) / 2 ) );
    }
    public float getOrigXImageAlive(int item) {
        if ( item >= getAnimationFramesAlive() ) return 0;
        if ( item >= spritesAtlasAlive.size() ) return 0;
        return spritesAtlasAlive.get(item).origXpos;
    }
    public float getOrigYImageAlive(int item) {
        if ( item >= getAnimationFramesAlive() ) return 0;
        if ( item >= spritesAtlasAlive.size() ) return 0;
        return spritesAtlasAlive.get(item).origYpos;
    }
    public float getOrigXImageDead(int item) {
        if ( item >= getAnimationFramesDead() ) return 0;
        if ( item >= spritesAtlasDead.size() ) return 0;
        return spritesAtlasDead.get(item).origXpos;
    }
    public float getOrigYImageDead(int item) {
        if ( item >= getAnimationFramesDead() ) return 0;
        if ( item >= spritesAtlasDead.size() ) return 0;
        return spritesAtlasDead.get(item).origYpos;
    }
    public float getXposScaleSizeAdj( int index ) {
        if (isItemOver(index)) return 0;
        if ( !centerScaleDrawingX ) { return 0; }
        if ( getIsDead( index ) ) {
            return ((spritesAtlasDead.get( getCurrentAnimationFrameDead(index) ).spriteWidth - getWidth(index)) / 2);
        }
        return ((spritesAtlasAlive.get( getCurrentAnimationFrameAlive(index) ).spriteWidth - getWidth(index)) / 2);
    }
    public float getYposScaleSizeAdj( int index ) {
        if (isItemOver(index)) return 0;
        if ( !centerScaleDrawingY ) { return 0; }
        if ( getIsDead( index ) ) {
            return ((spritesAtlasDead.get( getCurrentAnimationFrameDead(index) ).spriteHeight - getHeight(index)) / 2);
        }
        return ((spritesAtlasAlive.get( getCurrentAnimationFrameAlive(index) ).spriteHeight - getHeight(index)) / 2);
    }
    @Override
    public float getXposScaled(int index) {
        if (isItemOver(index)) return 0;
        float adj = getXposScaleSizeAdj( index );
        return Xpos[index] + adj;
    }
    @Override
    public float getYposScaled(int index) {
        if (isItemOver(index)) return 0;
        float adj = getYposScaleSizeAdj( index );
        return Ypos[index] + adj;
    }
    @Override
    public float getXposPlusAdjScaled(int index) {
        if (isItemOver(index)) return 0;
        float adj = getXposScaleSizeAdj( index );
        return (Xpos[index] + adj) + XposAdj[index];
    }
    @Override
    public float getYposPlusAdjScaled(int index) {
        if (isItemOver(index)) return 0;
        float adj = getYposScaleSizeAdj( index );
        return (Ypos[index] + adj) + YposAdj[index];
    }
    @Override
    public int getWidth() {
        if ( spritesAtlasAlive.size() == 0 ) return 0;
        return (int) ( spritesAtlasAlive.get(0).spriteWidth * scaleDraw[0] );
    }
    @Override
    public int getWidthNoScaling() {
        if ( spritesAtlasAlive.size() == 0 ) return 0;
        return (int) ( spritesAtlasAlive.get(0).spriteWidth );
    }
    public int getWidthNoScaling(int index) {
        if (isItemOver(index)) return 0;
        if ( spritesAtlasAlive.size() == 0 ) return 0;
        int frame = getCurrentFrameToDrawAlive( index );
        return (int) ( spritesAtlasAlive.get(frame).spriteWidth );
    }
    @Override
    public int getWidth(int index) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return getCurrentAnimationImageDeadWidth( index );
        return getCurrentAnimationImageAliveWidth( index );
    }
    public int getSpriteWidth( int index ) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return (int)(getCurrentAnimationImageDeadWidth( index ));
        return (int)(getCurrentAnimationImageAliveWidth( index ));
    }
    public int getSpriteOrigWidth( int index ) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return (int)(getCurrentAnimationSpriteDeadOrigWidth( index ));
        return (int)(getCurrentAnimationSpriteAliveOrigWidth( index ));
    }
    @Override
    public int getHeight() {
        if ( animationSetsAlive.size() == 0 ) return 0;
        return (int) ( animationSetsAlive.get(0).spriteHeight * scaleDraw[0] );
    }
    @Override
    public int getHeightNoScaling() {
        if ( animationSetsAlive.size() == 0 ) return 0;
        return (int) ( animationSetsAlive.get(0).spriteHeight );
    }
    public int getHeightNoScaling(int index) {
        if (isItemOver(index)) return 0;
        if ( animationSetsAlive.size() == 0 ) return 0;
        int frame = getCurrentFrameToDrawAlive( index );
        return (int) ( animationSetsAlive.get(frame).spriteHeight );
    }
    @Override
    public int getHeight(int index) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return getCurrentAnimationImageDeadHeight( index );
        return getCurrentAnimationImageAliveHeight( index );
    }
    public int getSpriteHeight(int index) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return (int)(getCurrentAnimationImageDeadHeight( index ));
        return (int)(getCurrentAnimationImageAliveHeight( index ));
    }
    public int getSpriteOrigHeight(int index) {
        if (isItemOver(index)) return 0;
        if ( getIsDead( index ) ) return (int)(getCurrentAnimationSpriteDeadOrigHeight( index ));
        return (int)(getCurrentAnimationSpriteAliveOrigHeight( index ));
    }

}
