package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import com.pribera.android.games.lib.misc.RendererGLSV;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class draws a sprite assembled from slots, bones and skins. It fills GL draw calls when
 * usingGLSV is set and otherwise draws straight onto a Canvas.
 */
public class SpriteAnimatedSkeletal extends Elements {
    float imageLoadScale;
    public ArrayList<Bitmap> imgObject;
    boolean drawOffScreen;
    boolean drawBonePositions;

    Matrix matrix;
    Paint bitmapPaint;

    ArrayList<SpritePartsTextureData> spriteParts;
    ArrayList<SpritePartsSlotsData> spritePartsSlots;
    ArrayList<SpritePartsBonesData> spritePartsBones;
    ArrayList<SpritePartsSkinsData> spritePartsSkins;
    ArrayList<SpritePartsSkinsData> spritePartsSkinsAnimated;

    int[] animationNameCurrent;
    int[] animationMixNameCurrent;
    int[] currentSpriteSkin;

    HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>> mapAnimatedBones;
    ArrayList<RendererGLSV.DrawCall> _drawCallsBB;

    public static class SpritePartsTextureData {
        int partNameHash;

        public int atlasResId;
        public int textureId;

        public String partName;
        public String imageName;
        public String atlasName;

        public int frame;
        public int setNumber;

        public float spriteXpos;
        public float spriteYpos;

        public int spriteWidth;
        public int spriteHeight;

        public float spriteAtlasXpos;
        public float spriteAtlasYpos;

        public int spriteAtlasWidth;
        public int spriteAtlasHeight;

        public int origPreAtlasWidth;
        public int origPreAtlasHeight;

        public float origPreAtlasXpos;
        public float origPreAtlasYpos;

        public int atlasWidth;
        public int atlasHeight;

        public boolean isRotated90=false;
    }

    public static class SpritePartsSlotsData {
        public String slotName;
        public int slotNameHash;

        public String boneName;
        public int boneNameHash;

        public String attachmentName;
        public int attachmentNameHash;

        public String origAttachmentName;
        public int origAttachmentNameHash;

        public int changedAttachmentNameHash;

        public int color;
        public int colorOrig;

        public SpritePartsSlotsData(){}

        /**
         * Name hashes are taken from lowercase names, so matching ignores case. The original
         * attachment and color are kept so changes can be restored. A null name throws.
         */
        public SpritePartsSlotsData(String slotName, String boneName, String attachmentName, int color){
            this.slotName = slotName;
            this.slotNameHash = slotName.toLowerCase().hashCode();

            this.color = color;
            this.colorOrig = color;

            this.boneName = boneName;
            this.boneNameHash = boneName.toLowerCase().hashCode();

            this.attachmentName = attachmentName;
            this.attachmentNameHash = attachmentName.toLowerCase().hashCode();

            this.origAttachmentName = attachmentName;
            this.origAttachmentNameHash = attachmentName.toLowerCase().hashCode();
        }
    }

    /**
     * The order matters: animations are applied before the animated bones are read. Each slot with
     * an attachment is resolved to a bone, a skin and a sprite part, and is skipped if any of
     * these is missing.
     */
    private void drawObject(Canvas canvas, int callingItem){
        applyAnimations(callingItem);
        applyAnimationsBones(callingItem, animationNameCurrent[callingItem], animationMixNameCurrent[callingItem]);

        ArrayList<SpritePartsBonesAnimatedData> aniSpritePartBones = mapAnimatedBones.get(callingItem);

        int defaultBoneId =-1;
        int slotId;
        float bonePosX=0, bonePosY=0;
        double boneRotation=0;
        double skinRotation=0;

        /* lets first get the slot we want to display */
        for (slotId=0; slotId < spritePartsSlots.size(); slotId++){
            // A slot whose attachment hash is 0 has nothing to draw.
            if (spritePartsSlots.get(slotId).attachmentNameHash == 0 ){
                continue;
            }

            /* get the bone position that this slots points to */
            SpritePartsSlotsData slotsData = spritePartsSlots.get(slotId);
            defaultBoneId = -1;
            // The loop bound comes from the animated bone list, but the match is read from
            // spritePartsBones at the same index. Both lists must hold the same bones in the same
            // order.
            for (int i=0; i< aniSpritePartBones.size(); i++){
                if (spritePartsBones.get(i).boneNameHash == slotsData.boneNameHash){
                    defaultBoneId=i;
                    // Mirroring negates x, and y is always negated when converting bone positions
                    // to drawing positions.
                    bonePosX = ( (IsDrawMirror(callingItem) ) ?-1:1) * aniSpritePartBones.get(defaultBoneId).interpX;
                    bonePosY =-1 * aniSpritePartBones.get(defaultBoneId).interpY;
                    break;
                }
            }

            if (defaultBoneId==-1){
                continue;
            }

            // find the skin
            int x=-1;
            int sprSkinId=-1;
            float skinPosX = 0;
            float skinPosY = 0;
            for(int i=0;i<spritePartsSkins.size(); i++){
                if ((spritePartsSkins.get(i).slotNameHash == slotsData.slotNameHash) &&
                    (aniSpritePartBones.get(defaultBoneId).boneNameHash == slotsData.boneNameHash)
                ) {
                    sprSkinId = i;
                    SpritePartsSkinsData skinsData = spritePartsSkins.get(sprSkinId);

                    /* check to see if we are on a custom skin */
                    if ((currentSpriteSkin[callingItem] == 0 || skinsData.skinName.hashCode() == currentSpriteSkin[callingItem]) ||
                        (skinsData.skinName.hashCode() == 1544803905)) {
                        if (slotsData.attachmentNameHash == skinsData.attachmentNameHash) {
                            for (x = 0; x < spriteParts.size(); x++) {
                                if (spriteParts.get(x).partNameHash == skinsData.actualAttachmentNameHash) {
                                    break;
                                }
                            }
                            if (x==spriteParts.size()){
                                x=-1;
                            }

                            /* keep looking at the other skins when no sprite part matched */
                            if (x != -1) {
                                break;
                            }
                        }
                    }
                }
            }

            // x is only non -1 after the inner break, so a non -1 x always belongs to the skin at
            // sprSkinId. Slots with no skin that maps to a sprite part are not drawn.
            if (x == -1){
                continue;
            }

            skinPosX = ((IsDrawMirror(callingItem)) ?-1:1) * spritePartsSkins.get(sprSkinId).x -
                    (spritePartsSkins.get(sprSkinId).width / 2.0F);
            skinPosY = -1 * spritePartsSkins.get(sprSkinId).y -
            (spritePartsSkins.get(sprSkinId).height / 2.0F);

            // Angles are negated and normalized here, and the mirrored branch negates them once
            // more.
            boneRotation = PhysicsActions.rotationNormalize(-1*aniSpritePartBones.get(defaultBoneId).rotation);
            skinRotation = PhysicsActions.rotationNormalize(-1*spritePartsSkins.get(sprSkinId).rotation);

            if (usingGLSV) {
                RendererGLSV.CallRotate crBone = null;
                RendererGLSV.CallRotate crSkin = null;

                if (IsDrawMirror(callingItem)) {
                    // Attachment type 1 is drawn as a mesh. Meshes rotate about 0,0 and get no
                    // crSkin. crSkin stays null, which populateDrawCall only reads in its non-mesh
                    // branch.
                    if (!(spritePartsSkins.get(sprSkinId).attachmentType == 1)) {
                        crBone = new RendererGLSV.CallRotate(
                                (spritePartsSkins.get(sprSkinId).width / 2.0F) - (spritePartsSkins.get(sprSkinId).width) + spritePartsSkins.get(sprSkinId).x,
                                (spritePartsSkins.get(sprSkinId).height / 2.0F) + spritePartsSkins.get(sprSkinId).y,
                                (float) (boneRotation * -1)
                        );

                        crSkin = new RendererGLSV.CallRotate(
                                (spritePartsSkins.get(sprSkinId).width / 2.0F) - (spritePartsSkins.get(sprSkinId).width),
                                (spritePartsSkins.get(sprSkinId).height / 2.0F),
                                (float) (skinRotation * -1)
                        );
                    } else {
                        /* here we will handle mesh draws since they have special requirements */
                        crBone = new RendererGLSV.CallRotate(0,0,(float) (boneRotation * -1));
                    }
                } else {
                    if (!(spritePartsSkins.get(sprSkinId).attachmentType == 1)) {
                        crBone = new RendererGLSV.CallRotate(
                                (spritePartsSkins.get(sprSkinId).width / 2.0F) - (spritePartsSkins.get(sprSkinId).x),
                                (spritePartsSkins.get(sprSkinId).height / 2.0F) + spritePartsSkins.get(sprSkinId).y,
                                (float) boneRotation);

                        crSkin = new RendererGLSV.CallRotate(
                                (spritePartsSkins.get(sprSkinId).width / 2.0F),
                                (spritePartsSkins.get(sprSkinId).height / 2.0F),
                                (float) skinRotation);
                    } else {
                        /* here we will handle mesh draws since they have special requirements */
                        crBone = new RendererGLSV.CallRotate(0,0,(float) boneRotation);
                    }

                }

                // A texture id of -1 makes populateDrawCall return without adding anything.
                populateDrawCall(callingItem,
                    x,
                    Xpos[callingItem] + XposAdj[callingItem],
                    Ypos[callingItem] + YposAdj[callingItem],
                    Zpos[callingItem],
                    sprSkinId,
                    crBone,
                    crSkin,
                    getCurrentTextureIdToDraw(callingItem),
                    defaultBoneId,
                    slotId
                );
            } else {
                SpritePartsSkinsData skinsData = spritePartsSkins.get(sprSkinId);

                matrix.reset();

                // The rotate point is restored to 0 after each slot.
                setDefaultRotatePoint(21);

                float skinPosX2 = (skinsData.width / 2.0F) - skinsData.x;
                float skinPosY2 = (float) skinsData.height / 2;

                /* bone rotation */
                directMatrixRotate((float) boneRotation, skinPosX2, skinPosY2 + skinsData.y, false, true);
                directMatrixRotate((float) skinRotation, skinsData.width / 2.0F, skinsData.height / 2.0F, false, false);

                // A mirrored bitmap is shifted right by its sprite width.
                float mirrorXAdj = (IsDrawMirror(callingItem)) ? spriteParts.get(x).spriteWidth : 0;

                /* draw the sprite */
                drawSpritePart(
                    canvas,
                    callingItem,
                    imgObject.get(x),
                    Xpos[callingItem] + XposAdj[callingItem] + mirrorXAdj + skinPosX,
                    Ypos[callingItem] + YposAdj[callingItem] + skinPosY,
                    IsDrawMirror(callingItem)
                );

                // This marks the bone position with a red circle of radius 8.
                bitmapPaint.setColor(Color.RED);
                /* draw where the bone position is */
                canvas.drawCircle(Xpos[callingItem] + bonePosX,Ypos[callingItem] + bonePosY,8,bitmapPaint);

                bitmapPaint.setTextSize(24);
                bitmapPaint.setColor(Color.GREEN);
            }

            setDefaultRotatePoint(0);
        }

        // Bounding box calls are queued after every sprite part of this item. The buffer is then
        // cleared so the next frame does not repeat them.
        _drawCalls.addAll(_drawCallsBB);
        _drawCallsBB.clear();
    }

    /**
     * Returns the first skin matching both the slot and the skin name hash, or -1 when none
     * matches.
     */
    private int getSkinMeshMasterId(int skinNameHash, int slotNameHash){
        int ret=-1;
        for(int i=0;i< spritePartsSkins.size(); i++) {
            SpritePartsSkinsData skinsData = spritePartsSkins.get(i);
            if (skinsData.slotNameHash==slotNameHash && skinsData.skinName.hashCode() == skinNameHash){
                ret = i;
                break;
            }
        }

        return (ret);
    }

    private void populateDrawCallShowBones(int callingItem, float x, float y, float z, int spriteSkinId){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();

        if (IsDrawMirror(callingItem)){
            dc.Xpos = x -
                (spritePartsSkins.get(spriteSkinId).x * -1) +
                (spritePartsSkins.get(spriteSkinId).width / 2.0F);
        } else {
            dc.Xpos = x -
                (spritePartsSkins.get(spriteSkinId).x) +
                (spritePartsSkins.get(spriteSkinId).width / 2.0F);
        }


        dc.Ypos = y +
            (spritePartsSkins.get(spriteSkinId).y) +
            (spritePartsSkins.get(spriteSkinId).height / 2.0F);

        dc.Zpos = z;
        dc.textSize = 24;
        dc.text = "o";
        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.WHITE);


        _drawCalls.add(dc);
    }
    private void populateDrawCallShowBones(int callingItem, float x, float y, float z){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.Xpos = x;
        dc.Ypos = y;
        dc.Zpos = z;
        dc.textSize = 28;
        dc.text = "o";

        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.WHITE);

        _drawCalls.add(dc);
    }

    private void populateDrawCallShowColliderBB(int callingItem,  int x, float z){
        Elements.Collider collider = getColliderBB(callingItem, x, 0, false);
        ArrayList<Float> vertex = new ArrayList<>();

        populateDrawCallShowCollider(collider,vertex,z);
    }

    private void populateDrawCallShowCollider(Elements.Collider collider, ArrayList<Float> vertices, float z) {
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        // Indices 0,1,2 and 0,2,3 form two triangles covering the four corners.
        dc.drawType = 2;

        // This is ARGB cyan with alpha 0x77, so the box stays see-through.
        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.parseColor("#7700ffff"));

        dc.Xpos = collider.x;
        dc.Ypos = collider.y;
        dc.Zpos = z;
        dc.scaleX = imageLoadScale;
        dc.scaleY = imageLoadScale;
        dc.width = (int) collider.width;
        dc.height = (int) collider.height;

        dc.indices.add((short) 0);
        dc.indices.add((short) 1);
        dc.indices.add((short) 2);
        dc.indices.add((short) 0);
        dc.indices.add((short) 2);
        dc.indices.add((short) 3);

        _drawCallsBB.add(dc);
    }

    private void populateDrawCallShowCollider(Elements.Collider collider, float z){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.drawType = 2;

        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.parseColor("#7700ffff"));

        dc.Xpos = collider.x;
        dc.Ypos = collider.y;
        dc.Zpos = z;
        dc.scaleX = imageLoadScale;
        dc.scaleY = imageLoadScale;
        dc.width = (int) collider.width;
        dc.height = (int) collider.height;

        dc.indices.add((short) 0);
        dc.indices.add((short) 1);
        dc.indices.add((short) 2);
        dc.indices.add((short) 0);
        dc.indices.add((short) 2);
        dc.indices.add((short) 3);

        _drawCallsBB.add(dc);
    }

    /**
     * The result is written into spritePartsSkinsAnimated at the same index as the source skin, so
     * the two skin lists must be parallel.
     */
    private void populateBB(int callingItem, float x, float y, float z, int sprSkinId, int boneIndex, int markSkinInvisible) {
        SpritePartsSkinsData skinsData = spritePartsSkins.get(sprSkinId);
        SpritePartsBonesAnimatedData spritePartsAniBoneData = mapAnimatedBones.get(callingItem).get(boneIndex);
        SpritePartsSkinsData spriteAniSkinData = spritePartsSkinsAnimated.get(sprSkinId);

        float interpScaleX = spritePartsAniBoneData.scaleX;
        float interpScaleY = spritePartsAniBoneData.scaleY;

        float scaleX = skinsData.scaleX * scaleDraw[callingItem];
        float scaleY = skinsData.scaleY * scaleDraw[callingItem];

        float bonePosX = x + ((IsDrawMirror(callingItem) ) ? -1 : 1) * spritePartsAniBoneData.interpX * scaleX;
        float bonePosY = y + (-1 * spritePartsAniBoneData.interpY * scaleY);

        if(drawBonePositions){
            populateDrawCallShowBones(callingItem, bonePosX, bonePosY, z);
        }

        if (skinsData.vertices.size() > 0) {
            // The vertex list is copied, so replacing entries in the animated skin does not change
            // the base skin's list.
            spriteAniSkinData.vertices = new ArrayList<>(skinsData.vertices);

            if (IsDrawMirror(callingItem)){
                spriteAniSkinData.x = bonePosX;
            }else{
                spriteAniSkinData.x = bonePosX;
            }

            spriteAniSkinData.y = bonePosY;
        } else {
            if (IsDrawMirror(callingItem)){
                spriteAniSkinData.x = bonePosX + ((( -skinsData.x) - skinsData.width / 2.0F) * scaleX * interpScaleX) + (skinsData.width * interpScaleX * scaleX);
            }else{
                spriteAniSkinData.x = bonePosX + ((skinsData.x - skinsData.width / 2.0F) * scaleX * interpScaleX);
            }
            spriteAniSkinData.y = bonePosY + ((-skinsData.y - skinsData.height / 2.0F) * scaleY * interpScaleY);
        }

        // determine the scaledWidth and scaledHeight
        spriteAniSkinData.width = (int) (skinsData.width * scaleX * interpScaleX);
        // In a mirror the width is negative, which flips the quad horizontally.
        if (IsDrawMirror(callingItem)){
            spriteAniSkinData.width = (int) (-skinsData.width * scaleX * interpScaleX);
        }
        spriteAniSkinData.height = (int) (skinsData.height * scaleY * interpScaleY);
    }

    private void populateDrawCall(
        int callingItem,
        int sprPartId,
        float x,
        float y,
        float z,
        int sprSkinId,
        RendererGLSV.CallRotate crBone,
        RendererGLSV.CallRotate crSkin,
        int textureId,
        int boneIndex,
        int slotId) {
        if (textureId==-1){
            return;   // nothing to show
        }

        SpritePartsTextureData sprPartData = spriteParts.get(sprPartId);
        SpritePartsSkinsData skinsData = spritePartsSkins.get(sprSkinId);
        SpritePartsBonesAnimatedData spritePartsAniBoneData = mapAnimatedBones.get(callingItem).get(boneIndex);

        float interpScaleX = spritePartsAniBoneData.scaleX;
        float interpScaleY = spritePartsAniBoneData.scaleY;

        float scaleX = skinsData.scaleX * scaleDraw[callingItem];
        float scaleY = skinsData.scaleY * scaleDraw[callingItem];

        float bonePosX = x + ((IsDrawMirror(callingItem) ) ? -1 : 1) * spritePartsAniBoneData.interpX * scaleX;
        float bonePosY = y + (-1 * spritePartsAniBoneData.interpY * scaleY);

        if(drawBonePositions){
            populateDrawCallShowBones(callingItem, bonePosX, bonePosY, z);
        }

        int currSlotColor = spritePartsSlots.get(slotId).color;

        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.textureId = textureId;
        // The id adds the texture id times 10 and the skin index to this object's hash. For
        // example, texture 3 with skin 5 adds 35.
        dc.skinId = this.hashCode() + (textureId * 10) + sprSkinId;

        /* color overide from slot color, only if no animated color given */
        if (spritePartsAniBoneData.color != 0) {
            dc.rbga = new RendererGLSV.DrawCall.RGBA(spritePartsAniBoneData.color);
        } else {
            // A slot color of 0 is treated as unset and drawn white.
            dc.rbga = new RendererGLSV.DrawCall.RGBA((currSlotColor == 0) ? Color.WHITE : currSlotColor);
        }

        dc.drawType = skinsData.attachmentType;

        if (skinsData.attachmentType == 1){
            /* get the skin attachment uv's */
            int skinMasterId = (skinsData.skinVerticesHolderHash == 0) ? sprSkinId : -1; // if skinVerticesHolderHash is set then we need to find its mesh skin attachment and use that
            if (skinsData.skinVerticesHolderHash != 0){
                /* master mesh skin id */
                skinMasterId = getSkinMeshMasterId(skinsData.skinVerticesHolderHash, skinsData.slotNameHash);
                if (skinMasterId == -1)
                    skinMasterId = sprSkinId;
            }
            // From here skinsData is the master mesh skin, so the uvs, triangles, width and height
            // below all come from it.
            skinsData = spritePartsSkins.get(skinMasterId);
            dc.uvs = skinsData.uvs;
            dc.indices = skinsData.triangles;

            /* do we need to add the vertices weighted or direct? */
            SpritePartsSkinsData skinsData2 = spritePartsSkinsAnimated.get(skinMasterId);
            // Plain mesh vertices hold one x,y pair per uv pair, so their size equals the uv list.
            // Weighted records are always longer. For example, 4 vertices give 8 uvs and 8 plain
            // floats, but at least 4*5 = 20 weighted floats.
            if (skinsData2.vertices.size() > skinsData.uvs.size()) {
                crBone.angle = 0; // weighted vertices already carry the bone rotation

                dc.scaleX = scaleX * interpScaleX;
                dc.scaleY = scaleY * interpScaleY;

                dc.vertices = getVertexCoordsVerticesWeighted(
                    callingItem,
                    spritePartsSkinsAnimated.get(skinMasterId).vertices,
                    boneIndex
                );
            } else {
                // Only plain vertices are scaled by imageLoadScale here. Weighted vertices already
                // include it from getVertexCoordsVerticesWeighted, so adding it again would apply
                // it twice.
                dc.scaleX = imageLoadScale * scaleX * interpScaleX;
                dc.scaleY = imageLoadScale * scaleY * interpScaleY;

                dc.vertices = new ArrayList<>(spritePartsSkinsAnimated.get(skinMasterId).vertices);
            }

            if (IsDrawMirror(callingItem)){
                dc.Xpos = bonePosX;
            }else{
                dc.Xpos = bonePosX;
            }
            dc.Ypos = bonePosY;
        } else {
            if (IsDrawMirror(callingItem)){
                // A mirrored part is mirrored about the bone. With skin x 10, width 40 and scale
                // 1, the normal position is bone - 10 and the mirrored one is bone + 10.
                dc.Xpos = bonePosX + ((( -skinsData.x) - skinsData.width / 2.0F) * scaleX * interpScaleX) + (skinsData.width * interpScaleX * scaleX);
            }else{
                dc.Xpos = bonePosX + ((skinsData.x - skinsData.width / 2.0F) * scaleX * interpScaleX);
            }
            dc.Ypos = bonePosY + (-skinsData.y - skinsData.height / 2.0F) * scaleY * interpScaleY;

            crSkin.x = crSkin.x * scaleX * interpScaleX;
            crSkin.y = crSkin.y * scaleY * interpScaleY;
            dc.crSkin = crSkin;
        }

        // The rotate objects are scaled in place. Callers must pass new objects for each call, or
        // a reused one would be scaled again.
        crBone.x = crBone.x * scaleX * interpScaleX;
        crBone.y = crBone.y * scaleY * interpScaleY;
        dc.crBone = crBone;

        dc.Zpos = z;

        /* normal uv's dependent on width and height */
        dc.width = (int) (skinsData.width  * scaleX * interpScaleX);
        if (IsDrawMirror(callingItem)){
            dc.width = (int) (-skinsData.width  * scaleX * interpScaleX);
        }
        dc.height = (int) (skinsData.height * scaleY * interpScaleY);

        dc.spriteAtlasXpos = sprPartData.spriteAtlasXpos;
        dc.spriteAtlasYpos = sprPartData.spriteAtlasYpos;

        dc.spriteAtlasWidth = sprPartData.spriteAtlasWidth;
        dc.spriteAtlasHeight = sprPartData.spriteAtlasHeight;

        dc.atlasWidth = sprPartData.atlasWidth;
        dc.atlasHeight = sprPartData.atlasHeight;

        _drawCalls.add(dc);
    }
    private ArrayList<Float> getVertexCoordsVerticesWeighted(int callingItem, ArrayList<Float> vertices, int boneIndex){
        ArrayList<SpritePartsBonesAnimatedData> aniSpritePartBones = mapAnimatedBones.get(callingItem);
        SpritePartsBonesAnimatedData mainBone = aniSpritePartBones.get(boneIndex);

        int bPos = 0;
        int bCount = vertices.size();
        int boneCount = 0;
        int boneId = 0;
        double vOrigX =0,vOrigY=0;

        double newX,newY;
        double weight=0;

        ArrayList<Float> verticesTmp=new ArrayList<>();

        /* each vertex: bone count, then per bone its id, x, y and weight */
        while (bPos < bCount){
            // Each weighted vertex record is a bone count followed by four floats per bone: bone
            // id, x, y and weight. A vertex bound to 2 bones therefore takes 1 + 2*4 = 9 floats,
            // and the next record starts 9 entries later.
            boneCount = (int) vertices.get(bPos).floatValue();
            newX=0;
            newY=0;

            for (int i=0;i<boneCount;i++) {
                boneId = vertices.get((bPos + 1) + (i * 4)).intValue();
                vOrigX = vertices.get((bPos + 2) + (i * 4)).floatValue();
                vOrigY = vertices.get((bPos + 3) + (i * 4)).floatValue();
                weight = vertices.get((bPos + 4) + (i * 4));

                /* weighted coordinates */
                SpritePartsBonesAnimatedData bone = aniSpritePartBones.get(boneId);
                double boneRotation = PhysicsActions.rotationNormalize(bone.rotation);

                float scaleX = bone.scaleX;
                float scaleY = bone.scaleY;

                // A zero scale is read as 1, so a vertex keeps its offset instead of collapsing
                // onto the bone.
                if (scaleX==0)
                    scaleX=1;

                if (scaleY==0)
                    scaleY=1;

                // Both values start as the same scaled length. The cos and sin below split it into
                // x and y along the rotated direction.
                double offX = this.imageLoadScale  * PhysicsActions.getDistanceToPoint(0,0,vOrigX*scaleX,vOrigY*scaleY);
                double offY = this.imageLoadScale * PhysicsActions.getDistanceToPoint(0,0,vOrigX*scaleX,vOrigY*scaleY);

                // The direction comes from the unscaled offset, and the current bone rotation is
                // added to it. The length above uses the scaled offset.
                double offRotation = PhysicsActions.rotationNormalize((90 + ( -1 * PhysicsActions.getAngleTopoint(0,0,vOrigX,vOrigY)) )+ boneRotation);

                offX = (offX * Math.cos(Math.toRadians(offRotation)));
                offY = (offY * Math.sin(Math.toRadians(offRotation)));

                // Offsets are relative to the main bone because the draw call is placed at that
                // bone's position. Each bone's contribution is its position plus the rotated
                // offset, multiplied by its weight.
                newX += (weight * (bone.interpX - mainBone.interpX + offX));
                newY += (weight * (bone.interpY - mainBone.interpY + offY));
            }

            verticesTmp.add((float) newX);
            verticesTmp.add((float) newY);

            // The stride must match the record layout above. A count that does not agree with the
            // data shifts every later record and misreads ids as coordinates.
            bPos = bPos + (1 + (boneCount * 4));
        }

        return (verticesTmp);
    }

    private void populateDrawPrimative(ArrayList<Float> vertices, int color, float x, float y, float z){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.drawType = 2;
        dc.textureId = 0;
        dc.Xpos = x;
        dc.Ypos = y;
        dc.Zpos = z;

        dc.vertices = new ArrayList<>(vertices);

        // Color channels are converted from 0..255 to 0..1.
        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);

        _drawCalls.add(dc);
    }

    private void populateDrawCallText(String text, int size, int color, Paint.Align align, float x, float y, float z){
        RendererGLSV.DrawCall dc = new RendererGLSV.DrawCall();
        dc.textureId = 0;
        dc.Xpos = x;
        dc.Ypos = y;
        dc.Zpos = z;
        dc.text = text;
        dc.textSize=24;
        dc.textAlign = align;

        dc.rbga = new RendererGLSV.DrawCall.RGBA(Color.red(color) / 255.0f, Color.green(color) / 255.0f, Color.blue(color) / 255.0f, Color.alpha(color) / 255.0f);

        _drawCalls.add(dc);
    }

    @Override
    protected void draw(Canvas canvas, int callingItem) {
        if (Visible[callingItem]  && Enabled[callingItem]) {
            if (getIsDead(callingItem)) {
                tickDeadCounter(callingItem);
            }

            // Sprites more than one width off either side of the screen are skipped unless
            // drawOffScreen is set. The return also skips tickAnimationDelta, so a culled sprite's
            // animation does not advance. The dead counter still ticks.
            if (((Xpos[callingItem] + getWidth()) < 0 || (Xpos[callingItem] - getWidth()) > screenWidth) && !drawOffScreen) {
                return;
            } else {
                if (spriteParts.size() > 0) {
                    drawObject(canvas, callingItem);

                    tickAnimationDelta(callingItem);
                }
            }
        }
    }
}
