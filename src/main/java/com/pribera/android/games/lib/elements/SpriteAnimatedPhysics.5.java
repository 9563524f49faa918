package com.pribera.android.games.lib.elements;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import java.util.ArrayList;

/**
 * The per-element arrays are indexed by elementId and hold separate alive and dead animation
 * state.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
    public ArrayList<Bitmap> imgObjectAlive;
    /**
     * The image ids are indexed by frame and passed to LoadImage when a frame is loaded on demand.
     */
    ArrayList<Integer> jitImageIdAlive;
    public ArrayList<Bitmap> imgObjectDead;
    ArrayList<Integer> jitImageIdDead;

    boolean jitImageLoading;
    float imageLoadScale;

    /**
     * In the last-frame arrays, -1 means no pending resume frame.
     */
    int[] currentAnimationFrameAlive;
    int[] currentAnimationLastFrameAlive;
    int[] currentAnimationFrameDead;
    int[] currentAnimationLastFrameDead;

    int[] animationDeltaElapsed;
    int[] animationDeltaOverride;

    boolean[] animationPause;
    boolean pauseAnimation;
    boolean parentAnimationDeltaReached;

    boolean isAnimationIdle;
    boolean isAnimationIdleInitializing;

    boolean firstFrameIsIdleAlive;
    boolean firstFrameIsIdleDead;

    boolean animationAliveLoop;
    boolean animationDeadLoop;

    /**
     * -1 means no set is queued for when the current loop ends.
     */
    int[] setNumberAfterAnimationLoopAlive;
    int[] setNumberAfterAnimationLoopDead;

    boolean isChild;
    int parentCurrentFrameAlive;
    int parentCurrentFrameDead;

    Paint bitmapPaint;

    boolean drawDebugData;

    Matrix matrix;

    /**
     * Frame data comes from the dead set when isAlive is false. Children skip the per-frame
     * offsets from the first frame.
     */
    private RectF GetParentDrawRectF(int elementId, boolean isAlive, boolean useFlipX) {
        int currentAnimationDrawFrame;
        float xpos;
        float ypos;

        //FYI: We need to access the different frame information depending if the player is 'alive' or 'dead'
        currentAnimationDrawFrame = getCurrentFrameToDrawAlive(elementId);
        if (!isAlive)
            currentAnimationDrawFrame = getCurrentFrameToDrawDead(elementId);

        xpos = Xpos[elementId] + XposAdj[elementId];
        ypos = Ypos[elementId] + YposAdj[elementId];

        if (useFlipX) {
            if (isAlive) {
                if (!isChild) {
                    // A flipped frame is mirrored inside the element's Width. With Width 100,
                    // frame width 60 and offset 10, x moves by 30.
                    xpos = xpos + Width - getAnimationSpriteWidthAlive(currentAnimationDrawFrame) - XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);
                    ypos = ypos +  YposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);
                }

                return new RectF(xpos, ypos,
                            getAnimationSpriteWidthAlive(currentAnimationDrawFrame),
                            getAnimationSpriteHeightAlive(currentAnimationDrawFrame));
            } else {
                if (!isChild) {
                    xpos = xpos + Width - getAnimationSpriteWidthDead(currentAnimationDrawFrame) - XposAnimationDiffFrom1stFrameDead.get(currentAnimationDrawFrame);
                    ypos = ypos + YposAnimationDiffFrom1stFrameDead.get(currentAnimationDrawFrame);
                }

                return new RectF(xpos, ypos,
                            getAnimationSpriteWidthDead(currentAnimationDrawFrame),
                            getAnimationSpriteHeightDead(currentAnimationDrawFrame));
            }
        }

        if (isAlive) {
            if (!isChild) {
                xpos = xpos + XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);
                ypos = ypos + YposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);
            }
            return new RectF(xpos, ypos,
                        getAnimationSpriteWidthAlive(currentAnimationDrawFrame),
                        getAnimationSpriteHeightAlive(currentAnimationDrawFrame));
        } else {
            if (!isChild) {
                xpos = xpos + XposAnimationDiffFrom1stFrameDead.get(currentAnimationDrawFrame);
                ypos = ypos + YposAnimationDiffFrom1stFrameDead.get(currentAnimationDrawFrame);
            }

            return new RectF(xpos, ypos,
                        getAnimationSpriteWidthDead(currentAnimationDrawFrame),
                        getAnimationSpriteHeightDead(currentAnimationDrawFrame));
        }
    }

    /**
     * Only a parent ticks the delta here. A child never sets parentAnimationDeltaReached itself,
     * so it must already hold the parent's result before this runs. The method returns false when
     * the delta has not been reached and no frame moved.
     */
    private boolean incrementFramesAlive(int elementId) {
            int currSetAlive;
            int lastFrameAlive;

            if (!isChild) {
                tickAnimationDelta(elementId);
                parentAnimationDeltaReached = animationDeltaReached(elementId);
            }

            if (parentAnimationDeltaReached) {
                currSetAlive = currentAnimationFrameAlive[elementId];

                // An idle animation stays on its frame except while it is still initializing.
                if (!pauseAnimation && !isAnimationIdle && !animationPause[elementId])
                    currentAnimationFrameAlive[elementId]++;
                else if (isAnimationIdle && isAnimationIdleInitializing)
                    currentAnimationFrameAlive[elementId]++;

                //handle looping animations
                if (currentAnimationFrameAlive[elementId] > getAnimationsFramesInCurrentSetAlive(elementId)-1) {
                    if (animationAliveLoop) {
                        // By default a looping set restarts at frame 1. A pending last frame (not
                        // -1) is used only once: it is cleared here, and a child resumes at the
                        // parent's current frame.
                        lastFrameAlive = 1;

                        if (currentAnimationLastFrameAlive[elementId] != -1) {
                            if (isChild)
                                lastFrameAlive = parentCurrentFrameAlive;

                            currentAnimationLastFrameAlive[elementId] = -1;
                        }

                        if (setNumberAfterAnimationLoopAlive[elementId] != -1)
                            setCurrentAnimationSetAlive(elementId, setNumberAfterAnimationLoopAlive[elementId], -1, lastFrameAlive, -1, false);

                        // With an idle first frame and more than one frame, a loop skips frame 0.
                        // In idle mode the loop ends initialization and rests on frame 0 instead.
                        if (firstFrameIsIdleAlive && getAnimationsFramesInCurrentSetAlive(elementId) > 1) {
                            if (isAnimationIdle) {
                                isAnimationIdleInitializing = false;
                                setCurrentAnimationFrameAlive(elementId, 0);
                            } else {
                                setCurrentAnimationFrameAlive(elementId, lastFrameAlive);
                            }
                        } else {
                            setCurrentAnimationFrameAlive(elementId, 0);
                        }

                        // A delta override lasts for one pass through the set.
                        if (animationDeltaOverride[elementId] > 0)
                            animationDeltaOverride[elementId] = 0;
                    } else {//animation is dead
                        // A non-looping set holds its last frame and marks the element dead.
                        setCurrentAnimationFrameAlive(elementId, getAnimationsFramesInCurrentSetAlive(elementId)-1);//keep the last frame active
                        setIsDead(elementId, true);
                    }
                } else {
                    // When the frame did not wrap, a queued next set (not -1) still takes over at
                    // once if idle has finished initializing or animation is paused.
                    if (isAnimationIdle && !isAnimationIdleInitializing && setNumberAfterAnimationLoopAlive[elementId] != -1)
                        setCurrentAnimationSetAlive(elementId, setNumberAfterAnimationLoopAlive[elementId], -1, -1, -1, false);
                    else if (pauseAnimation && setNumberAfterAnimationLoopAlive[elementId] != -1)
                        setCurrentAnimationSetAlive(elementId, setNumberAfterAnimationLoopAlive[elementId], -1, -1, -1, false);
                }

                // Images are loaded only while the element overlaps the screen horizontally.
                // Off-screen, the frame index still advances but nothing is loaded.
                if (jitImageLoading && !((Xpos[elementId] + XposAdj[elementId] + getWidth()) < 0) && !((Xpos[elementId] + XposAdj[elementId]) > screenWidth)) {
                    if (usingGLSV) {
                        // The GL path raises _changeTexture and returns early, so the bitmap
                        // reload below never runs for it.
                        if (currSetAlive != currentAnimationFrameAlive[elementId]) {
                            // The frame is clamped to the last loadable id. If clamping brings it
                            // back to the old frame, nothing is reloaded.
                            if (currentAnimationFrameAlive[elementId] >= jitImageIdAlive.size())
                                currentAnimationFrameAlive[elementId] = jitImageIdAlive.size()-1;

                            if (currSetAlive != currentAnimationFrameAlive[elementId]) {
                                animationSetsAlive.get(0).atlasResId = elementId;
                                _changeTexture = true;
                            }

                            return true;
                        }
                    }

                    // Only the bitmap at index 0 is read here. The old one is recycled and removed
                    // before the new frame is loaded, so with one cached bitmap the new frame
                    // lands back at index 0.
                    if (imgObjectAlive.size() > 0) {
                        if (currSetAlive != currentAnimationFrameAlive[elementId]) {
                            if (currentAnimationFrameAlive[elementId] >= jitImageIdAlive.size())
                                currentAnimationFrameAlive[elementId] = jitImageIdAlive.size()-1;

                            if (currSetAlive != currentAnimationFrameAlive[elementId]) {
                                if (imgObjectAlive.get(0) != null)
                                    imgObjectAlive.get(0).recycle();
                                imgObjectAlive.remove(0);

                                imgObjectAlive.add(LoadImage(jitImageIdAlive.get(currentAnimationFrameAlive[elementId]), imageLoadScale));

                                // The atlas entry takes the loaded bitmap's real size, which
                                // follows imageLoadScale.
                                spritesAtlasAlive.get(currentAnimationFrameAlive[elementId]).spriteWidth = imgObjectAlive.get(0).getWidth();
                                spritesAtlasAlive.get(currentAnimationFrameAlive[elementId]).spriteHeight = imgObjectAlive.get(0).getHeight();
                            }
                        }
                    }
                }
            } else {
                return false;
            }

            return true;
    }

    /**
     * This mirrors incrementFramesAlive, with some differences. There is no idle-initializing
     * advance and no GL path. A pending last frame resumes from parentCurrentFrameDead whether or
     * not this is a child. A non-looping end does not mark the element dead.
     */
    private boolean incrementFramesDead(int elementId) {
        int currSetDead;
        int lastFrameDead;

        if (!isChild) {
            tickAnimationDelta(elementId);
            parentAnimationDeltaReached = animationDeltaReached(elementId);
        }

        if (parentAnimationDeltaReached) {
            currSetDead = currentAnimationFrameDead[elementId];

            if (!pauseAnimation && !isAnimationIdle && !animationPause[elementId])
                currentAnimationFrameDead[elementId]++;

            //handle looping animations
            if (currentAnimationFrameDead[elementId] > getAnimationsFramesInCurrentSetDead(elementId)-1) {
                if (animationDeadLoop) {
                    lastFrameDead = 1;

                    if (currentAnimationLastFrameDead[elementId] != -1) {
                        currentAnimationLastFrameDead[elementId] = -1;
                        lastFrameDead = parentCurrentFrameDead;
                    }

                    if (setNumberAfterAnimationLoopDead[elementId] != -1)
                        setCurrentAnimationSetDead(elementId, setNumberAfterAnimationLoopDead[elementId], -1, lastFrameDead, -1, false);

                    if (firstFrameIsIdleDead && getAnimationsFramesInCurrentSetDead(elementId) > 1) {
                        if (isAnimationIdle) {
                            isAnimationIdleInitializing = false;
                            setCurrentAnimationFrameDead(elementId, 0);
                        } else {
                            setCurrentAnimationFrameDead(elementId, lastFrameDead);
                        }
                    } else {
                        setCurrentAnimationFrameDead(elementId, 0);
                    }

                    if (animationDeltaOverride[elementId] > 0)
                        animationDeltaOverride[elementId] = 0;

                } else {//animation is dead
                    setCurrentAnimationFrameDead(elementId, getAnimationsFramesInCurrentSetDead(elementId)-1);//keep the last frame active
                }
            } else {
                if (isAnimationIdle && !isAnimationIdleInitializing && setNumberAfterAnimationLoopDead[elementId] != -1)
                    setCurrentAnimationSetDead(elementId, setNumberAfterAnimationLoopDead[elementId], -1, -1, -1, false);
                else if (pauseAnimation && setNumberAfterAnimationLoopDead[elementId] != -1)
                    setCurrentAnimationSetDead(elementId, setNumberAfterAnimationLoopDead[elementId], -1, -1, -1, false);
            }

            if (jitImageLoading && !((Xpos[elementId] + XposAdj[elementId] + getWidth()) < 0) && !((Xpos[elementId] + XposAdj[elementId]) > screenWidth)) {
                if (imgObjectDead.size() > 0) {
                    if (currSetDead != currentAnimationFrameDead[elementId]) {
                        if (currentAnimationFrameDead[elementId] >= jitImageIdDead.size())
                            currentAnimationFrameDead[elementId] = jitImageIdDead.size() - 1;

                        if (currSetDead != currentAnimationFrameDead[elementId]) {
                            if (imgObjectDead.get(0) != null)
                                imgObjectDead.get(0).recycle();
                            imgObjectDead.remove(0);
                            imgObjectDead.add(LoadImage(jitImageIdDead.get(currentAnimationFrameDead[elementId]), imageLoadScale));

                            spritesAtlasDead.get(currentAnimationFrameDead[elementId]).spriteWidth = imgObjectDead.get(0).getWidth();
                            spritesAtlasDead.get(currentAnimationFrameDead[elementId]).spriteHeight = imgObjectDead.get(0).getHeight();
                        }
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }

    private void drawBitmap(Canvas canvas, int elementId, Bitmap bmpToDraw, float xpos, float ypos, boolean flipX) {
        float xPosAdjusted;
        float yPosAdjusted;

        if (_dropFrame)
            return;

        matrix.reset();

        xPosAdjusted = 0;
        yPosAdjusted = 0;

        if (centerScaleDrawingX || centerScaleDrawingY) {
            // This keeps a scaled bitmap centred in its unscaled box. With width 64 and scale 0.5
            // the offset is (64 - 32) / 2 = 16.
            if (centerScaleDrawingX)
                xPosAdjusted = (bmpToDraw.getWidth() - (bmpToDraw.getWidth() * scaleDraw[elementId])) / 2;

            if (centerScaleDrawingY)
                yPosAdjusted = (bmpToDraw.getHeight() - (bmpToDraw.getHeight() * scaleDraw[elementId])) / 2;
        }

        boolean matrixTransformed = false;

        // Matrix.preScale(-1,1) mirrors the bitmap onto negative x, so the scaled width is added
        // back to keep it at xpos. With width 64 and scale 0.5 the shift is 32.
        if (flipX) {
            xPosAdjusted += bmpToDraw.getWidth() * scaleDraw[elementId];
            matrix.preScale(-1,1);
            matrixTransformed = true;
        }

        // These are pre-concatenated, so the rotation below acts first on bitmap coordinates, then
        // scale, then the flip, and the postTranslate is applied last. The rotation pivot is
        // therefore in unscaled bitmap pixels.
        if (scaleDraw[elementId] != 1f) {
            matrix.preScale(scaleDraw[elementId], scaleDraw[elementId]);
            matrixTransformed = true;
        }

        if (getRotateCurrentValue(elementId) != 0f || getRotateOneTimeValue(elementId) != 0f) {
            float rotateValue;

            rotateValue = getRotateOneTimeValue(elementId);

            // A one-time rotation wins over the current rotation. Its repeat count drops by one
            // per draw, and the value is cleared once the count is zero.
            if (rotateValue != 0f) {
                if (getRotateOneTimeRepeat(elementId) > 0)
                    setRotateOneTimeRepeat(elementId,getRotateOneTimeRepeat(elementId)-1);
                else
                    setRotateOneTimeValue(elementId, 0f, 0);
            } else
                rotateValue = getRotateCurrentValue(elementId);

            //Android Matrix
            if (defaultRotatePoint == 1)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth()/2, 0);
            else if (defaultRotatePoint == 2)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth()/2, bmpToDraw.getHeight());
            else if (defaultRotatePoint == 3)
                matrix.preRotate(rotateValue, 0, bmpToDraw.getHeight()/2);
            else if (defaultRotatePoint == 4)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth(), bmpToDraw.getHeight()/2);
            else if (defaultRotatePoint == 5)
                matrix.preRotate(rotateValue, 0, 0);
            else if (defaultRotatePoint == 6)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth(), 0);
            else if (defaultRotatePoint == 7)
                matrix.preRotate(rotateValue, 0, bmpToDraw.getHeight());
            else if (defaultRotatePoint == 8)
                matrix.preRotate(rotateValue, bmpToDraw.getWidth(), bmpToDraw.getHeight());
            else
                matrix.preRotate(rotateValue, bmpToDraw.getWidth()/2, bmpToDraw.getHeight()/2);

            matrixTransformed = true;
        }

        // Untransformed bitmaps take the plain positioned draw and skip the matrix.
        if (matrixTransformed) {
            matrix.postTranslate((xpos + xPosAdjusted), (ypos + yPosAdjusted));
            canvas.drawBitmap(bmpToDraw, matrix, bitmapPaint);
        } else {
            canvas.drawBitmap(bmpToDraw, xpos, ypos, bitmapPaint);
        }

        if (drawDebugData) {
            int xpadding = 0;

            // This changes the shared bitmapPaint, so later bitmap draws reuse its colour and text
            // settings. The figures shown are the alive ones even when a dead frame is drawn.
            bitmapPaint.setTextSize(22);
            bitmapPaint.setTextAlign(Paint.Align.CENTER);
            bitmapPaint.setColor(Color.WHITE);

            canvas.drawText("Item: " + elementId, xpadding + xpos, (ypos + 0)*1f, bitmapPaint);
            canvas.drawText("CurFrame: " + currentAnimationFrameAlive[elementId], xpadding + xpos, (bitmapPaint.getFontSpacing() + ypos), bitmapPaint);
            canvas.drawText("FramesSet: " + getAnimationsFramesInCurrentSetAlive(elementId), xpadding + xpos, (bitmapPaint.getFontSpacing()*2) + ypos, bitmapPaint);
            canvas.drawText("Delta: " + animationDeltaElapsed[elementId], xpadding + xpos, (bitmapPaint.getFontSpacing()*3) + ypos, bitmapPaint);
        }
    }

    /**
     * With Canvas drawing, a frame index past the loaded bitmaps means frames are loaded on
     * demand, and slot 0 holds the current one. A null canvas or GL mode goes to
     * populateDrawCallAlive.
     */
    private void drawObjectAlive(Canvas canvas, int elementId, boolean flipX) {
        int currentAnimationDrawFrame;

        currentAnimationDrawFrame = getCurrentFrameToDrawAlive(elementId);

        if (!usingGLSV && currentAnimationDrawFrame >= imgObjectAlive.size()) {//which means they are being loaded jit
            currentAnimationDrawFrame = 0;
        }

        // Children draw at their raw position. Only a parent adds the per-frame offsets.
        if (isChild) {
            if (!usingGLSV && canvas != null)
                drawBitmap(canvas, elementId, imgObjectAlive.get(currentAnimationDrawFrame), Xpos[elementId]+XposAdj[elementId],
                                                                                             Ypos[elementId]+YposAdj[elementId], flipX);
            else
                populateDrawCallAlive(elementId, currentAnimationDrawFrame, Xpos[elementId]+XposAdj[elementId],
                                                                                                Ypos[elementId]+YposAdj[elementId], Zpos[elementId],
                                                                                                getCurrentTextureIdToDrawAlive(elementId));
        } else {
            float xdiff = XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);

            if (!usingGLSV && canvas != null) {
                // When flipped, the x offset is mirrored across the element width, as in
                // GetParentDrawRectF.
                if (flipX)
                    xdiff = getWidth() - getCurrentAnimationImageAliveWidth(elementId) - XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);

                drawBitmap(canvas, elementId, imgObjectAlive.get(currentAnimationDrawFrame), Xpos[elementId]+XposAdj[elementId] + xdiff,
                                                                                             Ypos[elementId]+YposAdj[elementId]+YposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame), flipX);
            } else {
                if (flipX)
                    xdiff = getWidth() - getCurrentAnimationImageAliveWidth(elementId) - XposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame);

                populateDrawCallAlive(elementId, currentAnimationDrawFrame, Xpos[elementId]+XposAdj[elementId] + xdiff,
                                                                                                Ypos[elementId]+YposAdj[elementId]+YposAnimationDiffFrom1stFrameAlive.get(currentAnimationDrawFrame),
                                                                                                Zpos[elementId], getCurrentTextureIdToDrawAlive(elementId));
            }
        }
    }
}
