package com.pribera.android.games.lib.misc;

import android.opengl.GLU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A sprite frame drawn with OpenGL ES graphics.
 *
 */
public class SpriteFrameGL
{						
	/**
	 * Four vertices drawn as one triangle strip make the quad, and the same count is passed to
	 * glDrawElements as the number of indices.
	 */
	private static final int VERTS = 4;
	private static final int COORDS_PER_VERTEX = 3;
	
	private float[] sCoords;
	private FloatBuffer mTexBuffer; //Texture coordinates
	private ShortBuffer mIndexBuffer;
	private FloatBuffer mFVertexBuffer;

	private int _textureID;

	private final float[] sCoordsTexture={         					                    
			-0.5f, 0.5f,			//[0,0] Top left
			0.5f, 0.5f,				//[1,0] Top right
			-0.5f, -0.5f,			//[0,1] Bottom left
			0.5f, -0.5f				//[1,1] Bottom right			

		};
		
    /**
     * Draw the sprite
     * @param gl
     * @param need_to_set_texture true to bind the texture and set up the view first
     */
	public void draw(GL10 gl, boolean need_to_set_texture)
	{		    
		// When false, the caller must already have set the modelview matrix, enabled both client
		// arrays and bound the texture, because draw does none of that itself.
		if(need_to_set_texture)
		{
		    setTexture(gl, this._textureID);
		}
		
		gl.glFrontFace(GL10.GL_CCW);					
		
		// Three floats per vertex, tightly packed (stride 0), matching the layout setPosition
		// writes.
		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, mFVertexBuffer);
			
		gl.glEnable(GL10.GL_TEXTURE_2D);					
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexBuffer);		
			
		// Reads four unsigned short indices from mIndexBuffer, so it must hold at least four
		// entries before drawing.
		gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, VERTS, GL10.GL_UNSIGNED_SHORT, mIndexBuffer);		
	}

	/**
	 * Used to take in x & y coordinates, to get the left most place, top most place, and
	 * its screen friendly counter part (converting from window coordinates to gl's coordinates)
	 * @param left This is where the sprite will be placed with the left.
	 * @param top The top most coordinate of the sprite
	 * @param z The z index.  Really this is only for bookkeeping.
	 * @param Width The Width of the frame
	 * @param Height The Height of the frame
	 * @param scale set the amount of scaling to put on the size (x & y).  If you pass in 1.0, the same sized sprite will be drawn.
	 * anything more, the sprite will be bigger, anything less than 1.0 and the sprite will be smaller.
	 * Note: If you want to scale one wiht out the other, then just mess around with the calculation a bit.
	 * @return 12 coordinates are returned.  In this order is the 3 coordinates per vertice
	 * upper left, lower left, upper right, lower right
	 */	
	public float[] setCoordsInPixel(float left, float top, float z, float Width, float Height, float scale)
	{
		// Twelve floats: x, y and z for each of the four vertices.
		float[] cord_in_gl = new float[VERTS*COORDS_PER_VERTEX];
		
		//gl coordinates add the x coordinate and remove from the y coordinates to move right and up
		//respectively.
		//						Upper Left X Coord					Y Coord when subtract = top		z coord
		cord_in_gl[0] = ((-left)/ (getWidth()/2)) + 1; cord_in_gl[1] = (((-top)/ (getHeight()/2)) + 1) - (Height/ (getHeight()/2))*scale; cord_in_gl[2] = z;		
		//						Lower Left X Coord				same as above							z coord
		cord_in_gl[3] = (((-left)/ (getWidth()/2)) + 1) - (Width/ (getWidth()/2))*scale; cord_in_gl[4] = (((-top)/ (getHeight()/2)) + 1) - (Height/ (getHeight()/2))*scale; cord_in_gl[5] = z;
		//						Upper right																					z coord
		cord_in_gl[6] = ((-left)/ (getWidth()/2)) + 1; cord_in_gl[7] = ((-top)/ (getHeight()/2)) + 1; cord_in_gl[8] = z;
		//						Lower right																					z coord
		cord_in_gl[9] = (((-left)/ (getWidth()/2)) + 1) - (Width/ (getWidth()/2))*scale; cord_in_gl[10] = ((-top)/ (getHeight()/2)) + 1; cord_in_gl[11] = z;
		
		return cord_in_gl;
	}
	
	/**
	 * This is used to set the position of the sprite
	 * @param left
	 * @param top
	 * @param z
	 * @param Width
	 * @param Height
	 * @param scale
	 */
	public void setPosition(float left, float top, float z, float Width, float Height, float scale)
	{			
		// Each call allocates a fresh direct buffer; sCoords keeps the raw values for getX and
		// getY.
		this.sCoords = setCoordsInPixel(left, top, z, Width, Height, scale);
		
		//Now set the values up for the points.				
		ByteBuffer vbb = ByteBuffer.allocateDirect(VERTS*COORDS_PER_VERTEX*4);
		// GL reads the buffer as platform floats, so it must use native byte order.
		vbb.order(ByteOrder.nativeOrder());										
		mFVertexBuffer = vbb.asFloatBuffer();
		
		for(int i = 0; i < VERTS; i++)
		{
			for(int j = 0; j < COORDS_PER_VERTEX; j++)
			{
				mFVertexBuffer.put(sCoords[i*COORDS_PER_VERTEX + j]);
			}
		}				
		// put advanced the position to 12; rewind so GL starts reading from the first float.
		mFVertexBuffer.position(0);

		ByteBuffer tbb = ByteBuffer.allocateDirect(sCoordsTexture.length*4);
		tbb.order(ByteOrder.nativeOrder());
		mTexBuffer = tbb.asFloatBuffer();
		mTexBuffer.put(sCoordsTexture);
		mTexBuffer.position(0);

		ByteBuffer ibb = ByteBuffer.allocateDirect(VERTS*2);
		ibb.order(ByteOrder.nativeOrder());
		mIndexBuffer = ibb.asShortBuffer();
		for(short i = 0; i < VERTS; i++)
		{
			mIndexBuffer.put(i);
		}
		mIndexBuffer.position(0);
	}		
	
	private void setTexture(GL10 gl, int texture_resource)
	{						
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Eye at z -2.5 looking at the origin with y up, so it looks toward +z.
		GLU.gluLookAt(gl,					 
					0.0f, 0.0f, -2.5f,
					0.0f, 0.0f, 0.0f,
					0.0f, 1.0f, 0.0f);
			
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glActiveTexture(GL10.GL_TEXTURE0);		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_resource);
		// REPEAT tiles the texture when coordinates fall outside 0 to 1.
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		
	}		
	
	public float getX(int pos)
	{										 
		return sCoords[pos*COORDS_PER_VERTEX];	
	}

	public float getY(int pos)
	{		
		return sCoords[pos*COORDS_PER_VERTEX + 1];	
	}
	
	//These need to be overridden
	int getWidth()
	{
		return 0;
	}
	
	int getHeight()
	{
		return 0;
	}
}
