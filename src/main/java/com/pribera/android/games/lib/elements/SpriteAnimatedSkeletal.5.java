package com.pribera.android.games.lib.elements;

import android.graphics.Color;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;

public class SpriteAnimatedSkeletal extends Elements {

    float imageLoadScale;

    public static class SpritePartsAnimationChanges{
        public String animationName;
        int animationNameHash;
        public double angle;
        public double x;
        public double y;
        public float scaleX;
        public float scaleY;

        public SpritePartsAnimationChanges(){}
        /**
         * Scales are narrowed to float. An animationNameHash of 0 means no animation has set this
         * record.
         */
        public SpritePartsAnimationChanges(double angle, double x, double y, double scaleX, double scaleY){
            this.angle = angle;
            this.x = x;
            this.y = y;
            this.scaleX = (float)scaleX;
            this.scaleY = (float)scaleY;
            animationName = "";
            animationNameHash = 0;
        }
    }

    private void interpolateAnimationVertices(int animationNameIdx, int keyframeIdx, float animationTimeElapsed, float animationTimeMax){
        float now = animationTimeMax;

        int nextKeyframeId = -1; // get Next KeyFrame Idx
        if (isSameAnimationTimeline(keyframeIdx, keyframeIdx + 1))
        {
            nextKeyframeId = keyframeIdx + 1;
            now = (float)spritePartsAnimation.get(nextKeyframeId).time;
        }

        if(animationTimeElapsed < now || animationTimeMax == 0) {
            double elapsed = animationTimeElapsed;
            double duration = now;

            SpritePartsAnimationData spritePartsAnimationData = spritePartsAnimation.get(keyframeIdx);
            // Fraction of the way from this keyframe to the next. Example: keyframe at 0.2, next
            // at 0.6 and elapsed 0.4 give (0.4 - 0.2) / (0.6 - 0.2) = 0.5.
            double elapsedTime = (elapsed - spritePartsAnimation.get(keyframeIdx).time) / (duration - spritePartsAnimation.get(keyframeIdx).time);
            // A keyframe at the animation's end pins the fraction to 0, so the vertices hold this
            // keyframe's values.
            if(spritePartsAnimation.get(keyframeIdx).time == animationTimeMax) elapsedTime = 0;

            int spriteSkinId = -1;
            SpritePartsSkinsData spritePartsSkinData = null;
            // The loop is bounded by spritePartsSkins but reads spritePartsSkinsAnimated, so both
            // lists must have the same length and matching indices. The index found here is also
            // used as the base skin below.
            for(int f=0, fm=spritePartsSkins.size(); f<fm; f++){
                spritePartsSkinData = spritePartsSkinsAnimated.get(f);
                if(spritePartsSkinData.attachmentNameHash == spritePartsAnimationData.attachmentNameHash) {
                    spriteSkinId = f;
                    break;
                }
            }
            // No skin uses this keyframe's attachment, so nothing is deformed.
            if(spriteSkinId == -1) return;

            SpritePartsSkinsData spritePartsSkinBaseData = spritePartsSkins.get(spriteSkinId);
            int verticesSize = spritePartsSkinBaseData.vertices.size();
            int verticesArrayIdx = 0;
            // More vertex entries than uvs marks the weighted layout. Each group is a count
            // followed by 4 floats per vertex, so the step is count*4+1; a count of 2 steps by 9.
            // Only entries f+2 and f+3 of each group are interpolated, and verticesArrayIdx
            // advances by two per group.
            if(verticesSize > spritePartsSkinBaseData.uvs.size()){
                for(int f=0; f<verticesSize;
                    f+= spritePartsSkinBaseData.vertices.get(f).intValue()*4+1){ //1 vert count, 4 floats per vertex (4xfloat)
                    setInterpAnimationVertices(spritePartsAnimationData, nextKeyframeId, spritePartsSkinData, spriteSkinId, f+2, verticesArrayIdx, (float) elapsedTime);
                    verticesArrayIdx++;
                    setInterpAnimationVertices(spritePartsAnimationData, nextKeyframeId, spritePartsSkinData, spriteSkinId, f+3, verticesArrayIdx, (float) elapsedTime);
                    verticesArrayIdx++;
                }
            }
            else{
                // Unweighted layout: vertex entries and deform entries line up one to one.
                for(int f=0; f<verticesSize; f++){
                    setInterpAnimationVertices(spritePartsAnimationData, nextKeyframeId, spritePartsSkinData, spriteSkinId, f, f, (float) elapsedTime);
                }
            }

            Log.d("interpolateAnimVerts", "spritePartsSkinsAnimated Attach/ActAttach Name: "+ spritePartsSkinData.attachmentName +" / "+
                    spritePartsSkinData.actualAttachmentName +
                    ", x/y: "+ spritePartsSkinData.x +" / "+ spritePartsSkinData.y +", w/h: "+ spritePartsSkinData.width +" / "+ spritePartsSkinData.height +", AnimName: "+ spritePartsAnimationData.animationName);
        }
    }

    /**
     * Returns the slot color with only the alpha interpolated; red, green and blue always come
     * from this keyframe.
     */
    private int interpolateAnimationAlpha(int animationNameIdx, int keyframeIdx, float animationTimeElapsed, float animationTimeMax){
        float now = animationTimeMax;
        // A color of 0 means the keyframe is ignored, and 0 is returned.
        if(spritePartsAnimation.get(keyframeIdx).color == 0) return 0; //If set to color 00000000 then ignore animation
        int nextKeyframeId = keyframeIdx + 1;
        // On the timeline's last keyframe the end alpha equals the start alpha, so the alpha stays
        // constant.
        int alphaEnd = Color.alpha(spritePartsAnimation.get(keyframeIdx).color);
        SpritePartsAnimationData spritePartsAnimationData = spritePartsAnimation.get(keyframeIdx);
        if(isSameAnimationTimeline(keyframeIdx, keyframeIdx +1)){
            now = (float)spritePartsAnimation.get(nextKeyframeId).time;
            alphaEnd = Color.alpha(spritePartsAnimation.get(nextKeyframeId).color);
        }

        if(animationTimeElapsed < now || animationTimeMax == 0) {
            double elapsed = animationTimeElapsed;
            double duration = now;
            double elapsedTime = (elapsed - spritePartsAnimationData.time) / (duration - spritePartsAnimationData.time);
            // A keyframe at the animation's end pins the fraction to 1.
            if (spritePartsAnimationData.time == animationTimeMax) elapsedTime = 1;

            //Interpolate Values
            int alphaValBase = Color.alpha(spritePartsAnimationData.color);
            int alphaValModify = alphaEnd - alphaValBase;
            // The cast truncates toward zero. Example: alpha 255 fading to 0 at fraction 0.5 gives
            // 255 + (int)(-127.5) = 128.
            int alphaValResult = alphaValBase + (int)((double)alphaValModify * elapsedTime);
            return Color.argb(alphaValResult,
                    Color.red(spritePartsAnimationData.color),
                    Color.green(spritePartsAnimationData.color),
                    Color.blue(spritePartsAnimationData.color));
        }
        // Past the next keyframe's time, the keyframe's color is returned unchanged.
        return spritePartsAnimation.get(keyframeIdx).color;
    }

    /**
     * Writes one interpolated value into the animated skin at vertexIdx, read from the base skin
     * at the same index. verticesOffsetIdx indexes the keyframe deform lists instead; their
     * entries are offsets added to the base value and exist only from verticesOffset up to their
     * size.
     */
    private void setInterpAnimationVertices(SpritePartsAnimationData spritePartsAnimationData,
                                                         int nextKeyframeId,
                                                         SpritePartsSkinsData spritePartsSkinsAnimatedData,
                                                         int spriteSkinId, int vertexIdx, int verticesOffsetIdx,
                                                         float elapsedTime){
        Float vertexBaseVal =  spritePartsSkins.get(spriteSkinId).vertices.get(vertexIdx);
        Float vertexLocal = 0f;
        Float vertexTarget = 0f;

        // This is the last keyframe of its timeline, so the delta is zero. The vertex holds at
        // base plus this keyframe's offset, or at base where the keyframe has no entry.
        if(nextKeyframeId == -1){
            if(verticesOffsetIdx < spritePartsAnimationData.verticesOffset ||
                    spritePartsAnimationData.vertices.size() <= verticesOffsetIdx) {
                vertexLocal = vertexBaseVal;
                vertexTarget = vertexLocal - vertexLocal;
            }else{
                vertexLocal = vertexBaseVal + spritePartsAnimationData.vertices.get(verticesOffsetIdx);
                vertexTarget = vertexLocal - vertexLocal;
            }
        }
        else if(verticesOffsetIdx < spritePartsAnimationData.verticesOffset ||
                spritePartsAnimationData.vertices.size() <= verticesOffsetIdx) {
            // Neither keyframe has an entry for this index, so the animated vertex is left as it
            // is and verticeAnimated is not set.
            if(spritePartsAnimation.get(nextKeyframeId).vertices.size() <= verticesOffsetIdx) return;
            else{
                vertexLocal = vertexBaseVal;
                vertexTarget = spritePartsAnimation.get(nextKeyframeId).vertices.get(verticesOffsetIdx);
            }
        }else {
            vertexLocal = vertexBaseVal + spritePartsAnimationData.vertices.get(verticesOffsetIdx);
            // The next keyframe has no entry here, so the delta is minus this keyframe's offset,
            // which moves the vertex back toward its base value.
            if(spritePartsAnimation.get(nextKeyframeId).vertices.size() <= verticesOffsetIdx){
                vertexTarget = vertexLocal;
                vertexTarget = vertexBaseVal - vertexTarget;
            }
            else{
                vertexTarget = spritePartsAnimation.get(nextKeyframeId).vertices.get(verticesOffsetIdx);
            }
        }

        // Flags the skin so animationDeformChangesClearAll restores it next frame. The flag is set
        // even when the delta is zero.
        spritePartsSkinsAnimatedData.verticeAnimated = true;
        // At this point vertexTarget is a delta from vertexLocal, and the result is vertexLocal +
        // delta * elapsedTime. Example: base 10, this keyframe's offset 2, next keyframe's offset
        // 6 and elapsedTime 0.25 give 12 + 6 * 0.25 = 13.5.
        vertexTarget = (vertexLocal+vertexTarget) - vertexLocal;
        vertexTarget = vertexLocal + ( vertexTarget * elapsedTime );
        spritePartsSkinsAnimatedData.vertices.set(vertexIdx, vertexTarget);
    }

    /**
     * Resets each change record to identity (no offset, no rotation, scale 1) and returns the
     * slots on that bone to their original attachment.
     */
    private void animationChangesClearAll(){
        SpritePartsBonesData spritePartsBone;
        SpritePartsAnimationChanges spritePartsAnimationChange;
        SpritePartsSlotsData spritePartsSlot;
        int spritePartsSlotSize = spritePartsSlots.size();
        int numAnimationChanges = spritePartsAnimationChanges.size();
        // Change records are indexed like spritePartsBones, so spritePartsAnimationChanges must
        // not be longer than spritePartsBones.
        for(int f=0; f<numAnimationChanges; f++){
            spritePartsBone = spritePartsBones.get(f);
            spritePartsAnimationChange = spritePartsAnimationChanges.get(f);
            spritePartsAnimationChange.x = 0.0;
            spritePartsAnimationChange.y = 0.0;
            spritePartsAnimationChange.angle = 0.0;
            spritePartsAnimationChange.scaleX = 1;
            spritePartsAnimationChange.scaleY = 1;
            // A value of 0 marks the record as untouched, so applyAnimationsBones skips it until a
            // keyframe claims it.
            spritePartsAnimationChange.animationNameHash = 0;
            //Clear Original Animated Attachment to Original Baked Attachment
            for(int g=0; g<spritePartsSlotSize; g++){
                spritePartsSlot = spritePartsSlots.get(g);
                if(spritePartsSlot.boneNameHash == spritePartsBone.boneNameHash){
                    spritePartsSlot.attachmentNameHash = spritePartsSlot.origAttachmentNameHash;
                    spritePartsSlot.changedAttachmentNameHash = 0;
                }
            }
        }
    }

    private void animationAttachmentColorClearAll(){
        SpritePartsSlotsData spritePartsSlot;
        int spritePartsSlotSize = spritePartsSlots.size();
        for(int f=0; f<spritePartsSlotSize; f++){
            spritePartsSlot = spritePartsSlots.get(f);
            // An original color of 0 leaves the slot color as it is.
            if(spritePartsSlot.colorOrig != 0) spritePartsSlot.color = spritePartsSlot.colorOrig;
        }
    }

    /**
     * Restores base vertices only on mesh skins (attachmentType 1) flagged as deformed, and clears
     * the flag.
     */
    private void animationDeformChangesClearAll(){
        for(int f=0, fm=spritePartsSkins.size(); f<fm; f++){
            if(spritePartsSkins.get(f).attachmentType == 1 &&
                    spritePartsSkins.get(f).vertices.size()!=0){
                SpritePartsSkinsData spritePartsSkinsData = spritePartsSkins.get(f);
                SpritePartsSkinsData spritePartsSkinsDataAnimated = spritePartsSkinsAnimated.get(f);
                if(!spritePartsSkinsDataAnimated.verticeAnimated) continue; //this vertice was not changed
                spritePartsSkinsDataAnimated.verticeAnimated = false;
                for(int g=0;g<spritePartsSkinsData.vertices.size();g+=1){
                    spritePartsSkinsDataAnimated.vertices.set(g, spritePartsSkinsData.vertices.get(g));
                }
            }
        }
    }

    /**
     * Copies base vertices into every mesh skin whatever the verticeAnimated flag says, and leaves
     * the flag unchanged.
     */
    private void animationDeformChangesClearAllOrig(){
        for(int f=0; f<spritePartsSkins.size(); f++){
            if(spritePartsSkins.get(f).attachmentType == 1 &&
                    spritePartsSkins.get(f).vertices.size()!=0){
                for(int g=0;g<spritePartsSkins.get(f).vertices.size();g+=1){
                    spritePartsSkinsAnimated.get(f).vertices.set(g, spritePartsSkins.get(f).vertices.get(g));
                }
            }
        }
    }

    //Returns the first keyframe index of the animation, or -1 if it is not registered
    private int findAnimationRange(int animationNameHash){
        // HashMap.get returns null for an unregistered hash, and unboxing that null throws; the
        // exception is turned into -1.
        try{
            return mapAnimationsStartIdx.get(animationNameHash).intValue();
        }catch(NullPointerException e){
            Log.d("findAnimationRange", "animationNameHash Idx"+ animationNameHash +" - NullPointerException: "+ e.toString());
            return -1;
        }
    }

    /**
     * Rebuilds one animation set's pose each frame. It resets all changes to the bind pose,
     * applies every keyframe of the current animation reached so far, then applies the mix
     * animation on top.
     */
    private void applyAnimations(int animSetId){
        if(animationNameCurrent[animSetId] == 0) return;
        if(getAnimationTimeElapsed(animSetId) >= animationTimeMax[animSetId]){
            // Switching to the queued animation happens before the reset below, so the new
            // animation's keyframes are the ones applied this frame.
            if(animationNameNextQueue[animSetId] != 0) setAnimationTo(animSetId, animationNameNextQueue[animSetId], 0);
        }
        // Keyframes write into changes, deforms and colors, so these are cleared first. Without
        // this, the previous frame's values would carry over.
        animationChangesClearAll();
        animationDeformChangesClearAll();
        animationAttachmentColorClearAll();
        int keyframeIdx = findAnimationRange(animationNameCurrent[animSetId]);
        if(keyframeIdx == -1) return;

        // Keyframes of one animation must be stored contiguously from the start index; the loop
        // stops at the first keyframe of another animation.
        for(int numKeyframes=spritePartsAnimation.size(); keyframeIdx<numKeyframes; keyframeIdx++){
            SpritePartsAnimationData spritePartsAnimationData = spritePartsAnimation.get(keyframeIdx);
            if(spritePartsAnimationData.animationNameHash != animationNameCurrent[animSetId]) break;
            int sectionHash = spritePartsAnimationData.sectionHash;
            if(sectionHash == hashBones){
                // Keyframes not yet reached are skipped, because the earlier keyframe already
                // interpolates toward them.
                if(getAnimationTimeElapsed(animSetId) >= spritePartsAnimationData.time){
                    int timelineTypeHash = spritePartsAnimationData.timelineTypeHash;
                    if(timelineTypeHash == hashRotate){
                        interpolateAnimationAngle(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                getAnimationTimeMax(animSetId));
                    }else if(timelineTypeHash == hashTranslate){
                        interpolateAnimationTrans(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                getAnimationTimeMax(animSetId));
                    }else if(timelineTypeHash == hashScale){
                        interpolateAnimationScale(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                getAnimationTimeMax(animSetId));
                    }
                }
            }else if(sectionHash == hashDeform){
                if(getAnimationTimeElapsed(animSetId) >= spritePartsAnimationData.time){
                    interpolateAnimationVertices(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                            getAnimationTimeMax(animSetId));
                }
            }else if(sectionHash == hashSlots && getAnimationTimeElapsed(animSetId) >= spritePartsAnimationData.time){
                if(spritePartsAnimationData.timelineTypeHash == hashAttachment){
                    applyAnimationAttachment(animSetId, keyframeIdx);
                }else if(spritePartsAnimationData.timelineTypeHash == hashColor){
                    applyAnimationAttachmentColor(animSetId, keyframeIdx,
                            interpolateAnimationAlpha(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                    getAnimationTimeMax(animSetId)));
                }
            }
        }
        // The mix runs last so its keyframes overwrite the main animation's results for the same
        // bones and slots.
        applyAnimationsMix(animSetId);
    }

    private void applyAnimationsMix(int animSetId){
        // Both 0 and -1 mean there is no mix animation.
        if(animationMixNameCurrent[animSetId] == 0 || animationMixNameCurrent[animSetId] == -1) return;
        if(animationMixTimeElapsed[animSetId] < 0) animationMixTimeElapsed[animSetId] = 0;
        int keyframeIdx = findAnimationRange(animationMixNameCurrent[animSetId]);
        if(keyframeIdx == -1) return;

        for(int numKeyframes=spritePartsAnimation.size(); keyframeIdx<numKeyframes; keyframeIdx++){
            SpritePartsAnimationData spritePartsAnimationData = spritePartsAnimation.get(keyframeIdx);
            if(spritePartsAnimationData.animationNameHash != animationMixNameCurrent[animSetId]) return;
            int sectionHash = spritePartsAnimationData.sectionHash;
            double time = spritePartsAnimationData.time;
            if(sectionHash == hashBones){
                if(getAnimationMixTimeElapsed(animSetId) >= time){
                    int timelineTypeHash = spritePartsAnimationData.timelineTypeHash;
                    if(timelineTypeHash == hashRotate){
                        // With animateOnlyIfChangedMix set, a rotate keyframe with angle 0 is
                        // skipped so it does not overwrite the main animation.
                        if(!animateOnlyIfChangedMix || spritePartsAnimationData.angle != 0.0){
                            interpolateAnimationAngle(animSetId, keyframeIdx, getAnimationMixTimeElapsed(animSetId),
                                    getAnimationMixTimeMax(animSetId));
                        }
                    }else if(timelineTypeHash == hashTranslate){
                        // Translate is skipped only when both x and y are 0.
                        if(!animateOnlyIfChangedMix || spritePartsAnimationData.x != 0.0 || spritePartsAnimationData.y != 0.0){
                            interpolateAnimationTrans(animSetId, keyframeIdx, getAnimationMixTimeElapsed(animSetId),
                                    getAnimationMixTimeMax(animSetId));
                        }
                    }else if(timelineTypeHash == hashScale && (!animateOnlyIfChangedMix || time > 0.0)){
                        interpolateAnimationScale(animSetId, keyframeIdx, getAnimationMixTimeElapsed(animSetId),
                                getAnimationMixTimeMax(animSetId));
                    }
                }
            }else if(sectionHash == hashDeform){
                // Deform and color keyframes here run on the main animation's elapsed time and
                // max, not on the mix time.
                if(getAnimationTimeElapsed(animSetId) >= time){
                    interpolateAnimationVertices(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                            getAnimationTimeMax(animSetId));
                }
            }else if(sectionHash == hashSlots && getAnimationMixTimeElapsed(animSetId) >= time){
                if(spritePartsAnimationData.timelineTypeHash == hashAttachment){
                    applyAnimationAttachment(animSetId, keyframeIdx);
                }else if(spritePartsAnimationData.timelineTypeHash == hashColor){
                    applyAnimationAttachmentColor(animSetId, keyframeIdx,
                            interpolateAnimationAlpha(animSetId, keyframeIdx, getAnimationTimeElapsed(animSetId),
                                    getAnimationTimeMax(animSetId)));
                }
            }
        }
    }

    /**
     * Solves a two-bone chain toward the target bone and stores the solved angles in the base and
     * mid bones' change records.
     */
    private void applyAnimationsBonesIk(int ikIdx, int boneTargetId, int animSetId){
        ArrayList<IkSolver.Bone_2D_CCD> ikBones = new ArrayList<>();
        SpritePartsBonesIk spritePartsBonesIkData = spritePartsBonesIk.get(ikIdx);
        SpritePartsBonesAnimatedData baseBone = mapAnimatedBones.get(animSetId).get(spritePartsBonesIkData.boneBaseId);
        SpritePartsBonesAnimatedData midBone = mapAnimatedBones.get(animSetId).get(spritePartsBonesIkData.boneMidId);
        //Base bone length is the distance from the base to the mid bone's origin
        double baseLength = Math.sqrt(Math.pow(midBone.origX, 2.0) + Math.pow(midBone.origY, 2.0));
        // Example: an origin offset of (3, 4) gives 5, and with imageLoadScale 2 the base length
        // is 10. midBone.length is used without that scale.
        ikBones.add(new IkSolver.Bone_2D_CCD(0.0, baseLength * imageLoadScale));
        ikBones.add(new IkSolver.Bone_2D_CCD(0.0, midBone.length));
        SpritePartsAnimationChanges baseChanges = spritePartsAnimationChanges.get(spritePartsBonesIkData.boneBaseId);
        SpritePartsAnimationChanges midChanges = spritePartsAnimationChanges.get(spritePartsBonesIkData.boneMidId);
        SpritePartsBonesAnimatedData targetBone = mapAnimatedBones.get(animSetId).get(spritePartsBonesIkData.boneTargetId);
        // The target is passed relative to the base bone's interpolated position, so both
        // positions must already be set for this frame.
        IkSolver.CalcIK_2D_TwoBoneAnalytic(ikBones, spritePartsBonesIkData.bendPositive, targetBone.interpX - baseBone.interpX,
                targetBone.interpY - baseBone.interpY);
        baseChanges.angle = ikBones.get(0).angle;
        // The mid bone gets the sum of both solved angles.
        midChanges.angle = ikBones.get(1).angle + ikBones.get(0).angle;
    }

    /**
     * Applies only bones whose change record carries animationNameHash. IK chains are solved first
     * because they write the base and mid angles that the per-bone loop below applies.
     */
    private void applyAnimationsBones(int animSetId, int animationNameHash){
        if(animationNameHash == 0) return;
        ArrayList<SpritePartsBonesAnimatedData> animatedBones = mapAnimatedBones.get(animSetId);
        int numBones = spritePartsBones.size();
        for(int f=0; f<spritePartsBonesIk.size(); f++){
            if(findBoneIkIndex(0, spritePartsBonesIk.get(f).boneTargetHash) >= 0){
                int boneTargetId = spritePartsBonesIk.get(f).boneTargetId;
                SpritePartsAnimationChanges targetChanges = spritePartsAnimationChanges.get(boneTargetId);
                if(targetChanges.animationNameHash == animationNameHash){
                    SpritePartsBonesData targetBone = spritePartsBones.get(boneTargetId);
                    SpritePartsBonesAnimatedData targetAnimatedBone = animatedBones.get(boneTargetId);
                    // Target and base restart from their bind positions and are translated before
                    // solving, because the solver reads their interpX and interpY.
                    targetAnimatedBone.interpX = targetBone.interpX;
                    targetAnimatedBone.interpY = targetBone.interpY;
                    applyBonePositionTrans(animSetId, boneTargetId, targetChanges.x, targetChanges.y);
                    int boneBaseId = spritePartsBonesIk.get(f).boneBaseId;
                    SpritePartsAnimationChanges baseChanges = spritePartsAnimationChanges.get(boneBaseId);
                    SpritePartsBonesData baseBone = spritePartsBones.get(boneBaseId);
                    SpritePartsBonesAnimatedData baseAnimatedBone = animatedBones.get(boneBaseId);
                    baseAnimatedBone.interpX = baseBone.interpX;
                    baseAnimatedBone.interpY = baseBone.interpY;
                    baseAnimatedBone.scaleX = baseChanges.scaleX;
                    baseAnimatedBone.scaleY = baseChanges.scaleY;
                    applyBonePositionTrans(animSetId, boneBaseId, baseChanges.x, baseChanges.y);
                    applyBonePositionScale(animSetId, boneBaseId, baseChanges.scaleX, baseChanges.scaleY);
                    applyAnimationsBonesIk(f, boneTargetId, animSetId);
                }
            }
        }
        for(int f=0; f<numBones; f++){
            SpritePartsAnimationChanges changes = spritePartsAnimationChanges.get(f);
            if(changes.animationNameHash == animationNameHash){
                SpritePartsBonesData bone = spritePartsBones.get(f);
                int boneIkIndex = findBoneIkIndex(f, bone.boneNameHash);
                SpritePartsBonesAnimatedData animatedBone = animatedBones.get(f);
                animatedBone.interpX = bone.interpX;
                animatedBone.interpY = bone.interpY;
                animatedBone.rotation = bone.rotation;
                animatedBone.scaleX = changes.scaleX;
                animatedBone.scaleY = changes.scaleY;
                // When findBoneIkIndex returns -2, the IK path is used: translate, scale, then the
                // IK angle.
                if(boneIkIndex != -2){
                    applyNonIkBonePosition(animSetId, f, changes.angle, changes.x, changes.y, changes.scaleX, changes.scaleY);
                }else{
                    applyBonePositionTrans(animSetId, f, changes.x, changes.y);
                    applyBonePositionScale(animSetId, f, changes.scaleX, changes.scaleY);
                    applyBonePositionAngleIk(animSetId, f, changes.angle);
                }
            }
        }
    }

    /**
     * Like the two-argument version, but it applies every bone and every IK chain whichever
     * animation changed them. It returns early only when both hashes are 0.
     */
    private void applyAnimationsBones(int animSetId, int animationNameHash, int animationMixNameHash){
        if(animationNameHash == 0 && animationMixNameHash == 0) return;
        ArrayList<SpritePartsBonesAnimatedData> animatedBones = mapAnimatedBones.get(animSetId);
        int numBones = spritePartsBones.size();
        for(int f=0; f<spritePartsBonesIk.size(); f++){
            if(findBoneIkIndex(0, spritePartsBonesIk.get(f).boneTargetHash) >= 0){
                int boneTargetId = spritePartsBonesIk.get(f).boneTargetId;
                SpritePartsAnimationChanges targetChanges = spritePartsAnimationChanges.get(boneTargetId);
                SpritePartsBonesData targetBone = spritePartsBones.get(boneTargetId);
                SpritePartsBonesAnimatedData targetAnimatedBone = animatedBones.get(boneTargetId);
                targetAnimatedBone.interpX = targetBone.interpX;
                targetAnimatedBone.interpY = targetBone.interpY;
                applyBonePositionTrans(animSetId, boneTargetId, targetChanges.x, targetChanges.y);
                int boneBaseId = spritePartsBonesIk.get(f).boneBaseId;
                SpritePartsAnimationChanges baseChanges = spritePartsAnimationChanges.get(boneBaseId);
                SpritePartsBonesData baseBone = spritePartsBones.get(boneBaseId);
                SpritePartsBonesAnimatedData baseAnimatedBone = animatedBones.get(boneBaseId);
                baseAnimatedBone.interpX = baseBone.interpX;
                baseAnimatedBone.interpY = baseBone.interpY;
                baseAnimatedBone.scaleX = baseChanges.scaleX;
                baseAnimatedBone.scaleY = baseChanges.scaleY;
                applyBonePositionTrans(animSetId, boneBaseId, baseChanges.x, baseChanges.y);
                applyBonePositionScale(animSetId, boneBaseId, baseChanges.scaleX, baseChanges.scaleY);
                applyAnimationsBonesIk(f, boneTargetId, animSetId);
            }
        }
        for(int f=0; f<numBones; f++){
            SpritePartsAnimationChanges changes = spritePartsAnimationChanges.get(f);
            SpritePartsBonesData bone = spritePartsBones.get(f);
            int boneIkIndex = findBoneIkIndex(f, bone.boneNameHash);
            SpritePartsBonesAnimatedData animatedBone = animatedBones.get(f);
            animatedBone.interpX = bone.interpX;
            animatedBone.interpY = bone.interpY;
            animatedBone.rotation = bone.rotation;
            animatedBone.scaleX = changes.scaleX;
            animatedBone.scaleY = changes.scaleY;
            if(boneIkIndex != -2){
                applyNonIkBonePosition(animSetId, f, changes.angle, changes.x, changes.y, changes.scaleX, changes.scaleY);
            }else{
                applyBonePositionTrans(animSetId, f, changes.x, changes.y);
                applyBonePositionScale(animSetId, f, changes.scaleX, changes.scaleY);
                applyBonePositionAngleIk(animSetId, f, changes.angle);
            }
        }
    }

    public static class SpritePartsSlotsData{
        public String boneName;
        public int boneNameHash;
        public String slotName;
        public int slotNameHash;
        public String origAttachmentName;
        public int origAttachmentNameHash;
        public String attachmentName;
        public int attachmentNameHash;
        public int changedAttachmentNameHash;
        public int color;
        public int colorOrig;

        public SpritePartsSlotsData(){}

        /**
         * Hashes are taken of the lower-case names so lookups ignore case, and null names throw
         * here. The original attachment and color are kept so the clear methods can restore them.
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
            origAttachmentName = attachmentName;
            origAttachmentNameHash = attachmentName.toLowerCase().hashCode();
        }
    }

    public static class SpritePartsBonesIk{
        public String boneTarget;
        public int boneTargetId;
        public int boneTargetHash;

        public String boneBase;
        public int boneBaseId;
        public int boneBaseHash;

        public String boneMid;
        public int boneMidId;
        public int boneMidHash;

        boolean bendPositive;

        public SpritePartsBonesIk(){}

        /**
         * Bone ids start at -1 and are used directly as list indices when solving, so they must be
         * set to real bone indices first.
         */
        public SpritePartsBonesIk(String boneTarget, String boneBase, String boneMid, boolean bendPositive){
            this.boneTarget = boneTarget;
            this.boneTargetId = -1;
            this.boneTargetHash = boneTarget.toLowerCase().hashCode();
            this.boneBase = boneBase;
            this.boneBaseId = -1;
            this.boneBaseHash = boneBase.toLowerCase().hashCode();
            this.boneMid = boneMid;
            this.boneMidId = -1;
            this.boneMidHash = boneMid.toLowerCase().hashCode();
            this.bendPositive = bendPositive;
        }
    }

    ArrayList<SpritePartsBonesIk> spritePartsBonesIk;
    ArrayList<SpritePartsBonesData> spritePartsBones;
    ArrayList<SpritePartsAnimationData> spritePartsAnimation;
    ArrayList<SpritePartsAnimationChanges> spritePartsAnimationChanges;
    ArrayList<SpritePartsSkinsData> spritePartsSkins;
    /**
     * Parallel to spritePartsSkins, with the same length and indices; holds the deformed copy of
     * each skin's vertices.
     */
    ArrayList<SpritePartsSkinsData> spritePartsSkinsAnimated;
    ArrayList<SpritePartsSlotsData> spritePartsSlots;


    HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>> mapAnimatedBones;
    HashMap<Integer, Integer> mapAnimationsStartIdx; //animation name hash -> first keyframe index


    public final int hashBones;
    public final int hashSlots;
    public final int hashColor;
    public final int hashRotate;
    public final int hashTranslate;
    public final int hashScale;
    public final int hashAttachment;
    public final int hashDeform;

    //Flag determines if current animation should only animate if data has value or not.
    // Example.  If false, animation will override anything else that moved a bone regardless of value.
    // If true, ignoring animation if animation data is blank for bone.
    boolean animateOnlyIfChangedMix;


    /**
     * Indexed by animation set id; 0 means nothing is playing.
     */
    int[] animationNameCurrent;
    int[] animationNameNextQueue;
    int[] animationMixNameCurrent;
    float[] animationTimeMax; //linked to animationNameCurrent
    float[] animationMixTimeElapsed;
}
