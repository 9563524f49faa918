package com.pribera.android.games.lib.elements;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Animated sprite with separate alive and dead frame lists. Frames come from single images, with
 * optional JIT loading where only the first image is decoded, and are drawn on a canvas or
 * uploaded as GL textures.
 */
public class SpriteAnimatedPhysics extends Elements implements SpriteAnimatedPhysicsInterface {
	
	public ArrayList<Bitmap> imgObjectAlive;
	public ArrayList<Bitmap> imgObjectDead;
	/**
	 * Resource ids in frame order, recorded only with JIT loading.
	 */
	ArrayList<Integer> jitImageIdAlive;
	ArrayList<Integer> jitImageIdDead;
	boolean jitImageLoading;
	
	float imageLoadScale;
	
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsAlive;
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDead;
	/**
	 * Sets whose textures are deleted, after which the list is cleared, by the initChanged
	 * methods.
	 */
	ArrayList<TextureAtlasParserXml.FramesInSet> animationSetsDeleted;
	
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasAlive; //animation sprites for alive - each atlas is a file and all sprites in file
	ArrayList<TextureAtlasParserXml.TextureAtlas> spritesAtlasDead; //animation sprites for dead - each atlas is a file and all sprites in file
	
	/**
	 * True while textures are being rebuilt.
	 */
	boolean pauseAnimation = false; 
	
	public void initTexturesImageObjects(GL10 gl){
		//only used when running with a GLSurfaceView
		if (!usingGLSV) return;
		
		int iCount;
		int atlasResId = 0; 
		int lastTextureResId = 0;
		
		int textures[] = new int[1];
		
		for (iCount = 0; iCount < animationSetsAlive.size(); iCount++){
			// Only adjacent sets with equal atlasResId share one texture. An atlas that comes back
			// after a different one gets a second texture. atlasResId starts at 0, so the first
			// set generates a texture unless its own atlasResId is 0.
			if (animationSetsAlive.get(iCount).atlasResId != atlasResId){
				atlasResId = animationSetsAlive.get(iCount).atlasResId;
				//gen texture
				Bitmap bitmap = imgObjectAlive.get(iCount);
				
				if (bitmap != null){
					// textures[0] is overwritten on every call, so the new id is copied into the
					// set before the next generation.
					gl.glGenTextures(1, textures, 0);
					animationSetsAlive.get(iCount).textureId = textures[0];
					
					animationSetsAlive.get(iCount).atlasWidth = bitmap.getWidth(); 
					animationSetsAlive.get(iCount).atlasHeight = bitmap.getHeight();
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, animationSetsAlive.get(iCount).textureId);
			  
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
						
						//REPEAT makes texture to repeat, CLAMP_TO_EDGE makes it so last pixel on edge is repeated.
	
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
					
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
					}else{
						// Later sets in the same run copy this -1 as well, so the whole run is
						// left without a texture.
						animationSetsAlive.get(iCount).textureId = -1;
					}
				
				lastTextureResId = iCount;
				
			}else{ //use existing texture id
				
				// lastTextureResId points at the set that started this run, so the shared id and
				// atlas size come from there.
				animationSetsAlive.get(iCount).textureId =  animationSetsAlive.get(lastTextureResId).textureId;
				animationSetsAlive.get(iCount).atlasWidth =  animationSetsAlive.get(lastTextureResId).atlasWidth;
				animationSetsAlive.get(iCount).atlasHeight =  animationSetsAlive.get(lastTextureResId).atlasHeight;
				
			}

		}

		// Bitmaps are recycled once their pixels are uploaded, so they cannot be drawn or uploaded
		// again afterwards.
		for (iCount = 0; iCount < imgObjectAlive.size(); iCount++){
			if (imgObjectAlive.get(iCount) != null){
				imgObjectAlive.get(iCount).recycle();
			}
		}
		
		// Reset so the dead sets never continue a run started by the alive sets.
		atlasResId = 0; 
		lastTextureResId = 0;
		for (iCount = 0; iCount < animationSetsDead.size(); iCount++){
			if (animationSetsDead.get(iCount).atlasResId != atlasResId){
				atlasResId = animationSetsDead.get(iCount).atlasResId;
				//gen texture
				Bitmap bitmap = imgObjectDead.get(iCount);
				
				if (bitmap != null){
					gl.glGenTextures(1, textures, 0);
					animationSetsDead.get(iCount).textureId = textures[0];
					
					animationSetsDead.get(iCount).atlasWidth = bitmap.getWidth(); 
					animationSetsDead.get(iCount).atlasHeight = bitmap.getHeight();
					
					gl.glBindTexture(GL10.GL_TEXTURE_2D, animationSetsDead.get(iCount).textureId);
			  
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
						
						//REPEAT makes texture to repeat, CLAMP_TO_EDGE makes it so last pixel on edge is repeated.
	
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
						gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
					
						GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
					}else{
						animationSetsDead.get(iCount).textureId = -1;
					}
				
				lastTextureResId = iCount;
				
			}else{ //use existing texture id
				
				animationSetsDead.get(iCount).textureId =  animationSetsDead.get(lastTextureResId).textureId;
				animationSetsDead.get(iCount).atlasWidth =  animationSetsDead.get(lastTextureResId).atlasWidth;
				animationSetsDead.get(iCount).atlasHeight =  animationSetsDead.get(lastTextureResId).atlasHeight;
				
			}

		}
		
		for (iCount = 0; iCount < imgObjectDead.size(); iCount++){
			if (imgObjectDead.get(iCount) != null){
				imgObjectDead.get(iCount).recycle();
			}
		}
		
	}
	
	/**
	 * Checks if any objects/textures were deleted (say go from landscape to portrate mode) and if so then 
	 * deletes those textures and loads in new textures
	 */
	public void initChangedTextures(GL10 gl){
		//only used when running with a GLSurfaceView
		if (!usingGLSV) return;
		if (!_changeTexture) return;
		
		// Cleared first so one request rebuilds only once. pauseAnimation stays true while
		// textures are deleted and reloaded.
		_changeTexture = false;
		pauseAnimation = true;
		
		//loop through removed items and delete their textures
		int[] textureDeleteArr = new int[1];
		
		for (int i=0; i < animationSetsDeleted.size(); i++){
			
			textureDeleteArr[0] = animationSetsDeleted.get(i).textureId;
			gl.glDeleteTextures(1, textureDeleteArr, 0);
		}
		
		// Cleared after deletion so the same texture ids are not deleted again on the next
		// request.
		animationSetsDeleted.clear();
		
		if (this.jitImageLoading){
			initTexturesJit(gl);
		}else{
			initTextures(gl);
		}
		
		pauseAnimation = false;
	}

	public void initChangedTexturesImageObjects(GL10 gl){
		//only used when running with a GLSurfaceView
		if (!usingGLSV) return;
		if (!_changeTexture) return;
		
		_changeTexture = false;
		pauseAnimation = true;
		
		// Pending draw calls are dropped before the textures they may use are deleted and rebuilt.
		this._drawCalls.clear();
		
		//loop through removed items and delete their textures
		int[] textureDeleteArr = new int[1];
		
		for (int i=0; i < animationSetsDeleted.size(); i++){
			
			textureDeleteArr[0] = animationSetsDeleted.get(i).textureId;
			gl.glDeleteTextures(1, textureDeleteArr, 0);
		}
		
		animationSetsDeleted.clear();
		
		initTexturesImageObjects(gl);
		
		pauseAnimation = false;
	}
	
	public Bitmap getSpriteBmpAlive(int iSpriteSet){
		return imgObjectAlive.get(iSpriteSet);
	}
	public Bitmap getSpriteBmpDead(int iSpriteSet){
		return imgObjectDead.get(iSpriteSet);
	}
	public void setSpriteBmpAlive(int iSpriteSet, Bitmap bmp){
		// Inserts and shifts later entries up; it does not overwrite.
		imgObjectAlive.add(iSpriteSet, bmp);
	}
	public void setSpriteBmpDead(int iSpriteSet, Bitmap bmp){
		imgObjectDead.add(iSpriteSet, bmp);
	}
	public void replaceSpriteBmpAlive(int iSpriteSet, Bitmap bmp){
		// Insert then remove the shifted old entry, a net replace. The old bitmap is not recycled.
		// iSpriteSet must be below size(), or remove throws after the insert has happened.
		imgObjectAlive.add(iSpriteSet, bmp);
		imgObjectAlive.remove(iSpriteSet+1);
	}
	public void replaceSpriteBmpDead(int iSpriteSet, Bitmap bmp){
		imgObjectDead.add(iSpriteSet, bmp);
		imgObjectDead.remove(iSpriteSet+1);
	}
	
	private Bitmap LoadImageStream(int resourceId){
		
		InputStream is = _context.getResources().openRawResource(resourceId);
		Bitmap bitmap = null;
		
		try {
		  //BitmapFactory is an Android graphics utility for images
		  bitmap = BitmapFactory.decodeStream(is);
		} 
		finally {
		  //Always clear and close
		  try {
		    // Close errors are ignored. decodeStream may still have returned null.
		    is.close();
		    is = null;
		  } catch (IOException e) {
			
		  }
		}
		
		return bitmap;
	}

	private Bitmap LoadImageAsset(String sName, float imageLoadScale){
		
		Bitmap returnImage = null;
		
		AssetManager assetManager;
        InputStream assetStream;
        
        BitmapFactory.Options opts = new BitmapFactory.Options();
        
        //don't use inScaled, we will overwrite it if needed locally
		opts.inScaled = false;
		
		//********************************** make sure no scaling happens below *************************
        
        assetManager = _context.getAssets();
        
        try {
            // A missing asset returns null instead of throwing.
            assetStream = assetManager.open(sName);
        }
        
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        
		try{
			returnImage = BitmapFactory.decodeStream(assetStream, null, opts);
		}catch (OutOfMemoryError ome){
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
		    System.gc();  
		    
		    
		    return null;
		}
		
		int iWidth = 0;
		int iHeight = 0;
		
		// Exactly 1 skips the size check and the copy.
		if (imageLoadScale == 1){
			//return immediately
    		return returnImage;
    	}
    	
	    	// 100x50 at 0.5 gives 50x25. At 1.004 a 100 px side still rounds to 100, so the
	    	// original is returned.
	    	iWidth = Math.round(returnImage.getWidth() * imageLoadScale);
	    	iHeight = Math.round(returnImage.getHeight() * imageLoadScale);
	    	
	    	if (returnImage.getWidth() == iWidth && returnImage.getHeight() == iHeight){
	    		//no change in size, return immediately
	    		return returnImage;
	    	}
	    	
	    	try{
		    	Bitmap newImage = Bitmap.createScaledBitmap(returnImage, iWidth, iHeight, true);

		    	// The source is recycled only after the scaled copy exists.
		    	returnImage.recycle();
		    	return newImage;
	    	}catch (OutOfMemoryError ome){
				Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			    System.gc();  		    
			    
			    return null;
			}
	}
	
	private Bitmap decodeImage(int resourceId){
		Bitmap testBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
	    
	    //don't use inScaled, we will overwrite it if needed locally
		options.inScaled = false;
		
		//********************************** make sure no scaling happens below *************************
		
    	try{
	    	testBitmap = BitmapFactory.decodeResource(_context.getResources(), resourceId, options);
    	}catch (OutOfMemoryError ome){
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
		    System.gc();  		    
		    
		    return null;
		}
    	
    	return testBitmap;
	}
	private Bitmap LoadImage(int resourceId, float imageLoadScale){
		
		Bitmap returnImage = null;
		int iWidth = 0;
		int iHeight = 0;
		
		if (imageLoadScale == 1){
			//use local decodeImage to load in image
    		return decodeImage(resourceId);
    	}
    	
    	returnImage = decodeImage(resourceId);
    	
    	// A failed decode, including out of memory, is passed on as null.
    	if (returnImage == null) return null;
    	
	    	iWidth = Math.round(returnImage.getWidth() * imageLoadScale);
	    	iHeight = Math.round(returnImage.getHeight() * imageLoadScale);
	    	
	    	if (returnImage.getWidth() == iWidth && returnImage.getHeight() == iHeight){
	    		//no change in size, return immediately
	    		return returnImage;
	    	}

			try{
		    	Bitmap newImage = Bitmap.createScaledBitmap(returnImage, iWidth, iHeight, true);
		    
		    	returnImage.recycle();
		    	
		    	
		    	return newImage;
	    	}catch (OutOfMemoryError ome){
				Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
			    System.gc();  		    
			    
			    return null;
			}
	}
	/**
	 * Cuts a spriteWidth x spriteHeight region at (posx, posy) and applies the matrix. The region
	 * must lie inside bitmap, or createBitmap throws.
	 */
	private Bitmap LoadImage(Bitmap bitmap, float posx, float posy, int spriteWidth, int spriteHeight, float imageLoadScale, float rotationDegreesDestRect){
		Matrix matrix = new Matrix();
		
		if (imageLoadScale == 1){
			//still rotating image though - using functionality here to flip image
	    		matrix.postRotate(rotationDegreesDestRect, (spriteWidth/2), (spriteHeight/2));
	    	
		}else{
		
			int iWidth = Math.round(spriteWidth * imageLoadScale);
			int iHeight = Math.round(spriteHeight * imageLoadScale);
			
			if (spriteWidth == iWidth && spriteHeight == iHeight){
				//no change in size
				//still rotating image though - using functionality here to flip image
	    		matrix.postRotate(rotationDegreesDestRect, (spriteWidth/2), (spriteHeight/2));
			}else{
				
				//scale and rotate
				matrix.preScale(imageLoadScale, imageLoadScale);
				// The scale is applied before the rotation. The pivot is still given in unscaled
				// sprite coordinates.
				matrix.postRotate(rotationDegreesDestRect, spriteWidth/2, spriteHeight/2);
			}
		}
    	
		// Casting truncates toward zero, so 12.7 becomes 12.
		int posxInt = (int)posx;
		int posyInt = (int)posy;
		
		try{
			Bitmap newImage = Bitmap.createBitmap(bitmap, posxInt, posyInt, spriteWidth, spriteHeight, matrix, true);
			return newImage;
		}catch (OutOfMemoryError ome){
			Log.d("ANDRO_ASYNC", String.format("catch Out Of Memory error"));
		    System.gc();  		    
		    
		    return null;
		}

	}
	
	public boolean addAnimationSpriteAlive(int resourceId, float XposAnimationDiffFrom1stFrame, float YposAnimationDiffFrom1stFrame, float imageLoadScale){
		
		// Resource id 0 is rejected before any list changes.
		if (resourceId == 0) return false;
		
		// The scale field is taken from the first call only. 0 means not yet set.
		if (this.imageLoadScale == 0) this.imageLoadScale = imageLoadScale;
				
		Bitmap bitmap = null;
		
		// With JIT loading only the first image is decoded and kept. Later calls only record their
		// resource id, so bitmap stays null and every frame takes the first image's size.
		if (jitImageLoading){
			if (imgObjectAlive.size() == 0){
				bitmap = LoadImage(resourceId, imageLoadScale);
				if (bitmap == null){
					return false;
				}
				imgObjectAlive.add(bitmap);
			}
			this.jitImageIdAlive.add(resourceId);
		}else{
			
			bitmap = LoadImage(resourceId, imageLoadScale);
			if (bitmap == null){
				return false;
			}
			//no Jit image loading, add to array after FramesInSet added
			
		}
		
		
		// Width and Height come from the first decoded bitmap and are never overwritten here.
		if (this.Width == 0){
			if (bitmap != null){
				this.Width = bitmap.getWidth();
				this.Height = bitmap.getHeight();
			}
		}
		
		// One offset per frame, kept parallel to spritesAtlasAlive.
		this.XposAnimationDiffFrom1stFrameAlive.add(XposAnimationDiffFrom1stFrame);
		this.YposAnimationDiffFrom1stFrameAlive.add(YposAnimationDiffFrom1stFrame);
		
		TextureAtlasParserXml.TextureAtlas textureAtlas = new TextureAtlasParserXml.TextureAtlas();
		
		//spriteWidth/spriteHeight get set to image width/height
		if (jitImageLoading){
			textureAtlas.spriteWidth = this.Width;
			textureAtlas.spriteHeight = this.Height;
		}else{
			textureAtlas.spriteWidth = bitmap.getWidth();
			textureAtlas.spriteHeight = bitmap.getHeight();
		}
		
		textureAtlas.atlasResId = resourceId;
		textureAtlas.spriteAtlasXpos = 0;
		textureAtlas.spriteAtlasYpos = 0;
		textureAtlas.spriteAtlasWidth = textureAtlas.spriteWidth;
		textureAtlas.spriteAtlasHeight = textureAtlas.spriteHeight;
		
		
		this.spritesAtlasAlive.add(textureAtlas);
		
		if (animationSetsAlive.size() == 0){
			TextureAtlasParserXml.FramesInSet framesInSet = new TextureAtlasParserXml.FramesInSet();
			if (jitImageLoading) framesInSet.setName = "Jit Loading";
			framesInSet.setNumber = 1;
			framesInSet.framesInSet = 1;
			framesInSet.atlasResId = resourceId;
			framesInSet.setsArrayStartPosition = 0;
			
			framesInSet.spriteWidth = textureAtlas.spriteWidth;
			framesInSet.spriteHeight = textureAtlas.spriteHeight;
			
			framesInSet.spriteAtlasXpos = 0;
			framesInSet.spriteAtlasYpos = 0;
			framesInSet.spriteAtlasWidth = textureAtlas.spriteWidth;
			framesInSet.spriteAtlasHeight = textureAtlas.spriteHeight;
			framesInSet.atlasWidth = textureAtlas.spriteWidth;
			framesInSet.atlasHeight = textureAtlas.spriteHeight;
			
			animationSetsAlive.add(framesInSet);
		}else{
			// This overload keeps every frame in one set, so set 0 just counts another frame.
			animationSetsAlive.get(0).framesInSet = animationSetsAlive.get(0).framesInSet + 1;
			
		}
		
		if (usingGLSV){
			
			if (bitmap != null){
				bitmap.recycle();
				
				imgObjectAlive.get(0);
			}
		}else{
			// Without a GLSurfaceView the decoded bitmap is kept for canvas drawing. It is added
			// only after the set is updated.
			if (!jitImageLoading){
				imgObjectAlive.add(bitmap);
			}
		}
		
		Log.d("CT Check", "Single - SetName: " + animationSetsAlive.get(0).setName + "; " + " addAnimationSpriteAlive, animationSetsAlive - size: " + String.valueOf(spritesAtlasAlive.size()) + ", " + String.valueOf(animationSetsAlive.size()));
		
		return true;
	}
	
	public boolean addAnimationSpriteDead(int resourceId, float XposAnimationDiffFrom1stFrame, float YposAnimationDiffFrom1stFrame, float imageLoadScale){
		
		if (resourceId == 0) return false;
		
		Bitmap bitmap = null;
		
		if (jitImageLoading){
			if (imgObjectDead.size() == 0){
				bitmap = LoadImage(resourceId, imageLoadScale);
				if (bitmap == null){
					return false;
				}
				imgObjectDead.add(bitmap);
			}
			this.jitImageIdDead.add(resourceId);
		}else{
			
			bitmap = LoadImage(resourceId, imageLoadScale);
			if (bitmap == null){
				return false;
			}
			//no Jit image loading, add to array after FramesInSet added
			
		}
		
		this.XposAnimationDiffFrom1stFrameDead.add(XposAnimationDiffFrom1stFrame);
		this.YposAnimationDiffFrom1stFrameDead.add(YposAnimationDiffFrom1stFrame);
		
		TextureAtlasParserXml.TextureAtlas textureAtlas = new TextureAtlasParserXml.TextureAtlas();
		
		//spriteWidth/spriteHeight get set to image width/height
		if (jitImageLoading){
			// With JIT loading, dead frames use the size of the first dead atlas entry, or of the
			// first dead image when none exists yet.
			if (spritesAtlasDead.size() > 0){
				textureAtlas.spriteWidth = spritesAtlasDead.get(0).spriteWidth;
				textureAtlas.spriteHeight = spritesAtlasDead.get(0).spriteHeight;
			}else{
				textureAtlas.spriteWidth = imgObjectDead.get(0).getWidth();
				textureAtlas.spriteHeight = imgObjectDead.get(0).getHeight();
			}
		}else{
			textureAtlas.spriteWidth = bitmap.getWidth();
			textureAtlas.spriteHeight = bitmap.getHeight();
		}
		
		textureAtlas.spriteAtlasXpos = 0;
		textureAtlas.spriteAtlasYpos = 0;
		textureAtlas.spriteAtlasWidth = textureAtlas.spriteWidth;
		textureAtlas.spriteAtlasHeight = textureAtlas.spriteHeight;
		
		this.spritesAtlasDead.add(textureAtlas);
		
		if (animationSetsDead.size() == 0){
			TextureAtlasParserXml.FramesInSet framesInSet = new TextureAtlasParserXml.FramesInSet();
			framesInSet.setNumber = 1;
			framesInSet.framesInSet = 1;
			framesInSet.setsArrayStartPosition = 0;
			
			framesInSet.spriteWidth = textureAtlas.spriteWidth;
			framesInSet.spriteHeight = textureAtlas.spriteHeight;
			
			framesInSet.spriteAtlasXpos = 0;
			framesInSet.spriteAtlasYpos = 0;
			framesInSet.spriteAtlasWidth = textureAtlas.spriteWidth;
			framesInSet.spriteAtlasHeight = textureAtlas.spriteHeight;
			framesInSet.atlasWidth = textureAtlas.spriteWidth;
			framesInSet.atlasHeight = textureAtlas.spriteHeight;
			
			animationSetsDead.add(framesInSet);
		}else{
			animationSetsDead.get(0).framesInSet = animationSetsDead.get(0).framesInSet + 1;
			
		}
		
		
		if (usingGLSV){
			if (bitmap != null){
				
				bitmap.recycle();
				
				if (imgObjectAlive.get(0) != null){
					imgObjectAlive.get(0).recycle();
				}
			}
		}else{
			if (!jitImageLoading){
				imgObjectDead.add(bitmap);
			}
		}
		
		return true;
	}

	/**
	 * Add sprite to an existing animation Set, additional set number (after currenct animationSets) will be created if not found
	 * @param resourceId
	 * @param setNumber
	 * @return
	 */
	public boolean addAnimationSpriteAlive(int resourceId, int setNumber, float XposAnimationDiffFrom1stFrame, float YposAnimationDiffFrom1stFrame, float imageLoadScale){
		
		if (resourceId == 0) return false;
		
		if (setNumber < 1) return false;
		// setNumber is 1-based and may only name the last set or the one after it. With 2 sets, 2
		// adds a frame to set 2, 3 starts set 3, and 1 or 4 returns false before anything is
		// loaded or changed.
		if (animationSetsAlive.size() > setNumber) return false; //can only add to the last set or start the next one
		if (setNumber > (animationSetsAlive.size() + 1)) return false;  //will always add the last on the end ... can't jump ahead
		
		if (this.imageLoadScale == 0) this.imageLoadScale = imageLoadScale;
		
		Bitmap bitmap = null;
		
		if (jitImageLoading){
			if (imgObjectAlive.size() == 0){
				bitmap = LoadImage(resourceId, imageLoadScale);
				if (bitmap == null){
					return false;
				}
				imgObjectAlive.add(bitmap);
			}
			this.jitImageIdAlive.add(resourceId);
		}else{
			
			bitmap = LoadImage(resourceId, imageLoadScale);
			if (bitmap == null){
				return false;
			}
			//no Jit image loading, add to array after FramesInSet added
			
		}
		
		if (this.Width == 0){
			if (bitmap != null){
				this.Width = bitmap.getWidth();
				this.Height = bitmap.getHeight();
			}
		}

		//only adding one here
		this.XposAnimationDiffFrom1stFrameAlive.add(XposAnimationDiffFrom1stFrame);
		this.YposAnimationDiffFrom1stFrameAlive.add(YposAnimationDiffFrom1stFrame);

		
		TextureAtlasParserXml.TextureAtlas textureAtlas = new TextureAtlasParserXml.TextureAtlas();
		
		//spriteWidth/spriteHeight get set to image width/height
		if (jitImageLoading){
			if (spritesAtlasAlive.size() > 0){
				textureAtlas.spriteWidth = spritesAtlasAlive.get(0).spriteWidth;
				textureAtlas.spriteHeight = spritesAtlasAlive.get(0).spriteHeight;
			}else{
				textureAtlas.spriteWidth = imgObjectAlive.get(0).getWidth();
				textureAtlas.spriteHeight = imgObjectAlive.get(0).getHeight();
			}
		}else{
			textureAtlas.spriteWidth = bitmap.getWidth();
			textureAtlas.spriteHeight = bitmap.getHeight();
		}
		
		textureAtlas.spriteAtlasXpos = 0;
		textureAtlas.spriteAtlasYpos = 0;
		textureAtlas.spriteAtlasWidth = textureAtlas.spriteWidth;
		textureAtlas.spriteAtlasHeight = textureAtlas.spriteHeight;
		
		
		spritesAtlasAlive.add(textureAtlas);
		
		// A new set is needed only when setNumber is size()+1. Otherwise the frame joins the last
		// set.
		if (animationSetsAlive.size() < setNumber){
			TextureAtlasParserXml.FramesInSet framesInSet = new TextureAtlasParserXml.FramesInSet();
			framesInSet.setNumber = setNumber;
			framesInSet.framesInSet = 1;
			if (setNumber > 1){
				// Sets are contiguous in the frame lists because only the last set can grow, so a
				// new set starts right after the previous one: set 1 at position 0 with 4 frames
				// means set 2 starts at 4.
				int iStartPosition = (animationSetsAlive.get(setNumber-2).setsArrayStartPosition + animationSetsAlive.get(setNumber-2).framesInSet);
				framesInSet.setsArrayStartPosition = iStartPosition;
			}
			
			framesInSet.spriteWidth = textureAtlas.spriteWidth;
			framesInSet.spriteHeight = textureAtlas.spriteHeight;
			
			framesInSet.spriteAtlasXpos = 0;
			framesInSet.spriteAtlasYpos = 0;
			framesInSet.spriteAtlasWidth = textureAtlas.spriteWidth;
			framesInSet.spriteAtlasHeight = textureAtlas.spriteHeight;
			framesInSet.atlasWidth = textureAtlas.spriteWidth;
			framesInSet.atlasHeight = textureAtlas.spriteHeight;
			
			animationSetsAlive.add(framesInSet);
		}else{
			animationSetsAlive.get(setNumber-1).framesInSet = animationSetsAlive.get(setNumber-1).framesInSet + 1;
			
		}
		
		if (usingGLSV){
			
			if (bitmap != null){   //with jit loading bitmap is null after the first image
				
				bitmap.recycle();

				if (imgObjectAlive.get(0) != null){
					imgObjectAlive.get(0).recycle();
				}
			}
		}else{
			if (!jitImageLoading){
				imgObjectAlive.add(bitmap);
			}
		}
		
		return true;
	}

}
