package com.pribera.android.games.lib.elements;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a sprite atlas: res/raw/<name>.xml beside its sheet res/drawable-nodpi/<name>.png, all
 * numbers in unscaled sheet pixels:
 *
 * <atlas image="<name>.png" width="256" height="64">
 *   <set name="walk">
 *     <frame name="walk_0" x="0"  y="0" w="64" h="64" ox="0" oy="0" ow="64" oh="64"/>
 *     <frame name="walk_1" x="64" y="0" w="64" h="64" ox="0" oy="0" ow="64" oh="64"/>
 *   </set>
 *   <set name="attack">
 *     <frame name="attack_0" x="128" y="0" w="64" h="64" ox="0" oy="0" ow="64" oh="64" rotated="false"/>
 *   </set>
 * </atlas>
 *
 * One TextureAtlas per frame, in file order. setNumber = setsAlreadyLoaded + 1-based index of its
 * set in the file; frame = 0-based index inside the set; setName = the set's name, imageName = the
 * frame's name, atlasName = image. sprite{Xpos,Ypos,Width,Height} = round(x, y, w, h * scale) on
 * the sheet as the sprite resizes it; spriteAtlas{Xpos,Ypos,Width,Height} = x, y, w, h as written;
 * orig{Xpos,Ypos,Width,Height} = ox, oy, ow, oh * scale (orig = top-left of the frame inside a
 * common untrimmed frame, +x right, +y down; ow/oh = untrimmed size); isRotated90 = rotated
 * (optional, default false); atlasResId = the sheet's id. Frames with different images must have
 * different (x, y) corners, as the sprite reuses the bitmap of an earlier frame at the same corner.
 */
public class TextureAtlasParserXml {

	public static class TextureAtlas {
		public String atlasName, imageName, setName;
		public int setNumber, frame;
		public float spriteXpos, spriteYpos;
		public int spriteWidth, spriteHeight;
		public float spriteAtlasXpos, spriteAtlasYpos;
		public int spriteAtlasWidth, spriteAtlasHeight;
		public float origXpos, origYpos;
		public int origWidth, origHeight;
		public int atlasResId;
		public boolean isRotated90;
	}

	/**
	 * Built by the sprite from each set's last frame; textureId and atlasWidth/atlasHeight are
	 * filled when its GL texture loads.
	 */
	public static class FramesInSet {
		public String setName;
		public int setNumber, framesInSet, setsArrayStartPosition;
		public int atlasResId, textureId;
		public int spriteXpos, spriteYpos, spriteWidth, spriteHeight;
		public int spriteAtlasXpos, spriteAtlasYpos, spriteAtlasWidth, spriteAtlasHeight;
		public int atlasWidth, atlasHeight;
		public float origXpos, origYpos;
		public int origWidth, origHeight;
	}

	/**
	 * Reads the atlas XML from res/raw (xmlResId); imageResId is only recorded as each frame's
	 * atlasResId, the sprite decodes the sheet itself.
	 */
	public static ArrayList<TextureAtlas> parseXML(Context context, int imageResId, int xmlResId, float scale,
			int setsAlreadyLoaded) throws XmlPullParserException, IOException {
		ArrayList<TextureAtlas> atlasList = new ArrayList<TextureAtlas>();
		String strAtlasName = "";
		String strSetName = "";
		int intSetNumber = setsAlreadyLoaded;
		int intFrame = 0;

		InputStream is = context.getResources().openRawResource(xmlResId);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, null);

			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if (eventType != XmlPullParser.START_TAG) {
					continue;
				}

				if (parser.getName().equals("atlas")) {
					strAtlasName = parser.getAttributeValue(null, "image");
				} else if (parser.getName().equals("set")) {
					strSetName = parser.getAttributeValue(null, "name");
					intSetNumber++;
					intFrame = 0;
				} else if (parser.getName().equals("frame")) {
					TextureAtlas sprite = new TextureAtlas();
					sprite.atlasName = strAtlasName;
					sprite.imageName = parser.getAttributeValue(null, "name");
					sprite.setName = strSetName;
					sprite.setNumber = intSetNumber;
					sprite.frame = intFrame++;
					sprite.atlasResId = imageResId;

					sprite.spriteAtlasXpos = getInt(parser, "x");
					sprite.spriteAtlasYpos = getInt(parser, "y");
					sprite.spriteAtlasWidth = getInt(parser, "w");
					sprite.spriteAtlasHeight = getInt(parser, "h");
					sprite.spriteXpos = Math.round(sprite.spriteAtlasXpos * scale);
					sprite.spriteYpos = Math.round(sprite.spriteAtlasYpos * scale);
					sprite.spriteWidth = Math.round(sprite.spriteAtlasWidth * scale);
					sprite.spriteHeight = Math.round(sprite.spriteAtlasHeight * scale);

					sprite.origXpos = getInt(parser, "ox") * scale;
					sprite.origYpos = getInt(parser, "oy") * scale;
					sprite.origWidth = Math.round(getInt(parser, "ow") * scale);
					sprite.origHeight = Math.round(getInt(parser, "oh") * scale);
					sprite.isRotated90 = "true".equals(parser.getAttributeValue(null, "rotated"));

					atlasList.add(sprite);
				}
			}
		} finally {
			is.close();
		}

		return atlasList;
	}

	private static int getInt(XmlPullParser parser, String strAttribute) {
		return Integer.parseInt(parser.getAttributeValue(null, strAttribute));
	}
}
