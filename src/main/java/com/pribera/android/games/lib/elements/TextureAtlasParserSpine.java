package com.pribera.android.games.lib.elements;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads a skeletal sprite's skeleton export, a JSON raw resource. Each reader returns a new list.
 * Lengths and positions are unscaled pixels, y up; angles are degrees, counter-clockwise; times
 * are seconds; colours are "RRGGBBAA" hex (read as ARGB, absent = 0, which the sprite treats as
 * none). Names are matched ignoring case. Missing numbers read 0, and missing scales 1.
 *
 * {"skeleton": {"width": 64, "height": 96},
 *  "bones": [{"name": "root"},
 *            {"name": "arm", "parent": "root", "x": 20, "y": 10, "rotation": 0, "length": 40,
 *             "inheritRotation": true, "color": "ffffffff"}],
 *  "slots": [{"name": "arm", "bone": "arm", "attachment": "arm", "color": "ffffffff"}],
 *  "ik": [{"target": "hand", "bones": ["upper", "lower"], "bendPositive": true}],
 *  "skins": {"default": {"arm": {"arm": {"x": 20, "y": 0, "width": 40, "height": 8}}}},
 *  "animations": {"wave": {
 *     "bones": {"arm": {"rotate": [{"time": 0, "angle": 0}, {"time": 1, "angle": 90}],
 *                       "translate": [{"time": 0, "x": 0, "y": 0}],
 *                       "scale": [{"time": 0, "x": 1, "y": 1}]}},
 *     "slots": {"arm": {"attachment": [{"time": 0.5, "name": "arm2"}],
 *                       "color": [{"time": 0, "color": "ffffffff"}]}},
 *     "deform": {"default": {"slot": {"mesh": [{"time": 0, "offset": 0, "vertices": [1, 0]}]}}}}}}
 *
 * bones: parents before their children, bone 0 the root ("" or no parent). x, y are the offset
 * from the parent in the parent's turned frame, rotation is relative to the parent unless
 * inheritRotation is false. Each bone gets its setup pose in the sprite's frame (position times
 * the load scale, rotation summed down the chain) as interpX, interpY and rotation, its own x, y
 * as origX, origY, and the load scale as scaleApp; bone 0 gets the skeleton's width and height
 * times the scale as its pose size.
 * slots: in drawing order; attachment is the one shown at the start (absent = none).
 * ik: two-bone chains, base then mid bone, turned to reach the target bone.
 * skins: skin name, then slot, then attachment name. An attachment is a "region" (default: a part
 * of the atlas, found by "name" or else by the attachment's own name, centred at x, y from its
 * bone, turned by rotation, width by height, scaled by scaleX, scaleY; all lengths times the load
 * scale), a "mesh" (vertices, uvs, triangles, width, height; the vertices either x,y pairs or, per
 * vertex, a bone count followed by bone index, x, y, weight for each bone) or a "boundingbox" (its
 * four corners as eight vertices).
 * animations: per animation, bone timelines rotate (angle added to the setup rotation), translate
 * (x, y added to the bone's offset) and scale (x, y); slot timelines attachment (name; absent or
 * null = none) and color; deform timelines (per skin, slot and mesh: offsets added to its vertices
 * from the vertex index offset on). Each timeline's keys are in time order.
 */
public class TextureAtlasParserSpine {

	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData> readSpritePartsBonesData(Context context,
			int skeletonRes, float scale) throws IOException {
		ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData> bonesData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesData>();

		try {
			JSONObject skeleton = readSkeleton(context, skeletonRes);
			JSONArray bones = skeleton.optJSONArray("bones");

			for (int i = 0; bones != null && i < bones.length(); i++) {
				JSONObject bone = bones.getJSONObject(i);
				String parent = bone.optString("parent", "");
				double x = bone.optDouble("x", 0);
				double y = bone.optDouble("y", 0);
				double rotation = bone.optDouble("rotation", 0);
				boolean inheritRotation = bone.optBoolean("inheritRotation", true);

				// setup pose in the sprite's frame: the offset turned by the parent's rotation
				double poseX = x * scale;
				double poseY = y * scale;
				double poseRotation = rotation;
				for (SpriteAnimatedSkeletal.SpritePartsBonesData parentBone : bonesData) {
					if (parent.isEmpty() || parentBone.boneNameHash != parent.toLowerCase().hashCode()) {
						continue;
					}
					double radians = Math.toRadians(parentBone.rotation);
					poseX = parentBone.interpX + (x * Math.cos(radians) - y * Math.sin(radians)) * scale;
					poseY = parentBone.interpY + (x * Math.sin(radians) + y * Math.cos(radians)) * scale;
					if (inheritRotation) {
						poseRotation += parentBone.rotation;
					}
					break;
				}

				SpriteAnimatedSkeletal.SpritePartsBonesData boneData = new SpriteAnimatedSkeletal.SpritePartsBonesData(
						bone.getString("name"), parent, poseX, poseY, bone.optDouble("length", 0) * scale,
						poseRotation, inheritRotation, readColor(bone, "color"));
				boneData.origX = (float) x;
				boneData.origY = (float) y;
				boneData.scaleApp = scale;
				bonesData.add(boneData);
			}

			if (bonesData.size() > 0 && skeleton.has("skeleton")) {
				bonesData.get(0).poseWidth = (float) skeleton.getJSONObject("skeleton").optDouble("width", 0) * scale;
				bonesData.get(0).poseHeight = (float) skeleton.getJSONObject("skeleton").optDouble("height", 0) * scale;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}

		return bonesData;
	} // readSpritePartsBonesData()

	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsSlotsData> readSpritePartsSlotsData(Context context,
			int skeletonRes) throws IOException {
		ArrayList<SpriteAnimatedSkeletal.SpritePartsSlotsData> slotsData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsSlotsData>();

		try {
			JSONArray slots = readSkeleton(context, skeletonRes).optJSONArray("slots");

			for (int i = 0; slots != null && i < slots.length(); i++) {
				JSONObject slot = slots.getJSONObject(i);
				slotsData.add(new SpriteAnimatedSkeletal.SpritePartsSlotsData(slot.getString("name"),
						slot.getString("bone"), readName(slot, "attachment"), readColor(slot, "color")));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}

		return slotsData;
	} // readSpritePartsSlotsData()

	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk> readSpritePartsBonesIkData(Context context,
			int skeletonRes) throws IOException {
		ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk> bonesIkData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsBonesIk>();

		try {
			JSONArray iks = readSkeleton(context, skeletonRes).optJSONArray("ik");

			for (int i = 0; iks != null && i < iks.length(); i++) {
				JSONObject ik = iks.getJSONObject(i);
				JSONArray chain = ik.getJSONArray("bones");
				bonesIkData.add(new SpriteAnimatedSkeletal.SpritePartsBonesIk(ik.getString("target"),
						chain.getString(0), chain.getString(1), ik.optBoolean("bendPositive", true)));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}

		return bonesIkData;
	} // readSpritePartsBonesIkData()

	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData> readSpritePartsSkinsData(Context context,
			int skeletonRes, float scale) throws IOException {
		ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData> skinsData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsSkinsData>();

		try {
			JSONObject skins = readSkeleton(context, skeletonRes).optJSONObject("skins");

			for (Iterator<String> skinNames = keys(skins); skinNames.hasNext();) {
				String skinName = skinNames.next();
				JSONObject slots = skins.getJSONObject(skinName);

				for (Iterator<String> slotNames = slots.keys(); slotNames.hasNext();) {
					String slotName = slotNames.next();
					JSONObject attachments = slots.getJSONObject(slotName);

					for (Iterator<String> attachmentNames = attachments.keys(); attachmentNames.hasNext();) {
						String attachmentName = attachmentNames.next();
						JSONObject attachment = attachments.getJSONObject(attachmentName);
						String type = attachment.optString("type", "region");

						// a bounding box measures itself from its corners (width -1)
						double width = ("boundingbox".equals(type)) ? -1 : attachment.optDouble("width", 0) * scale;
						double height = ("boundingbox".equals(type)) ? -1 : attachment.optDouble("height", 0) * scale;

						SpriteAnimatedSkeletal.SpritePartsSkinsData skinData = new SpriteAnimatedSkeletal.SpritePartsSkinsData(
								skinName, slotName, attachmentName, attachment.optString("name", attachmentName),
								attachment.optDouble("rotation", 0), attachment.optDouble("x", 0) * scale,
								attachment.optDouble("y", 0) * scale, width, height,
								attachment.optDouble("scaleX", 1), attachment.optDouble("scaleY", 1));

						if ("mesh".equals(type)) {
							skinData.attachmentType = SpriteAnimatedSkeletal.SpritePartsSkinsData.TYPE_VERTICES;
						}
						skinData.vertices = readFloats(attachment.optJSONArray("vertices"));
						skinData.uvs = readFloats(attachment.optJSONArray("uvs"));
						skinData.triangles = new ArrayList<Short>();
						for (Float index : readFloats(attachment.optJSONArray("triangles"))) {
							skinData.triangles.add(index.shortValue());
						}

						skinsData.add(skinData);
					}
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}

		return skinsData;
	} // readSpritePartsSkinsData()

	/**
	 * One row per key. The rows of an animation stand together, and a timeline's keys follow one
	 * another in time order. Slot and deform rows carry the slot name as their bone name.
	 */
	public static ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> readSpritePartsAnimationData(Context context,
			int skeletonRes) throws IOException {
		ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData> animationData = new ArrayList<SpriteAnimatedSkeletal.SpritePartsAnimationData>();

		try {
			JSONObject animations = readSkeleton(context, skeletonRes).optJSONObject("animations");

			for (Iterator<String> animationNames = keys(animations); animationNames.hasNext();) {
				String animationName = animationNames.next();
				JSONObject animation = animations.getJSONObject(animationName);

				// bones: rotate, translate, scale
				JSONObject bones = animation.optJSONObject("bones");
				for (Iterator<String> boneNames = keys(bones); boneNames.hasNext();) {
					String boneName = boneNames.next();
					JSONObject timelines = bones.getJSONObject(boneName);

					for (Iterator<String> timelineTypes = timelines.keys(); timelineTypes.hasNext();) {
						String timelineType = timelineTypes.next();
						JSONArray timeline = timelines.getJSONArray(timelineType);
						double lastTime = timeline.getJSONObject(timeline.length() - 1).optDouble("time", 0);
						double unchanged = ("scale".equals(timelineType)) ? 1 : 0;

						for (int i = 0; i < timeline.length(); i++) {
							JSONObject key = timeline.getJSONObject(i);
							animationData.add(new SpriteAnimatedSkeletal.SpritePartsAnimationData(animationName, boneName,
									timelineType, key.optDouble("time", 0), lastTime, key.optDouble("angle", 0),
									key.optDouble("x", unchanged), key.optDouble("y", unchanged), "bones"));
						}
					}
				}

				// slots: attachment, color
				JSONObject slots = animation.optJSONObject("slots");
				for (Iterator<String> slotNames = keys(slots); slotNames.hasNext();) {
					String slotName = slotNames.next();
					JSONObject timelines = slots.getJSONObject(slotName);

					for (Iterator<String> timelineTypes = timelines.keys(); timelineTypes.hasNext();) {
						String timelineType = timelineTypes.next();
						JSONArray timeline = timelines.getJSONArray(timelineType);
						double lastTime = timeline.getJSONObject(timeline.length() - 1).optDouble("time", 0);

						for (int i = 0; i < timeline.length(); i++) {
							JSONObject key = timeline.getJSONObject(i);
							animationData.add(new SpriteAnimatedSkeletal.SpritePartsAnimationData(animationName, slotName,
									timelineType, key.optDouble("time", 0), lastTime, readName(key, "name"), "slots",
									readColor(key, "color")));
						}
					}
				}

				// deform: skin, slot, mesh
				JSONObject skins = animation.optJSONObject("deform");
				for (Iterator<String> skinNames = keys(skins); skinNames.hasNext();) {
					JSONObject deformSlots = skins.getJSONObject(skinNames.next());

					for (Iterator<String> slotNames = deformSlots.keys(); slotNames.hasNext();) {
						String slotName = slotNames.next();
						JSONObject meshes = deformSlots.getJSONObject(slotName);

						for (Iterator<String> meshNames = meshes.keys(); meshNames.hasNext();) {
							String meshName = meshNames.next();
							JSONArray timeline = meshes.getJSONArray(meshName);
							double lastTime = timeline.getJSONObject(timeline.length() - 1).optDouble("time", 0);

							for (int i = 0; i < timeline.length(); i++) {
								JSONObject key = timeline.getJSONObject(i);
								int offset = key.optInt("offset");
								SpriteAnimatedSkeletal.SpritePartsAnimationData row = new SpriteAnimatedSkeletal.SpritePartsAnimationData(
										animationName, slotName, key.optDouble("time", 0), lastTime, offset, meshName, "deform");

								// the sprite indexes the offsets by vertex index, so the first ones stand unused
								for (int v = 0; v < offset; v++) {
									row.vertices.add(0f);
								}
								row.vertices.addAll(readFloats(key.optJSONArray("vertices")));
								animationData.add(row);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}

		return animationData;
	} // readSpritePartsAnimationData()

	private static JSONObject readSkeleton(Context context, int skeletonRes) throws IOException, JSONException {
		return new JSONObject(TextureAtlasParserJson.readRaw(context, skeletonRes));
	}

	// the names of an object that may be absent
	private static Iterator<String> keys(JSONObject object) {
		return (object == null) ? new JSONObject().keys() : object.keys();
	}

	// absent or null is "", which the sprite reads as no attachment
	private static String readName(JSONObject object, String key) throws JSONException {
		return (object.isNull(key)) ? "" : object.getString(key);
	}

	// "RRGGBBAA" to ARGB; absent is 0
	private static int readColor(JSONObject object, String key) throws JSONException {
		if (object.isNull(key)) {
			return 0;
		}
		long rgba = Long.parseLong(object.getString(key), 16);

		return (int) ((rgba >>> 8) | ((rgba & 0xff) << 24));
	}

	private static ArrayList<Float> readFloats(JSONArray array) throws JSONException {
		ArrayList<Float> values = new ArrayList<Float>();

		for (int i = 0; array != null && i < array.length(); i++) {
			values.add((float) array.getDouble(i));
		}

		return values;
	}
}
