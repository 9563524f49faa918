package com.pribera.android.games.lib.elements;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the atlas description of a skeletal sprite's sheet: a JSON raw resource that names each
 * part's rectangle on the sheet (a drawable). Numbers are unscaled sheet pixels:
 *
 * {"image": "stickman.png", "width": 64, "height": 48,
 *  "regions": [{"name": "arm", "x": 0, "y": 0, "w": 40, "h": 8},
 *              {"name": "leg", "x": 40, "y": 0, "w": 8, "h": 24, "rotated": true}]}
 *
 * One part per region, in file order. name is the part's name (skins' attachments find their
 * part by it, ignoring case); x, y, w, h is the rectangle as it lies on the sheet. A region with
 * "rotated" true holds its part turned a quarter turn anticlockwise, so the part is h wide and w
 * high once turned back. Optional ox, oy, ow, oh give where the part sat, and its size, before
 * packing (default 0, 0 and its size). Missing numbers read 0.
 *
 * Each part gets: partName and imageName = name; atlasName = image; atlasResId = the sheet;
 * sprite{Xpos,Ypos} = x, y and sprite{Width,Height} = the upright size, times the load scale and
 * rounded; spriteAtlas{Xpos,Ypos,Width,Height} = x, y, w, h as written; origPreAtlas* = ox, oy,
 * ow, oh times the scale.
 */
public class TextureAtlasParserJson {

	/**
	 * The skeleton and the count of animation rows already loaded are not needed by this format.
	 * A description that is not valid JSON throws XmlPullParserException.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData> parseJson(Context context, int imageRes,
			int atlasDescRes, int skeletonRes, float scale, int existingAnimationRows)
			throws XmlPullParserException, IOException {
		ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData> parts = new ArrayList<SpriteAnimatedSkeletal.SpritePartsTextureData>();

		try {
			JSONObject atlas = new JSONObject(readRaw(context, atlasDescRes));
			JSONArray regions = atlas.getJSONArray("regions");

			for (int i = 0; i < regions.length(); i++) {
				JSONObject region = regions.getJSONObject(i);
				SpriteAnimatedSkeletal.SpritePartsTextureData part = new SpriteAnimatedSkeletal.SpritePartsTextureData();

				part.partName = region.getString("name");
				part.partNameHash = part.partName.toLowerCase().hashCode();
				part.imageName = part.partName;
				part.atlasName = atlas.optString("image");
				part.atlasResId = imageRes;
				part.isRotated90 = region.optBoolean("rotated", false);

				part.spriteAtlasXpos = region.optInt("x");
				part.spriteAtlasYpos = region.optInt("y");
				part.spriteAtlasWidth = region.optInt("w");
				part.spriteAtlasHeight = region.optInt("h");

				// the upright size: a turned region lies on the sheet with its sides swapped
				int width = (part.isRotated90) ? part.spriteAtlasHeight : part.spriteAtlasWidth;
				int height = (part.isRotated90) ? part.spriteAtlasWidth : part.spriteAtlasHeight;

				part.spriteXpos = Math.round(part.spriteAtlasXpos * scale);
				part.spriteYpos = Math.round(part.spriteAtlasYpos * scale);
				part.spriteWidth = Math.round(width * scale);
				part.spriteHeight = Math.round(height * scale);

				part.origPreAtlasXpos = (float) region.optDouble("ox", 0) * scale;
				part.origPreAtlasYpos = (float) region.optDouble("oy", 0) * scale;
				part.origPreAtlasWidth = Math.round(region.optInt("ow", width) * scale);
				part.origPreAtlasHeight = Math.round(region.optInt("oh", height) * scale);

				parts.add(part);
			}
		} catch (JSONException e) {
			throw new XmlPullParserException(e.getMessage());
		}

		return parts;
	} // parseJson()

	// the whole raw resource as UTF-8 text
	static String readRaw(Context context, int rawRes) throws IOException {
		InputStream is = context.getResources().openRawResource(rawRes);

		try {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;

			while ((count = is.read(buffer)) != -1) {
				text.write(buffer, 0, count);
			}

			return text.toString("UTF-8");
		} finally {
			is.close();
		}
	} // readRaw()
}
