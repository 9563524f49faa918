package com.pribera.android.games.lib.elements;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SpriteAnimatedSkeletal extends Elements {

    ArrayList<SpritePartsTextureData> spriteParts;
    ArrayList<SpritePartsAnimationData> spritePartsAnimation;
    int defaultAnimationHash;
    int defaultSpriteSkin;
    /**
     * Skin name hash per item index, read and written through the isItemOver checks.
     */
    int[] currentSpriteSkin;

    boolean pauseAnimation;
    boolean isAnimationIdle;
    boolean isAnimationIdleInitializing;

    boolean drawDebugData=false;
    boolean drawBonePositions=false;
    boolean drawPoseBB=false;

    /**
     * Only stored and returned here through its setter and getter.
     */
    boolean animateOnlyIfChangedMix=false;

    private RendererGLSV.DrawCall copySpriteAtlasInfoToDrawCall(SpritePartsTextureData place)
    {
        // A fresh DrawCall per call, so callers may change it without altering the part's atlas
        // data.
        RendererGLSV.DrawCall drawCall = new RendererGLSV.DrawCall();

        drawCall.textureId=place.textureId;

        drawCall.width=place.spriteWidth;
        drawCall.height=place.spriteHeight;
        drawCall.spriteAtlasXpos=place.spriteAtlasXpos;
        drawCall.spriteAtlasYpos=place.spriteAtlasYpos;
        drawCall.spriteAtlasWidth=place.spriteAtlasWidth;
        drawCall.spriteAtlasHeight=place.spriteAtlasHeight;
        drawCall.atlasWidth=place.atlasWidth;
        drawCall.atlasHeight=place.atlasHeight;

        return drawCall;
    }

    public RendererGLSV.DrawCall getTextureInfoBySetName(String setName)
    {
        // Matches partName ignoring case and returns the first hit, or null when nothing matches.
        for(int i=0;i<spritePartsAnimation.size();i++)
        {
            if(spriteParts.get(i).partName.compareToIgnoreCase(setName)==0)
            {
                return copySpriteAtlasInfoToDrawCall(spriteParts.get(i));

            }
        }
        return null;
    }

    //create the number of sets given using even ditribution
    public void setspritePartsAnimation(int NumberOfSets)
    {
        // Entry 0 (set 1) must already exist because every new start is chained off it; with no
        // entries nothing is built.
        if(spritePartsAnimation.size()==0) {
            return;
        }
        // Fewer than 2 sets means set 1 alone already covers every part.
        if(NumberOfSets<2){
            return;
        }
        // Integer division: 10 parts in 3 sets gives setsLength 3, so sets 2 and 3 start 3 and 6
        // after set 1, and the leftover part stays at the tail of the last set.
        int setsLength=spriteParts.size()/NumberOfSets;
        for(int i=1;i<NumberOfSets;i++)
        {
            SpritePartsAnimationData spritePart=new SpritePartsAnimationData();
            spritePart.setNumber=i+1;
            // Each start is the previous list entry's start plus setsLength, so the chain is only
            // even if the list held just set 1 on entry.
            spritePart.setsArrayStartPosition=spritePartsAnimation.get(i-1).setsArrayStartPosition+setsLength;
            spritePartsAnimation.add(spritePart);
        }
    }
    public void setAnimationsSpritePartsAnimationData(int setNumber,int setsArrayStartPosition)
    {
        // Set 1 is the base entry and is never added here.
        if(setNumber<2){
            return;
        }
        SpritePartsAnimationData spritePart=new SpritePartsAnimationData();
        spritePart.setNumber=setNumber;
        // The offset is added to the start of the entry at index setNumber-1, which must already
        // exist or get throws IndexOutOfBoundsException.
        spritePart.setsArrayStartPosition=spritePartsAnimation.get(setNumber-1).setsArrayStartPosition+setsArrayStartPosition;
        spritePartsAnimation.add(spritePart);
    }

    public int getSpritePartsAnimation()
    {
        return spritePartsAnimation.size();
    }

    public int getCurrentSpriteSkinNameHash(int idx)
    {
        // Returns 0 for an idx rejected by isItemOverMax.
        if(isItemOverMax(idx)) {return 0;}

        return currentSpriteSkin[idx];
    }

    public int getAnimationFrameBySet(int set, int frame)
    {
        // Clamps set into 1..getSpritePartsAnimation(); with no sets the upper clamp drops it to 0
        // and 0 is returned.
        if(set<1){ set=1;}
        if(set>getSpritePartsAnimation()) { set=getSpritePartsAnimation(); }
        if(set==0) { return 0; }

        //let's see if we are using the standard settings and if we are let's grab the data directly otherwise we will go to that location in the structure
        if(spritePartsAnimation.size()>(set-1))
        {
            // Returns an absolute index into spriteParts, e.g. set 2 starting at 3 with frame 1
            // gives 4 if there are more than 4 parts.
            if(spriteParts.size()>(spritePartsAnimation.get(set-1).setsArrayStartPosition+frame))
            {
                return (spritePartsAnimation.get(set-1).setsArrayStartPosition+frame);
            }

        }else{
            if(set==1)
            {
                if(spriteParts.size()>frame)
                {
                    return frame;
                }
            }
        }
        // 0 doubles as the first part and the out-of-range result, so callers cannot tell them
        // apart.
        return 0;
    }

    public int getCurrentFrameToDraw(int idx)
    {
        if(isItemOver(idx)) {return 0;}

        return 0;
    }

    public void setDefaultAnimation(int AnimationHash)
    {
        defaultAnimationHash=AnimationHash;
    }

    public void setCurrentSpriteSkin(int idx,int spriteSkinNameHash)
    {
        if(isItemOver(idx)) {return;}

        currentSpriteSkin[idx]=spriteSkinNameHash;
    }

    public void setDefaultSpriteSkin(int spriteSkinNameHash)
    {
        defaultSpriteSkin=spriteSkinNameHash;
    }

    private int getCurrentTextureIdToDraw(int idx)
    {
        // -1 marks a rejected idx; any accepted idx gets the texture of part 0, so spriteParts
        // must not be empty.
        if(isItemOver(idx)) {return -1;}

        return spriteParts.get(0).textureId;
    }


    public void setPauseAnimation(boolean pause,boolean reset)
    {
        pauseAnimation=pause;

        if(reset) {
            // The pause flag is stored first; counters are reset only when asked.
            resetCurrentAnimationCounters();
        }
    }

    public boolean isPauseAnimation()
    {
        return pauseAnimation;
    }

    public void setAnimationIdle(boolean idle,boolean initializing,boolean reset)
    {
        // Repeating the current idle state is a no-op, so it neither resets counters nor re-raises
        // the initializing flag.
        if(isAnimationIdle==idle)
        {
            return;
        }

        isAnimationIdle=idle;
        // Initializing ends up true only when going idle with initializing set.
        isAnimationIdleInitializing=idle;

        if(!initializing)
        {
            isAnimationIdleInitializing=false;
        }

        if(reset)
        {
            // Counters are reset only on an actual state change, with reset set and not
            // initializing.
            if(!initializing) {
                resetCurrentAnimationCounters();
            }
        }

    }
    public boolean isAnimationIdle()
    {
        return isAnimationIdle;
    }
    public boolean isAnimationIdleInitializing()
    {
        return isAnimationIdleInitializing;
    }
    public void setAnimationIdleInitializing(boolean initialzing)
    {
        isAnimationIdleInitializing=initialzing;
    }

    public void setDrawDebugData(boolean showData)
    {
        drawDebugData=showData;
    }
    public boolean isDrawBonePositions()
    {
        return drawBonePositions;
    }
    public void setDrawBonePositions(boolean showBones)
    {
        drawBonePositions=showBones;
    }
    public boolean isDrawPoseBB()
    {
        return drawPoseBB;
    }
    public void setDrawPoseBB(boolean showPose)
    {
        drawPoseBB=showPose;
    }
    public void setanimateOnlyIfChangedMix(boolean mixOnly)
    {
        animateOnlyIfChangedMix=mixOnly;
    }
    public boolean isanimateOnlyIfChangedMix()
    {
        return animateOnlyIfChangedMix;
    }

    @Override
    public void onActivityDestroy() {
        recycleResources();
    }

    @Override
    public float onSetZorder(int idx) {
        // A negative idx returns 0 without touching Zpos; the upper bound is not checked here.
        if(idx <0){ return 0; }

        // When _autoZorder is on, Z is rebuilt from Y each call: y=0 gives 1.0 and
        // y=screenHeight/2 gives 0.5, so sprites lower on screen sort with smaller Z.
        if(!(!_autoZorder)) {
            Zpos[idx]=((float)1.0-(getYpos(idx)/screenHeight));
        }else{
            return Zpos[idx];
        }
        return Zpos[idx];
    }

    @Override
    public float onGetZorder(int idx) {
        if(idx < 0){ return 0; }
        return Zpos[idx];
    }

    @Override
    public void onInitTextures(GL10 gl) {
        // Textures are only set up when rendering through GLSV.
        if(!usingGLSV){ return;}
        initTextures(gl);
    }

    @Override
    public void onChangeTextures(GL10 gl) {
        if(!usingGLSV){ return;}
        initChangedTextures(gl);
    }

    public static class SpritePartsTextureData{

        public String partName,imageName,atlasName;
        int partNameHash;
        public int setNumber,frame;
        public int textureId;
        public int atlasResId;
        public int atlasWidth,atlasHeight;
        public float spriteXpos,spriteYpos;
        public int spriteWidth,spriteHeight;
        public float spriteAtlasXpos,spriteAtlasYpos;
        public int spriteAtlasWidth,spriteAtlasHeight;
        public float origPreAtlasXpos,origPreAtlasYpos;
        public int origPreAtlasWidth,origPreAtlasHeight;
        public boolean isRotated90=false;

    }

    public static class SpritePartsBonesIk{

        public String boneTarget,boneBase,boneMid;
        public int boneTargetId,boneBaseId,boneMidId;
        public int boneTargetHash,boneBaseHash,boneMidHash;
        boolean bendPositive;

        public SpritePartsBonesIk()
        {

        }

        /**
         * Null names throw NullPointerException; the no-arg constructor leaves all hashes and ids
         * at 0.
         */
        public SpritePartsBonesIk(String boneTarget,String boneBase,String boneMid,boolean bendPositive)
        {
            this.boneTarget=boneTarget;
            // -1 ids mean the bone has not been resolved yet; the hashes of the lower-cased names
            // let lookups ignore case.
            this.boneTargetId=-1;
            this.boneTargetHash=boneTarget.toLowerCase().hashCode();
            this.boneBase=boneBase;
            this.boneBaseId=-1;
            this.boneBaseHash=boneBase.toLowerCase().hashCode();
            this.boneMid=boneMid;
            this.boneMidId=-1;
            this.boneMidHash=boneMid.toLowerCase().hashCode();
            this.bendPositive=bendPositive;
        }

    }

    public static class SpritePartsBonesData{

        public String boneName,parent;
        public int boneNameHash,parentHash;
        float interpX,interpY;
        float origX,origY;
        float length,rotation;
        float poseWidth,poseHeight;
        float parentX,parentY,parentAngle,scaleApp,parentDistance,fps=30.0f;
        boolean inheritRotation;
        float scaleX,scaleY;
        public int color;

        public SpritePartsBonesData(String boneName,String parent,double xpos,double ypos,double length,double rotation,boolean inheritRotation,int color)
        {
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();
            this.parent=parent;
            // A bone with an empty parent name gets parentHash 0, the value other code can test
            // for a root bone.
            if(parent.isEmpty())
            {
                this.parentHash=0;
            }else{
                this.parentHash=parent.toLowerCase().hashCode();
            }
            this.interpX =(float)xpos;
            this.interpY =(float)ypos;
            this.length =(float)length;
            this.rotation =(float)rotation;
            this.inheritRotation = inheritRotation;
            this.color=color;
            // Scale starts at 1 so an untouched bone draws at its own size.
            scaleX=1.0f;
            scaleY=1.0f;
        }
    }

    public static class SpritePartsBonesAnimatedData{
        public int boneNameHash;
        public int parentHash;
        float interpX,interpY;
        float origX,origY;
        float length,rotation;
        float parentAngle;
        boolean inheritRotation;
        float scaleX,scaleY;
        float scaleApp;
        public int color;

        /**
         * The no-arg constructor sets scale to 1; cloneItems then overwrites it with the source
         * values.
         */
        public SpritePartsBonesAnimatedData()
        {
            scaleX=1.0f;
            scaleY=1.0f;
        }

        public SpritePartsBonesAnimatedData(String boneName, String parent, double xpos, double ypos, double length, double rotation, boolean inheritRotation, String sectionName)
        {
            this.boneNameHash=boneName.toLowerCase().hashCode();
            if(parent.isEmpty())
            {
                this.parentHash=0;
            }else{
                this.parentHash=parent.toLowerCase().hashCode();
            }
            this.interpX =(float)xpos;
            this.interpY =(float)ypos;
            this.length =(float)length;
            this.rotation =(float)rotation;
            this.inheritRotation = inheritRotation;
            scaleX=1.0f;
            scaleY=1.0f;
        }
        public SpritePartsBonesAnimatedData(SpritePartsBonesAnimatedData copyMe)
        {
            this.boneNameHash=copyMe.boneNameHash;
            this.parentHash=copyMe.parentHash;
            this.interpX =copyMe.interpX;
            this.interpY =copyMe.interpY;
            this.origX =copyMe.origX;
            this.origY =copyMe.origY;
            this.length =copyMe.length;
            this.rotation =copyMe.rotation;
            this.parentAngle=copyMe.parentAngle;
            this.inheritRotation = copyMe.inheritRotation;
            this.scaleX=copyMe.scaleX;
            this.scaleY=copyMe.scaleY;
            this.scaleApp=copyMe.scaleApp;
        }
        public SpritePartsBonesAnimatedData(SpritePartsBonesData copyMe)
        {
            this.boneNameHash=copyMe.boneNameHash;
            this.parentHash=copyMe.parentHash;
            this.interpX =copyMe.interpX;
            this.interpY =copyMe.interpY;
            this.origX =copyMe.origX;
            this.origY =copyMe.origY;
            this.length =copyMe.length;
            this.rotation =copyMe.rotation;
            this.parentAngle=copyMe.parentAngle;
            this.inheritRotation = copyMe.inheritRotation;
            this.scaleX=copyMe.scaleX;
            this.scaleY=copyMe.scaleY;
            this.scaleApp=copyMe.scaleApp;
        }

        /**
         * Builds new objects field by field, so animating the returned list leaves the source list
         * as it was.
         */
        public static ArrayList<SpritePartsBonesAnimatedData> cloneListBD(ArrayList<SpritePartsBonesData> origList)
        {
            ArrayList<SpritePartsBonesAnimatedData> newList = new ArrayList<>();

            for(int i=0;i<origList.size();i++)
            {
                newList.add(cloneItems(origList.get(i)));
            }
            return newList;
        }

        public static SpritePartsBonesAnimatedData cloneItems(SpritePartsBonesData copyMe)
        {
            SpritePartsBonesAnimatedData newCopy = new SpritePartsBonesAnimatedData();

            newCopy.boneNameHash=copyMe.boneNameHash;
            newCopy.parentHash=copyMe.parentHash;
            newCopy.interpX =copyMe.interpX;
            newCopy.interpY =copyMe.interpY;
            newCopy.origX =copyMe.origX;
            newCopy.origY =copyMe.origY;
            newCopy.length =copyMe.length;
            newCopy.rotation =copyMe.rotation;
            newCopy.parentAngle=copyMe.parentAngle;
            newCopy.inheritRotation = copyMe.inheritRotation;
            newCopy.scaleX=copyMe.scaleX;
            newCopy.scaleY=copyMe.scaleY;
            newCopy.scaleApp=copyMe.scaleApp;

            return newCopy;
        }

        /**
         * Same as cloneListBD but from already animated data, giving an independent working copy.
         */
        public static ArrayList<SpritePartsBonesAnimatedData> cloneListBAD(ArrayList<SpritePartsBonesAnimatedData> origList)
        {
            ArrayList<SpritePartsBonesAnimatedData> newList = new ArrayList<>();

            for(int i=0;i<origList.size();i++)
            {
                newList.add(cloneItems(origList.get(i)));
            }
            return newList;
        }

        public static SpritePartsBonesAnimatedData cloneItems(SpritePartsBonesAnimatedData copyMe)
        {
            SpritePartsBonesAnimatedData newCopy = new SpritePartsBonesAnimatedData();

            newCopy.boneNameHash=copyMe.boneNameHash;
            newCopy.parentHash=copyMe.parentHash;
            newCopy.interpX =copyMe.interpX;
            newCopy.interpY =copyMe.interpY;
            newCopy.origX =copyMe.origX;
            newCopy.origY =copyMe.origY;
            newCopy.length =copyMe.length;
            newCopy.rotation =copyMe.rotation;
            newCopy.parentAngle=copyMe.parentAngle;
            newCopy.inheritRotation = copyMe.inheritRotation;
            newCopy.scaleX=copyMe.scaleX;
            newCopy.scaleY=copyMe.scaleY;
            newCopy.scaleApp=copyMe.scaleApp;

            return newCopy;
        }

    }

    public static class SpritePartsSlotsData{
        /**
         * The orig fields keep the construction-time attachment and color; later changes to
         * attachmentName or color do not overwrite them.
         */
        public String slotName,boneName,attachmentName,origAttachmentName;
        public int slotNameHash,boneNameHash,attachmentNameHash,origAttachmentNameHash;
        public int changedAttachmentNameHash;
        public int color,colorOrig;

        public SpritePartsSlotsData()
        {

        }

        public SpritePartsSlotsData(String slotName,String boneName,String attachmentName,int color)
        {
            this.slotName=slotName;
            this.slotNameHash=slotName.toLowerCase().hashCode();
            this.color=color;
            this.colorOrig=color;
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();
            this.attachmentName=attachmentName;
            this.attachmentNameHash=attachmentName.toLowerCase().hashCode();
            this.origAttachmentName=attachmentName;
            this.origAttachmentNameHash=attachmentName.toLowerCase().hashCode();
        }

    }

    public static class SpritePartsSkinsData {
        public String skinName,slotName,attachmentName,actualAttachmentName;
        public int slotNameHash,attachmentNameHash,actualAttachmentNameHash;
        public int skinVerticesHolderHash;

        /**
         * An unset attachmentType reads as 0, which equals TYPE_SPRITE.
         */
        public int attachmentType;
        public static final int TYPE_SPRITE = 0;
        public static final int TYPE_VERTICES = 1;

        float rotation,x,y,width,height,scaleX,scaleY;

        /**
         * The vertex lists stay null unless filled elsewhere; sprite attachments need not set
         * them.
         */
        ArrayList<Float> vertices;
        ArrayList<Float> uvs;
        ArrayList<Short> triangles;

        boolean verticeAnimated;

        public SpritePartsSkinsData()
        {
            verticeAnimated=false;
        }

        public SpritePartsSkinsData(String skinName,String slotName,String attachmentName,String actualAttachmentName,double rotation,double x, double y,double width,double height,double scaleX,double scaleY)
        {
            this.skinName=skinName;
            this.slotName=slotName;
            this.slotNameHash=slotName.toLowerCase().hashCode();
            this.attachmentName=attachmentName;
            this.attachmentNameHash=attachmentName.toLowerCase().hashCode();
            this.actualAttachmentName=actualAttachmentName;
            this.actualAttachmentNameHash=actualAttachmentName.toLowerCase().hashCode();
            this.rotation=(float)rotation;
            this.x=(float)x;
            this.y=(float)y;
            this.width=(float)width;
            this.height=(float)height;
            this.scaleX=(float)scaleX;
            this.scaleY=(float)scaleY;
            verticeAnimated=false;
        }
    }

    public static class SpritePartsAnimationData {
        public String animationName,attachmentName,boneName;
        public int animationNameHash,attachmentNameHash,boneNameHash;
        public String timelineType;
        public int timelineTypeHash;
        public double time;
        public double lastTime;
        public String section;
        public int sectionHash;
        public int verticesOffset;

        /**
         * Every instance starts with its own empty list, so vertices is never null.
         */
        ArrayList<Float> vertices = new ArrayList<Float>();

        int color;
        public float spriteXpos,spriteYpos;
        public int spriteWidth,spriteHeight;
        public int setNumber;
        public int setsArrayStartPosition;
        public int framesInSet;
        public String setName;

        public int skinNameHash;

        //animation setups
        public double x;
        public double y;
        public double angle;

        public SpritePartsAnimationData()
        {

        }
        public SpritePartsAnimationData(String animationName, String boneName,String timelineType,double time,double lastTime, String attachment,String section, int color)
        {
            this.animationNameHash=animationName.toLowerCase().hashCode();
            this.animationName=animationName;
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();

            this.timelineType = timelineType;
            this.timelineTypeHash= timelineType.toLowerCase().hashCode();

            // time is scaled by 1000 (0.25 becomes 250) while lastTime below is kept as given, so
            // the two are in different units.
            this.time=time*1000;
            this.lastTime=lastTime;

            this.attachmentName=attachment;
            this.attachmentNameHash=attachment.toLowerCase().hashCode();

            this.color=color;

            this.section=section;
            this.sectionHash=section.toLowerCase().hashCode();
        }
        public SpritePartsAnimationData(String animationName, String boneName,String timelineType,double time,double lastTime, double angle, double x, double y,String section)
        {
            this.animationNameHash=animationName.toLowerCase().hashCode();
            this.animationName=animationName;
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();

            this.timelineType = timelineType;
            this.timelineTypeHash= timelineType.toLowerCase().hashCode();

            this.time=time*1000;
            this.lastTime=lastTime;

            this.angle=angle;
            this.x=x;
            this.y=y;

            this.section=section;
            this.sectionHash=section.toLowerCase().hashCode();
        }
        /**
         * This form sets no timelineType, so timelineType stays null and timelineTypeHash stays 0.
         */
        public SpritePartsAnimationData(String animationName, String boneName, double time, double lastTime, int verticesOffset,String attachment, String section)
        {
            this.animationNameHash=animationName.toLowerCase().hashCode();
            this.animationName=animationName;
            this.boneName=boneName;
            this.boneNameHash=boneName.toLowerCase().hashCode();

            this.time=time*1000;
            this.lastTime=lastTime;

            this.angle=0;
            this.x=0;
            this.y=0;

            this.section=section;
            this.sectionHash=section.toLowerCase().hashCode();

            this.verticesOffset=verticesOffset;

            this.attachmentName=attachment;
            this.attachmentNameHash=attachment.toLowerCase().hashCode();
        }
    }

    public static class SpritePartsAnimationChanges {
        public String animationName;
        int animationNameHash;
        public double x,y,angle;
        public float scaleX,scaleY;

        public SpritePartsAnimationChanges()
        {

        }
        public SpritePartsAnimationChanges(double angle, double x, double y,double scaleX,double scaleY)
        {
            this.angle=angle;
            this.x=x;
            this.y=y;

            this.scaleX=(float)scaleX;
            this.scaleY=(float)scaleY;

            // Changes built from values carry no animation name; the hash is set to 0 explicitly.
            this.animationName="";
            this.animationNameHash=0;
        }
    }


}
