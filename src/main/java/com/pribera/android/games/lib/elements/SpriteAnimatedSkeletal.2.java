package com.pribera.android.games.lib.elements;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class SpriteAnimatedSkeletal extends Elements
{
	public ArrayList<Bitmap> imgObject;

	public static class SpritePartsTextureData
	{
		public String atlasName;  //Multiple Sprites can come from one atlas
		
		public int atlasWidth;     //dimensions of large atlas, not sprite
		
		public int atlasHeight;
		
		public String imageName;  //if images are like player0001, player0002

		public int frame;          //if it is 0001 and not 0013

		public float spriteXpos;

		public float spriteYpos;
		
		public int spriteWidth;

		public int spriteHeight;
		
		public float spriteAtlasXpos;

		public float spriteAtlasYpos;
		
		public int spriteAtlasWidth;

		public int spriteAtlasHeight;

		public boolean isRotated90 = false;

		public int origPreAtlasWidth;

		public int origPreAtlasHeight;

		public float origPreAtlasXpos;

		public float origPreAtlasYpos;

		int partNameHash;  //literally a Hashcode of the name in following field

		public String partName;

		public int textureId;     //used by GLES platform

		public int atlasResId;
		
		public int setNumber;
	}

	//The following object is used to store changed values from Anim json to be used in between building values
	public static class SpritePartsAnimationChanges
	{
		public String animationName;
		
		int animationNameHash;

		public double angle;
			
		public double x;
			
		public double y;
			
		public float scaleX;
		
		public float scaleY;
		
		public SpritePartsAnimationChanges()
		{
		}
		
		public SpritePartsAnimationChanges(double rotate, double newX, double newY, double newSX, double newSY)
		{
			angle = rotate;
			
			x = newX;
			
			y = newY;
			
			scaleX = (float) newSX;
			
			scaleY = (float) newSY;
			
			animationName = "";
			
			animationNameHash = 0;
		}
	}

	ArrayList<SpritePartsTextureData> spriteParts;

	float[] animationDeltaElapsed;
	
	ArrayList<SpritePartsAnimationData> spritePartsAnimation;

	ArrayList<SpritePartsAnimationChanges> spritePartsAnimationChanges;

	ArrayList<SpritePartsBonesData> spritePartsBones;

	ArrayList<SpritePartsSlotsData> spritePartsSlots;

	ArrayList<SpritePartsBonesIk> spritePartsBonesIk;

	ArrayList<SpritePartsSkinsData> spritePartsSkins;

	ArrayList<SpritePartsSkinsData> spritePartsSkinsAnimated;

	HashMap<Integer, ArrayList<SpritePartsBonesAnimatedData>> mapAnimatedBones;
	
    Matrix matrix;
    
    Paint bitmapPaint;

    float imageLoadScale;

    /**
     * When scale is not 1, each side is rounded. Example: 1000x500 at 0.5 gives 500x250. A resize
     * recycles the decoded bitmap, so only the returned one stays usable; null means a decode or
     * memory failure.
     */
    private Bitmap LoadImage(int img, float scale)
	{
		if (scale == 1.0f)
			return decodeImage(img);

		Bitmap bmp = decodeImage(img);

		if (bmp == null)
			return null;

		int scaleWidth = Math.round(bmp.getWidth()*scale);
		int scaleHeight = Math.round(bmp.getHeight()*scale);
		// Rounding can leave the size unchanged for scales near 1, so the decoded bitmap is
		// returned as is.
		if (bmp.getWidth() != scaleWidth || bmp.getHeight() != scaleHeight)
		{
			try
			{
				Bitmap outBmp = Bitmap.createScaledBitmap(bmp, scaleWidth, scaleHeight, true);
				bmp.recycle();
				return outBmp;
			}
			catch (OutOfMemoryError oome)
			{
				Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
				System.gc();
			}
			return null;
		}
		else
		{
			return bmp;
		}
	}

	/**
	 * Cuts an imgWidth x imgHeight region at (corX, corY) out of the atlas. The float corner is
	 * truncated to int, and rotation turns about the region's centre. A 90 or 270 degree turn
	 * swaps the output width and height. Returns null on out of memory.
	 */
	private Bitmap LoadImage(Bitmap bitmapSource, float corX, float corY, int imgWidth, int imgHeight, float scale, float rotate)
	{
		//create a matrix object
		Matrix matrix = new Matrix();
		
		if (scale == 1.0f) {
			matrix.postRotate(rotate, imgWidth/2, imgHeight/2 ); // rotating bitmap
		}
		else
		{
			//resize the bit map
			int scaleWidth = Math.round(imgWidth*scale);
			int scaleHeight = Math.round(imgHeight*scale);

			if (imgWidth != scaleWidth || imgHeight != scaleHeight)
			{
				matrix.preScale(scale, scale);
				matrix.postRotate(rotate, imgWidth/2, imgHeight/2 ); // rotating bitmap
			}
			else
			{  //Image is not being scaled
				matrix.postRotate(rotate, imgWidth/2, imgHeight/2 ); // rotating bitmap
			}
		}
		
		int topx = (int) corX;
		int topy = (int) corY;

		try
		{
			Bitmap outBmp = Bitmap.createBitmap(bitmapSource, topx, topy, imgWidth, imgHeight, matrix, true);
			return outBmp;
		}
		catch (OutOfMemoryError oome)
		{
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			System.gc();
		}
		return null;
	}
	
    /**
     * Each group starts with a count n and spans 4*n entries after it; only the two entries just
     * before the group's end are kept. Example: [1, b, 3.0, 7.0, w] gives nn = 0 + 1*4 = 4, keeps
     * 3.0 and 7.0, and the next group starts at 5. Each count must be at least 1.
     */
    private ArrayList<Double> parseVerticesFromWeigthed(ArrayList<Double> vertices)
    {
    	int count = vertices.size();
    	ArrayList<Double> NewParsedVertices = new ArrayList<Double>();

    	int nn = 0;
    	for (int ii = 0; ii < count; ii = nn + 1)
	    {
	      nn = ii + (int) vertices.get(ii).doubleValue() * 4;
	      
	      NewParsedVertices.add(vertices.get(nn - 2).doubleValue());
	      
	      NewParsedVertices.add(vertices.get(nn - 1).doubleValue());
	    }
    	
    	return NewParsedVertices;
    }

	HashMap<Integer, String> mapAnimations;

	HashMap<Integer, Integer> mapAnimationsStartIdx;

	HashMap<Integer, Float> mapAnimationsMaxTime;

	private void mapAnimations()
	{
		if (spritePartsAnimation == null)
			return;
		
		// Entries of one animation must be adjacent, because a start index is recorded only when
		// the hash differs from the previous entry's.
		int hash = 0;
		float time = -1.0f;
		for (int ii = 0; ii < spritePartsAnimation.size(); ii++)
	    {
			mapAnimations.put(spritePartsAnimation.get(ii).animationNameHash, spritePartsAnimation.get(ii).animationName);
			
			if (hash != spritePartsAnimation.get(ii).animationNameHash)
			{
				hash = spritePartsAnimation.get(ii).animationNameHash;
				mapAnimationsStartIdx.put(hash, ii);
				
				// Resetting to -1 lets the first time of each animation, including 0, become its
				// maximum. Example: times 0, 0.5, 0.3 record a maximum of 0.5.
				time = -1.0f;;
			}

			if (spritePartsAnimation.get(ii).time > time)
			{
				time = (float) spritePartsAnimation.get(ii).time;
				mapAnimationsMaxTime.put(spritePartsAnimation.get(ii).animationNameHash, time);
			}
	    }
	}

	/**
	 * This function will add and parse a sprite objects images using info within atlasSkeleton
	 * @param atlasSkin  miniAtlas from a Spine export similar to game texture atlas
	 * @param atlasSkeleton atlasSkeletal JSON file
	 * @param skeletonJson file that has bone and animation info
	 * @param imgLoadScale scale applied to the loaded images
	 * @return false if no sprite parts could be loaded
	 */
	public boolean addSpritePartsSpineExportGL(int atlasSkin, int atlasSkeleton, int skeletonJson, float imgLoadScale)
	{
		Log.d("CT Check", "addSpritePartsSpineExport: " + String.valueOf(atlasSkin) + ", " + String.valueOf(atlasSkeleton) + ", " + String.valueOf(skeletonJson) + ", " + String.valueOf(imgLoadScale));
		
		if (atlasSkin == 0)
			return false;
		
		// Only the first call sets the scale; later calls keep it even if they pass another value.
		if (imageLoadScale == 0)
			imageLoadScale = imgLoadScale;
		
		ArrayList<SpritePartsTextureData> NewSprites = null;
		
		try
		{
			NewSprites = TextureAtlasParserJson.parseJson(_context, atlasSkin, atlasSkeleton, skeletonJson, imgLoadScale, getSpritePartsAnimation());
		}
		catch (XmlPullParserException e)
		{
			Log.d("SpriteAni", "XmlPullParserException 1: ");

			e.printStackTrace();
		}
		catch (IOException e)
		{
			Log.d("SpriteAni", "XmlPullParserException 2: ");

			e.printStackTrace();
		}

		if (NewSprites == null)
			return false;
		
		if (NewSprites.size() == 0)
			return false;
		
		Log.d("SpriteAni", "Started Load AtlasName: " + NewSprites.get(0).atlasName);

		int idx = 0;

		for (int ii = 0; ii < NewSprites.size(); ii++)
	    {
			Log.d("CT Check", "SkeletalTimeAni Post Load: Name, Rotate, X, Y, W, H: " + NewSprites.get(ii).imageName + ", " + String.valueOf(NewSprites.get(ii).isRotated90) + ", "
					+ String.valueOf(NewSprites.get(ii).spriteXpos) + ", " + String.valueOf(NewSprites.get(ii).spriteYpos) + ", "
					+ String.valueOf(NewSprites.get(ii).spriteWidth) + ", " + String.valueOf(NewSprites.get(ii).spriteHeight));

			// Skipped entries stay in NewSprites and are still appended to spriteParts below.
			if (NewSprites.get(ii).spriteWidth == 0 || NewSprites.get(ii).spriteHeight == 0)
			{
				Log.d("CT Check", "Error SkeletalTimeAni Post Load; Image is missing as width and/or height is zero");
				continue;
			}
			
			if (idx > -1)
				idx = 0;
            
			// Rotated atlas entries hold their dimensions swapped
			if (NewSprites.get(ii).isRotated90)
			{
				int tempWidth = NewSprites.get(ii).spriteWidth;
				
				NewSprites.get(ii).spriteWidth = NewSprites.get(ii).spriteHeight;
				
				NewSprites.get(ii).spriteHeight = tempWidth;
			}
			
			Log.d("CT Check", "Loaded Atlas Image: " + String.valueOf(imgObject.size()));
			idx++;
	    }

		if (NewSprites.size() > 0)
		{
			try
			{
				spritePartsBones = TextureAtlasParserSpine.readSpritePartsBonesData(_context, skeletonJson, imgLoadScale);
				spritePartsSlots = TextureAtlasParserSpine.readSpritePartsSlotsData(_context, skeletonJson);
				
				spritePartsBonesIk = TextureAtlasParserSpine.readSpritePartsBonesIkData(_context, skeletonJson);
				
				// An empty list stands in for missing IK data, so later code never sees null here.
				if (spritePartsBonesIk == null)
					spritePartsBonesIk = new ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk>();
				
				spritePartsSkins = TextureAtlasParserSpine.readSpritePartsSkinsData(_context, skeletonJson, imgLoadScale);
				spritePartsSkinsAnimated = TextureAtlasParserSpine.readSpritePartsSkinsData(_context, skeletonJson, imgLoadScale);
				spritePartsAnimation = TextureAtlasParserSpine.readSpritePartsAnimationData(_context, skeletonJson);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			if (spritePartsBones != null)
			{
				// Pose size comes from the first bone, so the bones list must hold at least one
				// entry.
				Width = (int) spritePartsBones.get(0).poseWidth;
				Height = (int) spritePartsBones.get(0).poseHeight;
				
				//Add a list of bones for animations to be built upon
				Log.d("SpriteAnimatedSkeleton", "InitMap MaxItems: " + String.valueOf(itemsMax));
				
				// Every item index from 0 to itemsMax - 1 gets its own bone list, so items can be
				// posed separately.
				for (int ii = 0; ii < itemsMax; ii++)
				{
					mapAnimatedBones.put(ii, new ArrayList<SpritePartsBonesAnimatedData>(spritePartsBones.size()));
					mapAnimatedBones.get(ii).addAll(SpritePartsBonesAnimatedData.cloneListBD(spritePartsBones));
				}
				
				for (int ii = 0; ii < spritePartsBones.size(); ii++)
				{
					// One neutral change per bone: no rotation, no offset, scale 1. Repeated calls
					// append more entries rather than replacing them.
					spritePartsAnimationChanges.add(new SpritePartsAnimationChanges(0, 0, 0, 1, 1));
				}
			}
			
			mapAnimations();
			
		    spriteParts.addAll(NewSprites);
		}
	    
	    // The size check above guarantees an entry at index 0.
	    Log.d("SpriteAni", "Completed Load AtlasName: " + NewSprites.get(0).atlasName);
	    
	    NewSprites.clear();
	    
	    System.gc();

	    return true;
	}

	/**
	 * This function will add and parse a sprite objects images using info within atlasSkeleton
	 * @param atlasSkin  miniAtlas from a Spine export similar to game texture atlas
	 * @param atlasSkeleton atlasSkeletal JSON file
	 * @param skeletonJson file that has bone and animation info
	 * @param imgLoadScale scale applied to the loaded images
	 * @return false if no sprite parts could be loaded
	 */
	public boolean addSpritePartsSpineExport(int atlasSkin, int atlasSkeleton, int skeletonJson, float imgLoadScale)
	{
		//This function will add and parse a sprite objects images
		if (usingGLSV)
			return addSpritePartsSpineExportGL(atlasSkin, atlasSkeleton, skeletonJson, imgLoadScale);
				
		Log.d("CT Check", "addSpritePartsSpineExport: " + String.valueOf(atlasSkin) + ", " + String.valueOf(atlasSkeleton) + ", " + String.valueOf(skeletonJson) + ", " + String.valueOf(imgLoadScale));
		
		if (atlasSkin == 0)
			return false;
		
		if (imageLoadScale == 0)
			imageLoadScale = imgLoadScale;
		
		Log.d("CT Check", "Imageload Scale: " + String.valueOf(imgLoadScale));
	
		Bitmap bitmapSkin = LoadImage(atlasSkin, imgLoadScale);
		
		if (bitmapSkin == null)
			return false;
		
		Log.d("CT Check", "Loaded Sprite Atlas, Width: " + String.valueOf(bitmapSkin.getWidth()));
		
		ArrayList<SpritePartsTextureData> NewSprites = null;
		
		try
		{
			NewSprites = TextureAtlasParserJson.parseJson(_context, atlasSkin, atlasSkeleton, skeletonJson, imgLoadScale, getSpritePartsAnimation());
		}
		catch (XmlPullParserException e)
		{
			Log.d("SpriteAni", "XmlPullParserException 1: ");

			e.printStackTrace();
		}
		catch (IOException e)
		{
			Log.d("SpriteAni", "XmlPullParserException 2: ");

			e.printStackTrace();
		}

		if (NewSprites == null)
			return false;
		
		if (NewSprites.size() == 0)
			return false;
		
		Log.d("SpriteAni", "Started Load AtlasName: " + NewSprites.get(0).atlasName);

		int idx = 0;
		
		// Example: with 3 images already loaded, baseImage is 2, so a match at jj = 1 reuses
		// imgObject[3].
		int baseImage = imgObject.size();
		if (baseImage > 0)
			baseImage--;

		for (int ii = 0; ii < NewSprites.size(); ii++)
	    {
			Log.d("CT Check", "SkeletalTimeAni Post Load: Name, Rotate, X, Y, W, H: " + NewSprites.get(ii).imageName + ", " + String.valueOf(NewSprites.get(ii).isRotated90) + ", "
					+ String.valueOf(NewSprites.get(ii).spriteXpos) + ", " + String.valueOf(NewSprites.get(ii).spriteYpos) + ", "
					+ String.valueOf(NewSprites.get(ii).spriteWidth) + ", " + String.valueOf(NewSprites.get(ii).spriteHeight));
			
			Bitmap bitmap = null;

			if (NewSprites.get(ii).spriteWidth == 0 || NewSprites.get(ii).spriteHeight == 0)
			{
				Log.d("CT Check", "Error SkeletalTimeAni Post Load; Image is missing as width and/or height is zero");
				continue;
			}
			
			if (idx > -1)
				idx = 0;
				
			float rotation = 0.0f;
			if (NewSprites.get(ii).isRotated90)
				rotation = 90.0f;
			
			// Look for an earlier sprite at the same atlas position to reuse its image
			int jj;
			
			// A match is by atlas x and y only, and the first earlier match wins.
			for (jj = 0; jj < ii; jj++)
			{
				if (jj != ii && NewSprites.get(ii).spriteXpos == NewSprites.get(jj).spriteXpos && NewSprites.get(ii).spriteYpos == NewSprites.get(jj).spriteYpos)
				{
					break;
				}
			}
			
			// Reaching ii means no earlier match was found; -1 marks that.
			if (jj >= ii)
				jj = -1;
			
			if (jj != -1)
			{
				Log.d("SpriteAni", "Found identical image  - Idx: " + String.valueOf(jj) + " ImgName: " + NewSprites.get(ii).imageName);
				
				bitmap = imgObject.get(baseImage + jj);
			}
			else if (NewSprites.get(ii).isRotated90)
			{
				// A rotated atlas region is stored turned, so its height is cut as width; the 90
				// degree turn restores the upright size.
				bitmap = LoadImage(bitmapSkin, NewSprites.get(ii).spriteXpos, NewSprites.get(ii).spriteYpos, NewSprites.get(ii).spriteHeight, NewSprites.get(ii).spriteWidth, 1.0f, rotation);
			}
			else
			{
				bitmap = LoadImage(bitmapSkin, NewSprites.get(ii).spriteXpos, NewSprites.get(ii).spriteYpos, NewSprites.get(ii).spriteWidth, NewSprites.get(ii).spriteHeight, 1.0f, rotation);
			}

			if (bitmap == null)
				return false;
            
			// Record the upright size that the turned bitmap now has.
			if (NewSprites.get(ii).isRotated90)
			{
				NewSprites.get(ii).spriteWidth = bitmap.getWidth();
				NewSprites.get(ii).spriteHeight = bitmap.getHeight();
			}

			if (usingGLSV == false)
				imgObject.add(bitmap);
			else
				bitmap.recycle();
			
			Log.d("CT Check", "Loaded Atlas Image: " + String.valueOf(imgObject.size()));
			idx++;
	    }


		if (NewSprites.size() > 0)
		{
			try
			{
				spritePartsBones = TextureAtlasParserSpine.readSpritePartsBonesData(_context, skeletonJson, imgLoadScale);
				spritePartsSlots = TextureAtlasParserSpine.readSpritePartsSlotsData(_context, skeletonJson);
				spritePartsSkins = TextureAtlasParserSpine.readSpritePartsSkinsData(_context, skeletonJson, imgLoadScale);
				spritePartsSkinsAnimated = TextureAtlasParserSpine.readSpritePartsSkinsData(_context, skeletonJson, imgLoadScale);
				spritePartsAnimation = TextureAtlasParserSpine.readSpritePartsAnimationData(_context, skeletonJson);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			
			if (spritePartsBones != null)
			{
				Width = (int) spritePartsBones.get(0).poseWidth;
				Height = (int) spritePartsBones.get(0).poseHeight;
				
				Log.d("SpriteAnimatedSkeleton", "InitMap MaxItems: " + String.valueOf(itemsMax));
				
				for (int ii = 0; ii < itemsMax; ii++)
				{
					mapAnimatedBones.put(ii, new ArrayList<SpritePartsBonesAnimatedData>(spritePartsBones.size()));
					mapAnimatedBones.get(ii).addAll(SpritePartsBonesAnimatedData.cloneListBD(spritePartsBones));
					
					Log.d("SpriteAnimatedSkeleton", "MapNum: " + String.valueOf(ii) + ", MapSize" + String.valueOf(mapAnimatedBones.get(ii).size()));
				}
				
				for (int ii = 0; ii < spritePartsBones.size(); ii++)
				{
					spritePartsAnimationChanges.add(new SpritePartsAnimationChanges(0, 0, 0, 1, 1));
				}
			}
			
			if (spritePartsAnimation != null)
			{
				int hash = 0;
				float time = -1.0f;
				for (int ii = 0; ii < spritePartsAnimation.size(); ii++)
			    {
					mapAnimations.put(spritePartsAnimation.get(ii).animationNameHash, spritePartsAnimation.get(ii).animationName);
					
					if (hash != spritePartsAnimation.get(ii).animationNameHash)
					{
						hash = spritePartsAnimation.get(ii).animationNameHash;
						
						time = -1.0f;
					}

					if (spritePartsAnimation.get(ii).time > time)
					{
						time = (float) spritePartsAnimation.get(ii).time;
						mapAnimationsMaxTime.put(spritePartsAnimation.get(ii).animationNameHash, time);
					}
			    }
			}
			
		    spriteParts.addAll(NewSprites);
		}
	    
	    Log.d("SpriteAni", "Completed Load AtlasName: " + NewSprites.get(0).atlasName);
	    
	    NewSprites.clear();
	    
	    // All parts have been cut, so the full atlas bitmap is no longer needed.
	    bitmapSkin.recycle();
	    
	    System.gc();

	    return true;
	}

	/**
	 * This function will add and parse a sprite objects images using info within atlasSkeleton
	 * @param pathAtlas  miniAtlas from a Spine export similar to game texture atlas
	 * @param atlasSkeleton atlasSkeletal JSON file
	 * @param skeletonJson file that has bone manipulation info
	 * @param imgLoadScale scale applied to the loaded images
	 * @return false if no sprite parts could be loaded
	 */
	public boolean addSpritePartsSpineExport(String pathAtlas, int atlasSkeleton, int skeletonJson, float imgLoadScale)
	{
		// This variant reads no bones, slots, skins or animations, and its rotated parts turn by
		// 270 degrees with width and height passed unswapped.
		if (pathAtlas.length() == 0)
			return false;
		
		if (imageLoadScale == 0)
			imageLoadScale = imgLoadScale;
		
		Bitmap bitmapSkin = LoadImageAsset(pathAtlas, imgLoadScale);
		if (bitmapSkin == null)
			return false;
		
		ArrayList<SpritePartsTextureData> NewSprites = null;
		
		try
		{
			// 0 is passed in place of an atlas resource, since the atlas here comes from an asset
			// path.
			NewSprites = TextureAtlasParserJson.parseJson(_context, 0, atlasSkeleton, skeletonJson, imgLoadScale, getSpritePartsAnimation());
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		if (NewSprites == null)
			return false;
		
		if (NewSprites.size() == 0)
			return false;

		int idx = 0;
		
		for (int ii = 0; ii < NewSprites.size(); ii++)
	    {
			if (idx > -1)
				idx = 0;
				
			float rotation = 0.0f;
			if (NewSprites.get(ii).isRotated90)
				rotation = 270.0f;
			
			Bitmap bitmap = LoadImage(bitmapSkin, NewSprites.get(ii).spriteXpos, NewSprites.get(ii).spriteYpos, NewSprites.get(ii).spriteWidth, NewSprites.get(ii).spriteHeight, 1.0f, rotation);
			
			if (bitmap == null)
				return false;
            
			if (NewSprites.get(ii).isRotated90)
			{
				NewSprites.get(ii).spriteWidth = bitmap.getWidth();
				NewSprites.get(ii).spriteHeight = bitmap.getHeight();
			}
			
			// Without bone data, the first loaded part sets the element size.
			if (Width == 0)
			{
				Width = bitmap.getWidth();
				Height = bitmap.getHeight();
			}

			if (usingGLSV == false)
				imgObject.add(bitmap);
			else
				bitmap.recycle();
			
			idx++;
	    }
		
		if (NewSprites.size() > 0)
			spriteParts.addAll(NewSprites);
	    
	    NewSprites.clear();
	    
	    bitmapSkin.recycle();
	    System.gc();

	    return true;
	}
	
	/**
	 * modify appends the rotation after the current matrix (postRotate); otherwise it goes before
	 * it (preRotate). reset clears the matrix first.
	 */
	private void directMatrixRotate(float rotate, float corX, float corY, boolean modify, boolean reset)
	{
		if (reset)
			matrix.reset();

		if (modify)
			matrix.postRotate(rotate, corX, corY );
		else
			matrix.preRotate(rotate, corX, corY );
	}

	boolean drawDebugData;
	
	private void drawSpritePart(Canvas canvas, int ItemsAt, Bitmap bmp, float x, float y, boolean flip)
	{
		if (_dropFrame)
			return;
				
		// With defaultRotatePoint 21 the matrix is not cleared, so transforms set before this call
		// carry into the draw.
		if (defaultRotatePoint != 21)
			matrix.reset();
		
		float offsetX = 0;
		float offsetY = 0;
		
		if (centerScaleDrawingX || centerScaleDrawingY)
		{
			if (centerScaleDrawingX)
				offsetX = (bmp.getWidth() - (bmp.getWidth() * scaleDraw[ItemsAt])) / 2;
			
			if (centerScaleDrawingY)
				offsetY = (bmp.getHeight() - (bmp.getHeight() * scaleDraw[ItemsAt])) / 2;
		}
		
		boolean usedMatrix = false;
		
		float bmpFlip = 0;
		
		// If the image is flipped or scaled use the matrix and draw bitmap (instead of draw bitmap using left/top)
		if (flip) 
		{
			usedMatrix = true;

			// Mirroring about x = 0 moves the image to the left of its anchor; bmpFlip shifts it
			// back by the scaled width. Example: width 100 at scale 0.5 gives 50.
			matrix.preScale(-1, 1);
			
			bmpFlip = bmp.getWidth() * scaleDraw[ItemsAt];
		}

		// Correctly scale the display object - this does change anchor location, so x, y have been offset 
		//from above to compensate
		if (scaleDraw[ItemsAt] != 1)
		{
			usedMatrix = true;

			// Both scales are pre-applied, so they act in bitmap space before the translation
			// below.
			matrix.preScale(scaleDraw[ItemsAt], scaleDraw[ItemsAt]);
		}
		
		//Draw the image using x,y and the matrix
		if (usedMatrix)
		{
			// The translation is applied last, so x and y are screen positions not affected by the
			// scale.
			matrix.postTranslate(x + bmpFlip + offsetX, y + offsetY);

			canvas.drawBitmap(bmp, matrix, bitmapPaint);
		}
		else //Draw the image using just x,y as anchor
		{
			// Without flip or scale the matrix is not used, so anything kept in it from the 21
			// case does not apply here.
			canvas.drawBitmap(bmp, x, y, bitmapPaint);
		}
		
		if (drawDebugData)
		{
			// The text settings are made on the shared bitmapPaint and stay set for later draws.
			bitmapPaint.setTextSize(22f);

			bitmapPaint.setTextAlign(Paint.Align.CENTER);
			
			bitmapPaint.setColor(Color.WHITE);
			
			canvas.drawText("Item: " + String.valueOf(ItemsAt), x, y, bitmapPaint);
			canvas.drawText("Delta: " + String.valueOf(animationDeltaElapsed[ItemsAt]), x, y + (bitmapPaint.getFontSpacing() * 3), bitmapPaint);
		}
	}
}
