package com.pribera.android.games.lib.elements;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {

	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive;
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead;
	float imageLoadScale;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
	public ArrayList<Bitmap> imgObjectAlive;
	public ArrayList<Bitmap> imgObjectDead;

	boolean jitImageLoading;
	ArrayList<Integer> jitImageIdDead;

	public boolean addAnimationSpriteDead(int id, int set, float xOffset, float yOffset, float loadScale) {
		if (id == 0)
			return false;

		if (set < 1)
			return false;

		// The dead set number must equal the number of alive sets or be one past it. With 3 alive
		// sets, only set 3 or 4 is accepted.
		if (animationSetsAlive.size() > set)
			return false;

		if (set > animationSetsAlive.size() + 1)
			return false;

		Bitmap bm = null;

		// In just-in-time mode only the first dead image is decoded and kept; later ids are only
		// queued in jitImageIdDead.
		if (jitImageLoading) {
			if (imgObjectDead.size() == 0) {
				bm = LoadImage(id, loadScale);
				if (bm == null)
					return false;
				imgObjectDead.add(bm);
			}
			jitImageIdDead.add(id);

		} else {
			bm = LoadImage(id, loadScale);
			if (bm == null)
				return false;
		}

		XposAnimationDiffFrom1stFrameDead.add(xOffset);
		YposAnimationDiffFrom1stFrameDead.add(yOffset);

		TextureAtlasParserXml.TextureAtlas sprites = new TextureAtlasParserXml.TextureAtlas();

		// In just-in-time mode every dead frame takes the size of the first dead frame, not its
		// own image.
		if (jitImageLoading) {
			if (spritesAtlasDead.size() > 0) {
				sprites.spriteWidth = spritesAtlasDead.get(0).spriteWidth;
				sprites.spriteHeight = spritesAtlasDead.get(0).spriteHeight;
			} else {
				sprites.spriteWidth = imgObjectDead.get(0).getWidth();
				sprites.spriteHeight = imgObjectDead.get(0).getHeight();
			}
		} else {
			sprites.spriteWidth = bm.getWidth();
			sprites.spriteHeight = bm.getHeight();
		}

		sprites.spriteAtlasXpos = 0;
		sprites.spriteAtlasYpos = 0;
		sprites.spriteAtlasWidth = sprites.spriteWidth;
		sprites.spriteAtlasHeight = sprites.spriteHeight;

		spritesAtlasDead.add(sprites);

		if (animationSetsDead.size() < set) {
			TextureAtlasParserXml.FramesInSet set1 = new TextureAtlasParserXml.FramesInSet();
			set1.setNumber = set;
			set1.framesInSet = 1;
			if (set > 1) {
				// A new set starts right after the previous dead set: set 1 starting at 0 with 3
				// frames puts set 2 at 3.
				set1.setsArrayStartPosition = animationSetsDead.get(set - 2).setsArrayStartPosition + animationSetsDead.get(set - 2).framesInSet;
			}
			set1.spriteWidth = sprites.spriteWidth;
			set1.spriteHeight = sprites.spriteHeight;
			set1.spriteAtlasXpos = 0;
			set1.spriteAtlasYpos = 0;
			set1.spriteAtlasWidth = sprites.spriteWidth;
			set1.spriteAtlasHeight = sprites.spriteHeight;
			set1.atlasWidth = sprites.spriteWidth;
			set1.atlasHeight = sprites.spriteHeight;
			animationSetsDead.add(set1);
		} else {
			animationSetsDead.get(set - 1).framesInSet++;
		}

		if (usingGLSV) {
			if (bm != null) {
				bm.recycle();
				if (imgObjectAlive.get(0) != null) {
					imgObjectAlive.get(0).recycle();
				}
			}
		} else {
			// In just-in-time mode the bitmap was already stored when the list was empty, so it is
			// not added again.
			if (jitImageLoading)
				return true;

			imgObjectDead.add(bm);
		}

		return true;
	}

	public boolean addAnimationSpriteAliveXmlAtlas(int atlasXml, int setsToLoad,
													 SpriteAnimatedPhysics originalAnimation, float loadScale) {
		// The GL path only parses the XML and never decodes the atlas bitmap.
		if (usingGLSV)
			return addAnimationSpriteAliveXmlAtlasGL(atlasXml, setsToLoad, originalAnimation, loadScale);

		if (atlasXml == 0)
			return false;

		// Only the first call that finds the scale still 0 sets it; later scales are ignored.
		if (imageLoadScale == 0)
			imageLoadScale = loadScale;

		Bitmap bmAtlas = LoadImage(atlasXml, loadScale);
		if (bmAtlas == null)
			return false;

		ArrayList<TextureAtlasParserXml.TextureAtlas> textureAtlas = null;
		// A parse failure is only printed; the null check below turns it into a false return.
		try {
			textureAtlas = TextureAtlasParserXml.parseXML(_context, atlasXml, setsToLoad, loadScale,
					getAnimationSetsAlive());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (textureAtlas == null) {
			return false;
		}
		if (textureAtlas.size() == 0) {
			return false;
		}

		Log.d("SpriteAni", "Started Load AtlasName: " + textureAtlas.get(0).atlasName);

		// count cycles through the frames of the original's set 1, so each new frame is measured
		// against the matching original frame. Without an original, count is reset to 0 every
		// pass.
		int animationSize = originalAnimation != null ?  originalAnimation.getAnimationsFramesInSetAlive(1) : 0;
		int count = 0;

		int idxAdjust = imgObjectAlive.size();
		if (idxAdjust > 0)
			idxAdjust -= 1;

		for (int spr = 0; spr < textureAtlas.size(); spr++) {

			if (count > animationSize - 1)
				count = 0;

			float rotation = 0.0f;

			// Frames stored turned in the atlas are cut with a 270 degree rotation, and their size
			// is then read back from the rotated bitmap.
			if (textureAtlas.get(spr).isRotated90)
				rotation = 270;

			// reuse an already loaded bitmap when an earlier frame has the same atlas position
			int idxIdentical = -1;

			for (int i = 0; i < spr; i++) {
				if (i != spr) {
					if (((textureAtlas.get(spr).spriteXpos == textureAtlas.get(i).spriteXpos) &&
								(textureAtlas.get(spr).spriteYpos == textureAtlas.get(i).spriteYpos))) {
						idxIdentical = i;
						break;
					}
				}
			}

			Bitmap bmSprite;

			if (idxIdentical != -1) {
				Log.d("SpriteAni", "Found identical image Alive - Idx: " + String.valueOf(idxIdentical) + " ImgName: " +
						textureAtlas.get(spr).imageName);
				bmSprite = imgObjectAlive.get(idxIdentical + idxAdjust);

			} else {
				bmSprite = LoadImage(bmAtlas, textureAtlas.get(spr).spriteXpos, textureAtlas.get(spr).spriteYpos,
						textureAtlas.get(spr).spriteWidth, textureAtlas.get(spr).spriteHeight, 1.0f, rotation);
			}

			if (bmSprite == null) {
				return false;
			}

			if (textureAtlas.get(spr).isRotated90) {
				textureAtlas.get(spr).spriteWidth = bmSprite.getWidth();
				textureAtlas.get(spr).spriteHeight = bmSprite.getHeight();
			}

			// The element size is taken from the first frame ever loaded and is not changed by
			// later atlases.
			if (Width == 0) {
				Width = bmSprite.getWidth();
				Height = bmSprite.getHeight();
			}

			if (usingGLSV)
				bmSprite.recycle();
			else
				imgObjectAlive.add(bmSprite);

			// Offsets are relative. An origXpos of 12 against a reference of 10 stores 2. The
			// reference is the original's matching frame, else this atlas's first frame on the
			// first load, else the first alive frame already loaded.
			if (originalAnimation != null) {
				XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos -
						originalAnimation.getOrigXImageAlive(count));
				YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos -
						originalAnimation.getOrigYImageAlive(count));
			} else {
				if (spritesAtlasAlive.size() == 0) {
					XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos - textureAtlas.get(0).origXpos);
					YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos - textureAtlas.get(0).origYpos);
				} else {
					XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos - getOrigXImageAlive(0));
					YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos - getOrigYImageAlive(0));
				}
			}
			count++;
		}

		if (textureAtlas.size() > 0) {
			int startPosition = 0;

			if (animationSetsAlive.size() > 0) {
				// New sets continue the start positions after the sets already loaded.
				startPosition = animationSetsAlive.get(animationSetsAlive.size() - 1).setsArrayStartPosition +
						animationSetsAlive.get(animationSetsAlive.size() - 1).framesInSet;
			}

			int previousRow = -1;

			// a set ends where the set number changes and at the end of the list
			for (int j = 0; j < textureAtlas.size() + 1; j++) {
				boolean setComplete = false;

				if (j < textureAtlas.size()) {
					if ((textureAtlas.get(j).setNumber != previousRow) && (j > 0)) {
						setComplete = true;
					}
				}

				if ((setComplete && (j > 0)) || (j == textureAtlas.size())) {

					TextureAtlasParserXml.FramesInSet animationSet = new TextureAtlasParserXml.FramesInSet();
					animationSet.atlasResId = atlasXml;

					// Each set takes its geometry from its last frame.
					animationSet.spriteXpos = (int)(textureAtlas.get(j - 1).spriteXpos * 1.0f);
					animationSet.spriteYpos = (int)(textureAtlas.get(j - 1).spriteYpos * 1.0f);
					animationSet.spriteWidth = (int)(textureAtlas.get(j - 1).spriteWidth * 1.0f);
					animationSet.spriteHeight = (int)(textureAtlas.get(j - 1).spriteHeight * 1.0f);
					animationSet.spriteAtlasXpos = (int)(textureAtlas.get(j - 1).spriteAtlasXpos);
					animationSet.spriteAtlasYpos = (int)(textureAtlas.get(j - 1).spriteAtlasYpos);
					animationSet.spriteAtlasWidth = textureAtlas.get(j - 1).spriteAtlasWidth;
					animationSet.spriteAtlasHeight = textureAtlas.get(j - 1).spriteAtlasHeight;
					animationSet.origXpos = textureAtlas.get(j - 1).origXpos;
					animationSet.origYpos = textureAtlas.get(j - 1).origYpos;
					animationSet.origWidth = textureAtlas.get(j - 1).origWidth;
					animationSet.origHeight = textureAtlas.get(j - 1).origHeight;
					// The count is the last frame's index plus one, so frames within a set must be
					// 0-based and in order.
					animationSet.framesInSet = textureAtlas.get(j - 1).frame + 1;
					animationSet.setsArrayStartPosition = startPosition;

					animationSet.setNumber = textureAtlas.get(j - 1).setNumber;
					animationSet.setName = textureAtlas.get(j - 1).setName;

					animationSetsAlive.add(animationSet);

					// This break must come before the previousRow read, which would index past the
					// end of the list.
					if (j == textureAtlas.size())
						break;

					startPosition += animationSet.framesInSet;
				}
				previousRow = textureAtlas.get(j).setNumber;
			}

			// Frames are appended only after the offsets are computed, so the size check in the
			// loop reflects only atlases loaded by earlier calls.
			spritesAtlasAlive.addAll(textureAtlas);
		}

		Log.d("SpriteAni", "Completed Load AtlasName: " + textureAtlas.get(0).atlasName);

		// The parsed entries live on in spritesAtlasAlive; only this local list is emptied.
		textureAtlas.clear();
		// The atlas is recycled only after every frame has been cut from it.
		bmAtlas.recycle();
		System.gc();
		return true;
	}

	public boolean addAnimationSpriteAliveXmlAtlasGL(int atlasXml, int setsToLoad,
													   SpriteAnimatedPhysics originalAnimation, float loadScale) {
		if (atlasXml == 0)
			return false;

		if (imageLoadScale == 0)
			imageLoadScale = loadScale;

		ArrayList<TextureAtlasParserXml.TextureAtlas> textureAtlas = null;
		try {
			textureAtlas = TextureAtlasParserXml.parseXML(_context, atlasXml, setsToLoad, loadScale,
					getAnimationSetsAlive());
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (textureAtlas == null) {
			return false;
		}
		if (textureAtlas.size() == 0) {
			return false;
		}

		Log.d("SpriteAni", "Started Load AtlasName: " + textureAtlas.get(0).atlasName);

		int animationSize = originalAnimation != null ?  originalAnimation.getAnimationsFramesInSetAlive(1) : 0;
		int count = 0;

		for (int spr = 0; spr < textureAtlas.size(); spr++) {

			if (count > animationSize - 1)
				count = 0;

			// Without bitmaps, a rotated frame only gets its width and height swapped.
			if (textureAtlas.get(spr).isRotated90) {
				int swap = textureAtlas.get(spr).spriteWidth;
				textureAtlas.get(spr).spriteWidth = textureAtlas.get(spr).spriteHeight;
				textureAtlas.get(spr).spriteHeight = swap;
			}

			if (Width == 0) {
				Width = textureAtlas.get(spr).spriteWidth;
				Height = textureAtlas.get(spr).spriteHeight;
			}

			if (originalAnimation != null) {
				XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos -
						originalAnimation.getOrigXImageAlive(count));
				YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos -
						originalAnimation.getOrigYImageAlive(count));
			} else {
				if (spritesAtlasAlive.size() == 0) {
					XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos - textureAtlas.get(0).origXpos);
					YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos - textureAtlas.get(0).origYpos);
				} else {
					XposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origXpos - getOrigXImageAlive(0));
					YposAnimationDiffFrom1stFrameAlive.add(textureAtlas.get(spr).origYpos - getOrigYImageAlive(0));
				}
			}

			count++;

		}

		if (textureAtlas.size() > 0) {
			int startPosition = 0;

			if (animationSetsAlive.size() > 0) {
				startPosition = animationSetsAlive.get(animationSetsAlive.size() - 1).setsArrayStartPosition +
						animationSetsAlive.get(animationSetsAlive.size() - 1).framesInSet;
			}

			int previousRow = -1;

			// a set ends where the set number changes and at the end of the list
			for (int j = 0; j < textureAtlas.size() + 1; j++) {
				boolean setComplete = false;

				if (j < textureAtlas.size()) {
					if ((textureAtlas.get(j).setNumber != previousRow) && (j > 0)) {
						setComplete = true;
					}
				}

				if ((setComplete && (j > 0)) || (j == textureAtlas.size())) {

					TextureAtlasParserXml.FramesInSet animationSet = new TextureAtlasParserXml.FramesInSet();
					animationSet.atlasResId = atlasXml;

					animationSet.spriteXpos = (int)(textureAtlas.get(j - 1).spriteXpos * 1.0f);
					animationSet.spriteYpos = (int)(textureAtlas.get(j - 1).spriteYpos * 1.0f);
					animationSet.spriteWidth = (int)(textureAtlas.get(j - 1).spriteWidth * 1.0f);
					animationSet.spriteHeight = (int)(textureAtlas.get(j - 1).spriteHeight * 1.0f);
					animationSet.spriteAtlasXpos = (int)(textureAtlas.get(j - 1).spriteAtlasXpos);
					animationSet.spriteAtlasYpos = (int)(textureAtlas.get(j - 1).spriteAtlasYpos);
					animationSet.spriteAtlasWidth = textureAtlas.get(j - 1).spriteAtlasWidth;
					animationSet.spriteAtlasHeight = textureAtlas.get(j - 1).spriteAtlasHeight;
					animationSet.origXpos = textureAtlas.get(j - 1).origXpos;
					animationSet.origYpos = textureAtlas.get(j - 1).origYpos;
					animationSet.origWidth = textureAtlas.get(j - 1).origWidth;
					animationSet.origHeight = textureAtlas.get(j - 1).origHeight;
					animationSet.framesInSet = textureAtlas.get(j - 1).frame + 1;
					animationSet.setsArrayStartPosition = startPosition;

					animationSet.setNumber = textureAtlas.get(j - 1).setNumber;
					animationSet.setName = textureAtlas.get(j - 1).setName;

					animationSetsAlive.add(animationSet);

					if (j == textureAtlas.size())
						break;

					startPosition += animationSet.framesInSet;
				}
				previousRow = textureAtlas.get(j).setNumber;
			}

			spritesAtlasAlive.addAll(textureAtlas);
		}

		Log.d("SpriteAni", "Completed Load AtlasName: " + textureAtlas.get(0).atlasName);

		textureAtlas.clear();
		System.gc();
		return true;
	}

}
