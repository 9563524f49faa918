package com.pribera.android.games.lib.elements;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds alive and dead animation frames. Each state keeps its parsed atlas entries, its cropped
 * bitmaps, its per-set index and per-frame position offsets, and each load appends to these.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {

    /**
     * Entries from every loaded atlas are appended in load order, so a frame's position here
     * matches its place in the flat range that setsArrayStartPosition indexes.
     */
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive = new ArrayList<>();
    ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead = new ArrayList<>();

    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive = new ArrayList<>();
    ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead = new ArrayList<>();
    public ArrayList<Bitmap> imgObjectAlive = new ArrayList<>();
    public ArrayList<Bitmap> imgObjectDead = new ArrayList<>();

    float imageLoadScale;



    /**
     * Returns false on a zero id, a failed image load, a failed or empty parse, or any frame that
     * fails to crop. Frames appended before a failing frame stay in the lists.
     */
    public boolean addAnimationSpriteDeadXmlAtlas (final int atlasResourceId, final int customPivotPointResourceId, SpriteAnimatedPhysics originalObject, float resizeRatio) {

        if (atlasResourceId == 0)
            return false;

        Bitmap atlasBitMap = LoadImage (atlasResourceId, resizeRatio);
        if (atlasBitMap == null)
            return false;

        ArrayList<TextureAtlasParserXml.TextureAtlas> SpriteAtlas = null;

        try {

            SpriteAtlas = TextureAtlasParserXml.parseXML (_context, atlasResourceId, customPivotPointResourceId, resizeRatio, getAnimationSetsDead ());

        } catch (XmlPullParserException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        }

        if (SpriteAtlas == null)
            return false;

        if (SpriteAtlas.size () == 0)
            return false;

        Log.d ("SpriteAni", "Started Load AtlasName: " + SpriteAtlas.get (0).atlasName);

        int originalFrameCount = 0;

        if (originalObject != null) {
            // The original's set 1 gives the cycle length used to pair frames. When that object
            // has no dead frames, the alive count is used instead.
            originalFrameCount = originalObject.getAnimationsFramesInSetDead (1);
            if (originalFrameCount == 0)
                originalFrameCount = originalObject.getAnimationsFramesInSetAlive (1);
        }


        Bitmap FullImgBitMap = null;
        int FrameNo = 0;
        int lastImageCount = imgObjectDead.size ();
        if (lastImageCount > 0)
            lastImageCount--;

        for (int i = 0 ; i < SpriteAtlas.size () ; i++) {

            // FrameNo wraps to the original's cycle. With 4 original frames, 10 new frames pair
            // with 0,1,2,3,0,1,2,3,0,1. With no original the count is 0, so FrameNo is reset to 0
            // on every frame.
            if (FrameNo > originalFrameCount - 1)
                FrameNo = 0;

            float ImgRotate = 0;
            // -90 here and 270 in the alive loader turn the image the same way.
            if (SpriteAtlas.get (i).isRotated90)
                ImgRotate = -90;

            // Frames at the same atlas x,y reuse an earlier bitmap instead of being cropped again.
            int DupRef = -1; // Check if Picture is a Duplicate
            for (int j = 0 ; j < i ; j++) {
                if (j != i)
                    if (SpriteAtlas.get (i).spriteXpos == SpriteAtlas.get (j).spriteXpos
                            && SpriteAtlas.get (i).spriteYpos == SpriteAtlas.get (j).spriteYpos) {
                        DupRef = j;
                        break;
                    }
            }
            if (DupRef != -1) {
                Log.d ("SpriteAni", "Found identical image Dead - Idx: " + String.valueOf (DupRef) + " ImgName: " + SpriteAtlas.get (i).imageName);
                FullImgBitMap = imgObjectDead.get (DupRef + lastImageCount);
            }
            else {
                FullImgBitMap = LoadImage (atlasBitMap, SpriteAtlas.get (i).spriteXpos, SpriteAtlas.get (i).spriteYpos,
                        SpriteAtlas.get (i).spriteWidth, SpriteAtlas.get (i).spriteHeight, 1, ImgRotate);
            }

            if (FullImgBitMap != null) {

                // A rotated crop comes back with width and height swapped, so the stored size is
                // taken from the bitmap to describe the upright frame.
                if (SpriteAtlas.get (i).isRotated90) {
                    SpriteAtlas.get (i).spriteWidth = FullImgBitMap.getWidth ();
                    SpriteAtlas.get (i).spriteHeight = FullImgBitMap.getHeight ();
                }

                // In usingGLSV mode the crop is dropped and only the atlas metadata is kept. The
                // bitmap lists then get no entries from this call.
                if ( usingGLSV )
                    FullImgBitMap.recycle ();
                else
                    imgObjectDead.add (FullImgBitMap);

                // Offsets are measured against the original's frame at the same cycle position.
                // Otherwise they are measured against the first frame ever loaded for this state.
                // For example, origXpos 12 against a first frame at 10 stores 2.
                if (originalObject != null) {
                    XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - originalObject.getOrigXImageDead (FrameNo));
                    YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - originalObject.getOrigYImageDead (FrameNo));
                } else {
                    if (spritesAtlasDead.size() == 0) {
                        XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - SpriteAtlas.get(0).origXpos);
                        YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - SpriteAtlas.get(0).origYpos);
                    }
                    else {
                        XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - getOrigXImageDead (0));
                        YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - getOrigYImageDead (0));
                    }
                }

            } else
                return false;

            FrameNo++;
        }

        if (SpriteAtlas.size () > 0) {

            TextureAtlasParserXml.FramesInSet FrameSetsArr;

            // Set start positions continue from the end of the last recorded set, so several
            // atlases share one flat frame range. If the last set starts at 3 and holds 2 frames,
            // the next set starts at 5.
            int CurrentFrameCount = 0;
            if (animationSetsDead.size () > 0)
                CurrentFrameCount = animationSetsDead.get (animationSetsDead.size () - 1).setsArrayStartPosition + animationSetsDead.get (animationSetsDead.size () - 1).framesInSet;

            int lastSetNumber = -1;

            // The loop runs one step past the end so the final set is also flushed. A set closes
            // when the set number changes, and its record copies the set's last frame (j - 1).
            for (int j = 0 ; j < SpriteAtlas.size () + 1 ; j++) {
                // At j == 0 nothing closes, because lastSetNumber is only a -1 placeholder.
                boolean iAmNewSet = false;
                if (j < SpriteAtlas.size ())
                    if (SpriteAtlas.get (j).setNumber != lastSetNumber && j > 0)
                        iAmNewSet = true;

                // A set ends when the set number changes between frames or at the last frame
                if ((iAmNewSet && j > 0) || j == SpriteAtlas.size ()) {

                    FrameSetsArr = new TextureAtlasParserXml.FramesInSet ();
                    FrameSetsArr.atlasResId = atlasResourceId;
                    FrameSetsArr.spriteXpos = (int) (SpriteAtlas.get (j - 1).spriteXpos * 1);
                    FrameSetsArr.spriteYpos = (int) (SpriteAtlas.get (j - 1).spriteYpos * 1);
                    FrameSetsArr.spriteWidth = (int) (SpriteAtlas.get (j - 1).spriteWidth * 1);
                    FrameSetsArr.spriteHeight = (int) (SpriteAtlas.get (j - 1).spriteHeight * 1);
                    FrameSetsArr.spriteAtlasXpos = (int) SpriteAtlas.get (j - 1).spriteAtlasXpos;
                    FrameSetsArr.spriteAtlasYpos = (int) SpriteAtlas.get (j - 1).spriteAtlasYpos;
                    FrameSetsArr.spriteAtlasWidth = SpriteAtlas.get (j - 1).spriteAtlasWidth;
                    FrameSetsArr.spriteAtlasHeight = SpriteAtlas.get (j - 1).spriteAtlasHeight;
                    FrameSetsArr.origXpos = SpriteAtlas.get (j - 1).origXpos;
                    FrameSetsArr.origYpos = SpriteAtlas.get (j - 1).origYpos;
                    FrameSetsArr.origWidth = SpriteAtlas.get (j - 1).origWidth;
                    FrameSetsArr.origHeight = SpriteAtlas.get (j - 1).origHeight;
                    // The count assumes frame indices within a set start at 0 and run without
                    // gaps. A last frame numbered 2 gives 3 frames.
                    FrameSetsArr.framesInSet = SpriteAtlas.get (j - 1).frame + 1;
                    FrameSetsArr.setsArrayStartPosition = CurrentFrameCount;
                    FrameSetsArr.setNumber = SpriteAtlas.get (j - 1).setNumber;

                    animationSetsDead.add (FrameSetsArr);

                    // Breaking here keeps the lastSetNumber line below from reading one entry past
                    // the end.
                    if (j == SpriteAtlas.size ())
                        break;

                    // For example, sets of 3 and then 2 frames, added after existing frames ending
                    // at 5, start at 5 and 8.
                    CurrentFrameCount += FrameSetsArr.framesInSet;
                }
                lastSetNumber = SpriteAtlas.get (j).setNumber;
            }

            // The entries are added only after the set index is built, so the
            // spritesAtlasDead.size() checks above still saw the state from before this call.
            spritesAtlasDead.addAll (SpriteAtlas);
        }

        // This must run before the clear below, which empties the parsed list. The entry objects
        // themselves stay referenced from spritesAtlasDead.
        Log.d ("SpriteAni", "Completed Load AtlasName: " + SpriteAtlas.get (0).atlasName);
        SpriteAtlas.clear();

        // The sheet is recycled only after every frame has been cropped from it.
        atlasBitMap.recycle ();
        System.gc ();

        return true;
    }



    /**
     * Loads alive frames from an asset image, and the parsed XML also serves as the pivot source.
     * Failure cases are as in the dead loader. A null name throws instead of returning false.
     */
    public boolean addAnimationSpriteAliveXmlAtlas (String resourceName, int xmlResId, SpriteAnimatedPhysics originalObject, float resizeRatio) {

        if (resourceName.length () == 0)
            return false;

        // Zero means unset, so the first load fixes the scale and later ratios do not change it.
        if (this.imageLoadScale == 0)
            this.imageLoadScale = resizeRatio;

        Bitmap atlasBitmap = LoadImageAsset (resourceName, resizeRatio);
        if ( atlasBitmap == null )
            return false;

        ArrayList<TextureAtlasParserXml.TextureAtlas> spriteAtlas = null;

        try {

            spriteAtlas = TextureAtlasParserXml.parseXML (_context, xmlResId, xmlResId, resizeRatio, getAnimationSetsAlive ());

        } catch (XmlPullParserException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        }

        if ( spriteAtlas == null )
            return false;

        if ( spriteAtlas.size () == 0 )
            return false;

        int originalFrameCount = 0;

        if (originalObject != null) {
            // Unlike the dead loaders, this one has no fallback when the original's alive set 1 is
            // empty.
            originalFrameCount = originalObject.getAnimationsFramesInSetAlive (1);
        }

        Bitmap FullImgBitMap = null;
        int FrameNo = 0;

        for (int i = 0 ; i < spriteAtlas.size() ; i++) {

            if (FrameNo > originalFrameCount - 1)
                FrameNo = 0;

            float ImgRotate = 0;
            if (spriteAtlas.get (i).isRotated90)
                ImgRotate = 270;

            FullImgBitMap = LoadImage (atlasBitmap, spriteAtlas.get (i).spriteXpos, spriteAtlas.get (i).spriteYpos,
                    spriteAtlas.get (i).spriteWidth, spriteAtlas.get (i).spriteHeight, 1, ImgRotate);

            if (FullImgBitMap != null) {

                if (spriteAtlas.get (i).isRotated90) {
                    spriteAtlas.get (i).spriteWidth = FullImgBitMap.getWidth ();
                    spriteAtlas.get (i).spriteHeight = FullImgBitMap.getHeight ();
                }

                // Width and Height come from the first alive frame loaded while Width is still 0.
                // Later frames do not change them.
                if  (Width == 0 ) {
                    Width = FullImgBitMap.getWidth ();
                    Height = FullImgBitMap.getHeight ();
                }

                if ( usingGLSV )
                    FullImgBitMap.recycle ();
                else
                    imgObjectAlive.add (FullImgBitMap);

                if (originalObject != null) {
                    XposAnimationDiffFrom1stFrameAlive.add (spriteAtlas.get (i).origXpos - originalObject.getOrigXImageAlive (FrameNo));
                    YposAnimationDiffFrom1stFrameAlive.add (spriteAtlas.get (i).origYpos - originalObject.getOrigYImageAlive (FrameNo));
                } else {
                    // Offsets follow the same rules as the dead loader. With no earlier alive
                    // atlas, they are measured against frame 0 of this one.
                    if (spritesAtlasAlive.size() == 0) {
                        XposAnimationDiffFrom1stFrameAlive.add(spriteAtlas.get(i).origXpos - spriteAtlas.get(0).origXpos);
                        YposAnimationDiffFrom1stFrameAlive.add(spriteAtlas.get(i).origYpos - spriteAtlas.get(0).origYpos);
                    }
                    else {
                        XposAnimationDiffFrom1stFrameAlive.add (spriteAtlas.get (i).origXpos - getOrigXImageAlive (0));
                        YposAnimationDiffFrom1stFrameAlive.add (spriteAtlas.get (i).origYpos - getOrigYImageAlive (0));
                    }
                }

            } else
                return false;

            FrameNo++;
        }

        if (spriteAtlas.size () > 0) {

            int CurrentFrameCount = 0;

            if (animationSetsAlive.size () > 0)
                CurrentFrameCount = animationSetsAlive.get (animationSetsAlive.size () - 1).setsArrayStartPosition + animationSetsAlive.get (animationSetsAlive.size () - 1).framesInSet;

            int lastSetNumber = -1;

            for (int j = 0 ; j < spriteAtlas.size () + 1 ; j++) {
                boolean iAmNewSet = false;
                if (j < spriteAtlas.size ())
                    if (spriteAtlas.get (j).setNumber != lastSetNumber && j > 0)
                        iAmNewSet = true;

                if ((iAmNewSet && j > 0) || j == spriteAtlas.size ()) {

                    TextureAtlasParserXml.FramesInSet FrameSetsArr = new TextureAtlasParserXml.FramesInSet ();
                    FrameSetsArr.atlasResId = xmlResId;
                    FrameSetsArr.spriteXpos = (int) (spriteAtlas.get (j - 1).spriteXpos * 1);
                    FrameSetsArr.spriteYpos = (int) (spriteAtlas.get (j - 1).spriteYpos * 1);
                    FrameSetsArr.spriteWidth = (int) (spriteAtlas.get (j - 1).spriteWidth * 1);
                    FrameSetsArr.spriteHeight = (int) (spriteAtlas.get (j - 1).spriteHeight * 1);
                    FrameSetsArr.spriteAtlasXpos = (int) spriteAtlas.get (j - 1).spriteAtlasXpos;
                    FrameSetsArr.spriteAtlasYpos = (int) spriteAtlas.get (j - 1).spriteAtlasYpos;
                    FrameSetsArr.spriteAtlasWidth = spriteAtlas.get (j - 1).spriteAtlasWidth;
                    FrameSetsArr.spriteAtlasHeight = spriteAtlas.get (j - 1).spriteAtlasHeight;
                    FrameSetsArr.origXpos = spriteAtlas.get (j - 1).origXpos;
                    FrameSetsArr.origYpos = spriteAtlas.get (j - 1).origYpos;
                    FrameSetsArr.origWidth = spriteAtlas.get (j - 1).origWidth;
                    FrameSetsArr.origHeight = spriteAtlas.get (j - 1).origHeight;
                    FrameSetsArr.framesInSet = spriteAtlas.get (j - 1).frame + 1;
                    FrameSetsArr.setsArrayStartPosition = CurrentFrameCount;
                    FrameSetsArr.setNumber = spriteAtlas.get (j - 1).setNumber;
                    // Only alive sets carry a set name.
                    FrameSetsArr.setName = spriteAtlas.get (j - 1).setName;

                    animationSetsAlive.add (FrameSetsArr);

                    if (j == spriteAtlas.size ())
                        break;

                    CurrentFrameCount += FrameSetsArr.framesInSet;
                }
                lastSetNumber = spriteAtlas.get (j).setNumber;
            }

            spritesAtlasAlive.addAll (spriteAtlas);
        }

        spriteAtlas.clear();
        atlasBitmap.recycle();
        System.gc ();

        return true;
    }



    /**
     * Same flow as the resource-id dead loader, but the image comes from assets, there is no
     * duplicate-frame reuse, and sets record xmlResId as their atlas id.
     */
    public boolean addAnimationSpriteDeadXmlAtlas (String resourceName, int xmlResId, SpriteAnimatedPhysics originalObject, float resizeRatio) {

        if (resourceName.length () == 0)
            return false;

        Bitmap atlasBitmap = LoadImageAsset (resourceName, resizeRatio);
        if (atlasBitmap == null)
            return false;

        ArrayList<TextureAtlasParserXml.TextureAtlas> SpriteAtlas = null;

        try {

            SpriteAtlas = TextureAtlasParserXml.parseXML (_context, xmlResId, xmlResId, resizeRatio, getAnimationSetsDead ());

        } catch (XmlPullParserException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            e.printStackTrace ();
        }

        if (SpriteAtlas == null)
            return false;

        if (SpriteAtlas.size () == 0)
            return false;

        int originalFrameCount = 0;

        if (originalObject != null) {
            // With no dead frames on the original, its alive cycle length is used instead.
            originalFrameCount = originalObject.getAnimationsFramesInSetDead (1);
            if (originalFrameCount == 0)
                originalFrameCount = originalObject.getAnimationsFramesInSetAlive (1);
        }

        Bitmap FullImgBitMap = null;
        int FrameNo = 0;

        for (int i = 0 ; i < SpriteAtlas.size () ; i++) {

            if (FrameNo > originalFrameCount - 1)
                FrameNo = 0;

            float ImgRotate = 0;
            if (SpriteAtlas.get (i).isRotated90)
                ImgRotate = -90;

            FullImgBitMap = LoadImage (atlasBitmap, SpriteAtlas.get (i).spriteXpos, SpriteAtlas.get (i).spriteYpos,
                    SpriteAtlas.get (i).spriteWidth, SpriteAtlas.get (i).spriteHeight, 1, ImgRotate);

            if (FullImgBitMap != null) {

                if (SpriteAtlas.get (i).isRotated90) {
                    SpriteAtlas.get (i).spriteWidth = FullImgBitMap.getWidth ();
                    SpriteAtlas.get (i).spriteHeight = FullImgBitMap.getHeight ();
                }

                if ( usingGLSV )
                    FullImgBitMap.recycle ();
                else
                    imgObjectDead.add (FullImgBitMap);

                if (originalObject != null) {
                    XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - originalObject.getOrigXImageDead (FrameNo));
                    YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - originalObject.getOrigYImageDead (FrameNo));
                }
                else {
                    if (spritesAtlasDead.size() == 0) {
                        XposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origXpos - SpriteAtlas.get(0).origXpos);
                        YposAnimationDiffFrom1stFrameDead.add (SpriteAtlas.get (i).origYpos - SpriteAtlas.get(0).origYpos);
                    }
                    else {
                        XposAnimationDiffFrom1stFrameDead.add(SpriteAtlas.get(i).origXpos - getOrigXImageDead(0));
                        YposAnimationDiffFrom1stFrameDead.add(SpriteAtlas.get(i).origYpos - getOrigYImageDead(0));
                    }
                }

            } else
                return false;

            FrameNo++;
        }

        if (SpriteAtlas.size () > 0) {

            int CurrentFrameCount = 0;

            // Starting from the end of the last recorded set keeps indices from earlier dead
            // atlases valid.
            if (animationSetsDead.size () > 0)
                CurrentFrameCount = animationSetsDead.get (animationSetsDead.size () - 1).setsArrayStartPosition + animationSetsDead.get (animationSetsDead.size () - 1).framesInSet;

            int lastSetNumber = -1;

            for (int j = 0 ; j < SpriteAtlas.size () + 1 ; j++) {
                boolean iAmNewSet = false;
                if (j < SpriteAtlas.size ())
                    if (SpriteAtlas.get (j).setNumber != lastSetNumber && j > 0)
                        iAmNewSet = true;

                if ((iAmNewSet && j > 0) || j == SpriteAtlas.size ()) {

                    TextureAtlasParserXml.FramesInSet FrameSetsArr = new TextureAtlasParserXml.FramesInSet ();
                    FrameSetsArr.atlasResId = xmlResId;
                    FrameSetsArr.spriteXpos = (int) (SpriteAtlas.get (j - 1).spriteXpos * 1);
                    FrameSetsArr.spriteYpos = (int) (SpriteAtlas.get (j - 1).spriteYpos * 1);
                    FrameSetsArr.spriteWidth = (int) (SpriteAtlas.get (j - 1).spriteWidth * 1);
                    FrameSetsArr.spriteHeight = (int) (SpriteAtlas.get (j - 1).spriteHeight * 1);
                    FrameSetsArr.spriteAtlasXpos = (int) SpriteAtlas.get (j - 1).spriteAtlasXpos;
                    FrameSetsArr.spriteAtlasYpos = (int) SpriteAtlas.get (j - 1).spriteAtlasYpos;
                    FrameSetsArr.spriteAtlasWidth = SpriteAtlas.get (j - 1).spriteAtlasWidth;
                    FrameSetsArr.spriteAtlasHeight = SpriteAtlas.get (j - 1).spriteAtlasHeight;
                    FrameSetsArr.origXpos = SpriteAtlas.get (j - 1).origXpos;
                    FrameSetsArr.origYpos = SpriteAtlas.get (j - 1).origYpos;
                    FrameSetsArr.origWidth = SpriteAtlas.get (j - 1).origWidth;
                    FrameSetsArr.origHeight = SpriteAtlas.get (j - 1).origHeight;
                    FrameSetsArr.framesInSet = SpriteAtlas.get (j - 1).frame + 1;
                    FrameSetsArr.setsArrayStartPosition = CurrentFrameCount;
                    FrameSetsArr.setNumber = SpriteAtlas.get (j - 1).setNumber;

                    animationSetsDead.add (FrameSetsArr);

                    // Breaking before the lastSetNumber update avoids reading past the end of the
                    // list.
                    if (j == SpriteAtlas.size ())
                        break;

                    CurrentFrameCount += FrameSetsArr.framesInSet;
                }
                lastSetNumber = SpriteAtlas.get (j).setNumber;
            }

            spritesAtlasDead.addAll (SpriteAtlas);
        }

        // Clearing only empties the parser's list. The entry objects are still referenced from
        // spritesAtlasDead.
        SpriteAtlas.clear();

        atlasBitmap.recycle ();
        System.gc ();

        return true;
    }
}
